/*
 * Takes a 10-character number for the selected redeem option, then confirms with a dialog. Its
 * Done button deducts the option's coin cost from the stored "main_coins" balance and returns to
 * APP_Dash. The cost is looked up from RedeemOptions at RedeemOptions.selectedIndex at the moment
 * Done is tapped. Back presses pass through the exit ad before the screen finishes.
 */
package com.bravinix.money;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import defpackage.AdCallback;
import defpackage.AdManager;
import defpackage.AdSize;
import defpackage.Analytics;
import defpackage.BannerAd;
import defpackage.BaseActivity;
import defpackage.NativeAd;
import defpackage.PrefsHelper;
import defpackage.RedeemOptions;

public class RedeemNumberActivity extends BaseActivity
{
	public EditText numberInput;
	public Button submitButton;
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

		setContentView(R.layout.page_redeem_number);

		exitAd = new AdManager(this);
		final BannerAd bannerAd = new BannerAd(this);
		bannerAd.show(findViewById(R.id.bannerAdLayout), AdSize.SMART_BANNER);

		NativeAd nativeAd = new NativeAd(this);
		nativeAd.show(findViewById(R.id.nativeAdRedeemLayout));
		nativeAd.load();

		numberInput = findViewById(R.id.numberInput);
		submitButton = findViewById(R.id.submitNumberButton);
		submitButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Only the length is checked: any 10 characters pass, while 9 or 11 show the
				// toast.
				if (numberInput.getText().length() == 10)
				{
					// A new dialog is built on each valid submit, using the CongratsDialog style
					// with a translucent background and a fade animation.
					final Dialog dialog = new Dialog(RedeemNumberActivity.this, R.style.CongratsDialog);
					dialog.setContentView(R.layout.dialog_congrats);
					ColorDrawable cd = new ColorDrawable(getResources().getColor(R.color.transparentDarkPrimary));
					dialog.getWindow().setBackgroundDrawable(cd);
					dialog.getWindow().getAttributes().windowAnimations = R.style.FadeInOut;
					// Because the dialog can't be cancelled, Done is the only way out of it, so
					// the deduction runs before the screen is left.
					dialog.setCancelable(false);
					Button done = dialog.findViewById(R.id.done);
					done.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view)
						{
							// Reads, subtracts and writes back the stored balance: 6000 coins and
							// an option costing 5000 leave 1000.
							PrefsHelper.putInt("main_coins", PrefsHelper.getInt("main_coins") - RedeemOptions.OPTIONS.get(RedeemOptions.selectedIndex).getCoins());
							startActivity(new Intent(RedeemNumberActivity.this, APP_Dash.class));
							// Dismissed before finish so the dialog's window is not left attached
							// to a finishing activity.
							dialog.dismiss();
							finish();
						}
					});

					dialog.show();
				}
				else
				{
					Toast.makeText(RedeemNumberActivity.this, "Enter Valid Number", Toast.LENGTH_SHORT).show();
				}
			}
		});
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Analytics.trackScreen(this, "");
		Analytics.trackSession();
	}

}
