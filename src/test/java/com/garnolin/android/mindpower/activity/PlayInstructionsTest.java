/*
 * Checks that the shared instructions screen shows the text chosen by where it was opened from:
 * the corner-reading text from the home menu, and the Schultz-table text from that game's menu.
 */
package com.garnolin.android.mindpower.activity;

import static com.garnolin.android.mindpower.UserSteps.open;
import static org.junit.Assert.assertEquals;

import android.text.Html;
import android.widget.TextView;

import com.garnolin.android.mindpower.R;
import com.garnolin.android.mindpower.cornerreading.Home;
import com.garnolin.android.mindpower.st.ShultzTables;
import com.garnolin.android.mindpower.util.Constants;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayInstructionsTest {

	@Test
	public void showsTheInstructionsOfItsKey() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		PlayInstructions cornerReading = open(home, R.id.btn_cr_info, PlayInstructions.class);
		assertEquals(Constants.CORNER_READING_TEXT, text(cornerReading));

		// The Schultz menu is opened from Home, and its own info button opens the same
		// instructions screen.
		ShultzTables menu = open(home, R.id.btn_st, ShultzTables.class);
		PlayInstructions schultzTables = open(menu, R.id.btn_st_info, PlayInstructions.class);
		// The resource holds HTML; fromHtml(...).toString() drops the markup, leaving the plain
		// text the TextView shows.
		assertEquals(Html.fromHtml(menu.getString(R.string.str_st_instructions)).toString(), text(schultzTables));
	}

	private static String text(PlayInstructions instructions) {
		return ((TextView) instructions.findViewById(R.id.tv_instructions)).getText().toString();
	}
}
