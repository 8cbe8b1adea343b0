/*
 * Runs a timed corner-reading round: two random numbers are shown at the left and right with a gap
 * between them, then hidden so the player can type both on an on-screen keypad. Startup loads the
 * digit count and display time off the main thread and builds a number pool, then wires the keypad
 * and shows the first pair. Each check widens the gap by one step after a correct answer and
 * narrows it after a wrong one. Once the gap plus the left number's width passes half the screen
 * width less 100 pixels, 100 points are added, the digit count grows by one and the activity
 * restarts itself. Two preference files hold the running score and the best score, and pressing
 * back submits the best score to a leaderboard.
 */
package com.garnolin.android.mindpower.cornerreading;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.games.Games;
import com.garnolin.android.base.activity.BaseActivity;
import com.garnolin.android.mindpower.R;
import com.garnolin.android.mindpower.util.Utility;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class Play extends BaseActivity {
	LinearLayout left;
	LinearLayout right;
	ImageView evaluate;

	LayoutInflater inflator;
	int numberOfDigits;
	int seconds;
	int maxPaddingWidth;
	int maxPaddingHeight;
	/**
	 * Pool of upcoming numbers; each pair takes the first two entries, and the pool is refilled
	 * when two or fewer remain.
	 */
	List<String> randomNumbers = new ArrayList<String>(40);
	/**
	 * The pair currently on screen, against which the typed answer is checked.
	 */
	Set<String> displayedNumbers = new HashSet<String>();
	int lastPaddingWidth = 0;
	/**
	 * Gap step, given in dp here and replaced by its pixel value in onCreate.
	 */
	int WIDTH_INCREASE_FACTOR = 30;
	final int NUMBER_OF_RAND_NUMBERS = 20;
	int currentHighScoreCR;
	int existingHighScore;
	final Handler handler = new Handler();
	SharedPreferences highScorePref;
	SharedPreferences.Editor editor;
	SharedPreferences existingHighScorePref;
	SharedPreferences.Editor existingEditor;

	private EasyTracker easyTracker = null;

	@Override
	public void onBackPressed() {
		// The running score replaces the stored best when it is not lower, and the best is then
		// submitted; any exception from submission is ignored so that back still finishes the
		// screen.
		if (highScorePref.getInt("CR_HIGH_SCORE", 0) >= existingHighScorePref.getInt("CR_EXISTING_HIGH_SCORE", 0)) {
			existingEditor.putInt("CR_EXISTING_HIGH_SCORE", highScorePref.getInt("CR_HIGH_SCORE", 0));
			existingEditor.commit();
			// submit score
			try {
				Games.Leaderboards.submitScore(getApiClient(), getString(R.string.str_cr_basic_leaderboardid),
						existingHighScorePref.getInt("CR_EXISTING_HIGH_SCORE", 0));
			} catch (Exception e) {

			}
		}
		super.finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play);
		easyTracker = EasyTracker.getInstance(this);
		left = (LinearLayout) findViewById(R.id.ll_left);
		right = (LinearLayout) findViewById(R.id.ll_right);
		evaluate = (ImageView) findViewById(R.id.evaluate);

		inflator = getLayoutInflater();

		LinearLayout adContainer = (LinearLayout) findViewById(R.id.ll_ad_container_ap);
		AdView adView = new AdView(getApplicationContext());
		adView.setAdSize(AdSize.BANNER);
		adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		adContainer.addView(adView, params);

		highScorePref = getSharedPreferences("CR_HIGH_SCORE_PREF", Context.MODE_PRIVATE);
		editor = highScorePref.edit();
		// Writing the stored value back onto itself makes sure the key exists, with 0 when it was
		// absent.
		editor.putInt("CR_HIGH_SCORE", highScorePref.getInt("CR_HIGH_SCORE", 0));
		editor.commit();
		existingHighScorePref = getSharedPreferences("CR_EXISTING_HIGH_SCORE_PREF", Context.MODE_PRIVATE);
		existingEditor = existingHighScorePref.edit();
		existingEditor.putInt("CR_EXISTING_HIGH_SCORE", existingHighScorePref.getInt("CR_EXISTING_HIGH_SCORE", 0));
		existingEditor.commit();
		
		// Convert WIDTH_INCREASE_FACTOR from dp to pixels
		Resources r = getResources();
		// For example, at a density of 2.0 the 30 dp step becomes 60 px.
		float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, WIDTH_INCREASE_FACTOR,
				r.getDisplayMetrics());
		WIDTH_INCREASE_FACTOR = (int) Math.ceil(px);
		// The first pair starts one step apart.
		lastPaddingWidth = WIDTH_INCREASE_FACTOR;

		TextView tv = (TextView) findViewById(R.id.tv_answer_numbers);
		// TYPE_NULL keeps the system keyboard away, so only the on-screen keypad edits the answer.
		tv.setInputType(InputType.TYPE_NULL);
		tv.setText(" ");

		new BeginGamePlay().execute();
	}

	/**
	 * Splits the typed answer on single spaces and accepts it only when the token count equals the
	 * size of the shown set and every token is in that set. With 47 and 82 shown, "82 47" passes,
	 * but "47  82" splits into three tokens and fails.
	 */
	private void validate() {
		TextView tv = (TextView) findViewById(R.id.tv_answer_numbers);
		if (tv.getText() != null) {
			String numbers = tv.getText().toString().trim();
			tv.setText(" ");
			String[] arr = numbers.split(" ");
			boolean isValid = true;

			if (displayedNumbers.size() != arr.length) {
				isValid = false;
			} else {
				for (String s : arr) {
					if (!displayedNumbers.contains(s)) {
						isValid = false;
					}
				}
			}
			evaluate.setVisibility(View.VISIBLE);
			if (isValid) {
				evaluate.setBackgroundResource(R.drawable.green);
				// After a one-second green or red mark, the next pair is shown using the adjusted
				// gap.
				lastPaddingWidth = lastPaddingWidth + WIDTH_INCREASE_FACTOR;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						evaluate.setVisibility(View.GONE);
						populateGameNumbers();
					}
				}, 1000);

			} else {
				evaluate.setBackgroundResource(R.drawable.red);
				// The gap can drop below one step here; populateGameNumbers raises it back.
				lastPaddingWidth = lastPaddingWidth - WIDTH_INCREASE_FACTOR;
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						evaluate.setVisibility(View.GONE);
						populateGameNumbers();
					}
				}, 1000);
			}
		}
	}

	/**
	 * Removes the next two numbers from the pool, pads them apart by the current gap, checks for a
	 * cleared level, puts them on screen and schedules them to be hidden.
	 */
	private void populateGameNumbers() {
		displayedNumbers.clear();
		String leftNumber = randomNumbers.remove(0);
		displayedNumbers.add(leftNumber);

		// inflate child view and add child at runtime
		TextView lnumberView = (TextView) inflator.inflate(R.layout.textview, null);
		lnumberView.setText(leftNumber);

		// measure the view so its width is known before it is laid out
		lnumberView.measure(0, 0);
		lnumberView.setPadding(0, 0, lastPaddingWidth, 0);

		String rightNumber = randomNumbers.remove(0);
		displayedNumbers.add(rightNumber);

		TextView rnumberView = (TextView) inflator.inflate(R.layout.textview, null);
		rnumberView.setText(rightNumber);
		rnumberView.setPadding(lastPaddingWidth, 0, 0, 0);

		// For example, on a screen 1080 px wide the limit is 440, so a gap of 420 with a 40 px
		// number gives 460 and clears the level.
		if (lastPaddingWidth + lnumberView.getMeasuredWidth() > maxPaddingWidth) {
			Toast.makeText(getApplicationContext(), "Level Cleared!!!", Toast.LENGTH_LONG).show();
			SharedPreferences pref = getSharedPreferences("CR_HIGH_SCORE_PREF", Context.MODE_PRIVATE);
			// The score is read fresh from preferences before 100 points are added.
			currentHighScoreCR = pref.getInt("CR_HIGH_SCORE", 0);
			currentHighScoreCR += 100;
			editor.putInt("CR_HIGH_SCORE", currentHighScoreCR);
			editor.commit();
			
			if(currentHighScoreCR > existingHighScorePref.getInt("CR_EXISTING_HIGH_SCORE", 0)){
				existingEditor.putInt("CR_EXISTING_HIGH_SCORE", currentHighScoreCR);
				existingEditor.commit();
			}
			
			numberOfDigits = numberOfDigits + 1;

			// The new digit count is stored so that the restarted activity loads it at startup.
			storeData("spdigitspernum", (numberOfDigits + ""));
			startActivity(new Intent(this, Play.class));
			finish();
		}
		// If gap plus width is at most one step, the gap is reset to one step; with a step of 60,
		// a gap of 0 and a width of 30, 30 ≤ 60 triggers it. This affects the next pair, since
		// these views are already padded.
		if (lastPaddingWidth + lnumberView.getMeasuredWidth() <= WIDTH_INCREASE_FACTOR) {
			lastPaddingWidth = WIDTH_INCREASE_FACTOR;
		}

		// Refilling here guarantees that the next call's two removals have entries to take.
		if (randomNumbers.size() <= 2) {
			randomNumbers = Utility.populateRandomNumbers(NUMBER_OF_RAND_NUMBERS, numberOfDigits,getStoredData("spdevid"));
		}

		left.removeAllViews();
		left.addView(lnumberView);

		right.removeAllViews();
		right.addView(rnumberView);
		showGameOption();
		// The numbers stay visible for the configured number of seconds before the entry area
		// replaces them.
		handler.postDelayed(new Runnable() {
			public void run() {
				showAnswerOption();
			}
		}, seconds * 1000);
	}

	protected void showAnswerOption() {
		findViewById(R.id.game_area_display).setVisibility(View.INVISIBLE);
		findViewById(R.id.game_area_entry).setVisibility(View.VISIBLE);
	}

	protected void showGameOption() {
		findViewById(R.id.game_area_entry).setVisibility(View.INVISIBLE);
		findViewById(R.id.game_area_display).setVisibility(View.VISIBLE);
	}

	/**
	 * Each key's tag is parsed as an integer: 0 to 9 append that digit, 11 deletes the last
	 * character, 12 clears, 13 appends a space, and 14 checks the answer. Any other tag leaves the
	 * text unchanged.
	 */
	private void initKeyBoard() {
		final TextView answer = (TextView) findViewById(R.id.tv_answer_numbers);
		View.OnClickListener btnListener = new View.OnClickListener() {
			public void onClick(View v) {
				String txt = answer.getText().toString();
				Integer keyTag = Integer.parseInt(v.getTag().toString());
				switch (keyTag) {
				case 0:
					txt = txt + "0";
					break;
				case 1:
					txt = txt + "1";
					break;
				case 2:
					txt = txt + "2";
					break;
				case 3:
					txt = txt + "3";
					break;
				case 4:
					txt = txt + "4";
					break;
				case 5:
					txt = txt + "5";
					break;
				case 6:
					txt = txt + "6";
					break;
				case 7:
					txt = txt + "7";
					break;
				case 8:
					txt = txt + "8";
					break;
				case 9:
					txt = txt + "9";
					break;
				case 11:
					if (txt.length() > 0)
						txt = txt.substring(0, txt.length() - 1);
					break;
				case 12:
					txt = "";
					break;
				case 13:
					txt = txt + " ";
					break;
				case 14:
					validate();
					// validate already reset the field; this empties it again, because the field
					// is overwritten with txt below.
					txt = "";
					break;
				}
				answer.setText(txt);
			}
		};

		findViewById(R.id.play_btn0).setOnClickListener(btnListener);
		findViewById(R.id.play_btn1).setOnClickListener(btnListener);
		findViewById(R.id.play_btn2).setOnClickListener(btnListener);
		findViewById(R.id.play_btn3).setOnClickListener(btnListener);
		findViewById(R.id.play_btn4).setOnClickListener(btnListener);
		findViewById(R.id.play_btn5).setOnClickListener(btnListener);
		findViewById(R.id.play_btn6).setOnClickListener(btnListener);
		findViewById(R.id.play_btn7).setOnClickListener(btnListener);
		findViewById(R.id.play_btn8).setOnClickListener(btnListener);
		findViewById(R.id.play_btn9).setOnClickListener(btnListener);
		findViewById(R.id.play_btnBackSpace).setOnClickListener(btnListener);
		findViewById(R.id.play_btnClear).setOnClickListener(btnListener);
		findViewById(R.id.play_btnSpace).setOnClickListener(btnListener);
		findViewById(R.id.play_btnCheck).setOnClickListener(btnListener);
	}

	/**
	 * Shows a progress indicator, loads settings and the number pool in the background, and then
	 * starts play on the main thread.
	 */
	private class BeginGamePlay extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			findViewById(R.id.play_progress).setVisibility(View.VISIBLE);
		}

		@Override
		protected Void doInBackground(Void... params) {

			try {
				// If either stored value is missing or not numeric, both fall back together to 1
				// digit and 2 seconds.
				numberOfDigits = Integer.valueOf(getStoredData("spdigitspernum"));
				seconds = Integer.valueOf(getStoredData("spseconds"));
			} catch (Exception e) {
				numberOfDigits = 1;
				seconds = 2;
			}

			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			
			// Half the screen width minus 100 px is the limit that the gap plus the left number
			// must pass to clear a level.
			maxPaddingWidth = metrics.widthPixels / 2 - 100;
			maxPaddingHeight = metrics.heightPixels - 200; 
			
			randomNumbers = Utility.populateRandomNumbers(NUMBER_OF_RAND_NUMBERS, numberOfDigits,getStoredData("spdevid"));
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			// The keypad is wired and the first pair is shown only after the pool is filled.
			initKeyBoard();
			populateGameNumbers();
			findViewById(R.id.play_progress).setVisibility(View.INVISIBLE);
		}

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
		// Analytics tracking for this screen starts here and stops in onStop.
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
