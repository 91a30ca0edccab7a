/*
 * Builds the JSON reply sent back to a bridge page: callers mark success or error and add fields,
 * then toJsonString fills in "ret" from the status and escapes the text.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge;

import org.json.JSONException;
import org.json.JSONObject;

import com.alibaba.sdk.android.feedback.xblink.util.Logger;

public class WVResult {

	private static final String TAG = "WVResult";
	private static final int HY_FAILED = 0;
	private static final int HY_SUCCESS = 1;
	/**
	 * Takes three values: 0 and 1 from the constants, and -1, which only setError sets.
	 */
	private int status = HY_FAILED;
	private JSONObject result = new JSONObject();

	public WVResult() {
	}

	public void setSuccess() {
		status = HY_SUCCESS;
	}

	public void setError(String str) {
		try {
			result.put("ret", str);
			status = -1;
		} catch (JSONException e) {
			Logger.e(TAG, "" + e);
		}
	}

	public void putString(String key, String value) {
		if (key == null || value == null)
			return;
		try {
			result.put(key, value);
		} catch (JSONException e) {
			Logger.e(TAG, "" + e);
		}
	}

	public void putJson(String key, JSONObject json) {
		if (key == null || json == null)
			return;
		try {
			result.put(key, json);
		} catch (JSONException e) {
			Logger.e(TAG, "" + e);
		}
	}

	/**
	 * With status -1, "ret" keeps the error text that setError wrote. Backslashes are doubled
	 * first so that the ones added later by the quote and line-break escapes stay single, e.g.
	 * {"ret":"HY_SUCCESS"} becomes {\"ret\":\"HY_SUCCESS\"}.
	 */
	public String toJsonString() {
		try {
			if (status == HY_SUCCESS) {
				result.put("ret", "HY_SUCCESS");
			} else if (status == HY_FAILED) {
				result.put("ret", "HY_FAILED");
			}
		} catch (JSONException e) {
			Logger.e(TAG, "" + e);
		}

        return result.toString()
                .replace("\\","\\\\")
                .replace("\"","\\\"")
                .replace("\r", "\\r")
                .replace("\n","\\n")
                .replaceAll("\t","\\t")
                .replace("'","");
	}
}
