/*
 * Sets the check layout and the primary status bar colour, then wires CheckRubbishView's listener
 * back to the same view.
 */
package com.pelmezo.rubbish.moudle.main.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.pelmezo.rubbish.R;
import com.pelmezo.rubbish.moudle.main.ui.CheckRubbishView;
import com.pelmezo.rubbish.util.StatusBarUtil;

/**
 * 检测页：输入物品名称，查询它的分类
 */
public class CheckActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check);
        StatusBarUtil.setStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
        final CheckRubbishView checkRubbishView = findViewById(R.id.check_rubbish_view);
        // The activity only routes each key the view reports back to that view's
        // showRubbishResult.
        checkRubbishView.setListener(key -> checkRubbishView.showRubbishResult(key));
    }
}
