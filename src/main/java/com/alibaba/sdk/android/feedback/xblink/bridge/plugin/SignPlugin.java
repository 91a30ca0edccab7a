/*
 * Signs text for the page: the "sign" action reads the "data" field of the JSON params, computes
 * an HMAC-SHA1 of it keyed with the app secret from AppConfig, and returns the lowercase hex under
 * "data". The "gs" action always answers with an error.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.sdk.android.feedback.config.AppConfig;
import com.alibaba.sdk.android.feedback.xblink.bridge.BridgeCallback;
import com.alibaba.sdk.android.feedback.xblink.bridge.BridgePlugin;
import com.alibaba.sdk.android.feedback.xblink.bridge.WVResult;
import com.alibaba.sdk.android.feedback.xblink.util.Logger;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignPlugin extends BridgePlugin {

	/**
	 * Returns null for empty input, an empty string when no app secret is configured, and
	 * otherwise the hex digest, or null if the MAC cannot be computed.
	 */
	public static String signParams(String params) {
		if (TextUtils.isEmpty(params))
			return null;
		Logger.d("WXEncriptionTool", "FeedbackAPI sign before:" + params);
		String value = "";
		if (!TextUtils.isEmpty(AppConfig.getAppSecret())) {

			value = hmacSha1(params.getBytes(), AppConfig.getAppSecret().getBytes());

		} else {
			Logger.e("WXEncriptionTool", "FeedbackAPI appsecret is null");
		}

		Logger.d("WXEncriptionTool", "FeedbackAPI sign after:" + value);
		return value;

	}

	public static String toHex(byte[] buf) {
		StringBuilder sb = new StringBuilder();
		for (int i = 0; buf != null && i < buf.length; i++) {
			// Masking with 0xFF stops negative bytes from sign-extending: byte -1 gives "ff", and
			// byte 10 gives "a", which is padded to "0a", so each byte yields two digits.
			String hex = Integer.toHexString(buf[i] & 0xFF);
			if (hex.length() == 1) {
				sb.append('0');
			}
			sb.append(hex);
		}
		return sb.toString().toLowerCase();
	}

	public static String hmacSha1(byte[] value, byte[] keyBytes) {
		SecretKeySpec key = new SecretKeySpec(keyBytes, "HmacSHA1");
		Mac mac = null;
		try {
			mac = Mac.getInstance("HmacSHA1");
			mac.init(key);
			byte[] rawHmac = mac.doFinal(value);
			return toHex(rawHmac);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

	public void sendAppSecret(BridgeCallback callback) {
		WVResult response = new WVResult();
		// The secret stays native: the page gets its data signed through "sign".
		callback.error(response);
	}

	public void sign(BridgeCallback callback, String params) {
		WVResult response = new WVResult();
		// If params is not valid JSON or lacks "data", the reply has no "data" field but is still
		// sent as a result rather than an error.
		try {
			JSONObject data = new JSONObject(params);
			response.putString("data", signParams(data.getString("data")));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		callback.sendResult(response);
	}

	@Override
	public boolean handle(String action, String params, BridgeCallback callback) {
		if ("sign".equals(action)) {
			sign(callback, params);
			return true;
		} else if ("gs".equals(action)) {
			sendAppSecret(callback);
			return true;
		} else {
			return false;
		}
	}
}
