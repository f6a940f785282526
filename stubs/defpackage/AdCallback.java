// Stand-in for the ad network's ad event callback: callers override the events they need.
package defpackage;

/**
 * Ad events, each empty by default.
 */
public class AdCallback {

    /** The ad was closed by the user. */
    public void onAdClosed() {
    }

    /** The ad could not be shown. */
    public void onAdFailed() {
    }

    /** The rewarded ad was watched to the end. */
    public void onComplete() {
    }

    /** The rewarded ad could not be shown. */
    public void onFailed() {
    }
}
