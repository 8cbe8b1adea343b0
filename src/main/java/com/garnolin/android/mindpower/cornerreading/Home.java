/*
 * Builds the main menu. Each time the screen is created, it fills in any setting that has no
 * stored value yet, then routes the six menu buttons through one click listener to the
 * corner-reading and Schultz-table screens. Defaults are only written over empty values, so values
 * changed later in the settings screens survive restarts. The analytics tracker is told of each
 * start and stop of the screen.
 */
package com.garnolin.android.mindpower.cornerreading;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.garnolin.android.base.activity.BaseActivity;
import com.garnolin.android.mindpower.R;
import com.garnolin.android.mindpower.activity.PlayInstructions;
import com.garnolin.android.mindpower.st.ShultzTables;
import com.garnolin.android.mindpower.util.Constants;

public class Home extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.home);

		storeDefault(Constants.SP_SECONDS, Constants.DEFAULT_SECONDS);
		storeDefault(Constants.SP_NUMBERS_PER_SIDE, Constants.DEFAULT_NUM_PER_SIDE);
		storeDefault(Constants.SP_DIGITS_PER_NUM, Constants.DEFAULT_NUM_DIGITS);
		storeDefault(Constants.SP_ADV_SECONDS, Constants.DEFAULT_ADV_SECONDS);
		storeDefault(Constants.SP_ADV_NUMBERS_PER_SIDE, Constants.DEFAULT_ADV_NUM_PER_SIDE);
		storeDefault(Constants.SP_ADV_DIGITS_PER_NUM, Constants.DEFAULT_ADV_NUM_DIGITS);
		// Preferences here hold strings only, so the language default is stored as the text of
		// Constants.ST_NUMBERS.
		storeDefault(Constants.SP_ST_DEFAULT_LANGUAGE, String.valueOf(Constants.ST_NUMBERS));
		// The device's Android ID, kept under spdevid and written only while that key is still
		// empty.
		storeDefault("spdevid", getAndroidId());

		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent;
				switch (v.getId()) {
				case R.id.btn_cr_play:
					intent = new Intent(Home.this, Play.class);
					break;
				case R.id.btn_cr_play_multiple:
					intent = new Intent(Home.this, PlayMultiple.class);
					break;
				case R.id.btn_cr_settings:
					intent = new Intent(Home.this, Settings.class);
					break;
				case R.id.btn_cr_info:
					intent = new Intent(Home.this, PlayInstructions.class);
					// Tells the shared instructions screen which text to show; the Schultz menu
					// opens the same screen for its own instructions.
					intent.putExtra("infoKey", "cornerReading");
					break;
				case R.id.btn_st:
					intent = new Intent(Home.this, ShultzTables.class);
					break;
				// Of the registered buttons, only btn_st_settings reaches this branch. It opens
				// the Schultz-table settings, not this package's Settings.
				default:
					intent = new Intent(Home.this, com.garnolin.android.mindpower.st.Settings.class);
					break;
				}
				startActivity(intent);
			}
		};

		findViewById(R.id.btn_cr_play).setOnClickListener(listener);
		findViewById(R.id.btn_cr_play_multiple).setOnClickListener(listener);
		findViewById(R.id.btn_cr_settings).setOnClickListener(listener);
		findViewById(R.id.btn_cr_info).setOnClickListener(listener);
		findViewById(R.id.btn_st).setOnClickListener(listener);
		findViewById(R.id.btn_st_settings).setOnClickListener(listener);
	}

	private void storeDefault(String key, String value) {
		// Both a missing key and a stored empty string read as "" and get the default. Any other
		// value, such as a spseconds of "5" set earlier, is kept.
		if (getStoredData(key).equals(""))
			storeData(key, value);
	}

	@Override
	public void onSignInFailed() {

	}

	@Override
	public void onSignInSucceeded() {

	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with activityStop in onStop, so the tracker sees each span in which this screen
		// is started.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
