/*
 * Carries one page call's id and turns each answer into a BridgeResponse handed to
 * BridgeHost.respond, which posts it to the main thread. Success, error and notifyStarted differ
 * only in which page function gets the payload: onSuccess, onFailure or onEvent.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge;

/**
 * 一次页面调用的回调，应答在主线程送回页面
 */
public class BridgeCallback {
    private final BridgeHost host;
    private final String id;

    public BridgeCallback(BridgeHost host, String id) {
        this.host = host;
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void success() {
        success(new WVResult());
    }

    public void success(WVResult result) {
        result.setSuccess();
        host.respond(new BridgeResponse(id, BridgeResponse.SUCCESS), result.toJsonString());
    }

    /**
     * Same as success(result), so the result is marked successful before it is sent.
     */
    public void sendResult(WVResult result) {
        success(result);
    }

    /**
     * Tells the page that what it asked for has opened, for example the image picker.
     */
    public void notifyStarted() {
        host.sendEvent(id, "{\"event\":\"onStarted\"}");
    }

    public void error(WVResult result) {
        host.respond(new BridgeResponse(id, BridgeResponse.FAILURE), result.toJsonString());
    }
}
