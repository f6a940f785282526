/*
 * Judges a match-three spin when its last reel stops. APP_MatchThree attaches it only to slot_3.
 * When scrolling starts it sets the activity's isRunning. When scrolling finishes it reads the
 * current items of all three reels and lowers slot_left at once, and one second later it shows a
 * result dialog with a callback chosen by which reels match.
 */
package com.bravinix.money;

import android.os.Handler;

import com.bravinix.money.matchmachine.WheelView;

import defpackage.PrefsHelper;
import defpackage.JackpotCallback;
import defpackage.FirstSecondMatchCallback;
import defpackage.FirstThirdMatchCallback;
import defpackage.WheelScrollListener;
import defpackage.SecondThirdMatchCallback;
import defpackage.NoMatchCallback;

public class WheelSpinListener implements WheelScrollListener {
    public final APP_MatchThree activity;

    public WheelSpinListener(APP_MatchThree activity) {
        this.activity = activity;
    }

    // Called when the last reel stops; compares all three reels after a short delay.
    @Override
    public void onScrollingFinished(WheelView wheel) {
        // Items are read before the delay and kept in locals, so the dialog reflects the positions
        // at the moment the last reel stopped.
        int firstResult = activity.findWheel(R.id.slot_1).getCurrentItem();
        int secondResult = activity.findWheel(R.id.slot_2).getCurrentItem();
        int thirdResult = activity.findWheel(R.id.slot_3).getCurrentItem();
        new Handler().postDelayed(() -> {
            // All three is checked first, then the pairs in order; for example 2, 2, 5 picks
            // FirstSecondMatchCallback and 3, 5, 3 picks FirstThirdMatchCallback.
            if (firstResult == secondResult && firstResult == thirdResult) {
                activity.dialogHelper.setCallback(new JackpotCallback(this));
                activity.dialogHelper.showMessage("Congratulations", "You got 10000 points!");
            } else if (firstResult == secondResult) {
                activity.dialogHelper.setCallback(new FirstSecondMatchCallback(this));
                activity.dialogHelper.showMessage("Congratulations", "You got 4000 points!");
            } else if (firstResult == thirdResult) {
                activity.dialogHelper.setCallback(new FirstThirdMatchCallback(this));
                activity.dialogHelper.showMessage("Congratulations", "You got 4000 points!");
            } else if (secondResult == thirdResult) {
                activity.dialogHelper.setCallback(new SecondThirdMatchCallback(this));
                activity.dialogHelper.showMessage("Congratulations", "You got 4000 points!");
            } else {
                activity.dialogHelper.setCallback(new NoMatchCallback(this));
                activity.dialogHelper.showMessage("Oops", "Better luck next time!");
            }
        }, 1000L);
        // Runs right away, before the delayed dialog appears.
        PrefsHelper.putInt("slot_left", PrefsHelper.getInt("slot_left") - 1);
    }

    @Override
    public void onScrollingStarted(WheelView wheelView) {
        activity.isRunning = true;
    }
}
