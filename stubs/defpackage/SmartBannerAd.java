// Stand-in for the ad network's smart banner ad: no ads here; nothing is shown.
package defpackage;

import android.app.Activity;
import android.view.View;

public class SmartBannerAd {

    public SmartBannerAd(Activity activity) {
    }

    /** Loads and shows nothing. */
    public void load(View container, BannerSize size) {
    }
}
