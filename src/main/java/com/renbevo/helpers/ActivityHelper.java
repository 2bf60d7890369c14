/*
 * Keeps one shared helper that owns an ordered list of Unity plugins and passes each activity
 * lifecycle event and callback on to them. The private constructor registers a fixed set of plugin
 * singletons. init records the activity, saves the device language tag in shared preferences and
 * then calls onCreate on every plugin. Each later on* method loops over the list in registration
 * order. init has to run before the other forwards, because plugins set up their state in
 * onCreate.
 */
package com.renbevo.helpers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;

import com.renbevo.plugins.AccountInfoPlugin;
import com.renbevo.plugins.AdIdPlugin;
import com.renbevo.plugins.AmplitudeExtensionPlugin;
import com.renbevo.plugins.AppIndexingPlugin;
import com.renbevo.plugins.AppRaterPlugin;
import com.renbevo.plugins.DeeplinkPlugin;
import com.renbevo.plugins.DeviceIdPlugin;
import com.renbevo.plugins.DeviceProperties;
import com.renbevo.plugins.FacebookPlugin;
import com.renbevo.plugins.GoogleAnalyticsPlugin;
import com.renbevo.plugins.GooglePlusOnePlugin;
import com.renbevo.plugins.HelpshiftPlugin;
import com.renbevo.plugins.InstalledAppsPlugin;
import com.renbevo.plugins.IntentPlugin;
import com.renbevo.plugins.LoadingDialogPlugin;
import com.renbevo.plugins.LocalNotificationsPlugin;
import com.renbevo.plugins.PinterestPlugin;
import com.renbevo.plugins.UnityPlugin;
import com.renbevo.plugins.contacts.ContactsPlugin;
import com.renbevo.plugins.gcm.RemoteNotificationPlugin;
import com.renbevo.plugins.webview.WebviewPlugin;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.Locale;

public class ActivityHelper {
    public static String TAG = "ActivityHelper";
    private String gameObjectName = "GAME_OBJECT_NAME";
    /**
     * Created lazily by instance(); every caller shares this object and therefore the same plugin
     * list.
     */
    private static ActivityHelper instance;
    private UnityPlayer unityPlayer;
    private Activity unityActivity;
    /**
     * Filled by the constructor and by addPlugin; every forwarded event walks it in the order the
     * plugins were added.
     */
    private ArrayList<UnityPlugin> plugins;
    private String githubLog = "52c83e7 Merge remote-tracking branch 'origin/Engine17.1' into Engine17.1\ndb510a7 VC - (BILL-307) Updated BILL app icons for android\naa01ca5 Added active hiearchy check in TournalentLabelToggle so that the coroutine doest not play unless the object is active--this particle component is used when the player is 'in the money'\nc79ce61 LA - [BILL-305] new rng behavior for new session spins, for billionaire only\n43c1838 LA - [BLAZE-224] bonus collect for slots blaze changed to 22 hours\n9be8074 CS - Hotfix for previous cherry-pick I made. SlotsApp.umbrellaGame doesn't exist on 17.1. Must use SlotsApp.GetUmbrellaGame() instead.\n4dba637 CS - [CHERRY PICK qa -> Engine17.1] LA - [DBL-691] ftux change : all ftux returned to ending after lev 6 except for the ftux dropoff feature which drops off from lev 6 to lev 12\n46260e0 MM - [SUPER-202]\n713c83a MM - [SUPER-201]\na4fd0c7 MM - several bugs\na06198c MM - [SUPER-188]\ne712e4e MM - [SUPER-186]\n970e759 GB - added events to SuperFree\n260da58 MM - [MEGA-153]\n50d47d4 MM - making new icons for blaze\n0e8d8a6 MM - [BILL-302]\nf4bca9f MM - [BLAZE-216]\n8756d8b MM - [EPIC-268]\n102da4f LA - [BILL-300] change ftux to last thru lev 12, but with diminishing effect after 6\nea879c0 LA - [BILL-299] removed 100 rng spins from bonus collect\n";

