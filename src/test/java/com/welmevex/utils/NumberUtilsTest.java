/*
 * Checks that each number conversion trims its input and falls back to the given default for null,
 * blank, non-numeric or out-of-range text. It also checks how a comma list becomes integers.
 */
package com.welmevex.utils;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

public class NumberUtilsTest {

	@Test
	public void conversionsFallBackToTheirDefaults() {
		assertEquals(42, NumberUtils.objToInt(" 42 ", 0));
		// 3000000000 is above the int maximum of 2147483647, so the default 7 is returned, while
		// the long conversion accepts the value.
		assertEquals(7, NumberUtils.objToInt("3000000000", 7));
		assertEquals(7, NumberUtils.objToInt(null, 7));
		assertEquals(3000000000L, NumberUtils.objToLong("3000000000", 0));
		assertEquals(5L, NumberUtils.objToLong(" ", 5));
		assertEquals(1.5, NumberUtils.objToDouble("1.5", 0), 0);
		assertEquals(2.0, NumberUtils.objToDouble("x", 2), 0);
		assertEquals(2.5f, NumberUtils.objToFloat("2.5", 0), 0);
		assertEquals(3.0f, NumberUtils.objToFloat("y", 3), 0);
	}

	@Test
	public void strToIntList() {
		// Empty and non-numeric pieces become 0 rather than being skipped.
		assertEquals(Arrays.asList(1, 0, 0, 3), NumberUtils.strToIntList("1,,x,3"));
		// The trailing comma adds no element.
		assertEquals(Arrays.asList(1, 2), NumberUtils.strToIntList("1,2,"));
		assertEquals(0, NumberUtils.strToIntList(" ").size());
	}
}
