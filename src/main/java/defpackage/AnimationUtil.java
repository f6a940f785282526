package defpackage;

import android.app.Activity;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;

/**
 * Short view animations built in code. A null view is skipped.
 */
public final class AnimationUtil {

    private AnimationUtil() {
    }

    /** Pulses both views once, e.g. the balance and the view around it after a reward. */
    public static void animate(Activity activity, View target, View container) {
        start(target, pulse(1.2f, 300));
        start(container, pulse(1.05f, 300));
    }

    /** Moves the coin view up out of sight while fading it, and pulses the container. */
    public static void animateCoins(Activity activity, FrameLayout container, View coin) {
        AnimationSet rise = new AnimationSet(true);
        rise.addAnimation(new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, -3f));
        rise.addAnimation(new AlphaAnimation(1f, 0f));
        rise.setDuration(800);
        start(coin, rise);
        start(container, pulse(1.05f, 300));
    }

    /** Grows and shrinks the box without end; the caller's clearAnimation stops it. */
    public static void animateBox(FrameLayout box, Activity activity) {
        ScaleAnimation scale = new ScaleAnimation(1f, 1.1f, 1f, 1.1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(500);
        scale.setRepeatCount(Animation.INFINITE);
        scale.setRepeatMode(Animation.REVERSE);
        start(box, scale);
    }

    /** Fades the overlay in and drops the image from above its parent down through it. */
    public static void showEffect(Activity activity, FrameLayout overlay, View falling) {
        AlphaAnimation fade = new AlphaAnimation(0f, 1f);
        fade.setDuration(300);
        start(overlay, fade);
        TranslateAnimation drop = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                Animation.RELATIVE_TO_PARENT, -1f, Animation.RELATIVE_TO_PARENT, 1f);
        drop.setDuration(1000);
        start(falling, drop);
    }

    /** Scales a view up to the factor and back once, about its centre. */
    private static Animation pulse(float factor, long halfMs) {
        ScaleAnimation scale = new ScaleAnimation(1f, factor, 1f, factor,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        scale.setDuration(halfMs);
        scale.setRepeatCount(1);
        scale.setRepeatMode(Animation.REVERSE);
        return scale;
    }

    private static void start(View view, Animation animation) {
        if (view != null) {
            view.startAnimation(animation);
        }
    }
}
