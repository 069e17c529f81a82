/*
 * One configuration entry as a name and value pair. Both are strings, so numeric settings must be
 * parsed by the reader.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 系统配置参数
 */
public class SettingParamter {

    private String parametername;
    private String parametervalue;

    public String getParametername() {
        return parametername;
    }

    public String getParametervalue() {
        return parametervalue;
    }
}
