/*
 * Checks that passengerType gives 1 for a birthday 4380 days (twelve 365-day years) before today,
 * written as yyyy-MM-dd.
 */
package com.telnorel.android.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Test;

public class TicketStatusUtilTest {

	@Test
	public void aPassengerBornTwelveTimes365DaysAgoIsAChild() throws Exception {
		SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
		Calendar birthday = Calendar.getInstance();
		birthday.setTime(day.parse(DateUtil.formatNow("yyyy-MM-dd")));
		// Leap days make 4380 days fall short of twelve calendar years.
		birthday.add(Calendar.DATE, -4380);
		assertEquals(1, TicketStatusUtil.passengerType(day.format(birthday.getTime())));
	}
}
