/*
 * Moves the search's depart date one day earlier and reloads the tickets, unless the new date is
 * before the current date or after the return date. The controller's departDate is overwritten
 * before the checks and restored whenever one fails, so a rejected click changes nothing. On
 * success the header is redrawn, the progress dialog is shown and loadTickets runs.
 */
package com.telnorel.android.view;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

final class FlightGoDatePrevListener implements OnClickListener {
	
	private FlightInternationalListGoController controller;
	
	FlightGoDatePrevListener(final FlightInternationalListGoController theController){
		this.controller = theController;
	}
	
	public final void onClick(final View view) {

		Date date = DateUtil.parseDate(controller.departDate,
				"yyyy-MM-dd");
		GregorianCalendar calendarCurrent = new GregorianCalendar();
		calendarCurrent.setTime(date);
		// Stepping back from the current date itself is refused by the check below, which compares
		// against the date parseCurrentDate gives for the same pattern.
		calendarCurrent.add(Calendar.DATE, -1);

		String departDateFormer = controller.departDate;
		controller.departDate = DateUtil.formatDate(calendarCurrent.getTime(), "yyyy-MM-dd");

		if ((controller.departDate != null)
				&& (!(controller.departDate.equals("")))) {
			Date theDate = DateUtil.parseDate(
					controller.departDate, "yyyy-MM-dd");

			Date currentDate = DateUtil.parseCurrentDate("yyyy-MM-dd");

			if (theDate.getTime() < currentDate.getTime()) {
				Toast.makeText(controller.getApplicationContext(), controller
						.getString(R.string.error_pre_day),
						Toast.LENGTH_LONG).show();
				// Putting the old value back keeps the state in step with the header text, which
				// has not been updated yet.
				controller.departDate = departDateFormer;
				return;
			}
		}


		// This is skipped when no return date is set; a depart date equal to the return date is
		// allowed, since only a strictly later one fails.
		if ((controller.departDate != null)
				&& (controller.returnDate != null)
				&& (!(controller.departDate.equals("")))
				&& (!(controller.returnDate.equals("")))) {
			Date dateOut = DateUtil.parseDate(
					controller.departDate, "yyyy-MM-dd");

			Date dateReturn = DateUtil.parseDate(
					controller.returnDate, "yyyy-MM-dd");

			if (dateOut.getTime() > dateReturn.getTime()) {

				Toast.makeText(controller.getApplicationContext(), controller
						.getString(R.string.error_pre_day_2),
						Toast.LENGTH_LONG).show();
				controller.departDate = departDateFormer;
				return;
			}

		}

		// The header is set only after both checks pass, so it always shows a date that was
		// accepted.
		controller.infoTextTop.setText(controller.headerPrefix
				+ controller.departDate + " " + controller.fromName);
		controller.infoTextBottom.setText(controller.toName);

		controller.progressDialog.show();

		controller.loadTickets();
	}
}
