/*
 * Launches SplashActivity and checks what it writes to the default shared preferences before it
 * opens the dashboard. The first launch sets the starting coins and daily allowances from
 * RewardValues and stores the privacy URL; later launches keep the coins, and the allowances reset
 * only when the stored last-use date is another day. A country lookup that fails leaves "US"
 * stored.
 */
package com.bravinix.money;

import static com.bravinix.money.TestSupport.coins;
import static com.bravinix.money.TestSupport.idle;
import static com.bravinix.money.TestSupport.nextStartedName;
import static com.bravinix.money.TestSupport.prefs;
import static com.bravinix.money.TestSupport.start;
import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import defpackage.RewardValues;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * 400 ms of looper time lets the splash screen finish its delayed work, including starting the
     * dashboard.
     */
    private void launch() {
        start(SplashActivity.class);
        idle(400);
    }

    @Test
    public void firstLaunchGrantsCoinsResetsTheDayAndOpensTheDashboard() {
        launch();
        assertEquals(RewardValues.startingCoins, coins());
        assertEquals(RewardValues.dailyScratchCards, prefs().getInt("scratch_left", -1));
        assertEquals(RewardValues.dailySpins, prefs().getInt("spin_left", -1));
        assertEquals(RewardValues.dailyEggs, prefs().getInt("egg_left", -1));
        assertEquals(RewardValues.freeSlots, prefs().getInt("free_slot", -1));
        assertEquals(APP_Dash.class.getName(), nextStartedName());
        assertEquals("https://example.com/privacy", prefs().getString("privacy_url", null));
    }

    @Test
    public void laterLaunchKeepsCoinsAndTheSameDayKeepsTheAllowances() {
        launch();
        // Values the second launch must leave alone on the same day.
        prefs().edit().putInt("main_coins", 7).putInt("spin_left", 1).putInt("scratch_left", 2).commit();
        launch();
        assertEquals(7, coins());
        assertEquals(1, prefs().getInt("spin_left", -1));
        assertEquals(2, prefs().getInt("scratch_left", -1));
    }

    @Test
    public void aNewDayResetsTheAllowances() {
        launch();
        // A last-use date long past makes the next launch count as a new day, so
        // scratch_daily_count of 9 must drop back to 0.
        prefs().edit().putString("app_last_use", "01-Jan-2000").putInt("spin_left", 0).putInt("egg_left", 0)
                .putInt("scratch_daily_count", 9).commit();
        launch();
        assertEquals(RewardValues.dailySpins, prefs().getInt("spin_left", -1));
        assertEquals(RewardValues.dailyEggs, prefs().getInt("egg_left", -1));
        assertEquals(0, prefs().getInt("scratch_daily_count", -1));
    }

    @Test
    public void aFailedCountryLookupStoresUs() {
        // "IN" is stored first so that a change to "US" can only come from the failed lookup.
        prefs().edit().putString("country", "IN").commit();
        launch();
        // The request fails here (no network); Volley answers from its own threads.
        for (int i = 0; i < 100 && !"US".equals(prefs().getString("country", "")); i++) {
            idle(100);
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being swallowed.
                throw new AssertionError(e);
            }
        }
        assertEquals("US", prefs().getString("country", ""));
    }
}
