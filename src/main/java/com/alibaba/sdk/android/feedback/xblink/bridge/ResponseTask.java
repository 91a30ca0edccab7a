/*
 * Defers a bridge reply: the host, response and payload are captured at construction and handed
 * together to host.processCallback whenever run executes.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge;

/**
 * 用于定义异步任务的response
 */
class ResponseTask implements Runnable {
    final BridgeHost    host;
    final BridgeResponse   response;
    final String payload;

    ResponseTask(BridgeHost host, BridgeResponse response, String payload) {
        this.host = host;
        this.response = response;
        this.payload = payload;
    }

    @Override
    public void run() {
        host.processCallback(response, payload);
    }
}
