/*
 * Keeps the running Application in a static field so code without a Context can reach it.
 */
package io.dcloud.application;

import android.app.Application;
import android.content.Context;

/**
 * The app's start: Android creates it first, as the manifest names it.
 */
public class DCLoudApplicationImpl extends Application {

    private static DCLoudApplicationImpl instance;

    public static DCLoudApplicationImpl self() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set only here, so self() returns null until Android has called onCreate.
        instance = this;
    }

    public Context getContext() {
        return this;
    }
}
