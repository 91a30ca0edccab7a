/*
 * Builds a fresh map of the package name, app version, OS release and device model on each call.
 */
package com.alibaba.sdk.android.feedback.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import java.util.HashMap;
import java.util.Map;

public class ParamUtil {

    /**
     * The app and device facts that the feedback page asks for with getInfo.
     */
    public static Map<String, String> getParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("app_package", context.getPackageName());
        try {
            // When the package manager can't find this package, the stack trace is printed and the
            // map simply lacks app_version; the other three keys are still put.
            params.put("app_version", context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        params.put("os_version", Build.VERSION.RELEASE);
        params.put("device_model", Build.MODEL);
        return params;
    }
}
