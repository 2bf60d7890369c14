/*
 * Schedules, cancels and switches on or off local notifications for the game through AlarmManager.
 * postNotification maps each in-game type to a random id in a range of 150 reserved for that type.
 * It then schedules a broadcast to NotificationPoster that carries the id as request code, action
 * suffix and "type" extra, either once or repeating. Since the random id is not kept, cancelling
 * rebuilds intents with matching actions across the whole range for the type. The enable flag is
 * kept in memory for scheduling and also stored in the package-named SharedPreferences, which
 * NotificationPoster checks when an alarm fires.
 */
package com.renbevo.plugins;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.util.Log;

import com.unity3d.player.UnityPlayer;

import java.util.Calendar;

public class LocalNotificationsPlugin extends UnityPlugin {
	private Context theContext;
	private static LocalNotificationsPlugin instance;
	protected static String TAG = "GB: LocalNotifications";
	public static String NOTIFICATIONS_ENABLED_PREF = "NOTIFICATIONS_ENABLED_PREF"; //shared preference for whether or not to display notification
	/**
	 * Static and true at the start of each process; only disableNotifications and
	 * enableNotifications change it, and only postNotification reads it.
	 */
	private static boolean notificationsEnabled = true;
	
	public static int singleInstancedMax = 9003;
	
	public static LocalNotificationsPlugin instance() {
		if (instance == null) {
			instance = new LocalNotificationsPlugin();
		}
		return instance;
	}
	
	private LocalNotificationsPlugin() { }

	@Override
	public void onCreate(Activity unityActivity, final UnityPlayer uPlayer) {
		super.onCreate(unityActivity, uPlayer);
		// Keeps the root context set up by the base onCreate; theContext stays null until this
		// runs, and the scheduling and preference methods depend on it.
		instance.setTheContext(getRootContext());
		
		
	}
	
	private AlarmManager alarmManager;
	
