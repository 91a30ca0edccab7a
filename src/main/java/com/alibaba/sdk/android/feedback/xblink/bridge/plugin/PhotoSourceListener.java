/*
 * Handles the choice made in a two-option photo source dialog by building the matching image
 * intent and passing it to the shared ImageChooser. Choice 0 opens the camera and records its
 * output path in the chooser's photoPath field. Choice 1 opens the gallery picker, and any other
 * index does nothing. The callback's notifyStarted runs after the launch, except in the camera
 * case when the context is not an Activity.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.sdk.android.feedback.util.FileStorage;
import com.alibaba.sdk.android.feedback.xblink.util.NameEncoder;

import java.io.File;

class PhotoSourceListener implements DialogInterface.OnClickListener {
    final ImageChooser chooser;

    PhotoSourceListener(ImageChooser chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        Intent intent;
        switch (which) {
            case 0:
                // take a new photo with the camera into the storage directory
                intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File tmp = new File(FileStorage.ROOT_DIR);
                chooser.prepareDir(tmp);
                // The file name is the encoded current time in milliseconds, so photoPath is
                // replaced on each camera choice. The same path is passed as EXTRA_OUTPUT so the
                // camera writes its image there.
                chooser.photoPath = FileStorage.ROOT_DIR + File.separator + NameEncoder.encode(System.currentTimeMillis() + "");
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(chooser.photoPath)));
                chooser.launch(0, intent);
                // Without an Activity context the method returns here, skipping both the
                // request-coded launch and notifyStarted.
                if (!(chooser.context instanceof Activity)) {
                    return;
                }
                ((Activity) chooser.context).startActivityForResult(intent, ImageChooser.CAMERA_REQUEST);
                if (chooser.callback != null) {
                    chooser.callback.notifyStarted();
                }
                break;
            case 1:
                // pick an existing image from the gallery
                intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                chooser.launch(1, intent);
                if (chooser.callback != null) {
                    chooser.callback.notifyStarted();
                }
                break;
        }
    }
}
