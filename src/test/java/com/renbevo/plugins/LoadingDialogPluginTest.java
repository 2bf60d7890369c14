/*
 * Drives the tap-for-credits overlay through its tap button and checks the totals kept in the
 * tap4CreditsPrefs preferences. Each tap adds 1000 credits, and a tap made once the total is over
 * the limit locks tapping for eight hours and resets the total. A lock survives a relaunch and
 * counts down. After the game claims the taps, or after hide, further taps add nothing.
 */
package com.renbevo.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.view.View;

import com.mirelor.blaze.slots.vegas.android.free.Game;
import com.mirelor.blaze.slots.vegas.android.free.R;

import org.junit.Test;

public class LoadingDialogPluginTest extends Game {

    private SharedPreferences kept() {
        return prefs("tap4CreditsPrefs");
    }

    private View tapButton() {
        return game.get().findViewById(R.id.tap);
    }

    @Test
    public void eachTapAddsCreditsAndKeepsTheTotal() {
        launch();
        tapButton().performClick();
        tapButton().performClick();

        // Two taps at 1000 credits each give 2000, both on screen and in the kept total.
        assertEquals("Tap for credits: 2000", rewardText());
        assertEquals(2000, kept().getInt("creditsFromTaps", -1));
    }

    /** The limit is checked against the kept total before the tap, so the tap after it locks. */
    @Test
    public void theTapAfterTheLimitLocksTappingForEightHours() {
        // At 10000000 the first tap is still allowed and brings the total to 10001000; the second
        // tap then finds it over the limit.
        kept().edit().putInt("creditsFromTaps", 10000000).commit();
        launch();
        tapButton().performClick();
        assertEquals(10001000, kept().getInt("creditsFromTaps", -1));

        tapButton().performClick();
        assertEquals(View.INVISIBLE, tapButton().getVisibility());
        assertTrue(rewardText().matches("All Tapped Out: \nGet More in (8:00:00|7:59:5\\d) hrs"));
        // Locking hides the button, shows eight hours minus the time already passed, and resets
        // the kept total to 0.
        assertEquals(0, kept().getInt("creditsFromTaps", -1));

        // A new launch reads the stored lock, so the button stays hidden and the countdown has
        // fallen below 8:00:00.
        launch();
        assertEquals(View.INVISIBLE, tapButton().getVisibility());
        assertTrue(rewardText().matches("All Tapped Out: \nGet More in 7:59:5\\d hrs"));
    }

    @Test
    public void aLockHoldsForLessThanEightHoursAndCountsDown() {
        // the launch must take less than the 900 ms of margin
        long now = System.currentTimeMillis();
        // Locked 9015 s (2:30:15) ago minus 900 ms, so eight hours leave 19785.9 s less the launch
        // time; that shows as 5:29:45 while the launch takes less than 900 ms.
        kept().edit().putString("timeTapsLocked", "" + (now - (2 * 3600 + 30 * 60 + 15) * 1000L + 900)).commit();
        launch();
        assertEquals("All Tapped Out: \nGet More in 5:29:45 hrs", rewardText());

        // A lock at least eight hours old no longer counts, and no stored lock time also means
        // unlocked.
        kept().edit().putString("timeTapsLocked", "" + (now - 8 * 3600 * 1000L)).commit();
        assertFalse(LoadingDialogPlugin.instance().isLocked());
        kept().edit().remove("timeTapsLocked").commit();
        assertFalse(LoadingDialogPlugin.instance().isLocked());
    }

    @Test
    public void theGameClaimsTheTapsAndLaterTapsAddNothing() {
        launch();
        tapButton().performClick();
        tapButton().performClick();

        // getTaps returns the total as a string and hides the tap button.
        assertEquals("2000", LoadingDialogPlugin.instance().getTaps());
        assertEquals(View.INVISIBLE, tapButton().getVisibility());
        // A click after the claim changes neither the text nor the kept total.
        tapButton().performClick();
        assertEquals("Tap for credits: 2000", rewardText());
        assertEquals(2000, kept().getInt("creditsFromTaps", -1));
    }

    @Test
    public void hideRemovesTheOverlayAndLaterTapsAddNothing() {
        launch();
        // The view is kept from before hide, because afterwards the overlay is no longer in the
        // window.
        View tap = tapButton();
        tap.performClick();

        LoadingDialogPlugin.instance().hide();
        assertNull(game.get().getWindow().getDecorView().findViewWithTag("loadingDialogView"));
        tap.performClick();
        // Only the tap before hide counted, so the total stays at 1000.
        assertEquals(1000, kept().getInt("creditsFromTaps", -1));
    }
}
