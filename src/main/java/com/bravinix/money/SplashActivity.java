/*
 * Runs the launch sequence. It starts a background country lookup, then waits for the config to
 * load before granting first-run coins, refreshing the daily allowances when the calendar day
 * changes, and opening the dashboard after a short delay. The lookup and the config load run
 * independently, so the country value may be stored after the dashboard is already showing. The
 * first-run flag lives in the default shared preferences, while coins, allowances, dates and
 * country go through PrefsHelper.
 */
package com.bravinix.money;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import defpackage.BaseActivity;
import defpackage.ConfigCallback;
import defpackage.ConfigLoader;
import defpackage.PrefsHelper;
import defpackage.RequestManager;
import defpackage.RewardValues;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONObject;

public class SplashActivity extends BaseActivity {
    /**
     * Holds the current date as a dd-MMM-yyyy string, so the daily check works at day granularity.
     */
    private String today;
    private String lastUseDate;

    public final void initializeAppState() {
        // Navigation only happens inside onLoaded, so the splash stays on screen until
        // ConfigLoader calls back.
        ConfigLoader.load(SplashActivity.this, new ConfigCallback() {
            @Override
            public void onLoaded() {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(SplashActivity.this);

                // Grant the starting coins only on the first launch
                if (!prefs.getBoolean("firstTime", false)) {
                    PrefsHelper.putInt("main_coins", RewardValues.startingCoins);

                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putBoolean("firstTime", true);
                    // commit writes synchronously, so the flag is stored before the later steps
                    // run and a relaunch cannot grant the coins twice.
                    editor.commit();
                }

                Date c = Calendar.getInstance().getTime();
                // The pattern has no time part, so every launch on the same day formats to the
                // same string and the reset below runs once per day.
                SimpleDateFormat df = new SimpleDateFormat("dd-MMM-yyyy");
                today = df.format(c);
                lastUseDate = PrefsHelper.getString("app_last_use");
                // Reset the daily allowances when the app is first used on a new day
                if (!today.equals(lastUseDate)) {
                    // Today's date is written first, so any later launch on the same day skips
                    // this block.
                    PrefsHelper.putString("app_last_use", today);
                    PrefsHelper.putInt("scratch_card_free", RewardValues.dailyScratchCards);
                    PrefsHelper.putInt("scratch_left", RewardValues.dailyScratchCards);
                    PrefsHelper.putInt("scratch_daily_count", RewardValues.dailyScratchCount);
                    PrefsHelper.putInt("spin_left", RewardValues.dailySpins);
                    PrefsHelper.putInt("scratch_daily_count", RewardValues.dailyPlayCount);
                    PrefsHelper.putInt("egg_left", RewardValues.dailyEggs);
                    PrefsHelper.putInt("slot_left", RewardValues.dailySlots);
                    PrefsHelper.putInt("free_slot", RewardValues.freeSlots);
                }
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Intent i = new Intent(SplashActivity.this, APP_Dash.class);
                        startActivity(i);
                        // finishAffinity also clears activities below the splash, so pressing Back
                        // from the dashboard does not return here.
                        finishAffinity();
                    }
                }, 300);
            }
        });
    }

    // Looks up the country code from the device's IP, falling back to "US"
    public final void fetchCountryCode() {
        StringRequest request = new StringRequest(Request.Method.GET, "http://ip-api.com/json",
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        // A reply without a countryCode key writes nothing, leaving any earlier
                        // stored country in place.
                        if (response.contains("countryCode")) {
                            try {
                                JSONObject json = new JSONObject(response);
                                String countryCode = (String) json.get("countryCode");
                                PrefsHelper.putString("country", countryCode);

                            } catch (Exception e) {
                                e.printStackTrace();
                                // If parsing fails or the value is not a String, the country falls
                                // back to "US".
                                PrefsHelper.putString("country", "US");
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {

                // A network or HTTP error gets the same "US" fallback.
                PrefsHelper.putString("country", "US");
            }
        });
        // The request is only queued here, and its listeners run later.
        RequestManager.getInstance(SplashActivity.this).add(request);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        // The lookup starts before the config load and neither step waits for the other.
        fetchCountryCode();
        initializeAppState();
    }
}
