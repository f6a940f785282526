/*
 * Drives the more-menu screen Game_More under Robolectric by clicking its tiles and checking which
 * screen the app asks to start next, read from the application's started-activity queue through
 * TestSupport. Tiles that lead to another screen must replace the menu, so the menu is expected to
 * be finishing afterwards, while feedback, share and privacy leave it open. The version label and
 * the back button are checked too, including a back press while the interstitial ad fails at once.
 */
package com.bravinix.money;

import static com.bravinix.money.TestSupport.dialogText;
import static com.bravinix.money.TestSupport.failingAds;
import static com.bravinix.money.TestSupport.idle;
import static com.bravinix.money.TestSupport.nextStarted;
import static com.bravinix.money.TestSupport.nextStartedName;
import static com.bravinix.money.TestSupport.prefs;
import static com.bravinix.money.TestSupport.press;
import static com.bravinix.money.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
    private static final String STORE = "https://play.google.com/store/apps/details?id=com.bravinix.money";

    /**
     * Clicks the tile, runs 10 ms of the main looper so any work the click posted has happened,
     * then pops the next started intent, which is null when nothing was started.
     */
    private Intent click(Game_More menu, int tile) {
        menu.findViewById(tile).performClick();
        idle(10);
        return nextStarted();
    }

    @Test
    public void eachTileOpensItsScreenInPlaceOfTheMenu() {
        // tiles and screens are parallel arrays: index i pairs a tile with the activity it must
        // open, so both need the same order and length.
        int[] tiles = {R.id.main_DailyBonus, R.id.main_WheelSpin, R.id.main_MatchThree, R.id.main_Eggs,
                R.id.layout2, R.id.layout3};
        Class<?>[] screens = {APP_Daily.class, APP_Spin.class, APP_MatchThree.class, APP_Egg.class,
                Game_Tokens.class, Game_Users.class};
        for (int i = 0; i < tiles.length; i++) {
            // A fresh menu each round, since the previous one is already finishing after its
            // click.
            Game_More menu = start(Game_More.class);
            assertEquals(screens[i].getName(), click(menu, tiles[i]).getComponent().getClassName());
            assertTrue(screens[i].getSimpleName(), menu.isFinishing());
        }
    }

    @Test
    public void feedbackShareAndPrivacyOpenTheStorePageTheChooserAndThePrivacyPage() {
        // The privacy entry opens whatever URL is stored under privacy_url, so it is seeded before
        // the menu starts.
        prefs().edit().putString("privacy_url", "https://example.com/privacy").commit();
        Game_More menu = start(Game_More.class);

        // Feedback starts nothing at first: it shows a rating dialog, and the store page opens
        // only after its positive button.
        assertEquals(null, click(menu, R.id.layout4));
        assertTrue(dialogText().startsWith("Rate us: "));
        press(AlertDialog.BUTTON_POSITIVE);
        Intent store = nextStarted();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals(STORE, store.getDataString());

        Intent chooser = click(menu, R.id.layout5);
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps the real SEND intent in EXTRA_INTENT, and that intent's text must
        // carry the store link.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains(STORE));

        Intent page = click(menu, R.id.layout6);
        assertEquals(Intent.ACTION_VIEW, page.getAction());
        assertEquals("https://example.com/privacy", page.getDataString());
        // None of the feedback, share or privacy entries closes the menu.
        assertFalse(menu.isFinishing());
    }

    @Test
    public void theVersionLabelIsFilledInAndBackClosesTheMenu() {
        Game_More menu = start(Game_More.class);
        idle(10);
        assertEquals("V 1.0", ((TextView) menu.findViewById(R.id.textView55)).getText().toString());

        menu.findViewById(R.id.main_back).performClick();
        assertTrue(menu.isFinishing());
        // Back finishes the menu without starting any other screen.
        assertEquals(null, nextStartedName());

        menu = start(Game_More.class);
        // Swapping in ads that fail immediately checks that back still finishes instead of waiting
        // for an ad to close.
        menu.interstitialAds = failingAds(menu);
        menu.findViewById(R.id.main_back).performClick();
        assertTrue("back leaves when the ad fails", menu.isFinishing());
    }
}
