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
        controller.flights =
                FlightSearchApi.pickResultByIndex(controller.resultIndex, controller.sortedFlights);
        
        //向本地数据库查询需要的机场名称、航空公司名称
        if (controller.flights != null && controller.flights.size() > 0) {
            //机场
            String where = null;
            where = " code IN('TTTTT'";
            for (FlightDomestic flight : controller.flights) {
                where = where + ", " + quote(flight.getBoardPoint()) + ", " + quote(flight.getOffPoint());
            }
            where = where + ") ";
            AirportDao airportDao = new AirportDao(controller);
            List<Airport> airports = airportDao.getAirports(where);
            for (Airport airport : airports) {
                controller.airportNames.put(airport.getCode(), airport.getName());
            }
            //航空公司
            where = " code IN('TTTTT'";
            for (FlightDomestic flight : controller.flights) {
                where = where + ", " + quote(flight.getCarrier());
            }
            where = where + ") ";
            AirlineDao airlineDao = new AirlineDao(controller);
            List<Airline> airlines = airlineDao.getAirlines(where);
            for (Airline airline : airlines) {
                controller.airlineNames.put(airline.getCode(), airline.getName());
            }
        }
        
        controller.handler.post(controller.updateRunnable);
    }

    private static String quote(Object value) {
        return DatabaseUtils.sqlEscapeString(String.valueOf(value));
    }

}
