package com.bravinix.money;

import static com.bravinix.money.TestSupport.coins;
import static com.bravinix.money.TestSupport.idle;
import static com.bravinix.money.TestSupport.nextStarted;
import static com.bravinix.money.TestSupport.nextStartedName;
import static com.bravinix.money.TestSupport.prefs;
import static com.bravinix.money.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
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

    private static void submit(RedeemNumberActivity screen, String number) {
        ((EditText) screen.findViewById(R.id.numberInput)).setText(number);
        screen.findViewById(R.id.submitNumberButton).performClick();
        idle(10);
    }

    @Test
    public void aTenDigitNumberRedeemsTheChosenOptionAndReturnsToTheDashboard() {
        prefs().edit().putInt("main_coins", 400000).commit();
        int cost = RedeemOptions.OPTIONS.get(RedeemOptions.selectedIndex).getCoins();
        RedeemDetailActivity detail = start(RedeemDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RedeemDetailActivity.class));
        assertEquals("400000 / " + cost, ((TextView) detail.findViewById(R.id.coins)).getText().toString());

        detail.findViewById(R.id.redeemDetailButton).performClick();
        Intent next = nextStarted();
        assertEquals(RedeemNumberActivity.class.getName(), next.getComponent().getClassName());
        RedeemNumberActivity number = start(RedeemNumberActivity.class, next);

        submit(number, "98765");
        assertEquals("Enter Valid Number", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(400000, coins());

        submit(number, "9876543210");
        Dialog congrats = ShadowDialog.getLatestDialog();
        assertTrue(congrats.isShowing());
        assertEquals(400000, coins());
        congrats.findViewById(R.id.done).performClick();
        idle(10);
        assertEquals(400000 - cost, coins());
        assertEquals(APP_Dash.class.getName(), nextStartedName());
    }
}
