/*
 * Gives every plugin the activity and player through onCreate, and empty defaults for all other
 * callbacks, so a subclass overrides only the hooks it uses.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.unity3d.player.UnityPlayer;

/**
 * Base of every plugin that ActivityHelper registers. onCreate keeps the activity and the player;
 * every other callback does nothing unless a plugin overrides it.
 */
public abstract class UnityPlugin {
	/**
	 * Subclass constructors overwrite this with their own name.
	 */
	protected String TAG = "UnityPlugin";
	protected Activity unityActivity;
	protected UnityPlayer unityPlayer;

	public void onCreate(Activity unityActivity, UnityPlayer unityPlayer) {
		this.unityActivity = unityActivity;
		this.unityPlayer = unityPlayer;
	}

	/**
	 * Reads unityActivity, so it throws NullPointerException if called before onCreate has stored
	 * the activity.
	 */
	protected Context getRootContext() {
		return unityActivity.getApplicationContext();
	}

	public void onStart() {}
	public void onStop() {}
	public void onPause() {}
	public void onResume() {}
	public void onDestroy() {}
	public void onClick(View v) {}
	public void onActivityResult(int requestCode, int resultCode, Intent data) {}
	public void onNewIntent(Intent intent) {}
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {}
}
