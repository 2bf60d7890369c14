/*
 * Replays a script of steps against the launched game and prints its visible state after each one.
 * play reads the file named by the steps system property, trims each non-blank line, runs it
 * through step, drains the main looper and calls show. step handles lifecycle words, alarm firing
 * and notification taps itself, and passes any other line to call, which invokes a method on a
 * plugin or helper singleton by reflection, as the game's C# does. show prints the overlay's
 * reward text, each scheduled alarm, each posted notification and the number of indexed actions.
 */
package com.mirelor.blaze.slots.vegas.android.free;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.google.android.gms.appindexing.AppIndex;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlarmManager;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: plays Android and the game's C# code around UnityPlayerActivity.
 * mvn -q test -Dtest=Play -Dsteps=FILE launches the activity, then runs FILE's lines (README).
 */
public class Play extends Game {

    @Test
    public void play() throws Exception {
        launch();
        System.out.println("> launch");
        show();
        // Without -Dsteps the property is null, and Paths.get throws before any step runs.
        for (String line : Files.readAllLines(Paths.get(System.getProperty("steps")))) {
            if (!line.trim().isEmpty()) {
                System.out.println("> " + line.trim());
                step(line.trim());
                // Idle after every step so queued work has run before show reads the views.
                shadowOf(Looper.getMainLooper()).idle();
                show();
            }
        }
    }

    private void step(String line) throws Exception {
        switch (line) {
            case "tap": game.get().findViewById(R.id.tap).performClick(); break;
            case "pause": game.pause(); break;
            case "resume": game.resume(); break;
            case "stop": game.stop(); break;
            case "start": game.restart(); break;
            case "destroy": game.destroy(); break;
            case "launch": launch(); break;
            case "alarms": fireAlarms(); break;
            case "open": case "collect": case "dismiss":
                List<Notification> posted = notifications().getAllNotifications();
                // Only the most recently posted notification is acted on.
                Notification newest = posted.isEmpty() ? null : posted.get(posted.size() - 1);
                // open needs only a posted notification; collect and dismiss also need action
                // buttons, otherwise the step is reported and skipped.
                if (newest == null || (!line.equals("open") && newest.actions == null)) {
                    System.out.println("  no notification with that action is shown");
                    break;
                }
                // The reminder's buttons are added as Ignore then Collect, so collect sends index
                // 1 and dismiss sends index 0.
                PendingIntent sent = line.equals("open") ? newest.contentIntent : newest.actions[line.equals("collect") ? 1 : 0].actionIntent;
                sent.send();
                Intent opened = openedGame();
                if (opened != null) {
                    // singleTask: a live game gets the intent, a finished one is launched with it
                    if (game.get().isDestroyed()) {
                        // Building with the opened intent makes it the new activity's launch
                        // intent, and the old controller is replaced.
                        game = Robolectric.buildActivity(UnityPlayerActivity.class, opened).create().start().resume();
                    } else {
                        // newIntent delivers the intent to the live activity's onNewIntent, which
                        // reaches every plugin.
                        game.newIntent(opened);
                    }
                    System.out.println("  game opened with " + opened.getExtras());
                }
                break;
            default: call(line);
        }
    }

    /** What the game's C# does through AndroidJavaObject: instance().method(args). */
    private void call(String line) throws Exception {
        // For "LocalNotificationsPlugin.cancelNotification 2|||1", dot is 24, space ends the
        // method name, and the split gives ["2", "", "", "1"]; limit -1 keeps trailing empty
        // strings, so "x|" gives two arguments.
        int dot = line.indexOf('.');
        int space = line.indexOf(' ') < 0 ? line.length() : line.indexOf(' ');
        // A line with no space has no arguments, and the method name runs to the end of the line.
        String[] args = space == line.length() ? new String[0] : line.substring(space + 1).split("\\|", -1);
        Class<?> type;
        try {
            // The plugins package is tried first, so a helpers class with the same simple name is
            // never reached; a line with no dot makes substring(0, -1) throw.
            type = Class.forName("com.renbevo.plugins." + line.substring(0, dot));
        } catch (ClassNotFoundException e) {
            type = Class.forName("com.renbevo.helpers." + line.substring(0, dot));
        }
        // The target class must have a static no-argument instance(); invoking it creates the
        // singleton if it does not exist yet.
        Object target = type.getMethod("instance").invoke(null);
        for (Method method : type.getMethods()) {
            // A method matches by name and argument count only; if several match, the first one
            // getMethods lists is called.
            if (method.getName().equals(line.substring(dot + 1, space)) && method.getParameterCount() == args.length) {
                Object[] values = new Object[args.length];
                for (int i = 0; i < args.length; i++) {
                    // Only int parameters are parsed: "7" becomes 7 for an int and stays "7" for a
                    // String.
                    values[i] = method.getParameterTypes()[i] == int.class ? (Object) Integer.parseInt(args[i]) : args[i];
                }
                Object result = method.invoke(target, values);
                // void methods print nothing; any other method prints its result, null included.
                if (method.getReturnType() != void.class) {
                    System.out.println("  returned: " + result);
                }
                return;
            }
        }
        // Reached when no public method has that name and argument count.
        throw new IllegalArgumentException("no such step: " + line);
    }

    private void show() {
        // The overlay is found by its view tag; when it is present, its reward text and the tap
        // button's visibility are printed.
        View overlay = game.get().getWindow().getDecorView().findViewWithTag("loadingDialogView");
        if (overlay == null) {
            System.out.println("  loading overlay: gone");
        } else {
            boolean button = game.get().findViewById(R.id.tap).getVisibility() == View.VISIBLE;
            System.out.println("  reward text: " + rewardText().replace("\n", " ") + (button ? " [tap button shown]" : ""));
        }
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms().getScheduledAlarms()) {
            Intent intent = shadowOf(alarm.operation).getSavedIntent();
            // Adding 999 before the integer division rounds up: an alarm due in 59001 ms prints
            // 60s, and one due in 1 ms prints 1s.
            System.out.println("  alarm in " + (alarm.getTriggerAtMs() - System.currentTimeMillis() + 999) / 1000 + "s"
                    + (alarm.getIntervalMs() > 0 ? ", every " + alarm.getIntervalMs() / 1000 + "s" : "")
                    + ": id " + intent.getStringExtra("type") + ", " + intent.getStringExtra("title"));
        }
        for (Notification posted : notifications().getAllNotifications()) {
            List<CharSequence> actions = new ArrayList<CharSequence>();
            for (int i = 0; posted.actions != null && i < posted.actions.length; i++) {
                actions.add(posted.actions[i].title);
            }
            System.out.println("  notification: " + posted.extras.getCharSequence(Notification.EXTRA_TITLE) + " / "
                    + posted.extras.getCharSequence(Notification.EXTRA_TEXT) + (actions.isEmpty() ? "" : " " + actions));
        }
        System.out.println("  actions indexed: " + AppIndex.AppIndexApi.indexed().size());
    }
}
