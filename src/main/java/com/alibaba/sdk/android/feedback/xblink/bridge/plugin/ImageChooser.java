/*
 * Answers chooseImage by showing a two-item dialog, camera or gallery, whose listener starts the
 * matching activity. The call is kept in callback until onActivityResult, which BridgeHost passes
 * to every created plugin, answers it once and clears it.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.alibaba.sdk.android.feedback.xblink.bridge.BridgeCallback;
import com.alibaba.sdk.android.feedback.xblink.bridge.BridgePlugin;
import com.alibaba.sdk.android.feedback.xblink.bridge.WVResult;

import java.io.File;

/**
 * 选择图片：拍照或从相册选择，结果经 onActivityResult 返回页面
 */
public class ImageChooser extends BridgePlugin {
    /**
     * Results with other request codes are ignored, so the hosting screen's own codes must differ
     * from 4001 and 4002.
     */
    static final int CAMERA_REQUEST = 4001;
    static final int PICK_REQUEST = 4002;

    String photoPath;
    BridgeCallback callback;

    @Override
    public boolean handle(String action, String params, BridgeCallback callback) {
        if ("chooseImage".equals(action)) {
            // A later chooseImage replaces an unanswered one.
            this.callback = callback;
            new AlertDialog.Builder(context)
                    .setItems(new String[]{"拍照", "从相册选择"}, new PhotoSourceListener(this))
                    .show();
            return true;
        }
        return false;
    }

    void prepareDir(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
    }

    /**
     * Starts the gallery's pick. The listener starts the camera itself.
     */
    void launch(int which, Intent intent) {
        // which 1 is the second dialog item, the gallery; nothing starts when context isn't an
        // Activity.
        if (which == 1 && context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, PICK_REQUEST);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (callback == null || (requestCode != CAMERA_REQUEST && requestCode != PICK_REQUEST)) {
            return;
        }
        WVResult result = new WVResult();
        // A cancelled camera or pick is answered with an error and an empty result.
        if (resultCode != Activity.RESULT_OK) {
            callback.error(result);
        } else if (requestCode == CAMERA_REQUEST) {
            result.putString("photoPath", photoPath);
            callback.success(result);
        } else {
            // A null Uri becomes the string "null".
            result.putString("uri", String.valueOf(intent.getData()));
            callback.success(result);
        }
        // Cleared so a repeated result for the same call is ignored.
        callback = null;
    }
}
