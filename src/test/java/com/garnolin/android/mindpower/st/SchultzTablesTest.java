/*
 * Plays the Schultz-table games end to end on Robolectric. It starts a local ScoreServer and
 * points the app's score-post setting at it, opens each game from its menu and clicks the grid
 * cells in the expected order. It then checks the dialogs, the stored best times and grid sizes,
 * and the posted score. Cells are found by their tag, which holds the value they show. Best times
 * are stored under "SchultzTables~" followed by the game type and the grid size; for example,
 * "SchultzTables~24" is primes on a grid of size 4.
 */
package com.garnolin.android.mindpower.st;

import static com.garnolin.android.mindpower.UserSteps.GREEN;
import static com.garnolin.android.mindpower.UserSteps.colour;
import static com.garnolin.android.mindpower.UserSteps.lastMessage;
import static com.garnolin.android.mindpower.UserSteps.open;
import static com.garnolin.android.mindpower.UserSteps.start;
import static com.garnolin.android.mindpower.UserSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.garnolin.android.mindpower.R;
import com.garnolin.android.mindpower.cornerreading.Home;
import com.garnolin.android.mindpower.util.Utility;
import com.garnolin.server.ScoreServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SchultzTablesTest {
	/**
	 * The values "1" to "36", filled in by the static block below in click order for the numbers
	 * game.
	 */
	private static final String[] NUMBERS = new String[36];
	/**
	 * Colour names as the game lists them, matched by index to the text colours in TEXT_COLOURS.
	 */
	private static final String[] COLOURS = { "BLACK", "BLUE", "GREEN", "RED", "WHITE" };
	private static final int[] TEXT_COLOURS = { 0xFF000000, 0xFF0000FF, 0xFF008000, 0xFFFF0000, 0xFFFFFFFF };
	private ScoreServer server;
	private Home home;

	static {
		for (int i = 0; i < NUMBERS.length; i++)
			NUMBERS[i] = String.valueOf(i + 1);
	}

	@Before
	public void startApp() throws Exception {
		// Port 0 lets the system choose a free port; getPort gives the one chosen.
		server = new ScoreServer(0);
		home = Robolectric.buildActivity(Home.class).setup().get();
		// BaseActivity's PostMaxScore reads this key ahead of its built-in URL, so scores go to
		// the local server.
		home.storeData("spscoreserverurl", "http://127.0.0.1:" + server.getPort() + "/postscore.php");
	}

	@After
	public void stopScoreServer() {
		server.stop();
	}

	@Test
	public void menuButtonsOpenTheirGameWithTheirTypeAndLeaderboardsNeedSignIn() {
		ShultzTables menu = open(home, R.id.btn_st, ShultzTables.class);
		ViewGroup rows = (ViewGroup) menu.findViewById(R.id.btn_st_info).getParent();
		int games = 0;
		for (int r = 0; r < rows.getChildCount(); r++) {
			// Only rows of exactly three views are games: two play buttons and a leaderboard
			// button.
			if (!(rows.getChildAt(r) instanceof ViewGroup) || ((ViewGroup) rows.getChildAt(r)).getChildCount() != 3)
				continue;
			ViewGroup row = (ViewGroup) rows.getChildAt(r);
			// The tag of the first button holds the game type.
			int type = Integer.parseInt(row.getChildAt(0).getTag().toString());
			for (int v = 0; v < 2; v++) {
				row.getChildAt(v).performClick();
				Intent game = shadowOf(menu).getNextStartedActivity();
				// Types above 100 open PlayAdvanced and the others open Play; the type goes along
				// as the int extra "data".
				assertEquals((type > 100 ? PlayAdvanced.class : Play.class).getName(), game.getComponent().getClassName());
				assertEquals(type, game.getIntExtra("data", -1));
			}
			row.getChildAt(2).performClick();
			assertEquals(menu.getString(R.string.str_not_signed), lastMessage());
			games++;
		}
		assertEquals(9, games);
		// Clears the earlier dialogs so the message checked next can only come from this click.
		ShadowDialog.reset();
		menu.findViewById(R.id.leaderboard_all).performClick();
		assertEquals(menu.getString(R.string.str_not_signed), lastMessage());
	}

	@Test
	public void playClickedInOrderEndsStoresTheBestTimeAndPostsIt() throws Exception {
		Play play = play(Utility.ST_PRIME_NUMBERS);
		// The default grid size 4 gives 16 cells, holding the first 16 primes.
		assertTrue(cells(play).keySet().containsAll(Arrays.asList(Utility.PRIME_NUMBERS).subList(0, 16)));
		finish(play, Utility.PRIME_NUMBERS, 0);
		assertTrue(completed());
		assertEquals("0", play.getStoredData("SchultzTables~24"));
		// The score arrives from a background post, so the test waits for the server to receive
		// it.
		waitFor(() -> server.getScores().size() == 1);
		// Type 2, grid size 4 and 0 seconds, with the ~ of SchultzTables~2 encoded as %7E.
		assertEquals("appId=SchultzTables%7E2&userId=1&level=4&score=0", server.getScores().get(0));
	}

	@Test
	public void playAdvancedClickedColourByColourEnds() throws Exception {
		ShultzTables menu = open(home, R.id.btn_st, ShultzTables.class);
		menu.findViewById(R.id.play_color_numbers).performClick();
		final PlayAdvanced play = start(menu, PlayAdvanced.class);
		final ViewGroup grid = (ViewGroup) play.findViewById(R.id.gl_st_table);
		waitFor(() -> grid.getChildCount() == 16);
		// The colour order is shown as a bracketed list such as "[RED, BLUE, GREEN]"; its three
		// entries are read by the loop below.
		String order = ((TextView) play.findViewById(R.id.tv_st_color_index)).getText().toString();
		assertEquals(3, order.split(",").length);
		Map<String, View> cells = cells(play);
		// Within each colour, the matching cells are clicked in ascending value.
		for (String colour : order.substring(1, order.length() - 1).split(", ")) {
			int textColour = TEXT_COLOURS[Arrays.asList(COLOURS).indexOf(colour)];
			for (String value : Arrays.asList(NUMBERS).subList(0, 16)) {
				if (((TextView) cells.get(value)).getCurrentTextColor() == textColour) {
					cells.get(value).performClick();
					assertEquals(GREEN, colour(play.findViewById(R.id.iv_click_type)));
				}
			}
		}
		assertTrue(completed());
		// Type 101 with grid size 4.
		assertEquals("0", play.getStoredData("SchultzTables~1014"));
	}

	@Test
	public void settingsChosenForALanguageAreThoseOfItsNextGame() throws Exception {
		Settings settings = open(home, R.id.btn_st_settings, Settings.class);
		Spinner language = (Spinner) settings.findViewById(R.id.sp_st_language);
		Spinner gridSize = (Spinner) settings.findViewById(R.id.sp_st_grid_size);
		select(language, Utility.ST_ENGLISH);
		// Position 2 is asked for, but for English the spinner ends on position 1.
		select(gridSize, 2);
		assertEquals(1, gridSize.getSelectedItemPosition());
		// Shuffle is switched on while English is the selected language.
		settings.findViewById(R.id.tb_st_shuffle).performClick();
		select(language, Utility.ST_NUMBERS);
		// Each language keeps its own grid size, so Numbers is still at position 0.
		assertEquals(0, gridSize.getSelectedItemPosition());
		select(gridSize, 1);

		Play english = play(Utility.ST_ENGLISH);
		assertEquals(25, cells(english).size());
		// With shuffle on, a correct click on A reorders the cells; with it off, clicking 1 leaves
		// the order as it was. order compares the views themselves.
		assertNotEquals(order(english), clickAndOrder(english, "A"));
		Play numbers = play(Utility.ST_NUMBERS);
		assertEquals(25, cells(numbers).size());
		assertEquals(order(numbers), clickAndOrder(numbers, "1"));
	}

	@Test
	public void playKeepsOnlyALowerBestTimeAndLevelsUpAfterFiveFastPlays() throws Exception {
		home.storeData("SchultzTables~04", "3");
		// A 30-second finish is slower than the stored best of 3, so the best stays and no play is
		// counted.
		finish(play(Utility.ST_NUMBERS), NUMBERS, 30);
		assertEquals("Successfully completed in 30 seconds", lastMessage());
		assertEquals("3", home.getStoredData("SchultzTables~04"));
		assertEquals("", home.getStoredData("spstgridplaysize04"));

		home.storeData("spstgridsize0", "5");
		home.storeData("spstgridplaysize05", "4");
		home.storeData("SchultzTables~05", "3");
		// A stored count of 4 plus this fast play makes five, which moves the grid size from 5 to
		// 6.
		finish(play(Utility.ST_NUMBERS), NUMBERS, 0);
		assertEquals("0", home.getStoredData("SchultzTables~05"));
		assertEquals("6", home.getStoredData("spstgridsize0"));

		home.storeData("spstgridsize1", "5");
		home.storeData("spstgridplaysize15", "4");
		// The count reaches 5 but the English grid stays at 5; ENGLISH holds 26 values, fewer than
		// the 36 a size-6 grid needs.
		finish(play(Utility.ST_ENGLISH), Utility.ENGLISH, 0);
		assertEquals("5", home.getStoredData("spstgridplaysize15"));
		assertEquals("5", home.getStoredData("spstgridsize1"));
	}

	private Play play(int type) throws InterruptedException {
		ShultzTables menu = open(home, R.id.btn_st, ShultzTables.class);
		menu.findViewById(android.R.id.content).findViewWithTag(String.valueOf(type)).performClick();
		final Play play = start(menu, Play.class);
		// Grid size is stored per type with a default of "4"; a size of 5, for example, means
		// waiting for 25 cells.
		final int cells = (int) Math.pow(Integer.parseInt(home.getStoredData("spstgridsize" + type, "4")), 2);
		waitFor(() -> ((ViewGroup) play.findViewById(R.id.gl_st_table)).getChildCount() == cells);
		return play;
	}

	private static void finish(Play play, String[] sequence, int seconds) {
		Map<String, View> cells = cells(play);
		for (int i = 0; i < cells.size(); i++) {
			// Idling before the last click makes the time taken equal seconds.
			if (i == cells.size() - 1)
				ShadowLooper.idleMainLooper(seconds, TimeUnit.SECONDS);
			cells.get(sequence[i]).performClick();
			assertEquals(GREEN, colour(play.findViewById(R.id.iv_click_type)));
		}
	}

	private static boolean completed() {
		// Time only moves on in finish, so a run with seconds 0 reports 0 seconds.
		for (Dialog dialog : ShadowDialog.getShownDialogs())
			if (shadowOf((AlertDialog) dialog).getMessage().toString().startsWith("Successfully completed in 0 seconds"))
				return true;
		return false;
	}

	private static Map<String, View> cells(Activity play) {
		ViewGroup grid = (ViewGroup) play.findViewById(R.id.gl_st_table);
		Map<String, View> cells = new HashMap<String, View>();
		for (int i = 0; i < grid.getChildCount(); i++)
			cells.put(grid.getChildAt(i).getTag().toString(), grid.getChildAt(i));
		return cells;
	}

	private static List<View> order(Play play) {
		ViewGroup grid = (ViewGroup) play.findViewById(R.id.gl_st_table);
		List<View> order = new ArrayList<View>();
		for (int i = 0; i < grid.getChildCount(); i++)
			order.add(grid.getChildAt(i));
		return order;
	}

	private static List<View> clickAndOrder(Play play, String value) {
		cells(play).get(value).performClick();
		return order(play);
	}

	private static void select(Spinner spinner, int position) {
		spinner.setSelection(position);
		// Runs the selection callback the spinner posts, so the next step sees its effect.
		ShadowLooper.idleMainLooper();
	}
}
