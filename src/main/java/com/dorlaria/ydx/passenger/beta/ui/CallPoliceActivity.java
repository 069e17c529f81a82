/*
 * Shows the one-tap alarm screen. It sets the title, shows the app's current location address and
 * reads an optional order number from the launching intent. A tap on tv_police first asks the
 * presenter to report the alarm with that address, the coordinates and the order number, then
 * opens the dialer with 110. A tap on tv_more_service opens UseInstructActivity with iscard set to
 * false.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.presenter.CallPolicePressenter;
import com.dorlaria.ydx.passenger.beta.util.ActivityJumpUtils;

public class CallPoliceActivity extends PermissionActivity<CallPolicePressenter> {
    @BindView(R.id.tv_more_service)
    TextView tvMoreService;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    /**
     * Stays null when the intent has no orderNo extra, and psgAlarm then receives null.
     */
    private String orderNo=null;
    @Override
    public int getLayoutId() {
        return R.layout.activity_call_police;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle("一键报警");
        tvMoreService.setText("功能说明");
        tvAddress.setText(App.getContext().getLocationAddress());
        // The extra must be a String, because any other Serializable under this key makes the cast
        // throw.
        if (getIntent().getSerializableExtra("orderNo")!=null) {
            orderNo = (String) getIntent().getSerializableExtra("orderNo");
        }
    }

    /**
     * This screen requests no permission, so the callback has nothing to do.
     */
    @Override
    public void perGranted(String permission) {

    }

    @Override
    public CallPolicePressenter newP() {
        return new CallPolicePressenter();
    }

    @OnClick({R.id.tv_more_service, R.id.tv_police})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_more_service:
                Bundle bundle = new Bundle();
                bundle.putBoolean("iscard", false);
                ActivityJumpUtils.jump(bundle, UseInstructActivity.class);
                break;
            case R.id.tv_police:
                // Sends the alarm before the dialer opens and does not wait for its result.
                getP().psgAlarm(
                        App.getContext().getLocationAddress(),
                        App.getContext().getLatitude(),
                        App.getContext().getLongitude(),orderNo);
                // ACTION_DIAL only fills in the number; the user still places the call, so no call
                // permission is needed.
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "110"));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
    }
}
