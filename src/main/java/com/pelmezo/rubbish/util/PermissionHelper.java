/*
 * Asks for runtime permissions through the AndPermission library, using the application instance
 * as the context, and reports the result to a two-method callback without passing on any
 * permission names.
 */
package com.pelmezo.rubbish.util;

import com.pelmezo.rubbish.base.BaseApplication;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

public class PermissionHelper {

    public static void requestPermissions(final Callback callback, String... permissions) {
        AndPermission.with(BaseApplication.getInstance())
                .runtime()
                .permission(permissions)
                .onGranted(list -> {
                    // The list of granted names is dropped, so the callback cannot tell which
                    // permissions it held.
                    notifyGranted(callback, list);
                })
                .onDenied(list -> {
                    notifyDenied(callback, list);
                })
        .start();
    }

    private static void notifyGranted(Callback callback, List<String> list) {
        callback.onGranted();
    }

    private static void notifyDenied(Callback callback, List<String> list) {
        callback.onDenied();
    }

    public interface Callback {
        void onGranted();
        void onDenied();
    }
}
