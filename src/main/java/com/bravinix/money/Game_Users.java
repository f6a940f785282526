/*
 * Edits and saves the user's name, email and mobile number in preferences, and also serves as the
 * registration step that grants a starting token bonus. onCreate fills the fields from PrefsHelper
 * and reads an optional "title" extra, and the save handler validates the fields in order and
 * stores them. When the title is "Let's Start", saving shows a reward dialog, then an ad, then
 * adds points, marks "register" and moves on to APP_Dash. With any other title, saving leaves
 * through onBackPressed. onResume uses the same title to choose the tracked screen name and the
 * button label.
 */
package com.bravinix.money;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import defpackage.AdCallback;
import defpackage.AdManager;
import defpackage.AdSize;
import defpackage.AlertDialogHelper;
import defpackage.Analytics;
import defpackage.AnimationUtil;
import defpackage.BannerAd;
import defpackage.BaseActivity;
import defpackage.DialogCallback;
import defpackage.PointsManager;
import defpackage.PrefKeys;
import defpackage.PrefsHelper;

import java.util.Random;

public class Game_Users extends BaseActivity
{
	public BannerAd bannerAd;
	public AdManager exitAd;
	public EditText nameInput, emailInput, mobileInput;
	public String name, email, mobile;
	/**
	 * Never null after onCreate, which replaces a missing extra with "", so the equals calls here
	 * and in onResume need no null check.
	 */
	public String title = "";
	public TextView saveButton;
	public CheckBox privacyCheck;
	public AlertDialogHelper resultDialog;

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
				// Applied right after finish so that the closing screen fades out.
				overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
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
		setContentView(R.layout.game_info_user);
		resultDialog = new AlertDialogHelper(this);
		title = getIntent().getStringExtra("title");
		if (title == null)
		{
			title = "";
		}
		exitAd = new AdManager(this);
		bannerAd = new BannerAd(this);
		bannerAd.show(findViewById(R.id.mediumAdLayout), AdSize.MEDIUM_RECTANGLE);
		saveButton = findViewById(R.id.saveButton);
		nameInput = findViewById(R.id.nameInput);
		mobileInput = findViewById(R.id.mobileInput);
		emailInput = findViewById(R.id.emailInput);
		privacyCheck = findViewById(R.id.privacyCheck);
		nameInput.setText(PrefsHelper.getString(PrefKeys.USER_NAME));
		mobileInput.setText(PrefsHelper.getString("mobile_no"));
		emailInput.setText(PrefsHelper.getString("email"));
		privacyCheck.setChecked(PrefsHelper.getBoolean("privacy_check"));
		// With no stored name, the field gets "Guest_" plus 0–4999.
		if (nameInput.getText().length() == 0)
		{
			nameInput.setText("Guest_" + new Random().nextInt(5000));
		}
		saveButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				name = nameInput.getText().toString();
				email = emailInput.getText().toString();
				mobile = mobileInput.getText().toString();
				// Checks run in order and stop at the first failure, so only one error shows per
				// tap; the mobile number has no check and may be saved empty.
				if (name.equals(""))
				{
					nameInput.setError("Please Enter User Name");
				}
				else if (email.equals(""))
				{
					emailInput.setError("Please Enter Email Id");
				}  else if (!emailInput.getText().toString().trim().matches("[a-zA-Z0-9._-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*\\.[a-zA-Z]+")) {
					Toast.makeText(getApplicationContext(), "Invalid email address", Toast.LENGTH_SHORT).show();				}
				else if (!privacyCheck.isChecked())
				{
					privacyCheck.setError("Please check terms and privacy.");
				}
				else
				{
					// Reaching this branch means the box is checked, so true is stored directly.
					PrefsHelper.putBoolean("privacy_check", true);
					PrefsHelper.putString(PrefKeys.USER_NAME, name);
					PrefsHelper.putString("email", email);
					PrefsHelper.putString("mobile_no", mobile);
					// Only this registration title triggers the bonus; any other title, including
					// the empty default, saves and leaves.
					if (title.equals("Let's Start"))
					{
						resultDialog.setCallback(new DialogCallback()
						{
							@Override
							public void onDismiss()
							{
								// The bonus is tied to the ad closing: the points, the effect, the
								// "register" flag and the navigation all happen only in
								// onAdClosed.
								exitAd.showAd(new AdCallback()
								{
									@Override
									public void onAdClosed()
									{
										super.onAdClosed();
										// Adds 100000 tokens, matching the "1,00,000" in the
										// dialog text, which uses Indian digit grouping.
										PointsManager.addPoints(100000);
										AnimationUtil.showEffect(Game_Users.this, findViewById(R.id.overlay),
											findViewById(R.id.fallingImage));
										Analytics.trackSession();
										PrefsHelper.putBoolean("register", true);
										// The 1000 ms delay leaves time for the reward effect
										// before APP_Dash replaces this screen.
										new Handler().postDelayed(new Runnable()
										{
											public void run()
											{
												startActivity(new Intent(Game_Users.this, APP_Dash.class));
												finish();
											}
										}, 1000);
									}

									@Override
									public void onAdFailed()
									{
										super.onAdFailed();
									}
								});
							}
						});
						// Shown after the callback is set, so dismissing it starts the ad step.
						resultDialog.showMessage("Congratulations", "You get 1,00,000 tokens for register");
					}
					else
					{
						onBackPressed();
					}
				}
			}
		});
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
		// An empty title means the profile was opened for editing, so the button reads "Save"
		// instead of its layout text.
		if (title.equals(""))
		{
			Analytics.trackScreen(this, getResources().getString(R.string.title_users));
			saveButton.setText("Save");
		}
		else
		{
			Analytics.trackScreen(this, title);
			Analytics.trackAction();
		}
		Analytics.trackSession();
	}
}
