/*
 * Receives the alarm broadcasts scheduled by LocalNotificationsPlugin and posts a notification
 * unless the stored enable preference is false. The "type" extra is the notification id. Ids 9000
 * to 9149 are reminders, which get maximum priority plus dismiss and collect buttons, while other
 * ids get default priority and only a tap action. The tap and collect intent carries the id, the
 * in-game type and any game data to NotificationReceiver, and the dismiss intent carries the id.
 */
package com.renbevo.plugins;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import com.mirelor.blaze.slots.vegas.android.free.R;

public class NotificationPoster extends BroadcastReceiver {
	
	@Override
	public void onReceive(Context context, Intent intent) {
        //get method parameters
		Log.w("2jhtw34m", "Started posting the notification");

		SharedPreferences sp = context.getSharedPreferences(context.getPackageName(), 0);
		// Defaults to true, so notifications post until disableNotifications has stored false.
		boolean notificationsEnabled = sp.getBoolean(LocalNotificationsPlugin.NOTIFICATIONS_ENABLED_PREF, true);
		if (!notificationsEnabled) {
			return;
		}

        // The "type" extra must be a numeric string; it is the id chosen by processType.
        int notificationId = Integer.parseInt(intent.getExtras().getString("type"));
        String notificationTitle = intent.getExtras().getString("title");
        String notificationMessage = intent.getExtras().getString("message");
        String activityClass = intent.getExtras().getString("activity");
        String notificationType = intent.getExtras().getString("notification_type");
        
        String locCollectText = intent.getExtras().getString("locCollectText");
        String locIgnoreText = intent.getExtras().getString("locIgnoreText");
        
        String gameData = null;
        if (intent.hasExtra("gameData")) {
        	gameData = intent.getStringExtra("gameData");
        }
        
        String actionName = context.getPackageName() + ".intent.localNotification";
        boolean isReminder = false;
        // Reminder ids are 9000 through 9149.
        if (notificationId >= 9000 && notificationId < 9150) {
        	isReminder = true;
        }
        
        PendingIntent pIntent;
        PendingIntent pdismissIntent;
        Intent dissmisInt;
        try {
            // This intent serves as both the content tap and the reminder's collect button; only
            // reminders get the "collect" action extra.
            Intent mainApp = new Intent(context, NotificationReceiver.class);
            mainApp.setAction(actionName);
            mainApp.putExtra("notificationId", notificationId);
            mainApp.putExtra("notification_type", notificationType);
            if (isReminder) {
            	mainApp.putExtra("localNotificationAction", "collect");
            }
            if (gameData != null) {
            	mainApp.putExtra("gameData",gameData);
            }
            
            // Collect and dismiss use request codes id and -(id + 1), so no two notifications'
            // intents share one despite sharing an action. FLAG_ONE_SHOT makes each usable once.
            pIntent = PendingIntent.getBroadcast(context, notificationId, mainApp, PendingIntent.FLAG_ONE_SHOT);
            
            dissmisInt = new Intent(context, NotificationReceiver.class);
            dissmisInt.setAction(actionName);
            dissmisInt.putExtra("notificationId", notificationId);
            if (isReminder) {
            	dissmisInt.putExtra("localNotificationAction", "dissmis");
            }
            dissmisInt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            // Example: id 9003 uses 9003 for collect and -9004 for dismiss; the +1 keeps id 0 from
            // using request code 0 twice.
            pdismissIntent = PendingIntent.getBroadcast(context, -(notificationId + 1), dissmisInt, PendingIntent.FLAG_ONE_SHOT);
        } catch (Exception e) {
			// Any failure while building the intents ends the method without posting.
			Log.w("2jhtw34m", "Class not found for activityClass = " + activityClass);
        	return;
        }
        
        Bitmap largeIcon = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
        int color = context.getResources().getColor(R.color.notification_icon_background);
        
        
        // Create notification and send it
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context)
                .setSmallIcon(R.drawable.android_notification_icon)
                .setContentTitle(notificationTitle)
                .setLargeIcon(largeIcon)
                .setColor(color)
                .setContentText(notificationMessage)
        		// will use system defaults for: lights, vibrate, sound
        		.setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_VIBRATE | Notification.DEFAULT_LIGHTS);
        
        if (isReminder) {
	        mBuilder.setPriority(Notification.PRIORITY_MAX);
	        // Buttons show in the order they are added: dismiss first, then collect.
	        mBuilder.addAction(R.drawable.android_dismiss_icon, locIgnoreText, pdismissIntent);
	        mBuilder.addAction(R.drawable.android_collect_icon, locCollectText, pIntent);
        } else {
        	mBuilder.setPriority(Notification.PRIORITY_DEFAULT);
        }
        
        
        
        
        // Auto-cancel removes the notification when its body is tapped.
        mBuilder.setAutoCancel(true);
        mBuilder.setContentIntent(pIntent); //used to trigger callback
        
		NotificationManager notificationManager = (NotificationManager)
				context.getSystemService(context.NOTIFICATION_SERVICE);
		// Posting with the same id replaces a notification still showing with that id.
		notificationManager.notify(notificationId, mBuilder.build());
		Log.w("2jhtw34m", "Finished posting the notification with id " + notificationId);
    }
}
