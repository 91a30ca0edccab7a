/*
 * Handles "setToolBar": parses navbar.style.color and backgroundColor from the JSON params into
 * ToolBarConfig, then forwards the raw params to the web view as message 406.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

import android.graphics.Color;

import org.json.JSONObject;

import com.alibaba.sdk.android.feedback.util.ToolBarConfig;
import com.alibaba.sdk.android.feedback.xblink.bridge.BridgeCallback;
import com.alibaba.sdk.android.feedback.xblink.bridge.BridgePlugin;
import com.alibaba.sdk.android.feedback.xblink.util.Logger;

public class ToolBarPlugin extends BridgePlugin {

    @Override
    public boolean handle(String action, String params, BridgeCallback callback) {
        if (action.contentEquals("setToolBar")) {
            Logger.d("WVToolBarManager",
                    "FeedbackAPI setToolBar " + params);
            try {
                JSONObject json = new JSONObject(params).getJSONObject("navbar").getJSONObject("style");
               
                int fontColor = Color.parseColor(json.getString("color"));
                ToolBarConfig.setFontColor(fontColor);
                // The font color is stored before the background is parsed, so a bad
                // backgroundColor still leaves the new font color applied.
                int backGroundColor = Color.parseColor(json.getString("backgroundColor"));
                ToolBarConfig.setBackgroundColor(backGroundColor);

            } catch (Exception e) {
                // a malformed style is ignored
            }
            // Sent whether or not the style parsed, so the web view sees every setToolBar call.
            webView.onMessage(406, params);
            return true;
        }
        return false;
    }

}
