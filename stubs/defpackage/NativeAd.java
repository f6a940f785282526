// Stand-in for the ad network's native ad: no ads here; nothing is shown.
package defpackage;

import android.app.Activity;
import android.view.ViewGroup;

public class NativeAd {

    public NativeAd(Activity activity) {
    }

    /** Shows nothing. */
    public void show(ViewGroup container) {
    }

    /** Loads nothing. */
    public void load() {
    }
}
