/*
 * Stand-in for the speech SDK's RecognizerDialog. There is no microphone or recognition service
 * here: a run or a test says what the microphone hears with hear(), and show() hands those words
 * to the listener as the engine's result JSON, or calls onError when nothing was heard.
 */
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RecognizerDialog {

    private static String[] heard = new String[0];

    private RecognizerDialogListener listener;

    public RecognizerDialog(Context context, InitListener initListener) {
        initListener.onInit(0);
    }

    /**
     * The words that the microphone hears at the next show().
     */
    public static void hear(String... words) {
        heard = words;
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        String[] words = heard;
        heard = new String[0];
        if (words.length == 0) {
            listener.onError(new SpeechError("nothing was heard"));
            return;
        }
        try {
            JSONArray ws = new JSONArray();
            for (String word : words) {
                JSONArray cw = new JSONArray().put(new JSONObject().put("w", word));
                ws.put(new JSONObject().put("cw", cw));
            }
            JSONObject result = new JSONObject().put("sn", 1).put("ws", ws);
            listener.onResult(new RecognizerResult(result.toString()), true);
        } catch (JSONException e) {
            listener.onError(new SpeechError(e.getMessage()));
        }
    }
}
