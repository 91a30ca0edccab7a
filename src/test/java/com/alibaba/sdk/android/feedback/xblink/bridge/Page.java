/*
 * Drives a HybridWebView as the page's side. send makes a call and runs the main looper. await
 * polls the last JavaScript the web view evaluated until it holds a call for the expected page
 * function and id, then parses that call's payload. success and failure combine the two for id 7.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.sdk.android.feedback.xblink.webview.HybridWebView;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The feedback page's side: calls through the way in and reads each answer from the JavaScript
 * that the web view ran.
 */
public class Page {
    /**
     * Group 1 is the page function, group 2 the call id, and group 3 the payload inside single
     * quotes.
     */
    private static final Pattern ANSWER = Pattern.compile("XBlink\\.(\\w+)\\('(\\w*)','(.*)'\\);");

    public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    public final HybridWebView webView = new HybridWebView(activity);

    public void send(String plugin, String action, String params, String id) {
        webView.call(plugin, action, params, id);
        // Running the main looper lets work the bridge posted to it happen before the caller
        // checks anything.
        ShadowLooper.idleMainLooper();
    }

    /** Waits up to five seconds for the page function to be called for this id, and returns its payload. */
    public JSONObject await(String method, String id) throws Exception {
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            // Only the latest evaluated script is checked, so an answer overwritten by a later one
            // is missed. String.valueOf turns a null script into the text null, which does not
            // match.
            Matcher m = ANSWER.matcher(String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()));
            if (m.find() && m.group(1).equals(method) && m.group(2).equals(id)) {
                // Removes backslash escapes before parsing, so a payload of {\'a\':1} becomes
                // {'a':1}.
                return new JSONObject(m.group(3).replaceAll("\\\\(.)", "$1"));
            }
            Thread.sleep(50);
        }
        fail("no " + method + " for " + id + ": " + shadowOf(webView).getLastEvaluatedJavascript());
        // fail always throws; the return only satisfies the compiler.
        return null;
    }

    public JSONObject success(String plugin, String action, String params) throws Exception {
        send(plugin, action, params, "7");
        JSONObject json = await(BridgeResponse.SUCCESS, "7");
        assertEquals("HY_SUCCESS", json.getString("ret"));
        return json;
    }

    public String failure(String plugin, String action, String params) throws Exception {
        send(plugin, action, params, "7");
        return await(BridgeResponse.FAILURE, "7").getString("ret");
    }
}
