/*
 * Menu screen for the Schultz table games. onCreate inflates the layout, loads a banner ad into
 * its container, then wires every button to one of a few click handlers. Game buttons share one
 * listener that reads the mode from the view's tag. Plain modes start Play and colour modes start
 * PlayAdvanced; either way the mode is passed as the "data" extra and this activity is finished.
 * Leaderboard buttons open Play Games leaderboard screens through the client from BaseActivity and
 * show a not-signed-in message if that fails. onStart and onStop report the screen's visibility to
 * the analytics tracker.
 */
package com.garnolin.android.mindpower.st;

import static com.garnolin.android.mindpower.util.Constants.ST_ENGLISH;
import static com.garnolin.android.mindpower.util.Constants.ST_ENGLISH_COLOS;
import static com.garnolin.android.mindpower.util.Constants.ST_KANNADA_NUMBERS;
import static com.garnolin.android.mindpower.util.Constants.ST_MULTIPLICATION_TABLES;
import static com.garnolin.android.mindpower.util.Constants.ST_MULTIPLICATION_TABLES_COLOS;
import static com.garnolin.android.mindpower.util.Constants.ST_NUMBERS;
import static com.garnolin.android.mindpower.util.Constants.ST_NUMBERS_COLOS;
import static com.garnolin.android.mindpower.util.Constants.ST_PRIME_NUMBERS;
import static com.garnolin.android.mindpower.util.Constants.ST_PRIME_NUMBERS_COLOS;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.garnolin.android.base.activity.BaseActivity;
import com.garnolin.android.mindpower.R;
import com.garnolin.android.mindpower.activity.PlayInstructions;
import com.garnolin.android.mindpower.cornerreading.Home;

public class ShultzTables extends BaseActivity {
	

	/**
	 * Sign-in results need no handling here, because each leaderboard button tries its request
	 * every time and falls back to a message if it fails.
	 */
	@Override
	public void onSignInFailed() {}
	@Override
	public void onSignInSucceeded() {}
	
	int LEADERBOARD_ID = 1;
	/**
	 * Request code for every leaderboard screen. The nine per-mode buttons and the
	 * all-leaderboards button all share it, so a result handler cannot tell them apart by code.
	 */
	int REQUEST_LEADERBOARD = 100;
	/**
	 * Sent as the infoKey extra when the info button opens PlayInstructions.
	 */
	String schultzTables = "schultzTables"; 
	

    
    
