package defpackage;

import android.app.Activity;
import android.os.Bundle;

/**
 * Base of every screen. It hands its context to PrefsHelper, so the static preference calls work
 * from the first line of a subclass's onCreate on.
 */
public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PrefsHelper.init(this);
    }
}
