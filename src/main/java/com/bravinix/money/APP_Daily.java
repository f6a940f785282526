/*
 * Runs a seven-day check-in screen where tapping the next unclaimed day stores a flag, awards that
 * day's points, and then shows an ad followed by a coin animation. The state lives in PrefsHelper
 * under the keys day_1 to day_7, today_checked_in and daily_check_in_date, and the fields
 * checkedInToday and checkInDate mirror the last two. onCreate builds the views and compares
 * today's formatted date with the stored one to unlock a new claim. It then clears the whole week
 * if all seven days were claimed on an earlier day, and paints claimed days green and disabled.
 * refreshDayStates moves the pulsing highlight to the first still-enabled day, and each click
 * handler calls it again after disabling the day it just claimed. Leaving the screen goes through
 * an ad before the activity finishes.
 */
package com.bravinix.money;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import defpackage.AdCallback;
import defpackage.AdManager;
import defpackage.Analytics;
import defpackage.AlertDialogHelper;
import defpackage.AnimationUtil;
import defpackage.BaseActivity;
import defpackage.DialogCallback;
import defpackage.NetworkUtil;
import defpackage.PointsManager;
import defpackage.PrefsHelper;
import defpackage.RewardValues;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Every field is either a view reference or a copy of a stored preference, so a new instance
 * rebuilds the whole check-in state from PrefsHelper in onCreate.
 */
public class APP_Daily extends BaseActivity
{
    /**
     * One container per day. Its enabled flag doubles as the "not yet claimed" marker that
     * refreshDayStates reads, so it has to stay in step with the matching day_N preference.
     */
    public FrameLayout day1Layout, day2Layout, day3Layout, day4Layout, day5Layout, day6Layout, day7Layout;
    public AlertDialogHelper dialog;
    public AdManager adManager;
    /**
     * backButton must be assigned before initViews runs, because initViews attaches its listener.
     * Each day image shows box_white (untouched), box_animation (next claimable) or box_green
     * (claimed).
     */
    public ImageView backButton, day1Image, day2Image, day3Image, day4Image, day5Image, day6Image, day7Image;
    /**
     * todayDate is the current day formatted in onCreate. checkInDate is the last stored claim
     * date, or the empty string after a full-week reset; the empty string is the only value under
     * which day 1 can be claimed.
     */
    public String checkInDate, todayDate;
    /**
     * Cached copy of today_checked_in. Every day handler tests it first, so at most one day is
     * claimed per calendar day.
     */
    public boolean checkedInToday = false;
    public Activity activity;

