package defpackage;

import com.bravinix.money.WheelSpinListener;

/**
 * Slot result when all three reels match: on close it credits 10000 points and ends the spin.
 */
public class JackpotCallback extends SlotResultCallback {

    public JackpotCallback(WheelSpinListener listener) {
        super(listener, 10000);
    }
}