	//will post notification(s) depending upon type
	public void postNotification(String tipo, String title, String message, String seconds, String withInterval, String interval, 
			String gameData, String locCollectText, String locIgnoreText) {
		if(notificationsEnabled){ //don't do anything if notifications are turned off in game settings
			Log.i(TAG, "before anything else");
		    // AlarmManager is fetched once and reused by later posts.
		    if (alarmManager==null) {
		        alarmManager = (AlarmManager) this.theContext.getSystemService(this.theContext.ALARM_SERVICE);
		    }
		    
		    
		    Calendar c = Calendar.getInstance();
		    // All numeric arguments arrive as strings, and Integer.parseInt throws
		    // NumberFormatException on anything that is not numeric.
		    int sec = Integer.parseInt(seconds);
		    int in_game_type = Integer.parseInt(tipo);
		    boolean repeatNotif = Boolean.parseBoolean(withInterval);
		    // interval is in seconds, so "3600" gives 3,600,000 ms; the int product holds only up
		    // to 2,147,483 seconds.
		    int intervalInMillis = Integer.parseInt(interval) * 1000;
		    
		    int parsedType = processType(in_game_type);
		    
		    // The first trigger time is now plus the given seconds.
		    c.add(Calendar.SECOND, sec);
		    
		    
		    Intent intent = new Intent(theContext, NotificationPoster.class);
	        intent.putExtra("type", "" + parsedType);
	        intent.putExtra("notification_type", "" + in_game_type);
	        intent.putExtra("title", title);
	        intent.putExtra("message", message);
	        intent.putExtra("activity", unityActivity.getClass().getName());
	        intent.putExtra("locCollectText", locCollectText);
	        intent.putExtra("locIgnoreText", locIgnoreText);
	        
	        if (gameData != null) {
	        	intent.putExtra("gameData", gameData);
	        }

	        // Action and request code both use parsedType, so each id has its own PendingIntent.
	        // With FLAG_UPDATE_CURRENT, a later post that draws the same id replaces the earlier
	        // extras, and scheduling it replaces that alarm.
	        intent.setAction("actionName" + parsedType);
	        PendingIntent pIntent = PendingIntent.getBroadcast(unityActivity.getApplicationContext(), parsedType, intent, PendingIntent.FLAG_UPDATE_CURRENT);
	        
	        if(repeatNotif){
		        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), intervalInMillis, pIntent);
	        } else {
	        	// From API 19, plain set may be deferred by the system, so setExact keeps one-off
	        	// notifications on time.
	        	if (android.os.Build.VERSION.SDK_INT >= 19) {
	        		alarmManager.setExact(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pIntent);
	        	} else {
			        alarmManager.set(AlarmManager.RTC_WAKEUP, c.getTimeInMillis(), pIntent);	        		
	        	}
	        }
		}
	}
	
	//map the in-game type to a random id within that type's range of 150
	private int processType(int tipo){
		int returnParam = 0;
		
		switch (tipo) {
		case 1:
			// Math.random() * 150 truncates to 0–149. Example: type 1 with a draw of 0.42 gives 63
			// + 9000 = 9063. Unlisted types return 0.
			returnParam = (int)(Math.random() * 150) + 9000;
			break;
		case 2:
			returnParam = (int)(Math.random() * 150) + 8000;
			break;
		case 6:
			returnParam = (int)(Math.random() * 150) + 3000;
			break;
		case 8:
			returnParam = (int)(Math.random() * 150) + 5000;
			break;
		default:
			break;
		}
		return returnParam;
	}
	
	//will cancel notifications based upon type & repeating
	public void cancelNotification(String type, String title, String message, String repeats) {
		int tipoInt = Integer.parseInt(type);
		int repeatInt = Integer.parseInt(repeats);
		
		if(repeatInt > 0){ //cancel all the alarms/intents if we're repeating -- for this specific type
			cancelMultiple(tipoInt);
		} else {
			// Posting drew a random id in the type's range of 150, which starts at a whole
			// thousand, so each id of that range is looked up.
			int first = processType(tipoInt) / 1000 * 1000;
			// Example: type 2 yields some id in 8000–8149, so first is 8000 and ids 8000 to 8149
			// are checked; an unlisted type yields 0 and checks ids 0 to 149.
			for (tipoInt = first; tipoInt < first + 150; tipoInt++) {
				Intent intent = new Intent(theContext, NotificationPoster.class);
				intent.putExtra("type", "" + tipoInt);
				intent.putExtra("title", title);
				intent.putExtra("message", message);
				intent.putExtra("activity", unityActivity.getClass().getName());
				intent.setAction("actionName" + tipoInt);
				// Intent matching ignores extras, so the action and request code decide the match;
				// FLAG_NO_CREATE only looks up and never creates.
				PendingIntent displayIntent = PendingIntent.getBroadcast(theContext, tipoInt, intent, PendingIntent.FLAG_NO_CREATE);

				//null when no matching pending intent exists
				if (displayIntent != null) {
					AlarmManager alarmManager = (AlarmManager) theContext.getSystemService(theContext.ALARM_SERVICE);
					alarmManager.cancel(displayIntent);
					// Cancelling the PendingIntent as well means a later FLAG_NO_CREATE lookup for
					// this id returns null.
					displayIntent.cancel();
				}
			}
		}
	}
	
	//used to cancel all of a particular in-game type of intent
	//since we process the 'type' in the to-be-posted range, we need to process it here to cancel in the correct range
	public void cancelMultiple(int tipo){
		NotificationManager notificationManager = (NotificationManager) theContext.getSystemService(theContext.NOTIFICATION_SERVICE);
		switch(tipo){
			// The upper bounds are exclusive, so ids 9000 to 9150 are cancelled here, which covers
			// every id processType can return for the type.
			case 1: cancelIntervalNotifications(9000, 9151);
				break;
			case 2: cancelIntervalNotifications(8000, 8151);
				break;
			case 6: cancelIntervalNotifications(3000, 3151);
				break;
			case 8: cancelIntervalNotifications(5000, 5151);
				break;
			default:
				break;
		}
	}
	public void disableNotifications() {
		notificationsEnabled = false;
		Log.i(TAG, "Disabling all notifications");

		NotificationManager notificationManager = (NotificationManager) theContext.getSystemService(theContext.NOTIFICATION_SERVICE);

		//Save preference
		SharedPreferences sp = this.theContext.getSharedPreferences(this.theContext.getPackageName(), 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(NOTIFICATIONS_ENABLED_PREF, notificationsEnabled);
		editor.commit();

		Log.i(TAG, "Finished disabling all notifications");
	}

	//cancel all range of notifications
	private void cancelIntervalNotifications(int first,int last){
		Intent intentstop; 
		  PendingIntent senderstop;
		  AlarmManager alarmManagerstop;
		for(int i=first; i<last;i++){
			
			intentstop = new Intent(theContext, NotificationPoster.class);
			intentstop.setAction("actionName" + i);
			// FLAG_UPDATE_CURRENT returns the existing PendingIntent or creates an equal one, so
			// cancel removes any alarm scheduled with this action and request code.
			senderstop = PendingIntent.getBroadcast(unityActivity.getApplicationContext(), i, intentstop, PendingIntent.FLAG_UPDATE_CURRENT);
			alarmManagerstop = (AlarmManager) theContext.getSystemService(theContext.ALARM_SERVICE);
			alarmManagerstop.cancel(senderstop);
		}
		
	}

	public void enableNotifications() {
		notificationsEnabled = true;
		// Writes true under the same key the poster reads, so alarms that fire later post again.
		SharedPreferences sp = theContext.getSharedPreferences(theContext.getPackageName(), 0);
		SharedPreferences.Editor editor = sp.edit();
		editor.putBoolean(NOTIFICATIONS_ENABLED_PREF, true);
		editor.commit();

		Log.i(TAG, "Enabling all notifications");
	}

	@Override
	public void onResume() {}
	@Override
	public void onPause() {}
	@Override
	public void onDestroy() {}
	
	private void setTheContext(Context ctx){
		this.theContext = ctx;
	}
}
