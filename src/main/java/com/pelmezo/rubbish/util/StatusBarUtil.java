/*
 * Colors the status bar and keeps an activity's layout root out from under it. From Lollipop on,
 * the window paints the bar itself. On KitKat the bar turns translucent, the root is pushed down
 * by the bar height, and a colored view of that height is placed at the top of the decor view.
 * Below KitKat nothing changes.
 */
package com.pelmezo.rubbish.util;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

public class StatusBarUtil {

    private static final int TRANSPARENT = Color.TRANSPARENT;

    public static int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        // Looks up the framework's own status_bar_height dimension. If the platform has none, the
        // id is 0 and the method returns 0. A 24dp dimension at density 2 gives 48 pixels.
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelOffset(resId);
        }
        return statusBarHeight;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private static void setLollipopTransparent(int color, Window window, ViewGroup contentView) {
        // The translucent flag that the caller has just set is cleared again here, because a
        // translucent bar would not show the color passed in.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);

        // The content view's first child is the layout root.
        // Turning on fitsSystemWindows through ViewCompat keeps that root below the colored bar.
        View childView = contentView.getChildAt(0);
        if (childView != null) {
            ViewCompat.setFitsSystemWindows(childView, true);
        }
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        ViewGroup contentView = activity.findViewById(android.R.id.content);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                setLollipopTransparent(color, window, contentView);
            } else {
                ViewGroup decorView = (ViewGroup) window.getDecorView();
                // A true Boolean tag on the decor means an earlier call already inserted the tint
                // view at index 0. In that case only its color changes, and the top margin is not
                // added a second time.
                if (decorView.getTag() != null && decorView.getTag() instanceof Boolean && (boolean) decorView.getTag()) {
                    View statusBarTintView = decorView.getChildAt(0);
                    if (statusBarTintView != null) {
                        statusBarTintView.setBackgroundColor(color);
                    }
                } else {
                    int statusBarHeight = getStatusBarHeight(activity);
                    // 第一步：将ChildView预留出系统栏位置
                    View childView = contentView.getChildAt(0);
                    if (childView != null) {
                        ViewCompat.setFitsSystemWindows(childView, false);
                        // The cast expects the content container to give its children FrameLayout
                        // parameters. Adding to topMargin moves the root below the bar: a 20px
                        // margin with a 75px bar becomes 95px.
                        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) childView.getLayoutParams();
                        lp.topMargin += statusBarHeight;
                        childView.setLayoutParams(lp);
                    }

                    // 第二步：在DecorView顶部加入一个状态栏高度的View，并设置背景色
                    View statusBarTintView = new View(activity);
                    FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, statusBarHeight);
                    lp.gravity = Gravity.TOP;
                    statusBarTintView.setLayoutParams(lp);
                    statusBarTintView.setBackgroundColor(color);
                    // Index 0 puts the tint view first among the decor's children, which is where
                    // the tagged branch above looks for it on later calls.
                    decorView.addView(statusBarTintView, 0);
                    decorView.setTag(true);
                }
            }
        }

    }

}
