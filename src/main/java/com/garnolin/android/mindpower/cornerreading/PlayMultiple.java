/*
 * Runs a timed memory round: random numbers are placed at random cells of two side-by-side grids,
 * shown for a number of seconds, then hidden behind an on-screen keypad where the player types
 * them back separated by spaces. The call order is fixed: onCreate wires the keypad and starts
 * StartGame, which loads the stored difficulty and sizes the grids; its onPostExecute calls
 * populateGame, which shows the numbers and schedules showAnswerOption. The check key calls
 * validate, which raises or lowers the difficulty, stores it and repopulates. Scores live in two
 * preference files, and onBackPressed copies the running score into the best score and submits it.
 */
package com.garnolin.android.mindpower.cornerreading;

import static com.garnolin.android.mindpower.util.Constants.MAX_NUMBERS_PER_SIDE;
import static com.garnolin.android.mindpower.util.Constants.MAX_NUMBER_OF_DIGITS;
import static com.garnolin.android.mindpower.util.Constants.MIN_NUMBERS_PER_SIDE;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridLayout;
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
import java.util.List;

public class PlayMultiple extends BaseActivity {
	/**
	 * Placeholder grid size only; StartGame replaces both from the screen and text measurements
	 * before any grid is filled.
	 */
	int       rows        = 4;
	int       cols        = 5;
	
	GridLayout     left;
	GridLayout     right;
	ImageView 	 evaluate;
	
	/**
	 * The numbers shown in the current round, 2 * numbersPerSide of them, against which validate
	 * checks the answer.
	 */
	List<String> gameNumbers = new ArrayList<String>();
	List<String> randomNumbers = new ArrayList<String>();
	
	/**
	 * How many numbers are requested per round; populateGame takes numbersPerSide from the front
	 * and numbersPerSide from the back of that list.
	 */
	int         NUMBER_OF_RAND_NUMBERS = 10;
	final Handler handler = new Handler();
	
	int numberOfDigits;
	int seconds;
	int numbersPerSide;

	SharedPreferences highScorePref;
	SharedPreferences.Editor editor;
	int currentHighScoreCR;
	int existingHighScore;
	
	SharedPreferences existingHighScorePref;
	SharedPreferences.Editor existingEditor;
	
	
	
	@Override
	public void onBackPressed() {
		// Publishes only when the running score is at least the best stored score; both reads
		// default to 0.
		if(highScorePref.getInt("CR_HIGH_SCORE_CD_MUL", 0) >= 
				existingHighScorePref.getInt("CR_EXISTING_HIGH_SCORE_CD_MUL", 0) ) {
			existingEditor.putInt("CR_EXISTING_HIGH_SCORE_CD_MUL", 
					highScorePref.getInt("CR_HIGH_SCORE_CD_MUL", 0));
			existingEditor.commit();
			try {
			Games.Leaderboards.submitScore(getApiClient(), getString(R.string.str_cr_advanced_leaderboardid), 
					existingHighScorePref.getInt("CR_EXISTING_HIGH_SCORE_CD_MUL", 0));
			} catch (Exception e) {
			}
		}
		finish();
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_play_multiple);
		
		left  = (GridLayout)findViewById(R.id.gpm_left);
		right = (GridLayout)findViewById(R.id.gpm_right);
		evaluate = (ImageView)findViewById(R.id.evaluate_multiple);
		LinearLayout adContainer = (LinearLayout)findViewById(R.id.ll_ad_container_apm);
        AdView adView = new AdView(getApplicationContext());
        adView.setAdSize(AdSize.SMART_BANNER); 
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
        adContainer.addView(adView, params);
        
        highScorePref = getSharedPreferences("CR_HIGH_SCORE_PREF_CD_MUL", Context.MODE_PRIVATE);
		editor = highScorePref.edit();
		// Writes the stored score back to itself (0 when absent), so the key exists from the first
		// launch.
		editor.putInt("CR_HIGH_SCORE_CD_MUL", highScorePref.getInt("CR_HIGH_SCORE_CD_MUL", 0));
		editor.commit();
		
		existingHighScorePref = getSharedPreferences("CR_EXISTING_HIGH_SCORE_PREF_CD_MUL", Context.MODE_PRIVATE);
		existingEditor = existingHighScorePref.edit();
		existingEditor.putInt("CR_EXISTING_HIGH_SCORE_CD_MUL", existingHighScorePref.getInt("CR_EXISTING_HIGH_SCORE_CD_MUL", 0));
		existingEditor.commit();
		
