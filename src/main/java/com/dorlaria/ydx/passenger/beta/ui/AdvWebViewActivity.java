package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;

/**
 * describe：广告/活动链接 webview，即关于页的 webview，地址和标题来自 Bundle 的 "URL" 和 "title"
 */
public class AdvWebViewActivity extends AboutWebViewActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        getIntent().putExtra("url", getIntent().getStringExtra("URL"));
        super.initData(savedInstanceState);
    }
}
