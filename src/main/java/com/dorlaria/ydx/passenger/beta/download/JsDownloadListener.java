/*
 * Callbacks that report a download's start, integer progress, finish and failure message.
 */
package com.dorlaria.ydx.passenger.beta.download;

public interface JsDownloadListener {
    void onStartDownload();

    void onProgress(int progress);

    void onFinishDownload();

    void onFail(String errorInfo);
}
