package defpackage;

import com.bravinix.money.matchmachine.WheelView;

/**
 * Told each time the current item of a WheelView changes.
 */
public interface WheelChangeListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
