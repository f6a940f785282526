// Stand-in for the ad network's banner ad: no ads here; nothing is shown.
package defpackage;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

public class BannerAd {

    public BannerAd(Activity activity) {
    }

    /** Shows nothing. */
    public void show(ViewGroup container, AdSize size) {
    }

    /** Shows nothing. */
    public void attach(View container) {
    }

    /** Loads nothing. */
    public void load() {
    }
}
