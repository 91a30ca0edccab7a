/*
 * Bridge plugin that claims only the onLoginStatus action and sends one reply per call through the
 * given callback, either success or error.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

import com.alibaba.sdk.android.feedback.xblink.bridge.BridgeCallback;
import com.alibaba.sdk.android.feedback.xblink.bridge.BridgePlugin;
import com.alibaba.sdk.android.feedback.xblink.bridge.WVResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 处理h5的onLoginStatus调用，解析参数后返回成功，参数无法解析时返回错误
 */


public class LoginStatusPlugin extends BridgePlugin {
   @Override
    public boolean handle(String action, String params, BridgeCallback callback) {
        // Any other action returns false and gets no reply from this plugin.
        if ("onLoginStatus".equals(action)){
            respondLoginStatus(callback, params);
            return true;
        }
        return false;
    }
    private void respondLoginStatus(BridgeCallback callback, String params) {
        try {
            JSONObject jsonObject = new JSONObject(params);
            // optInt does not throw, so a missing code is accepted, while getString throws when
            // msg is absent, which leads to the HY_PARAM_ERR reply.
            jsonObject.optInt("code");
            jsonObject.getString("msg");
            callback.success(new WVResult());
        } catch (JSONException e) {
            WVResult result = new WVResult();
            result.setError("HY_PARAM_ERR");
            callback.error(result);
        }
    }
}
