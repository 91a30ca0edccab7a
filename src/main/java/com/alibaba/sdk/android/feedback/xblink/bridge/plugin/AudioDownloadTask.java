/*
 * Downloads an audio clip, saves it to the audio directory under the given name, and plays it
 * through the player's shared AudioPlayHelper. A success or failure task is then posted to the
 * main looper, so the outcome is reported on the main thread.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.feedback.util.AudioPlayHelper;
import com.alibaba.sdk.android.feedback.util.StorageUtils;
import com.alibaba.sdk.android.feedback.util.net.FileDownloader;

import java.io.File;

class AudioDownloadTask implements Runnable {
    final AudioPlayer player;
    final String url;
    final String fileName;

    AudioDownloadTask(AudioPlayer player, String url, String fileName) {
        this.player = player;
        this.url = url;
        this.fileName = fileName;

    }

    @Override
    public void run() {
        // A null result from download() counts as failure, and then nothing is saved or played.
        byte[] data = new FileDownloader(url).download();
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable runnable;
        if (data != null) {
            // 保存文件
            player.saveFile(StorageUtils.audioDir, fileName, data);
            // The helper is created lazily and kept on the player for later downloads.
            if (player.audioHelper == null) {
                player.audioHelper = new AudioPlayHelper();
            }
            // Stops a clip already playing on the shared helper before the new file starts.
            if (player.audioHelper.isPlaying()) {
                player.audioHelper.stop();
            }
            File file = new File(StorageUtils.audioDir + File.separator + fileName);
            player.audioHelper.play(file.getAbsolutePath(), player.completionListener);
            runnable = new DownloadSuccessTask(this);
        } else {
            runnable = new DownloadFailureTask(this);
        }
        handler.post(runnable);
    }
}
