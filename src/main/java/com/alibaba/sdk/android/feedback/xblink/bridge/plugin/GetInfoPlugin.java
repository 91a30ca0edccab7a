/*
 * Answers the page's "getInfo" call with a JSON object built from ParamUtil's parameter map plus,
 * when set, FeedbackAPI.mExtInfo as a string under "feedback_message_attri"; the object goes back
 * under "data" in a WVResult.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.ParamUtil;
import com.alibaba.sdk.android.feedback.xblink.bridge.BridgeCallback;
import com.alibaba.sdk.android.feedback.xblink.bridge.BridgePlugin;
import com.alibaba.sdk.android.feedback.xblink.bridge.WVResult;

import java.util.Map;

public class GetInfoPlugin extends BridgePlugin {

    /**
     * Synchronized on the plugin instance, so concurrent getInfo calls build and send one reply at
     * a time; with a null callback the object is built but nothing is sent.
     */
    public synchronized void sendInfo(BridgeCallback callback, String params) {
        WVResult response = new WVResult();
		Map<String, String> map = ParamUtil.getParams(context);
		JSONObject data = new JSONObject();
		for (Map.Entry<String, String> entry : map.entrySet()) {
			// A failing entry is logged and skipped, leaving the rest of the map in data.
			try {
				data.put(entry.getKey(), entry.getValue());
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		if (FeedbackAPI.mExtInfo != null) {
            try {
                data.put("feedback_message_attri", FeedbackAPI.mExtInfo.toString());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        response.putJson("data", data);

        if (callback != null) {
            callback.sendResult(response);
        }
    }

    @Override
    public boolean handle(String action, String params, BridgeCallback callback) {
        if ("getInfo".equals(action)) {
            sendInfo(callback, params);
            return true;
        } else {
            return false;
        }
    }

}
