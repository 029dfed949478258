package com.telnorel.android.view;

import com.telnorel.android.db.dao.AirlineDao;
import com.telnorel.android.db.dao.AirportDao;
import com.telnorel.android.db.pojo.Airline;
import com.telnorel.android.db.pojo.Airport;
import com.telnorel.android.db.pojo.FlightGlobal;
import com.telnorel.android.util.FlightSearchApi;

import java.util.Iterator;

/**
 * Thread to load the return flights of a global trip
 */
final class FlightGlobalDataLoadThread extends Thread {
	/**
	 * Current Controller
	 */
	private FlightGlobalListBackController controller;
	
	/**
	 * Constructor
	 * @param controller Current Controller 
	 */
	FlightGlobalDataLoadThread(FlightGlobalListBackController controller) {
		this.controller = controller;
	}

	/**
	 * Runs off the UI thread and only fills controller fields; all view work is left to the task
	 * posted at the end.
	 */
	@Override
	public final void run() {
		// toCode is passed as origin and fromCode as destination, because this screen lists the
		// return leg.
		this.controller.flightItems = FlightSearchApi
				.searchFlightGlobalBack(this.controller.toCode,
						this.controller.fromCode,
						this.controller.returnDate,
						this.controller.goFlight.getTid());
		this.controller.flightItems = FlightSearchApi.sortByCabinOrder(controller.flightItems, 1, 2);
		// With no results the lookups are skipped, but the refresh is still posted below.
		if(this.controller.flightItems != null && this.controller.flightItems.size() > 0)
		{
			// codes go into an SQL filter, so single quotes are escaped
			String filter = " code IN('TTTTT'";
			// The fixed first entry lets every code be appended with a leading comma, e.g. PEK to
			// SHA gives " code IN('TTTTT', 'PEK', 'SHA') ". String.valueOf turns a null code into
			// 'null' rather than throwing.
			Iterator<FlightGlobal> iter = this.controller.flightItems.iterator();
			while(iter.hasNext())
			{
				final FlightGlobal item = iter.next();
				filter = filter + ", '"
						+ String.valueOf(item.getFromAirportCode()).replace("'", "''")
						+ "', '"
						+ String.valueOf(item.getToAirportCode()).replace("'", "''")
						+ "'";
			}
			filter = filter + ") ";
			Iterator<Airport> iter2 = new AirportDao(controller).getAirports(filter)
					.iterator();
			while (iter2.hasNext()) {
				final Airport item2 = iter2.next();
				this.controller.airportNames.put(item2.getCode(), item2.getName());
			}
			filter = " code IN('TTTTT'";
			Iterator<FlightGlobal> iter3 = this.controller.flightItems.iterator();
			while(iter3.hasNext())
			{
				final FlightGlobal item3 = iter3.next();
				filter = filter + ", '"
						+ String.valueOf(item3.getAirLineCode()).replace("'", "''")
						+ "'";
			}
			filter = filter + ") ";
			
			final Iterator<Airline> iter4 = new AirlineDao(controller).getAirlines(filter)
					.iterator();
			while(iter4.hasNext())
			{
				final Airline item4 = iter4.next();
				this.controller.airlineNames.put(item4.getCode(), item4.getName());
			}
		}

		// Posted on every path, empty results included, so the UI thread always gets a refresh.
		this.controller.uiHandler.post(this.controller.refreshTask);
	}
}
