/*
 * Reports the end of MediaPlayer playback to the page: when a track finishes, it builds an
 * onAudioComplete event with status "0" and sends it with the id of the AudioPlayer's callback
 * context, but only if that player has a listener set.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

import android.media.MediaPlayer;

import com.alibaba.sdk.android.feedback.xblink.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class AudioCompletionListener implements MediaPlayer.OnCompletionListener {
    /**
     * Player whose listener, callback context and sendEvent are used when playback completes.
     */
    final AudioPlayer player;

    AudioCompletionListener(AudioPlayer player) {
        this.player = player;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (player.listener != null) {
            JSONObject obj = new JSONObject();
            try {
                // 播放结束
                obj.put("event", "onAudioComplete");
                obj.put("status", "0");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Logger.log("WXMediaPlayer", "MediaPlayer.OnCompletion");
            player.sendEvent(player.callbackContext.getId(), obj.toString());
        }
    }
}
