/*
 * Follows one redemption through the detail and number screens. The detail screen shows the
 * balance against the cost of the option selected in RedeemOptions, and its button opens the
 * number screen. There a ten-digit number brings up a congratulations dialog, and coins are
 * deducted only when that dialog's done button is pressed, which also opens the dashboard and
 * finishes the number screen. A short number is refused with a toast and changes nothing.
 */
package com.bravinix.money;

import static com.bravinix.money.TestSupport.coins;
import static com.bravinix.money.TestSupport.failingAds;
import static com.bravinix.money.TestSupport.idle;
import static com.bravinix.money.TestSupport.nextStarted;
import static com.bravinix.money.TestSupport.nextStartedName;
import static com.bravinix.money.TestSupport.prefs;
import static com.bravinix.money.TestSupport.start;
import static com.bravinix.money.TestSupport.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import defpackage.RedeemOptions;

@RunWith(RobolectricTestRunner.class)
public class RedeemDetailTest {

    @Test
    public void aTenDigitNumberRedeemsTheChosenOptionAndReturnsToTheDashboard() {
        prefs().edit().putInt("main_coins", 400000).commit();
        // The cost is read from the option at RedeemOptions.selectedIndex, the one the screen
        // shows, so the test follows whichever option is selected.
        int cost = RedeemOptions.OPTIONS.get(RedeemOptions.selectedIndex).getCoins();
        RedeemDetailActivity detail = start(RedeemDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RedeemDetailActivity.class));
        // The label reads balance, a slash, then the cost.
        assertEquals("400000 / " + cost, ((TextView) detail.findViewById(R.id.coins)).getText().toString());

        detail.findViewById(R.id.redeemDetailButton).performClick();
        Intent next = nextStarted();
        assertEquals(RedeemNumberActivity.class.getName(), next.getComponent().getClassName());
        RedeemNumberActivity number = start(RedeemNumberActivity.class, next);

        // Five digits are refused: a toast, no dialog and the balance untouched.
        submit(number, R.id.numberInput, "98765", R.id.submitNumberButton);
        assertEquals("Enter Valid Number", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(400000, coins());

        submit(number, R.id.numberInput, "9876543210", R.id.submitNumberButton);
        Dialog congrats = ShadowDialog.getLatestDialog();
        assertTrue(congrats.isShowing());
        // The deduction waits for done, so all 400000 coins are still there while the dialog
        // shows.
        assertEquals(400000, coins());
        congrats.findViewById(R.id.done).performClick();
        // Lets the work posted by done run before the balance and the started screen are checked.
        idle(10);
        assertEquals(400000 - cost, coins());
        assertEquals(APP_Dash.class.getName(), nextStartedName());
        assertFalse(congrats.isShowing());
        assertTrue(number.isFinishing());

        // Back leaves even when no ad can be shown.
        detail.exitAd = failingAds(detail);
        // With the exit ad failing, back must still finish the detail screen.
        detail.onBackPressed();
        assertTrue(detail.isFinishing());
    }
}
