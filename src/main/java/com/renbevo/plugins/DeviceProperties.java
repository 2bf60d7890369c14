/*
 * One object is created on the first instance() call and kept statically; the private constructor
 * only sets TAG, here without a Plugin suffix.
 */
package com.renbevo.plugins;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class DeviceProperties extends UnityPlugin {
    private static DeviceProperties instance;

    private DeviceProperties() {
        TAG = "DeviceProperties";
    }

    public static DeviceProperties instance() {
        if (instance == null) {
            instance = new DeviceProperties();
        }
        return instance;
    }
}
