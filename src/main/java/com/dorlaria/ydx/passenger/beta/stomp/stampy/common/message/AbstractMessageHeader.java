/*
 * Stores header names and values for one message; subclasses set and read them by name.
 */
package com.dorlaria.ydx.passenger.beta.stomp.stampy.common.message;

import com.dorlaria.ydx.passenger.beta.stomp.stampy.common.StampyLibrary;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 消息头：按加入顺序保存的头名与值
 */
@StampyLibrary(libraryName = "stampy-core")
public abstract class AbstractMessageHeader implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * Keeps insertion order, and replacing an existing name keeps its first position, e.g. adding
     * a, b, then a again leaves the order a, b.
     */
    private Map<String, String> headers = new LinkedHashMap<String, String>();

    /**
     * 设置头的值，同名的头被替换
     */
    protected void addHeader(String key, String value) {
        headers.put(key, value);
    }

    /**
     * 头的值，没有该头时为 null
     */
    protected String getHeaderValue(String key) {
        return headers.get(key);
    }
}
