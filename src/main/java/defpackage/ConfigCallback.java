package defpackage;

/**
 * Told when ConfigLoader has stored the app's settings.
 */
public interface ConfigCallback {
    void onLoaded();
}
