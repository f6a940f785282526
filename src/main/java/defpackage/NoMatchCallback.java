package defpackage;

import com.bravinix.money.WheelSpinListener;

/**
 * Slot result when no two reels match: on close it credits nothing and ends the spin.
 */
public class NoMatchCallback extends SlotResultCallback {

    public NoMatchCallback(WheelSpinListener listener) {
        super(listener, 0);
    }
}
