/*
 * Supplies one row per FlightDomestic in the controller's flights list, showing carrier logo and
 * name, flight number, airports, times, price, class label, seat count, aircraft and a discount
 * figure. Airline and airport codes become display names through the controller's airlineNames and
 * airportNames maps, and all fixed text comes from the controller's string resources.
 */
package com.telnorel.android.view;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.util.NumericChecker;
import com.telnorel.android.util.TicketStatusUtil;

import java.util.ArrayList;

/**
 * 国内飞行ListAdapter
 */
final class FlightDomesticAdapter extends BaseAdapter {

	private FlightDomesticListController controller;
	
	FlightDomesticAdapter(FlightDomesticListController controller) {
		this.controller = controller;
		// Creating an empty list when flights is null lets the adapter start before any results
		// arrive; every method reads controller.flights afresh, so replacing that list on the
		// controller shows up on the next refresh.
		if (this.controller.flights == null) {
			this.controller.flights = new ArrayList<FlightDomestic>();
		}
	}

    public final int getCount() {
    	return controller.flights == null ? 0 : controller.flights.size();
    }

    public final Object getItem(int position) {
        return controller.flights.get(position);
    }

    public final long getItemId(int position) {
        // The id is the row position, so it is not stable when the list changes.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
    	FlightDomestic flight = controller.flights.get(position);
        LayoutInflater factory = controller.getLayoutInflater();
        final View view = factory.inflate(R.layout.i_domestic_flight_list_item, null);
        
        ImageView logo = (ImageView) view.findViewById(R.id.airline_logo);
        TextView airlineName = (TextView) view.findViewById(R.id.airline_name);
        TextView flightNumber = (TextView) view.findViewById(R.id.flightNumber);
        TextView fromAirport = (TextView) view.findViewById(R.id.from_airport);
        TextView toAirport = (TextView) view.findViewById(R.id.to_airport);
        TextView toDateTime = (TextView) view.findViewById(R.id.toDateTime);
        TextView ariDateTime = (TextView) view.findViewById(R.id.ariDateTime);
        TextView classPrice = (TextView) view.findViewById(R.id.ClassPrice);
        TextView hatch = (TextView) view.findViewById(R.id.hatch);
        TextView seat = (TextView) view.findViewById(R.id.seat);
        TextView Aircraft = (TextView) view.findViewById(R.id.Aircraft);
        TextView discount = (TextView) view.findViewById(R.id.discount);
        // The logo drawable is looked up by name as al_ plus the lower-cased carrier code; if no
        // such drawable exists getIdentifier returns 0 and the background is removed.
        int id = controller.getResources().getIdentifier("al_" + flight.getCarrier().toLowerCase(), "drawable", "com.telnorel.android");
        logo.setBackgroundResource(id);
        airlineName.setText(controller.airlineNames.get(flight.getCarrier()));
        flightNumber.setText(flight.getCarrier() + flight.getFlightNo());
        fromAirport.setText(controller.airportNames.get(flight.getBoardPoint()));
        toAirport.setText(controller.airportNames.get(flight.getOffPoint()));
        toDateTime.setText(flight.getDepartureTime());
        ariDateTime.setText(flight.getArrivalTime());
        classPrice.setText(controller.getString(R.string.RMB) + flight.getClassPrice());
        hatch.setText(TicketStatusUtil.ticketTypeLabel(flight.getClassCode()));
        Aircraft.setText(controller.getString(R.string.flight_type_title) + flight.getAircraft());
        // A non-numeric seat count is replaced by the large_9 string, while a numeric one is shown
        // followed by the piao_shuo_zhang suffix.
        if(!NumericChecker.isNumeric(flight.getClassSeat())) {
        	seat.setText(" ｜ " + controller.getString(R.string.piao_shuo) + controller.getString(R.string.large_9));
        } else {
        	seat.setText(" ｜ " + controller.getString(R.string.piao_shuo) + flight.getClassSeat() + controller.getString(R.string.piao_shuo_zhang));
        }
        // A discount is computed only when a full-fare price is present, is not -1 and exceeds the
        // class price; every other case shows the no-discount label.
        if(flight.getYClassPrice() != null && !flight.getYClassPrice().equals("") && !flight.getYClassPrice().equals("-1")) {
        	if(Float.parseFloat(flight.getYClassPrice()) > Float.parseFloat(flight.getClassPrice())) {
	        	// The ratio is expressed out of ten and cut, not rounded, to three characters: a
	        	// class price of 700 against 1100 gives 6.3636..., shown as 6.3, while 500 against
	        	// 1000 gives 5.0.
	        	Float sale = Float.parseFloat(flight.getClassPrice()) / Float.parseFloat(flight.getYClassPrice()) * 10f;
	        	String saleStr = sale + "";
	        	saleStr =  saleStr.length() > 3 ? saleStr.substring(0, 3) : saleStr;
	        	discount.setText(Html.fromHtml("<u>" + saleStr + controller.getString(R.string.info_discount) + "</u>"));
        	} else {
        		discount.setText(Html.fromHtml("<u>" + controller.getString(R.string.info_discount_no) + "</u>"));
        	}
        } else {
        	discount.setText(Html.fromHtml("<u>" + controller.getString(R.string.info_discount_no) + "</u>"));
        }
        return view;
    }
}
