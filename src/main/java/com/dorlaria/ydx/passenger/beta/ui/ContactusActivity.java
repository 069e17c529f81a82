/*
 * Shows a customer-contact screen titled "联系客服" using activity_contactus with a title bar. It has
 * no presenter, since newP returns null, and takes no action when a permission is granted.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;

public class ContactusActivity extends PermissionActivity {

    @Override
    public void perGranted(String permission) {

    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle("联系客服");
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_contactus;
    }

    @Override
    public Object newP() {
        return null;
    }
}
