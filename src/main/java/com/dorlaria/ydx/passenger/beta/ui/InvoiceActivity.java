/*
 * Opens the invoice page by adding url and title extras to its own intent before handing over to
 * the parent web view activity's initData.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;

import com.dorlaria.ydx.passenger.beta.constant.UrlConstant;

/**
 * describe：开发票 订单列表的发票入口，在关于页的 webview 中加载发票单网页 UrlConstant.invoiceUrl
 */
public class InvoiceActivity extends AboutWebViewActivity {

    @Override
    public void initData(Bundle savedInstanceState) {
        getIntent().putExtra("url", UrlConstant.invoiceUrl).putExtra("title", "发票");
        super.initData(savedInstanceState);
    }
}
