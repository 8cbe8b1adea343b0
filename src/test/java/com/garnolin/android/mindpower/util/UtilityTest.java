/*
 * Unit tests of Utility's value sequences, of the Schultz-table value sets it builds per game
 * type, and of its random numbers and grid positions. They run on the plain JVM, with no
 * Robolectric runner.
 */
package com.garnolin.android.mindpower.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class UtilityTest {

	@Test
	public void sequencesHoldTheirValuesInOrder() {
		assertEquals(26, Utility.ENGLISH.length);
		for (int i = 0; i < Utility.ENGLISH.length; i++)
			assertEquals(String.valueOf((char) ('A' + i)), Utility.ENGLISH[i]);
		// n walks up from 2 and i moves only on a prime, so the 36 entries must be the first 36
		// primes in order.
		for (int n = 2, i = 0; i < 36; n++)
			if (isPrime(n))
				assertEquals(String.valueOf(n), Utility.PRIME_NUMBERS[i++]);
		// The first entry sets the table, and entry i must be (i + 1) times it.
		int table = Integer.parseInt(Utility.MULTIPLICAION_TABLES[0]);
		for (int i = 0; i < 36; i++)
			assertEquals(String.valueOf((i + 1) * table), Utility.MULTIPLICAION_TABLES[i]);
		// Spot checks of three entries, which are stored as HTML character references.
		assertEquals("&#3303;", Utility.KANNADA_NUMBERS[0]);
		assertEquals("&#3305;&#3302;", Utility.KANNADA_NUMBERS[29]);
		assertEquals("&#3305;&#3308;", Utility.KANNADA_NUMBERS[35]);
	}

	@Test
	public void schultzNumbersAreTheFirstValuesOfTheTypeAndColoursEachGetSome() {
		int[] types = { 0, 1, 2, 3, 4, 101, 102, 103, 105 };
		String[][] sequences = { Utility.NUMBERS, Utility.ENGLISH, Utility.PRIME_NUMBERS, Utility.KANNADA_NUMBERS,
				Utility.MULTIPLICAION_TABLES, Utility.NUMBERS, Utility.ENGLISH, Utility.PRIME_NUMBERS,
				Utility.MULTIPLICAION_TABLES };
		for (int t = 0; t < types.length; t++) {
			// Types whose remainder by 101 is 1 (1 and 102, both letters) get 25 cells, since
			// ENGLISH has 26 values; 103 % 101 = 2, for example, gives 36.
			int cells = types[t] % 101 == 1 ? 25 : 36;
			List<String> values = Utility.getSchultzNumbers(cells, types[t]);
			assertEquals(cells, values.size());
			// The values must be those of the sequence's first cells, in any order.
			assertEquals(new HashSet<String>(Arrays.asList(sequences[t]).subList(0, cells)), new HashSet<String>(values));
		}

		Map<String, List<String>> colours = Utility.getSchultzNumbers(16, 102, 3);
		assertEquals(3, colours.size());
		List<String> all = new ArrayList<String>();
		for (List<String> values : colours.values()) {
			assertTrue(values.size() > 0);
			all.addAll(values);
		}
		// There are 16 values in all, forming the same set as the first 16 letters, so no letter
		// is in two colours.
		assertEquals(16, all.size());
		assertEquals(new HashSet<String>(Arrays.asList(Utility.ENGLISH).subList(0, 16)), new HashSet<String>(all));
	}

	@Test
	public void randomNumbersHaveExactlyTheirDigitsAndGridPositionsAreDistinctCells() {
		for (int digits = 1; digits <= 9; digits++) {
			List<String> numbers = Utility.populateRandomNumbers(20, digits, "device");
			assertEquals(20, numbers.size());
			// Each number has exactly digits characters, with a non-zero first digit.
			for (String number : numbers)
				assertTrue(number, number.matches("[1-9][0-9]{" + (digits - 1) + "}"));
		}

		int[] positions = new int[10];
		Utility.populateRandomGridPositions(positions, 12);
		Set<Integer> cells = new HashSet<Integer>();
		for (int position : positions) {
			assertTrue(position >= 0 && position < 12);
			cells.add(position);
		}
		// 10 distinct values means no cell is used twice.
		assertEquals(10, cells.size());
	}

	private static boolean isPrime(int n) {
		// Trial division up to the square root; for example, 9 fails at d = 3, and 7 passes after
		// d = 2.
		for (int d = 2; d * d <= n; d++)
			if (n % d == 0)
				return false;
		return true;
	}
}