    /**
     * Binds the day views, paints every box white and attaches all click handlers. onCreate calls
     * it before reading preferences, so the green painting for claimed days that follows is not
     * overwritten by the white baseline here.
     */
    public final void initViews()
    {
        day1Image		= findViewById(R.id.day_1_check_box);
        day2Image		= findViewById(R.id.day_2_check_box);
        day3Image		= findViewById(R.id.day_3_check_box);
        day4Image		= findViewById(R.id.day_4_check_box);
        day5Image		= findViewById(R.id.day_5_check_box);
        day6Image		= findViewById(R.id.day_6_check_box);
        day7Image		= findViewById(R.id.day_7_check_box);

        // White is the starting image for all seven days; onCreate and refreshDayStates recolour
        // claimed and next-claimable days afterwards.
        day1Image.setImageResource(R.drawable.box_white);
        day2Image.setImageResource(R.drawable.box_white);
        day3Image.setImageResource(R.drawable.box_white);
        day4Image.setImageResource(R.drawable.box_white);
        day5Image.setImageResource(R.drawable.box_white);
        day6Image.setImageResource(R.drawable.box_white);
        day7Image.setImageResource(R.drawable.box_white);

        day1Layout		= findViewById(R.id.day_1_linear_layout);
        day2Layout		= findViewById(R.id.day_2_linear_layout);
        day3Layout		= findViewById(R.id.day_3_linear_layout);
        day4Layout		= findViewById(R.id.day_4_linear_layout);
        day5Layout		= findViewById(R.id.day_5_linear_layout);
        day6Layout		= findViewById(R.id.day_6_linear_layout);
        day7Layout		= findViewById(R.id.day_7_linear_layout);

        // Routed through the overridden onBackPressed, so the on-screen back button and the system
        // back key both go through the ad before the activity finishes.
        backButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        });

        // Day 1 handler. Each day repeats the same sequence: guard, persist flag and date,
        // disable, refresh highlight, award points, recolour, show dialog, then ad and coins. Only
        // the preference key, the prerequisite and the reward change between days.
        day1Layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Without a connection the tap is ignored entirely: no message is shown and no
                // preference changes.
                if (NetworkUtil.isConnected(APP_Daily.this))
                {
                    // Checked before the claim rule, so a second tap on the same calendar day gets
                    // this message rather than "Something wrong."
                    if(checkedInToday)
                    {
                        dialog.showMessage("Oops" , "Please come back tomorrow");
                    }

                    else if(!PrefsHelper.getBoolean("day_1")
                            && checkInDate.equals("")
                            && !checkedInToday)
                    {
                        // Reaching this block needs day_1 unset and checkInDate equal to the empty
                        // string, which onCreate writes when it clears a finished week. Day 1 has
                        // no earlier day to depend on, so this empty date plays the role of its
                        // prerequisite.
                        PrefsHelper.putBoolean("day_1", true);

                        /* --- STORE THE DATE FOR DAILY CHECKIN SO YOU CAN RESET WHEN DATE HAS CHANGED --- */
                        PrefsHelper.putString("daily_check_in_date", todayDate);
                        // Re-reading from PrefsHelper keeps the field identical to what is stored,
                        // so this screen and the date comparison in the next onCreate see the same
                        // value.
                        checkInDate	= PrefsHelper.getString("daily_check_in_date");

                        PrefsHelper.putBoolean("today_checked_in", true);
                        // From here on the first branch of every handler fires, so no other day
                        // can be claimed until onCreate sees a different date.
                        checkedInToday	= PrefsHelper.getBoolean("today_checked_in");

                        // Disabling must happen before refreshDayStates, which highlights the
                        // first enabled layout; day 1 has to be off already for the highlight to
                        // move to day 2. A disabled view also stops delivering clicks, so this day
                        // cannot fire its handler again.
                        day1Layout.setEnabled(false);
                        refreshDayStates();

                        PointsManager.addPoints(RewardValues.day1Points);

                        // Set after the refresh because refreshDayStates only touches the next
                        // enabled day. This call replaces the box_animation image the claimed day
                        // was showing until now.
                        day1Image.setImageResource(R.drawable.box_green);

                        Analytics.update();

                        // The message text uses the same RewardValues field passed to addPoints,
                        // so the amount shown matches the amount credited.
                        dialog.showMessage("Congratulations" , "You get " + RewardValues.day1Points +" Pt.");
                        // Registered right after showMessage. The ad and the coin animation start
                        // only when the user closes the congratulations dialog.
                        dialog.setCallback(new DialogCallback()
                        {
                            @Override
                            public void onClose()
                            {
                                adManager.showAd(new AdCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        AnimationUtil.animateCoins(APP_Daily.this, findViewById(R.id.coins_layout), findViewById(R.id.divider_top));
                                    }

                                    @Override
                                    public void onAdFailed() {
                                        super.onAdFailed();
                                        // A failed ad falls through to the closed path, so the
                                        // coin animation runs whether or not an ad was actually
                                        // shown.
                                        onAdClosed();
                                    }
                                });

                            }
                        });
                    }
                    else
                    {
                        // Reached when the claim rule fails. For day 1 that means day_1 is already
                        // true or checkInDate holds a non-empty date.
                        dialog.showMessage("Oops" , "Something wrong.");
                    }
                }
            }
        });

        // Day 2 requires day_1 to be stored as true. No date gap is checked here, so a claim on
        // any later calendar day continues the week however many days were skipped.
        day2Layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (NetworkUtil.isConnected(APP_Daily.this))
                {
                    if(checkedInToday)
                    {
                        dialog.showMessage("Oops" , "Please come back tomorrow");
                    }

                    else if(!PrefsHelper.getBoolean("day_2")
                            && PrefsHelper.getBoolean("day_1")
                            && !checkedInToday)
                    {
                        // The !checkedInToday term in the condition above is already guaranteed by
                        // the first branch. Past that point this block follows the day 1 steps
                        // with the day_2 key.
                        PrefsHelper.putBoolean("day_2", true);

                        /* --- STORE THE DATE FOR DAILY CHECKIN SO YOU CAN RESET WHEN DATE HAS CHANGED --- */
                        PrefsHelper.putString("daily_check_in_date", todayDate);
                        checkInDate	= PrefsHelper.getString("daily_check_in_date");

                        PrefsHelper.putBoolean("today_checked_in", true);
                        checkedInToday	= PrefsHelper.getBoolean("today_checked_in");

                        // Disabling day 2 before the refresh lets refreshDayStates move the
                        // highlight on to day 3.
                        day2Layout.setEnabled(false);
                        refreshDayStates();

                        // Points are credited right after the highlight moves and before the
                        // dialog, so closing the dialog or a failed ad cannot undo the award.
                        PointsManager.addPoints(RewardValues.day2Points);

                        day2Image.setImageResource(R.drawable.box_green);

                        Analytics.update();

                        dialog.showMessage("Congratulations" , "You get " + RewardValues.day2Points +" Pt.");
                        dialog.setCallback(new DialogCallback()
                        {
                            @Override
                            public void onClose()
                            {
                                adManager.showAd(new AdCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        AnimationUtil.animateCoins(APP_Daily.this, findViewById(R.id.coins_layout), findViewById(R.id.divider_top));
                                    }

                                    @Override
                                    public void onAdFailed() {
                                        super.onAdFailed();
                                        // Same fallback as day 1: ad failure still ends in the
                                        // coin animation.
                                        onAdClosed();
                                    }
                                });

                            }
                        });
                    }
                    else
                    {
                        // Example: tapping day 2 while day_1 is still false lands here, because
                        // the prerequisite term fails.
                        dialog.showMessage("Oops" , "Something wrong.");
                    }
                }
            }
        });

        // Day 3 follows the same sequence, gated on day_2 being true.
        day3Layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (NetworkUtil.isConnected(APP_Daily.this))
                {
                    if(checkedInToday)
                    {
                        dialog.showMessage("Oops" , "Please come back tomorrow");
                    }

                    else if(!PrefsHelper.getBoolean("day_3")
                            && PrefsHelper.getBoolean("day_2")
                            && !checkedInToday)
                    {
                        PrefsHelper.putBoolean("day_3", true);

                        /* --- STORE THE DATE FOR DAILY CHECKIN SO YOU CAN RESET WHEN DATE HAS CHANGED --- */
                        PrefsHelper.putString("daily_check_in_date", todayDate);
                        checkInDate	= PrefsHelper.getString("daily_check_in_date");

                        PrefsHelper.putBoolean("today_checked_in", true);
                        checkedInToday	= PrefsHelper.getBoolean("today_checked_in");

                        // Day 3 goes off first, so the refresh highlights day 4.
                        day3Layout.setEnabled(false);
                        refreshDayStates();

                        PointsManager.addPoints(RewardValues.day3Points);

                        day3Image.setImageResource(R.drawable.box_green);

                        Analytics.update();

                        dialog.showMessage("Congratulations" , "You get " + RewardValues.day3Points +" Pt.");
                        dialog.setCallback(new DialogCallback()
                        {
                            @Override
                            public void onClose()
                            {
                                adManager.showAd(new AdCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        AnimationUtil.animateCoins(APP_Daily.this, findViewById(R.id.coins_layout), findViewById(R.id.divider_top));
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
                    else
                    {
                        // Reached, for example, when day 3 is tapped before day 2 has been
                        // claimed.
                        dialog.showMessage("Oops" , "Something wrong.");
                    }
                }
            }
        });

        // Day 4 follows the same sequence, gated on day_3 being true.
        day4Layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (NetworkUtil.isConnected(APP_Daily.this))
                {
                    if(checkedInToday)
                    {
                        dialog.showMessage("Oops" , "Please come back tomorrow");
                    }

                    else if(!PrefsHelper.getBoolean("day_4")
                            && PrefsHelper.getBoolean("day_3")
                            && !checkedInToday)
                    {
                        PrefsHelper.putBoolean("day_4", true);

                        /* --- STORE THE DATE FOR DAILY CHECKIN SO YOU CAN RESET WHEN DATE HAS CHANGED --- */
                        PrefsHelper.putString("daily_check_in_date", todayDate);
                        checkInDate	= PrefsHelper.getString("daily_check_in_date");

                        PrefsHelper.putBoolean("today_checked_in", true);
                        checkedInToday	= PrefsHelper.getBoolean("today_checked_in");

                        // Day 4 goes off first, so the refresh highlights day 5.
                        day4Layout.setEnabled(false);
                        refreshDayStates();

                        PointsManager.addPoints(RewardValues.day4Points);

                        day4Image.setImageResource(R.drawable.box_green);

                        Analytics.update();

                        dialog.showMessage("Congratulations" , "You get " + RewardValues.day4Points +" Pt.");
                        dialog.setCallback(new DialogCallback()
                        {
                            @Override
                            public void onClose()
                            {
                                adManager.showAd(new AdCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        AnimationUtil.animateCoins(APP_Daily.this, findViewById(R.id.coins_layout), findViewById(R.id.divider_top));
                                    }

                                    @Override
                                    public void onAdFailed() {
                                        super.onAdFailed();
                                        // A failed ad is treated like a closed one, so the coins
                                        // still animate.
                                        onAdClosed();
                                    }
                                });
                            }
                        });
                    }
                    else
                    {
                        // Reached when day_3 is false or day_4 is already true.
                        dialog.showMessage("Oops" , "Something wrong.");
                    }
                }
            }
        });

        // Day 5 follows the same sequence, gated on day_4 being true.
        day5Layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (NetworkUtil.isConnected(APP_Daily.this))
                {
                    if(checkedInToday)
                    {
                        dialog.showMessage("Oops" , "Please come back tomorrow");
                    }

                    else if(!PrefsHelper.getBoolean("day_5")
                            && PrefsHelper.getBoolean("day_4")
                            && !checkedInToday)
                    {
                        PrefsHelper.putBoolean("day_5", true);

                        /* --- STORE THE DATE FOR DAILY CHECKIN SO YOU CAN RESET WHEN DATE HAS CHANGED --- */
                        PrefsHelper.putString("daily_check_in_date", todayDate);
                        checkInDate	= PrefsHelper.getString("daily_check_in_date");

                        PrefsHelper.putBoolean("today_checked_in", true);
                        checkedInToday	= PrefsHelper.getBoolean("today_checked_in");

                        day5Layout.setEnabled(false);
                        refreshDayStates();

                        PointsManager.addPoints(RewardValues.day5Points);

                        // Here analytics is pushed before the box turns green; the two calls do
                        // not depend on each other, so this order does not change the stored
                        // state.
                        Analytics.update();

                        day5Image.setImageResource(R.drawable.box_green);

                        dialog.showMessage("Congratulations" , "You get " + RewardValues.day5Points +" Pt.");
                        dialog.setCallback(new DialogCallback()
                        {
                            @Override
                            public void onClose()
                            {
                                adManager.showAd(new AdCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        AnimationUtil.animateCoins(APP_Daily.this, findViewById(R.id.coins_layout), findViewById(R.id.divider_top));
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
                    else
                    {
                        // Reached when day_4 is false or day_5 is already true.
                        dialog.showMessage("Oops" , "Something wrong.");
                    }
                }
            }
        });

        // Day 6 follows the same sequence, gated on day_5 being true.
        day6Layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (NetworkUtil.isConnected(APP_Daily.this))
                {
                    if(checkedInToday)
                    {
                        dialog.showMessage("Oops" , "Please come back tomorrow");
                    }

                    else if(!PrefsHelper.getBoolean("day_6")
                            && PrefsHelper.getBoolean("day_5")
                            && !checkedInToday)
                    {
                        PrefsHelper.putBoolean("day_6", true);

                        /* --- STORE THE DATE FOR DAILY CHECKIN SO YOU CAN RESET WHEN DATE HAS CHANGED --- */
                        PrefsHelper.putString("daily_check_in_date", todayDate);
                        checkInDate	= PrefsHelper.getString("daily_check_in_date");

                        PrefsHelper.putBoolean("today_checked_in", true);
                        checkedInToday	= PrefsHelper.getBoolean("today_checked_in");

                        // Day 6 goes off first, so the refresh highlights day 7.
                        day6Layout.setEnabled(false);
                        refreshDayStates();

                        PointsManager.addPoints(RewardValues.day6Points);

                        day6Image.setImageResource(R.drawable.box_green);

                        Analytics.update();

                        dialog.showMessage("Congratulations" , "You get " + RewardValues.day6Points +" Pt.");
                        dialog.setCallback(new DialogCallback()
                        {
                            @Override
                            public void onClose()
                            {
                                adManager.showAd(new AdCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        AnimationUtil.animateCoins(APP_Daily.this, findViewById(R.id.coins_layout), findViewById(R.id.divider_top));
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
                    else
                    {
                        // Reached when day_5 is false or day_6 is already true.
                        dialog.showMessage("Oops" , "Something wrong.");
                    }
                }
            }
        });

        // Day 7 is the last claim. Once it is stored all seven flags are true, and on the next
        // calendar day onCreate clears the week so day 1 becomes claimable again.
        day7Layout.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (NetworkUtil.isConnected(APP_Daily.this))
                {
                    if(checkedInToday)
                    {
                        dialog.showMessage("Oops" , "Please come back tomorrow");
                    }

                    else if(!PrefsHelper.getBoolean("day_7")
                            && PrefsHelper.getBoolean("day_6")
                            && !checkedInToday)
                    {
                        PrefsHelper.putBoolean("day_7", true);

                        /* --- STORE THE DATE FOR DAILY CHECKIN SO YOU CAN RESET WHEN DATE HAS CHANGED --- */
                        PrefsHelper.putString("daily_check_in_date", todayDate);
                        checkInDate	= PrefsHelper.getString("daily_check_in_date");

                        PrefsHelper.putBoolean("today_checked_in", true);
                        checkedInToday	= PrefsHelper.getBoolean("today_checked_in");

                        day7Layout.setEnabled(false);
                        // After day 7 is disabled no layout is enabled, so this refresh only
                        // clears animations and highlights nothing.
                        refreshDayStates();

                        PointsManager.addPoints(RewardValues.day7Points);

                        day7Image.setImageResource(R.drawable.box_green);

                        Analytics.update();

                        dialog.showMessage("Congratulations" , "You get " + RewardValues.day7Points +" Pt.");
                        dialog.setCallback(new DialogCallback()
                        {
                            @Override
                            public void onClose()
                            {
                                adManager.showAd(new AdCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        super.onAdClosed();
                                        AnimationUtil.animateCoins(APP_Daily.this, findViewById(R.id.coins_layout), findViewById(R.id.divider_top));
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
                    else
                    {
                        // Reached when day_6 is false or day_7 is already true.
                        dialog.showMessage("Oops" , "Something wrong.");
                    }
                }
            }
        });
    }

    /* --- HIGHLIGHT THE FIRST DAY THAT CAN STILL BE CLAIMED --- */
    public final void refreshDayStates()
    {
        // Stopping every animation first leaves at most one day pulsing. Without it, the previous
        // highlight would keep animating after its day was claimed and disabled.
        day1Layout.clearAnimation();
        day2Layout.clearAnimation();
        day3Layout.clearAnimation();
        day4Layout.clearAnimation();
        day5Layout.clearAnimation();
        day6Layout.clearAnimation();
        day7Layout.clearAnimation();

        // The checks run in day order and return at the first enabled layout. Example: with days 1
        // and 2 disabled, day 3 gets box_animation and the pulse. Days after the first enabled one
        // keep whatever image they already had.
        if(day1Layout.isEnabled())
        {
            day1Image.setImageResource(R.drawable.box_animation);
            AnimationUtil.animateBox(day1Layout, APP_Daily.this);

            return;
        }

        if(day2Layout.isEnabled())
        {
            day2Image.setImageResource(R.drawable.box_animation);
            AnimationUtil.animateBox(day2Layout, APP_Daily.this);

            return;
        }

        if(day3Layout.isEnabled())
        {
            day3Image.setImageResource(R.drawable.box_animation);
            AnimationUtil.animateBox(day3Layout, APP_Daily.this);

            return;
        }

        if(day4Layout.isEnabled())
        {
            day4Image.setImageResource(R.drawable.box_animation);
            AnimationUtil.animateBox(day4Layout, APP_Daily.this);

            return;
        }

        if(day5Layout.isEnabled())
        {
            day5Image.setImageResource(R.drawable.box_animation);
            AnimationUtil.animateBox(day5Layout, APP_Daily.this);

            return;
        }

        if(day6Layout.isEnabled())
        {
            day6Image.setImageResource(R.drawable.box_animation);
            AnimationUtil.animateBox(day6Layout, APP_Daily.this);

            return;
        }

        // No return is needed here. If day 7 is disabled too, the method ends with every animation
        // cleared and nothing highlighted.
        if(day7Layout.isEnabled())
        {
            day7Image.setImageResource(R.drawable.box_animation);
            AnimationUtil.animateBox(day7Layout, APP_Daily.this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Must come before any findViewById call, including the ones inside initViews.
        setContentView(R.layout.app_daily);

        activity		= this;
        dialog			= new AlertDialogHelper(this);
        adManager		= new AdManager(this);
        // Assigned before initViews because initViews attaches the click listener to this view.
        backButton		= findViewById(R.id.back_button_2);

        initViews();

        // The day is turned into a day, month-abbreviation and year string. Plain string equality
        // against the stored date is what separates one calendar day from the next; nothing
        // measures how many days have passed.
        Date date					= Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat	= new SimpleDateFormat("dd-MMM-yyyy");
        todayDate					= dateFormat.format(date);
        checkInDate					= PrefsHelper.getString("daily_check_in_date");

        // Any stored date other than today, including the empty string left by a reset, unlocks
        // one new claim. The flag is only cleared here, never set to true.
        if(!todayDate.equals(checkInDate))
        {
            PrefsHelper.putBoolean("today_checked_in", false);
        }

        // Read after the possible clear above, so the field reflects the unlocked state on a new
        // day.
        checkedInToday	= PrefsHelper.getBoolean("today_checked_in");

        // Runs after the unlock, so a week finished today stays fully green until tomorrow.
        // Traced: day 7 is claimed today, so today_checked_in is true and no reset happens. The
        // next day the date differs, today_checked_in becomes false, all seven flags are true, so
        // the flags are cleared and the date is set to empty.
        if(!checkedInToday
                && PrefsHelper.getBoolean("day_1")
                && PrefsHelper.getBoolean("day_2")
                && PrefsHelper.getBoolean("day_3")
                && PrefsHelper.getBoolean("day_4")
                && PrefsHelper.getBoolean("day_5")
                && PrefsHelper.getBoolean("day_6")
                && PrefsHelper.getBoolean("day_7"))
        {
            PrefsHelper.putBoolean("day_1", false);
            PrefsHelper.putBoolean("day_2", false);
            PrefsHelper.putBoolean("day_3", false);
            PrefsHelper.putBoolean("day_4", false);
            PrefsHelper.putBoolean("day_5", false);
            PrefsHelper.putBoolean("day_6", false);
            PrefsHelper.putBoolean("day_7", false);
            PrefsHelper.putString("daily_check_in_date", "");
            // Keeps the field equal to the stored empty string, so the day 1 handler's equals("")
            // test passes on this visit.
            checkInDate	= PrefsHelper.getString("daily_check_in_date");
        }

        // Each claimed day is painted green and disabled here. Disabling is what removes it from
        // the highlight search and from clicks.
        if(PrefsHelper.getBoolean("day_1"))
        {
            day1Image.setImageResource(R.drawable.box_green);
            day1Layout.setEnabled(false);
        }

        if(PrefsHelper.getBoolean("day_2"))
        {
            day2Image.setImageResource(R.drawable.box_green);
            day2Layout.setEnabled(false);
        }

        if(PrefsHelper.getBoolean("day_3"))
        {
            day3Image.setImageResource(R.drawable.box_green);
            day3Layout.setEnabled(false);
        }

        if(PrefsHelper.getBoolean("day_4"))
        {
            day4Image.setImageResource(R.drawable.box_green);
            day4Layout.setEnabled(false);
        }

        if(PrefsHelper.getBoolean("day_5"))
        {
            day5Image.setImageResource(R.drawable.box_green);
            day5Layout.setEnabled(false);
        }

        if(PrefsHelper.getBoolean("day_6"))
        {
            day6Image.setImageResource(R.drawable.box_green);
            day6Layout.setEnabled(false);
        }

        if(PrefsHelper.getBoolean("day_7"))
        {
            day7Image.setImageResource(R.drawable.box_green);
            day7Layout.setEnabled(false);
        }

        // Called last, once every claimed layout has been disabled, so the highlight lands on the
        // first unclaimed day.
        refreshDayStates();
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Runs on every return to this screen, not only the first time, and logs it under the
        // "Main Menu" label before pushing an analytics update.
        Analytics.logScreen(this, "Main Menu");
        Analytics.update();
    }

    @Override
    public void onBackPressed()
    {
        // super.onBackPressed is not called. The activity finishes only from the ad callback,
        // after the ad closes or fails.
        adManager.showAd(new AdCallback() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                APP_Daily.this.finish();
                // Applied right after finish, so the exit uses these two slide animations instead
                // of the default transition.
                overridePendingTransition(R.anim.slide_left, R.anim.slide_right);
            }

            @Override
            public void onAdFailed() {
                super.onAdFailed();
                // Failure takes the same path as closing, so the screen still finishes when no ad
                // can be shown.
                onAdClosed();
            }
        });

    }
}
