/*
 * A bridge object exposed to a WebView page. Methods marked @JavascriptInterface can be called
 * from the page's JavaScript, and several of them call back into the page by loading javascript:
 * URLs. The constructor reads a login token from the private "itcast" SharedPreferences once.
 * getAndroidUser hands that token to the page, and checkToken closes the activity when the page
 * reports an expired session. setTvInfo supplies an optional TextView that shows data sent from
 * the page.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorlaria.ydx.passenger.beta.model.WebviewModel;

public class JavaObj {
    private Activity mActivity;
    private WebView mWebView;
    private TextView tvInfo;
    /**
     * Cached at construction; changes to the stored token are seen only after getSahrePreference
     * runs again.
     */
    private String token;

    public JavaObj(Activity activity, WebView webView ) {
        this.mActivity = activity;
        this.mWebView=webView;
        getSahrePreference();
    }

    public void getSahrePreference() {
        SharedPreferences sharedPreferences =
                mActivity.getSharedPreferences("itcast", Context.MODE_PRIVATE);
        token = sharedPreferences.getString("token", null);
        // Logs only whether a token exists, not its value.
        Log.e("sharedpreferences",""+(token != null));
    }

    /**
     * 当前页获取logintoken
     * @return
     */
    @JavascriptInterface
    public String getAndroidUser() {
        Toast.makeText(mActivity, "6666", Toast.LENGTH_SHORT).show();
        // Builds a JavaScript object literal with unquoted keys and single quotes, which a strict
        // JSON parser would reject; a missing token appears as the text null.
        String userInfo =  "{id:" + 0 + ",token:'" + token + "'}";
        return userInfo;
    }
    /**
     * 检查token是否过期，过期则关闭页面
     */
    @JavascriptInterface
    public void checkToken(String json) {
        WebviewModel webviewModel = GsonUtils.jsonToBean(json, WebviewModel.class);
      // Code 999 means the session has expired; finishing the activity closes the page.
      if(webviewModel.code==999){
          Toast.makeText(mActivity, "身份过期，请重新登录", Toast.LENGTH_SHORT).show();
          mActivity.finish();
      }
    }

    /**
     * JavaScript调用Java方法，带返回值的方法。
     *
     * @return
     */
    @JavascriptInterface
    public String javaCallJsWithParams() {
        Toast.makeText(mActivity, "JavaScript调用Java方法", Toast.LENGTH_SHORT).show();
        String result = "JavaScript调用Java方法";
        return result;
    }

    /**
     * Java调用JavaScript中的无参数的方法，Java调用JavaScript方法 原生
     */
    @JavascriptInterface
    public void javaCallJavaScript() {
        // Bridge methods run on a thread other than the UI thread, while the WebView must be used
        // from the UI thread, so the call is posted with runOnUiThread.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:show()");
            }
        });
    }

    /**
     * Java 调用 JavaScript 并传递参数
     *
     */
    @JavascriptInterface
    public void javaCallJavaScriptWithParams() {
        Log.e("javaCallJavaScriptWi","0");
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mWebView.loadUrl("javascript:getDriverParams('666666')");
            }
        });
    }

    /**
     * 调用JavaScript中的iosExport方法获取数据
     */
    @JavascriptInterface
    public void javaGetDataFromJs() {
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Evaluates iosExport(ssd) in the page; ssd must be defined there for the call to
                // succeed.
                mWebView.loadUrl("javascript:iosExport(ssd)");
            }
        });
    }

    /**
     * JS向Java发送请求，JavaScript传递过来参数。
     *
     * @param param
     * @return
     */
    @JavascriptInterface
    public String jsSendDataToJava(final String param) {
        // The text update is only posted, so the string below reaches JavaScript before tvInfo
        // changes.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (tvInfo != null) {
                    tvInfo.setText(param);
                }
            }
        });
        return "JavaScript收到请求后发送给Java的数据就是:" + param;
    }

    /**
     * JS向Java发送请求，无参数传递过来。
     */
    @JavascriptInterface
    public String jsGetDataFromJava() {
        tvInfo.setText("kkkkk");
        return mActivity.getPackageName();
    }

    public void setTvInfo(TextView tvInfo) {
        this.tvInfo = tvInfo;
    }
}
