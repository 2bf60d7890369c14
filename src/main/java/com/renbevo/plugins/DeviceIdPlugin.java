/*
 * instance() builds the object when the static field is still null and reuses it afterwards; the
 * only constructor is private and sets TAG.
 */
package com.renbevo.plugins;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class DeviceIdPlugin extends UnityPlugin {
    private static DeviceIdPlugin instance;

    private DeviceIdPlugin() {
        TAG = "DeviceIdPlugin";
    }

    public static DeviceIdPlugin instance() {
        if (instance == null) {
            instance = new DeviceIdPlugin();
        }
        return instance;
    }
}
