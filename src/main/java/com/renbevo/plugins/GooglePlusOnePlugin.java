/*
 * instance() creates the single object lazily and returns the same one on every later call; the
 * private constructor only sets TAG to the class name.
 */
package com.renbevo.plugins;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class GooglePlusOnePlugin extends UnityPlugin {
    private static GooglePlusOnePlugin instance;

    private GooglePlusOnePlugin() {
        TAG = "GooglePlusOnePlugin";
    }

    public static GooglePlusOnePlugin instance() {
        if (instance == null) {
            instance = new GooglePlusOnePlugin();
        }
        return instance;
    }
}
