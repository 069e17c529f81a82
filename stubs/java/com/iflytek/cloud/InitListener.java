/*
 * Stand-in for the iFlytek MSC speech SDK (not the SDK itself), written from the app's calls:
 * told the result of creating the synthesizer (0 = success).
 */
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