    /**
     * Registers twenty plugins; their order here decides which plugin sees each event first.
     */
    private ActivityHelper() {
        this.plugins = new ArrayList<UnityPlugin>();

        addPlugin(PinterestPlugin.instance());
        addPlugin(LocalNotificationsPlugin.instance());
        addPlugin(LoadingDialogPlugin.instance());
        addPlugin(IntentPlugin.instance());
        addPlugin(InstalledAppsPlugin.instance());
        addPlugin(HelpshiftPlugin.instance());
        addPlugin(GooglePlusOnePlugin.instance());
        addPlugin(RemoteNotificationPlugin.instance());
        addPlugin(GoogleAnalyticsPlugin.instance());
        addPlugin(DeviceProperties.instance());
        addPlugin(AccountInfoPlugin.instance());
        addPlugin(AdIdPlugin.instance());
        addPlugin(DeviceIdPlugin.instance());
        addPlugin(DeeplinkPlugin.instance());
        addPlugin(ContactsPlugin.instance());
        addPlugin(AppRaterPlugin.instance());
        addPlugin(AppIndexingPlugin.instance());
        addPlugin(AmplitudeExtensionPlugin.instance());
        addPlugin(WebviewPlugin.instance());
        addPlugin(FacebookPlugin.instance());
    }

    /**
     * The first call builds the helper and its plugin list; later calls return that same object.
     */
    public static ActivityHelper instance() {
        if (instance == null) {
            instance = new ActivityHelper();
        }
        return instance;
    }

    /**
     * Must be called before the lifecycle forwards, so that each plugin's onCreate runs before its
     * onStart, onResume and the rest.
     */
    public void init(Activity unityActivity, UnityPlayer unityPlayer) {
        this.unityActivity = unityActivity;

        // store i18n in shared preferences
        String language = Locale.getDefault().getLanguage();
        String country = Locale.getDefault().getCountry();

        // Builds tags such as "en-US" from language "en" and country "US"; with no country the tag
        // stays just "en".
        if (!country.equals("")) {
            language = language + "-" + country;
        }

        // save to shared preferences
        SharedPreferences prefs = unityActivity.getSharedPreferences(unityActivity.getPackageName(),
                Context.MODE_PRIVATE);
        // The single-space default applies only when no tag has been saved yet, so on a first run
        // it differs from the built tag and the tag gets written.
        String storedLanguage = prefs.getString("i18n", " ");

        // Writes only when the tag has changed, so repeat launches with the same locale skip the
        // write; commit blocks until the value is stored.
        if (!language.equals(storedLanguage)) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("i18n", language);
            editor.commit();
        }

        // init plugins
        for (UnityPlugin plugin : plugins) {
            // Runs after the locale tag is saved, so a plugin that reads "i18n" during onCreate
            // sees the current value.
            plugin.onCreate(this.unityActivity, unityPlayer);
        }
    }

    /**
     * This forward and those below pass their arguments unchanged to every plugin in registration
     * order. An exception thrown by one plugin ends the loop, so later plugins miss that event.
     */
    public void onClick(View v) {
        for (UnityPlugin plugin : plugins) {
            plugin.onClick(v);
        }
    }

    public void onDestroy() {
        for (UnityPlugin plugin : plugins) {
            plugin.onDestroy();
        }
    }

    public void onPause() {
        for (UnityPlugin plugin : plugins) {
            plugin.onPause();
        }
    }

    public void onResume() {
        for (UnityPlugin plugin : plugins) {
            plugin.onResume();
        }
    }

    public void onStart() {
        for (UnityPlugin plugin : plugins) {
            plugin.onStart();
        }
    }

    public void onStop() {
        for (UnityPlugin plugin : plugins) {
            plugin.onStop();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        for (UnityPlugin plugin : plugins) {
            plugin.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void onNewIntent(Intent intent) {
        for (UnityPlugin plugin : plugins) {
            plugin.onNewIntent(intent);
        }
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Logs once per call, not once per plugin.
        Log.i(TAG, "onRequestPermissionsResult");

        for (UnityPlugin plugin : plugins) {
            plugin.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Appends without checking for duplicates, so a plugin added twice gets every event twice. A
     * plugin added after init never gets onCreate but does get later events.
     */
    public void addPlugin(UnityPlugin plugin) {
        plugins.add(plugin);
    }

    /**
     * Returns the fixed text held in githubLog; nothing in this class changes it.
     */
    public String getGitHubLog() {
        return githubLog;
    }
}
