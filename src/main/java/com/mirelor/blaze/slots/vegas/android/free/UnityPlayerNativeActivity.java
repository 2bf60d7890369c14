/*
 * Creates the Unity player in onCreate, makes it the whole content view, and hands it with the
 * activity to the ActivityHelper singleton. Every later lifecycle, result, new-intent, permission
 * and click callback is relayed to that same singleton. Each override runs the framework's super
 * method first, so the relay happens after the activity has entered its new state.
 */
package com.mirelor.blaze.slots.vegas.android.free;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renbevo.helpers.ActivityHelper;
import com.unity3d.player.UnityPlayer;

/**
 * The activity that hosts the Unity player. It puts the player on screen, then hands the activity
 * and the player to ActivityHelper, which passes every callback below on to the plugins.
 */
public class UnityPlayerNativeActivity extends Activity {
    /**
     * Null until onCreate assigns it; the same object is both the content view and the player
     * passed to ActivityHelper.
     */
    protected UnityPlayer mUnityPlayer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        // Runs after setContentView, so the player given to the plugins is already attached to the
        // window.
        ActivityHelper.instance().init(this, mUnityPlayer);
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActivityHelper.instance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ActivityHelper.instance().onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ActivityHelper.instance().onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        ActivityHelper.instance().onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityHelper.instance().onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityHelper.instance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        ActivityHelper.instance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        ActivityHelper.instance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    /**
     * The tap button names this method in its layout (android:onClick).
     */
    public void onClick(View v) {
        // Not an override, so there is no super call; the clicked view goes to ActivityHelper
        // unchanged.
        ActivityHelper.instance().onClick(v);
    }
}
