/*
 * Shows the instructions as HTML, the corner-reading text or the string resource by the intent's
 * infoKey, and reports the screen's start and stop to Google Analytics.
 */
package com.garnolin.android.mindpower.activity;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.garnolin.android.base.activity.BaseActivity;
import com.garnolin.android.mindpower.R;
import com.garnolin.android.mindpower.util.Constants;

public class PlayInstructions extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.play_instructions);
		String infoKey = getIntent().getStringExtra("infoKey");
		// Any other infoKey, or none at all (null), falls back to the string resource; calling
		// equals on the literal keeps a null key from throwing.
		String text = "cornerReading".equals(infoKey) ? Constants.CORNER_READING_TEXT
				: getString(R.string.str_st_instructions);
		((TextView) findViewById(R.id.tv_instructions)).setText(Html.fromHtml(text));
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
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
