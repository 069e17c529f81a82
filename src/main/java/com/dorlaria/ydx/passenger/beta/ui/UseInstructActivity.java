/*
 * Shows one of two instruction panels under a title. The launching intent's boolean extra "iscard"
 * decides which LinearLayout is visible and which title is set, and the other panel is hidden. No
 * presenter is created.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;

public class UseInstructActivity extends BaseActivity{
    @BindView(R.id.ll_show_rule)
    LinearLayout ll_show_rule;
    @BindView(R.id.ll_safe_rule)
    LinearLayout ll_safe_rule;

    private boolean isCard ;

    @Override
    public int getLayoutId() {
        return R.layout.activity_use_instruct;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        // A missing extra reads as false, so the ll_safe_rule panel and its title are the default.
        isCard = getIntent().getBooleanExtra("iscard",false);
        if (isCard){
            intiTitle("使用规则");
            ll_show_rule.setVisibility(View.VISIBLE);
            ll_safe_rule.setVisibility(View.GONE);
        }else{
            intiTitle("功能说明");
            ll_show_rule.setVisibility(View.GONE);
            ll_safe_rule.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public Object newP() {
        return null;
    }
}
