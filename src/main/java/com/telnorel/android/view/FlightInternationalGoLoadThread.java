/*
 * Outbound counterpart of the return-leg loader. It searches international flights from fromCode
 * to toCode on departDate, limited to the chosen ticket's airline code and class. It then maps
 * each found airport code to its name in airportNames and posts refreshTask to the controller's
 * handler.
 */
package com.telnorel.android.view;

import android.database.DatabaseUtils;

import com.telnorel.android.db.dao.AirportDao;
import com.telnorel.android.db.pojo.Airport;
import com.telnorel.android.db.pojo.FlightInternational;
import com.telnorel.android.util.FlightSearchApi;

import java.util.List;

final class FlightInternationalGoLoadThread extends Thread {

	private FlightInternationalListGoController controller;
	
	FlightInternationalGoLoadThread(final FlightInternationalListGoController theController){
		this.controller = theController;
	}
	
	public final void run() {
		
		controller.ticketList = FlightSearchApi
				.searchFlightInternational(controller.fromCode,
						controller.toCode, controller.departDate,
						controller.ticket.getAirLineCode(), controller
								.ticket.getCls());

		if ((controller.ticketList != null) && (controller.ticketList.size() > 0)) {
			// Where clause listing every airport code of the found flights
			String airportNames = " code IN('TTTTT'";
			for (FlightInternational flight : controller.ticketList) {
				airportNames = airportNames + ", "
						+ DatabaseUtils.sqlEscapeString(String.valueOf(flight.getFromAirportCode())) + ", "
						+ DatabaseUtils.sqlEscapeString(String.valueOf(flight.getToAirportCode()));
			}
			airportNames += ") ";
			AirportDao airport = new AirportDao(controller);
			List<Airport> airportList = airport.getAirports(airportNames);

			for (Airport iems : airportList) {
				controller.airportNames.put(iems.getCode(), iems.getName());
			}
		}
		// Runs whether or not flights were found, so the handler side always gets control back.
		controller.handler.post(controller.refreshTask);

	}
}
