/*
 * Cancels the notification whose id the intent carries; then, unless the action extra equals the
 * dismiss value checked below, starts the app's launch activity as a new task carrying every
 * received extra.
 */
package com.renbevo.plugins;

import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Receives the collect and dismiss intents of a notification that NotificationPoster posted. Both
 * remove the notification; all but a dismiss open the game with the extras received, which a
 * running game gets through onNewIntent.
 */
public class NotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		NotificationManager notificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		// Without a notificationId extra, the notification with id 0 is cancelled.
		notificationManager.cancel(intent.getIntExtra("notificationId", 0));

		if ("dissmis".equals(intent.getStringExtra("localNotificationAction"))) {
			return;
		}
		Intent game = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// A receiver's context is not an activity, so NEW_TASK is required to start one from here.
		game.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		game.putExtras(intent);
		context.startActivity(game);
	}
}
