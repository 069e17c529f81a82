/*
 * Keeps at most one loading dialog app-wide in a static field: showLoading(true, activity)
 * dismisses any dialog still shown and opens a fresh one for that activity, while
 * showLoading(false, activity) dismisses it and clears the field.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.app.Activity;

import com.dorlaria.ydx.passenger.beta.dialog.IosLoadDialog;

public class  LoadDialogUtils{

    private static IosLoadDialog iosLoadDialog;

    public static void showLoading(boolean flag, Activity activity){
        if(flag){
            if(iosLoadDialog!=null){
                iosLoadDialog.dismiss();
                iosLoadDialog=null;
            }
            iosLoadDialog = new IosLoadDialog(activity, false);
            iosLoadDialog.show();
        }else{
            if(iosLoadDialog!=null) {
                iosLoadDialog.dismiss();
                iosLoadDialog=null;
            }
        }
    }
}
