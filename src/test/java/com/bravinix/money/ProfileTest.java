/*
 * Exercises the profile screen Game_Users by typing into its fields, pressing save and reading
 * what lands in the default shared preferences. A valid save stores name, email, mobile number and
 * the privacy flag and closes the screen, while each invalid entry is refused with a field error
 * or a toast and nothing is stored. Opened with the title extra "Let's Start", a save instead
 * shows a bonus dialog whose positive button credits the coins, sets the register flag and, after
 * a delay, opens the dashboard.
 */
package com.bravinix.money;

import static com.bravinix.money.TestSupport.coins;
import static com.bravinix.money.TestSupport.dialogText;
import static com.bravinix.money.TestSupport.failingAds;
import static com.bravinix.money.TestSupport.idle;
import static com.bravinix.money.TestSupport.nextStartedName;
import static com.bravinix.money.TestSupport.prefs;
import static com.bravinix.money.TestSupport.press;
import static com.bravinix.money.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import defpackage.PrefKeys;

@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * findViewById is generic, so the EditText type is taken from the return type.
     */
    private static EditText field(Game_Users screen, int id) {
        return screen.findViewById(id);
    }

    /**
     * Fills name, email and the privacy box, saves, and idles 10 ms so work posted by the save has
     * run before the caller asserts.
     */
    private static void fill(Game_Users screen, String name, String email, boolean privacy) {
        field(screen, R.id.nameInput).setText(name);
        field(screen, R.id.emailInput).setText(email);
        ((CheckBox) screen.findViewById(R.id.privacyCheck)).setChecked(privacy);
        screen.findViewById(R.id.saveButton).performClick();
        idle(10);
    }

    @Test
    public void savingStoresTheProfileAndClosesTheScreen() {
        Game_Users screen = start(Game_Users.class);
        // With no stored name, the field starts with a generated value beginning "Guest_".
        assertTrue(field(screen, R.id.nameInput).getText().toString().startsWith("Guest_"));
        // The mobile number is typed here because fill leaves that field alone; it is stored
        // exactly as typed.
        field(screen, R.id.mobileInput).setText("9876543210");
        fill(screen, "Ann", "Ann.Lee@mail.my-site2.com", true);
        assertEquals("Ann", prefs().getString(PrefKeys.USER_NAME, null));
        assertEquals("Ann.Lee@mail.my-site2.com", prefs().getString("email", null));
        assertEquals("9876543210", prefs().getString("mobile_no", null));
        assertTrue(prefs().getBoolean("privacy_check", false));
        assertTrue(screen.isFinishing());

        // Reopened, the profile shows the stored name and keeps it on save.
        screen = start(Game_Users.class);
        // Failing ads replace the exit ad so closing after the save does not wait on an ad.
        screen.exitAd = failingAds(screen);
        assertEquals("Ann", field(screen, R.id.nameInput).getText().toString());
        screen.findViewById(R.id.saveButton).performClick();
        assertEquals("Ann", prefs().getString(PrefKeys.USER_NAME, null));
        assertTrue("back leaves when the ad fails", screen.isFinishing());
    }

    @Test
    public void eachMissingOrWrongEntryIsRefusedAndNothingIsStored() {
        Game_Users screen = start(Game_Users.class);
        // Each call gets one input wrong in turn: empty name, empty email, an email whose domain
        // has no dot, then an unchecked privacy box.
        fill(screen, "", "ann@mail.com", true);
        assertEquals("Please Enter User Name", field(screen, R.id.nameInput).getError().toString());
        fill(screen, "Ann", "", true);
        assertEquals("Please Enter Email Id", field(screen, R.id.emailInput).getError().toString());
        fill(screen, "Ann", "ann@mail", true);
        // A non-empty but malformed email is reported by a toast, not a field error.
        assertEquals("Invalid email address", ShadowToast.getTextOfLatestToast());
        fill(screen, "Ann", "ann@mail.com", false);
        assertEquals("Please check terms and privacy.",
                ((CheckBox) screen.findViewById(R.id.privacyCheck)).getError().toString());

        // After the four refusals none of the keys exists, so every check runs before any write.
        assertFalse(prefs().contains(PrefKeys.USER_NAME));
        assertFalse(prefs().contains("email"));
        assertFalse(prefs().contains("privacy_check"));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void letsStartGrantsTheRegistrationBonusThenOpensTheDashboard() {
        // Starting from 5000 stored coins shows that the bonus is added to the balance rather than
        // written over it.
        prefs().edit().putInt("main_coins", 5000).commit();
        Game_Users screen = start(Game_Users.class, new Intent().putExtra("title", "Let's Start"));
        fill(screen, "Ann", "ann@mail.com", true);
        assertEquals("Congratulations: You get 1,00,000 tokens for register", dialogText());
        // The balance is unchanged while the dialog is open; the credit waits for its positive
        // button.
        assertEquals(5000, coins());

        press(AlertDialog.BUTTON_POSITIVE);
        // 5000 + 100000 = 105000.
        assertEquals(105000, coins());
        assertTrue(prefs().getBoolean("register", false));
        // The dashboard opens only after a delay, so a full second of looper time passes before
        // looking.
        idle(1000);
        assertEquals(APP_Dash.class.getName(), nextStartedName());
        assertTrue(screen.isFinishing());
    }
}
