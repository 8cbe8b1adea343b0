/*
 * Checks the home menu's first-start defaults, that a later creation keeps a changed value, and
 * which screen each button starts.
 */
package com.garnolin.android.mindpower.cornerreading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import com.garnolin.android.mindpower.R;
import com.garnolin.android.mindpower.activity.PlayInstructions;
import com.garnolin.android.mindpower.st.ShultzTables;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	@Test
	public void firstStartStoresDefaultsLaterStartKeepsThemAndButtonsOpenScreens() {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		assertEquals("2", home.getStoredData("spseconds"));
		assertEquals("1", home.getStoredData("spnumsperside"));
		assertEquals("2", home.getStoredData("spdigitspernum"));
		assertEquals("4", home.getStoredData("spadvseconds"));
		assertEquals("2", home.getStoredData("spadvnumsperside"));
		assertEquals("2", home.getStoredData("spadvdigitspernum"));
		assertEquals("0", home.getStoredData("spstdeflang"));

		home.storeData("spseconds", "5");
		// A second Home shares the same preferences file, and storeDefault writes only over "", so
		// the "5" stored above survives.
		Robolectric.buildActivity(Home.class).setup();
		assertEquals("5", home.getStoredData("spseconds"));

		assertOpens(home, R.id.btn_cr_play, Play.class);
		assertOpens(home, R.id.btn_cr_play_multiple, PlayMultiple.class);
		assertOpens(home, R.id.btn_cr_settings, Settings.class);
		assertOpens(home, R.id.btn_st, ShultzTables.class);
		// btn_st_settings has no case of its own in Home's listener and goes through the default
		// branch.
		assertOpens(home, R.id.btn_st_settings, com.garnolin.android.mindpower.st.Settings.class);
		Intent info = assertOpens(home, R.id.btn_cr_info, PlayInstructions.class);
		assertEquals("cornerReading", info.getStringExtra("infoKey"));
	}

	private Intent assertOpens(Home home, int button, Class<?> screen) {
		home.findViewById(button).performClick();
		// Taking the intent consumes it, so each check sees only the intent from its own click.
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		// Returned so the caller can check the extras, as the info button's infoKey is checked.
		return intent;
	}
}
