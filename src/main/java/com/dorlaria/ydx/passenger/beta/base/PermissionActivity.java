/*
 * Requests runtime permissions through RxPermissions and sends each result to one of three
 * IPermission callbacks. A grant reaches the subclass's perGranted. A denial that still allows
 * asking again shows a warning toast. A denial without that option shows a blocking dialog that
 * either exits the app or opens the app's settings screen. requestEach emits one Permission per
 * requested name, so the callbacks run once per permission.
 */
package com.dorlaria.ydx.passenger.beta.base;

import android.support.v7.app.AlertDialog;

import cn.droidlover.xdroidmvp.mvp.IPresent;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.orhanobut.logger.Logger;
import com.tbruyelle.rxpermissions2.Permission;
import com.dorlaria.ydx.passenger.beta.base.extract.IPermission;
import com.dorlaria.ydx.passenger.beta.util.LogUtils;

import io.reactivex.functions.Consumer;

public abstract class PermissionActivity<P extends IPresent> extends BaseActivity<P> implements IPermission {

    private static final String TAG = "PermissionActivity";
    //权限
    public void checkPermissions(String... permissions) {
        getRxPermissions()
                .requestEach(permissions)
                .subscribe(new Consumer<Permission>() {
                    @Override
                    public void accept(Permission permission) throws Exception {
                        // The granted flag is checked first. The rationale flag then separates a
                        // plain denial from one where the system will no longer ask.
                        if (permission.granted) {
                            Logger.d(permission.name + " is granted.");
                            LogUtils.error(TAG, permission.name + " is granted.");
                            //允许
                            permissionsGranted(permission.name);
                        } else if (permission.shouldShowRequestPermissionRationale) {
                            Logger.d(permission.name + " is denied. More info should be provided.");
                            LogUtils.error(TAG, permission.name + " is denied. More info should be provided.");
                            //拒绝，但是没有点击不在询问
                            permissionsDeniedRemindAgain(permission.name);
                        } else {
                            Logger.d(permission.name + " is denied.");
                            LogUtils.error(TAG, permission.name + " is denied.");
                            //拒绝，并且点击不在询问
                            permissionsDenied(permission.name);
                        }
                    }
                });
    }

    @Override
    public final void permissionsGranted(String permission) {
        perGranted(permission);
    }
    public abstract void perGranted(String permission);

    @Override
    public void permissionsDeniedRemindAgain(String permission) {
        ToastUtils.showShort("再次拒绝，将会影响您的使用！");
    }

    @Override
    public void permissionsDenied(String permission) {
        // The dialog cannot be cancelled, so the user has to choose: the negative button exits the
        // app and the neutral button opens this app's details settings.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage("需要您手动去授权，不授权将会影响您的使用！");
        builder.setNegativeButton("否", (di, i) -> AppUtils.exitApp());
        builder.setNeutralButton("是", (di, i) -> AppUtils.getAppDetailsSettings());
        builder.create().show();
    }
}
