package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

/**
 * Answers the play call once the audio has been downloaded and started.
 */
class DownloadSuccessTask implements Runnable {
    final AudioDownloadTask task;

    DownloadSuccessTask(AudioDownloadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        // Answers the player's current callbackContext, the one set by the latest play call.
        task.player.callbackContext.success();
    }
}
