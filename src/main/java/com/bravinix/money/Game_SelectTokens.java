/*
 * Shows whether the user's points cover a chosen token amount and, if they do, lets the user
 * continue to Game_ProcessTokens. onCreate reads the "mode" extra and the string "money" extra
 * sent by Game_Tokens, picks a matching coin image, and compares the amount with
 * PointsManager.getPoints(). The redeem button's text then doubles as state: it reads "Redeem"
 * only when the points suffice, and the click handler checks that text to either forward or close.
 */
package com.bravinix.money;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import defpackage.AdCallback;
import defpackage.AdManager;
import defpackage.AdSize;
import defpackage.AlertDialogHelper;
import defpackage.Analytics;
import defpackage.BannerAd;
import defpackage.BaseActivity;
import defpackage.PointsManager;

@SuppressLint({"NewApi", "WrongConstant", "ResourceType"})
public class Game_SelectTokens extends BaseActivity
{
	public BannerAd bannerAd;
	public AdManager exitAd;
	public String mode = "";
	// Parsed from a string extra, so that extra must hold decimal digits such as "300000".
	public Integer money = 0;
	public TextView statusText, moneyText;
	public Button redeemButton;
	public ImageView coinImage;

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
				onAdClosed();
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_dialog_requirements);
		new AlertDialogHelper(this);
		exitAd = new AdManager(this);
		bannerAd = new BannerAd(this);
		bannerAd.show(findViewById(R.id.bannerSelectLayout), AdSize.SMART_BANNER);
		statusText = findViewById(R.id.statusText);
		moneyText = findViewById(R.id.moneyText);
		redeemButton = findViewById(R.id.redeemButton);
		coinImage = findViewById(R.id.coinImage);
		final Intent intent = getIntent();
		mode = intent.getStringExtra("mode");
		// Concatenating with "" turns the extra into a String before parsing; Game_Tokens sends
		// the amount as a string, not an int.
		money = Integer.parseInt("" + intent.getStringExtra("money"));
		moneyText.setText("" + money);
		if (mode.equals("paytm"))
		{
			// Only 300000, 500000 and 900000 get an image; any other amount keeps the layout's
			// default image.
			if (money == 300000)
			{
				coinImage.setImageResource(R.drawable.paytm_300);
			}
			else if (money == 500000)
			{
				coinImage.setImageResource(R.drawable.paytm_500);
			}
			else if (money == 900000)
			{
				coinImage.setImageResource(R.drawable.paytm_900);
			}
		}
		else if (mode.equals("other"))
		{
			if (money == 300000)
			{
				coinImage.setImageResource(R.drawable.amazon_300);
			}
			else if (money == 500000)
			{
				coinImage.setImageResource(R.drawable.amazon_500);
			}
			else if (money == 900000)
			{
				coinImage.setImageResource(R.drawable.amazon_900);
			}
		}
		// The shortfall for 500000 with 320000 points is 180000, so the message shows. With 600000
		// points it is -100000, so the status text hides and the button becomes "Redeem".
		int moneyNeeded = money - PointsManager.getPoints();
		if (moneyNeeded > 0)
		{
			statusText.setText("You need " + moneyNeeded + " more.");
		}
		else
		{
			statusText.setVisibility(View.GONE);
			redeemButton.setText("Redeem");
		}
		redeemButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Without enough points the button keeps its layout text, and a click just closes
				// this screen.
				if (!redeemButton.getText().equals("Redeem"))
				{
					finish();
					return;
				}
				Intent intent = new Intent(Game_SelectTokens.this, Game_ProcessTokens.class);
				intent.putExtra("mode", mode);
				// The amount is passed on as an Integer; Game_ProcessTokens reads it back with
				// getIntExtra.
				intent.putExtra("money", money);
				startActivity(intent);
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
