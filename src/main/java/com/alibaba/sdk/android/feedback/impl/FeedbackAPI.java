package com.alibaba.sdk.android.feedback.impl;

import org.json.JSONObject;

/**
 * Static settings, so one value serves every feedback page in the process.
 */
public class FeedbackAPI {

    /**
     * Extra facts that the host app gives the feedback page; sent with getInfo.
     */
    public static JSONObject mExtInfo;

    /**
     * Shows the page's errors to the user. The host app may set its own.
     */
    public static ErrorManager mErrorManager = new ErrorManager();
}
