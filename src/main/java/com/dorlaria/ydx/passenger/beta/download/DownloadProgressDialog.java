/*
 * A ProgressDialog for update downloads that adds nothing; the constructor only passes the
 * activity on.
 */
package com.dorlaria.ydx.passenger.beta.download;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * 下载新版本时的进度对话框
 */
public class DownloadProgressDialog extends ProgressDialog {

    public DownloadProgressDialog(Activity activity) {
        super(activity);
    }
}
