package com.alibaba.sdk.android.feedback.util;

/**
 * Null until StorageUtils.init runs, which the HybridWebView constructor does.
 */
public class FileStorage {

    /**
     * The feedback page's folder under the app's external files; set by StorageUtils.init.
     */
    public static String ROOT_DIR;
}
