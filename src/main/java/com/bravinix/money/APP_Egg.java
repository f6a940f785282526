/*
 * Runs an egg-breaking game: a tap on the egg, made while online and with eggs left, calls
 * breakEgg. breakEgg draws a reward, plays the egg animation, then removes the egg, fires confetti
 * over the reward text and bounces that text in. After the bounce, a dialog is shown whose confirm
 * callback plays a rewarded ad; completion or failure credits the points, decrements egg_left,
 * builds a new egg view and refreshes the counter. The breaking flag blocks a second break until
 * that callback finishes, and tapping the empty panel grants one egg.
 */
package com.bravinix.money;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.github.jinatonic.confetti.CommonConfetti;

import defpackage.PrefsHelper;
import defpackage.AnimationView;
import defpackage.PointsManager;
import defpackage.Analytics;
import defpackage.NetworkUtil;
import defpackage.AdManager;
import defpackage.BannerAd;
import defpackage.BaseActivity;
import defpackage.AdCallback;
import defpackage.AnimationUtil;
import defpackage.AlertDialogHelper;
import defpackage.DialogCallback;

import java.util.Random;

public class APP_Egg extends BaseActivity {

    public TextView eggsLeftText, rewardText, rewardLabel;
    public FrameLayout eggContainer;
    public LinearLayout noEggsLayout;
    public ImageView backButton, infoButton;
    /**
     * Set when a break starts and cleared only in the ad callback, so taps in between do nothing.
     */
    public boolean breaking = false;
    /**
     * Reward of the egg being broken as a decimal string; it is reset to "0" once credited.
     */
    public String reward;
    public BannerAd  bannerAd;

    public AlertDialogHelper dialogs;
    public AdManager rewardAd;
    /**
     * Rebuilt by createEggView for each egg, because breakEgg removes the old view from the
     * container.
     */
    public  AnimationView eggView ;

