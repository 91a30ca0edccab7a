package com.alibaba.sdk.android.feedback.impl;

import android.content.Context;
import android.widget.Toast;

import com.alibaba.sdk.android.feedback.util.ErrorCode;

/**
 * Shows an error of the feedback page to the user as a toast.
 */
public class ErrorManager {

    /**
     * Toast needs a thread with a looper, so call this from the main thread.
     */
    public void showError(Context context, String message, ErrorCode errorCode) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }
}
