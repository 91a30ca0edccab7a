/*
 * Plays local audio files through a single MediaPlayer held in one field. Each play call first
 * releases whatever player the field holds, so starting a new file cuts off the old one instead of
 * mixing the two. stop releases the player and clears the field, after which isPlaying answers
 * false.
 */
package com.alibaba.sdk.android.feedback.util;

import android.media.MediaPlayer;

import com.alibaba.sdk.android.feedback.xblink.util.Logger;

/**
 * Plays one audio file at a time.
 */
public class AudioPlayHelper {
    private MediaPlayer mediaPlayer;

    public void play(String path, MediaPlayer.OnCompletionListener listener) {
        stop();
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(path);
            mediaPlayer.setOnCompletionListener(listener);
            mediaPlayer.prepare();
            mediaPlayer.start();
        } catch (Exception e) {
            Logger.e("WXMediaPlayer", "" + e);
        }
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    public void stop() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }
}
