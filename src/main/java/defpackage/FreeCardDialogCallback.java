package defpackage;

import com.bravinix.money.APP_Dash;

/**
 * Callback of the free scratch card dialog. The click that opens the dialog already grants the
 * card, so closing it does nothing more.
 */
public class FreeCardDialogCallback extends DialogCallback {

    private final APP_Dash activity;

    public FreeCardDialogCallback(APP_Dash activity) {
        this.activity = activity;
    }
}