		initKeyBoard();
		new StartGame().execute();
	}

	public void showGameOption() {
		findViewById(R.id.gpm_area_display).setVisibility(View.VISIBLE);
		findViewById(R.id.gpm_area_entry).setVisibility(View.INVISIBLE);
		
		// The numbers stay visible for seconds * 1000 ms; with seconds = 4 the entry area appears
		// after 4000 ms.
		handler.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				showAnswerOption();
			}
		}, seconds * 1000);
	}
	
	public void populateGame() {
		// Pick random grid positions for the numbers on both sides
		int[]      gridPositions = new int[numbersPerSide * 2];
		Utility.populateRandomGridPositions(gridPositions, rows * cols);
		
		gameNumbers.clear();
		randomNumbers.clear();

		randomNumbers = Utility.populateRandomNumbers(NUMBER_OF_RAND_NUMBERS, numberOfDigits,
				getAndroidId());
		
		LayoutInflater inflator    = getLayoutInflater();
		int            c           = 0;
		TextView       tv          = null;
		int            tot			= rows * cols;
		String str = "          ";
		// Blank cell text as wide as one number; the source has ten spaces, so numberOfDigits must
		// stay between 0 and 10.
		str = str.substring(0, numberOfDigits);
		
		left.removeAllViews();
		right.removeAllViews();
		
		// Every cell of both grids is filled with a blank first, so the inserts below have rows *
		// cols children to index into.
		for (int i = 0; i < tot; i++) {
			tv = (TextView) inflator.inflate(R.layout.textview, null);
			tv.setText(str);
			left.addView(tv);
			
			tv = (TextView) inflator.inflate(R.layout.textview, null);
			tv.setText(str);
			right.addView(tv);
		}
				
		for (; c < gridPositions.length / 2; c++) {
			tv = (TextView) inflator.inflate(R.layout.textview, null);
			String randString = randomNumbers.remove(0);
			gameNumbers.add(randString);
			tv.setText(randString);
			// Inserting at an index shifts the blank that was there and every later cell one place
			// further on.
			left.addView(tv, gridPositions[c]);
		}

		for (; c < gridPositions.length; c++) {
			tv = (TextView) inflator.inflate(R.layout.textview, null);
			// Right-side numbers come from the end of the list, so the two sides never take the
			// same entry.
			String randString = randomNumbers.remove(randomNumbers.size() - 1);
			gameNumbers.add(randString);
			tv.setText(randString);
			right.addView(tv, gridPositions[c]);
		}
		showGameOption();
	}
	
	public void showAnswerOption() {
		TextView tv = (TextView)findViewById(R.id.tv_gpm_answer_numbers);
		tv.setText(" ");
		// No input type, so the answer is changed only through the keypad buttons.
		tv.setInputType(InputType.TYPE_NULL);
		
		findViewById(R.id.gpm_area_display).setVisibility(View.INVISIBLE);
		findViewById(R.id.gpm_area_entry).setVisibility(View.VISIBLE);		
	}
	
	
	private void validate() {
		TextView tv = (TextView)findViewById(R.id.tv_gpm_answer_numbers);
		if (tv.getText() != null) {
			// Tokens come from single spaces, so a double space gives an empty token that fails
			// the membership check below.
			String[] numbers = tv.getText().toString().trim().split(" ");
			System.out.println(" ==== Numbers=" + numbers.length + "   Game Num =" + gameNumbers.size());
			// Counts must match before anything is judged; e.g. with 2 per side, "12 34 56 78"
			// gives 4 tokens against 4 game numbers.
			if(numbers.length == gameNumbers.size()) {
				boolean isValid = true;
				// Each token only has to occur among the shown numbers; order and side are not
				// checked.
				for(String num : numbers) {
					if(!gameNumbers.contains(num))
						isValid = false;
				}
				evaluate.setVisibility(View.VISIBLE);
				if(isValid) {
					evaluate.setBackgroundResource(R.drawable.green);
					// Runs one second later, after the difficulty fields below have already
					// changed, so the stored data and the next round use the new values.
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							evaluate.setVisibility(View.GONE);
							updateStoredData();
							populateGame();
						}
					}, 1000);
					numbersPerSide += 1;
					// Passing the per-side limit clears the level: the score rises by 100 and the
					// number length grows by one.
					if(numbersPerSide > MAX_NUMBERS_PER_SIDE) {
						// show level cleared message
						Toast.makeText(getApplicationContext(), "Level Cleared!!!", Toast.LENGTH_LONG).show();
						
						// update high score data
						currentHighScoreCR = getSharedPreferences("CR_HIGH_SCORE_PREF_CD_MUL", Context.MODE_PRIVATE).getInt("CR_HIGH_SCORE_CD_MUL", 0);
						currentHighScoreCR = currentHighScoreCR + 100;
						editor.putInt("CR_HIGH_SCORE_CD_MUL", currentHighScoreCR);
						editor.commit();
						
						// check for existing highest score
						if(currentHighScoreCR > existingHighScorePref.getInt("CR_EXISTING_HIGH_SCORE_CD_MUL", 0) ) { // zero - default
							// Staged only; the value reaches storage the next time existingEditor
							// is committed, as in onBackPressed.
							existingEditor.putInt("CR_EXISTING_HIGH_SCORE_CD_MUL", currentHighScoreCR);
						}
						
						// increase the digits by one
						numberOfDigits += 1;
						// Beyond the last digit count the game ends, but the level is kept at the
						// maximum with 2 per side and 4 seconds.
						if(numberOfDigits > MAX_NUMBER_OF_DIGITS) {
							// game over
							numberOfDigits = MAX_NUMBER_OF_DIGITS; // the next game plays the last level again
							numbersPerSide = 2;
							seconds        = numbersPerSide * 2;
							gameOver();
							return;
						}
						numbersPerSide = 2; // reset to default
						seconds        = numbersPerSide * 2; // reset to default * 2
					} else {
						// seconds follow the digits and numbers per side
						seconds = numberOfDigits + numbersPerSide;
					}
				} else {
					evaluate.setBackgroundResource(R.drawable.red);
					new Handler().postDelayed(new Runnable() {
						
						@Override
						public void run() {
							evaluate.setVisibility(View.GONE);
							updateStoredData();
							populateGame();
						}
					}, 1000);
					// A wrong answer shows one fewer number per side, never below the minimum;
					// seconds is left unchanged.
					numbersPerSide-=1;
					if(numbersPerSide < MIN_NUMBERS_PER_SIDE)
						numbersPerSide = MIN_NUMBERS_PER_SIDE;
				}
			} else {
				showErrorMessage("Please enter all the displayed numbers.");
			}
		}
	}
		 
	private void updateStoredData() {
		// Persists the difficulty so the next StartGame resumes at this level.
		storeData("spadvdigitspernum", String.valueOf(numberOfDigits));
		storeData("spadvnumsperside", String.valueOf(numbersPerSide));
		storeData("spadvseconds", String.valueOf(seconds));
	}
	
	private void gameOver() {
		showMessage("Congratulations! You have successfully completed all the advanced levels.", 
				new Intent(this, Home.class));
	}
	
	private void initKeyBoard() {
		final TextView answer = (TextView)findViewById(R.id.tv_gpm_answer_numbers);
		View.OnClickListener btnListener = new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				String txt = answer.getText().toString();
				// Each button's tag is parsed as a number: 0-9 append that digit, 11 deletes the
				// last character, 12 clears, 13 adds a space and 14 checks the answer; other
				// numbers leave the text unchanged.
				Integer keyTag = Integer.parseInt(v.getTag().toString());
				switch (keyTag) {
					case 0:
						txt += "0";
						break; 
					case 1:
						txt += "1";
						break;
					case 2:
						txt += "2";
						break;
					case 3:
						txt += "3";
						break;
					case 4:
						txt += "4";
						break;
					case 5:
						txt += "5";
						break;
					case 6:
						txt += "6";
						break;
					case 7:
						txt += "7";
						break;
					case 8:
						txt += "8";
						break;
					case 9:
						txt += "9";
						break;
					case 11:
						if(txt.length() > 0)
							txt = txt.substring(0, txt.length()-1);
						break;
					case 12:
						txt = "";
						break;
					case 13:
						txt += " ";
						break;
					case 14:
						validate();
						// Validation reads the typed text first, and only then is the field
						// cleared for the next answer.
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
	
	private class StartGame extends AsyncTask<Void, Void, Void> {
		@Override
		protected void onPreExecute () {
			super.onPreExecute();
			findViewById(R.id.gpm_play_progress).setVisibility(View.VISIBLE);
		}
		@Override
		protected Void doInBackground(Void... params) {
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			int maxWidth  = metrics.widthPixels;
			int maxHeight = metrics.heightPixels;
			
			try {
				// Any failure here, such as a missing or non-numeric stored value, resets all
				// three settings to 2.
				numberOfDigits = Integer.valueOf(getStoredData("spadvdigitspernum"));
				seconds        = Integer.valueOf(getStoredData("spadvseconds"));
				numbersPerSide = Integer.valueOf(getStoredData("spadvnumsperside"));
			} catch (Exception e) {
				numberOfDigits = 2;
				seconds = 2;
				numbersPerSide = 2;
			}
			
			String str = "          ";
			TextView tv = (TextView) getLayoutInflater().inflate(R.layout.textview, null);
			tv.setText(str.substring(0, numberOfDigits));
			// Measuring with unspecified bounds gives the natural size of a blank number cell; 10
			// pixels of spacing are then added to its width.
			tv.measure(0, 0);
			int widthOfText = tv.getMeasuredWidth() + 10;
			// 200 pixels are kept for the rest of the screen; e.g. a 1920-pixel height with
			// 50-pixel cells gives 34 rows.
			rows = (maxHeight - 200) / tv.getMeasuredHeight();
			// Two grids share the width; e.g. 1080 pixels with 70-pixel cells gives 1080 / 140 = 7
			// columns.
			cols = maxWidth / (widthOfText * 2);
			return null;
		}
		
		@Override 
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			left.setRowCount(rows);
			left.setColumnCount(cols);
			
			right.setRowCount(rows);
			right.setColumnCount(cols);
			findViewById(R.id.gpm_play_progress).setVisibility(View.GONE);
			populateGame();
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
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
}
