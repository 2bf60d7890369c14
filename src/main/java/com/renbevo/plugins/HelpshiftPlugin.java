/*
 * Keeps one lazily created object in a static field, built on the first instance() call; the
 * private constructor only sets TAG.
 */
package com.renbevo.plugins;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class HelpshiftPlugin extends UnityPlugin {
    private static HelpshiftPlugin instance;

    private HelpshiftPlugin() {
        TAG = "HelpshiftPlugin";
    }

    public static HelpshiftPlugin instance() {
        if (instance == null) {
            instance = new HelpshiftPlugin();
        }
        return instance;
    }
}
