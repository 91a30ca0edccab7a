/*
 * Tests the guide screen: moving the pager to each guide page checks which text rows that page
 * shows or hides. A rebuilt activity must restore the same page content, and the done button must
 * return to the main screen in a fresh task.
 */
package com.pelmezo.rubbish.moudle.main.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.pelmezo.rubbish.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {

    /**
     * The controller is kept so that a test can recreate the activity.
     */
    private final ActivityController<GuideActivity> controller = Robolectric.buildActivity(GuideActivity.class).setup();
    /**
     * Not final, because aRebuiltGuideKeepsItsType swaps in the recreated activity.
     */
    private GuideActivity activity = controller.get();

    /** The page's view, after the pager has moved to it. */
    private View page(int position) {
        ViewPager pager = activity.findViewById(R.id.vp_guide);
        // Jumping without smooth scrolling and then running the looper makes the pager settle on
        // the page at once.
        pager.setCurrentItem(position, false);
        ShadowLooper.idleMainLooper();
        // Picks the first fragment that is visible and has its user-visible hint set, which is the
        // page the pager now shows.
        return activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isVisible() && f.getUserVisibleHint()).findFirst().get().getView();
    }

    /**
     * The text is compared only for visible rows, so hidden rows are passed text 0.
     */
    private static void assertRow(View page, int id, int text, int visibility) {
        TextView row = page.findViewById(id);
        assertEquals(visibility, row.getVisibility());
        if (visibility == View.VISIBLE) {
            assertEquals(page.getResources().getString(text), row.getText().toString());
        }
    }

    @Test
    public void eachGuideSetsItsTextsAndHidesUnusedRows() {
        // Pages 1, 2 and 3 hold the wet, dangerous and dry guides.
        View wet = page(1);
        assertRow(wet, R.id.tv_rubbish_type_3, R.string.forest_tip, View.VISIBLE);
        assertRow(wet, R.id.tv_rubbish_type_4, 0, View.GONE);
        assertRow(wet, R.id.tv_rubbish_guide_2, R.string.wet_require_guide_tip2, View.VISIBLE);
        assertRow(wet, R.id.tv_rubbish_guide_3, 0, View.GONE);

        View dangerous = page(2);
        assertRow(dangerous, R.id.tv_rubbish_type_4, R.string.other_tip, View.VISIBLE);
        assertRow(dangerous, R.id.tv_rubbish_type_4_tip, R.string.dangerous_require_tip4, View.VISIBLE);
        assertRow(dangerous, R.id.tv_rubbish_type_5_tip, 0, View.GONE);
        assertRow(dangerous, R.id.tv_rubbish_guide_4, R.string.dangerous_require_guide_tip4, View.VISIBLE);

        View dry = page(3);
        assertRow(dry, R.id.tv_rubbish_type_1, R.string.pollute_tip, View.VISIBLE);
        assertRow(dry, R.id.tv_rubbish_type_3_tip, R.string.dry_require_tip3, View.VISIBLE);
        assertRow(dry, R.id.tv_rubbish_type_4_tip, 0, View.GONE);
        assertRow(dry, R.id.tv_rubbish_guide_4, 0, View.GONE);
    }

    @Test
    public void aRebuiltGuideKeepsItsType() {
        page(2);
        // After recreation the fragments are restored by the fragment manager and must still show
        // the dangerous guide's rows.
        activity = controller.recreate().get();
        assertRow(page(2), R.id.tv_rubbish_type_4_tip, R.string.dangerous_require_tip4, View.VISIBLE);
    }

    @Test
    public void doneGoesHomeClearingTheTask() {
        activity.findViewById(R.id.tv_guide_done).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        // All three flags must be set together and no others.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK,
                intent.getFlags());
    }
}
