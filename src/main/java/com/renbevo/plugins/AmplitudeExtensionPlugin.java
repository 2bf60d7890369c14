/*
 * Lazily builds one object on the first instance() call and returns it afterwards; the private
 * constructor only swaps the base TAG for the class name.
 */
package com.renbevo.plugins;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class AmplitudeExtensionPlugin extends UnityPlugin {
    private static AmplitudeExtensionPlugin instance;

    private AmplitudeExtensionPlugin() {
        TAG = "AmplitudeExtensionPlugin";
    }

    public static AmplitudeExtensionPlugin instance() {
        if (instance == null) {
            instance = new AmplitudeExtensionPlugin();
        }
        return instance;
    }
}
