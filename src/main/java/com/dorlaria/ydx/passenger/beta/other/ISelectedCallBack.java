/*
 * Generic single-method callback that receives the chosen value of type T.
 */
package com.dorlaria.ydx.passenger.beta.other;

/**
 * 选择结果回调
 */
public interface ISelectedCallBack<T> {
    void selected(T t);
}
