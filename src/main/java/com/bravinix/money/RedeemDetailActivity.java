/*
 * Shows the user's coin balance against the cost of the selected redeem option and leads on to
 * RedeemNumberActivity. The option is taken from the shared RedeemOptions.OPTIONS list at
 * RedeemOptions.selectedIndex, so that index must name an existing entry before this screen opens.
 * Both the back press and the redeem button pass through the exit ad.
 */
package com.bravinix.money;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import defpackage.AdCallback;
import defpackage.AdManager;
import defpackage.AdSize;
import defpackage.Analytics;
import defpackage.BannerAd;
import defpackage.BaseActivity;
import defpackage.NativeAd;
import defpackage.PrefsHelper;
import defpackage.RedeemOptions;

public class RedeemDetailActivity extends BaseActivity
{
	public Button redeemButton;
	public AdManager exitAd;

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
				onAdClosed();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		setContentView(R.layout.page_redeem_detail);
		exitAd = new AdManager(this);
		final BannerAd bannerAd = new BannerAd(this);
		bannerAd.show(findViewById(R.id.bannerAdLayout), AdSize.SMART_BANNER);

		NativeAd nativeAd = new NativeAd(this);
		nativeAd.show(findViewById(R.id.nativeAdRedeemLayout));
		nativeAd.load();

		TextView coins = findViewById(R.id.coins);
		// Shows balance over cost, for example "1200 / 5000" for a stored "main_coins" value of
		// 1200 and an option costing 5000; the two are not compared here.
		coins.setText(PrefsHelper.getInt("main_coins") + " / " + RedeemOptions.OPTIONS.get(RedeemOptions.selectedIndex).getCoins());

		redeemButton = findViewById(R.id.redeemDetailButton);
		redeemButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				exitAd.showAd(new AdCallback()
				{
					@Override
					public void onAdClosed()
					{
						super.onAdClosed();
						// The next screen opens only after the ad closes.
						startActivity(new Intent(RedeemDetailActivity.this, RedeemNumberActivity.class));
					}

					@Override
					public void onAdFailed()
					{
						super.onAdFailed();
					}
				});
			}
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Analytics.trackScreen(this, "Redeem Detail");
		Analytics.trackSession();
	}


}
