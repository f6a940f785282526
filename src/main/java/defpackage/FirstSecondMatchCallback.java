package defpackage;

import com.bravinix.money.WheelSpinListener;

/**
 * Slot result when the first and second reels match: on close it credits 4000 points and ends the spin.
 */
public class FirstSecondMatchCallback extends SlotResultCallback {

    public FirstSecondMatchCallback(WheelSpinListener listener) {
        super(listener, 4000);
    }
}
