/*
 * Handles the next-day button on FlightGlobalListGoController by moving the browsed date forward
 * one day and reloading the list. tripType 1 or tripMode 1 edits departDate, tripType 2 edits
 * returnDate, and any other combination goes straight to the reload. A depart date before today or
 * after the return date is rejected. The listener then shows a toast, puts the old string back and
 * returns before the title, lastTripType or list change.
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
 * 展示下一天的航线
 */
final class FlightGlobalListGoNextDayClickListener implements View.OnClickListener {

	private FlightGlobalListGoController controller;
	
	FlightGlobalListGoNextDayClickListener(FlightGlobalListGoController controller) {
		this.controller = controller;
	}

	@Override
	public final void onClick(View v) {
		if (controller.tripType == 1 || controller.tripMode == 1) {
			Date date = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(date);
			// Adding 1 to DAY_OF_MONTH rolls into the next month, so day 31 of a 31-day month
			// becomes day 1 of the next.
			gc.add(Calendar.DAY_OF_MONTH, 1);
			// The old string is kept so either failed check can restore it.
			String dateTmp = controller.departDate;
			controller.departDate = DateUtil.formatDate(gc.getTime(), "yyyy-MM-dd");
			if (!(controller.departDate == null || controller.departDate.equals(""))) {
			java.util.Date selectDate = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
			java.util.Date nowDate = DateUtil.parseCurrentDate("yyyy-MM-dd");
				// Today itself passes, since only a strictly earlier time is rejected.
				if (selectDate.getTime() < nowDate.getTime()) {
					Toast.makeText(controller.getApplicationContext(),
	    					controller.getString(R.string.error_pre_day), Toast.LENGTH_LONG).show();
					controller.departDate = dateTmp;
					return;
				}
			}
			if (!(controller.departDate == null ||
					controller.returnDate == null ||
					controller.departDate.equals("") ||
					controller.returnDate.equals(""))) {
			java.util.Date departDay = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
			java.util.Date returnDay = DateUtil.parseDate(controller.returnDate, "yyyy-MM-dd");
			// Equal dates pass; only a depart day after the return day is rejected.
			if (departDay.getTime() > returnDay.getTime()) {
			Toast.makeText(controller.getApplicationContext(),
					controller.getString(R.string.error_pre_day_2), Toast.LENGTH_LONG).show();
			controller.departDate = dateTmp;
			return;
			}
			}
			// lastTripType takes tripMode, and only after both checks pass.
			controller.lastTripType = controller.tripMode;
			controller.titleText.setText(controller.goLabel + controller.departDate + " " + controller.fromName);
			controller.infoText.setText(controller.toName);
		} else if (controller.tripType == 2) {
			Date date = DateUtil.parseDate(controller.returnDate, "yyyy-MM-dd");
			GregorianCalendar gc = new GregorianCalendar();
			gc.setTime(date);
			gc.add(Calendar.DAY_OF_MONTH, 1);
			String dateTmp = controller.returnDate;
			controller.returnDate = DateUtil.formatDate(gc.getTime(), "yyyy-MM-dd");
			// This branch only changed returnDate, so the today check fails only if departDate was
			// already in the past.
			if (!(controller.departDate == null || controller.departDate.equals(""))) {
    			java.util.Date selectDate = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
    			java.util.Date nowDate = DateUtil.parseCurrentDate("yyyy-MM-dd");
	    		if (selectDate.getTime() < nowDate.getTime()) {
	    			Toast.makeText(controller.getApplicationContext(),
	    					controller.getString(R.string.error_pre_day), Toast.LENGTH_LONG).show();
	    			controller.returnDate = dateTmp;
	    			return;
	    		}
			}
			if (!(controller.departDate == null ||
					controller.returnDate == null ||
					controller.departDate.equals("") ||
					controller.returnDate.equals(""))) {
				java.util.Date departDay = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
				java.util.Date returnDay = DateUtil.parseDate(controller.returnDate, "yyyy-MM-dd");
				// Moving the return date later cannot put it before departDate, so this fails only
				// if that order already held.
				if (departDay.getTime() > returnDay.getTime()) {
					Toast.makeText(controller.getApplicationContext(),
							controller.getString(R.string.error_pre_day_2), Toast.LENGTH_LONG).show();
					controller.returnDate = dateTmp;
					return;
				}
				}
			controller.lastTripType = controller.tripMode;
			// The return title pairs returnLabel and the new date with toName, and infoText shows
			// fromName, the reverse of the depart branch.
			controller.titleText.setText(controller.returnLabel + controller.returnDate + " " + controller.toName);
			controller.infoText.setText(controller.fromName);
		}
		controller.progressDialog.show();
		controller.loadFlights();
	}
}
