/*
 * Runs a scratch-card dashboard: the card's hidden reward comes from randomReward, and a
 * ScratchCardView laid over the card container reveals it once scratched past 30%. Confirming the
 * reward dialog plays a rewarded ad, and the ad's completion or failure credits the points.
 * Progress lives in PrefsHelper under scratch_left, scratch_card_free and scratch_daily_count;
 * updateScratchUi rebuilds the scratch view and reads these keys to choose between the scratch
 * view and the free-card panel. The scratch button grants a new card by setting both counters to
 * 1, and the tenth scratch of a day adds a bonus.
 */
package com.bravinix.money;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import defpackage.PrefsHelper;
import defpackage.PointsManager;
import defpackage.RewardValues;
import defpackage.Analytics;
import defpackage.BannerSize;
import defpackage.ScratchCardView;
import defpackage.ViewBinder;
import defpackage.SmartBannerAd;
import defpackage.AdManager;
import defpackage.FreeCardDialogCallback;
import defpackage.DiscardDialogCallback;
import defpackage.BaseActivity;
import defpackage.AdCallback;
import defpackage.AnimationUtil;
import defpackage.AlertDialogHelper;
import defpackage.DialogCallback;

import java.util.Random;

@SuppressLint("WrongConstant")
public class APP_Dash extends BaseActivity {

    /**
     * Static, and assigned only in setupScratchView, so it names the card built most recently; the
     * listener hides this field's view, while the claim path resets its own scratch argument.
     */
    public static ScratchCardView scratchView;
    public AlertDialogHelper dialogs;
    public    SmartBannerAd  bannerAd;
    public String tag = APP_Dash.class.getSimpleName();

    public TextView scratchLeftText, rewardText;
    public ProgressBar progressBar;

    public ImageView dailyInfoIcon,tokensInfoIcon;
    public Button scratchButton, discardButton;
    public FrameLayout scratchContainer;

    /**
     * Created during field setup on the thread that builds the activity, so the reposting swing
     * task runs there.
     */
    public final Handler handler = new Handler();
    public LinearLayout freeCardLayout;
    /**
     * Reward of the card on screen as a decimal string; it is parsed with Integer.parseInt when
     * credited and replaced by a fresh draw right after.
     */
    public String reward;
    public LinearLayout matchThreeButton,eggButton,moreButton,spinButton;

    public AdManager rewardAd;

