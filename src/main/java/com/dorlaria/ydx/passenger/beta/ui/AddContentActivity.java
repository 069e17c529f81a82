/*
 * Form for adding an emergency contact. initData parses the passed contact list, and a save click
 * checks the phone number, appends the contact, hands the whole list to the presenter and closes
 * the screen.
 */
package com.dorlaria.ydx.passenger.beta.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.dorlaria.ydx.passenger.beta.R;
import com.dorlaria.ydx.passenger.beta.base.BaseActivity;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.presenter.AddContentPresenter;
import com.dorlaria.ydx.passenger.beta.util.RegexUtils;
import com.dorlaria.ydx.passenger.beta.util.TextUtils;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * 添加紧急联系人。SafeCenterActivity 把当前联系人数组以字符串放在 "jsonArray" 里传入，
 * 新联系人 {name, cell} 加到数组末尾后整组存为偏好 PREFERENCE_CONTACTS，返回后安全中心重新读取。
 */
public class AddContentActivity extends BaseActivity<AddContentPresenter> {

    @BindView(R.id.et_name)
    EditText etName;  //联系人姓名
    @BindView(R.id.et_cell)
    EditText etCell;  //联系人手机号

    private JSONArray jsonArray;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_content;
    }

    @Override
    public boolean hasTitle() {
        return true;
    }

    @Override
    public AddContentPresenter newP() {
        return new AddContentPresenter();
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        intiTitle("添加紧急联系人");
        // jsonArray must be parsed here before any save click, since onViewClicked appends to it.
        jsonArray = JSONArray.fromObject(getIntent().getStringExtra("jsonArray"));
    }

    @OnClick(R.id.btn_save)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                String name = etName.getText().toString().trim();
                String cell = etCell.getText().toString().trim();
                //手机号格式错误或手机号为空时作相应提示
                if (!RegexUtils.isTelSelf(cell)) {
                    if (TextUtils.isEmpty(cell)) {
                        ToastUtils.showShort("手机号不能为空!");
                    } else {
                        ToastUtils.showShort("请输入正确的手机号");
                    }
                    return;
                }
                JSONObject person = new JSONObject();
                person.put("name", name);
                person.put("cell", cell);
                // There is no duplicate check, so saving the same name and cell twice stores two
                // entries.
                jsonArray.add(person);
                // The whole array, old entries plus the new one, is passed as one string under the
                // current user id.
                getP().setPreference(UserInfoDao.getUserInfoUserId(), "PREFERENCE_CONTACTS", jsonArray.toString());
                finish();
                break;
        }
    }
}
