/*
 * On the first instance() call the single object is built and kept statically; the private
 * constructor only sets TAG to the class name.
 */
package com.renbevo.plugins;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class PinterestPlugin extends UnityPlugin {
    private static PinterestPlugin instance;

    private PinterestPlugin() {
        TAG = "PinterestPlugin";
    }

    public static PinterestPlugin instance() {
        if (instance == null) {
            instance = new PinterestPlugin();
        }
        return instance;
    }
}
