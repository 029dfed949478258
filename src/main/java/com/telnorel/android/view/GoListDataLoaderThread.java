package com.telnorel.android.view;

import com.telnorel.android.db.dao.AirlineDao;
import com.telnorel.android.db.dao.AirportDao;
import com.telnorel.android.db.pojo.Airline;
import com.telnorel.android.db.pojo.Airport;
import com.telnorel.android.db.pojo.FlightGlobal;
import com.telnorel.android.util.FlightSearchApi;

import java.util.List;

/**
 * FlightGlobalListGoController
 * 
 */
final class GoListDataLoaderThread extends Thread {

	/**
	 * Runs the flight search off the UI thread; results reach the screen only through the post to
	 * uiHandler at the end, which happens even when no flights came back.
	 */
	private FlightGlobalListGoController controller;

	/**
	 * construct function
	 */
	GoListDataLoaderThread(FlightGlobalListGoController controller) {
		super();
		this.controller = controller;
	}

	/**
	 * Search flights, then load the names of their airports and airlines
	 */
	@Override
	public final void run() {
		// Search flights
		controller.flightItems = FlightSearchApi.searchFlightGlobalGo(
				controller.tripType, 
				controller.fromCode, 
				controller.toCode, 
				controller.departDate, 
				controller.returnDate);
		// Re-sort the list
		controller.flightItems = FlightSearchApi.sortFlightGlobal(controller.flightItems,
				1, 2);
		// Set airport names
		if (controller.flightItems != null && controller.flightItems.size() > 0) {
			// The fixed first entry lets every appended code start with a comma, so the IN list is
			// valid even for a single flight.
			String where = " code IN('TTTTT'";
			for (FlightGlobal flightGlobal : (List<FlightGlobal>) controller.flightItems) {
				where += ", '" + sqlQuote(flightGlobal.getFromAirportCode()) + "', '"
						+ sqlQuote(flightGlobal.getToAirportCode()) + "'";
			}
			where += ") ";
			AirportDao airportDao = new AirportDao(controller);
			List<Airport> airports = airportDao.getAirports(where);
			for (Airport airport : airports) {
				// Airport code-to-name pairs go into airportNames; a code repeated in the IN list
				// still matches its row once.
				controller.airportNames.put(airport.getCode(), airport.getName());
			}
			// Set airline names
			where = " code IN('TTTTT'";
			for (FlightGlobal flightGlobal : (List<FlightGlobal>) controller.flightItems) {
				where += ", '" + sqlQuote(flightGlobal.getAirLineCode()) + "'";
			}
			where += ") ";
			AirlineDao airlineDao = new AirlineDao(controller);
			List<Airline> airlines = airlineDao.getAirlines(where);
			for (Airline airline : airlines) {
				controller.airlineNames.put(airline.getCode(), airline.getName());
			}
		}
		// Executed on UI Thread
		controller.uiHandler.post(controller.refreshTask);
	}

	/**
	 * Escape single quotes for use inside an SQL string literal
	 */
	private static String sqlQuote(String value) {
		// Doubles single quotes, so O'Hare becomes O''Hare; null returns null, which concatenation
		// writes as the text null.
		return value == null ? null : value.replace("'", "''");
	}

}
