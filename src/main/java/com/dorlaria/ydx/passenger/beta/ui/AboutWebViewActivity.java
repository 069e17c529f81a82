/*
 * Shows one web page in a WebView, using the "url" and "title" extras of the launching Intent
 * (AboutYDActivity sends these for its legal, platform, user-agreement and guide rows). initData
 * reads the extras, sets the title, then initwebview configures storage, JavaScript and cache
 * mode. It installs a chrome client that turns page alerts and confirms into native dialogs and
 * drives the progress bar. It issues the first load through the cache interceptor and then routes
 * link clicks and resource requests through that same interceptor. A load error hides the WebView
 * and shows a refresh label; tapping the label reloads the stored URL when the network is up.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;

import ren.yale.android.cachewebviewlib.WebViewCacheInterceptorInst;

/**
 * describe：关于越到 本类似 webview
 */
public class AboutWebViewActivity extends PermissionActivity {
    private static final String TAG = "AboutWebViewActivity";
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;
    private String mTitle;
    /**
     * Kept after initData because the refresh handler reloads this same address; null if the
     * launching Intent carried no "url" extra.
     */
    private String mUrl;

    @Override
    public int getLayoutId() {
        return R.layout.activity_about_web_view;
    }

    @Override
    public Object newP() {
        // No presenter is used by this screen.
        return null;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // Both extras are read once here; the title is applied before the WebView setup starts
        // loading.
        Intent intent = getIntent();
        mUrl = intent.getStringExtra("url");
        mTitle = intent.getStringExtra("title");
        intiTitle(mTitle);
        initwebview();

    }

    /**
     * This screen requests no permissions, so a grant needs no action.
     */
    @Override
    public void perGranted(String perName) {

    }

    private void initwebview() {
        //初始化进度
        pb.setMax(100);
        //开启 WebView 调试
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // Runs only when the app's manifest marks it debuggable; the call is static and
            // enables remote inspection for every WebView in the process.
            WebView.setWebContentsDebuggingEnabled(true);
        }
        WebSettings webSettings = mWebView.getSettings();
        // DOM storage and the database API are enabled so pages that keep state in the browser can
        // run.
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        // Connectivity is checked once at setup: online uses normal HTTP cache rules, offline
        // prefers any cached copy even if it is stale, so a previously seen page can still open.
        if (NetworkUtils.isConnected()) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        // Returning true from the dialog callbacks tells the WebView this code will answer the
        // page; the page's script stays blocked until confirm or cancel is called on the JsResult.
        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                // The alert dialog is made non-cancelable, so the only way out is OK, which always
                // confirms the result and unblocks the page.
                AlertDialog.Builder builder = new AlertDialog.Builder(AboutWebViewActivity.this);
                builder.setTitle("温馨提示");
                builder.setMessage(message);
                Log.e("token", message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setCancelable(false);
                builder.create().show();
                return true;
            }

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
                // OK maps to confirm (true in the page) and Cancel maps to cancel (false in the
                // page).
                AlertDialog.Builder builder = new AlertDialog.Builder(AboutWebViewActivity.this);
                builder.setTitle("Confirm");
                builder.setMessage(message);
                builder.setPositiveButton(android.R.string.ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.confirm();
                            }
                        });
                builder.setNegativeButton(android.R.string.cancel,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                result.cancel();
                            }
                        });
                builder.create().show();
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100; the bar is hidden at 100 and nothing here makes
                // it visible again, so later loads show no progress.
                pb.setProgress(newProgress);
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);

            }
        });
        //通过缓存拦截器加载页面
        WebViewCacheInterceptorInst.getInstance().loadUrl(mWebView, mUrl);
        // Installed after the first load is issued; from here on, navigation and resource fetching
        // go through the cache interceptor.
        mWebView.setWebViewClient(new WebViewClient() {

            @TargetApi(21)
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                // API 21+ overload: loads the clicked link through the interceptor into this same
                // WebView, and returning true stops the WebView from handling the URL itself.
                WebViewCacheInterceptorInst.getInstance().loadUrl(mWebView, request.getUrl().toString());
                return true;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Pre-21 overload with the same behaviour, taking the URL as a string.
                WebViewCacheInterceptorInst.getInstance().loadUrl(mWebView, url);
                return true;
            }

            @TargetApi(21)
            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                // A null response lets the WebView fetch the resource itself; a non-null one is
                // served from the interceptor.
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(request);

            }

            @Nullable
            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
                return WebViewCacheInterceptorInst.getInstance().interceptRequest(url);
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // On a load error the page is swapped for the refresh label, which onViewClicked
                // uses to retry.
                tv_refresh.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
        });
    }

    @OnClick(R.id.tv_refresh)
    public void onViewClicked(View view) {
        // Offline leaves the refresh label showing so the user can try again; online restores the
        // WebView and reloads mUrl with a plain loadUrl call rather than through the interceptor.
        if (view.getId() == R.id.tv_refresh) {
            if (NetworkUtils.isConnected()) {
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(mUrl);
                tv_refresh.setVisibility(View.GONE);
            } else {
                tv_refresh.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }

        }
    }

    private class webViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //重写此方法表明点击网页里面的链接还是在当前的webview里跳转，不跳到浏览器那边
            mWebView.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            //开始加载网页时要做的工作
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            //加载完成的时候着手一些工作
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            handler.cancel();  //证书校验失败时不继续加载
        }
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            tv_refresh.setVisibility(View.VISIBLE);
            mWebView.setVisibility(View.GONE);

        }
    }


}
