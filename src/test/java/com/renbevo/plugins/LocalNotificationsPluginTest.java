/*
 * Drives LocalNotificationsPlugin and the broadcast classes behind it through Robolectric's alarm
 * and notification shadows. postNotification schedules an alarm whose saved intent carries the
 * notification's id, type, texts and game data. Firing the alarm lets NotificationPoster post the
 * notification, and sending one of its intents reaches the receiver, which either reopens the game
 * or only removes the notification. Ids are read back from each alarm, and every notification type
 * maps into its own id range.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;

import com.mirelor.blaze.slots.vegas.android.free.Game;
import com.mirelor.blaze.slots.vegas.android.free.UnityPlayerActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

public class LocalNotificationsPluginTest extends Game {

    /**
     * Arguments in order: type, title, message, delay in seconds, repeat flag, interval in
     * seconds, game data, collect text and ignore text, all as strings.
     */
    private void post(String type, String seconds, String repeat, String interval) {
        LocalNotificationsPlugin.instance().postNotification(type, "Title " + type, "Message " + type, seconds,
                repeat, interval, "data", "Collect", "Ignore");
    }

    private static Intent sent(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent();
    }

    private static int id(ScheduledAlarm alarm) {
        // The alarm's intent stores the notification id as a string under "type"; the game's type
        // goes under notification_type.
        return Integer.parseInt(sent(alarm).getStringExtra("type"));
    }

    /** What a due reminder's alarm hands NotificationPoster, with a fixed id. */
    private Notification postReminder(int id) {
        // Calls the poster directly rather than through an alarm, so the id is fixed; with these
        // extras the posted notification has action buttons.
        new NotificationPoster().onReceive(app, new Intent(app, NotificationPoster.class).putExtra("type", "" + id)
                .putExtra("notification_type", "1").putExtra("title", "Bonus").putExtra("message", "Collect it")
                .putExtra("gameData", "data").putExtra("locCollectText", "Collect").putExtra("locIgnoreText", "Ignore"));
        return notifications().getNotification(id);
    }

    @Test
    public void postNotificationSetsAnExactOrARepeatingAlarmForItsType() {
        launch();
        long now = System.currentTimeMillis();
        post("1", "60", "false", "0");
        post("2", "3600", "true", "86400");

        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(2, scheduled.size());
        // A 60 s delay triggers one minute ahead, within a second of slack; repeat "false" leaves
        // the interval at 0.
        assertEquals(now + 60000, scheduled.get(0).getTriggerAtMs(), 1000);
        assertEquals(0, scheduled.get(0).getIntervalMs());
        // Type 1 ids fall in 9000 to 9149, and type 2 ids in 8000 to 8149.
        assertTrue(id(scheduled.get(0)) >= 9000 && id(scheduled.get(0)) < 9150);
        assertEquals("1", sent(scheduled.get(0)).getStringExtra("notification_type"));
        assertEquals("Title 1", sent(scheduled.get(0)).getStringExtra("title"));
        assertEquals("data", sent(scheduled.get(0)).getStringExtra("gameData"));

        assertEquals(now + 3600000, scheduled.get(1).getTriggerAtMs(), 1000);
        // The 86400 s interval is stored as 86,400,000 ms.
        assertEquals(86400000, scheduled.get(1).getIntervalMs());
        assertTrue(id(scheduled.get(1)) >= 8000 && id(scheduled.get(1)) < 8150);
    }

    @Test
    public void typesSixAndEightMapIntoTheirRangesAndOthersToZero() {
        launch();
        post("6", "60", "false", "0");
        post("8", "120", "false", "0");
        post("3", "180", "false", "0");

        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        // Type 6 ids fall in 3000 to 3149, and type 8 ids in 5000 to 5149.
        assertTrue(id(scheduled.get(0)) >= 3000 && id(scheduled.get(0)) < 3150);
        assertTrue(id(scheduled.get(1)) >= 5000 && id(scheduled.get(1)) < 5150);
        // Type 3 has no range, so its id is exactly 0.
        assertEquals(0, id(scheduled.get(2)));
    }

    /** Nothing stored for NOTIFICATIONS_ENABLED_PREF here, which counts as enabled. */
    @Test
    public void aDueAlarmPostsTheNotificationAndOnlyAReminderGetsActions() {
        launch();
        post("2", "60", "false", "0");
        fireAlarms();

        Notification posted = notifications().getAllNotifications().get(0);
        assertEquals("Title 2", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Message 2", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals(Notification.PRIORITY_DEFAULT, posted.priority);
        // A non-reminder is posted at default priority and without action buttons.
        assertNull(posted.actions);

        Notification reminder = postReminder(9001);
        // A reminder is posted at maximum priority, with Ignore as the first action and Collect as
        // the second.
        assertEquals(Notification.PRIORITY_MAX, reminder.priority);
        assertEquals("Ignore", reminder.actions[0].title.toString());
        assertEquals("Collect", reminder.actions[1].title.toString());
    }

    @Test
    public void collectOrTheBodyOpensTheGameAndDismissOnlyRemovesTheNotification() throws Exception {
        launch();
        postReminder(9001).actions[1].actionIntent.send();
        Intent opened = openedGame();
        assertEquals(UnityPlayerActivity.class.getName(), opened.getComponent().getClassName());
        // The opened intent carries the receiver's extras: the id, the type, the chosen action and
        // the game data.
        assertEquals(9001, opened.getIntExtra("notificationId", 0));
        assertEquals("1", opened.getStringExtra("notification_type"));
        assertEquals("collect", opened.getStringExtra("localNotificationAction"));
        assertEquals("data", opened.getStringExtra("gameData"));
        // Collecting also removes the notification.
        assertNull(notifications().getNotification(9001));

        postReminder(9002).actions[0].actionIntent.send();
        // Dismiss opens nothing but still removes the notification.
        assertNull(openedGame());
        assertNull(notifications().getNotification(9002));

        post("2", "60", "false", "0");
        fireAlarms();
        // Tapping the body of a plain notification opens the game without an action extra and
        // clears the notification.
        notifications().getAllNotifications().get(0).contentIntent.send();
        opened = openedGame();
        assertEquals("2", opened.getStringExtra("notification_type"));
        assertNull(opened.getStringExtra("localNotificationAction"));
        assertEquals(0, notifications().size());
    }

    @Test
    public void cancellingATypeCancelsItsAlarmsRepeatingOrNot() {
        launch();
        post("2", "60", "true", "60");
        post("8", "120", "true", "60");
        post("6", "180", "false", "0");

        LocalNotificationsPlugin.instance().cancelNotification("2", "", "", "1");
        // Each cancel removes only the named type's alarm, repeating or not: three alarms become
        // two, then one.
        assertEquals(2, alarms().getScheduledAlarms().size());
        LocalNotificationsPlugin.instance().cancelNotification("6", "", "", "0");
        assertEquals(1, alarms().getScheduledAlarms().size());
        // The one alarm left is type 8's.
        assertEquals("8", sent(alarms().getScheduledAlarms().get(0)).getStringExtra("notification_type"));
    }

    @Test
    public void whileDisabledNothingIsScheduledOrPosted() {
        launch();
        post("2", "60", "false", "0");
        LocalNotificationsPlugin.instance().disableNotifications();
        // Disabling stores false under NOTIFICATIONS_ENABLED_PREF in the package-named
        // preferences; the alarm already scheduled stays.
        assertFalse(prefs(app.getPackageName()).getBoolean(LocalNotificationsPlugin.NOTIFICATIONS_ENABLED_PREF, true));

        post("8", "60", "false", "0");
        // Posting while disabled schedules nothing, so only the earlier alarm remains.
        assertEquals(1, alarms().getScheduledAlarms().size());
        fireAlarms();
        // The earlier alarm still fires, but nothing is posted while notifications are disabled.
        assertEquals(0, notifications().size());

        LocalNotificationsPlugin.instance().enableNotifications();
        assertTrue(prefs(app.getPackageName()).getBoolean(LocalNotificationsPlugin.NOTIFICATIONS_ENABLED_PREF, false));
        post("8", "60", "false", "0");
        assertEquals(1, alarms().getScheduledAlarms().size());
    }
}
