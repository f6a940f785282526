package defpackage;

import com.bravinix.money.APP_MatchThree;
import com.bravinix.money.WheelSpinListener;

/**
 * Shared part of the slot result callbacks: on close it credits the amount and ends the
 * spin, enabling both pay buttons again and clearing the activity's isRunning.
 */
abstract class SlotResultCallback extends DialogCallback {

    private final WheelSpinListener listener;
    private final int points;

    SlotResultCallback(WheelSpinListener listener, int points) {
        this.listener = listener;
        this.points = points;
    }

    @Override
    public void onClose() {
        super.onClose();
        PointsManager.addPoints(points);
        APP_MatchThree.layoutcoins.setEnabled(true);
        APP_MatchThree.freeslot.setEnabled(true);
        listener.activity.isRunning = false;
    }
}
