/*
 * A WebView that hosts the feedback page's plugin bridge. The page calls the exposed call method,
 * which is posted to the main thread and handed to this view's BridgeHost; answers flow back
 * through that host. The hosting screen forwards activity results through onActivityResult and may
 * set an outHandler to receive the messages plugins pass to onMessage.
 */
package com.alibaba.sdk.android.feedback.xblink.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.sdk.android.feedback.util.StorageUtils;
import com.alibaba.sdk.android.feedback.xblink.bridge.BridgeHost;

/**
 * 反馈页面的 WebView：页面通过 window.XBlinkNative.call(plugin, action, params, callbackId)
 * 调用插件，应答由 window.XBlink.onSuccess / onFailure / onEvent(callbackId, payload) 接收
 */
public class HybridWebView extends WebView {

    public Context context;
    private final BridgeHost host;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Null until setOutHandler; messages sent before then are dropped.
     */
    private Handler outHandler;

    public HybridWebView(Context context) {
        this(context, null);
    }

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public HybridWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        this.host = new BridgeHost(this);
        // Runs on each construction so StorageUtils.audioDir is set before any plugin uses it.
        StorageUtils.init(context);
        getSettings().setJavaScriptEnabled(true);
        // On API 17 and later only methods marked @JavascriptInterface, here call, are reachable
        // from the page.
        addJavascriptInterface(this, "XBlinkNative");
    }

    /**
     * The page's way in. It arrives on the bridge's thread; the plugin runs on the main thread.
     */
    @JavascriptInterface
    public void call(final String plugin, final String action, final String params, final String callbackId) {
        // Bridge calls arrive off the main thread; posting lets plugins show dialogs and start
        // activities.
        mainHandler.post(() -> host.callMethod(plugin, action, params, callbackId));
    }

    /**
     * The hosting screen's handler, which gets the messages that plugins send.
     */
    public void setOutHandler(Handler outHandler) {
        this.outHandler = outHandler;
    }

    public void onMessage(int what, Object obj) {
        if (outHandler != null) {
            outHandler.obtainMessage(what, obj).sendToTarget();
        }
    }

    public void sendEvent(String callbackId, String json) {
        host.sendEvent(callbackId, json);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        host.onActivityResult(requestCode, resultCode, intent);
    }
}
