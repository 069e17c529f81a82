/*
 * Stand-in for the AMap SDK (not the SDK), written from the app's calls: the success code the app
 * compares search answers with.
 */
package com.amap.api.services.core;

public class AMapException extends Exception {
    /** Every search answer of the stand-in servers that found its way carries this code. */
    public static final int CODE_AMAP_SUCCESS = 1000;
}
