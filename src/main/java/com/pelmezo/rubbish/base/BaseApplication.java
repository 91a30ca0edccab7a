/*
 * Keeps the running Application in a static field; getInstance returns null until onCreate has
 * run.
 */
package com.pelmezo.rubbish.base;

import android.app.Application;

public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * The running application, set in onCreate.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