	/**
	 * Leaderboard ids, one per game mode. Each is passed unchanged to getLeaderboardIntent by its
	 * matching button listener below.
	 */
	String numbers_leaderboardid = "YOUR_NUMBERS_LEADERBOARD_ID"; 
	String english_leaderboardid = "YOUR_ENGLISH_LEADERBOARD_ID";
	String kannada_numbers_leaderboardid = "YOUR_KANNADA_NUMBERS_LEADERBOARD_ID";
	String prime_numbers_leaderboardid = "YOUR_PRIME_NUMBERS_LEADERBOARD_ID";
	String multiplication_tables_leaderboardid ="YOUR_MULTIPLICATION_TABLES_LEADERBOARD_ID"; 
	String numbers_colors_leaderboardid = "YOUR_NUMBERS_COLORS_LEADERBOARD_ID";
	String prime_number_colors_leaderboardid = "YOUR_PRIME_NUMBER_COLORS_LEADERBOARD_ID"; 
	String english_colors_leaderboardid = "YOUR_ENGLISH_COLORS_LEADERBOARD_ID";
	String multiplication_tables_colors_leaderboardid = "YOUR_MULTIPLICATION_TABLES_COLORS_LEADERBOARD_ID";
	GoogleApiClient mGoogleApiClient;
   
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shultz_tables);
		// The banner is built in code and added to this container, so the layout only has to
		// provide an empty LinearLayout with this id.
		LinearLayout ad_container = (LinearLayout)this.findViewById(R.id.ll_ad_container_st);
        AdView adView = new AdView(getApplicationContext());
        // SMART_BANNER sizes the ad to the screen width, and the ad unit id is read from the
        // ad_unit_id string resource.
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(getResources().getString(R.string.ad_unit_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        ad_container.addView(adView,lp);
        
        View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Each game button's tag must be integer text. Integer.valueOf throws
				// NumberFormatException on anything else, and a missing tag fails on toString. A
				// value that matches no case does nothing. For example, the tag "103" equals
				// ST_PRIME_NUMBERS_COLOS and opens PlayAdvanced with data 103.
				Integer type = Integer.valueOf(v.getTag().toString());
				Intent intent;
				// The switch unboxes type, and the Constants fields can serve as case labels
				// because int fields of an interface are compile-time constants.
				switch (type) {
				case ST_NUMBERS:
				case ST_ENGLISH:
				case ST_KANNADA_NUMBERS:
				case ST_PRIME_NUMBERS:
				case ST_MULTIPLICATION_TABLES:
					// The mode travels as the "data" extra, and this menu is finished, so pressing
					// back in the game does not return to it.
					intent = new Intent(ShultzTables.this, Play.class);
					intent.putExtra("data", type);
					startActivity(intent);
					ShultzTables.this.finish();
					break;
				// 99 is the tag value for going back to Home. It must differ from every ST_ mode
				// constant, or the switch would not compile.
				case 99:
					startActivity(new Intent(ShultzTables.this, Home.class));
					ShultzTables.this.finish();
					break;
				case ST_NUMBERS_COLOS:
				case ST_ENGLISH_COLOS:
				case ST_PRIME_NUMBERS_COLOS:
				case ST_MULTIPLICATION_TABLES_COLOS:
					// Colour modes (101 to 105) are handled the same way but open PlayAdvanced.
					intent = new Intent(ShultzTables.this, PlayAdvanced.class);
					intent.putExtra("data", type);
					startActivity(intent);
					ShultzTables.this.finish();
					break;
				}
			}
		};
		
		// Opens the combined leaderboard list using the client from getApiClient(). Any exception
		// while building or starting the intent is caught and shown as the not-signed-in message
		// instead of ending the activity.
		View.OnClickListener allLeaderboardsListener = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try{
					startActivityForResult(Games.Leaderboards.getAllLeaderboardsIntent(getApiClient()), REQUEST_LEADERBOARD);
				}catch(Exception e){
					showMessage(getString(R.string.str_not_signed));
				}
			}
		};
		findViewById(R.id.leaderboard_all).setOnClickListener(allLeaderboardsListener);
		
		// The info button opens the instructions without finishing this menu, so back returns
		// here.
		findViewById(R.id.btn_st_info).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), PlayInstructions.class);
				intent.putExtra("infoKey", schultzTables);
				startActivity(intent);
			}
		});
		
       // The label view and the play view of each mode share the game listener, so both views of a
       // pair need the same numeric tag to start the same mode.
       findViewById(R.id.number).setOnClickListener(listener);
       findViewById(R.id.english).setOnClickListener(listener);
       findViewById(R.id.primenos).setOnClickListener(listener);
       findViewById(R.id.kannadanos).setOnClickListener(listener);
       findViewById(R.id.multiplication).setOnClickListener(listener);
       findViewById(R.id.color_numbers).setOnClickListener(listener);
       findViewById(R.id.colors_english).setOnClickListener(listener);
       findViewById(R.id.colors_primes).setOnClickListener(listener);
       findViewById(R.id.colors_mutiply).setOnClickListener(listener);
       
       findViewById(R.id.play_numbers).setOnClickListener(listener);
       findViewById(R.id.play_english).setOnClickListener(listener);
       findViewById(R.id.play_primes).setOnClickListener(listener);
       findViewById(R.id.play_kannadanos).setOnClickListener(listener);
       findViewById(R.id.play_multiplication).setOnClickListener(listener);
       findViewById(R.id.play_color_numbers).setOnClickListener(listener);
       findViewById(R.id.play_colors_english).setOnClickListener(listener);
       findViewById(R.id.play_colors_primes).setOnClickListener(listener);
       findViewById(R.id.play_colors_mutiply).setOnClickListener(listener);
       
       
       // Each per-mode leaderboard button opens one board by its id field, using the same request
       // code and failure message as the all-leaderboards button. Adding a mode means adding one
       // id field and one more listener like these.
       findViewById(R.id.leaderboard_numbers).setOnClickListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), numbers_leaderboardid), REQUEST_LEADERBOARD);
				}catch(Exception e){
					showMessage(getString(R.string.str_not_signed));
				}
			}
       });
       findViewById(R.id.leaderboard_english).setOnClickListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), english_leaderboardid ), REQUEST_LEADERBOARD);
				}catch(Exception e){
					showMessage(getString(R.string.str_not_signed));
				}
			}
       });
       findViewById(R.id.leaderboard_primes).setOnClickListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), prime_numbers_leaderboardid), REQUEST_LEADERBOARD);
				}catch(Exception e){
					showMessage(getString(R.string.str_not_signed));
				}
			}
		});
       findViewById(R.id.leaderboard_kannadanos).setOnClickListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), kannada_numbers_leaderboardid), REQUEST_LEADERBOARD);
				}catch(Exception e){
					showMessage(getString(R.string.str_not_signed));
				}
			}
		});
       findViewById(R.id.leaderboard_multiplication).setOnClickListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), multiplication_tables_leaderboardid), REQUEST_LEADERBOARD); 
				}catch(Exception e){
					showMessage(getString(R.string.str_not_signed));
				}
			}
		});
       findViewById(R.id.leaderboard_color_numbers).setOnClickListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), numbers_colors_leaderboardid), REQUEST_LEADERBOARD);
				}catch(Exception e){
					showMessage(getString(R.string.str_not_signed));
				}
			}
		});
       findViewById(R.id.leaderboard_colors_english).setOnClickListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), english_colors_leaderboardid), REQUEST_LEADERBOARD);
				}catch(Exception e){
					showMessage(getString(R.string.str_not_signed));
				}
			}
		});
       findViewById(R.id.leaderboard_colors_primes).setOnClickListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), prime_number_colors_leaderboardid), REQUEST_LEADERBOARD);
				}catch(Exception e){
					showMessage(getString(R.string.str_not_signed));
				}
			}
		});
       findViewById(R.id.leaderboard_colors_mutiply).setOnClickListener(new  View.OnClickListener(){
			@Override
			public void onClick(View v) {
				try{
					startActivityForResult(Games.Leaderboards.getLeaderboardIntent(getApiClient(), multiplication_tables_colors_leaderboardid), REQUEST_LEADERBOARD);
				}catch(Exception e){
					showMessage(getString(R.string.str_not_signed));
				}
			}
		});

    }
	
	@Override
	public void onStart() {
		super.onStart();
		// Tracking is paired with the lifecycle: activityStart after super.onStart and
		// activityStop after super.onStop, so the tracker sees each period in which the screen is
		// visible.
		EasyTracker.getInstance(this).activityStart(this);
	}
	
	@Override
	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

}
