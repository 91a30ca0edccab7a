package com.pelmezo.rubbish.util;

import android.content.Context;
import android.content.Intent;

import com.pelmezo.rubbish.moudle.main.activity.CheckActivity;
import com.pelmezo.rubbish.moudle.main.activity.GuideActivity;
import com.pelmezo.rubbish.moudle.main.activity.MainActivity;

public class Navigator {
    /**
     * Clearing the task, which needs a new task too, makes MainActivity the only activity left,
     * so Back leaves the app.
     */
    public static final void startMainActivity(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        //设置flag
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP); //跳到已经运行的Activity实例并且清除该实例之上的Activity
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK); //将被开启的Activity所在的task里面所有的Activity都被干掉，然后新的Activity压入task
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); //CLEAR_TASK只有和NEW_TASK一起才生效
        context.startActivity(intent);
    }
    /**
     * 启动新手引导页界面
     */
    public static final void startGuideActivity(Context context) {
        Intent intent = new Intent(context, GuideActivity.class);
        context.startActivity(intent);
    }
    /**
     * 启动检测页界面
     */
    public static final void startCheckActivity(Context context) {
        Intent intent = new Intent(context, CheckActivity.class);
        context.startActivity(intent);
    }
}
