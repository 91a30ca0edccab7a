/*
 * Routes tracking actions from the web bridge to UTWrapper event calls. The action "track" passes
 * the raw params string as a counter event. The actions sendHit, sendHitBegin and sendHitEnd parse
 * params as JSON, read its "name" string and commit a plain, begin or end event. Plain and end
 * events also carry three flags read from a nested "data" object, while begin events carry none.
 * Those three actions report success to the callback only when parsing and committing finish
 * without an exception.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

import com.alibaba.sdk.android.feedback.util.UTWrapper;
import com.alibaba.sdk.android.feedback.xblink.bridge.BridgeCallback;
import com.alibaba.sdk.android.feedback.xblink.bridge.BridgePlugin;
import com.alibaba.sdk.android.feedback.xblink.util.Logger;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TrackPlugin extends BridgePlugin {

    /**
     * Returns null when data is null or a key is missing, because the JSONException is caught. A
     * non-boolean flag value throws ClassCastException, which reaches the caller's catch. For
     * example, {"name":"x","data":{"fb_text":true,"fb_audio":false,"fb_img":true}} gives fb_text
     * "true", fb_audio "false" and fb_img "true".
     */
    private Map<String, String> parseFlags(JSONObject data){
        try {
            if (data != null && data.getJSONObject("data") != null) {
                Map<String,String> flag = new HashMap<>(3);
                flag.put("fb_text", String.valueOf(((Boolean) data.getJSONObject("data").get("fb_text")).booleanValue()));
                flag.put("fb_audio", String.valueOf(((Boolean) data.getJSONObject("data").get("fb_audio")).booleanValue()));
                flag.put("fb_img", String.valueOf(((Boolean) data.getJSONObject("data").get("fb_img")).booleanValue()));
                return flag;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    private void sendHit(BridgeCallback callback, String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // A missing or non-string name throws here, so no event is committed and the callback
            // is not told of success.
            String name = (String) jsonObject.get("name");
            UTWrapper.commitEventWithType(name, parseFlags(jsonObject));
            Logger.debug("WXTrack", "sendHit:" + name);

            if (callback != null) {
                callback.success();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendHitBegin(BridgeCallback callback, String params) {
        try {
            String name = (String) new JSONObject(params).get("name");
            UTWrapper.commitEventBegin(name, null);
            Logger.debug("WXTrack", "sendHitBegin:" + name);
            if (callback != null) {
                callback.success();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void sendHitEnd(BridgeCallback callback, String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            String name = (String) jsonObject.get("name");
            UTWrapper.commitEventEndWithParam(name, parseFlags(jsonObject));
            Logger.debug("WXTrack", "sendHitEnd:" + name);

            if (callback != null) {
                callback.success();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    public boolean handle(String action, String params, BridgeCallback callback) {
        if ("track".equals(action)) {
            // Params go through unparsed, and this branch never calls the callback.
            UTWrapper.commitCounterEvent(params, null);
            Logger.info("WXTrack", params);
            return true;
        }
        if ("sendHit".equals(action)) {
            sendHit(callback, params);
            return true;
        }
        if ("sendHitBegin".equals(action)) {
            sendHitBegin(callback, params);
            return true;
        }
        if ("sendHitEnd".equals(action)) {
            sendHitEnd(callback, params);
            return true;
        }
        // Unknown actions return false.
        return false;
    }
}
