/*
 * Runs off the UI thread to fetch flights for the controller's current search values and pick one
 * result list by resultIndex. It then reads the airport and airline names for those flights from
 * the local database into the controller's name maps. Finally it posts updateRunnable to the
 * controller's handler, so the list is refreshed on the handler's thread.
 */
package com.telnorel.android.view;

import android.database.DatabaseUtils;

import com.telnorel.android.db.dao.AirlineDao;
import com.telnorel.android.db.dao.AirportDao;
import com.telnorel.android.db.pojo.Airline;
import com.telnorel.android.db.pojo.Airport;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.util.FlightSearchApi;

import java.util.List;

/**
 * 航班数据加载线程
 */
final class FlightDataLoadThread extends Thread {
    
    private FlightDomesticListController controller;

    FlightDataLoadThread(FlightDomesticListController controller) {
        this.controller = controller;
    }
    
    @Override
    public final void run() {
        //获取航班
        controller.sortedFlights =
                FlightSearchApi.searchFlightDomestic(controller.searchTripType, controller.fromCode,
                        controller.toCode, controller.departDate, controller.returnDate);
        // resultIndex is set by the date listeners from tripPhase and selects which list of the
        // search result is shown.
        controller.flights =
                FlightSearchApi.pickResultByIndex(controller.resultIndex, controller.sortedFlights);
        
        //向本地数据库查询需要的机场名称、航空公司名称
        if (controller.flights != null && controller.flights.size() > 0) {
            //机场
            String where = null;
            where = " code IN('TTTTT'";
            // Every code is appended after a comma, and the fixed first entry keeps the list
            // valid; e.g. PEK and SHA give " code IN('TTTTT', 'PEK', 'SHA') ". Repeated codes are
            // harmless in IN.
            for (FlightDomestic ft : controller.flights) {
                where = where + ", " + quote(ft.getBoardPoint()) + ", " + quote(ft.getOffPoint());
            }
            where = where + ") ";
            AirportDao adao = new AirportDao(controller);
            List<Airport> list = adao.getAirports(where);
            for (Airport air : list) {
                // put replaces an existing entry, and nothing here clears the maps, so names from
                // earlier loads stay.
                controller.airportNames.put(air.getCode(), air.getName());
            }
            //航空公司
            where = " code IN('TTTTT'";
            for (FlightDomestic ft : controller.flights) {
                where = where + ", " + quote(ft.getCarrier());
            }
            where = where + ") ";
            AirlineDao aldao = new AirlineDao(controller);
            List<Airline> allist = aldao.getAirlines(where);
            for (Airline air : allist) {
                controller.airlineNames.put(air.getCode(), air.getName());
            }
        }
        
        // Posted even when no flights came back, so the UI is always told the load ended.
        controller.handler.post(controller.updateRunnable);
    }

    private static String quote(Object value) {
        // sqlEscapeString wraps the text in single quotes and doubles any quote inside it; null
        // becomes the text "null".
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
