/*
 * The first instance() call creates and stores the single object, and later calls return it; the
 * private constructor only sets TAG.
 */
package com.renbevo.plugins;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class FacebookPlugin extends UnityPlugin {
    private static FacebookPlugin instance;

    private FacebookPlugin() {
        TAG = "FacebookPlugin";
    }

    public static FacebookPlugin instance() {
        if (instance == null) {
            instance = new FacebookPlugin();
        }
        return instance;
    }
}
