package com.alibaba.sdk.android.feedback.xblink.bridge;

/**
 * Which call an answer is for, and the page's function that takes it.
 */
public class BridgeResponse {
    /**
     * Each value is the name of the XBlink function called on the page; renaming one breaks the
     * page's side.
     */
    public static final String SUCCESS = "onSuccess";
    public static final String FAILURE = "onFailure";
    public static final String EVENT = "onEvent";

    final String callbackId;
    final String method;

    public BridgeResponse(String callbackId, String method) {
        this.callbackId = callbackId;
        this.method = method;
    }
}
