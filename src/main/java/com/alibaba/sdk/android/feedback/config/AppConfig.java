package com.alibaba.sdk.android.feedback.config;

/**
 * Holds the host app's secret for the whole process; it is null until setAppSecret runs.
 */
public class AppConfig {
    private static String appSecret;

    /**
     * The host app's secret, which the page's data is signed with.
     */
    public static void setAppSecret(String secret) {
        appSecret = secret;
    }

    public static String getAppSecret() {
        return appSecret;
    }
}
