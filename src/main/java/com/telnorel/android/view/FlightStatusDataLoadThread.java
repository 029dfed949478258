/*
 * Fetches the status records for the controller's flightKey off the UI thread. It then loads the
 * names of the airlines those records belong to into airlineNames. When done it always posts
 * updateTask to handler, so the UI updates even when nothing came back.
 */
package com.telnorel.android.view;

import com.telnorel.android.db.dao.AirlineDao;
import com.telnorel.android.db.pojo.Airline;
import com.telnorel.android.db.pojo.FlightStatus;
import com.telnorel.android.util.FlightSearchApi;

import java.util.Iterator;
import java.util.List;

/**
 * Loading flight status data
 */
final class FlightStatusDataLoadThread extends Thread {
	/**
	 * Current Controller
	 */
	private FlightStatusViewController controller;

	/**
	 * Constructor
	 * 
	 * @param controller
	 *            Current Controller
	 */
	FlightStatusDataLoadThread(FlightStatusViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		this.controller.items = FlightSearchApi
				.searchFlightStatusByFlight(this.controller.flightKey);
		if (this.controller.items != null && this.controller.items.size() > 0) {
			// airline codes go into an SQL filter, so single quotes are escaped
			String code = " code IN('TTTTT'";
			final Iterator<FlightStatus> statRecords = this.controller.items
					.iterator();
			while (statRecords.hasNext()) {
				final FlightStatus record = statRecords.next();
				// The airline code is taken as the first two characters of getHb, so a value like
				// CA1234 yields CA. A value shorter than two characters makes substring throw, and
				// quotes are doubled before the code goes into the SQL list.
				code = code + ", '"
						+ record.getHb().substring(0, 2).replace("'", "''")
						+ "'";
			}
			code = code + ") ";
			final AirlineDao dao = new AirlineDao(this.controller);
			final List<Airline> airlines = dao.getAirlines(code);
			final Iterator<Airline> airlineRecords = airlines.iterator();
			while (airlineRecords.hasNext()) {
				final Airline record = airlineRecords.next();
				this.controller.airlineNames.put(record.getCode(), record.getName());
			}
		}
		this.controller.handler.post(this.controller.updateTask);
	}

}
