/*
 * Launches the activity and checks how it sets up the plugins and what it does for them. A launch
 * must show the player and store the locale, give ActivityHelper twenty plugins bound to the
 * activity, and add app-index actions that stopping removes again. Recorder plugins, added before
 * launch, log every callback into one shared list, which shows the order in which ActivityHelper
 * relays callbacks. A last check reads the build log ActivityHelper exposes to the game.
 */
package com.mirelor.blaze.slots.vegas.android.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.gms.appindexing.Action;
import com.google.android.gms.appindexing.AppIndex;
import com.google.android.gms.common.api.GoogleApiClient;
import com.renbevo.helpers.ActivityHelper;
import com.renbevo.plugins.AppIndexingPlugin;
import com.renbevo.plugins.UnityPlugin;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

public class UnityPlayerActivityTest extends Game {

    @Test
    @Config(qualifiers = "fr-rFR")
    public void launchShowsThePlayerAndTheOverlayAndCreatesEveryPlugin() throws Exception {
        UnityPlayerActivity activity = launch();

        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0) instanceof UnityPlayer);
        // The fr-rFR qualifier gives language fr and country FR, stored under i18n as "fr-FR"; the
        // de case below shows that a missing country leaves only the language.
        assertEquals("fr-FR", prefs(app.getPackageName()).getString("i18n", null));
        List<?> plugins = (List<?>) field(ActivityHelper.class, "plugins").get(ActivityHelper.instance());
        // freshProcess cleared ActivityHelper, so these twenty are only the plugins registered
        // during this launch.
        assertEquals(20, plugins.size());
        for (Object plugin : plugins) {
            // Every plugin's onCreate received the launched activity, read from the base class's
            // field.
            assertSame(activity, field(UnityPlugin.class, "unityActivity").get(plugin));
        }
        assertEquals("Tap for credits: 0", rewardText());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tap).getVisibility());
    }

    @Test
    @Config(qualifiers = "de")
    public void aLocaleWithNoCountryStoresTheBareLanguage() {
        launch();
        assertEquals("de", prefs(app.getPackageName()).getString("i18n", null));
    }

    @Test
    public void everyCallbackReachesThePluginsInRegistrationOrder() {
        List<String> calls = new ArrayList<String>();
        // Added to the new ActivityHelper before launch; the expected list shows that they still
        // receive onCreate and every later callback.
        ActivityHelper.instance().addPlugin(new Recorder("a", calls));
        ActivityHelper.instance().addPlugin(new Recorder("b", calls));

        UnityPlayerActivity activity = launch();
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onNewIntent(new Intent());
        activity.onRequestPermissionsResult(2, new String[0], new int[0]);
        activity.findViewById(R.id.tap).performClick();
        // Chained on the controller in lifecycle order, after the direct calls above.
        game.pause().stop().destroy();

        List<String> expected = new ArrayList<String>();
        // For each callback a comes before b, and every callback finishes on both plugins before
        // the next begins.
        for (String callback : new String[] {"onCreate", "onStart", "onResume", "onActivityResult", "onNewIntent",
                "onRequestPermissionsResult", "onClick", "onPause", "onStop", "onDestroy"}) {
            expected.add("a " + callback);
            expected.add("b " + callback);
        }
        assertEquals(expected, calls);
    }

    @Test
    public void startIndexesTheAppAndEachMachineAndStopEndsThem() throws Exception {
        // The index outlives a single test, so the checks compare against its content before
        // launch.
        List<Action> before = AppIndex.AppIndexApi.indexed();
        launch();

        List<Action> indexed = AppIndex.AppIndexApi.indexed();
        Uri appUri = Uri.parse("android-app://com.mirelor.blaze.slots.vegas.android.free/superlucky/slots.app.example");
        // The launch adds exactly 53 actions, including the app-level entry checked next.
        assertEquals(before.size() + 53, indexed.size());
        assertTrue(indexed.contains(Action.newAction(Action.TYPE_VIEW, "Slots Blaze",
                Uri.parse("http://slots.app.example/app"), appUri)));
        assertTrue(indexed.contains(Action.newAction(Action.TYPE_VIEW, "Slots Blaze - DollaBillz",
                Uri.parse("http://slots.app.example/?g=eyJ2Ijo1LCJleHBpcmVzIjosInNjZW5lIjoiRG9sbGFCaWxseiJ9"), appUri)));

        game.pause().stop();
        // After stop the index equals its pre-launch content, so every action the launch added has
        // been removed.
        assertEquals(before, AppIndex.AppIndexApi.indexed());
        // The plugin's private client, read by reflection, must have been disconnected by stop.
        assertFalse(((GoogleApiClient) field(AppIndexingPlugin.class, "mClient").get(AppIndexingPlugin.instance())).isConnected());
    }

    @Test
    public void theGameGetsTheBuildLog() {
        launch();
        String log = ActivityHelper.instance().getGitHubLog();
        // The log must begin with a fixed first entry and contain exactly twenty newline-separated
        // lines.
        assertTrue(log.startsWith("52c83e7 Merge remote-tracking branch"));
        assertEquals(20, log.split("\n").length);
    }

    /**
     * Overrides every callback, onCreate included, without calling super, so it never stores the
     * activity and only records its TAG and the callback name.
     */
    private static class Recorder extends UnityPlugin {
        private final List<String> calls;

        Recorder(String name, List<String> calls) {
            TAG = name;
            this.calls = calls;
        }

        @Override public void onCreate(Activity activity, UnityPlayer player) { calls.add(TAG + " onCreate"); }
        @Override public void onStart() { calls.add(TAG + " onStart"); }
        @Override public void onResume() { calls.add(TAG + " onResume"); }
        @Override public void onPause() { calls.add(TAG + " onPause"); }
        @Override public void onStop() { calls.add(TAG + " onStop"); }
        @Override public void onDestroy() { calls.add(TAG + " onDestroy"); }
        @Override public void onClick(View v) { calls.add(TAG + " onClick"); }
        @Override public void onActivityResult(int requestCode, int resultCode, Intent data) { calls.add(TAG + " onActivityResult"); }
        @Override public void onNewIntent(Intent intent) { calls.add(TAG + " onNewIntent"); }
        @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            calls.add(TAG + " onRequestPermissionsResult");
        }
    }
}
