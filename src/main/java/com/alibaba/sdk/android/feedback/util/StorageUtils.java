package com.alibaba.sdk.android.feedback.util;

import android.content.Context;

import java.io.File;

public class StorageUtils {

    /**
     * Where the page's audio is kept; set by init.
     */
    public static String audioDir;

    public static void init(Context context) {
        // getExternalFilesDir can return null when storage is unavailable; the path then resolves
        // against the working directory.
        FileStorage.ROOT_DIR = new File(context.getExternalFilesDir(null), "feedback").getAbsolutePath();
        // For example, <external files>/feedback/audio.
        audioDir = FileStorage.ROOT_DIR + File.separator + "audio";
    }
}
