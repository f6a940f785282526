package defpackage;

import com.bravinix.money.WheelSpinListener;

/**
 * Slot result when the second and third reels match: on close it credits 4000 points and ends the spin.
 */
public class SecondThirdMatchCallback extends SlotResultCallback {

    public SecondThirdMatchCallback(WheelSpinListener listener) {
        super(listener, 4000);
    }
}
