/*
 * Sends the account exit request for SettingActivity and removes the push alias bound to the
 * current user id.
 */
package com.dorlaria.ydx.passenger.beta.presenter;

import com.dorlaria.ydx.passenger.beta.App;
import com.dorlaria.ydx.passenger.beta.Push.TagAliasOperatorHelper;
import com.dorlaria.ydx.passenger.beta.base.HandleApiSubscriber;
import com.dorlaria.ydx.passenger.beta.dao.UserInfoDao;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;
import com.dorlaria.ydx.passenger.beta.net.Api;
import com.dorlaria.ydx.passenger.beta.ui.SettingActivity;

public class SettingPresenter extends BasePresent<SettingActivity>{
    /**
     * 账号退出
     */
    public void exit() {

        // getRuestInfo is called with no parameters, and handleResult is empty, so this method
        // neither clears local login state nor updates the view.
        transformerWithLoading(Api.getApiService().exit(Api.getRuestInfo()), false).subscribe(new HandleApiSubscriber<ResultModel>() {

            @Override
            public void handleResult(ResultModel result) {

            }
        });
    }

    /**
     * 清除推送别名
     */
    public void deleteAlias(){
        TagAliasOperatorHelper.TagAliasBean bean = new TagAliasOperatorHelper.TagAliasBean();
        // The alias is the current user id as a string. The bean and a sequence of 0 are handed to
        // the helper's singleton with the application context.
        bean.action = 3;
        bean.alias = "" + UserInfoDao.getUserInfoUserId();
        bean.isAliasAction = true;
        TagAliasOperatorHelper.getInstance().handleAction(App.getContext(), 0, bean);
    }
}
