/*
 * Generic wrapper implementing the xdroidmvp IModel interface, with T chosen per request as the
 * payload type; every field has a getter and none has a setter.
 */
package com.dorlaria.ydx.passenger.beta.model.base;

import cn.droidlover.xdroidmvp.net.IModel;

/**
 * 接口返回的统一外层结构：code 为业务状态码，msg/errorMsg 为提示信息，data 为业务数据。
 */
public class ResultModel<T> implements IModel {

    private int code;
    private String msg;
    private String errorMsg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public T getData() {
        return data;
    }
}
