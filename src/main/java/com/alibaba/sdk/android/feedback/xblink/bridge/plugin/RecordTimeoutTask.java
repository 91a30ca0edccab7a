/*
 * Handles the end of a timed recording. If the player's state is still "start", it clears the
 * recording flag and sends the page an onTimeout event with the audio data, duration and file
 * path, using the callback's id. Otherwise it passes the prepared result to the callback as
 * success, if a callback is set.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

import com.alibaba.sdk.android.feedback.xblink.bridge.WVResult;
import com.alibaba.sdk.android.feedback.xblink.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class RecordTimeoutTask implements Runnable {
    final AudioRecorder recorder;
    final String audioData;
    final int duration;
    final String audioFile;
    final WVResult result;

    RecordTimeoutTask(AudioRecorder recorder, String audioData, int duration, String audioFile, WVResult result) {
        this.recorder = recorder;
        this.audioData = audioData;
        this.duration = duration;
        this.audioFile = audioFile;
        this.result = result;
    }

    @Override
    public void run() {
        if ("start".equals(recorder.player.state)) {
            Logger.log("WXMediaRecorder", "onTimeout");
            // Marks recording as ended before the page is notified.
            recorder.player.recording = false;
            JSONObject obj = new JSONObject();
            try {
                obj.put("event", "onTimeout");
                obj.put("audioData", audioData);
                // Duration is sent as a string, so 15 becomes "15".
                obj.put("duration", String.valueOf(duration));
                obj.put("audioFile", audioFile);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            recorder.player.sendEvent(recorder.player.callback.getId(), obj.toString());
        } else {
            if (recorder.player.callback != null) {
                Logger.log("WXMediaRecorder", "mWVCallBackContext success");
                recorder.player.callback.success(result);
            }
        }
    }
}
