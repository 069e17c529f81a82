/*
 * A Realm model for a previously chosen city; Realm needs the public no-argument constructor to
 * create instances. Both constructors leave count at 1 through its field initializer. Callers
 * raise it with setCount, since nothing here increments it.
 */
package com.dorlaria.ydx.passenger.beta.view.citypicker.model;

import io.realm.RealmObject;

/**
 * 选过的城市，存在 Realm 中，count 为选择次数
 */
public class HistoryCity extends RealmObject {

    private int count = 1;   //选择次数，新建时记为 1
    private String name;     //城市名
    private String province; //省份
    private String pinyin;   //拼音
    private String code;     //城市编码

    public HistoryCity() {
    }

    public HistoryCity(String name, String province, String pinyin, String code) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getCode() {
        return code;
    }
}
