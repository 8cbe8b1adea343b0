package com.garnolin.android.base.util;

public interface BaseConstants {
	//Preference file of the settings and scores
	String PREF_FILE_NAME = "garnolinprefs";

	//Score server, and the setting that can name another one
	String SCORE_SERVER_URL = "http://games.example/postscore.php";
	String SP_SCORE_SERVER_URL = "spscoreserverurl";
}
