/*
 * Tests the home screen: its two buttons open the lookup and guide screens, and a recognised photo
 * name comes back as a result that opens a dialog with matching text and image.
 */
package com.pelmezo.rubbish.moudle.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelmezo.rubbish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

    @Test
    public void buttonsOpenTheCheckScreenAndTheGuide() {
        activity.findViewById(R.id.tv_main_check).performClick();
        assertEquals(CheckActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.findViewById(R.id.tv_main_guide).performClick();
        assertEquals(GuideActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void recognisedPhotoShowsTheResultDialog() {
        // Each row holds the returned name, the dialog text and the image. An unknown name gets
        // the green earth image, and a name with a slash shows only its first part.
        Object[][] cases = {
                {"电池", "电池\n陛下您拍的照片", R.mipmap.dangerous_rubbish},
                {"月球", "月球\n陛下没有找到它的分类", R.mipmap.green_earth},
                {"iPhone 15", "iPhone 15", R.mipmap.recycle_rubbish},
                {"报纸/杂志", "报纸\n陛下您拍的照片", R.mipmap.recycle_rubbish},
        };
        for (Object[] c : cases) {
            activity.findViewById(R.id.tv_main_photo).performClick();
            // The photo button must ask for a result with the recognise action; the reply is then
            // fed back for that same intent.
            ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
            assertEquals(MainActivity.ACTION_RECOGNIZE_PHOTO, request.intent.getAction());
            shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK,
                    new Intent().putExtra(MainActivity.EXTRA_ITEM_NAME, (String) c[0]));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals(c[1], ((TextView) dialog.findViewById(R.id.tv_check_result)).getText().toString());
            ImageView image = dialog.findViewById(R.id.iv_check_result_img);
            assertEquals(c[2], shadowOf(image.getDrawable()).getCreatedFromResId());
            // The dialog is closed before the next case so that the next getLatestDialog finds the
            // new one.
            dialog.findViewById(R.id.tv_check_result_know).performClick();
        }
    }
}
