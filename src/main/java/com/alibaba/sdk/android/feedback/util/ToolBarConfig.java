package com.alibaba.sdk.android.feedback.util;

/**
 * The toolbar colours that the feedback page sets; the hosting screen applies them.
 */
public class ToolBarConfig {
    /**
     * Both default to 0, a fully transparent colour, until the page sets them, and they stay for
     * the whole process.
     */
    private static int fontColor;
    private static int backgroundColor;

    public static int getFontColor() {
        return fontColor;
    }

    public static void setFontColor(int color) {
        fontColor = color;
    }

    public static int getBackgroundColor() {
        return backgroundColor;
    }

    public static void setBackgroundColor(int color) {
        backgroundColor = color;
    }
}
