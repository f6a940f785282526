package defpackage;

/**
 * Preference keys that are named rather than written out at their callers.
 */
public final class PrefKeys {
    /** The profile name that Game_Users shows and saves. */
    public static final String USER_NAME = "user_name";

    private PrefKeys() {
    }
}
