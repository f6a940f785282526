/*
 * Lets the user pick one of three token amounts and routes to Game_SelectTokens with a payout mode
 * chosen by country. loadCountry asks ip-api.com for the device's country code and stores it under
 * the "country" preference. onCreate and onClick read that preference, so a lookup started in
 * onCreate only affects images and mode once its response has been stored. A code of "IN" selects
 * the paytm images and "paytm" mode; any other code selects the amazon images and "other" mode.
 * Each selection passes through the exit ad before the next screen opens.
 */
package com.bravinix.money;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import defpackage.AdCallback;
import defpackage.AdManager;
import defpackage.AdSize;
import defpackage.Analytics;
import defpackage.BannerAd;
import defpackage.BaseActivity;
import defpackage.NativeAd;
import defpackage.PrefsHelper;
import defpackage.RequestManager;

import org.json.JSONObject;

@SuppressLint({"NewApi", "WrongConstant", "ResourceType"})
public class Game_Tokens extends BaseActivity implements View.OnClickListener
{
	public ImageView option300k, option500k, option900k;
	public AdManager exitAd;
	public BannerAd bannerAd;
	public NativeAd nativeAd;

	// The request runs asynchronously through the RequestManager queue and its callbacks fire
	// later, so the preference is not yet updated when this method returns.
	public final void loadCountry()
	{
		StringRequest myReq = new StringRequest(Request.Method.GET,
			"http://ip-api.com/json",
			new Response.Listener<String>()
			{
				@Override
				public void onResponse(String response)
				{
					// A body without "countryCode" leaves the stored value unchanged; a body like
					// {"countryCode":"IN"} stores "IN".
					if (response.contains("countryCode"))
					{
						try
						{
							JSONObject jsonObj = new JSONObject(response);
							String countryCode = (String) jsonObj.get("countryCode");
							PrefsHelper.putString("country", countryCode);
						}
						catch (Exception e)
						{
							// A body that mentions the key but fails to parse, or whose value is
							// not a String, falls back to "US", as does any network error below.
							e.printStackTrace();
							PrefsHelper.putString("country", "US");
						}
					}
				}
			},
			new Response.ErrorListener()
			{
				@Override
				public void onErrorResponse(VolleyError error)
				{
					PrefsHelper.putString("country", "US");
				}
			});
		RequestManager.getInstance(this).add(myReq);
	}

	@Override
	public void onBackPressed()
	{
		exitAd.showAd(new AdCallback()
		{
			@Override
			public void onAdClosed()
			{
				super.onAdClosed();
				finish();
			}

			@Override
			public void onAdFailed()
			{
				super.onAdFailed();
			}
		});
	}


	@Override
	public void onClick(View view)
	{
		final Intent intent = new Intent(Game_Tokens.this, Game_SelectTokens.class);
		// Mode is decided on each click from the stored country, so it follows the latest
		// completed lookup even if the images set in onCreate used an older value.
		if (PrefsHelper.getString("country").equals("IN"))
		{
			intent.putExtra("mode", "paytm");
		}
		else
		{
			intent.putExtra("mode", "other");
		}

		// Amounts travel as strings because Game_SelectTokens parses them with Integer.parseInt.
		switch (view.getId())
		{
			case R.id.option300k:
				intent.putExtra("money", "300000");
				break;
			case R.id.option500k:
				intent.putExtra("money", "500000");
				break;
			case R.id.option900k:
				intent.putExtra("money", "900000");
				break;
		}
		// A failed ad routes to onAdClosed, so the next screen opens whether or not the ad shows.
		exitAd.showAd(new AdCallback()
		{
			@Override
			public void onAdClosed()
			{
				super.onAdClosed();
				startActivity(intent);
			}

			@Override
			public void onAdFailed()
			{
				super.onAdFailed();
				onAdClosed();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_info_token);
		// The lookup starts before the images are chosen but finishes later, so the check below
		// sees a value stored by an earlier lookup.
		loadCountry();
		exitAd = new AdManager(this);
		bannerAd = new BannerAd(this);
		bannerAd.show(findViewById(R.id.bannerTokensLayout), AdSize.SMART_BANNER);
		nativeAd = new NativeAd(this);
		nativeAd.show(findViewById(R.id.nativeAdLayout));
		nativeAd.load();
		option300k = findViewById(R.id.option300k);
		option500k = findViewById(R.id.option500k);
		option900k = findViewById(R.id.option900k);

		// All three options share this activity's onClick, which tells them apart by view id.
		option300k.setOnClickListener(this);
		option500k.setOnClickListener(this);
		option900k.setOnClickListener(this);
		if (PrefsHelper.getString("country").equals("IN"))
		{
			option300k.setImageResource(R.drawable.paytm_300);
			option500k.setImageResource(R.drawable.paytm_500);
			option900k.setImageResource(R.drawable.paytm_900);
		}
		else
		{
			option300k.setImageResource(R.drawable.amazon_300);
			option500k.setImageResource(R.drawable.amazon_500);
			option900k.setImageResource(R.drawable.amazon_900);
		}
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Analytics.trackScreen(this, "Redeem");
		Analytics.trackSession();
	}
}
