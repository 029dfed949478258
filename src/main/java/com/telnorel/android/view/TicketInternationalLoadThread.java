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
			String filter = " code IN('TTTTT'";
			for(TicketInternational ticket : controller.tickets) {
				filter = filter + ", " + quoted(ticket.getFromPlace()) + ", " + quoted(ticket.getToPlace());
			}
			filter = filter + ") ";
			AirportDao airportDao = new AirportDao(this.controller);
			List<Airport> airports = airportDao.getAirports(filter);
			for(Airport airport : airports) {
				controller.airportNames.put(airport.getCode(), airport.getName());
			}
		}
		controller.handler.post(controller.refreshRunnable);
	}

	// quotes are doubled so the code stays a SQL string literal
	private static String quoted(String value) {
		return "'" + String.valueOf(value).replace("'", "''") + "'";
	}
}