    public void breakEgg() {
        if (!breaking) {
            breaking = true;
            // The reward is written to rewardText while that view is still invisible, so it is
            // ready when revealed.
            reward = randomReward();
            rewardText.setText(reward);
            eggView.playAnimation();

            eggView.addAnimatorListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    eggContainer.removeView(eggView);

                    // The confetti bursts from the centre of rewardText; for example, x 100 and
                    // width 200 give 200.
                    CommonConfetti.explosion(findViewById(R.id.egggame), (int) rewardText.getX() + (rewardText.getWidth() / 2), (int) rewardText.getY() + (rewardText.getHeight() / 2), getResources().getIntArray(R.array.colors)).oneShot();

                    rewardText.setVisibility(View.VISIBLE);
                    rewardLabel.setVisibility(View.VISIBLE);

                    YoYo.with(Techniques.BounceIn)
                            .duration(1000)
                            .repeat(0)
                            .withListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    super.onAnimationEnd(animation);

                                    // Registered before showInfo, so that confirming the dialog
                                    // leads to the ad.
                                    dialogs.setCallback(new DialogCallback() {
                                        @Override
                                        public void onConfirm() {
                                            super.onConfirm();

                                            rewardAd.show(new AdCallback() {
                                                @Override
                                                public void onComplete() {
                                                    super.onComplete();
                                                    AnimationUtil.animate(APP_Egg.this, findViewById(R.id.b_whole), findViewById(R.id.view_container));

                                                    // Points are credited from the string before it is
                                                    // reset, and breaking is cleared here so the next
                                                    // egg can be tapped.
                                                    PointsManager.addPoints(Integer.parseInt(reward));
                                                    reward = "0";
                                                    Analytics.sync();
                                                    breaking = false;
                                                    int c = PrefsHelper.getInt("egg_left");
                                                    // A zero count is left as it is rather than going to
                                                    // -1.
                                                    if (c != 0) {
                                                        c--;
                                                        PrefsHelper.putInt("egg_left", c);
                                                        eggsLeftText.setText("" + c);
                                                    }
                                                    // The new egg view is added before updateCounter,
                                                    // which hides the container if no eggs remain.
                                                    createEggView();
                                                    updateCounter();
                                                }

                                                @Override
                                                public void onFailed() {
                                                    super.onFailed();
                                                    // A failed ad still credits the reward.
                                                    onComplete();
                                                }
                                            });


                                        }
                                    });
                                    dialogs.showInfo("Congratulations", "You have earned " + reward + " Pt");
                                }
                            })
                            .playOn(rewardText);
                }
            });
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before any findViewById below.
        setContentView(R.layout.a_egg);

        rewardAd = new AdManager(APP_Egg.this);
        LinearLayout tokenlayout = findViewById(R.id.b_balance);

        bannerAd = new BannerAd(this);
        bannerAd.attach(findViewById(R.id.banner_container));
        bannerAd.load();

        tokenlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(APP_Egg.this, Game_Tokens.class));
            }
        });


        dialogs = new AlertDialogHelper(this);
        bannerAd = new BannerAd(this);

        noEggsLayout = findViewById(R.id.no_egg_left);
        eggContainer = findViewById(R.id.egg_container);
        eggsLeftText = findViewById(R.id.eggleft);
        backButton = findViewById(R.id.b_menu2);
        findViewById(R.id.b_menu2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        rewardText = findViewById(R.id.eggrewardtext);
        rewardLabel = findViewById(R.id.rewardlabel);
        // createEggView needs eggContainer, rewardText and rewardLabel, which are all assigned
        // above.
        createEggView();
        infoButton = findViewById(2131296561);
        infoButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.showHelp("Eggs", "You get daily 3 eggs after that you have watch a short video ad to get more eggs\n\n" +
                                "HOW TO PLAY\n\n Click on egg to break it and get reward pt\n\n"+
                                "WHAT TO EXPECT\n\nEvery eggs gives 0 to 1500 Pt.\n\n"
                        , "Close");
            }
        });

        updateCounter();
        refresh(1);
        // A view holds only one click listener, so this replaces the finish() listener set on the
        // same view above.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        noEggsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets egg_left to 1 rather than adding one, and updateCounter then swaps the
                // empty panel back for the egg.
                dialogs.showCongrats("Congratulations", "You win one free Egg.", "Break Egg");
                PrefsHelper.putInt("egg_left", 1);
                updateCounter();
            }
        });
    }

    public final void createEggView() {
         // Each call creates a new AnimationView, stores it in eggView and appends it to
         // eggContainer; the reward texts stay hidden until the next break reveals them.
         eggView = new AnimationView(this);

        eggView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        eggView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // A break needs a connection and at least one egg; otherwise a dialog or a toast
                // is shown and no state changes.
                if (NetworkUtil.isConnected(APP_Egg.this)) {
                    if (PrefsHelper.getInt("egg_left") > 0) {
                        breakEgg();
                    } else {
                        dialogs.showInfo("No egg Left!", "Please watch a short video ad for more eggs");

                    }
                }else
                    Toast.makeText(APP_Egg.this, "Check Your Internet V_call_Connection...", Toast.LENGTH_SHORT).show();

            }
        });
        eggView.setAnimation("egg.json");
        eggView.setVisibility(View.VISIBLE);
        eggContainer.addView(eggView);
        rewardText.setVisibility(View.INVISIBLE);
        rewardLabel.setVisibility(View.INVISIBLE);
    }

    /**
     * period is not read; the method only calls updateCounter.
     */
    public final void refresh(int period) {
        updateCounter();
    }

    // Rewards shrink as the point balance grows
    public String randomReward() {
        // Uses the same tiers as the dashboard: under 10000 points, 500 to 1500 in hundreds; under
        // 20000, 590 to 1090 in tens; under 25000, 190 to 590 in tens; under 29000, 10 to 100;
        // otherwise 1 to 10.
        int totalP = PointsManager.getPoints();

        if (totalP < 10000) {
            // For example, a draw of 437 plus 599 is 1036, floored to 1000.
            return String.valueOf(((new Random().nextInt(1000 + 1) + 500+99) / 100) * 100);
        } else if (totalP < 20000) {
            return String.valueOf(((new Random().nextInt(500 + 1) + 500+99) / 10) * 10);
        } else if (totalP < 25000) {
            return String.valueOf(((new Random().nextInt(400 + 1) + 100+99) / 10) * 10);
        } else if (totalP < 29000) {
            return String.valueOf(new Random().nextInt(90 + 1) + 10);
        } else {
            return String.valueOf(new Random().nextInt(10) + 1);
        }

    }

    /**
     * Shows the stored count and toggles between the egg container and the empty panel; a count of
     * 0 or less counts as empty.
     */
    public final void updateCounter() {
        eggsLeftText.setText(String.valueOf(PrefsHelper.getInt("egg_left")));
        if (PrefsHelper.getInt("egg_left") > 0) {
            eggContainer.setVisibility(View.VISIBLE);
            noEggsLayout.setVisibility(View.GONE);
        } else {
            eggContainer.setVisibility(View.GONE);
            noEggsLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Logs the screen as "Eggs" and syncs analytics on each resume.
        Analytics.logScreen(this, "Eggs");
        Analytics.sync();
        // Refreshes only the count text, not the container visibility that updateCounter also
        // sets.
        eggsLeftText.setText("" + PrefsHelper.getInt("egg_left"));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }
}
