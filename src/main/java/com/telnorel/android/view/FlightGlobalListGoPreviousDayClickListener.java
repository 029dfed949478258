/*
 * Handles the previous-day button on FlightGlobalListGoController by moving the browsed date back
 * one day and reloading the list. The steps match the next-day listener. It picks departDate or
 * returnDate from tripType and tripMode and rewrites it. If departDate is before today or after
 * returnDate, it shows a toast, restores the old string and returns. Otherwise it updates the
 * title, lastTripType and the list. Going back is the direction that can fail the today check for
 * departDate and the order check for returnDate.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.util.DateUtil;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

final class FlightGlobalListGoPreviousDayClickListener implements View.OnClickListener {

	/** handle  */
	private FlightGlobalListGoController controller;
	
	/**
	 * constructor
	 * 
	 * @param controller handle
	 */
	FlightGlobalListGoPreviousDayClickListener(FlightGlobalListGoController controller) {
		// The listener keeps only this controller reference; every date and view it touches is a
		// controller field.
		this.controller = controller;
	}
	
	@Override
	public final void onClick(View v) {
		if(controller.tripType==1||controller.tripMode==1){
			Date date = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
			GregorianCalendar gCalendar = new GregorianCalendar(); 	
			gCalendar.setTime(date); 					
			// Subtracting a day rolls back across month and year, so day 1 of a month becomes the
			// last day of the month before.
			gCalendar.add(Calendar.DATE, -1);
			
			String tmp = controller.departDate;
			controller.departDate = DateUtil.formatDate(gCalendar.getTime(), "yyyy-MM-dd");
			
			if(controller.departDate!=null&&!controller.departDate.equals("")){
				Date selectedDate = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
				Date currentDate = DateUtil.parseCurrentDate("yyyy-MM-dd");
				
				// Today passes; a click that would land on yesterday is refused and departDate
				// stays unchanged.
				if(selectedDate.getTime()<currentDate.getTime()){
					Toast.makeText(controller.getApplicationContext(),
							controller.getString(R.string.error_pre_day),
							Toast.LENGTH_LONG).show();
					controller.departDate = tmp;
					return;
				}
			}
			
			if(controller.departDate!=null&&controller.returnDate!=null
					&&(!controller.departDate.equals("")&&!controller.returnDate.equals(""))){
				Date departDay = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
				Date returnDay = DateUtil.parseDate(controller.returnDate, "yyyy-MM-dd");
				
				if(departDay.getTime()>returnDay.getTime()){
					Toast.makeText(controller.getApplicationContext(),
							controller.getString(R.string.error_pre_day_2),
							Toast.LENGTH_LONG).show();
					controller.departDate = tmp;
					return;
				}
			}			
			
			// This listener stores tripType in lastTripType, and only after both checks pass.
			controller.lastTripType = controller.tripType;
			
			controller.titleText.setText(controller.goLabel+controller.departDate+" "+controller.fromName);
			controller.infoText.setText(controller.toName);
			
		}else if(controller.tripType==2){
			Date date = DateUtil.parseDate(controller.returnDate, "yyyy-MM-dd");
			GregorianCalendar gCalendar = new GregorianCalendar(); 	
			gCalendar.setTime(date); 					
			gCalendar.add(Calendar.DATE, -1);
			
			// The previous return date is kept for the restores below.
			String tmp = controller.returnDate;
			controller.returnDate = DateUtil.formatDate(gCalendar.getTime(), "yyyy-MM-dd");
			
			if(controller.departDate!=null&&!controller.departDate.equals("")){
				Date selectedDate = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
				Date currentDate = DateUtil.parseCurrentDate("yyyy-MM-dd");
				
				if(selectedDate.getTime()<currentDate.getTime()){
					Toast.makeText(controller.getApplicationContext(),
							controller.getString(R.string.error_pre_day),
							Toast.LENGTH_LONG).show();
					controller.returnDate = tmp;
					return;
				}
			}
			
			if(controller.departDate!=null&&controller.returnDate!=null&&(!controller.departDate.equals("")&&!controller.returnDate.equals(""))){
				Date departDay = DateUtil.parseDate(controller.departDate, "yyyy-MM-dd");
				Date returnDay = DateUtil.parseDate(controller.returnDate, "yyyy-MM-dd");
				
				// Stepping returnDate back can place it before departDate; equal dates still pass.
				if(departDay.getTime()>returnDay.getTime()){
					Toast.makeText(controller.getApplicationContext(),
							controller.getString(R.string.error_pre_day_2),
							Toast.LENGTH_LONG).show();
					controller.returnDate = tmp;
					return;
				}
			}
			
			controller.lastTripType = controller.tripType;
			
			// The return title uses returnLabel, the date and toName, with fromName in infoText.
			controller.titleText.setText(controller.returnLabel+controller.returnDate+" "+controller.toName);
			controller.infoText.setText(controller.fromName);
		}
		
		controller.progressDialog.show();
		controller.loadFlights();
		
	}

}
