/*
 * The first instance() call builds the one object and stores it statically; the private
 * constructor only replaces TAG with the class name.
 */
package com.renbevo.plugins;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class AdIdPlugin extends UnityPlugin {
    private static AdIdPlugin instance;

    private AdIdPlugin() {
        TAG = "AdIdPlugin";
    }

    public static AdIdPlugin instance() {
        if (instance == null) {
            instance = new AdIdPlugin();
        }
        return instance;
    }
}
