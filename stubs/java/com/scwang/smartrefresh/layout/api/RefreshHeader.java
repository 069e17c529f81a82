/*
 * Stand-in for SmartRefreshLayout 1.0.x (not the library itself), written from the app's calls:
 * marks the child view that SmartRefreshLayout shows above its content while pulled down.
 */
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
