/*
 * Pages through four GuideFragment pages in a ViewPager and opens the main screen from the done
 * button.
 */
package com.pelmezo.rubbish.moudle.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.pelmezo.rubbish.R;
import com.pelmezo.rubbish.moudle.main.fragment.GuideFragment;
import com.pelmezo.rubbish.util.Navigator;
import com.pelmezo.rubbish.util.StatusBarUtil;

/**
 * 新手引导页：可回收物、湿垃圾、有害垃圾、干垃圾四页
 */
public class GuideActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        ViewPager viewPager = findViewById(R.id.vp_guide);
        // FragmentPagerAdapter asks getItem only for pages it hasn't created yet and keeps created
        // fragments in the fragment manager.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // 1: recyclable, 2: wet, 3: dangerous, 4: dry
                return GuideFragment.newInstance(position + 1);
            }

            @Override
            public int getCount() {
                // Must stay 4, matching the kinds 1 to 4 that getItem passes; position 3 gives
                // kind 4.
                return 4;
            }
        });
        // Done opens the main screen through Navigator from any page; reaching the last page isn't
        // required.
        findViewById(R.id.tv_guide_done).setOnClickListener(v -> Navigator.startMainActivity(this));
    }
}
