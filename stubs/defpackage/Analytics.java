// Stand-in for the analytics service: nothing is sent; each call only writes a log line.
package defpackage;

import android.app.Activity;
import android.util.Log;

public final class Analytics {

    private static final String TAG = "Analytics";

    private Analytics() {
    }

    public static void trackScreen(Activity activity, String name) {
        Log.d(TAG, "trackScreen " + activity.getClass().getSimpleName() + " " + name);
    }

    public static void trackSession() {
        Log.d(TAG, "trackSession");
    }

    public static void sync() {
        Log.d(TAG, "sync");
    }

    public static void logScreen(Activity activity, String name) {
        Log.d(TAG, "logScreen " + activity.getClass().getSimpleName() + " " + name);
    }

    public static void update() {
        Log.d(TAG, "update");
    }

    public static void trackAction() {
        Log.d(TAG, "trackAction");
    }
}
