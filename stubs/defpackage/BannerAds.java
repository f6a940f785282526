// Stand-in for the ad network's banner ads helper: no ads here; nothing is shown.
package defpackage;

import android.app.Activity;
import android.view.ViewGroup;

public class BannerAds {

    public BannerAds(Activity activity) {
    }

    /** Shows nothing. */
    public void show(ViewGroup container, BannerSize size) {
    }
}
