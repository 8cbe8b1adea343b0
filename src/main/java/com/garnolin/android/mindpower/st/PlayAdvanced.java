package com.garnolin.android.mindpower.st;

import static com.garnolin.android.mindpower.util.Constants.ST_DEFAULT_GRID_SIZE;
import static com.garnolin.android.mindpower.util.Constants.ST_ENGLISH_COLOS;
import static com.garnolin.android.mindpower.util.Constants.ST_GRID_SECOND_MULTIPLIER;
import static com.garnolin.android.mindpower.util.Constants.ST_GRID_SIZE_END;
import static com.garnolin.android.mindpower.util.Constants.ST_MAX_PLAY_PER_GIRD;
import static com.garnolin.android.mindpower.util.Constants.ST_MULTIPLICATION_TABLES;
import static com.garnolin.android.mindpower.util.Constants.ST_MULTIPLICATION_TABLES_COLOS;
import static com.garnolin.android.mindpower.util.Constants.ST_NUMBERS_COLOS;
import static com.garnolin.android.mindpower.util.Constants.ST_PRIME_NUMBERS_COLOS;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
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
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class PlayAdvanced extends BaseActivity{

	GridLayout schultzTable = null; //GridLayout
	LayoutInflater inflator = null; //LayoutInflater
	Chronometer chr = null; // Chronometer
	int nextClick = 1; // nextClick contains value of next cell , that should be clicked
	int nextColor = 0; // next color is the index of colorOrder array
	View.OnClickListener listener = null; // View.onClickListener used to implement the event handlers for the GridLayout buttons
	int totalCells = 0; // contains total cells to generate the game
	int cols = 4; // total columns are columns present in each row , since both rows and columns are equal
				// only cols is used
	int language = ST_NUMBERS_COLOS; // contains the language of the current section of play
	boolean shuffleGrid = false; // boolean value contains if shuffle grid is on or not
	int playCount = 0; // playcount represents the current play count,which will take five times , then level increases
	int numberOfColors = 0; // total number of colors
	Map<String , List<String>> validateData = null; // contains rearranged data ex :BLACK -> {1,2,3,4},BLUE->{1,2,3,4} and so on
													// ex when showing numbers only {1,2,3,4} will be returned and when alphabet starts only {A,B,C,D} will be returned
	List<String> colorOrder = null; // this contains a list of color names , randomly distributed ex: [RED,BLACK,BLUE]
	ImageView evaluationImg = null; // evaluationImg is an empty image view into which at runtime it will show a green or red mark
	Typeface tf = null; //Typeface contain typeface that is present in the application assets
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onBackPressed()
	 */
	@Override
	 public void onBackPressed() {
	     super.onBackPressed();
	     // Back always returns to ShultzTables and closes this game.
	     startActivity(new Intent(PlayAdvanced.this, ShultzTables.class)); // this will start shultz tables activity
	     finish(); // finishes current the running playadvanced activity
	}
	
	/*
	 * (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.st_play);
		schultzTable = (GridLayout)  findViewById(R.id.gl_st_table); // gl_st_table from the present in the st_play.xml is assigned
		inflator = getLayoutInflater(); // currentpageinflator is used to inflate views if needed
		chr = (Chronometer)findViewById(R.id.st_timer); // finds the chronometer from the layout st_play.xml
		language = getIntent().getIntExtra("data", ST_NUMBERS_COLOS); // gets the LANGUAGE id and if not available sets default as 101
		LinearLayout adContainer = (LinearLayout)findViewById(R.id.ll_ad_container_sp); // finds the ad_container embedded with adview
		AdView adView = new AdView(getApplicationContext()); // AdView will be added dynamically
		adView.setAdSize(AdSize.BANNER); //sets the adsize to banner
		adView.setAdUnitId(getResources().getString(R.string.ad_unit_id)); // sets the ad_unit_id from user resources
		AdRequest adRequest = new AdRequest.Builder() // creates a request
	    .build();
		adView.loadAd(adRequest);// loads the ad request
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
		adContainer.addView(adView, params);
		listener = new View.OnClickListener() { // generate the event on click listener
			@Override
			public void onClick(View v) { // over rides the onclick method
				// Shuffling runs before the click is checked, and it runs on every click, right or
				// wrong.
				if(shuffleGrid) // if shuffle is enabled from the settings then it is true or else false
				{
					shuffleGrid(schultzTable); // this method shuffles the elements in the grid layout
				}
				processNumbers(v); // validates the input and if it is successfully completed then it will post it to leader board
			}
		};
		tf = Typeface.createFromAsset(getAssets(), "Helvetica.otf");	
		// Shuffle is on only when the stored value is "1".
		shuffleGrid = Integer.parseInt(getStoredData("spstshufflegrid"+language,"0"))==1;
		evaluationImg = (ImageView)findViewById(R.id.iv_click_type);
		((TextView)findViewById(R.id.tv_st_game_info)).setTypeface(tf);
		((TextView)findViewById(R.id.tv_st_game_info)).setText(Utility.getHeading(language));
		cols = Integer.valueOf(getStoredData("spstgridsizeadv"+language, ST_DEFAULT_GRID_SIZE)); // this will generate the required square dimension
		playCount =  Integer.parseInt(getStoredData("spstgridplaycountadv"+language+cols, "0")); // this contains current play count
		totalCells = cols * cols; // total number of cells will be cols*cols
		schultzTable.setRowCount(cols); // sets the row count to columns
		schultzTable.setColumnCount(cols); // sets the column count to columns
		// One color fewer than the column count. For example, cols 4 gives 16 cells spread over 3
		// colors.
		numberOfColors = cols  - 1; // this is the number of colors that are used
		new CreatePlayArea().execute(); // CreatePlayArea is a asynctask without any parameters at all
	}
	
	/**
	 * This method checks the value that is clicked by user against the value expected next.
	 * A correct click shows a green mark and advances to the next value, a wrong click shows a red mark.
	 * once the user has finished clicking all the colors this method posts the score and calls the postToLeaderBoard method
	 * @param v
	 */
	private  void processNumbers(View v) {
		// Any language not listed here skips the check, so nextClick never moves and no green or
		// red mark is shown.
		switch (language) {
		case ST_NUMBERS_COLOS: // 101 is default for numbers
		case ST_PRIME_NUMBERS_COLOS: // prime number colors
		case ST_MULTIPLICATION_TABLES_COLOS: // multiplication tables colors
			// nextClick is 1-based, so the expected value is at index nextClick - 1 of the sorted
			// list for the current color. Tags are parsed as integers, so every value in these
			// modes must be numeric.
			if(Integer.parseInt(v.getTag().toString()) == Integer.parseInt(validateData.get(colorOrder.get(nextColor)).get(nextClick - 1)))
			{
				/** Correct Click*/
				nextClick++; // increments the value by one
				evaluationImg.setBackgroundResource(R.drawable.green); // since it is correct click green color is assigned
			}else
			{
				/** Wrong Click*/
				evaluationImg.setBackgroundResource(R.drawable.red); // wrong click
			}
			break;
		case ST_ENGLISH_COLOS:
			String engAlphabet = v.getTag().toString(); // this will return the an alphabet in english
			String correctVal = validateData.get(colorOrder.get(nextColor)).get(nextClick - 1); // get the correct value from the validate data in which 
																				//index each color will be mapped to it
			if(engAlphabet.equals(correctVal)) // if both values are matching
			{
				/** Correct Click*/
				nextClick++; // increments the number
				evaluationImg.setBackgroundResource(R.drawable.green); // sets the green color image for correct clicking
			}else
			{
				/** Wrong Click*/
				evaluationImg.setBackgroundResource(R.drawable.red); // red colour for wrong clicking
			}
			break;
		}
		/** processed evaluation image against whether it is right click or wrong click */
		if(nextClick >  validateData.get(colorOrder.get(nextColor)).size()) // we just reached the limits of this color so , color index must be incremented
		{
			nextColor++;
			nextClick = 1;
		}
		// nextColor only reaches colorOrder.size() after every value of every color has been
		// clicked in order.
		if(nextColor >= colorOrder.size()) // nextColor contains the index of the ColorOrder list and the size is the maximum places the index could travel
		{
			
			/**Time is calculated here on completing the list*/
			chr.stop();
			
			// Whole seconds, truncated by integer division. For example, 12,900 ms elapsed gives
			// 12.
			long seconds = (SystemClock.elapsedRealtime() - chr.getBase())/1000;
			// The replay intent carries the same language extra, so a new game stays in this mode.
			Intent refresh = new Intent(PlayAdvanced.this , PlayAdvanced.class);
			refresh.putExtra("data", language);
			showMessage("Successfully completed in "+seconds+" seconds" , refresh);
			postMaxScore("SchultzTables~"+language,cols,seconds); // posting current score
			postToLeaderBoard(seconds); // posting to leadboard
			// Only a finish within cols * ST_GRID_SECOND_MULTIPLIER seconds counts toward moving
			// up a grid size.
			if(seconds <= (cols*ST_GRID_SECOND_MULTIPLIER)) // if seconds is less than threshold for each column
			{
				playCount++;
				// The play count key includes the grid size, so each size keeps its own count.
				storeData("spstgridplaycountadv"+language+cols, playCount+"");
				if(playCount >= ST_MAX_PLAY_PER_GIRD) // if 5 trails are completed
				{
					// The larger size is only stored here. This run has already used cols for
					// postMaxScore, and the new size is read in onCreate of the next game. English
					// is capped at 5 and other modes at ST_GRID_SIZE_END.
					cols++; // increment number of rows and columns
					if(language != ST_ENGLISH_COLOS)
					{
						if(cols > ST_GRID_SIZE_END)
							cols = ST_GRID_SIZE_END;
					}else
					{
						if(cols > 5)
							cols = 5;
					}
					
					storeData("spstgridsizeadv"+language, cols+"");
				}
			}
			
		}else
		{
			((TextView)findViewById(R.id.tv_st_next)).setText("Next: "+validateData.get(colorOrder.get(nextColor)).get(nextClick-1));
			((TextView)findViewById(R.id.tv_st_next)).setTypeface(tf);
		}
	}
	
	/**
	 * This method is used to post a value to the leaderboard; if the user is not signed in a message is shown
	 * @param maxscore
	 */
	private void postToLeaderBoard(long maxscore)
	{
		// Whole seconds are converted to milliseconds. For example, 42 s is submitted as 42000.
		long score = maxscore * 1000;
		switch(language)
		{
		case ST_NUMBERS_COLOS:
			try
			{
				// Any exception from the submit call is reported as not being signed in.
				Games.Leaderboards.submitScore(getApiClient(),getString(R.string.str_st_numbers_colors_leaderboardid), score);
			}catch(Exception e)
			{
				showMessage(getString(R.string.str_not_signed));
			}
			break;
		case ST_ENGLISH_COLOS:
			try
			{
			Games.Leaderboards.submitScore(getApiClient(),getString(R.string.str_st_english_colors_leaderboardid), score);
			}catch(Exception e)
			{
				showMessage(getString(R.string.str_not_signed));
			}
			break;
		case ST_PRIME_NUMBERS_COLOS:
			try
			{
			Games.Leaderboards.submitScore(getApiClient(),getString(R.string.str_st_prime_number_colors_leaderboardid), score);
			}catch(Exception e)
			{
				showMessage(getString(R.string.str_not_signed));
			}
			break;
		case ST_MULTIPLICATION_TABLES_COLOS:
			try
			{
				Games.Leaderboards.submitScore(getApiClient(),getString(R.string.str_st_multiplication_tables_colors_leaderboardid), score);
			}catch(Exception e)
			{
				showMessage(getString(R.string.str_not_signed));
			}
			break;
		case ST_MULTIPLICATION_TABLES:
			try
			{
				Games.Leaderboards.submitScore(getApiClient(),getString(R.string.str_st_multiplication_tables_leaderboardid), score);
			}catch(Exception e)
			{
				showMessage(getString(R.string.str_not_signed));
			}
			break;
		}
	}
	
	
	/**
	 * This method is used post the max score of the user into local storage and to the server
	 * if new score is less than old score old score will be replaced by the new one.
	 * @param appName -- app name
	 * @param level -- the current level
	 * @param maxScore -- max score value
	 */
	private void postMaxScore(String appName,int level,long maxScore)
	{
		// The key is appName followed directly by the level, for example "SchultzTables~" +
		// language + "4". A lower time is better, so the stored value is only replaced by a
		// smaller one. An empty stored value means there is no previous score.
		String temp = getStoredData(appName+level);
		if(temp.equals(""))
		{
			storeData(appName+level,maxScore+"");
		}else
		{
			long oldScore = Long.valueOf(temp);
			if(oldScore > maxScore)
			{
				storeData(appName+level,maxScore+"");
			}
		}
		// This posts the score of this run even when it did not beat the stored best.
		new PostMaxScore(Utility.getAppId(language),"1",String.valueOf(level),String.valueOf(maxScore)).execute(); // posting max score in the background
	}
	/**
	 * Async task, which is used to create a background task and show it on the UI
	 */
	private class CreatePlayArea extends AsyncTask<Void,Void,Map<String , List<String>>>
    {
       @Override
        protected Map<String , List<String>> doInBackground(Void ... params) 
        {
        	// Keys are color names, and each list holds that color's values in display order.
        	final Map<String , List<String>> displayData = Utility.getSchultzNumbers(totalCells,language,numberOfColors);

			 // Numeric modes compare by integer value. English compares the first character only.
			 // Any other language returns 0, so the sort leaves the order unchanged.
			 Comparator<String> comparator = new Comparator<String>() { // comparator implementation
					@Override
					public int compare(String lhs, String rhs) {
						int returnValue = 0;
						switch(language)
						{
						case ST_NUMBERS_COLOS:
						case ST_PRIME_NUMBERS_COLOS:
						case ST_MULTIPLICATION_TABLES_COLOS:
							returnValue = Integer.valueOf(lhs).compareTo(Integer.valueOf(rhs));
							break;
						case ST_ENGLISH_COLOS:
							 Character l = lhs.charAt(0);
							 Character r = rhs.charAt(0);
							returnValue = l.compareTo(r);
							break;
						}
						return returnValue;
					}
				};
				// validateData is filled here, before any cell exists. The click handler only runs
				// after onPostExecute has added the cells.
				validateData = new HashMap<String, List<String>>();
				for(String key : displayData.keySet()) // method key set returns keys of the displayData
				{
					// The list is sorted on a copy so the lists returned for display keep their
					// own order. validateData is the expected click order.
					List<String> tempList =new ArrayList<String>(); // creates an empty list
					tempList.addAll(displayData.get(key)); // fills with data
					Collections.sort(tempList , comparator); // sort tempList of data with respect to language and comparator
					validateData.put(key, tempList); // stores the sorted list for this color
				}
             return displayData;
        }
         
        @Override
        protected void onPostExecute(Map<String , List<String>> result) 
        {
        	super.onPostExecute(result);
        	TextView tv = null;
        	Set<String> keySet = result.keySet();
        	// this will display the results on the post execution
        	for(String key : keySet)
        	{
        		List<String> tempList = result.get(key);
        		for(String val : tempList)
        		{
        			// Each color key picks a layout styled for that color. Only BLACK, BLUE,
        			// GREEN, RED and WHITE are handled.
        			if(key.equals("BLACK"))
        			{
        				tv = (TextView)inflator.inflate(R.layout.st_textview, null);
        			}else if(key.equals("BLUE"))
        			{
        				tv = (TextView)inflator.inflate(R.layout.st_textview_blue, null);
        			}else if(key.equals("GREEN"))
        			{
        				tv = (TextView)inflator.inflate(R.layout.st_textview_green, null);
        			}else if(key.equals("RED"))
        			{
        				tv = (TextView)inflator.inflate(R.layout.st_textview_red, null);
        			}else if(key.equals("WHITE"))
        			{
        				tv = (TextView)inflator.inflate(R.layout.st_textview_white, null);
        			}
        			tv.setText(val);
        			// The tag holds the value that processNumbers compares against the expected
        			// value.
        			tv.setTag(val);
        			tv.setOnClickListener(listener);
        			tv.setTypeface(tf);
        			schultzTable.addView(tv);
        		}
        	}
        	// Cells are added grouped by color, and shuffling spreads them across the grid.
        	shuffleGrid(schultzTable); // this will shuffle the grid
        	// Arrays.asList returns a fixed-size list. Shuffling it in place works, but adding or
        	// removing colors would throw.
        	colorOrder = Arrays.asList(keySet.toArray(new String[keySet.size()])); // converting the key sets to an array
        	Collections.shuffle(colorOrder); // this shuffles the order of the colors
        	findViewById(R.id.tv_st_color_index).setVisibility(View.VISIBLE);
            ((TextView)findViewById(R.id.tv_st_color_index)).setText(colorOrder.toString());
            ((TextView)findViewById(R.id.tv_st_color_index)).setTypeface(tf);
			((TextView)findViewById(R.id.tv_st_next)).setText("Next: "+validateData.get(colorOrder.get(nextColor)).get(nextClick-1));
			((TextView)findViewById(R.id.tv_st_next)).setTypeface(tf);
            // The timer starts only once the grid and the first "Next:" prompt are shown.
            chr.start(); // starts the timer number of seconds
        }
         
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

	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		
	}
	
	
	/**
     * This method will shuffle the grid layout items while initializing and also
     * after each touch if shuffle is on
     * @param gl -- gl is a grid layout to shuffle
     */
    private void shuffleGrid(GridLayout gl)
    {
    	int count = gl.getChildCount(); //count represents the number of items or elements present in the grid layout initially
    	List<View> children = new ArrayList<View>(count); // children temporary array to hold the elements from the grid layout
	    for ( int i = 0; i < count; i++)
	    {
	        children.add(gl.getChildAt(i)); // children array is filled with the elements of grid layout
	    }
	    // All cells are removed and re-added in shuffled order. The views themselves, with their
	    // tags and listener, are kept.
	    gl.removeAllViews(); // removes all the elements from the grid layout
	    Random r = new Random(System.currentTimeMillis()); // we create a time stamp to use for random number generator
	    Collections.shuffle(children, r); // children list is shuffled using the r variable
	    for ( View v : children) 
	    {
	        gl.addView(v); // gl is filled with the children that is shuffled data
	    } 
    }
}
