package defpackage;

import android.content.Context;

import com.bravinix.money.R;

/**
 * Stores the app's settings in preferences, then calls back.
 */
public final class ConfigLoader {
    private ConfigLoader() {
    }

    /**
     * Stores the privacy page address (a string resource) under "privacy_url", which the menu's
     * privacy tile opens.
     */
    public static void load(Context context, ConfigCallback callback) {
        PrefsHelper.putString("privacy_url", context.getString(R.string.privacy_url));
        callback.onLoaded();
    }
}
