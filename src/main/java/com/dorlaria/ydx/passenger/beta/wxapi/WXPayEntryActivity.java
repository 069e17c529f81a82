/*
 * Shows the result of a WeChat payment in a TextView and a toast, then closes. onCreate inflates
 * the layout and calls initData, which creates the IWXAPI and passes the current intent to it.
 * onNewIntent stores the new intent and repeats initData, so each intent gets a fresh handle. The
 * SDK then calls onResp, which acts only on payment responses.
 */
package com.dorlaria.ydx.passenger.beta.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.dorlaria.ydx.passenger.beta.R;

/**
 * description: 微信支付结果回调
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

	private static final String TAG = "MicroMsg.SDKSample.WXPayEntryActivity";
	private TextView tvResult;
	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_wechatpay_pay);
		tvResult = findViewById(R.id.tv_pay_result);
		initData();
	}

	private void initData() {
		api = WXAPIFactory.createWXAPI(this, "");
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setIntent(intent);
		initData();
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		int errCode = resp.errCode;
		// Responses of other types are ignored and leave the activity open. ERR_COMM shows the
		// SDK's errStr, ERR_OK shows the success text, and every other code shows the failure
		// text, each followed by finish.
		if (resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX) {
			if (errCode == BaseResp.ErrCode.ERR_COMM) {
				ToastUtils.showShort(resp.errStr);
				finish();
			} else if (errCode == BaseResp.ErrCode.ERR_OK) {
				//支付成功
				tvResult.setText(R.string.errcode_pay_goog);
				ToastUtils.showShort(R.string.errcode_pay_goog);
				finish();
			} else {
				// 支付失败
				ToastUtils.showShort(R.string.errcode_pay_faild);
				tvResult.setText(R.string.errcode_pay_faild);
				finish();
			}
		}
	}
}
