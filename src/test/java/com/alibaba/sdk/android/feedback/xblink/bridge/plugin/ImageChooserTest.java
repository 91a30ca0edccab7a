/*
 * Tests the image chooser plugin: the page asks for an image, the test picks camera or gallery in
 * the dialog, and the activity result fed back to the web view must come back as the page's
 * answer.
 */
package com.alibaba.sdk.android.feedback.xblink.bridge.plugin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.sdk.android.feedback.xblink.bridge.BridgeResponse;
import com.alibaba.sdk.android.feedback.xblink.bridge.Page;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class ImageChooserTest {

    private final Page page = new Page();

    /**
     * Item 0 picks the camera and item 1 the gallery. The page must get onStarted before the
     * activity for result is returned.
     */
    private ShadowActivity.IntentForResult choose(int item) throws Exception {
        page.send("ImageChooser", "chooseImage", "{}", "1");
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
        assertEquals("onStarted", page.await(BridgeResponse.EVENT, "1").getJSONObject("data").getString("event"));
        return shadowOf(page.activity).getNextStartedActivityForResult();
    }

    @Test
    public void cameraAnswersWithThePhotoPath() throws Exception {
        ShadowActivity.IntentForResult started = choose(0);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, started.intent.getAction());
        // The camera request uses request code 4001, which the result below must repeat.
        assertEquals(4001, started.requestCode);
        Uri output = started.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera result carries no intent, so the answer's path can only come from the
        // EXTRA_OUTPUT uri given at launch.
        page.webView.onActivityResult(4001, Activity.RESULT_OK, null);
        assertEquals(output.getPath(), page.await(BridgeResponse.SUCCESS, "1").getString("photoPath"));
    }

    @Test
    public void galleryAnswersWithThePickedUri() throws Exception {
        ShadowActivity.IntentForResult started = choose(1);
        assertEquals(Intent.ACTION_PICK, started.intent.getAction());
        // The gallery result is matched by the request code the chooser itself used.
        page.webView.onActivityResult(started.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        assertEquals("content://media/1", page.await(BridgeResponse.SUCCESS, "1").getString("uri"));
    }

    @Test
    public void cancelAnswersWithAnError() throws Exception {
        ShadowActivity.IntentForResult started = choose(1);
        page.webView.onActivityResult(started.requestCode, Activity.RESULT_CANCELED, null);
        // A cancelled pick is answered with a failure whose ret is HY_FAILED.
        JSONObject answer = page.await(BridgeResponse.FAILURE, "1");
        assertEquals("HY_FAILED", answer.getString("ret"));
    }
}
