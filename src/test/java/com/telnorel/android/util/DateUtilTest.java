/*
 * Checks that DateUtil gives back a date in the pattern unchanged after parsing and formatting,
 * and throws IllegalArgumentException for text in another layout.
 */
package com.telnorel.android.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilTest {

	@Test
	public void aDateInThePatternParsesAndOneOutsideItIsRefused() {
		assertEquals("2026-12-15", DateUtil.formatDate(DateUtil.parseDate("2026-12-15", "yyyy-MM-dd"), "yyyy-MM-dd"));
		try {
			DateUtil.parseDate("15.12.2026", "yyyy-MM-dd");
			throw new AssertionError("a date outside the pattern parsed");
		} catch (IllegalArgumentException expected) {
		}
	}
}
