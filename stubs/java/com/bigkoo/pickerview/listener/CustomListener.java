/*
 * Stand-in for Android-PickerView 4.x (not the library itself), written from the app's calls:
 * given the inflated custom layout so the app can wire its buttons.
 */
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {

    void customLayout(View v);
}
