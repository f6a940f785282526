package defpackage;

/**
 * Button events of a dialog opened by AlertDialogHelper, each empty by default. The positive
 * button calls onConfirm, onClose and onDismiss in that order; a "No" button calls onDismiss only.
 */
public class DialogCallback {

    public void onConfirm() {
    }

    public void onClose() {
    }

    public void onDismiss() {
    }
}
