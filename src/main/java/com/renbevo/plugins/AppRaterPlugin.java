/*
 * instance() creates the object once, on its first call, and returns the stored one after that;
 * the private constructor only sets TAG.
 */
package com.renbevo.plugins;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class AppRaterPlugin extends UnityPlugin {
    private static AppRaterPlugin instance;

    private AppRaterPlugin() {
        TAG = "AppRaterPlugin";
    }

    public static AppRaterPlugin instance() {
        if (instance == null) {
            instance = new AppRaterPlugin();
        }
        return instance;
    }
}
