/*
 * Gives the app's screens shared helpers: string settings kept in one private preferences file, OK
 * dialogs that can move on to another screen, the device's Android ID, and PostMaxScore, a
 * background task that posts a best score to a score server. PostMaxScore reads the server address
 * from the same preferences. Storing a URL under SP_SCORE_SERVER_URL therefore redirects every
 * later post; without it, SCORE_SERVER_URL is used.
 */
package com.garnolin.android.base.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.provider.Settings;

import com.garnolin.android.base.util.BaseConstants;
import com.google.example.games.basegameutils.BaseGameActivity;

import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public abstract class BaseActivity extends BaseGameActivity {

	public void storeData(String key, String value) {
		// commit writes before it returns, so the value is stored even if the screen closes right
		// after.
		getSharedPreferences(BaseConstants.PREF_FILE_NAME, Context.MODE_PRIVATE).edit().putString(key, value).commit();
	}

	public String getStoredData(String key) {
		// An absent key reads as the empty string, which Home's storeDefault treats as not yet
		// set.
		return getStoredData(key, "");
	}

	public String getStoredData(String key, String defaultValue) {
		return getSharedPreferences(BaseConstants.PREF_FILE_NAME, Context.MODE_PRIVATE).getString(key, defaultValue);
	}

	public void showMessage(String message) {
		showMessage(message, null);
	}

	public void showMessage(String message, final Intent intent) {
		new AlertDialog.Builder(this).setMessage(message)
				.setPositiveButton("OK", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// With no intent, OK only closes the dialog. With one, the next screen
						// starts and this one finishes, so Back does not return to it.
						if (intent != null) {
							startActivity(intent);
							finish();
						}
					}
				}).show();
	}

	public void showErrorMessage(String message) {
		new AlertDialog.Builder(this).setTitle("Error").setMessage(message).setPositiveButton("OK", null).show();
	}

	public String getAndroidId() {
		return Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	/**
	 * An inner class, not a static one, because it calls the enclosing activity's getStoredData
	 * for the server URL.
	 */
	public class PostMaxScore extends AsyncTask<Void, Void, Void> {
		String appId;
		String userId;
		String level;
		String score;

		public PostMaxScore(String appId, String userId, String level, String score) {
			this.appId = appId;
			this.userId = userId;
			this.level = level;
			this.score = score;
		}

		@Override
		protected Void doInBackground(Void... params) {
			HttpURLConnection connection = null;
			try {
				// Form-encoded body, for example appId "SchultzTables~2", userId "1", level "4"
				// and score "0" become appId=SchultzTables%7E2&userId=1&level=4&score=0, since
				// URLEncoder writes ~ as %7E.
				String body = "appId=" + URLEncoder.encode(appId, "UTF-8") + "&userId=" + URLEncoder.encode(userId, "UTF-8")
						+ "&level=" + URLEncoder.encode(level, "UTF-8") + "&score=" + URLEncoder.encode(score, "UTF-8");
				// A stored SP_SCORE_SERVER_URL wins over the built-in address; the tests point it
				// at a local server.
				URL url = new URL(getStoredData(BaseConstants.SP_SCORE_SERVER_URL, BaseConstants.SCORE_SERVER_URL));
				connection = (HttpURLConnection) url.openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
				OutputStream out = connection.getOutputStream();
				try {
					out.write(body.getBytes("UTF-8"));
				} finally {
					out.close();
				}
				// Reading the response code makes HttpURLConnection send the request and wait for
				// the answer; the code itself is not checked.
				connection.getResponseCode();
			} catch (IOException e) {
				// the server can't be reached: the best time is already kept on the phone
			} finally {
				// The connection is still null when the URL or the opening failed before it was
				// assigned.
				if (connection != null)
					connection.disconnect();
			}
			return null;
		}
	}
}
