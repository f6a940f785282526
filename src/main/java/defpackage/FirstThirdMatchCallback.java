package defpackage;

import com.bravinix.money.WheelSpinListener;

/**
 * Slot result when the first and third reels match: on close it credits 4000 points and ends the spin.
 */
public class FirstThirdMatchCallback extends SlotResultCallback {

    public FirstThirdMatchCallback(WheelSpinListener listener) {
        super(listener, 4000);
    }
}
