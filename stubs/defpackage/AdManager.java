// Stand-in for the ad network's rewarded/interstitial ad manager: no ads here; each call reports
// its ad as finished at once.
package defpackage;

import android.app.Activity;

public class AdManager {

    public AdManager(Activity activity) {
    }

    /** Calls onAdClosed at once, as if the ad had been shown and closed. */
    public void showAd(AdCallback callback) {
        callback.onAdClosed();
    }

    /** Calls onAdClosed at once, as if the interstitial had been shown and closed. */
    public void showInterstitial(AdCallback callback) {
        callback.onAdClosed();
    }

    /** Calls onComplete at once, as if the rewarded ad had been watched. */
    public void show(AdCallback callback) {
        callback.onComplete();
    }
}
