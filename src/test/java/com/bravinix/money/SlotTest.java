/*
 * Plays the three-reel slot screen APP_MatchThree through a free turn, a paid turn and an offline
 * attempt. A turn either uses one stored free slot or costs 4000 coins, disables both pay buttons
 * while the reels run, and after they stop shows a dialog naming the prize, which is credited to
 * main_coins. The expected prize is derived from the reels' final items, so the checks hold
 * wherever the reels land. Back is refused with a toast while the reels turn, and without a
 * network connection nothing is spent.
 */
package com.bravinix.money;

import static com.bravinix.money.TestSupport.coins;
import static com.bravinix.money.TestSupport.dialogText;
import static com.bravinix.money.TestSupport.idle;
import static com.bravinix.money.TestSupport.prefs;
import static com.bravinix.money.TestSupport.press;
import static com.bravinix.money.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import com.bravinix.money.matchmachine.WheelView;

@RunWith(RobolectricTestRunner.class)
public class SlotTest {

    /**
     * Reads the item a reel stopped on from its WheelView.
     */
    private static int reel(APP_MatchThree slot, int id) {
        return ((WheelView) slot.findViewById(id)).getCurrentItem();
    }

    /**
     * True only when both the free and the coin buttons are enabled, the idle state between turns.
     */
    private static boolean payEnabled(APP_MatchThree slot) {
        return slot.findViewById(R.id.main_freeslot).isEnabled() && slot.findViewById(R.id.layout_coins).isEnabled();
    }

    /** Lets the reels stop, checks the dialog against them, closes it and returns the prize. */
    private static int stopAndClose(APP_MatchThree slot) {
        // Six seconds of looper time is allowed for all three reels to stop and the result dialog
        // to show.
        idle(6000);
        int a = reel(slot, R.id.slot_1);
        int b = reel(slot, R.id.slot_2);
        int c = reel(slot, R.id.slot_3);
        // Three equal items pay 10000, any pair 4000, otherwise 0; for reels 3, 3, 7 the prize is
        // 4000.
        int prize = a == b && b == c ? 10000 : a == b || a == c || b == c ? 4000 : 0;
        String expected = prize == 0 ? "Oops: Better luck next time!" : "Congratulations: You got " + prize + " points!";
        // The reel values lead the failure message so a mismatch shows which combination came up.
        assertEquals("reels " + a + b + c, expected, dialogText());
        press(DialogInterface.BUTTON_POSITIVE);
        return prize;
    }

    @Test
    public void aFreeSlotTurnsTheReelsAndCreditsTheirMatch() {
        prefs().edit().putInt("free_slot", 2).putInt("main_coins", 100).commit();
        APP_MatchThree slot = start(APP_MatchThree.class);

        slot.findViewById(R.id.main_freeslot).performClick();
        // Each free turn takes one from free_slot, 2 becoming 1, and the label shows the new
        // count.
        assertEquals(1, prefs().getInt("free_slot", -1));
        assertEquals("FREE (1)", ((TextView) slot.findViewById(R.id.textView30)).getText().toString());
        assertFalse(slot.findViewById(R.id.main_freeslot).isEnabled());
        assertFalse(slot.findViewById(R.id.layout_coins).isEnabled());

        int prize = stopAndClose(slot);
        // The prize is added to the 100 coins already stored.
        assertEquals(100 + prize, coins());
        assertTrue(payEnabled(slot));
        slot.onBackPressed();
        assertTrue(slot.isFinishing());
    }

    @Test
    public void coinsPayOnlyAboveFourThousandAndBackWaitsForTheReels() {
        prefs().edit().putInt("free_slot", 0).putInt("main_coins", 4000).commit();
        APP_MatchThree slot = start(APP_MatchThree.class);

        slot.findViewById(R.id.main_freeslot).performClick();
        // With free_slot at 0 the free button spends nothing and starts no turn.
        assertEquals(0, prefs().getInt("free_slot", -1));
        slot.findViewById(R.id.layout_coins).performClick();
        // 4000 coins is refused, so a paid turn needs more than 4000.
        assertEquals("you have not enoughe coin", ShadowToast.getTextOfLatestToast());
        assertEquals(4000, coins());
        assertFalse(slot.isRunning);
        idle(6000);
        // No dialog after the full stopping time proves no reels turned.
        assertNull("no reels turned, no result", ShadowAlertDialog.getLatestDialog());
        assertTrue(payEnabled(slot));

        prefs().edit().putInt("main_coins", 4001).commit();
        slot.findViewById(R.id.layout_coins).performClick();
        // 4001 - 4000 = 1 left.
        assertEquals(1, coins());
        assertFalse(payEnabled(slot));
        // Half a second in, the reels are still turning, so back only shows a toast.
        idle(500);
        slot.onBackPressed();
        assertEquals("Please wait till slot is running..", ShadowToast.getTextOfLatestToast());
        assertFalse(slot.isFinishing());

        int prize = stopAndClose(slot);
        assertEquals(1 + prize, coins());
        assertTrue(payEnabled(slot));
    }

    @Test
    public void offlineTheReelsStayAndNothingIsPaid() {
        prefs().edit().putInt("free_slot", 2).putInt("main_coins", 5000).commit();
        APP_MatchThree slot = start(APP_MatchThree.class);
        // Clearing the active network makes the connectivity check fail before anything is spent.
        shadowOf(slot.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);

        slot.findViewById(R.id.main_freeslot).performClick();
        assertEquals("Check Your Internet Connection...", ShadowToast.getTextOfLatestToast());
        assertEquals("FREE (2)", ((TextView) slot.findViewById(R.id.textView30)).getText().toString());
        slot.findViewById(R.id.layout_coins).performClick();
        // Neither button spent a free slot or coins while offline.
        assertEquals(2, prefs().getInt("free_slot", -1));
        assertEquals(5000, coins());
        assertTrue(payEnabled(slot));
    }
}
