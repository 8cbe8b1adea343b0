/*
 * Supplies the cell values, headings and ids for each table game type, plus random digit strings
 * and grid positions. The coloured getSchultzNumbers takes the shuffled list from the plain
 * overload and deals it out among shuffled colours. The sequence arrays are filled once by the
 * static initialiser, before any method reads them.
 */
package com.garnolin.android.mindpower.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

public class Utility implements Constants {
	public static final String[] ENGLISH = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M",
			"N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
	public static final String[] PRIME_NUMBERS = { "2", "3", "5", "7", "11", "13", "17", "19", "23", "29", "31",
			"37", "41", "43", "47", "53", "59", "61", "67", "71", "73", "79", "83", "89", "97", "101", "103", "107",
			"109", "113", "127", "131", "137", "139", "149", "151" };
	// 1 to 36 in Kannada digits (U+0CE6 to U+0CEF), as HTML for Html.fromHtml
	public static final String[] KANNADA_NUMBERS = new String[36];
	// the multiples of one table, in order
	public static final String[] MULTIPLICAION_TABLES = new String[36];
	static final int MULTIPLICATION_TABLE = 7;
	static final String[] NUMBERS = new String[36];

	static {
		// Index i holds value i + 1 in every sequence; e.g. i = 11 gives NUMBERS "12", table entry
		// 84 (12 × 7) and, digit by digit from 0x0CE6 (3302), the Kannada "&#3303;&#3304;".
		for (int i = 0; i < 36; i++) {
			NUMBERS[i] = String.valueOf(i + 1);
			MULTIPLICAION_TABLES[i] = String.valueOf((i + 1) * MULTIPLICATION_TABLE);
			// Starts empty because the array slot is null, and += on null would prefix "null".
			KANNADA_NUMBERS[i] = "";
			for (char digit : NUMBERS[i].toCharArray()) {
				KANNADA_NUMBERS[i] += "&#" + (0x0CE6 + digit - '0') + ";";
			}
		}
	}

	public static String getHeading(int language) {
		switch (language) {
		case ST_ENGLISH:
			return ST_ENGLISH_INFO;
		case ST_PRIME_NUMBERS:
			return ST_PRIME_NUMBERS_INFO;
		case ST_KANNADA_NUMBERS:
			return ST_KANNADA_NUMBERS_INFO;
		case ST_MULTIPLICATION_TABLES:
			return ST_MULTIPLICATION_TABLES_INFO;
		case ST_NUMBERS_COLOS:
			return ST_NUMBERS_COLORS_INFO;
		case ST_ENGLISH_COLOS:
			return ST_ENGLISH_COLORS_INFO;
		case ST_PRIME_NUMBERS_COLOS:
			return ST_PRIME_NUMBERS_COLORS_INFO;
		case ST_MULTIPLICATION_TABLES_COLOS:
			return ST_MULTIPLICATION_TABLES_COLORS_INFO;
		default:
			// Any value without a case here gets the plain numbers heading.
			return ST_NUMBERS_INFO;
		}
	}

	public static String getAppId(int language) {
		// Appends the language number as decimal text, so distinct types yield distinct ids.
		return APP_SCHULTZ_TABLES + language;
	}

	/**
	 * The first totalCells values of the language's sequence, shuffled. A colour type (101 and up) uses the
	 * sequence of its plain type: ST_NUMBERS_COLOS is ST_NUMBERS + 101, and so on.
	 */
	public static List<String> getSchultzNumbers(int totalCells, int language) {
		String[] sequence;
		// The remainder maps a colour type back to its plain type; a remainder with no case falls
		// back to NUMBERS.
		switch (language % ST_NUMBERS_COLOS) {
		case ST_ENGLISH:
			sequence = ENGLISH;
			break;
		case ST_PRIME_NUMBERS:
			sequence = PRIME_NUMBERS;
			break;
		case ST_KANNADA_NUMBERS:
			sequence = KANNADA_NUMBERS;
			break;
		case ST_MULTIPLICATION_TABLES:
			sequence = MULTIPLICAION_TABLES;
			break;
		default:
			sequence = NUMBERS;
			break;
		}
		// Copied so the shuffle does not reorder the shared static array behind Arrays.asList;
		// totalCells above the sequence length (26 for ENGLISH, 36 otherwise) or below zero throws
		// IndexOutOfBoundsException.
		List<String> values = new ArrayList<String>(Arrays.asList(sequence).subList(0, totalCells));
		Collections.shuffle(values);
		return values;
	}

	/**
	 * The first totalCells values of the language's sequence spread at random over numberOfColors colours,
	 * every colour given at least one value.
	 */
	public static Map<String, List<String>> getSchultzNumbers(int totalCells, int language, int numberOfColors) {
		List<String> colors = new ArrayList<String>(Arrays.asList(COLOR_BLACK, COLOR_BLUE, COLOR_GREEN, COLOR_RED,
				COLOR_WHITE));
		Collections.shuffle(colors);
		Random random = new Random();
		Map<String, List<String>> colorValues = new HashMap<String, List<String>>();
		List<String> values = getSchultzNumbers(totalCells, language);
		for (int i = 0; i < values.size(); i++) {
			// The first numberOfColors values go one per shuffled colour, the rest to a random one
			// of those; with 6 cells and 3 colours, values 0–2 fill colours 0–2 and 3–5 land
			// anywhere. Fewer cells than colours leaves some colours out of the map; more than
			// five colours throws.
			String color = colors.get(i < numberOfColors ? i : random.nextInt(numberOfColors));
			if (!colorValues.containsKey(color))
				colorValues.put(color, new ArrayList<String>());
			colorValues.get(color).add(values.get(i));
		}
		return colorValues;
	}

	/**
	 * count random numbers of exactly digits digits, no two neighbours alike (they are shown side by side).
	 */
	public static List<String> populateRandomNumbers(int count, int digits, String deviceId) {
		Random random = new Random((deviceId + System.nanoTime()).hashCode());
		List<String> numbers = new ArrayList<String>(count);
		while (numbers.size() < count) {
			// The first digit is 1–9, so there is no leading zero and the number is exactly digits
			// long.
			StringBuilder number = new StringBuilder().append(1 + random.nextInt(9));
			for (int i = 1; i < digits; i++) {
				number.append(random.nextInt(10));
			}
			// Only a repeat of the previous entry is redrawn; equal values that are not neighbours
			// can still occur.
			if (numbers.isEmpty() || !numbers.get(numbers.size() - 1).equals(number.toString()))
				numbers.add(number.toString());
		}
		return numbers;
	}

	public static void populateRandomGridPositions(int[] positions, int total) {
		List<Integer> cells = new ArrayList<Integer>(total);
		for (int i = 0; i < total; i++) {
			cells.add(i);
		}
		Collections.shuffle(cells);
		// Takes the first positions.length cells of a shuffled 0..total-1, so the indices are
		// distinct; positions longer than total throws IndexOutOfBoundsException.
		for (int i = 0; i < positions.length; i++) {
			positions[i] = cells.get(i);
		}
	}
}
