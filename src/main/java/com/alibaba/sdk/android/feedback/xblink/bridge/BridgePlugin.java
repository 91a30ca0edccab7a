package com.alibaba.sdk.android.feedback.xblink.bridge;

import android.content.Context;
import android.content.Intent;

import com.alibaba.sdk.android.feedback.xblink.webview.HybridWebView;

/**
 * 页面可调用的插件；BridgeHost 创建插件时设置 context 和 webView
 */
public abstract class BridgePlugin {

    /**
     * Set by BridgeHost after construction, so both are null inside a constructor.
     */
    public Context context;
    public HybridWebView webView;

    /**
     * Returns true when this plugin took the action.
     */
    public abstract boolean handle(String action, String params, BridgeCallback callback);

    /**
     * The hosting screen's activity result, passed on through the web view.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }
}