    /**
     * Builds a new full-size ScratchCardView with a random cover and a 150-pixel stroke, stores it
     * in the static field and appends it to scratchContainer; updateScratchUi calls this on every
     * run.
     */
    public final void setupScratchView() {
        scratchView = new ScratchCardView(this);

        scratchView.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
        ));

        scratchView.setScratchDrawable(randomCoverDrawable());

        scratchView.setScratchWidth(150f);

        scratchView.setOnScratchListener(new ScratchCardView.OnScratchListener() {
            @Override
            public void onScratch(ScratchCardView scratch, float percentage) {
                // Reveal the reward once more than 30% of the card is scratched
                if (percentage > 0.3) {
                    try{
                    // The card is hidden once past the threshold, and the confirm callback is
                    // registered before the dialog is shown so that confirming leads to the ad.
                    scratchView.setVisibility(View.GONE);                        dialogs.setCallback(new DialogCallback() {
                            @Override
                            public void onConfirm() {
                                super.onConfirm();
                                try {
                                    // Points are granted only inside this ad callback.
                                    rewardAd.show(new AdCallback() {
                                        @Override
                                        public void onComplete() {
                                            super.onComplete();

                                            AnimationUtil.animate(APP_Dash.this, findViewById(R.id.b_whole), findViewById(R.id.view_container));
                                            // Emptying the container before updateScratchUi
                                            // appends a new card leaves only that new card in it.
                                            scratchContainer.removeAllViews();  // Remove scratchView
                                            // Both free counters drop by one and clamp at zero: a
                                            // stored 1 becomes 0, and a stored 0 stays 0 instead
                                            // of becoming -1.
                                            int freeScratch = PrefsHelper.getInt("scratch_left");
                                            freeScratch -= 1;
                                            if (freeScratch <= 0) freeScratch = 0;
                                            PrefsHelper.putInt("scratch_left", freeScratch);

                                            int freeFlip = PrefsHelper.getInt("scratch_card_free");
                                            freeFlip -= 1;
                                            if (freeFlip <= 0) freeFlip = 0;
                                            PrefsHelper.putInt("scratch_card_free", freeFlip);

                                            // The daily count has no clamp; the bonus check
                                            // compares for exactly 10, so the step from 9 to 10
                                            // triggers it and an eleventh scratch does not.
                                            int scratchCount = PrefsHelper.getInt("scratch_daily_count");
                                            scratchCount += 1;
                                            PrefsHelper.putInt("scratch_daily_count", scratchCount);

                                            if(scratchCount==10){
                                                // The bonus is a separate draw, credited on top of
                                                // the card's own reward.
                                                String res = randomReward();
                                                dialogs.showCongrats("Congratulations", res + " reward tokens added for 10 flips today." + "\b", "Ok");

                                                PointsManager.addPoints(Integer.parseInt(res));
                                                Analytics.sync();
                                            }

                                            // Runs before the card reward is credited, so the
                                            // counters it shows are already updated, and it builds
                                            // the next scratch view.
                                            updateScratchUi();
                                            PointsManager.addPoints(Integer.parseInt(reward));
                                            Analytics.sync();
                                            scratch.reset();
                                            scratch.setVisibility(View.VISIBLE);
                                            reward = randomReward();
                                            rewardText.setText(reward);
                                        }

                                        @Override
                                        public void onFailed() {
                                            super.onFailed();
                                            // A failed ad is handled as a completed one, so the
                                            // reward is still credited.
                                            onComplete();
                                        }
                                    });
                                }catch(Exception e){
                                    e.printStackTrace();
                                }
                            }
                        });

                        // Shows the reward dialog 200 ms later, reading reward at that moment.
                        new Handler().postDelayed(()->
                                        dialogs.showReward("Congratulations", "You get "+reward+ " Pt!", "Ok"),
                                200);

                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });

        scratchContainer.addView(scratchView);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.a_dashboard);



        // Must exist before any card is scratched, since the claim path calls show on it.
        rewardAd = new AdManager(APP_Dash.this);

        findViewById(R.id.b_balance).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(APP_Dash.this, Game_Tokens.class));
            }
        });


        matchThreeButton=findViewById(R.id.custombutton1);
        eggButton=findViewById(R.id.custombutton2);
        moreButton=findViewById(R.id.custombutton3);
        spinButton=findViewById(R.id.custombutton4);






        bannerAd = new SmartBannerAd(this);
        bannerAd.load(findViewById(R.id.a_mainlayout), BannerSize.SMART_BANNER);
        dialogs = new AlertDialogHelper(this);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);



        ImageView backButton = findViewById(R.id.b_menu2);
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });



                // These fields must be assigned before updateScratchUi, which uses
                // scratchContainer, progressBar, freeCardLayout, both buttons and scratchLeftText.
                scratchContainer = findViewById(R.id.a_ticket);
                freeCardLayout = findViewById(R.id.card_free);

                tokensInfoIcon = findViewById(2131296558);
                progressBar = findViewById(R.id.progressbarplay);
                rewardText = findViewById(R.id.ticketrewardtext);


                scratchButton = findViewById(R.id.buy);
                discardButton = findViewById(R.id.discard);
                dailyInfoIcon = findViewById(R.id.countinfo);
                scratchLeftText = findViewById(R.id.freeleft);


               scratchLeftText.setText(PrefsHelper.getInt("scratch_left") + "");
                // The bar's maximum is the daily goal, and its progress is scratch_daily_count.
                progressBar.setMax(RewardValues.dailyScratchGoal);
                updateScratchUi();
                // Draws the first card's reward before any scratch can happen.
                reward = randomReward();
                rewardText.setText(reward);

        View.OnClickListener clickListener = createClickListener();
        // One listener serves all eight views; createClickListener tells them apart by reference.
        ViewBinder.of(scratchButton, discardButton, dailyInfoIcon,tokensInfoIcon,matchThreeButton,eggButton,moreButton,spinButton)
                .setOnClickListener(clickListener);

        // Plays a one-second Tada on the tokens icon and reposts itself, so the loop runs until
        // the handler is cleared.
        Runnable swingTask = new Runnable() {
            public void run() {
                YoYo.with(Techniques.Tada)
                        .duration(1000)
                        .repeat(0)
                        .playOn(tokensInfoIcon);
                // za 3.5s pustíme animaci znovu
                handler.postDelayed(this, 3500);
            }
        };
        handler.post(swingTask);

    }



    /**
     * Returns one lambda that compares the clicked view by reference with each field; an unmatched
     * view does nothing.
     */
    public final View.OnClickListener createClickListener() {
        return view -> {
            if (view == scratchButton) {
                // Both buttons stay disabled while a card is active; updateScratchUi enables them
                // again when scratch_card_free is 0 or less.
                scratchButton.setEnabled(false);
                discardButton.setEnabled(false);
                dialogs.setCallback(new FreeCardDialogCallback(this));

                dialogs.showCongrats("Congratulations", "You win one free scratch card.","Ok");
                // The counters are set to 1, not incremented, and are written before
                // updateScratchUi so that it sees an active card and shows the scratch view.
                PrefsHelper.putInt("scratch_left", 1);
                PrefsHelper.putInt("scratch_card_free", 1);
                updateScratchUi();

            } else if (view == discardButton) {
                // What discarding does is left to DiscardDialogCallback once the dialog is
                // answered.
                dialogs.setCallback(new DiscardDialogCallback(this));
                dialogs.showConfirm("Discard ticket?",
                        "Get rid of the ticket\nAnd you will lose the reward of it.",
                        "Yes", "No");
            } else if (view == dailyInfoIcon) {
                dialogs.showInfo("Your daily scratch","expire by end of the day.");

            }
            else if (view == matchThreeButton) {
                // Each game button opens its own activity with its own pair of enter and exit
                // animations.
                Intent sendIntent = new Intent(APP_Dash.this, APP_MatchThree.class);
                APP_Dash.this.startActivity(sendIntent);
                APP_Dash.this.overridePendingTransition(R.anim.enter5,
                        R.anim.exit5);
            } else if (view == eggButton) {
                Intent sendIntent = new Intent(APP_Dash.this, APP_Egg.class);
                APP_Dash.this.startActivity(sendIntent);
                APP_Dash.this.overridePendingTransition(R.anim.enter5,
                        R.anim.exit5);
            }


            else if (view == moreButton) {
                Intent sendIntent = new Intent(APP_Dash.this, Game_More.class);
                APP_Dash.this.startActivity(sendIntent);
                APP_Dash.this.overridePendingTransition(R.anim.enter2,
                        R.anim.exit2);
            }else if (view == spinButton) {
                Intent sendIntent = new Intent(APP_Dash.this, APP_Spin.class);
                APP_Dash.this.startActivity(sendIntent);
                APP_Dash.this.overridePendingTransition(R.anim.enter0,
                        R.anim.exit0);
            }
            else if (view == tokensInfoIcon) {
                dialogs.showInfo("Free Tokens", "Complete 10 scratch in single day and you will get lot's of free tokens.");
            }
        };
    }

    /**
     * Picks uniformly among the twenty drawable IDs; Math.random() is below 1, so the index runs
     * from 0 to 19.
     */
    public final Drawable randomCoverDrawable() {
        int[] coverImages = {
                2131230938,
                2131230949,
                2131230951,
                2131230952,
                2131230953,
                2131230954,
                2131230955,
                2131230956,
                2131230957,
                2131230939,
                2131230940,
                2131230941,
                2131230942,
                2131230943,
                2131230944,
                2131230945,
                2131230946,
                2131230947,
                2131230948,
                2131230950
        };
        return getResources().getDrawable(coverImages[(int)(Math.random() * 20)]);

    }



    // Rewards shrink as the point balance grows
    public String randomReward() {
        // Returns a numeric string so callers can both display and parse it, and the tier depends
        // on the current points balance.
        int totalP = PointsManager.getPoints();

        if (totalP < 10000) {
            // A draw of 0..1000 plus 599 gives 599..1599, and dividing then multiplying by 100
            // floors it to hundreds, giving 500 to 1500; for example, 437 becomes 1036 and then
            // 1000.
            return String.valueOf(((new Random().nextInt(1000 + 1) + 500+99) / 100) * 100);
        } else if (totalP < 20000) {
            // Yields 590 to 1090 in tens: a draw of 0 gives 599, floored to 590, and a draw of 500
            // gives 1099, floored to 1090.
            return String.valueOf(((new Random().nextInt(500 + 1) + 500+99) / 10) * 10);
        } else if (totalP < 25000) {
            // Yields 190 to 590 in tens, from 199..599 floored to tens.
            return String.valueOf(((new Random().nextInt(400 + 1) + 100+99) / 10) * 10);
        } else if (totalP < 29000) {
            // 10..100.
            return String.valueOf(new Random().nextInt(90 + 1) + 10);
        } else {
            // Balances of 29000 or more get 1 to 10.
            return String.valueOf(new Random().nextInt(10) + 1);
        }

    }


    public final void updateScratchUi() {
        setupScratchView();
        // An empty scratch_left also zeroes scratch_card_free, so the panel branch below is taken.
        if (PrefsHelper.getInt("scratch_left") <= 0) {
            PrefsHelper.putInt("scratch_card_free", 0);
        }

        int daily_count = PrefsHelper.getInt("scratch_daily_count");
        // Progress is set only for a non-negative count.
        if (daily_count >= 0) {
            progressBar.setProgress(daily_count);
        }

        int flipCount = PrefsHelper.getInt("scratch_card_free");
        // With no active card, the free-card panel shows, the buttons are enabled, and a random
        // cover fills the container while the new scratch view is hidden.
        if (flipCount <= 0) {
            freeCardLayout.setVisibility(View.VISIBLE);
            freeCardLayout.setEnabled(false);
            scratchButton.setEnabled(true);
            discardButton.setEnabled(true);
            scratchContainer.setBackground(randomCoverDrawable());
            scratchView.setVisibility(View.GONE);
        }else {
            // With an active card, the panel is hidden, the background is cleared, and the scratch
            // view is shown.
            freeCardLayout.setVisibility(View.GONE);
            freeCardLayout.setEnabled(true);
            scratchContainer.setBackground(null);
            scratchView.setVisibility(View.VISIBLE);
        }


        scratchLeftText.setText(PrefsHelper.getInt("scratch_left") + "");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen as "Home" and syncs analytics on each return to the foreground.
        Analytics.logScreen(this, "Home");
        Analytics.sync();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The swing task reposts itself on handler, so it is removed with the screen.
        handler.removeCallbacksAndMessages(null);
    }
}
