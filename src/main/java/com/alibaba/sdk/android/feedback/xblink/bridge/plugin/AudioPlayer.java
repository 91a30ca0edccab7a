/*
 * Handles the page's audio actions. play names a cached file by the MD5 of its URL under
 * StorageUtils.audioDir and plays it at once when present, otherwise starts a download thread
 * whose success and failure tasks answer the call later through callbackContext. record starts an
 * AudioRecorder on its own thread and keeps the call in callback for the later answer, and
 * stopRecord asks that recorder to finish.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

import android.media.MediaPlayer;

import com.alibaba.sdk.android.feedback.util.AudioPlayHelper;
import com.alibaba.sdk.android.feedback.util.StorageUtils;
import com.alibaba.sdk.android.feedback.xblink.bridge.BridgeCallback;
import com.alibaba.sdk.android.feedback.xblink.bridge.BridgePlugin;
import com.alibaba.sdk.android.feedback.xblink.bridge.WVResult;
import com.alibaba.sdk.android.feedback.xblink.util.Logger;
import com.alibaba.sdk.android.feedback.xblink.util.NameEncoder;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 播放页面给出 URL 的音频，并为页面录音
 * play {url, listener}: a listener gets onAudioComplete when playback ends.
 * record {maxDuration} in seconds, stopRecord: the record call is answered with the recording,
 * or gets onTimeout when the maximum duration ran out.
 */
public class AudioPlayer extends BridgePlugin {

    /**
     * Created on the first play of a file already on disk and reused afterwards.
     */
    AudioPlayHelper audioHelper;
    final MediaPlayer.OnCompletionListener completionListener = new AudioCompletionListener(this);
    /**
     * The listener name from the last play, or null when the page gave none.
     */
    String listener;
    /**
     * The last play call; the download tasks answer through it.
     */
    BridgeCallback callbackContext;

    /**
     * volatile so a write here is seen by other threads without locking.
     */
    volatile String state;
    volatile boolean recording;
    BridgeCallback callback;
    private AudioRecorder recorder;

    @Override
    public boolean handle(String action, String params, BridgeCallback callback) {
        // Parse errors and a missing url become HY_PARAM_ERR, and true is still returned so
        // BridgeHost does not add HY_NO_HANDLER.
        try {
            if ("play".equals(action)) {
                play(new JSONObject(params), callback);
            } else if ("record".equals(action)) {
                record(new JSONObject(params), callback);
            } else if ("stopRecord".equals(action)) {
                stopRecord(callback);
            } else {
                return false;
            }
        } catch (JSONException e) {
            WVResult result = new WVResult();
            result.setError("HY_PARAM_ERR");
            callback.error(result);
        }
        return true;
    }

    private void play(JSONObject params, BridgeCallback callback) throws JSONException {
        String url = params.getString("url");
        listener = params.optString("listener", null);
        callbackContext = callback;
        // The same URL always gives the same name, so a second play of it finds the file and skips
        // the download.
        String fileName = NameEncoder.encode(url);
        File file = new File(StorageUtils.audioDir, fileName);
        if (file.exists()) {
            Logger.log("WXMediaPlayer", "play " + file);
            if (audioHelper == null) {
                audioHelper = new AudioPlayHelper();
            }
            audioHelper.play(file.getAbsolutePath(), completionListener);
            callback.success();
        } else {
            new Thread(new AudioDownloadTask(this, url, fileName)).start();
        }
    }

    void saveFile(String dir, String name, byte[] data) {
        // Creates audioDir on the first save; a failure here shows up as an IOException below.
        new File(dir).mkdirs();
        // Overwrites any file of that name; try-with-resources closes the stream.
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(data);
        } catch (IOException e) {
            Logger.e("WXMediaPlayer", "" + e);
        }
    }

    private void record(JSONObject params, BridgeCallback callback) {
        this.callback = callback;
        state = "start";
        recording = true;
        // Naming by the MD5 of the current time in milliseconds gives each recording its own file.
        String audioFile = StorageUtils.audioDir + File.separator + NameEncoder.encode(System.currentTimeMillis() + "");
        // maxDuration arrives in seconds, default 60; {"maxDuration":30} gives 30000 ms.
        recorder = new AudioRecorder(this, audioFile, params.optInt("maxDuration", 60) * 1000L);
        new Thread(recorder).start();
    }

    private void stopRecord(BridgeCallback callback) {
        state = "stop";
        if (recorder != null) {
            recorder.finish();
        }
        // stopRecord is answered at once; the record call's own answer comes later from the
        // recorder thread.
        callback.success();
    }

    void sendEvent(String id, String json) {
        webView.sendEvent(id, json);
    }
}
