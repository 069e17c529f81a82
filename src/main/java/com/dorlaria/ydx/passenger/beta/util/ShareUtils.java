/*
 * Reports whether the package named by WEIXIN_PACKAGE is in the installed-package list, by
 * scanning that list and comparing names exactly.
 */
package com.dorlaria.ydx.passenger.beta.util;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.List;

public class ShareUtils {

    private static final String WEIXIN_PACKAGE = "com.tencent.mm";

    /**
     * 是否安装了微信
     */
    public static boolean isWeixinAvilible(Context context) {
        List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : packages) {
            // The constant comes first, so a null packageName just fails the comparison.
            if (WEIXIN_PACKAGE.equals(info.packageName)) {
                return true;
            }
        }
        return false;
    }
}
