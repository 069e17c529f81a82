/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: a bus route answer; the
 * app only names the type in its route listener.
 */
package com.amap.api.services.route;

public class BusRouteResult {
}
