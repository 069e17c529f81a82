package com.dorlaria.ydx.passenger.beta.model;

import com.dorlaria.ydx.passenger.beta.model.base.DataModel;
import com.dorlaria.ydx.passenger.beta.model.base.ResultModel;

/**
 * 微信登录接口的返回，结构与 ResultModel<DataModel> 相同
 */
public class LoginDataModel extends ResultModel<DataModel> {
}
