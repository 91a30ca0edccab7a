package com.alibaba.sdk.android.feedback.xblink.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.sdk.android.feedback.config.AppConfig;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.ToolBarConfig;
import com.alibaba.sdk.android.feedback.xblink.webview.HybridWebView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class BridgeHostTest {

    private static final Pattern ANSWER = Pattern.compile("XBlink\\.(\\w+)\\('(\\w*)','(.*)'\\);");

    final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    final HybridWebView webView = new HybridWebView(activity);

    /** Calls through the page's way in and returns the page function's name and the payload it got. */
    String[] call(String plugin, String action, String params) {
        webView.call(plugin, action, params, "7");
        ShadowLooper.idleMainLooper();
        Matcher m = ANSWER.matcher(String.valueOf(shadowOf(webView).getLastEvaluatedJavascript()));
        assertTrue(m.find());
        assertEquals("7", m.group(2));
        return new String[]{m.group(1), m.group(3).replaceAll("\\\\(.)", "$1")};
    }

    JSONObject success(String plugin, String action, String params) throws Exception {
        String[] answer = call(plugin, action, params);
        assertEquals(BridgeResponse.SUCCESS, answer[0]);
        JSONObject json = new JSONObject(answer[1]);
        assertEquals("HY_SUCCESS", json.getString("ret"));
        return json;
    }

    @Test
    public void getInfoAnswersTheParamsAndTheExtInfo() throws Exception {
        FeedbackAPI.mExtInfo = new JSONObject().put("user", "u1");
        JSONObject data = success("GetInfo", "getInfo", "{}").getJSONObject("data");
        assertEquals(activity.getPackageName(), data.getString("app_package"));
        assertEquals("{\"user\":\"u1\"}", data.getString("feedback_message_attri"));
    }

    @Test
    public void loginStatusNeedsItsMessage() throws Exception {
        success("LoginStatus", "onLoginStatus", "{\"code\":1,\"msg\":\"ok\"}");
        String[] answer = call("LoginStatus", "onLoginStatus", "{\"code\":1}");
        assertEquals(BridgeResponse.FAILURE, answer[0]);
        assertEquals("HY_PARAM_ERR", new JSONObject(answer[1]).getString("ret"));
    }

    @Test
    public void setToolBarStoresTheColoursAndTellsTheScreen() {
        List<Message> messages = new ArrayList<>();
        webView.setOutHandler(new Handler(Looper.getMainLooper(), msg -> messages.add(Message.obtain(msg))));
        webView.call("ToolBar", "setToolBar", "{\"navbar\":{\"style\":{\"color\":\"#112233\",\"backgroundColor\":\"#445566\"}}}", "7");
        ShadowLooper.idleMainLooper();
        assertEquals(Color.parseColor("#112233"), ToolBarConfig.getFontColor());
        assertEquals(Color.parseColor("#445566"), ToolBarConfig.getBackgroundColor());
        assertEquals(406, messages.get(0).what);
    }

    @Test
    public void signGivesTheHmacOfTheDataAndGsTheSecret() throws Exception {
        AppConfig.setAppSecret("secret");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret".getBytes(), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal("a=1&b=2".getBytes())) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), success("Sign", "sign", "{\"data\":\"a=1&b=2\"}").getString("data"));
        assertEquals("secret", success("Sign", "gs", "").getString("data"));
    }

    @Test
    public void presentErrorShowsTheMessage() {
        webView.call("ErrorPage", "presentError", "{\"errorMsg\":\"网络错误\",\"errorCode\":7}", "7");
        ShadowLooper.idleMainLooper();
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackHitsReachTheTrackerAndAnswer() throws Exception {
        ShadowLog.clear();
        String flags = "\"data\":{\"fb_text\":true,\"fb_audio\":false,\"fb_img\":true}";
        success("Track", "sendHit", "{\"name\":\"hit\"," + flags + "}");
        success("Track", "sendHitBegin", "{\"name\":\"page\"}");
        success("Track", "sendHitEnd", "{\"name\":\"page\"," + flags + "}");
        webView.call("Track", "track", "opened", "7");
        ShadowLooper.idleMainLooper();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UTWrapper");
        assertTrue(logs.get(0).msg.startsWith("event hit {"));
        assertTrue(logs.get(0).msg.contains("fb_audio=false"));
        assertTrue(logs.get(1).msg.startsWith("begin page"));
        assertTrue(logs.get(2).msg.matches("end page \\d+ms \\{.*fb_img=true.*"));
        assertEquals("counter opened null", logs.get(3).msg);
    }

    @Test
    public void unknownPluginOrActionGetsAnError() throws Exception {
        String[] answer = call("Nothing", "getInfo", "{}");
        assertEquals(BridgeResponse.FAILURE, answer[0]);
        assertEquals("HY_NO_HANDLER", new JSONObject(answer[1]).getString("ret"));
        assertEquals(BridgeResponse.FAILURE, call("GetInfo", "nothing", "{}")[0]);
    }
}
