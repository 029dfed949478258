/*
 * Loads international tickets on a background thread and fills controller.airportNames with the
 * names of every airport those tickets mention. Then it posts refreshRunnable to the controller's
 * handler. Tickets and names are both written before the post, so the refresh sees them.
 */
package com.telnorel.android.view;

import com.telnorel.android.db.dao.AirportDao;
import com.telnorel.android.db.pojo.Airport;
import com.telnorel.android.db.pojo.TicketInternational;
import com.telnorel.android.util.FlightSearchApi;

import java.util.List;

final class TicketInternationalLoadThread extends Thread {

	private TicketInternationalListController controller;
	
	TicketInternationalLoadThread(TicketInternationalListController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void run() {
		this.controller.tickets = FlightSearchApi.searchTicketInternational(
				controller.tripType,
				controller.fromCode,
				controller.toCode,
				controller.departDate,
				controller.returnDate
				);
		if (this.controller.tickets != null && this.controller.tickets.size() > 0) {
			// 'TTTTT' opens the IN list so each later entry can start with a comma. Example: two
			// tickets give code IN('TTTTT', 'A', 'B', 'C', 'D').
			String list = " code IN('TTTTT'";
			for(TicketInternational flight : controller.tickets) {
				list = list + ", " + quoted(flight.getFromPlace()) + ", " + quoted(flight.getToPlace());
			}
			list = list + ") ";
			AirportDao airportDao = new AirportDao(this.controller);
			List<Airport> airports = airportDao.getAirports(list);
			for(Airport t : airports) {
				controller.airportNames.put(t.getCode(), t.getName());
			}
		}
		// Posted on every path, including a null or empty result, so the screen always refreshes.
		controller.handler.post(controller.refreshRunnable);
	}

	// quotes are doubled so the code stays a SQL string literal
	private static String quoted(String value) {
		// String.valueOf turns a null place into the text null, so a null value yields 'null'
		// instead of throwing.
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
}
