// Stand-in for the ad network's banner sizes used by BannerAd.
package defpackage;

public enum AdSize {
    SMART_BANNER,
    MEDIUM_RECTANGLE
}
