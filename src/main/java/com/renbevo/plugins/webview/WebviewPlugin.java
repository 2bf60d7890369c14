/*
 * instance() builds the one object when first called and hands back the stored object afterwards;
 * the private constructor only sets TAG to the class name.
 */
package com.renbevo.plugins.webview;

import com.renbevo.plugins.UnityPlugin;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class WebviewPlugin extends UnityPlugin {
    private static WebviewPlugin instance;

    private WebviewPlugin() {
        TAG = "WebviewPlugin";
    }

    public static WebviewPlugin instance() {
        if (instance == null) {
            instance = new WebviewPlugin();
        }
        return instance;
    }
}
