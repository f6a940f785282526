package defpackage;

import com.bravinix.money.APP_Dash;

/**
 * Callback of the "Discard ticket?" dialog. Yes drops the shown ticket: a new reward is rolled and
 * shown and the card is refreshed. No does nothing.
 */
public class DiscardDialogCallback extends DialogCallback {

    private final APP_Dash activity;

    public DiscardDialogCallback(APP_Dash activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        super.onConfirm();
        activity.reward = activity.randomReward();
        activity.rewardText.setText(activity.reward);
        // The old layer goes first, as after a scratch: updateScratchUi adds the new one.
        activity.scratchContainer.removeAllViews();
        activity.updateScratchUi();
    }
}
