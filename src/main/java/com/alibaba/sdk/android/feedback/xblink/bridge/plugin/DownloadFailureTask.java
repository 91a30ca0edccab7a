package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

import com.alibaba.sdk.android.feedback.xblink.bridge.WVResult;
import com.alibaba.sdk.android.feedback.xblink.util.Logger;

/**
 * Answers the play call with an error when the audio could not be downloaded.
 */
class DownloadFailureTask implements Runnable {
    final AudioDownloadTask task;

    DownloadFailureTask(AudioDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        Logger.log("WXMediaPlayer", "download failed: " + task.url);
        WVResult result = new WVResult();
        // The failed URL is sent back so the page can tell which play failed.
        result.putString("url", task.url);
        // Uses the player's current callbackContext, which the latest play call set.
        task.player.callbackContext.error(result);
    }
}
