/*
 * Stand-in for SmartRefreshLayout 1.0.x (not the library itself), written from the app's calls:
 * called when a pull-down is released far enough.
 */
package com.scwang.smartrefresh.layout.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

public interface OnRefreshListener {

    void onRefresh(RefreshLayout refreshlayout);
}
