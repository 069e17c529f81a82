/*
 * Abstract permission-aware activity that adds no behavior, only requiring subclasses to implement
 * four callbacks, one of them taking an OrderDetail, with a BasePresent presenter type.
 */
package com.dorlaria.ydx.passenger.beta.base.extract;

import com.dorlaria.ydx.passenger.beta.base.PermissionActivity;
import com.dorlaria.ydx.passenger.beta.model.OrderDetail;
import com.dorlaria.ydx.passenger.beta.presenter.BasePresent;

public abstract class OrderDetailActivity<P extends BasePresent> extends PermissionActivity<P> {

    public abstract void orderDetail(OrderDetail orderDetail);

    public abstract void modifyStatus();

    public abstract void orderCancelSuccess();

    public abstract void update();


}
