/*
 * Checks the seven-day check-in screen, APP_Daily, against shared preferences. Each test seeds
 * keys such as main_coins, the day_N flags and daily_check_in_date, then opens the screen through
 * TestSupport.start and taps a day's layout. It then reads the dialog text, the balance and the
 * saved flags. The tests cover claiming day one only once a day, claiming days in order one per
 * calendar day, and a finished week being cleared on the next day's visit.
 */
package com.bravinix.money;

import static com.bravinix.money.TestSupport.coins;
import static com.bravinix.money.TestSupport.dialogText;
import static com.bravinix.money.TestSupport.failingAds;
import static com.bravinix.money.TestSupport.prefs;
import static com.bravinix.money.TestSupport.press;
import static com.bravinix.money.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import defpackage.RewardValues;

@RunWith(RobolectricTestRunner.class)
public class DailyTest {

    /**
     * DAYS[n - 1] is day n's layout, so tap(screen, 1) clicks day_1_linear_layout.
     */
    private static final int[] DAYS = {R.id.day_1_linear_layout, R.id.day_2_linear_layout, R.id.day_3_linear_layout,
            R.id.day_4_linear_layout, R.id.day_5_linear_layout, R.id.day_6_linear_layout, R.id.day_7_linear_layout};

    private static void tap(APP_Daily screen, int day) {
        screen.findViewById(DAYS[day - 1]).performClick();
    }

    /** True when a dialog opened since the test began says this. */
    private static boolean shown(String message) {
        // getShownDialogs holds every dialog shown so far, not just the latest, so a message from
        // an earlier dialog still counts.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AlertDialog && message.contentEquals(shadowOf((AlertDialog) d).getMessage())) {
                return true;
            }
        }
        return false;
    }

    private static boolean day(int n) {
        return prefs().getBoolean("day_" + n, false);
    }

    @Test
    public void theFirstVisitClaimsDayOneAndOnlyOnceThatDay() {
        prefs().edit().putInt("main_coins", 100).commit();
        APP_Daily screen = start(APP_Daily.class);

        tap(screen, 1);
        assertEquals("Congratulations: You get " + RewardValues.day1Points + " Pt.", dialogText());
        assertEquals(100 + RewardValues.day1Points, coins());
        assertTrue(day(1));
        // The date is compared as today formatted with dd-MMM-yyyy in the default locale, the same
        // pattern as the stored value.
        assertEquals(new SimpleDateFormat("dd-MMM-yyyy").format(new Date()), prefs().getString("daily_check_in_date", ""));
        press(DialogInterface.BUTTON_POSITIVE);

        tap(screen, 2);
        assertTrue(shown("Please come back tomorrow"));
        // A second tap on day 1 the same day must not pay again; the balance check below covers
        // both taps.
        tap(screen, 1);
        // Reopened the same day, the claim still stands.
        tap(start(APP_Daily.class), 2);
        assertEquals(100 + RewardValues.day1Points, coins());
        assertFalse(day(2));

        // Back leaves even when no ad can be shown.
        screen.adManager = failingAds(screen);
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }

    @Test
    public void daysGoInOrderOneADay() {
        prefs().edit().putInt("main_coins", 100).commit();
        // With no day claimed yet, day 2 is refused and the balance stays at 100.
        tap(start(APP_Daily.class), 2);
        assertEquals("Oops: Something wrong.", dialogText());
        assertEquals(100, coins());
        assertFalse(day(2));

        // A check-in dated in the past with day 1 done stands for a later day, so day 2 can now be
        // claimed.
        prefs().edit().putString("daily_check_in_date", "01-Jan-2000").putBoolean("today_checked_in", true)
                .putBoolean("day_1", true).commit();
        tap(start(APP_Daily.class), 2);
        assertEquals("Congratulations: You get " + RewardValues.day2Points + " Pt.", dialogText());
        assertEquals(100 + RewardValues.day2Points, coins());
        assertTrue(day(2));
    }

    @Test
    public void aCompletedWeekStartsOverTheNextDay() {
        // All seven days are done and the last check-in was on a past date. Opening the screen
        // must clear every flag and enable every day.
        SharedPreferences.Editor edit = prefs().edit().putInt("main_coins", 100)
                .putString("daily_check_in_date", "01-Jan-2000").putBoolean("today_checked_in", true);
        for (int n = 1; n <= 7; n++) {
            edit.putBoolean("day_" + n, true);
        }
        edit.commit();
        APP_Daily screen = start(APP_Daily.class);
        for (int n = 1; n <= 7; n++) {
            assertFalse("day " + n, day(n));
            assertTrue("day " + n, screen.findViewById(DAYS[n - 1]).isEnabled());
        }

        // After the reset day 1 pays again: with RewardValues' starting values, 100 + 1000 = 1100
        // coins.
        tap(screen, 1);
        assertEquals(100 + RewardValues.day1Points, coins());
        assertTrue(day(1));
    }
}
