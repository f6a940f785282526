/*
 * Exercises the wheel screen APP_Spin. A turn uses one free spin from spin_left or, with none
 * left, costs RewardValues.SPIN_COST coins, and while the wheel turns further taps spend nothing
 * and back only shows a toast. When the wheel stops a dialog names the prize, which is checked
 * against the rewardwheelvalue array and credited. After a free spin the button reads WAIT beside
 * a countdown, and a positive spin_wait_time found on opening keeps it waiting until that count
 * reaches 0.
 */
package com.bravinix.money;

import static com.bravinix.money.TestSupport.coins;
import static com.bravinix.money.TestSupport.dialog;
import static com.bravinix.money.TestSupport.dialogText;
import static com.bravinix.money.TestSupport.idle;
import static com.bravinix.money.TestSupport.prefs;
import static com.bravinix.money.TestSupport.press;
import static com.bravinix.money.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import defpackage.RewardValues;

@RunWith(RobolectricTestRunner.class)
public class SpinTest {

    /** Lets the wheel stop, closes the result dialog and returns the prize it named. */
    private static int landAndClose() {
        // 6.5 seconds of looper time lets the wheel stop and its result dialog show.
        idle(6500);
        String text = dialogText();
        int prize = 0;
        if (!text.startsWith("Better luck next time")) {
            assertTrue(text, text.matches("Congratulations: You get \\d+ Pt\\."));
            // Stripping every non-digit from "Congratulations: You get 250 Pt." leaves 250, which
            // must also be one of the wheel's listed values.
            prize = Integer.parseInt(text.replaceAll("\\D", ""));
            List<String> wheel = Arrays.asList(RuntimeEnvironment.getApplication().getResources()
                    .getStringArray(R.array.rewardwheelvalue));
            assertTrue(text, wheel.contains(String.valueOf(prize)));
        }
        press(DialogInterface.BUTTON_POSITIVE);
        // A further 600 ms runs what the positive button posted.
        idle(600);
        return prize;
    }

    @Test
    public void aFreeSpinTurnsTheWheelAndCreditsWhereItLands() {
        prefs().edit().putInt("spin_left", 2).putInt("main_coins", 100).commit();
        APP_Spin spin = start(APP_Spin.class);

        spin.findViewById(R.id.spin_button).performClick();
        // One second in, the wheel is still turning, so the second tap must spend nothing.
        idle(1000);
        spin.findViewById(R.id.spin_button).performClick();
        // Only the first tap took a spin: 2 became 1.
        assertEquals("a tap while it turns spends nothing", 1, prefs().getInt("spin_left", -1));
        assertEquals(100, coins());
        spin.findViewById(R.id.back).performClick();
        assertEquals("Please wait till wheel is spinning..", ShadowToast.getTextOfLatestToast());
        assertFalse(spin.isFinishing());

        int prize = landAndClose();
        assertEquals(100 + prize, coins());
        TextView button = spin.findViewById(R.id.spin_button);
        assertEquals("WAIT", button.getText().toString());
        assertFalse(button.isEnabled());
        // After the turn the label counts down to the next spin.
        assertTrue(((TextView) spin.findViewById(R.id.textView9)).getText().toString().startsWith("Next spin in "));
        spin.findViewById(R.id.back).performClick();
        assertTrue(spin.isFinishing());
    }

    @Test
    public void paidSpinsCostSpinCostAndNeedThatMuch() {
        prefs().edit().putInt("spin_left", 0).putInt("main_coins", RewardValues.SPIN_COST - 1).commit();
        APP_Spin spin = start(APP_Spin.class);
        // A tap on music shows a dialog titled "Spin Game", closed before the spin is tried.
        spin.findViewById(R.id.music).performClick();
        assertTrue(dialogText().startsWith("Spin Game: "));
        press(DialogInterface.BUTTON_POSITIVE);

        spin.findViewById(R.id.spin_button).performClick();
        // One coin short of SPIN_COST is refused with a dialog.
        assertEquals("Oops: Not enough Coins", dialogText());
        AlertDialog refusal = dialog();
        press(DialogInterface.BUTTON_POSITIVE);
        idle(6500);
        // The latest dialog is still the refusal after a full turn's time, so no result dialog
        // appeared and the wheel never turned.
        assertSame("the wheel must not turn", refusal, dialog());
        assertEquals(RewardValues.SPIN_COST - 1, coins());

        prefs().edit().putInt("main_coins", RewardValues.SPIN_COST).commit();
        spin.findViewById(R.id.spin_button).performClick();
        // Exactly SPIN_COST leaves 0, taken as the wheel starts.
        assertEquals(0, coins());
        assertTrue(spin.isRunning);
        int prize = landAndClose();
        // Starting from 0, the balance now equals the prize.
        assertEquals(prize, coins());
        assertEquals(0, prefs().getInt("spin_left", -1));
        // With spin_left at 0 the no-spin text is shown.
        assertEquals(View.VISIBLE, spin.findViewById(R.id.no_spin_text).getVisibility());
    }

    @Test
    public void reopeningDuringTheWaitKeepsTheButtonWaitingUntilTheCountdownEnds() {
        // A stored spin_wait_time of 3 counts down to 0 within 3.5 seconds of looper time, after
        // which the button reads SPIN and is enabled.
        prefs().edit().putInt("spin_left", 2).putInt("spin_wait_time", 3).commit();
        APP_Spin spin = start(APP_Spin.class);
        TextView button = spin.findViewById(R.id.spin_button);
        assertEquals("WAIT", button.getText().toString());
        assertFalse(button.isEnabled());

        idle(3500);
        assertEquals("SPIN", button.getText().toString());
        assertTrue(button.isEnabled());
        assertEquals(0, prefs().getInt("spin_wait_time", -1));
    }
}
