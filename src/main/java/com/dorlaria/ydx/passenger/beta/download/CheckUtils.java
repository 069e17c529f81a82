/*
 * Checks a remote XML version file and, when it names a higher version code than the installed
 * app, offers or forces a download of a new APK and then opens the system installer for it.
 * checkUpdate starts a background thread that calls check, which saves the XML under an
 * external-storage folder, reads it back through xmlPaser and compares its vcode with the local
 * code from getVersionCode. The force flag and whether the user started the check decide between
 * showing UpdateDialog and downloading at once; downApk then passes the finished file to install.
 * Download progress appears in a dialog built by creatorDialog; the progressDialog field and the
 * isOK flag are shared with the listener callbacks, which skip updates until that dialog has been
 * shown.
 */
package com.dorlaria.ydx.passenger.beta.download;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.view.KeyEvent;

import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;

import io.reactivex.subscribers.ResourceSubscriber;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class CheckUtils {
    private static final  String TAG = "CheckUtils";
    //更新路径
    private String baseUrl;
    /**
     * Host activity, used to post work to the UI thread, to show UpdateDialog through its fragment
     * manager, and to start the installer.
     */
    private Activity activity;
    //更新时弹出的对话框
    DownloadProgressDialog progressDialog;
    /**
     * Lets only one check run per instance: it is cleared after the first check call returns, so
     * later checkUpdate calls do nothing.
     */
    private boolean downloading = true;

    /**
     * Force flag from the most recent parsed XML; true only when the isforce text reads as true,
     * ignoring case.
     */
    private boolean isforce = false;
    /**
     * Set once the progress dialog has been shown; until then onProgress drops updates, because
     * progressDialog may not exist yet.
     */
    private boolean isOK = false;


    public CheckUtils(String url,Activity activity) {
        this.activity =activity;
        this.baseUrl = url;
    }



    //检查更新的方法,这里是在线程中进行的
    public void checkUpdate(final boolean isHandCheckout){
        // The network and file work in check runs off the calling thread; its UI steps are posted
        // back through the activity.
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (downloading) {
                    check(baseUrl,activity,isHandCheckout);
                    downloading = false;
                }
            }
        }).start();
    }




    /**
     * One DownloadUtils built with this listener is used for the XML fetch and passed on to
     * downApk for the APK.
     */
    private void check(String url, final Context context, final boolean isHandCheckout) {
        //创建DownloadUtils
        final DownloadUtils downloadUtils = new DownloadUtils(url, new JsDownloadListener() {
            @Override
            public void onStartDownload() {

            }
            @Override
            public void onProgress(final int progress) {
                if (isOK) {
                    try {
                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.setProgress(progress);
                                // At 100 or more the dialog is closed here, as well as in
                                // onFinishDownload.
                                if (progress >= 100) {
                                    progressDialog.dismiss();
                                }
                            }
                        });
                    } catch (Exception e) {
                        LogUtils.error(TAG,"-----------Exception"+e.toString());
                    }
                }
            }

            @Override
            public void onFinishDownload() {
                try {
                    // Any exception here, including a dialog not created yet, is caught and only
                    // logged.
                    progressDialog.dismiss();
                } catch (Exception e) {
                    LogUtils.error(TAG,"-----------onFinishDownload"+e.toString());
                }
            }

            @Override
            public void onFail(String errorInfo) {
                LogUtils.error(TAG,"-----------onFail"+errorInfo);
            }



        });


        //储存路径
        final File fileDir = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/yuedao");

        // Downloads go to a fixed folder under the external storage root, which is created on
        // first use.
        if (!fileDir.exists()) {
            fileDir.mkdirs();
        }

        downloadUtils.download("update/passengerBetaVersion.xml", fileDir.getAbsolutePath()+"/version.xml", new ResourceSubscriber<InputStream>() {
            @Override
            public void onNext(InputStream is) {
                // The version data is read back from the target path given to download, not from
                // the emitted stream is.
                File file = new File(fileDir, "version.xml");
                FileInputStream fis = null;
                try {
                    fis = new FileInputStream(file);
                    final Version version =  xmlPaser(fis);
                    // Null means the XML could not be parsed or read, and the check stops without
                    // telling the user.
                    if (version == null) {
                        LogUtils.error(TAG,"-----------version parse failed");
                        return;
                    }
                    // Both codes are compared as integers; for example, remote vcode 12 against
                    // installed 11 leads to an update, while 11 against 11 does not.
                    int vCode = Integer.parseInt(version.getVcode());
                    int versionCode = Integer.parseInt(getVersionCode(context));

                    isforce = Boolean.parseBoolean(version.isIsforce());
                    if (vCode > versionCode) {
                        // A forced update found by a user-started check still asks through the
                        // dialog before downloading.
                        if (isforce && isHandCheckout) {
                            //弹出对话框
                            final UpdateDialog updateDialog = new UpdateDialog();

                            updateDialog.show(activity.getFragmentManager(), "");
                            updateDialog.setDownloadListener(new UpdateDialog.DownloadListener() {
                                @Override
                                public void download() {
                                    creatorDialog();
                                    // The APK is saved next to version.xml in the same folder and
                                    // is installed once downApk receives it.
                                    downApk(downloadUtils, version.getUrl(), fileDir.getAbsolutePath() + "/yuedao.apk");
                             }
                            });

                        }else if(isforce && !isHandCheckout){
                            //直接下载安装
                            creatorDialog();
                            // A forced update found by an automatic check downloads with no
                            // prompt.
                            downApk(downloadUtils, version.getUrl(), fileDir.getAbsolutePath() + "/yuedao.apk");
                        }
                        else {
                            // When the update is not forced, the user can decline with the
                            // dialog's cancel button.
                            final UpdateDialog updateDialog = new UpdateDialog();
                            updateDialog.show(activity.getFragmentManager(), "");
                            updateDialog.setDownloadListener(new UpdateDialog.DownloadListener() {
                                @Override
                                public void download() {
                                    creatorDialog();
                                    downApk(downloadUtils, version.getUrl(), fileDir.getAbsolutePath() + "/yuedao.apk");
                                }
                            });
                        }
                }else if(isHandCheckout){
                        // Only a user-started check reports that no newer version exists;
                        // automatic checks stay silent.
                        ToastUtils.showShort("暂无新版本");
                    }

                }catch (FileNotFoundException e) {
                    e.printStackTrace();
                     LogUtils.error(TAG,"-----------"+e.toString());
                } finally {
                    // The stream is closed on every path, including the early return after a null
                    // Version.
                    if (fis != null) {
                        try {
                            fis.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }

            }

            @Override
            public void onError(Throwable t) {
                LogUtils.error(TAG,"-----------"+t.toString());
            }

            @Override
            public void onComplete() {
                // Releases this subscriber's subscription once the XML download completes.
                dispose();
            }
        });
    }



     //下载更新时弹出的进度对话框
    private void creatorDialog() {
        // Building and showing the dialog must happen on the UI thread; this method is called both
        // from onNext and from the dialog's confirm click.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Each call creates a new dialog and replaces the previous one in the field.
                progressDialog = new DownloadProgressDialog(activity);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setTitle("正在下载最新版本");
                progressDialog.setIcon(R.mipmap.app_icon);
                progressDialog.setIndeterminate(false);
                // Cancelable is true, but the key listener below consumes Back and outside touches
                // are off, so the user cannot close the dialog while it downloads.
                progressDialog.setCancelable(true);
                progressDialog.setCanceledOnTouchOutside(false);
                // A maximum of 100 matches the threshold at which onProgress closes the dialog.
                progressDialog.setMax(100);
                progressDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        if (keyCode == KeyEvent.KEYCODE_BACK) {
                            return true;
                        } else {
                            return false;
                        }
                    }
                });
                try {
                    progressDialog.show();
                    // Set only when show succeeds; a failed show is swallowed, and progress
                    // updates then stay off.
                    isOK = true;
                } catch (Exception e) {

                }

            }
        });

    }


    //获取本地版本号
    private String getVersionCode(Context mContext) {
        PackageManager mPackageManager = mContext.getPackageManager();
        String versionCode = "";
        try {
            // Concatenating with an empty string turns the int code into text, so 11 becomes "11";
            // if the package lookup fails the result stays empty.
            versionCode += mPackageManager.getPackageInfo(mContext.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    //获取versionName 如 1.1
    private String getVersionName(Context mContext) {
        PackageManager mPackageManager = mContext.getPackageManager();
        String versionCode = "";
        try {
            // Same pattern as getVersionCode for the display name; a null name would become the
            // text "null".
            versionCode += mPackageManager.getPackageInfo(mContext.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


    //xml解析方法
    private Version xmlPaser(InputStream ins) {
        Version version = null;
        try {
            XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
            XmlPullParser parser = factory.newPullParser();
            // The stream is read with UTF-8 passed as its encoding.
            parser.setInput(ins, "UTF-8");
            int type = parser.getEventType();
            // A Version is returned even when none of the expected tags appear; in that case none
            // of its setters are called.
            version = new Version();
            while (type != XmlPullParser.END_DOCUMENT) {
                String name= parser.getName();
                switch (type) {
                    case XmlPullParser.START_TAG:
                        if ("major".equals(name)) {
                            // nextText reads the element's text and leaves the parser on its end
                            // tag, and the next() at the bottom of the loop then moves past that
                            // tag.
                            version.setMajor(parser.nextText());
                        }
                        if ("minor".equals(name)) {
                            version.setMinor(parser.nextText());
                        }
                        if ("build".equals(name)) {
                            version.setBuild(parser.nextText());
                        }
                        if ("vcode".equals(name)) {
                            version.setVcode(parser.nextText());
                        }
                        if ("url".equals(name)) {
                            version.setUrl(parser.nextText());
                        }
                        if ("isforce".equals(name)) {
                            version.setIsforce(parser.nextText());
                        }
                        break;
                    default:
                        break;
                }
                type = parser.next();
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
            // Any parse or read failure gives null, which check treats as a failed check.
            version = null;
        } catch (IOException e) {
            e.printStackTrace();
            version = null;
        }
        return version;
    }

    /**
     * Downloads the APK to the given path through the DownloadUtils shared with check.
     */
    private void downApk(final DownloadUtils downloadUtils, String url, final String file){
        downloadUtils.download(url, file, new ResourceSubscriber<InputStream>() {
            @Override
            public void onNext(InputStream is) {
                // Installation starts on the first emitted item, and the subscription is then
                // released, so any later items are ignored.
                install(file);
                dispose();
            }

            @Override
            public void onError(Throwable t) {
                LogUtils.error(TAG,"-----------"+t.toString());
                // On failure the progress dialog is closed and a short toast is shown, both on the
                // UI thread.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (progressDialog != null) {
                            progressDialog.dismiss();
                        }
                        ToastUtils.showShort("下载失败");
                    }
                });
            }

            @Override
            public void onComplete() {

            }
        });
    }


    //安装
    private void install(String filePath) {
        File file = new File(filePath);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // From API 24 on, file URIs cannot be passed to other apps, so a FileProvider content URI
        // is used and read permission is granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //如果SDK版本>=24，即：Build.VERSION.SDK_INT >= 24
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // Needs a FileProvider declared with the package name plus .fileprovider as its
            // authority and paths that cover the target folder; otherwise getUriForFile throws.
            Uri contentUri = FileProvider.getUriForFile(activity,activity.getPackageName()+".fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
        } else {
            // Older releases accept a plain file URI.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        // Opens the APK with the activity that handles the package-archive MIME type.
        activity.startActivity(intent);
    }


}
