/*
 * instance() makes the object once, when the static field is null, then returns it; the private
 * constructor only assigns TAG its class name.
 */
package com.renbevo.plugins;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class IntentPlugin extends UnityPlugin {
    private static IntentPlugin instance;

    private IntentPlugin() {
        TAG = "IntentPlugin";
    }

    public static IntentPlugin instance() {
        if (instance == null) {
            instance = new IntentPlugin();
        }
        return instance;
    }
}
