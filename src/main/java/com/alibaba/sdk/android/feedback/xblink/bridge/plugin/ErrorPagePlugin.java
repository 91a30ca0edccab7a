/*
 * Handles the page's "presentError" call by reading errorMsg and errorCode from the JSON params
 * and passing them to the shared error manager for display; any other action returns false.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

import org.json.JSONObject;

import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.ErrorCode;
import com.alibaba.sdk.android.feedback.xblink.bridge.BridgeCallback;
import com.alibaba.sdk.android.feedback.xblink.bridge.BridgePlugin;
import com.alibaba.sdk.android.feedback.xblink.util.Logger;

public class ErrorPagePlugin extends BridgePlugin {

	@Override
	public boolean handle(String action, String params, BridgeCallback callback) {
		if ("presentError".equals(action)) {
			Logger.d("WXErrorPage",
					"FeedbackAPI presentError" + params);
			int errorCode;
			String errorMsg = "";
			// errorMsg is read before errorCode, so a bad or missing code keeps the message but
			// falls back to UNKNOWN_ERROR, while unparseable JSON leaves the message empty.
			try {
				JSONObject json = new JSONObject(params);
				errorMsg = json.getString("errorMsg");
				errorCode = json.getInt("errorCode");

			} catch (Exception e) {
				errorCode = ErrorCode.UNKNOWN_ERROR.getCode();
			}
			FeedbackAPI.mErrorManager.showError(webView.context, errorMsg, ErrorCode.getErrorCode(errorCode));
			return true;
		}

		return false;
	}

}
