/*
 * Holds one object in a static field, made when instance() first finds it null; the private
 * constructor only assigns the class name to TAG.
 */
package com.renbevo.plugins;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class DeeplinkPlugin extends UnityPlugin {
    private static DeeplinkPlugin instance;

    private DeeplinkPlugin() {
        TAG = "DeeplinkPlugin";
    }

    public static DeeplinkPlugin instance() {
        if (instance == null) {
            instance = new DeeplinkPlugin();
        }
        return instance;
    }
}
