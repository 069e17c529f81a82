/*
 * Wraps one fixed text as a picker option, and hands back exactly the string given to the
 * constructor.
 */
package com.dorlaria.ydx.passenger.beta.view.pickerview.bean;

import com.dorlaria.ydx.passenger.beta.view.pickerview.model.IPickerViewData;

/**
 * 普通文字选项
 */
public class PickerViewData implements IPickerViewData {

    private String content;

    public PickerViewData(String content) {
        this.content = content;
    }

    @Override
    public String getPickerViewText() {
        return content;
    }
}
