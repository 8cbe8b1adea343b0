/*
 * Runs one round of a Schultz-table game: the symbols from Utility.getSchultzNumbers are laid out
 * as a square grid, and the player taps them in a fixed order while a chronometer runs. Every cell
 * shares one click listener, which may reshuffle the grid first and then calls processNumbers to
 * compare the tapped cell's tag with the expected symbol. When all cells are done, the time is
 * stored and submitted, the grid may grow, and the activity restarts itself for the same language.
 * The fields nextClick, cols and language hold the state that these steps share.
 */
package com.garnolin.android.mindpower.st;

import static com.garnolin.android.mindpower.util.Constants.ST_DEFAULT_GRID_SIZE;
import static com.garnolin.android.mindpower.util.Constants.ST_ENGLISH;
import static com.garnolin.android.mindpower.util.Constants.ST_GRID_SECOND_MULTIPLIER;
import static com.garnolin.android.mindpower.util.Constants.ST_GRID_SIZE_END;
import static com.garnolin.android.mindpower.util.Constants.ST_KANNADA_NUMBERS;
import static com.garnolin.android.mindpower.util.Constants.ST_MAX_PLAY_PER_GIRD;
import static com.garnolin.android.mindpower.util.Constants.ST_MULTIPLICATION_TABLES;
import static com.garnolin.android.mindpower.util.Constants.ST_NUMBERS;
import static com.garnolin.android.mindpower.util.Constants.ST_PRIME_NUMBERS;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.garnolin.android.base.activity.BaseActivity;
import com.garnolin.android.mindpower.R;
import com.garnolin.android.mindpower.util.Utility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Play extends BaseActivity {
	GridLayout schultzTable = null;
	LayoutInflater inflator = null;
	Chronometer chr = null;
	/**
	 * One-based position of the next expected symbol; the symbol arrays are read at nextClick - 1,
	 * and the round ends once this passes totalCells.
	 */
	int nextClick = 1;
	View.OnClickListener listener = null;
	/**
	 * Always cols * cols once onCreate has run.
	 */
	int totalCells = 0;
	/**
	 * Side length of the grid; the initial 4 is replaced by the stored value in onCreate.
	 */
	int cols = 4;
	/**
	 * Stays -1 until onCreate reads the intent extra; it picks the symbol set, the leaderboard and
	 * the storage keys.
	 */
	int language = -1;
	boolean shuffleGrid = false;
	/**
	 * Count of fast completions for this language and grid size, persisted under a key that
	 * includes both.
	 */
	int playCount = 0;
	Typeface tf = null;
	ImageView evaluationImg = null;

	@Override
	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onBackPressed() {
		// Opens ShultzTables explicitly and finishes, so this round is not left on the back stack.
		super.onBackPressed();
		startActivity(new Intent(this, ShultzTables.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.st_play);

		language = getIntent().getIntExtra("data", ST_NUMBERS);

		schultzTable = (GridLayout) findViewById(R.id.gl_st_table);
		inflator = getLayoutInflater();
		chr = (Chronometer) findViewById(R.id.st_timer);

		LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_ad_container_sp);

		// Create a banner ad. The ad size and ad unit ID must be set before
		// calling loadAd.
		AdView adView = new AdView(getApplicationContext());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));

		// Create an ad request.
		AdRequest adRequest = new AdRequest.Builder().build();

		// Start loading the ad.
		adView.loadAd(adRequest);

		// Add the AdView to the view hierarchy.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		adContainer.addView(adView, params);

		// All cells share this listener; the shuffle only moves views, so v keeps its tag and is
		// still judged correctly after the reshuffle.
		listener = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (shuffleGrid)
					shuffleGrid(schultzTable);
				processNumbers(v);

			}
		};

		// Shuffling is on only when the stored setting parses to 1.
		shuffleGrid = Integer.parseInt(getStoredData("spstshufflegrid" + language, "0")) == 1;

		tf = Typeface.createFromAsset(getAssets(), "Helvetica.otf");
		evaluationImg = (ImageView) findViewById(R.id.iv_click_type);
		TextView tv = (TextView) findViewById(R.id.tv_st_game_info);
		tv.setTypeface(tf);
		tv.setText(Utility.getHeading(language));
		cols = Integer.valueOf(getStoredData("spstgridsize" + language, ST_DEFAULT_GRID_SIZE));
		// The key is a plain string concatenation, so language 2 with cols 5 gives the key
		// "spstgridplaysize25".
		playCount = Integer.parseInt(getStoredData("spstgridplaysize" + language + cols, "0"));
		// For example, cols 4 gives 16 cells.
		totalCells = cols * cols;

		// Rows and columns are set before any child is added, so the cells wrap into cols columns.
		schultzTable.setRowCount(cols);
		schultzTable.setColumnCount(cols);
		new CreatePlayArea().execute();
	}

	/**
	 * Builds the symbol list off the UI thread, then inflates one cell per entry on the UI thread;
	 * the raw string is kept in each tag for matching.
	 */
	private class CreatePlayArea extends AsyncTask<Void, Void, List<String>> {

		@Override
		protected List<String> doInBackground(Void... params) {
			return Utility.getSchultzNumbers(totalCells, language);
		}

		@Override
		protected void onPostExecute(List<String> schultzTableNumbers) {
			super.onPostExecute(schultzTableNumbers);
			int length = schultzTableNumbers.size();
			for (int i = 0; i < length; i++) {
				TextView tv = (TextView) inflator.inflate(R.layout.st_textview, null);
				tv.setTypeface(tf);
				switch (language) {
				case ST_NUMBERS:
				case ST_ENGLISH:
				case ST_PRIME_NUMBERS:
					tv.setText(schultzTableNumbers.get(i));
					tv.setTag(schultzTableNumbers.get(i));
					break;
				case ST_KANNADA_NUMBERS:
					// Kannada entries are HTML markup: the text is rendered from it, while the tag
					// keeps the raw markup string that KANNADA_NUMBERS is compared against.
					tv.setText(Html.fromHtml(schultzTableNumbers.get(i)));
					tv.setTag(schultzTableNumbers.get(i));
					break;
				case ST_MULTIPLICATION_TABLES:
					tv.setText(schultzTableNumbers.get(i));
					tv.setTag(schultzTableNumbers.get(i));
					break;
				}
				
				tv.setOnClickListener(listener);
				schultzTable.addView(tv);
			}
			// The first hint is shown and the timer started only after every cell has been added.
			setNextValue();
			chr.start();

		}

	}

	/**
	 * A wrong tap only turns the indicator red and adds no penalty. Numbers compare the parsed tag
	 * with nextClick directly, while the other sets compare strings with their array at nextClick
	 * - 1.
	 */
	protected void processNumbers(View v) {
		switch (language) {
		case ST_NUMBERS:
			int number = Integer.valueOf(v.getTag().toString());
			if (number == nextClick) {
				nextClick++;
				evaluationImg.setBackgroundResource(R.drawable.green);
			} else {
				evaluationImg.setBackgroundResource(R.drawable.red);
			}
			break;
		case ST_ENGLISH:
			String engAlphabet = v.getTag().toString();
			if (engAlphabet.equals(Utility.ENGLISH[(nextClick - 1)])) {
				nextClick++;
				evaluationImg.setBackgroundResource(R.drawable.green);
			} else {
				evaluationImg.setBackgroundResource(R.drawable.red);
			}
			break;
		case ST_PRIME_NUMBERS:
			String primeNumber = v.getTag().toString();
			if (primeNumber.equals(Utility.PRIME_NUMBERS[(nextClick - 1)])) {
				nextClick++;
				evaluationImg.setBackgroundResource(R.drawable.green);
			} else {
				evaluationImg.setBackgroundResource(R.drawable.red);
			}
			break;
		case ST_KANNADA_NUMBERS:
			String kannadaNumber = v.getTag().toString();
			if (kannadaNumber.equals(Utility.KANNADA_NUMBERS[(nextClick - 1)])) {
				nextClick++;
				evaluationImg.setBackgroundResource(R.drawable.green);
			} else {
				evaluationImg.setBackgroundResource(R.drawable.red);
			}
			break;
		case ST_MULTIPLICATION_TABLES:
			String mulValue = v.getTag().toString();
			if (mulValue.equals(Utility.MULTIPLICAION_TABLES[(nextClick - 1)])) {
				nextClick++;
				evaluationImg.setBackgroundResource(R.drawable.green);
			} else {
				evaluationImg.setBackgroundResource(R.drawable.red);
			}
			break;
		}

		// With 16 cells, the sixteenth correct tap leaves nextClick at 17 and ends the round.
		if (nextClick > totalCells) {
			chr.stop();
			// Integer division truncates, so 12,900 ms counts as 12 seconds.
			long seconds = (SystemClock.elapsedRealtime() - chr.getBase()) / 1000;
			// Restarting Play makes onCreate read the grid size and play count again, so a size
			// change stored below takes effect in the next round.
			Intent refresh = new Intent(this, Play.class);
			refresh.putExtra("data", language);
			postMaxScore("SchultzTables~" + language, cols, seconds);

			postToLeaderBoard(seconds);
			// A round counts as fast when its seconds are at most cols times the multiplier. After
			// ST_MAX_PLAY_PER_GIRD fast rounds, the grid grows by one, capped at ST_GRID_SIZE_END,
			// or at 5 for English. The new size then reads its own counter, because that key
			// includes cols.
			if (seconds <= (cols * ST_GRID_SECOND_MULTIPLIER)) {
				playCount++;
				storeData("spstgridplaysize" + language + cols, playCount + "");
				if (playCount >= ST_MAX_PLAY_PER_GIRD) {
					cols++;
					if (language != ST_ENGLISH) {
						if (cols > ST_GRID_SIZE_END) {
							cols = ST_GRID_SIZE_END;
						}
					} else {
						if (cols > 5) {
							cols = 5;
						}
					}
					storeData("spstgridsize" + language, cols + "");
				}
			}
			showMessage("Successfully completed in " + seconds + " seconds", refresh);
		} else {
			setNextValue();
		}

	}

	/**
	 * Seconds are scaled by 1000 before submission; any exception from the submit call is reported
	 * as the not-signed-in message.
	 */
	private void postToLeaderBoard(long maxScore) {
		maxScore = maxScore * 1000;
		switch (language) {
		case ST_NUMBERS:
			try {
				Games.Leaderboards.submitScore(getApiClient(),
						getString(R.string.str_st_numbers_leaderboardid), maxScore);
			} catch (Exception e) {
				showMessage(getString(R.string.str_not_signed));
			}
			break;
		case ST_ENGLISH:
			try {
				Games.Leaderboards.submitScore(getApiClient(),
						getString(R.string.str_st_english_leaderboardid), maxScore);
			} catch (Exception e) {
				showMessage(getString(R.string.str_not_signed));
			}
			break;
		case ST_PRIME_NUMBERS:
			try {
				Games.Leaderboards.submitScore(getApiClient(),
						getString(R.string.str_st_prime_numbers_leaderboardid), maxScore);
			} catch (Exception e) {
				showMessage(getString(R.string.str_not_signed));
			}
			break;
		case ST_KANNADA_NUMBERS:
			try {
				Games.Leaderboards.submitScore(getApiClient(),
						getString(R.string.str_st_kannada_numbers_leaderboardid), maxScore);
			} catch (Exception e) {
				showMessage(getString(R.string.str_not_signed));
			}
			break;
		case ST_MULTIPLICATION_TABLES:
			try {
				Games.Leaderboards.submitScore(getApiClient(),
						getString(R.string.str_st_multiplication_tables_leaderboardid), maxScore);
			} catch (Exception e) {
				showMessage(getString(R.string.str_not_signed));
			}
			break;
		}

	}

	/**
	 * A lower time is better: the local record is written only when none exists (an empty string)
	 * or when the new time beats it. The key joins name and level, so language 1 at level 4 gives
	 * "SchultzTables~14". The time is then posted through PostMaxScore even when it is not a
	 * record.
	 */
	private void postMaxScore(String appName, int level, long maxScore) {
		String temp = getStoredData(appName + level);
		if (temp.equals("")) {
			storeData(appName + level, maxScore + "");
		} else {
			long oldScore = Long.valueOf(temp);
			if (oldScore > maxScore)
				storeData(appName + level, maxScore + "");
		}
		new PostMaxScore(Utility.getAppId(language), "1", String.valueOf(level),
				String.valueOf(maxScore)).execute();
	}

	/**
	 * Copies the children, removes them, shuffles the copy and adds them back, so GridLayout
	 * places them in the new order; each view keeps its tag and listener.
	 */
	private void shuffleGrid(GridLayout gl) {
		int count = gl.getChildCount();
		List<View> children = new ArrayList<View>(count);

		for (int i = 0; i < count; i++) {
			children.add(gl.getChildAt(i));
		}
		gl.removeAllViews();

		Collections.shuffle(children);

		for (View v : children) {
			gl.addView(v);
		}
	}

	/**
	 * Called after the grid is built and after each tap that does not end the round, so nextClick
	 * - 1 stays within the cell count here.
	 */
	private void setNextValue() {
		switch (language) {
		case ST_NUMBERS:
			((TextView) findViewById(R.id.tv_st_next)).setText("Next : " + nextClick);
			break;
		case ST_ENGLISH:
			((TextView) findViewById(R.id.tv_st_next)).setText("Next : "
					+ Utility.ENGLISH[(nextClick - 1)]);
			break;
		case ST_PRIME_NUMBERS:
			((TextView) findViewById(R.id.tv_st_next)).setText("Next : "
					+ Utility.PRIME_NUMBERS[(nextClick - 1)]);
			break;
		case ST_KANNADA_NUMBERS:
			((TextView) findViewById(R.id.tv_st_next)).setText(Html.fromHtml("Next : "
					+ Utility.KANNADA_NUMBERS[(nextClick - 1)]));
			break;
		case ST_MULTIPLICATION_TABLES:
			((TextView) findViewById(R.id.tv_st_next)).setText("Next : "
					+ Utility.MULTIPLICAION_TABLES[(nextClick - 1)]);
			break;
		}

	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	/**
	 * Sign-in results require no action in this screen; leaderboard submission handles failure
	 * itself.
	 */
	@Override
	public void onSignInFailed() {
	}

	@Override
	public void onSignInSucceeded() {
	}
}
