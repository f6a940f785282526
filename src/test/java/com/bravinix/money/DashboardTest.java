/*
 * Drives the dashboard, APP_Dash, through its scratch card. Each test seeds the scratch counters
 * and balance in prefs and opens the screen. It drags synthetic touch events across
 * APP_Dash.scratchView, then checks the reward dialog, the credited balance, the saved counters
 * and the next card dealt. The reward text is read before scratching, because each new card rolls
 * its own. Other tests cover the bonus on the tenth scratch of a day, the free card when none are
 * left, and discarding a ticket. They also cover the tiles and balance that start other screens,
 * and that destroying the screen leaves nothing scheduled on the main looper.
 */
package com.bravinix.money;

import static com.bravinix.money.TestSupport.coins;
import static com.bravinix.money.TestSupport.dialog;
import static com.bravinix.money.TestSupport.dialogText;
import static com.bravinix.money.TestSupport.idle;
import static com.bravinix.money.TestSupport.nextStartedName;
import static com.bravinix.money.TestSupport.prefs;
import static com.bravinix.money.TestSupport.press;
import static com.bravinix.money.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import defpackage.ScratchCardView;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /** Seeds the counters and the balance, then opens the dashboard. */
    private static APP_Dash dashboard(int cardsLeft, int dailyCount, int balance) {
        // Both card counters get the same value, since a free count without a card left is forced
        // to 0, as the free-card test shows.
        prefs().edit().putInt("scratch_left", cardsLeft).putInt("scratch_card_free", cardsLeft)
                .putInt("scratch_daily_count", dailyCount).putInt("main_coins", balance).commit();
        return start(APP_Dash.class);
    }

    /** Drags a finger along the given rows of the card (fractions of its height), left to right and back. */
    private static void drag(View card, float... rows) {
        int w = card.getWidth();
        int h = card.getHeight();
        // The card must be laid out, because ScratchCardView marks no grid cell while its width or
        // height is 0.
        assertTrue("the card has no size", w > 0 && h > 0);
        // Every event gets the same time; the view reads only the action and the position.
        long t = SystemClock.uptimeMillis();
        // x = 1 keeps the finger just inside the left edge.
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 1, rows[0] * h, 0));
        for (int i = 0; i < rows.length; i++) {
            float y = rows[i] * h;
            // Each row is swept across the full width, even rows left to right and odd rows back.
            // Consecutive moves therefore join into one zigzag stroke, with a diagonal from each
            // row's end to the next row.
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, i % 2 == 0 ? 1 : w - 1, y, 0));
            card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, i % 2 == 0 ? w - 1 : 1, y, 0));
        }
        card.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 1, rows[rows.length - 1] * h, 0));
        // Lets the main looper run 250 ms of posted work, so a dialog opened by the scratch is
        // showing before the caller checks.
        idle(250);
    }

    private static void scratchAll(View card) {
        // The rows sit at the centres of the four quarters of the card's height, so each sweep
        // clears a band around one quarter.
        drag(card, 0.125f, 0.375f, 0.625f, 0.875f);
    }

    private static String shown(APP_Dash dash) {
        return ((TextView) dash.findViewById(R.id.ticketrewardtext)).getText().toString();
    }

    @Test
    public void scratchingACardCreditsTheShownRewardAndDealsTheNext() {
        APP_Dash dash = dashboard(3, 0, 5000);
        String reward = shown(dash);
        ScratchCardView card = APP_Dash.scratchView;

        // A stroke from (5,5) to (10,10) clears only a few cells near the corner of
        // ScratchCardView's 50 x 50 grid, far too little to reveal the card.
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        card.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0));
        idle(250);
        assertNull("a small scratch opens nothing", dialog());

        scratchAll(card);
        assertEquals("Congratulations: You get " + reward + " Pt!", dialogText());
        // Moves after the reveal must not open a second dialog.
        assertEquals("the hidden card takes no more scratches", 1, ShadowDialog.getShownDialogs().size());
        press(AlertDialog.BUTTON_POSITIVE);

        // For example, a shown reward of 800 brings the balance from 5000 to 5800.
        assertEquals(5000 + Integer.parseInt(reward), coins());
        // One card is used, so both counters drop from 3 to 2 and the daily count rises from 0 to
        // 1.
        assertEquals(2, prefs().getInt("scratch_left", -1));
        assertEquals(2, prefs().getInt("scratch_card_free", -1));
        assertEquals(1, prefs().getInt("scratch_daily_count", -1));
        // The progress bar follows the daily scratch count.
        assertEquals(1, dash.progressBar.getProgress());
        assertEquals("2", dash.scratchLeftText.getText().toString());
        // The next card: one fresh scratch layer over a newly rolled reward.
        assertNotSame(card, APP_Dash.scratchView);
        assertEquals(1, dash.scratchContainer.getChildCount());
        assertSame(APP_Dash.scratchView, dash.scratchContainer.getChildAt(0));
        assertEquals(View.VISIBLE, APP_Dash.scratchView.getVisibility());
        assertEquals(dash.reward, shown(dash));
    }

    @Test
    public void theDailyBonusIsPaidOnTheTenthScratchOnly() {
        // Seeded with 9 scratches today, this card is the tenth, so a bonus dialog follows the
        // reward dialog.
        APP_Dash dash = dashboard(3, 9, 5000);
        String reward = shown(dash);
        scratchAll(APP_Dash.scratchView);
        press(AlertDialog.BUTTON_POSITIVE);
        String text = dialogText();
        assertTrue(text, text.startsWith("Congratulations: "));
        assertTrue(text, text.contains(" reward tokens added for 10 flips today."));
        // The bonus is the number between the 17 characters of "Congratulations: " and the next
        // space.
        int bonus = Integer.parseInt(text.substring("Congratulations: ".length(), text.indexOf(' ', 17)));
        assertTrue(bonus >= 500 && bonus <= 1500);
        // The balance holds both the card's reward and the bonus.
        assertEquals(5000 + Integer.parseInt(reward) + bonus, coins());
        assertEquals(10, dash.progressBar.getProgress());

        // Seeded with 10, this card is the eleventh, so only its reward is paid.
        dash = dashboard(3, 10, 5000);
        reward = shown(dash);
        scratchAll(APP_Dash.scratchView);
        AlertDialog rewardDialog = dialog();
        press(AlertDialog.BUTTON_POSITIVE);
        // The latest dialog is still the reward dialog, so no bonus dialog opened after it.
        assertSame("no bonus dialog after the 10th", rewardDialog, dialog());
        assertEquals(5000 + Integer.parseInt(reward), coins());
        assertEquals(11, prefs().getInt("scratch_daily_count", -1));
    }

    @Test
    public void withNoCardLeftTheFreeCardIsClaimedAndScratched() {
        // A free count left over without a card left is forced to 0.
        prefs().edit().putInt("scratch_left", 0).putInt("scratch_card_free", 2).putInt("main_coins", 5000).commit();
        APP_Dash dash = start(APP_Dash.class);
        assertEquals(0, prefs().getInt("scratch_card_free", -1));
        assertEquals(View.VISIBLE, dash.freeCardLayout.getVisibility());
        // With no card left, the scratch layer is hidden and the free-card layout takes its place.
        assertEquals(View.GONE, APP_Dash.scratchView.getVisibility());

        // The buy button claims the free card, which sets both counters to 1 and shows the scratch
        // layer.
        dash.findViewById(R.id.buy).performClick();
        assertEquals("Congratulations: You win one free scratch card.", dialogText());
        press(AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, prefs().getInt("scratch_left", -1));
        assertEquals(1, prefs().getInt("scratch_card_free", -1));
        assertEquals(View.GONE, dash.freeCardLayout.getVisibility());
        assertEquals(View.VISIBLE, APP_Dash.scratchView.getVisibility());
        assertFalse("the free card is claimed once", dash.findViewById(R.id.buy).isEnabled());

        // Scratching the free card uses it up and brings the free-card layout back.
        String reward = shown(dash);
        scratchAll(APP_Dash.scratchView);
        press(AlertDialog.BUTTON_POSITIVE);
        // The free card pays its shown reward like any other card.
        assertEquals(5000 + Integer.parseInt(reward), coins());
        // The free card is used up, so both counters return to 0 and the buy and discard buttons
        // work again.
        assertEquals(0, prefs().getInt("scratch_left", -1));
        assertEquals(0, prefs().getInt("scratch_card_free", -1));
        assertEquals(View.VISIBLE, dash.freeCardLayout.getVisibility());
        assertTrue(dash.findViewById(R.id.buy).isEnabled());
        assertTrue(dash.findViewById(R.id.discard).isEnabled());
    }

    @Test
    public void discardAsksFirstAndYesDealsANewTicket() {
        APP_Dash dash = dashboard(3, 0, 5000);
        String reward = shown(dash);
        ScratchCardView card = APP_Dash.scratchView;
        // From 29000 on a reward is 1..10, so a ticket rolled from now on differs from 500..1500.
        prefs().edit().putInt("main_coins", 30000).commit();

        dash.findViewById(R.id.discard).performClick();
        assertEquals("Discard ticket?: Get rid of the ticket\nAnd you will lose the reward of it.", dialogText());
        // No keeps the ticket: same reward, same scratch view.
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(reward, shown(dash));
        assertSame(card, APP_Dash.scratchView);

        dash.findViewById(R.id.discard).performClick();
        // Yes deals a new ticket, whose reward is rolled at the 30000 balance seeded above.
        press(AlertDialog.BUTTON_POSITIVE);
        int next = Integer.parseInt(shown(dash));
        assertTrue("new ticket " + next, next >= 1 && next <= 10);
        assertEquals(dash.reward, shown(dash));
        assertNotSame(card, APP_Dash.scratchView);
        assertTrue(dash.scratchContainer.indexOfChild(APP_Dash.scratchView) >= 0);
        assertEquals(View.VISIBLE, APP_Dash.scratchView.getVisibility());
        // Discarding costs nothing and uses no card: the balance stays 30000 and scratch_left
        // stays 3.
        assertEquals(30000, coins());
        assertEquals(3, prefs().getInt("scratch_left", -1));
    }

    @Test
    public void tilesBalanceAndInfoIconsOpenTheirScreensAndDialogs() {
        APP_Dash dash = dashboard(3, 0, 5000);
        dash.findViewById(R.id.custombutton1).performClick();
        // Each click only records the started intent under Robolectric, and nextStartedName reads
        // its class name.
        assertEquals(APP_MatchThree.class.getName(), nextStartedName());
        dash.findViewById(R.id.custombutton2).performClick();
        assertEquals(APP_Egg.class.getName(), nextStartedName());
        dash.findViewById(R.id.custombutton3).performClick();
        assertEquals(Game_More.class.getName(), nextStartedName());
        dash.findViewById(R.id.custombutton4).performClick();
        assertEquals(APP_Spin.class.getName(), nextStartedName());
        // The balance once lost its click to the shared listener, which has no branch for it.
        dash.findViewById(R.id.b_balance).performClick();
        assertEquals(Game_Tokens.class.getName(), nextStartedName());

        dash.findViewById(R.id.countinfo).performClick();
        assertEquals("Your daily scratch: expire by end of the day.", dialogText());
        press(AlertDialog.BUTTON_POSITIVE);
        // This view, looked up by raw resource id, must open the free-tokens dialog.
        dash.findViewById(2131296558).performClick();
        assertEquals("Free Tokens: Complete 10 scratch in single day and you will get lot's of free tokens.",
                dialogText());
    }

    @Test
    public void leavingTheDashboardEndsTheInfoIconsSwing() {
        // setup().destroy() takes the activity through its whole lifecycle and ends it.
        Robolectric.buildActivity(APP_Dash.class).setup().destroy();
        idle(5000);
        // A zero time for the next task means nothing is queued, so any repeating animation the
        // dashboard posted must stop when it is destroyed.
        assertEquals("nothing is left to run", Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }
}
