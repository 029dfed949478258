/*
 * Handles the previous-day button on the FlightGlobalListBackController screen by moving the
 * browsed date back one day and reloading flights. It follows the same steps as the next-day
 * listener. It picks departDate or returnDate from tripType and tripMode, rewrites it, and checks
 * it against today and the other date. On failure it shows a toast, restores the old string and
 * returns early. Stepping back is the direction that can fail the today check for departDate and
 * the order check for returnDate. After a passing move, lastTripType takes tripType, the title and
 * info texts are rebuilt, and loadFlights runs behind progressDialog.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

/**
 * Click Listener For Previous-Day Button
 */
final class FlightGlobalListBackPreviousDayClickListener implements View.OnClickListener {
	/**
	 * Current Controller
	 */
	private FlightGlobalListBackController controller;

	/**
	 * Constructor
	 * @param controller Current Controller
	 */
	FlightGlobalListBackPreviousDayClickListener(FlightGlobalListBackController controller) {
		// All reads and writes go to this controller; the listener holds nothing else.
		this.controller = controller;
	}

	/**
	 * Moves the edited date one day back, restores the old value if a check fails, and reloads
	 * only when all checks pass.
	 */
	public final void onClick(View v) {
		Date selectDate = null;
		GregorianCalendar calendar = null;
		String dateTemp = null;
		// tripType 1 or tripMode 1 edits departDate; tripType 2 edits returnDate; otherwise no
		// date changes but flights still reload.
		if (this.controller.tripType == 1 || this.controller.tripMode == 1) {
			// departDate is turned back into a Date using the yyyy-MM-dd pattern so the calendar
			// can subtract a day.
			selectDate = DateUtil.parseDate(this.controller.departDate,
					"yyyy-MM-dd");
			calendar = new GregorianCalendar();
			calendar.setTime(selectDate);
			// This subtracts one day and rolls month and year back as needed.
			calendar.add(Calendar.DATE, -1);
			// The old value is kept so each failed check can put it back before returning.
			dateTemp = this.controller.departDate;
			this.controller.departDate = DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd");

			if ((this.controller.departDate != null)
					&& (!this.controller.departDate.equals(""))) {
				Date selectedDate = DateUtil.parseDate(
						this.controller.departDate, "yyyy-MM-dd");
				Date currentDate = DateUtil.parseCurrentDate("yyyy-MM-dd");
				long timeDiff = selectedDate.getTime() - currentDate.getTime();
				// Stepping back past today is rejected here; today itself gives 0 and passes.
				if (timeDiff < 0L) {
					Toast
							.makeText(
									this.controller.getApplicationContext(),
									this.controller
											.getString(R.string.error_pre_day),
									Toast.LENGTH_LONG).show();
					// departDate stays unchanged, so repeated clicks while it is today keep
					// showing this toast.
					this.controller.departDate = dateTemp;
					return;
				}
			}
			// Moving the depart date earlier cannot put it after the return date, so this check
			// fails only if that was already the case.
			if ((this.controller.departDate != null)
					&& (this.controller.returnDate != null)
					&& (!this.controller.departDate.equals(""))
					&& (!this.controller.returnDate.equals(""))) {
				Date departDay = DateUtil.parseDate(
						this.controller.departDate, "yyyy-MM-dd");
				Date returnDay = DateUtil.parseDate(
						this.controller.returnDate, "yyyy-MM-dd");
				// A positive millisecond difference means the depart day falls after the return
				// day.
				long timeDiff = departDay.getTime() - returnDay.getTime();
				if (timeDiff > 0L) {
					Toast.makeText(
							this.controller.getApplicationContext(),
							this.controller.getString(R.string.error_pre_day_2),
							Toast.LENGTH_LONG).show();
					this.controller.departDate = dateTemp;
					return;
				}
			}
			// This listener records tripType in lastTripType, and does so only once both checks
			// have passed.
			this.controller.lastTripType = this.controller.tripType;
			// The title reads goLabel, the new depart date, a space and fromName; infoText shows
			// toName.
			this.controller.titleText.setText(this.controller.goLabel
					+ this.controller.departDate + " " + this.controller.fromName);
			this.controller.infoText.setText(this.controller.toName);
		} else if (this.controller.tripType == 2) {
			selectDate = DateUtil.parseDate(this.controller.returnDate,
					"yyyy-MM-dd");
			calendar = new GregorianCalendar();
			calendar.setTime(selectDate);
			// Subtracts one day from the return date, rolling month and year back as needed.
			calendar.add(Calendar.DATE, -1);
			// The old return date is kept for the restores below.
			dateTemp = this.controller.returnDate;
			this.controller.returnDate = DateUtil.formatDate(calendar.getTime(), "yyyy-MM-dd");

			// This branch leaves departDate unchanged, so this check fails only if departDate was
			// already before today.
			if ((this.controller.departDate != null)
					&& (!this.controller.departDate.equals(""))) {
				Date selectedDate = DateUtil.parseDate(
						this.controller.departDate, "yyyy-MM-dd");
				Date currentDate = DateUtil.parseCurrentDate("yyyy-MM-dd");
				long timeDiff = selectedDate.getTime() - currentDate.getTime();
				if (timeDiff < 0L) {
					Toast
							.makeText(
									this.controller.getApplicationContext(),
									this.controller
											.getString(R.string.error_pre_day),
									Toast.LENGTH_LONG).show();
					// Only returnDate changed in this branch, so only it is put back.
					this.controller.returnDate = dateTemp;
					return;
				}
			}
			// Stepping the return date back can put it before the depart date, which is rejected
			// here; equal dates are allowed.
			if ((this.controller.departDate != null)
					&& (this.controller.returnDate != null)
					&& (!this.controller.departDate.equals(""))
					&& (!this.controller.returnDate.equals(""))) {
				Date departDay = DateUtil.parseDate(
						this.controller.departDate, "yyyy-MM-dd");
				Date returnDay = DateUtil.parseDate(
						this.controller.returnDate, "yyyy-MM-dd");
				long timeDiff = departDay.getTime() - returnDay.getTime();
				if (timeDiff > 0L) {
					Toast.makeText(
							this.controller.getApplicationContext(),
							this.controller.getString(R.string.error_pre_day_2),
							Toast.LENGTH_LONG).show();
					this.controller.returnDate = dateTemp;
					return;
				}
			}
			this.controller.lastTripType = this.controller.tripType;
			// For the return leg the names are swapped: toName goes in the title after returnLabel
			// and the date, and fromName goes in infoText.
			this.controller.titleText.setText(this.controller.returnLabel
					+ this.controller.returnDate + " " + this.controller.toName);
			this.controller.infoText.setText(this.controller.fromName);
		}
		// Reached only when every check passed; the dialog is shown before loading starts.
		this.controller.progressDialog.show();
		this.controller.loadFlights();
	}
}
