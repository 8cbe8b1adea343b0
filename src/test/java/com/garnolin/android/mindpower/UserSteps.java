/*
 * Static helpers that drive Robolectric screens as a user would and read back what is on them;
 * open and start check each screen change by the target class of its intent.
 */
package com.garnolin.android.mindpower;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Steps the screen tests share: a button opening a screen, waiting on the app's AsyncTasks, what the user sees. */
public class UserSteps {
	public static final int GREEN = 0xFF00C000;
	public static final int RED = 0xFFE00000;

	public interface Condition {
		boolean holds();
	}

	public static <T extends Activity> T open(Activity from, int button, Class<T> screen) {
		from.findViewById(button).performClick();
		return start(from, screen);
	}

	public static <T extends Activity> T start(Activity from, Class<T> screen) {
		// Takes, and so removes, the oldest intent this activity started. If there is none it
		// gives null, and getComponent then fails.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static void waitFor(Condition condition) throws InterruptedException {
		// Polls up to 250 times, 20 ms apart, about 5 s in all. Each pass runs queued main-thread
		// work so AsyncTask results get delivered; the final assert fails the test if the
		// condition never held.
		for (int i = 0; i < 250 && !condition.holds(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(20);
		}
		assertTrue(condition.holds());
	}

	public static int colour(View view) {
		// Works only on views whose background is a plain colour; any other drawable fails the
		// cast.
		return ((ColorDrawable) view.getBackground()).getColor();
	}

	public static AlertDialog lastDialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	public static String lastMessage() {
		return shadowOf(lastDialog()).getMessage().toString();
	}
}
