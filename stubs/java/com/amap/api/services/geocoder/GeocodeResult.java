/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: a geocode answer (the app
 * only names the type in its listener).
 */
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
