package defpackage;

import com.bravinix.money.matchmachine.WheelView;

/**
 * Told when a WheelView starts and finishes a scroll.
 */
public interface WheelScrollListener {
    void onScrollingStarted(WheelView wheel);

    void onScrollingFinished(WheelView wheel);
}
