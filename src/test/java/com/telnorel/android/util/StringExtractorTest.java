/*
 * Checks that extractAll returns, in order, each non-empty text between the two tags, for a short
 * input and for 20000 entries.
 */
package com.telnorel.android.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class StringExtractorTest {

	@Test
	public void extractAllKeepsEachFilledEntryOfALongAnswer() {
		assertEquals(Arrays.asList("1", "2"), new StringExtractor().extractAll("<b>1</b><b></b><b>2</b>", "<b>", "</b>"));

		StringBuilder answer = new StringBuilder();
		for (int i = 0; i < 20000; i++) {
			answer.append("<order>").append(i).append("</order>");
		}
		List orders = new StringExtractor().extractAll(answer.toString(), "<order>", "</order>");
		assertEquals(20000, orders.size());
		// The last entry comes back as its own text, so none were dropped at the end.
		assertEquals("19999", orders.get(19999));
	}
}
