/*
 * Loads the return flights for a round trip off the UI thread. It then fills the controller's
 * airport and airline name maps from the local database for the codes those flights use. Results
 * are written straight into controller fields. refreshTask is posted to uiHandler at the end on
 * every path, including a null or empty result, so the UI side decides what to show.
 */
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

	@Override
	public final void run() {
		// Origin and destination are swapped because the return leg flies from toCode back to
		// fromCode. The outbound flight's tid is passed along with them.
		this.controller.flightItems = FlightSearchApi
				.searchFlightGlobalBack(this.controller.toCode,
						this.controller.fromCode,
						this.controller.returnDate,
						this.controller.goFlight.getTid());
		this.controller.flightItems = FlightSearchApi.sortFlightGlobal(controller.flightItems, 1, 2);
		if(this.controller.flightItems != null && this.controller.flightItems.size() > 0)
		{
			// codes go into an SQL filter, so single quotes are escaped
			String filter = " code IN('TTTTT'";
			Iterator<FlightGlobal> flightsForAirports = this.controller.flightItems.iterator();
			while(flightsForAirports.hasNext())
			{
				final FlightGlobal flight = flightsForAirports.next();
				// String.valueOf turns a null airport code into the text null instead of throwing.
				filter = filter + ", '"
						+ String.valueOf(flight.getFromAirportCode()).replace("'", "''")
						+ "', '"
						+ String.valueOf(flight.getToAirportCode()).replace("'", "''")
						+ "'";
			}
			filter = filter + ") ";
			Iterator<Airport> airports = new AirportDao(controller).getAirports(filter)
					.iterator();
			while (airports.hasNext()) {
				final Airport airport = airports.next();
				// put overwrites, so if an airport code comes back more than once, the last name
				// read is the one kept.
				this.controller.airportNames.put(airport.getCode(), airport.getName());
			}
			filter = " code IN('TTTTT'";
			Iterator<FlightGlobal> flightsForAirlines = this.controller.flightItems.iterator();
			while(flightsForAirlines.hasNext())
			{
				final FlightGlobal flight = flightsForAirlines.next();
				filter = filter + ", '"
						+ String.valueOf(flight.getAirLineCode()).replace("'", "''")
						+ "'";
			}
			filter = filter + ") ";
			
			final Iterator<Airline> airlines = new AirlineDao(controller).getAirlines(filter)
					.iterator();
			while(airlines.hasNext())
			{
				final Airline airline = airlines.next();
				this.controller.airlineNames.put(airline.getCode(), airline.getName());
			}
		}

		this.controller.uiHandler.post(this.controller.refreshTask);
	}
}
