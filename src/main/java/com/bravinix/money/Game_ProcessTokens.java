/*
 * Collects a payout destination for a chosen token amount and registers the request on the device.
 * onCreate reads the "mode" and "money" extras from the launching intent and sets up the single
 * input field. In "paytm" mode it becomes a 10-digit phone field, and in any other mode an email
 * field. onClick validates that field for the same mode, deducts the amount through PointsManager,
 * and shows a result dialog whose dismissal finishes the screen. Back presses go through the exit
 * ad first.
 */
package com.bravinix.money;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import defpackage.AdCallback;
import defpackage.AdManager;
import defpackage.AdSize;
import defpackage.AlertDialogHelper;
import defpackage.Analytics;
import defpackage.BannerAd;
import defpackage.BaseActivity;
import defpackage.DialogCallback;
import defpackage.NativeAd;
import defpackage.PointsManager;

@SuppressLint({"NewApi", "WrongConstant", "ResourceType"})
public class Game_ProcessTokens extends BaseActivity implements View.OnClickListener
{
	// Holds either a phone number or an email address, depending on mode; its hint, icon, input
	// type and filter are set once in onCreate.
	public TextView input;
	public AlertDialogHelper resultDialog;
	public AdManager exitAd;
	public BannerAd bannerAd;
	public NativeAd nativeAd;

	public Button submitButton;
	// Token amount taken from the "money" int extra, defaulting to 0 when the extra is absent.
	public int money;
	Handler handler = new Handler();
	// Must hold the same value that onCreate and onClick compare against: "paytm" selects the
	// phone path and any other value selects the email path.
	public String mode = "";

	@Override
	public void onBackPressed()
	{
		// The screen closes when the exit ad closes or fails.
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
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.submitButton:
				if (mode.equals("paytm"))
				{
					// The LengthFilter from onCreate caps input at 10 characters, so this accepts
					// exactly 10; for example, 9 digits shows the error instead.
					if (input.getText().length() == 10)
					{
						// The callback is set before show so that dismissing the dialog finishes
						// the activity.
						resultDialog.setCallback(new DialogCallback()
						{
							@Override
							public void onDismiss()
							{
								super.onDismiss();
								finish();
							}
						});
						// The amount is paid once, when the request is registered.
						PointsManager.deductPoints(money);
						// Both modes show the same dialog title, text and button; only the
						// validation differs.
						resultDialog.show("Congratulations", "Your request is registered successfully.", "Win More");
					}
					else
					{
						input.setError("Enter valid number");
					}
				}
				else
				{
					if(!input.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+"))
					{
						Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();
						input.setError("Enter valid email");
					}
					else
					{
						resultDialog.setCallback(new DialogCallback()
						{
							@Override
							public void onDismiss()
							{
								super.onDismiss();
								finish();
							}
						});
						// The amount is paid once, when the request is registered.
						PointsManager.deductPoints(money);
						resultDialog.show("Congratulations", "Your request is registered successfully.", "Win More");
					}
				}
				break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_dialog_redeem);
		resultDialog = new AlertDialogHelper(Game_ProcessTokens.this);
		exitAd = new AdManager(this);
		mode = getIntent().getStringExtra("mode");
		bannerAd = new BannerAd(this);
		bannerAd.show(findViewById(R.id.bannerProcessLayout), AdSize.SMART_BANNER);
		nativeAd = new NativeAd(this);
		nativeAd.show(findViewById(R.id.nativeAdLayout));
		nativeAd.load();
		money = getIntent().getIntExtra("money", 0);
		input = findViewById(R.id.input);
		submitButton = findViewById(R.id.submitButton);
		submitButton.setOnClickListener(this);
		// This setup must mirror the checks in onClick: the length filter keeps phone input at 10
		// characters, and the icon shows which destination is being asked for.
		if (mode.equals("paytm"))
		{
			input.setFilters(new InputFilter[]{new InputFilter.LengthFilter(10)});
			input.setHint("Enter paytm number");
			input.setInputType(InputType.TYPE_CLASS_NUMBER);
			input.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_contact, 0, 0, 0);
		}
		else
		{
			input.setHint("Enter email address");
			input.setInputType(InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
			input.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_email, 0, 0, 0);
		}
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		Analytics.trackScreen(this, "");
		Analytics.trackSession();
	}
}
