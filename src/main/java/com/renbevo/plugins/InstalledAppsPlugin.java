/*
 * The first instance() call creates the object and stores it; every later call returns that
 * object, and the private constructor only sets TAG.
 */
package com.renbevo.plugins;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class InstalledAppsPlugin extends UnityPlugin {
    private static InstalledAppsPlugin instance;

    private InstalledAppsPlugin() {
        TAG = "InstalledAppsPlugin";
    }

    public static InstalledAppsPlugin instance() {
        if (instance == null) {
            instance = new InstalledAppsPlugin();
        }
        return instance;
    }
}
