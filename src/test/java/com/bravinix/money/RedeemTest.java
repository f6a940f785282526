/*
 * Walks the redeem flow from Game_Tokens through Game_SelectTokens to Game_ProcessTokens, with
 * mode and amount handed along as intent extras. The stored country picks the mode: "IN" leads to
 * a phone-number request and "US" to an email request. Game_SelectTokens shows how many coins are
 * missing when the balance is short, and then its button only closes it; otherwise it opens the
 * process screen. A valid entry deducts the amount once, as the confirmation dialog appears, while
 * an invalid one leaves the balance alone.
 */
package com.bravinix.money;

import static com.bravinix.money.TestSupport.coins;
import static com.bravinix.money.TestSupport.dialog;
import static com.bravinix.money.TestSupport.dialogText;
import static com.bravinix.money.TestSupport.failingAds;
import static com.bravinix.money.TestSupport.idle;
import static com.bravinix.money.TestSupport.nextStarted;
import static com.bravinix.money.TestSupport.prefs;
import static com.bravinix.money.TestSupport.press;
import static com.bravinix.money.TestSupport.start;
import static com.bravinix.money.TestSupport.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    /** Game_Tokens with the country stored, then a click on the 500k option: the intent it starts. */
    private Intent choose500k(String country) {
        // Stored before start so the screen sees the country while it sets up.
        prefs().edit().putString("country", country).commit();
        Game_Tokens tokens = start(Game_Tokens.class);
        // The screen's own lookup may have answered already; the click reads the country anew.
        prefs().edit().putString("country", country).commit();
        tokens.findViewById(R.id.option500k).performClick();
        return nextStarted();
    }

    @Test
    public void inIndiaAPhoneNumberRedeemsTheChosenAmountOnce() {
        prefs().edit().putInt("main_coins", 600000).commit();
        Intent select = choose500k("IN");
        assertEquals(Game_SelectTokens.class.getName(), select.getComponent().getClassName());
        assertEquals("paytm", select.getStringExtra("mode"));
        assertEquals("500000", select.getStringExtra("money"));

        Game_SelectTokens selectScreen = start(Game_SelectTokens.class, select);
        Button redeem = selectScreen.findViewById(R.id.redeemButton);
        // With 600000 coins against a cost of 500000 the button offers to redeem; when coins are
        // short it only closes, as the next test shows.
        assertEquals("Redeem", redeem.getText().toString());
        redeem.performClick();
        Intent process = nextStarted();
        assertEquals(Game_ProcessTokens.class.getName(), process.getComponent().getClassName());
        assertEquals("paytm", process.getStringExtra("mode"));
        // The amount arrives at the select screen as the String "500000" but is passed on to the
        // process screen as an int extra.
        assertEquals(500000, process.getIntExtra("money", 0));

        Game_ProcessTokens processScreen = start(Game_ProcessTokens.class, process);
        // A five-digit number gets a field error, no dialog and no deduction.
        submit(processScreen, R.id.input, "98765", R.id.submitButton);
        assertEquals("Enter valid number", ((EditText) processScreen.findViewById(R.id.input)).getError().toString());
        assertNull(dialog());
        assertEquals(600000, coins());

        submit(processScreen, R.id.input, "9876543210", R.id.submitButton);
        assertEquals("Congratulations: Your request is registered successfully.", dialogText());
        // 600000 - 500000 = 100000, taken when the dialog shows, not when it is dismissed.
        assertEquals(100000, coins());
        press(AlertDialog.BUTTON_POSITIVE);
        assertTrue(processScreen.isFinishing());
        // Dismissing the dialog finishes the screen without deducting a second time.
        assertEquals(100000, coins());
    }

    @Test
    public void tooFewCoinsShowsWhatIsMissingAndTheButtonOnlyCloses() {
        prefs().edit().putInt("main_coins", 420000).commit();
        Game_SelectTokens selectScreen = start(Game_SelectTokens.class, choose500k("IN"));
        // 500000 - 420000 = 80000 missing.
        assertEquals("You need 80000 more.", ((TextView) selectScreen.findViewById(R.id.statusText)).getText().toString());
        selectScreen.findViewById(R.id.redeemButton).performClick();
        assertTrue(selectScreen.isFinishing());
        // Nothing is started: with too few coins the button only finishes the screen.
        assertNull(nextStarted());
    }

    @Test
    public void outsideIndiaAnEmailAddressIsAskedAndChecked() {
        // Exactly the cost, so the redemption is allowed and leaves 0.
        prefs().edit().putInt("main_coins", 500000).commit();
        Intent select = choose500k("US");
        assertEquals("other", select.getStringExtra("mode"));
        Game_SelectTokens selectScreen = start(Game_SelectTokens.class, select);
        selectScreen.findViewById(R.id.redeemButton).performClick();
        Game_ProcessTokens processScreen = start(Game_ProcessTokens.class, nextStarted());

        // "a.b@mail" is refused with a toast, while an address with an upper-case first letter and
        // a multi-part domain holding a hyphen and a digit passes.
        submit(processScreen, R.id.input, "a.b@mail", R.id.submitButton);
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
        assertNull(dialog());
        assertEquals(500000, coins());

        submit(processScreen, R.id.input, "A.b@mail.my-site2.com", R.id.submitButton);
        assertEquals("Congratulations: Your request is registered successfully.", dialogText());
        assertEquals(0, coins());

        // Back leaves both screens even when no ad can be shown.
        processScreen.exitAd = failingAds(processScreen);
        // Each screen must finish on back even though its exit ad fails.
        processScreen.onBackPressed();
        assertTrue(processScreen.isFinishing());
        selectScreen.exitAd = failingAds(selectScreen);
        selectScreen.onBackPressed();
        assertTrue(selectScreen.isFinishing());
    }
}
