/*
 * Runs on its own thread: records from the microphone into audioFile, blocks on its own monitor
 * until finish or the time limit, then reads the file back as Base64. finish, called from another
 * thread, sets the flag and wakes the wait. Whatever happens, a result with audioData, duration
 * and audioFile is posted to the main looper, with audioData empty when recording failed.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.sdk.android.feedback.xblink.bridge.WVResult;
import com.alibaba.sdk.android.feedback.xblink.util.Logger;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;

/**
 * Records into audioFile until the page stops it or maxDuration runs out, then posts the
 * recording to the main looper as a RecordTimeoutTask.
 */
class AudioRecorder implements Runnable {
    final AudioPlayer player;
    private final String audioFile;
    private final long maxDuration;
    /**
     * Guarded by this object's monitor; finish and the wait loop both hold it.
     */
    private boolean finished = false;

    AudioRecorder(AudioPlayer player, String audioFile, long maxDuration) {
        this.player = player;
        this.audioFile = audioFile;
        this.maxDuration = maxDuration;
    }

    synchronized void finish() {
        finished = true;
        notifyAll();
    }

    @Override
    public void run() {
        long begin = System.currentTimeMillis();
        MediaRecorder mediaRecorder = new MediaRecorder();
        // Stays empty when any step fails, so the page still gets a result.
        String audioData = "";
        try {
            new File(audioFile).getParentFile().mkdirs();
            // MediaRecorder needs this order: source, then output format, then encoder and output
            // file, then prepare and start.
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mediaRecorder.setOutputFile(audioFile);
            mediaRecorder.prepare();
            mediaRecorder.start();
            synchronized (this) {
                long left = maxDuration;
                // If finish ran before this loop, finished is already true and no wait happens, so
                // an early stop isn't lost.
                while (!finished && left > 0) {
                    wait(left);
                    // A wake-up before time recomputes what is left: with maxDuration 60000 and a
                    // wake at 20 s, it waits 40000 ms more.
                    left = begin + maxDuration - System.currentTimeMillis();
                }
            }
            mediaRecorder.stop();
            File file = new File(audioFile);
            if (file.exists()) {
                byte[] bytes = new byte[(int) file.length()];
                try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
                    in.readFully(bytes);
                }
                audioData = Base64.encodeToString(bytes, Base64.NO_WRAP);
            }
        } catch (Exception e) {
            Logger.e("WXMediaRecorder", "" + e);
        } finally {
            mediaRecorder.release();
        }
        // Whole seconds, truncated: 2.9 s of recording gives 2.
        int duration = (int) ((System.currentTimeMillis() - begin) / 1000);
        WVResult result = new WVResult();
        result.putString("audioData", audioData);
        result.putString("duration", String.valueOf(duration));
        result.putString("audioFile", audioFile);
        new Handler(Looper.getMainLooper()).post(new RecordTimeoutTask(this, audioData, duration, audioFile, result));
    }
}
