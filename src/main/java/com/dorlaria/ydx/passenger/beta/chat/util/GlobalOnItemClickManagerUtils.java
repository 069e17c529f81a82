package com.dorlaria.ydx.passenger.beta.chat.util;

import android.content.Context;
import android.widget.EditText;

/**
 * 聊天输入框的全局管理：记住当前聊天页面的输入框
 * One instance per process; each chat screen attaches its own EditText, replacing the previous
 * one. This app's chat has no emotion panel, so nothing else types into it yet.
 */
public class GlobalOnItemClickManagerUtils {

    private static GlobalOnItemClickManagerUtils instance;
    private EditText mEditText;

    public static GlobalOnItemClickManagerUtils getInstance(Context context) {
        if (instance == null) {
            instance = new GlobalOnItemClickManagerUtils();
        }
        return instance;
    }

    public void attachToEditText(EditText editText) {
        mEditText = editText;
    }
}
