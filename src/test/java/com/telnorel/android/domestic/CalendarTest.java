/*
 * Exercises the calendar picker that is opened with a "selectDate" extra. The tests cover which
 * month it shows, paging one month back or forward with the prev_year and next_year buttons, the
 * gotoday button, and picking a day. The helper shown() reads the month both from the grid and
 * from the title and fails when the two disagree. month() and title() build the expected titles
 * from the current time.
 */
package com.telnorel.android.domestic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.telnorel.android.AppHost;
import com.telnorel.android.R;
import com.telnorel.android.Steps;
import com.telnorel.android.view.CalendarController;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

	@Rule
	public TestRule chinaTime = Flow.chinaTime();

	/** The calendar as a date row opens it, on the day the row shows. */
	private static Activity calendar(String day) {
		// The day goes in as "selectDate", the same extra the picker sets on its result when a day
		// is picked.
		return AppHost.start(new Intent(Steps.ready(), CalendarController.class).putExtra("selectDate", day));
	}

	/** The month shown, as the title tells it and as the middle of the grid holds it. */
	private static String shown(Activity calendar) {
		// Cell 17 is read from the middle of the grid, away from the first and last cells, which
		// may hold days of the neighbouring months.
		String grid = new SimpleDateFormat("yyyy年M月").format(Flow.days(calendar).get(17).getDate().getTime());
		assertEquals(grid, Flow.text(calendar, R.id.year_info));
		return grid;
	}

	/** The 15th of the month this many months from now. */
	private static Calendar month(Calendar from, int months) {
		Calendar c = (Calendar) from.clone();
		// Moving to the 15th before adding months keeps day-of-month clamping out of the result:
		// from the 31st, adding one month lands on a shorter month's last day, while the 15th
		// exists in every month.
		c.set(Calendar.DAY_OF_MONTH, 15);
		c.add(Calendar.MONTH, months);
		return c;
	}

	private static String title(Calendar c) {
		return new SimpleDateFormat("yyyy年M月").format(c.getTime());
	}

	@Test
	public void picksAFutureDayAndRefusesAPastOne() {
		Activity calendar = calendar(Steps.day(1));
		Calendar tomorrow = Calendar.getInstance();
		tomorrow.add(Calendar.DATE, 1);
		assertEquals(title(tomorrow), shown(calendar));
		Steps.click(calendar, R.id.prev_year);
		// After paging back one month, the first grid cell lies before today. Tapping it is
		// refused with a toast, and the picker stays open.
		Flow.tap(calendar, new SimpleDateFormat("yyyy-MM-dd").format(Flow.days(calendar).get(0).getDate().getTime()));
		assertEquals("不能选择今天之前的日期", Steps.toast());
		assertFalse(calendar.isFinishing());
		Steps.click(calendar, R.id.next_year);
		// A day three days ahead is accepted: the picker finishes and returns that day as
		// "selectDate".
		Flow.tap(calendar, Steps.day(3));
		assertTrue(calendar.isFinishing());
		assertEquals(Steps.day(3), shadowOf(calendar).getResultIntent().getStringExtra("selectDate"));
	}

	@Test
	public void pagesOneMonthEachWayWhateverWeekdayTheMonthStartsOn() {
		Calendar c = month(Calendar.getInstance(), 1);
		boolean monday = false, other = false;
		// Steps month by month from next month until one month starting on a Monday and one
		// starting on another weekday have both been checked. The grid's leading cells differ
		// between the two cases.
		while (!(monday && other)) {
			Calendar first = (Calendar) c.clone();
			first.set(Calendar.DAY_OF_MONTH, 1);
			boolean startsOnMonday = first.get(Calendar.DAY_OF_WEEK) == Calendar.MONDAY;
			// Only the first month of each kind is tested; later months of a kind already seen are
			// skipped.
			if (startsOnMonday ? !monday : !other) {
				String day = new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
				Activity calendar = calendar(day);
				// The day string is the assertion message, naming the month that failed.
				assertEquals(day, title(c), shown(calendar));
				Steps.click(calendar, R.id.prev_year);
				assertEquals(day, title(month(c, -1)), shown(calendar));
				Steps.click(calendar, R.id.next_year);
				// After one step back, two steps forward land one month past the starting month.
				Steps.click(calendar, R.id.next_year);
				assertEquals(day, title(month(c, 1)), shown(calendar));
				// The picker is reopened, so a single forward step is checked from the starting
				// month and not after the earlier paging.
				calendar = calendar(day);
				Steps.click(calendar, R.id.next_year);
				assertEquals(day, title(month(c, 1)), shown(calendar));
				monday |= startsOnMonday;
				other |= !startsOnMonday;
			}
			c = month(c, 1);
		}
	}

	@Test
	public void todayShowsTheCurrentMonthAndPagesFromIt() {
		Calendar now = Calendar.getInstance();
		// The picker opens three months ahead. gotoday must bring it back to the current month,
		// and paging afterwards starts from that month.
		Activity calendar = calendar(new SimpleDateFormat("yyyy-MM-dd").format(month(now, 3).getTime()));
		Steps.click(calendar, R.id.gotoday);
		assertEquals(title(month(now, 0)), shown(calendar));
		Steps.click(calendar, R.id.next_year);
		assertEquals(title(month(now, 1)), shown(calendar));
	}
}
