/*
 * Tests the egg screen, APP_Egg. Each test seeds the eggs left and the balance in prefs and taps
 * the egg shown in the container. It advances the main looper until the break animation ends, then
 * checks the reward dialog, the shown reward text, the credited balance and the egg counter. The
 * first test breaks an ordinary egg. The second starts with an empty basket: the no-egg view
 * grants one free egg, and breaking it empties the basket again.
 */
package com.bravinix.money;

import static com.bravinix.money.TestSupport.coins;
import static com.bravinix.money.TestSupport.dialogText;
import static com.bravinix.money.TestSupport.idle;
import static com.bravinix.money.TestSupport.prefs;
import static com.bravinix.money.TestSupport.press;
import static com.bravinix.money.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import defpackage.AnimationView;

@RunWith(RobolectricTestRunner.class)
public class EggTest {

    /** The egg that the container shows now. */
    private static View egg(APP_Egg screen) {
        ViewGroup container = screen.findViewById(R.id.egg_container);
        // Searching from the last child finds the topmost AnimationView, since later children are
        // drawn over earlier ones.
        for (int i = container.getChildCount() - 1; i >= 0; i--) {
            if (container.getChildAt(i) instanceof AnimationView) {
                return container.getChildAt(i);
            }
        }
        throw new AssertionError("no egg shown");
    }

    /** Breaks the shown egg, lets the animations end and returns the reward the dialog names. */
    private static int breakEgg(APP_Egg screen) {
        View egg = egg(screen);
        egg.performClick();
        // 500 ms in, the break is still running, so the second tap must start nothing. The next
        // 1700 ms let the animation finish and the dialog open.
        idle(500);
        egg.performClick(); // a tap during the break is ignored
        idle(1700);
        String text = dialogText();
        assertTrue(text, text.matches("Congratulations: You have earned \\d+ Pt"));
        // Every non-digit is removed, so "You have earned 700 Pt" gives 700.
        int reward = Integer.parseInt(text.replaceAll("\\D", ""));
        // The reward text on the screen must match the dialog.
        assertEquals(String.valueOf(reward), ((TextView) screen.findViewById(R.id.eggrewardtext)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        // After OK, a new egg replaces the broken one in the container.
        assertNotSame(egg, egg(screen));
        return reward;
    }

    private static int visibility(APP_Egg screen, int id) {
        return screen.findViewById(id).getVisibility();
    }

    @Test
    public void breakingAnEggCreditsTheRewardItShows() {
        prefs().edit().putInt("egg_left", 2).putInt("main_coins", 100).commit();
        APP_Egg screen = start(APP_Egg.class);

        int reward = breakEgg(screen);
        // Only one dialog opened, so the tap during the break opened none.
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        // Below 10000 Pt an egg gives 500..1500 in steps of 100.
        assertTrue("reward " + reward, reward >= 500 && reward <= 1500 && reward % 100 == 0);
        assertEquals(100 + reward, coins());
        // One egg is used: 2 becomes 1, and the shown count follows.
        assertEquals(1, prefs().getInt("egg_left", -1));
        assertEquals("1", ((TextView) screen.findViewById(R.id.eggleft)).getText().toString());
        assertEquals(View.VISIBLE, visibility(screen, R.id.egg_container));
    }

    @Test
    public void withNoEggsLeftOneFreeEggIsGivenAndBreakingItEmptiesTheBasketAgain() {
        // A balance of 30000 puts the egg in the 1..10 reward band checked below.
        prefs().edit().putInt("egg_left", 0).putInt("main_coins", 30000).commit();
        APP_Egg screen = start(APP_Egg.class);
        // This view, looked up by raw resource id, opens a dialog whose text starts with "Eggs: ".
        screen.findViewById(2131296561).performClick();
        assertTrue(dialogText().startsWith("Eggs: "));
        press(DialogInterface.BUTTON_POSITIVE);
        // With no egg left, the no-egg view replaces the egg container.
        assertEquals(View.VISIBLE, visibility(screen, R.id.no_egg_left));
        assertEquals(View.GONE, visibility(screen, R.id.egg_container));

        // Tapping the no-egg view grants one free egg and brings the container back.
        screen.findViewById(R.id.no_egg_left).performClick();
        assertEquals("Congratulations: You win one free Egg.", dialogText());
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(1, prefs().getInt("egg_left", -1));
        assertEquals(View.VISIBLE, visibility(screen, R.id.egg_container));
        assertEquals(View.GONE, visibility(screen, R.id.no_egg_left));

        int reward = breakEgg(screen);
        // From 29000 Pt on an egg gives 1..10.
        assertTrue("reward " + reward, reward >= 1 && reward <= 10);
        assertEquals(30000 + reward, coins());
        assertEquals(0, prefs().getInt("egg_left", -1));
        // Breaking the only egg brings the no-egg view back.
        assertEquals(View.VISIBLE, visibility(screen, R.id.no_egg_left));
        assertEquals(View.GONE, visibility(screen, R.id.egg_container));
    }
}
