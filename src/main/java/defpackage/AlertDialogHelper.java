package defpackage;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * Opens the app's non-cancelable message dialogs. One callback is kept at a time; it is read when a
 * button is pressed, so it may be set before or after the dialog opens. Pressing a button clears
 * it, so each callback fires for one dialog only.
 */
public class AlertDialogHelper {

    private final Activity activity;
    private DialogCallback callback;

    public AlertDialogHelper(Activity activity) {
        this.activity = activity;
    }

    /** Keeps the callback for the next button press, replacing any earlier one. */
    public void setCallback(DialogCallback callback) {
        this.callback = callback;
    }

    public void showMessage(String title, String text) {
        open(title, text, "Ok", null);
    }

    public void showInfo(String title, String text) {
        open(title, text, "Ok", null);
    }

    public void showInfo(String title, String text, String button) {
        open(title, text, button, null);
    }

    public void showCongrats(String title, String text, String button) {
        open(title, text, button, null);
    }

    public void showReward(String title, String text, String button) {
        open(title, text, button, null);
    }

    public void showHelp(String title, String text, String button) {
        open(title, text, button, null);
    }

    public void show(String title, String text, String button) {
        open(title, text, button, null);
    }

    /** A Yes/No dialog: the yes button confirms, the no button only dismisses. */
    public void showConfirm(String title, String text, String yes, String no) {
        open(title, text, yes, no);
    }

    /**
     * Builds and shows the dialog. The positive button calls onConfirm, onClose and onDismiss of
     * the callback; the negative button, added only when no is not null, calls onDismiss.
     */
    private void open(String title, String text, String yes, String no) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(yes, (dialog, which) -> {
                    DialogCallback cb = takeCallback();
                    if (cb != null) {
                        cb.onConfirm();
                        cb.onClose();
                        cb.onDismiss();
                    }
                });
        if (no != null) {
            builder.setNegativeButton(no, (dialog, which) -> {
                DialogCallback cb = takeCallback();
                if (cb != null) {
                    cb.onDismiss();
                }
            });
        }
        builder.show();
    }

    /** Returns the current callback, or null, and clears it. */
    private DialogCallback takeCallback() {
        DialogCallback cb = callback;
        callback = null;
        return cb;
    }
}
