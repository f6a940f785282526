package defpackage;

import android.view.View;

/**
 * Sets one click listener on several views in one call.
 */
public class ViewBinder {

    private final View[] views;

    private ViewBinder(View[] views) {
        this.views = views;
    }

    public static ViewBinder of(View... views) {
        return new ViewBinder(views);
    }

    /** Sets the listener on each view. */
    public void setOnClickListener(View.OnClickListener listener) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }
}
