/*
 * Shared constants for the mind power games: preference keys with their text defaults, limits,
 * colour names, user messages and the Schultz table mode codes. Fields in an interface are
 * implicitly public static final, so the int fields are compile-time constants. That lets them
 * serve as switch labels, as ShultzTables does with the ST_ mode codes.
 */
package com.garnolin.android.mindpower.util;

import com.garnolin.android.base.util.BaseConstants;

public interface Constants extends BaseConstants {
    String STR_MIND_POWER = "stmindpower";
	/**
	 * These are boxed Integer rather than int, so they are not constant expressions and cannot be
	 * used as case labels.
	 */
	Integer MAX_MULTIPLIER_VALUE = 20;
    Integer MAX_TABLE_VALUE = 20;

    String CORNER_READING_TEXT = "Some text or HTML about corner reading";
	//Setting keys
	String SP_SECONDS = "spseconds";
	String SP_NUMBERS_PER_SIDE = "spnumsperside";
	String SP_DIGITS_PER_NUM = "spdigitspernum";
	String SP_ADV_SECONDS = "spadvseconds";
	String SP_ADV_NUMBERS_PER_SIDE = "spadvnumsperside";
	String SP_ADV_DIGITS_PER_NUM = "spadvdigitspernum";
	
	//Default settings
	String DEFAULT_SECONDS = "2";
	/**
	 * The defaults are text, unlike the int limits below, so code comparing the two must parse the
	 * text first. For example, DEFAULT_ADV_NUM_PER_SIDE "2" equals MIN_NUMBERS_PER_SIDE only after
	 * parsing.
	 */
	String DEFAULT_NUM_PER_SIDE = "1";
	String DEFAULT_NUM_DIGITS = "2";
	String DEFAULT_ADV_SECONDS = "4";
	String DEFAULT_ADV_NUM_PER_SIDE = "2";
	String DEFAULT_ADV_NUM_DIGITS = "2";
	String SAMPLER_STRING = "          ";
	
	//Advertisement url
	String SAKHA_AD_URL = "http://games.example/getads.php?q=mindpower&v=android";
	String USER_APP_ID = "mind_trainer_user";

	int MAX_GAME_PLAY_PER_DIGIT = 5;
	int MAX_NUMBERS_PER_SIDE = 5;
	int MAX_NUMBER_OF_DIGITS = 9;
	
	int MIN_NUMBERS_PER_SIDE = 2;
	
	//Information at the end of the game.
	String INFO_GAME_OVER = "Congratulations! You have successfully completed " +
			"all the advanced levels.";
	String ERR_NUMBERS_DONT_MATCH = "Please enter all the displayed numbers.";
	
	//Back pressed popup.
	String MSG_BACK_PRESSED="Are you sure you want to quit the current game?";
	
	String COLOR_RED="RED";
	String COLOR_GREEN="GREEN";
	String COLOR_WHITE="WHITE";
	String COLOR_BLACK="BLACK";
	String COLOR_BLUE="BLUE";
	
	
	//Schultz Tables constants.
	String SP_ST_GIRD_SIZE="spstgridsize";
	String SP_ST_GIRD_SIZE_ADV="spstgridsizeadv";
	String SP_ST_DEFAULT_LANGUAGE="spstdeflang";
	String SP_ST_DEFAULT_LANGUAGE_ADV="spstdefaultlangadv";
	String SP_ST_SHUFFLE_GRID="spstshufflegrid";
    String SP_ST_GRID_PLAY_COUNT="spstgridplaysize";
    String SP_ST_GRID_PLAY_COUNT_ADV="spstgridplaycountadv";
	/**
	 * Grid sizes run from 4 to 6, and ST_DEFAULT_GRID_SIZE is the start value written as text.
	 */
	int ST_GRID_SIZE_START = 4;
	int ST_GRID_SIZE_END = 6;
	int ST_MAX_PLAY_PER_GIRD = 5;
	String ST_DEFAULT_GRID_SIZE = "4";
	String ST_STR_GRID_SIZE = "Grid Size";
    int ST_GRID_SECOND_MULTIPLIER = 6;
	
	
	/**
	 * Mode codes used as view tags and as the "data" extra. Codes 0 to 4 are plain modes opened in
	 * Play, and 101 to 105 are colour modes opened in PlayAdvanced. There is no colour Kannada
	 * code, and 99 is taken by the menu's Home button, so new codes must avoid it.
	 */
	int ST_NUMBERS=0;
	int ST_ENGLISH=1;
	int ST_KANNADA_NUMBERS=3;
	int ST_PRIME_NUMBERS=2;
	int ST_MULTIPLICATION_TABLES=4;
	int ST_NUMBERS_COLOS = 101;
	int ST_ENGLISH_COLOS = 102;
	int ST_PRIME_NUMBERS_COLOS=103;
	int ST_MULTIPLICATION_TABLES_COLOS = 105;
	String ST_NUMBERS_INFO="Numbers in Order.";
	String ST_ENGLISH_INFO="Alphabets in order";
	String ST_KANNADA_NUMBERS_INFO="Kannada Numbers in Order";
	String ST_PRIME_NUMBERS_INFO="Prime numbers in Order";
	String ST_MULTIPLICATION_TABLES_INFO="Multiples in Order";
	String ST_NUMBERS_COLORS_INFO="Numbers in Order of the Colors";
	String ST_ENGLISH_COLORS_INFO="Alphabets in Order of the Colors";
	String ST_PRIME_NUMBERS_COLORS_INFO="Prime Numbers in Order of the Colors";
	String ST_MULTIPLICATION_TABLES_COLORS_INFO="Multiples in Order of the Colors";
	
	//Application ids
	String APP_SCHULTZ_TABLES="SchultzTables~";
	String APP_CORNER_READING="CornerReading";
	String APP_MULTIPLICATION_TABLES="MultiplicationTables";
	
	
}
