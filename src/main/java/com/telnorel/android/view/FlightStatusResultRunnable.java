/*
 * Runs when a flight status query returns. It picks the status to show, fills in the airline name
 * and the arrival-city weather, and relaunches FlightStatusViewController with it before finishing
 * the current screen.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;

import com.telnorel.android.db.pojo.FlightStatus;

import java.util.List;

final class FlightStatusResultRunnable implements Runnable {
	private FlightStatusViewController controller;
	FlightStatusResultRunnable(final FlightStatusViewController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public final void run() {
		// If items is null or empty, nothing happens and the progress dialog stays visible.
		if (controller.items != null && controller.items.size() > 0) {
			controller.progressDialog.hide();
			FlightStatus st= new FlightStatus();
			// A single result is used as is; with several, the controller's own flightStatus is
			// shown instead.
			if(controller.items.size()==1){
				st = (FlightStatus) controller.items.get(0);
			}else{
				st=controller.flightStatus;
			}
			// The first two characters of getHb() are the airlineNames key, e.g. "CA1234" gives "CA". hb
			// needs at least two characters.
			st.setAirlineName((String) controller.airlineNames.get(st.getHb().substring(0, 2)));
			// Each item whose arrival city equals flightStatus's supplies weather to st, so the
			// last match wins. The cast assumes every item is a FlightStatus.
			for(FlightStatus fs : (List<FlightStatus>) controller.items){
				if(fs.geteCity().equals(controller.flightStatus.geteCity())){
					st.seteCity(controller.flightStatus.geteCity());
					st.seteWeather(fs.geteWeather());
					st.seteWeather1(fs.geteWeather1());
				}
			}
			controller.params = new Bundle();
			Intent intent = new Intent(controller,
					FlightStatusViewController.class);
			controller.params.putSerializable("flight_status", st);
			intent.putExtras(controller.params);
			controller.startActivity(intent);
			controller.finish();
		}
	
	}
}
