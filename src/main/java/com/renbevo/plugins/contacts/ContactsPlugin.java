/*
 * instance() creates the single object on its first call and returns that stored object on every
 * later one; the private constructor only sets TAG.
 */
package com.renbevo.plugins.contacts;

import com.renbevo.plugins.UnityPlugin;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class ContactsPlugin extends UnityPlugin {
    private static ContactsPlugin instance;

    private ContactsPlugin() {
        TAG = "ContactsPlugin";
    }

    public static ContactsPlugin instance() {
        if (instance == null) {
            instance = new ContactsPlugin();
        }
        return instance;
    }
}
