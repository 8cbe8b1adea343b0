/*
 * Shows three sliders for the number of digits, the seconds and the numbers per side, and saves
 * each change at once under its own stored-data key. onCreate loads the saved values into the
 * sliders through LoadStoredSettings.
 */
package com.garnolin.android.mindpower.cornerreading;

import android.os.AsyncTask;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.garnolin.android.base.activity.BaseActivity;
import com.garnolin.android.mindpower.R;

public class Settings extends BaseActivity {
	
	SeekBar numbersPerSide;
	SeekBar seconds;
	SeekBar digitsPerNum;
	
	@Override
	public void onBackPressed() {
		 finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		
		digitsPerNum = (SeekBar)findViewById(R.id.sb_number_of_digits);
		seconds = (SeekBar)findViewById(R.id.sb_number_of_seconds);
		numbersPerSide = (SeekBar)findViewById(R.id.sb_numbers_per_side);
		
		LinearLayout adContainer = (LinearLayout)findViewById(R.id.ll_ad_container_settings);
        AdView adView = new AdView(getApplicationContext());
        adView.setAdSize(AdSize.BANNER); 
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
        adContainer.addView(adView, params);
		
		SeekBar.OnSeekBarChangeListener changeListener = new SeekBar.OnSeekBarChangeListener() {
			
			@Override
			public void onStopTrackingTouch(SeekBar sb) {
			}
			
			@Override
			public void onStartTrackingTouch(SeekBar sb) {
			}
			
			@Override
			public void onProgressChanged(SeekBar sb, int progress, boolean fromUser) {
				// The slider tag selects the key: 1 is numbers per side, 2 is digits per number
				// and 3 is seconds, and any other tag stores nothing.
				int tag = Integer.valueOf(sb.getTag().toString());
				switch (tag) {
				case 1:
					storeData("spnumsperside", String.valueOf(progress));
					break;
				case 2:
					storeData("spdigitspernum", String.valueOf(progress));
					break;
				case 3:
					storeData("spseconds", String.valueOf(progress));
					break;
				default:
					break;
				}
			}
		};
		
		// One listener serves all three sliders, which works because each is told apart by its
		// tag.
		digitsPerNum.setOnSeekBarChangeListener(changeListener);
		
		seconds.setOnSeekBarChangeListener(changeListener);
		
		numbersPerSide.setOnSeekBarChangeListener(changeListener);
		
		new LoadStoredSettings().execute();
		
	}
		
	private class LoadStoredSettings extends AsyncTask<Void, Void, Void > {
		
		@Override
		protected Void doInBackground(Void... params) {
			// Setting the progress also calls onProgressChanged, which writes the same value back,
			// because fromUser is not checked.
			digitsPerNum.setProgress(Integer.valueOf(getStoredData("spdigitspernum")));
			seconds.setProgress(Integer.valueOf(getStoredData("spseconds")));
			numbersPerSide.setProgress(Integer.valueOf(getStoredData("spnumsperside")));
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
		}
	}

	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		
	}
	
}
