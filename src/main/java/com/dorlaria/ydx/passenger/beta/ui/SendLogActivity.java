/*
 * Dumps the device log into a file on external storage as soon as the screen initialises, then
 * passes the file path to the presenter for upload. extractLogToFile writes a header of Android
 * version, device, app version and app name lines, then the logcat output. It returns null when
 * copying fails, and in that case no upload is started. upload() shows a toast and restarts at
 * WelcomeActivity, while uploadError() logs the error and reveals the retry button.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.droidlover.xdroidmvp.net.NetError;

import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.presenter.SendLogPresenter;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;

public class SendLogActivity extends BaseActivity<SendLogPresenter> {
    private static final String TAG = "SendLogActivity";
    @BindView(R.id.tv_try_again)
    TextView tvTryAgain;

    @Override
    public boolean hasTitle() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Capture and upload start without any user action, each time initData runs.
        sendLogFile();
    }


    @Override
    public SendLogPresenter newP() {
        return new SendLogPresenter();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_send_log;
    }

    private void sendLogFile() {
        Log.e("sendLogFile", "a");
        String fullName = extractLogToFile();
        Log.e(TAG,"fullName:"+fullName);
        // A null path means the logcat copy threw an IOException, so there is nothing to send.
        if (fullName == null)
            return;
        getP().uploadLog(fullName);
    }

    @OnClick(R.id.tv_try_again)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_try_again:
                // The retry button does not upload again; it closes this screen and opens
                // WelcomeActivity.
                finish();
                ActivityJumpUtils.jump(WelcomeActivity.class);
                break;
        }
    }

    private String extractLogToFile() {
        Log.e(TAG, "begin extractLogToFile.");
        PackageManager manager = getPackageManager();
        PackageInfo info = null;
        try {
            // If the lookup fails, info stays null and the version lines in the header print
            // "(null)".
            info = manager.getPackageInfo(this.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e2) {
            Log.e("NameNotFoundException", "e2" + e2.toString());
        }
        String model = Build.MODEL;
        // Adds the manufacturer only when the model does not already start with it: manufacturer
        // "Acme" with model "X1" gives "Acme X1", while a model of "Acme X1" is left as is.
        if (!model.startsWith(Build.MANUFACTURER))
            model = Build.MANUFACTURER + " " + model;

        // Log file on external storage
        String path = Environment.getExternalStorageDirectory() + "/YdxPassger/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The same file name is used every time, and the FileWriter below truncates it, so only
        // the latest dump is kept.
        String fullName = path + "passger.log";

        // extract log
        File file = new File(fullName);
        // A failure to create the file is only logged; the FileWriter then tries again, and an
        // error there lands in the catch below.
        if (!file.exists()) {
            file.getParentFile().mkdir();
            try {
                file.createNewFile();
            } catch (IOException e) {
                Log.e(TAG,"extractLogToFile:"+e.toString());
            }
        }
        FileWriter out = null;
        InputStreamReader reader = null;
        try {
            // On API 15 and below, the filter keeps only the MyApp, dalvikvm and System.err tags
            // at verbose and silences all others with *:s; newer versions dump the whole buffer.
            // The -d flag makes logcat exit after dumping, so the read loop reaches end of stream.
            String cmd = (Build.VERSION.SDK_INT <= 15) ?
                    "logcat -d -v time MyApp:v dalvikvm:v System.err:v *:s" :
                    "logcat -d -v time";
            Process process = Runtime.getRuntime().exec(cmd);
            reader = new InputStreamReader(process.getInputStream());
            out = new FileWriter(file);
            out.write("Android version: " + Build.VERSION.SDK_INT + "\n");
            out.write("Device: " + model + "\n");
            out.write("App version: " + (info == null ? "(null)" : info.versionCode) + "\n");
            out.write("App versionName: " + (info == null ? "(null)" : info.versionName) + "\n");
            out.write("App Name: " + "示例应用" + "\n");
            int qq = 10000;
            char[] buffer = new char[qq];
            while (true) {
                // Copies at most 10000 chars per read until read returns -1 at end of stream.
                int n = reader.read(buffer, 0, buffer.length);
                if (n == -1)
                    break;
                out.write(buffer, 0, n);
            }

            // Both streams are closed, and out is flushed, before the path is returned; nulling
            // them keeps the catch from closing them twice.
            reader.close();
            reader = null;
            out.close();
            out = null;
        } catch (IOException e) {
            // A null return tells sendLogFile to skip the upload, even though a partial file may
            // remain on disk.
            fullName = null;
            Log.e(TAG,"e"+e.toString());
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e1) {
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e1) {
                }
            }

            Log.e(TAG, "IOException:" + e.getMessage());
        }
        return fullName;
    }

    public void upload() {
        ToastUtils.showShort("对不起！系统遇到一个错误，已为您提交处理",1);
        finish();
        startActivity(new Intent(this, WelcomeActivity.class));
    }

    public void uploadError(NetError e) {
        LogUtils.error(TAG, e.getMessage());
        tvTryAgain.setVisibility(View.VISIBLE);
        ToastUtils.showShort("上传出错");
    }
}
