/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: a drawn trace (the app
 * only keeps them in a map by id).
 */
package com.amap.api.trace;

public class TraceOverlay {
}
