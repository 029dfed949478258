/*
 * Background thread that fetches flight statuses, either by flight number or by route, then looks
 * up airline names for the carrier prefixes of the results. It stores names and results on the
 * list controller and posts its updateTask through the controller's handler.
 */
package com.telnorel.android.view;

import com.telnorel.android.db.dao.AirlineDao;
import com.telnorel.android.db.pojo.Airline;
import com.telnorel.android.db.pojo.FlightStatus;
import com.telnorel.android.util.FlightSearchApi;

import java.util.Iterator;
import java.util.List;

final class FlightStatusLoadThread extends Thread{
	private FlightStatusListController controller;

	FlightStatusLoadThread(FlightStatusListController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		// The list shows the flights only once their airline names are loaded (set before the post below).
		List<FlightStatus> tickets;
		// A null or empty flightNumber falls back to the search by the from and to codes.
		if(controller.flightNumber != null && !controller.flightNumber.equals(""))
			tickets = FlightSearchApi.searchFlightStatusByFlight(controller.flightNumber);
		else
			tickets = FlightSearchApi.searchFlightStatusByPlace(controller.fromCode,controller.toCode);
		//加载航空公司名称MAP
		if(tickets!= null && tickets.size()>0){
			AirlineDao airlineDao = new AirlineDao(controller);
			// Builds an SQL IN filter from the flights found; the loop only runs when at least one
			// flight was returned.
			String with = " code IN('TTTTT'";
			for(Iterator it = tickets.iterator(); it.hasNext();){
				FlightStatus status = (FlightStatus) it.next();
				// Each flight number's first two characters become a quoted code with single
				// quotes doubled, e.g. hb "CA1234" appends ", 'CA'"; every hb must have at least
				// two characters, and repeated carriers are simply listed again.
				with += ", '"+status.getHb().substring(0, 2).replace("'", "''")+"'";
			}
			with += ") ";
			List airlineList = airlineDao.getAirlines(with);
			for(Iterator iter = airlineList.iterator(); iter.hasNext();) {
				Airline airline = (Airline)iter.next();
				controller.airlineNames.put(airline.getCode(), airline.getName());
			}
		}
		// tickets is assigned even when null or empty, so the posted task must cope with both.
		controller.tickets = tickets;
		controller.handler.post(controller.updateTask);
	}

}
