/*
 * Plays the corner-reading games through their on-screen keypad on Robolectric, driving time with
 * the main looper so the timed hiding of numbers and the move to the next level happen on demand.
 * Each test starts from a fresh Home, whose first creation stores the default levels the
 * assertions count from. Helpers read the numbers shown in the grids and type them back.
 */
package com.garnolin.android.mindpower.cornerreading;

import static com.garnolin.android.mindpower.UserSteps.GREEN;
import static com.garnolin.android.mindpower.UserSteps.RED;
import static com.garnolin.android.mindpower.UserSteps.colour;
import static com.garnolin.android.mindpower.UserSteps.lastDialog;
import static com.garnolin.android.mindpower.UserSteps.lastMessage;
import static com.garnolin.android.mindpower.UserSteps.open;
import static com.garnolin.android.mindpower.UserSteps.start;
import static com.garnolin.android.mindpower.UserSteps.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.garnolin.android.mindpower.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class CornerReadingTest {
	private Home home;

	@Before
	public void startApp() {
		home = Robolectric.buildActivity(Home.class).setup().get();
	}

	@Test
	public void playMarksAWrongAnswerRedAndTheShownNumbersGreenThenClearsTheLevel() throws Exception {
		final Play play = open(home, R.id.btn_cr_play, Play.class);
		final ViewGroup left = (ViewGroup) play.findViewById(R.id.ll_left);
		// One number per side, matching the spnumsperside default "1" that Home stores.
		waitFor(() -> left.getChildCount() == 1);
		// Home's default spseconds is "2"; after 2 seconds of idle time the entry area must be
		// showing.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals(View.VISIBLE, play.findViewById(R.id.game_area_entry).getVisibility());
		// With two-digit numbers (default spdigitspernum "2", no leading zero), the one-digit
		// answers in "1 1" cannot match, so the evaluate view must turn RED.
		type(play, "1 1");
		assertEquals(RED, colour(play.findViewById(R.id.evaluate)));

		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// The hidden numbers are still the text of the grids' views, so reading them back gives
		// the right answer.
		type(play, shown(left) + shown((ViewGroup) play.findViewById(R.id.ll_right)));
		assertEquals(GREEN, colour(play.findViewById(R.id.evaluate)));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// A right answer raises digits per number from the default "2" to "3" once a second has
		// passed.
		assertEquals("3", play.getStoredData("spdigitspernum"));
		// The level-up starts a new Play; start asserts that and builds it.
		start(play, Play.class);
	}

	@Test
	public void playMultipleAsksForAllNumbersAndAddsOneASideWhenRight() throws Exception {
		final PlayMultiple play = open(home, R.id.btn_cr_play_multiple, PlayMultiple.class);
		String numbers = waitForNumbers(play);
		// Only the first two characters, part of the numbers at most, so the game asks for all of
		// them.
		type(play, numbers.substring(0, 2));
		assertEquals("Please enter all the displayed numbers.", lastMessage());

		type(play, numbers);
		assertEquals(GREEN, colour(play.findViewById(R.id.evaluate_multiple)));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// The default two numbers a side go to three, so both grids together show 6.
		assertEquals("3", play.getStoredData("spadvnumsperside"));
		assertEquals(6, shown(play).trim().split(" ").length);
	}

	@Test
	public void settingsOpensOnTheStoredValuesAndStoresAMovedSeekBar() throws Exception {
		home.storeData("spseconds", "7");
		Settings settings = open(home, R.id.btn_cr_settings, Settings.class);
		final SeekBar seconds = (SeekBar) settings.findViewById(R.id.sb_number_of_seconds);
		waitFor(() -> seconds.getProgress() == 7);
		SeekBar digits = (SeekBar) settings.findViewById(R.id.sb_number_of_digits);
		// Home's default spdigitspernum is "2".
		assertEquals(2, digits.getProgress());

		digits.setProgress(5);
		// Moving the bar stores the new value at once, with no other action needed.
		assertEquals("5", settings.getStoredData("spdigitspernum"));
	}

	@Test
	public void playMultipleGoesToTheNextDigitPastFiveASideAndEndsPastNineDigits() throws Exception {
		home.storeData("spadvdigitspernum", "3");
		home.storeData("spadvnumsperside", "5");
		PlayMultiple play = open(home, R.id.btn_cr_play_multiple, PlayMultiple.class);
		type(play, waitForNumbers(play));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// Past five a side the game moves to the next digit count and starts again at two a side:
		// 3 digits with 5 a side becomes 4 with 2, and the first shown number has 4 digits.
		assertEquals("4", play.getStoredData("spadvdigitspernum"));
		assertEquals("2", play.getStoredData("spadvnumsperside"));
		assertEquals(4, shown(play).trim().split(" ")[0].length());
		play.onBackPressed();
		// Going back stores the high score 100 in a separate preferences file and closes the game.
		assertEquals(100, play.getSharedPreferences("CR_EXISTING_HIGH_SCORE_PREF_CD_MUL", 0)
				.getInt("CR_EXISTING_HIGH_SCORE_CD_MUL", 0));
		assertTrue(play.isFinishing());

		home.storeData("spadvdigitspernum", "9");
		home.storeData("spadvnumsperside", "5");
		play = open(home, R.id.btn_cr_play_multiple, PlayMultiple.class);
		type(play, waitForNumbers(play));
		// Past 9 digits there is no further level, so a correct answer ends with this dialog.
		assertEquals("Congratulations! You have successfully completed all the advanced levels.", lastMessage());
		lastDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		// OK on that dialog starts Home and finishes the game. The next game shows 4 numbers in
		// all, the same as the default two a side.
		start(play, Home.class);
		assertTrue(play.isFinishing());
		play = open(home, R.id.btn_cr_play_multiple, PlayMultiple.class);
		assertEquals(4, waitForNumbers(play).trim().split(" ").length);
	}

	private static String waitForNumbers(final PlayMultiple play) throws InterruptedException {
		// The grids fill after a background step, so this waits until the left one holds any
		// number.
		waitFor(() -> ((ViewGroup) play.findViewById(R.id.gpm_left)).getChildCount() > 0);
		return shown(play);
	}

	private static String shown(PlayMultiple play) {
		return shown((ViewGroup) play.findViewById(R.id.gpm_left)) + shown((ViewGroup) play.findViewById(R.id.gpm_right));
	}

	private static String shown(ViewGroup grid) {
		String numbers = "";
		for (int i = 0; i < grid.getChildCount(); i++) {
			// Empty cells are skipped and each number gets a trailing space; for example, "12", ""
			// and "34" give "12 34 ".
			String text = ((TextView) grid.getChildAt(i)).getText().toString().trim();
			if (!text.isEmpty())
				numbers += text + " ";
		}
		return numbers;
	}

	private static void type(Activity play, String numbers) {
		// Maps each character to a keypad button: digit d to the view with id play_btn followed by
		// d, and a space to play_btnSpace. For example, "12 7" presses play_btn1, play_btn2,
		// play_btnSpace and play_btn7, then play_btnCheck. trim drops the trailing space that
		// shown() leaves.
		for (char key : numbers.trim().toCharArray()) {
			int id = key == ' ' ? R.id.play_btnSpace
					: play.getResources().getIdentifier("play_btn" + key, "id", play.getPackageName());
			play.findViewById(id).performClick();
		}
		play.findViewById(R.id.play_btnCheck).performClick();
	}
}
