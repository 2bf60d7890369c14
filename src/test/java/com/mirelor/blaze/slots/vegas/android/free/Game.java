/*
 * Gives each test a fresh static state and helpers to drive and observe the game. freshProcess
 * runs before every test and clears the singletons the tests depend on. launch builds the activity
 * up to resumed, and the other helpers read Robolectric's shadow alarm manager, notification
 * manager, started-activity queue and shared preferences. Tests call launch before rewardText,
 * because that helper reads through the game controller, which launch sets.
 */
package com.mirelor.blaze.slots.vegas.android.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import com.renbevo.helpers.ActivityHelper;
import com.renbevo.plugins.AppIndexingPlugin;
import com.renbevo.plugins.LoadingDialogPlugin;
import com.renbevo.plugins.LocalNotificationsPlugin;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.lang.reflect.Field;

/**
 * Base of the tests: each starts as a new process would, then launches UnityPlayerActivity as
 * Android does.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class Game {
    /**
     * The Robolectric application context, shared by the preference, alarm and notification
     * helpers.
     */
    protected final Context app = RuntimeEnvironment.getApplication();
    /**
     * Null until launch; each launch, and Play's relaunches, replace it, and the helpers always
     * act on the latest activity.
     */
    protected ActivityController<UnityPlayerActivity> game;

    /** Robolectric keeps one class loader for all tests, and with it the plugins' singletons. */
    @Before
    public void freshProcess() throws Exception {
        // Only these four singletons are cleared; every other plugin keeps the object an earlier
        // test created.
        for (Class<?> type : new Class<?>[] {ActivityHelper.class, LoadingDialogPlugin.class,
                LocalNotificationsPlugin.class, AppIndexingPlugin.class}) {
            field(type, "instance").set(null, null);
        }
        // The flag is static, so it is reset to true; otherwise a test that disabled notifications
        // would leave them off for the next test.
        field(LocalNotificationsPlugin.class, "notificationsEnabled").set(null, true);
    }

    protected UnityPlayerActivity launch() {
        // Runs create, start and resume in that order, so every plugin has had onCreate, onStart
        // and onResume before the test continues; a second call builds a new activity without
        // destroying the previous one.
        game = Robolectric.buildActivity(UnityPlayerActivity.class).create().start().resume();
        return game.get();
    }

    protected ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    /** Fires every scheduled alarm, as AlarmManager does when it is due. */
    protected void fireAlarms() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            alarms().fireAlarm(alarm);
        }
        // Idling then runs the work the fired alarms queued on the main looper, so their
        // broadcasts have been handled on return.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The activity that what was just sent started, if any. */
    protected Intent openedGame() {
        // Idling first lets a just-sent PendingIntent's broadcast run and record its
        // startActivity; the result is null when nothing was started, and reading it removes it
        // from the queue.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf((Application) app).getNextStartedActivity();
    }

    protected ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    protected SharedPreferences prefs(String name) {
        return app.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    protected String rewardText() {
        return ((TextView) game.get().findViewById(R.id.rewardText)).getText().toString();
    }

    /**
     * Opens a private field by reflection; set(null, value) is used only on static fields.
     */
    protected static Field field(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }
}
