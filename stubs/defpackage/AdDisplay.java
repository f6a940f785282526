// Stand-in for the ad network's display ad: no ads here; nothing is shown.
package defpackage;

import android.app.Activity;
import android.view.ViewGroup;

public class AdDisplay {

    public AdDisplay(Activity activity) {
    }

    /** Shows nothing. */
    public void attach(ViewGroup container) {
    }

    /** Loads nothing. */
    public void load() {
    }
}
