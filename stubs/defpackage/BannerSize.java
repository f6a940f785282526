// Stand-in for the ad network's banner sizes used by SmartBannerAd and BannerAds.
package defpackage;

public enum BannerSize {
    SMART_BANNER
}
