/*
 * Shows the menu screen. onCreate finds ten layouts and hands one shared listener from
 * menuClickListener to all of them; the listener picks an action by comparing the clicked view
 * with each field. Game and account entries start another activity and finish this one with a
 * slide transition. Feedback, share and privacy open a dialog, a share chooser or a custom tab and
 * keep the menu open. Leaving goes through onBackPressed, which shows an interstitial first and
 * finishes only afterwards.
 */
package com.bravinix.money;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.browser.customtabs.CustomTabsIntent;

import defpackage.PrefsHelper;
import defpackage.Analytics;
import defpackage.ViewBinder;
import defpackage.BannerSize;
import defpackage.BannerAds;
import defpackage.AdManager;
import defpackage.BaseActivity;
import defpackage.AdCallback;
import defpackage.FeedbackDialog;
import defpackage.AlertDialogHelper;

@SuppressLint({"NewApi", "WrongConstant", "ResourceType"})
public class Game_More extends BaseActivity {
    public LinearLayout dailyButton, matchThreeButton, eggButton, backButton,
            spinButton, tokensButton, usersButton, feedbackButton,
            shareButton, privacyButton;
    public TextView versionText;
    public AdManager interstitialAds;
    public BannerAds bannerAds;

    public final View.OnClickListener menuClickListener() {
        // Comparisons use reference equality, so the fields must already hold the views found in
        // onCreate; a view matching none of them is ignored.
        return view -> {
            if (view == dailyButton) {
                startActivity(new Intent(this, APP_Daily.class));
                finish();
                overridePendingTransition(R.anim.out_to_bottom, R.anim.in_to_up);
            } else if (view == spinButton) {
                startActivity(new Intent(this, APP_Spin.class));
                finish();
                overridePendingTransition(R.anim.enter_from_bottom, R.anim.exit_to_top);
            } else if (view == matchThreeButton) {
                startActivity(new Intent(this, APP_MatchThree.class));
                finish();
                overridePendingTransition(R.anim.in_to_top, R.anim.exit_to_bottom);
            } else if (view == eggButton) {
                startActivity(new Intent(this, APP_Egg.class));
                finish();
                overridePendingTransition(R.anim.in_to_top, R.anim.exit_to_bottom);
            } else if (view == backButton) {
                // Routes through the interstitial in onBackPressed instead of finishing directly.
                onBackPressed();
            } else if (view == tokensButton) {
                startActivity(new Intent(this, Game_Tokens.class));
                finish();
                overridePendingTransition(R.anim.out_to_bottom, R.anim.in_to_up);
            } else if (view == usersButton) {
                startActivity(new Intent(this, Game_Users.class));
                finish();
                overridePendingTransition(R.anim.out_to_bottom, R.anim.in_to_up);
            } else if (view == feedbackButton) {
                // The dialog is only constructed here; the menu stays open.
                new FeedbackDialog(this);
            } else if (view == shareButton) {
                // Any exception while building or starting the chooser is caught and ignored, so
                // the tap has no visible effect.
                try {
                    Intent sendIntent = new Intent(Intent.ACTION_SEND);
                    sendIntent.setType("text/plain");
                    sendIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.app_name));
                    String share = getResources().getString(R.string.app_name) + "\nLet me recommend you this application\n\nEarn passive in-come in free time.\n\nNo signup fee no any hidden charges\n\n Just play have fun and earn\n\n";
                    // The store address is built from this app's own package name.
                    share = share + "https://play.google.com/store/apps/details?id=" + getPackageName() + "\n\n";
                    sendIntent.putExtra(Intent.EXTRA_TEXT, share);
                    startActivity(Intent.createChooser(sendIntent, "choose one"));
                } catch (Exception e) {
                }
            } else if (view == privacyButton) {
                // The address comes from the stored privacy_url preference, not from resources.
                new CustomTabsIntent.Builder().build().launchUrl(this, Uri.parse(PrefsHelper.getString("privacy_url")));
            }
        };
    }

    @Override
    public void onBackPressed() {
        // The activity finishes from onAdClosed, after the interstitial is dismissed or fails.
        interstitialAds.showInterstitial(new AdCallback() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                finish();
            }

            @Override
            public void onAdFailed() {
                super.onAdFailed();
                onAdClosed();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.more);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        new AlertDialogHelper(this);
        interstitialAds = new AdManager(this);
        bannerAds = new BannerAds(this);
        bannerAds.show(findViewById(R.id.banner_container), BannerSize.SMART_BANNER);
        dailyButton = findViewById(R.id.main_DailyBonus);
        matchThreeButton = findViewById(R.id.main_MatchThree);
        eggButton = findViewById(R.id.main_Eggs);
        backButton = findViewById(R.id.main_back);
        spinButton = findViewById(R.id.main_WheelSpin);
        tokensButton = findViewById(R.id.layout2);
        usersButton = findViewById(R.id.layout3);
        feedbackButton = findViewById(R.id.layout4);
        shareButton = findViewById(R.id.layout5);
        privacyButton = findViewById(R.id.layout6);
        versionText = findViewById(R.id.textView55);
        // Bound only after every field is assigned, which the identity checks in menuClickListener
        // rely on.
        ViewBinder.of(dailyButton, matchThreeButton, eggButton, backButton, spinButton, tokensButton, usersButton, feedbackButton, shareButton, privacyButton)
                .setOnClickListener(menuClickListener());
        // The posted runnable fills the version label after onCreate returns; if the package
        // lookup fails, the label keeps its layout text.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                try {
                    String version = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
                    versionText.setText("V " + version);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        Analytics.trackScreen(this, "Menu");
        Analytics.sync();
    }
}
