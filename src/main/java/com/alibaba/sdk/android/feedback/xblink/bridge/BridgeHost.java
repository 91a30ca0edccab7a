/*
 * Turns a page call into a plugin call and sends the answers back as JavaScript. callMethod finds
 * or lazily creates the plugin for the name, lets it handle the action with a BridgeCallback for
 * the call's id, and answers HY_NO_HANDLER itself when nothing takes it. Plugins answer through
 * respond or sendEvent, which post to the main looper, and processCallback evaluates the page's
 * XBlink function in the web view. Each host keeps its own plugin instances, while the
 * name-to-class table is shared by all hosts.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.feedback.xblink.bridge.plugin.AudioPlayer;
import com.alibaba.sdk.android.feedback.xblink.bridge.plugin.ErrorPagePlugin;
import com.alibaba.sdk.android.feedback.xblink.bridge.plugin.GetInfoPlugin;
import com.alibaba.sdk.android.feedback.xblink.bridge.plugin.ImageChooser;
import com.alibaba.sdk.android.feedback.xblink.bridge.plugin.LoginStatusPlugin;
import com.alibaba.sdk.android.feedback.xblink.bridge.plugin.SignPlugin;
import com.alibaba.sdk.android.feedback.xblink.bridge.plugin.ToolBarPlugin;
import com.alibaba.sdk.android.feedback.xblink.bridge.plugin.TrackPlugin;
import com.alibaba.sdk.android.feedback.xblink.util.Logger;
import com.alibaba.sdk.android.feedback.xblink.webview.HybridWebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * 页面与插件之间的桥：按插件名创建插件，把页面的调用交给插件，并把应答送回页面
 */
public class BridgeHost {
    private static final String TAG = "BridgeHost";
    /**
     * The names the page may use, mapped to plugin classes; a name missing here never gets a
     * plugin.
     */
    private static final Map<String, Class<? extends BridgePlugin>> registry = new HashMap<>();

    static {
        registry.put("AudioPlayer", AudioPlayer.class);
        registry.put("ErrorPage", ErrorPagePlugin.class);
        registry.put("GetInfo", GetInfoPlugin.class);
        registry.put("ImageChooser", ImageChooser.class);
        registry.put("LoginStatus", LoginStatusPlugin.class);
        registry.put("Sign", SignPlugin.class);
        registry.put("ToolBar", ToolBarPlugin.class);
        registry.put("Track", TrackPlugin.class);
    }

    private final HybridWebView webView;
    /**
     * One instance per name for this host, created on first use and kept, so a plugin's fields
     * last across calls.
     */
    private final Map<String, BridgePlugin> plugins = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public BridgeHost(HybridWebView webView) {
        this.webView = webView;
    }

    private BridgePlugin getPlugin(String name) {
        BridgePlugin plugin = plugins.get(name);
        Class<? extends BridgePlugin> cls = registry.get(name);
        if (plugin == null && cls != null) {
            try {
                // newInstance needs a public no-argument constructor; when it fails the error is
                // logged and the caller answers HY_NO_HANDLER.
                plugin = cls.newInstance();
            } catch (Exception e) {
                Logger.e(TAG, "" + e);
                return null;
            }
            // context and webView are set before caching, so a plugin has both in every handle
            // call.
            plugin.context = webView.context;
            plugin.webView = webView;
            plugins.put(name, plugin);
        }
        return plugin;
    }

    /**
     * Hands the page's call to the named plugin. An unknown plugin, or an action that it doesn't
     * take, is answered with an error.
     */
    public void callMethod(String pluginName, String action, String params, String callbackId) {
        Logger.d(TAG, "call " + pluginName + "." + action);
        // The callback exists before the lookup so the error path answers with the same
        // callbackId.
        BridgeCallback callback = new BridgeCallback(this, callbackId);
        BridgePlugin plugin = getPlugin(pluginName);
        // handle is not called when there is no plugin; a false from handle gets the same error as
        // a missing plugin.
        if (plugin == null || !plugin.handle(action, params, callback)) {
            WVResult result = new WVResult();
            result.setError("HY_NO_HANDLER");
            callback.error(result);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only plugins already created get the result, and each of them gets every result, so a
        // plugin must check the request code itself.
        for (BridgePlugin plugin : plugins.values()) {
            plugin.onActivityResult(requestCode, resultCode, intent);
        }
    }

    /**
     * Sends the page an event for the call with this id.
     */
    public void sendEvent(String callbackId, String json) {
        WVResult result = new WVResult();
        result.setSuccess();
        try {
            // If json doesn't parse, the error is logged and the event still goes out, only
            // without a data field.
            result.putJson("data", new JSONObject(json));
        } catch (JSONException e) {
            Logger.e(TAG, "" + e);
        }
        respond(new BridgeResponse(callbackId, BridgeResponse.EVENT), result.toJsonString());
    }

    void respond(BridgeResponse response, String payload) {
        // Posting to the main looper lets plugins answer from any thread, such as the recording
        // thread, since a WebView must be used from its UI thread.
        handler.post(new ResponseTask(this, response, payload));
    }

    /**
     * Runs the page's answer function; the payload is already escaped for a single-quoted string.
     */
    void processCallback(BridgeResponse response, String payload) {
        // For callbackId "7" and onSuccess this runs window.XBlink &&
        // XBlink.onSuccess('7','payload'); the guard makes it do nothing when the page has not
        // defined XBlink.
        webView.evaluateJavascript("window.XBlink && XBlink." + response.method + "('"
                + response.callbackId + "','" + payload + "');", null);
    }
}
