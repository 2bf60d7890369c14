/*
 * Declares an activity that inherits all behaviour from UnityPlayerNativeActivity and adds
 * nothing.
 */
package com.mirelor.blaze.slots.vegas.android.free;

public class UnityPlayerActivity extends UnityPlayerNativeActivity {
}
