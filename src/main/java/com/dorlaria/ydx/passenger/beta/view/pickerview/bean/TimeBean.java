/*
 * Holds one time option's label for a picker, and returns the text set at construction unchanged
 * as the option's displayed text.
 */
package com.dorlaria.ydx.passenger.beta.view.pickerview.bean;

import com.dorlaria.ydx.passenger.beta.view.pickerview.model.IPickerViewData;

/**
 * 时间选项
 */
public class TimeBean implements IPickerViewData {

    private String pickerViewText;

    public TimeBean(String pickerViewText) {
        this.pickerViewText = pickerViewText;
    }

    @Override
    public String getPickerViewText() {
        return pickerViewText;
    }
}
