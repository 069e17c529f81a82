package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.NetworkUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.constant.UrlConstant;

/**
 * describe：开发票 订单列表的发票入口，加载发票单网页 UrlConstant.invoiceUrl
 */
public class InvoiceActivity extends BaseActivity {
    @BindView(R.id.webview)
    WebView mWebView;
    @BindView(R.id.pb)
    ProgressBar pb;
    @BindView(R.id.tv_refresh)
    TextView tv_refresh;

    @Override
    public int getLayoutId() {
        return R.layout.activity_adv_web_view;
    }

    @Override
    public Object newP() {
        return null;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle("发票");
        //初始化进度
        pb.setMax(100);
        WebSettings webSettings = mWebView.getSettings();
        webSettings.setDomStorageEnabled(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);
        //设置编码格式
        webSettings.setDefaultTextEncodingName("utf-8");
        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                pb.setProgress(newProgress);
                if (newProgress == 100) {
                    pb.setVisibility(View.GONE);
                }
                super.onProgressChanged(view, newProgress);
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                //点击网页里面的链接还是在当前的webview里跳转
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                tv_refresh.setVisibility(View.VISIBLE);
                mWebView.setVisibility(View.GONE);
            }
        });
        mWebView.loadUrl(UrlConstant.invoiceUrl);
    }

    /**
     * 网络错误后点击刷新
     */
    @OnClick(R.id.tv_refresh)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_refresh) {
            if (NetworkUtils.isConnected()) {
                mWebView.setVisibility(View.VISIBLE);
                mWebView.loadUrl(UrlConstant.invoiceUrl);
                tv_refresh.setVisibility(View.GONE);
            }
        }
    }
}
