/*
 * Home screen that routes three buttons: check and guide open other screens through Navigator, and
 * photo starts the outside recognition activity for a result. A successful answer shows the
 * recognised name in a CheckResultDialog.
 */
package com.pelmezo.rubbish.moudle.main.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmezo.rubbish.R;
import com.pelmezo.rubbish.moudle.main.ui.CheckResultDialog;
import com.pelmezo.rubbish.util.Navigator;
import com.pelmezo.rubbish.util.StatusBarUtil;

/**
 * 首页：进入检测页、新手引导页，或拍照识别
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Photo recognition lies outside this app. It answers RESULT_OK with the item name in
     * EXTRA_ITEM_NAME.
     */
    public static final String ACTION_RECOGNIZE_PHOTO = "com.pelmezo.rubbish.action.RECOGNIZE_PHOTO";
    public static final String EXTRA_ITEM_NAME = "item_name";
    /**
     * The request code onActivityResult matches to tell the recognition answer from others.
     */
    private static final int REQUEST_RECOGNIZE_PHOTO = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        findViewById(R.id.tv_main_check).setOnClickListener(this);
        findViewById(R.id.tv_main_guide).setOnClickListener(this);
        findViewById(R.id.tv_main_photo).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_main_check:
                Navigator.startCheckActivity(this);
                break;
            case R.id.tv_main_guide:
                Navigator.startGuideActivity(this);
                break;
            case R.id.tv_main_photo:
                // An implicit intent, handled by whatever activity answers this action.
                startActivityForResult(new Intent(ACTION_RECOGNIZE_PHOTO), REQUEST_RECOGNIZE_PHOTO);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All three checks guard getStringExtra: a cancel, another request or a null Intent shows
        // nothing.
        if (requestCode == REQUEST_RECOGNIZE_PHOTO && resultCode == RESULT_OK && data != null) {
            // showResult needs the views that the dialog binds in onCreate, so it is shown first.
            CheckResultDialog dialog = new CheckResultDialog(this, android.R.style.Theme_DeviceDefault_Light_Dialog_NoActionBar);
            dialog.show();
            // getStringExtra returns null when the answer lacks EXTRA_ITEM_NAME, and that null is
            // what showResult gets.
            dialog.showResult(data.getStringExtra(EXTRA_ITEM_NAME));
        }
    }
}
