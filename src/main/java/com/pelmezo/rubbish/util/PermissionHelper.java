package com.pelmezo.rubbish.util;

import com.pelmezo.rubbish.base.BaseApplication;
import com.yanzhenjie.permission.b_2;

import java.util.List;

public class PermissionHelper {

    /**
     * Grant and denial are reported without the permission list, so a partial denial calls only
     * onDenied.
     */
    public static void requestPermissions(final Callback callback, String... permissions) {
        b_2.a(BaseApplication.getInstance())
                .a()
                .a(permissions)
                .a(list -> {
                    notifyGranted(callback, list);
                })
                .b(list -> {
                    notifyDenied(callback, list);
                })
        .b_();
    }

    /**
     * The list is ignored; callbacks get no detail about which permissions were affected.
     */
    private static void notifyGranted(Callback callback, List list) {
        callback.onGranted();
    }

    private static void notifyDenied(Callback callback, List list) {
        callback.onDenied();
    }

    public interface Callback {
        void onGranted();
        void onDenied();
    }
}
