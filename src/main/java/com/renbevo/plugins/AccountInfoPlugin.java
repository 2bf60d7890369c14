/*
 * Creates its single object on the first instance() call and keeps it in a static field for later
 * calls; the private constructor only sets TAG.
 */
package com.renbevo.plugins;

/**
 * Registered by ActivityHelper and reached by the game only through instance(); it keeps the
 * base plugin's callbacks.
 */
public class AccountInfoPlugin extends UnityPlugin {
    private static AccountInfoPlugin instance;

    private AccountInfoPlugin() {
        TAG = "AccountInfoPlugin";
    }

    public static AccountInfoPlugin instance() {
        if (instance == null) {
            instance = new AccountInfoPlugin();
        }
        return instance;
    }
}
