/*
 * A selectable option with a code name and an available value, which the one constructor leaves at
 * 0.
 */
package com.dorlaria.ydx.passenger.beta.model;

/**
 * 可选项（发票类型、价格区域等）
 */
public class Selected {

    private String codeName;
    private int available;

    public Selected(String codeName) {
        this.codeName = codeName;
    }

    public String getCodeName() {
        return codeName;
    }

    public int getAvailable() {
        return available;
    }
}
