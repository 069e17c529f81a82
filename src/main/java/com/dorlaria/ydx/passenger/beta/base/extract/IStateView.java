package com.dorlaria.ydx.passenger.beta.base.extract;

/**
 * 状态View显示
 *
 */
public interface IStateView {
    /**
     * 显示异常原来的状态布局
     */
    public void showOriginalView();

    /**
     * 显示异常状态布局
     */
    public void showErrorView();
}
