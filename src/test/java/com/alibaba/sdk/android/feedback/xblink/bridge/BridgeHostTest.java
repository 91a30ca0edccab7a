/*
 * Checks the bridge plugins end to end through a real web view. Each test sends a plugin call from
 * a Page, then reads either the JavaScript answer or the side effect the call caused, such as
 * toolbar colours, a toast or tracker log lines. Calls whose answer is checked go through
 * Page.success or Page.failure, which share the id 7; the rest use Page.send.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.alibaba.sdk.android.feedback.config.AppConfig;
import com.alibaba.sdk.android.feedback.impl.FeedbackAPI;
import com.alibaba.sdk.android.feedback.util.ToolBarConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

@RunWith(RobolectricTestRunner.class)
public class BridgeHostTest {

    private final Page page = new Page();

    @Test
    public void getInfoAnswersTheParamsAndTheExtInfo() throws Exception {
        // mExtInfo is a static field, so the value set here stays for later tests in the same
        // process.
        FeedbackAPI.mExtInfo = new JSONObject().put("user", "u1");
        JSONObject data = page.success("GetInfo", "getInfo", "{}").getJSONObject("data");
        assertEquals(page.activity.getPackageName(), data.getString("app_package"));
        // The extra info comes back as its JSON text in a string field, not as a nested object.
        assertEquals("{\"user\":\"u1\"}", data.getString("feedback_message_attri"));
    }

    @Test
    public void loginStatusNeedsItsMessage() throws Exception {
        page.success("LoginStatus", "onLoginStatus", "{\"code\":1,\"msg\":\"ok\"}");
        // The same call without msg is rejected with a parameter error.
        assertEquals("HY_PARAM_ERR", page.failure("LoginStatus", "onLoginStatus", "{\"code\":1}"));
    }

    @Test
    public void setToolBarStoresTheColoursAndTellsTheScreen() {
        List<Message> messages = new ArrayList<>();
        // The message is copied because Android recycles a Message once its handler returns.
        page.webView.setOutHandler(new Handler(Looper.getMainLooper(), msg -> messages.add(Message.obtain(msg))));
        page.send("ToolBar", "setToolBar", "{\"navbar\":{\"style\":{\"color\":\"#112233\",\"backgroundColor\":\"#445566\"}}}", "7");
        assertEquals(Color.parseColor("#112233"), ToolBarConfig.getFontColor());
        assertEquals(Color.parseColor("#445566"), ToolBarConfig.getBackgroundColor());
        // The first message the out handler receives after setToolBar must have what set to 406.
        assertEquals(406, messages.get(0).what);
    }

    @Test
    public void signGivesTheHmacOfTheDataButGsNotTheSecret() throws Exception {
        AppConfig.setAppSecret("secret");
        // Computes the expected signature independently as lowercase hex HMAC-SHA1 of the data,
        // two digits per byte.
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec("secret".getBytes(), "HmacSHA1"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal("a=1&b=2".getBytes())) {
            hex.append(String.format("%02x", b));
        }
        assertEquals(hex.toString(), page.success("Sign", "sign", "{\"data\":\"a=1&b=2\"}").getString("data"));
        // The gs action answers with a failure instead of returning a value.
        assertEquals("HY_FAILED", page.failure("Sign", "gs", ""));
    }

    @Test
    public void presentErrorShowsTheMessage() {
        page.send("ErrorPage", "presentError", "{\"errorMsg\":\"网络错误\",\"errorCode\":7}", "7");
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void trackHitsReachTheTrackerAndAnswer() throws Exception {
        // Clearing the log first makes indices 0 to 3 refer to this test's four calls only.
        ShadowLog.clear();
        String flags = "\"data\":{\"fb_text\":true,\"fb_audio\":false,\"fb_img\":true}";
        page.success("Track", "sendHit", "{\"name\":\"hit\"," + flags + "}");
        page.success("Track", "sendHitBegin", "{\"name\":\"page\"}");
        page.success("Track", "sendHitEnd", "{\"name\":\"page\"," + flags + "}");
        // Track takes a plain string rather than JSON, and its log line ends in null.
        page.send("Track", "track", "opened", "8");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("UTWrapper");
        assertTrue(logs.get(0).msg.startsWith("event hit {"));
        assertTrue(logs.get(0).msg.contains("fb_audio=false"));
        assertTrue(logs.get(1).msg.startsWith("begin page"));
        // The end line carries the time between begin and end in milliseconds, followed by the
        // data flags.
        assertTrue(logs.get(2).msg.matches("end page \\d+ms \\{.*fb_img=true.*"));
        assertEquals("counter opened null", logs.get(3).msg);
    }

    @Test
    public void unknownPluginOrActionGetsAnError() throws Exception {
        assertEquals("HY_NO_HANDLER", page.failure("Nothing", "getInfo", "{}"));
        // An unknown action on a known plugin fails the same way as an unknown plugin.
        assertEquals("HY_NO_HANDLER", page.failure("GetInfo", "nothing", "{}"));
    }
}
