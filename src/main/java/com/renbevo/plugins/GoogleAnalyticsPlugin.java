/*
 * A static field keeps the one object, created by instance() the first time it finds the field
 * null; the private constructor only sets TAG.
 */
package com.renbevo.plugins;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class GoogleAnalyticsPlugin extends UnityPlugin {
    private static GoogleAnalyticsPlugin instance;

    private GoogleAnalyticsPlugin() {
        TAG = "GoogleAnalyticsPlugin";
    }

    public static GoogleAnalyticsPlugin instance() {
        if (instance == null) {
            instance = new GoogleAnalyticsPlugin();
        }
        return instance;
    }
}
