/*
 * Stand-in for the iFlytek MSC speech SDK (not the SDK itself), written from the app's calls:
 * the error of a synthesis; this stand-in never fails, so onCompleted gets null.
 */
package com.iflytek.cloud;

public class SpeechError extends Exception {
}
