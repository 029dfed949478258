/*
 * Loads the return-leg list for an international search on a background thread. It queries
 * FlightSearchApi with toCode and fromCode swapped, using returnDate and the airline code and
 * class of the ticket already chosen, and stores the result in ticketList. It then fills
 * airportNames with names for every origin and destination code found and posts refreshTask to the
 * controller's handler.
 */
package com.telnorel.android.view;

import android.database.DatabaseUtils;

import com.telnorel.android.db.dao.AirportDao;
import com.telnorel.android.db.pojo.Airport;
import com.telnorel.android.db.pojo.FlightInternational;
import com.telnorel.android.util.FlightSearchApi;

import java.util.List;

/**
 * 
 * @class FlightInternationalBackLoadThread
 * @package com.telnorel.android.view
 * @description
 * 		国际机票返程列表加载线程类
 */

final class FlightInternationalBackLoadThread extends Thread
{
	// 私有属性
	private FlightInternationalListBackController controller;
	
	/**
	 * 默认构建器
	 * @param controller
	 */
	FlightInternationalBackLoadThread(FlightInternationalListBackController controller)
	{
		this.controller = controller;
	}

	/**
	 * 重写线程执行方法,获取机票列表及机场名称
	 */
	public final void run()
	{
		// 获取机票列表
		controller.ticketList = FlightSearchApi.searchFlightInternational(
				controller.toCode, 
				controller.fromCode, 
				controller.returnDate, 
				controller.ticket.getAirLineCode(), 
				controller.ticket.getCls());
		
		// 更新机场名称
		if(controller.ticketList != null && controller.ticketList.size() > 0)
		{
			// 'TTTTT' is a fixed first element, so each code can be appended with a leading comma.
			// One flight gives " code IN('TTTTT', 'A', 'B') ". sqlEscapeString quotes every code.
			String filter = " code IN('TTTTT'";
			// ticketList is cast for the loop, so every element must be a FlightInternational.
			for(FlightInternational flight: (List<FlightInternational>) controller.ticketList)
			{
				// String.valueOf turns a null code into the text null before it is quoted.
				filter += ", " + DatabaseUtils.sqlEscapeString(String.valueOf(flight.getFromAirportCode()))
						+ ", " + DatabaseUtils.sqlEscapeString(String.valueOf(flight.getToAirportCode()));
			}
			filter += ") ";
			
			// 获取机场列表
			AirportDao airportDao = new AirportDao(controller);
			// The controller serves as the Context for the DAO.
			List<Airport> airports = (List<Airport>) airportDao.getAirports(filter);
			for(Airport airport: airports)
			{
				// airportNames is added to without being cleared, so names from an earlier load
				// remain and a repeated code overwrites its own entry.
				controller.airportNames.put(airport.getCode(), airport.getName());
			}
		}
		
		// Posted even when the search returns nothing, so refreshTask always runs on the handler's
		// thread.
		controller.handler.post(controller.refreshTask);
	}

}
