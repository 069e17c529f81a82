/*
 * Contract for picker options: each option supplies the text a picker shows for it.
 */
package com.dorlaria.ydx.passenger.beta.view.pickerview.model;

/**
 * 选择器中一个选项显示的文字
 */
public interface IPickerViewData {
    String getPickerViewText();
}
