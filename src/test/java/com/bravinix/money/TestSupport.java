package com.bravinix.money;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.EditText;

import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import defpackage.AdCallback;
import defpackage.AdManager;

/**
 * What the tests share: the main looper's clock, the preferences, the screens and the dialogs.
 */
final class TestSupport {
    private TestSupport() {
    }

    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Ads that all fail, as when none can be loaded. */
    static AdManager failingAds(Activity screen) {
        return new AdManager(screen) {
            @Override
            public void showAd(AdCallback callback) {
                callback.onAdFailed();
            }

            @Override
            public void showInterstitial(AdCallback callback) {
                callback.onAdFailed();
            }
        };
    }

    static SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
    }

    static int coins() {
        return prefs().getInt("main_coins", 0);
    }

    static <T extends Activity> T start(Class<T> screen) {
        return Robolectric.buildActivity(screen).setup().get();
    }

    static <T extends Activity> T start(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen the app asked to start last, or null. */
    static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static String nextStartedName() {
        Intent next = nextStarted();
        return next == null ? null : next.getComponent().getClassName();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestDialog();
    }

    /** Title and text of the latest dialog, as "title: text". */
    static String dialogText() {
        AlertDialog dialog = dialog();
        return shadowOf(dialog).getTitle() + ": " + shadowOf(dialog).getMessage();
    }

    /** Presses a button of the latest dialog and lets what it posted run. */
    static void press(int which) {
        dialog().getButton(which).performClick();
        idle(10);
    }

    /** Types the entry into the screen's field, presses its button and lets what it posted run. */
    static void submit(Activity screen, int field, String entry, int button) {
        ((EditText) screen.findViewById(field)).setText(entry);
        screen.findViewById(button).performClick();
        idle(10);
    }
}
