/*
 * Runs a prize-wheel screen. A spin click, when online and the wheel is not already turning, uses
 * one stored free spin from spin_left. With no free spins left, it deducts RewardValues.SPIN_COST
 * points instead, then rotates the wheel with random arguments. RotationListener sets isRunning
 * while the wheel turns; when it stops, it shows a dialog, and on close the landed value is added
 * as points. The screen then either shows the no-spin state or starts a cooldown. The cooldown
 * writes its remaining seconds to spin_wait_time on each tick, so onCreate can restore the wait
 * state and resume the countdown after the screen is reopened.
 */
package com.bravinix.money;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import defpackage.PrefsHelper;
import defpackage.PointsManager;
import defpackage.RewardValues;
import defpackage.Analytics;
import defpackage.NetworkUtil;
import defpackage.AdManager;
import defpackage.AdDisplay;
import defpackage.BaseActivity;
import defpackage.AdCallback;
import defpackage.AnimationUtil;
import defpackage.AlertDialogHelper;
import defpackage.DialogCallback;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class APP_Spin extends BaseActivity {
    public ImageView backButton;
    public AdManager adsManager;
    public AlertDialogHelper dialogHelper;
    public AdDisplay mDisplayAds;
    public FrameLayout overlay;
    public TextView spinButton, freeSpinsText, waitText, noSpinText;
    public ImageView nospinsicon, helpButton;
    /**
     * True from onRotation until onStopRotation; blocks spin clicks and back presses meanwhile.
     */
    public boolean isRunning = false;
    public SpinningWheelView spinningWheelView;

    class RotationListener implements SpinningWheelView.OnRotationListener<String> {
        @Override
        public void onRotation() {
            APP_Spin.this.isRunning = true;
        }

        @Override
        public void onStopRotation(final String result) {
            APP_Spin.this.isRunning = false;
            // A zero prize skips the interstitial and uses a 10 second cooldown instead of 20.
            if (result.equals("0")) {
                APP_Spin.this.dialogHelper.showMessage("Better luck next time", "Try again.");
                APP_Spin.this.dialogHelper.setCallback(new DialogCallback() {
                    @Override
                    public void onClose() {
                        super.onClose();
                        PointsManager.addPoints(Integer.parseInt(result));
                        Analytics.sync();
                        int spinleft = PrefsHelper.getInt("spin_left");
                        PrefsHelper.putInt("spin_left", spinleft);
                        APP_Spin.this.freeSpinsText.setText("Free Spin Left\n            " + PrefsHelper.getInt("spin_left"));
                        // spinleft was read before the write above, so a stored 0 leads to the
                        // no-spin state, and any other value, including a negative one, to the
                        // cooldown.
                        if (spinleft == 0) {
                            APP_Spin.this.showNoSpinState();
                            return;
                        }
                        APP_Spin.this.showWaitState();
                        APP_Spin.this.startCountdown(10);
                    }
                });
                return;
            }
            APP_Spin.this.dialogHelper.showMessage("Congratulations", "You get " + result + " Pt.");
            APP_Spin.this.dialogHelper.setCallback(new DialogCallback() {
                @Override
                public void onClose() {
                    // The award waits until the interstitial ends; onAdFailed forwards to
                    // onAdClosed, so the points are added whether or not an ad shows.
                    APP_Spin.this.adsManager.showInterstitial(new AdCallback() {
                        @Override
                        public void onAdClosed() {
                            super.onAdClosed();
                            AnimationUtil.animateCoins(APP_Spin.this, APP_Spin.this.findViewById(R.id.spin), APP_Spin.this.findViewById(R.id.coin_anim));
                            // Points are added and the screen state changes 500 ms after the coin
                            // animation is started.
                            new Handler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    PointsManager.addPoints(Integer.parseInt(result));
                                    Analytics.sync();
                                    int spinleft = PrefsHelper.getInt("spin_left");
                                    // Same choice as the zero branch but with a 20 second
                                    // cooldown: 0 free spins shows the no-spin state, any other
                                    // count starts the wait.
                                    if (spinleft == 0) {
                                        APP_Spin.this.showNoSpinState();
                                        return;
                                    }
                                    APP_Spin.this.showWaitState();
                                    APP_Spin.this.startCountdown(20);
                                }
                            }, 500L);
                        }

                        @Override
                        public void onAdFailed() {
                            super.onAdFailed();
                            onAdClosed();
                        }
                    });
                }
            });
        }
    }

    class HelpClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            APP_Spin.this.dialogHelper.showInfo("Spin Game", "You get daily 3 spin after that you can watch a short video ad to get more spin\n\nHOW TO PLAY\n\n You Have Free Spin So Click on Spin to Spin Wheel Otherwise Player have to spend 2000 tokens to spin wheel\n\nWHAT TO EXPECT\n\nYou will get 0 to 40000 tokens.\n\n", "Close");
        }
    }

    class BackClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            APP_Spin.this.onBackPressed();
        }
    }

    /**
     * Checks connectivity first. When offline, or while the wheel turns, the click does nothing
     * and shows no message.
     */
    class SpinClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            if (NetworkUtil.isConnected(APP_Spin.this) && !APP_Spin.this.isRunning) {
                // Zero or negative spin_left means a paid spin; it needs at least SPIN_COST
                // points, so a balance equal to the cost is enough.
                if (PrefsHelper.getInt("spin_left") <= 0) {
                    if (PointsManager.getPoints() >= RewardValues.SPIN_COST) {
                        APP_Spin.this.spinButton.clearAnimation();
                        PointsManager.deductPoints(RewardValues.SPIN_COST);
                        Analytics.sync();
                        // The first rotate argument is 6 to 20 (nextInt(15) gives 0 to 14), the
                        // second 4000 to 6000 (nextInt(2001) gives 0 to 2000), and the third is
                        // fixed at 20.
                        APP_Spin.this.spinningWheelView.rotate(new Random().nextInt(15) + 6, new Random().nextInt(2001) + 4000, 20L);
                    } else {
                        APP_Spin.this.dialogHelper.showMessage("Oops", "Not enough Coins");
                    }
                } else if (PrefsHelper.getInt("spin_left") != 0) {
                    APP_Spin.this.spinButton.clearAnimation();
                    if (PrefsHelper.getInt("spin_left") <= 0) {
                        PrefsHelper.putInt("spin_left", 0);
                    } else {
                        PrefsHelper.putInt("spin_left", PrefsHelper.getInt("spin_left") - 1);
                    }
                    APP_Spin.this.spinningWheelView.rotate(new Random().nextInt(15) + 6, new Random().nextInt(2001) + 4000, 20L);
                    // Refreshes the Free Spin Left text with the new count while the wheel turns.
                    APP_Spin.this.showReadyState();
                } else {
                    APP_Spin.this.dialogHelper.showMessage("Oops", "No Spin Left");
                }
            }
        }
    }

    class TokensClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            APP_Spin.this.startActivity(new Intent(APP_Spin.this, Game_Tokens.class));
        }
    }

    /**
     * Changes visibility only; the button text and enabled state are left as they were. A positive
     * count keeps the free-spin text, while 0 or a negative count shows the no-spin text and icon.
     */
    public void showNoSpinState() {
        DrawableCompat.setTint(DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.spin)), getResources().getColor(R.color.colorPrimaryDark));
        this.spinButton.clearAnimation();
        if (PrefsHelper.getInt("spin_left") > 0) {
            this.noSpinText.setVisibility(View.GONE);
            this.nospinsicon.setVisibility(View.GONE);
            this.freeSpinsText.setVisibility(View.VISIBLE);
        } else if (PrefsHelper.getInt("spin_left") == 0) {
            this.noSpinText.setVisibility(View.VISIBLE);
            this.nospinsicon.setVisibility(View.VISIBLE);
            this.freeSpinsText.setVisibility(View.GONE);
        } else {
            this.noSpinText.setVisibility(View.VISIBLE);
            this.nospinsicon.setVisibility(View.VISIBLE);
            this.freeSpinsText.setVisibility(View.GONE);
        }
    }

    public final void setupWheel() {
        spinningWheelView.setItems(R.array.rewardwheelvalue);
        spinningWheelView.setWheelTextSize(8.0f);
        spinningWheelView.setOnRotationListener(new RotationListener());
        spinningWheelView.setEnabled(false);
    }

    /**
     * Re-enables the button and writes the current spin_left into the free-spin label before
     * choosing which views to show.
     */
    public void showReadyState() {
        DrawableCompat.setTint(DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.spin)), getResources().getColor(R.color.colorPrimaryDark));
        this.spinButton.setText("SPIN");
        this.spinButton.setEnabled(true);
        this.waitText.setText("Click to spin");
        this.freeSpinsText.setText("Free Spin Left\n            " + PrefsHelper.getInt("spin_left"));
        if (PrefsHelper.getInt("spin_left") > 0) {
            this.noSpinText.setVisibility(View.GONE);
            this.nospinsicon.setVisibility(View.GONE);
            this.freeSpinsText.setVisibility(View.VISIBLE);
        } else if (PrefsHelper.getInt("spin_left") == 0) {
            this.noSpinText.setVisibility(View.VISIBLE);
            this.freeSpinsText.setVisibility(View.GONE);
            this.nospinsicon.setVisibility(View.VISIBLE);
        } else {
            this.noSpinText.setVisibility(View.VISIBLE);
            this.nospinsicon.setVisibility(View.VISIBLE);
            this.freeSpinsText.setVisibility(View.GONE);
        }
    }

    /**
     * Disables the button with WAIT text; startCountdown's onFinish later calls showReadyState to
     * undo this.
     */
    public void showWaitState() {
        DrawableCompat.setTint(DrawableCompat.wrap(ContextCompat.getDrawable(this, R.drawable.spin)), getResources().getColor(R.color.colorPrimaryDark));
        this.spinButton.setText("WAIT");
        this.spinButton.clearAnimation();
        this.spinButton.setEnabled(false);
        this.waitText.setText("Click to spin");
        this.freeSpinsText.setText("Free Spin Left\n            " + PrefsHelper.getInt("spin_left"));
        if (PrefsHelper.getInt("spin_left") > 0) {
            this.noSpinText.setVisibility(View.GONE);
            this.nospinsicon.setVisibility(View.GONE);
            this.freeSpinsText.setVisibility(View.VISIBLE);
        } else if (PrefsHelper.getInt("spin_left") == 0) {
            this.noSpinText.setVisibility(View.VISIBLE);
            this.nospinsicon.setVisibility(View.VISIBLE);
            this.freeSpinsText.setVisibility(View.GONE);
        } else {
            this.noSpinText.setVisibility(View.VISIBLE);
            this.nospinsicon.setVisibility(View.VISIBLE);
            this.freeSpinsText.setVisibility(View.GONE);
        }
    }

    /**
     * Counts down the given seconds in 1 s ticks. For 10 it runs 10000 ms.
     */
    public void startCountdown(int seconds) {
        new CountDownTimer(TimeUnit.SECONDS.toMillis(seconds), 1000L) {
            @Override
            public void onTick(long msInFuture) {
                // toSeconds truncates, so 9500 ms left shows 9 and is saved as 9.
                int secondsLeft = (int) TimeUnit.MILLISECONDS.toSeconds(msInFuture);
                // Saving on every tick lets onCreate resume the wait with the seconds last stored.
                PrefsHelper.putInt("spin_wait_time", secondsLeft);
                APP_Spin.this.waitText.setText("Next spin in " + secondsLeft);
            }

            @Override
            public void onFinish() {
                // Clearing to 0 keeps onCreate from restarting a wait that has already finished.
                PrefsHelper.putInt("spin_wait_time", 0);
                APP_Spin.this.showReadyState();
            }
        }.start();
    }

    @Override
    public void onBackPressed() {
        if (this.isRunning) {
            Toast.makeText(getApplicationContext(), "Please wait till wheel is spinning..", Toast.LENGTH_SHORT).show();
            return;
        }
        super.onBackPressed();
        overridePendingTransition(R.anim.out_to_bottom, R.anim.in_to_up);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wheel);
        LinearLayout tokensLayout = findViewById(R.id.frameads);
        this.mDisplayAds = new AdDisplay(this);
        this.mDisplayAds.attach(findViewById(R.id.ads_container));
        this.mDisplayAds.load();
        this.backButton = findViewById(R.id.back);
        tokensLayout.setOnClickListener(new TokensClickListener());
        this.dialogHelper = new AlertDialogHelper(this);
        this.mDisplayAds = new AdDisplay(this);
        this.adsManager = new AdManager(this);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                APP_Spin.this.finish();
            }
        });
        this.spinButton = findViewById(R.id.spin_button);
        this.freeSpinsText = findViewById(R.id.textView1);
        this.freeSpinsText.setText("Free Spin Left\n            " + PrefsHelper.getInt("spin_left"));
        this.waitText = findViewById(R.id.textView9);
        this.overlay = findViewById(R.id.overlay);
        this.noSpinText = findViewById(R.id.no_spin_text);
        this.nospinsicon = findViewById(R.id.look);
        this.helpButton = findViewById(R.id.music);
        this.spinningWheelView = findViewById(R.id.spintheWheelSpinningWheelView);
        // Both are shown by default; the state call below adjusts them from spin_left.
        this.noSpinText.setVisibility(View.VISIBLE);
        this.nospinsicon.setVisibility(View.VISIBLE);
        setupWheel();
        // A positive count starts in the ready state; otherwise only the no-spin views are shown
        // and the button keeps its layout text and enabled state.
        if (PrefsHelper.getInt("spin_left") > 0) {
            showReadyState();
        } else {
            showNoSpinState();
        }
        // A saved wait overrides the state chosen above; for example a stored 7 disables the
        // button and counts down 7 more seconds.
        if (PrefsHelper.getInt("spin_wait_time") > 0) {
            showWaitState();
            startCountdown(PrefsHelper.getInt("spin_wait_time"));
        }
        this.helpButton.setOnClickListener(new HelpClickListener());
        // This replaces the earlier finish listener on the same view, so the back button goes
        // through onBackPressed and is refused while the wheel turns.
        this.backButton.setOnClickListener(new BackClickListener());
        findViewById(R.id.spin_button).setOnClickListener(new SpinClickListener());
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackScreen(this, "Wheel Spin");
        Analytics.sync();
    }
}
