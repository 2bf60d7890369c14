/*
 * The static field stays null until the first instance() call builds the object, after which every
 * call returns it; the private constructor only sets TAG to the class name.
 */
package com.renbevo.plugins.gcm;

import com.renbevo.plugins.UnityPlugin;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class RemoteNotificationPlugin extends UnityPlugin {
    private static RemoteNotificationPlugin instance;

    private RemoteNotificationPlugin() {
        TAG = "RemoteNotificationPlugin";
    }

    public static RemoteNotificationPlugin instance() {
        if (instance == null) {
            instance = new RemoteNotificationPlugin();
        }
        return instance;
    }
}
