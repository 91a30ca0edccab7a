/*
 * Tests the lookup screen with Robolectric: typed text and preset labels fill the input, submit
 * shows the matching category panel or a toast, and the microphone path is checked with the
 * permission granted and denied.
 */
package com.pelmezo.rubbish.moudle.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.iflytek.cloud.ui.RecognizerDialog;
import com.pelmezo.rubbish.R;
import com.yanzhenjie.permission.bridge.BridgeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class CheckActivityTest {

    private CheckActivity activity;
    private EditText input;

    @Before
    public void setUp() {
        // setup runs create, start and resume, so the views are ready to find.
        activity = Robolectric.buildActivity(CheckActivity.class).setup().get();
        input = activity.findViewById(R.id.et_insurance_plan);
    }

    private void submit(String text) {
        input.setText(text);
        activity.findViewById(R.id.tv_rubbish_submit).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Polls for at most 40 rounds of 50 ms, running the main looper each time. It does not fail on
     * timeout; the assertion after it reports the problem.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 40 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void typedTextShowsItsCategoryOrTheMissToast() {
        // Each row holds the input, then the expected image, requirement and explanation. The
        // second and third rows show that a trailing full stop and surrounding spaces still find
        // the item.
        Object[][] hits = {
                {"报纸", R.mipmap.recycle_rubbish, R.string.recycle_require, R.string.recycle_explain},
                {"废电池。", R.mipmap.dangerous_rubbish, R.string.dangerous_require, R.string.dangerous_explain},
                {" 果皮 ", R.mipmap.wet_rubbish, R.string.wet_require, R.string.wet_explain},
                {"烟头", R.mipmap.dry_rubbish, R.string.dry_require, R.string.dry_explain},
        };
        View panel = activity.findViewById(R.id.rl_surance_result);
        for (Object[] hit : hits) {
            submit((String) hit[0]);
            assertEquals(View.VISIBLE, panel.getVisibility());
            ImageView image = activity.findViewById(R.id.iv_rubbish_result);
            assertEquals(hit[1], shadowOf(image.getDrawable()).getCreatedFromResId());
            assertEquals(activity.getString((Integer) hit[2]), text(R.id.tv_rubbish_require));
            assertEquals(activity.getString((Integer) hit[3]), text(R.id.tv_rubbish_explain));
        }
        // Text with no category hides the panel and shows the no-result toast.
        submit("月球");
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(activity.getString(R.string.rubbish_no_result_tip), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void presetLabelFillsTheInput() {
        activity.findViewById(R.id.tv_rubbish_name12).performClick();
        assertEquals(text(R.id.tv_rubbish_name12), input.getText().toString());
        // Filling the input from a label puts the cursor at the end of the text.
        assertEquals(input.length(), input.getSelectionEnd());
    }

    @Test
    public void grantedMicrophoneFillsTheInputWithTheHeardWords() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // The recogniser hears two parts, and the input must end up with them joined.
        RecognizerDialog.hear("废", "电池");
        activity.findViewById(R.id.iv_check_mirco).performClick();
        await(() -> input.length() > 0);
        assertEquals("废电池", input.getText().toString());
    }

    @Test
    public void deniedMicrophoneShowsTheSorryToast() throws InterruptedException {
        // Without the permission granted, the click starts the permission library's bridge
        // activity.
        activity.findViewById(R.id.iv_check_mirco).performClick();
        Intent request = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity bridge = Robolectric.buildActivity(BridgeActivity.class, request).setup().get();
        // The bridge activity is fed a denial for request code 1, as the system would deliver it.
        bridge.onRequestPermissionsResult(1, new String[]{Manifest.permission.RECORD_AUDIO},
                new int[]{PackageManager.PERMISSION_DENIED});
        String sorry = activity.getString(R.string.rubbish_sorry_audio);
        await(() -> sorry.equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(sorry, ShadowToast.getTextOfLatestToast());
    }
}
