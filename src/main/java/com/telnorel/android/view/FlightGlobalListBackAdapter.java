/*
 * Adapter that reads the shared controller.flightItems and looks names up by code in the
 * controller's airportNames and airlineNames maps. Each row reuses the domestic flight list item
 * layout. FlightGlobal fields become text there: times cut to hours and minutes, the adult price
 * after the RMB string, a cabin label from the booking seat, and a ticket count line.
 */
package com.telnorel.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.FlightGlobal;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.NumericChecker;
import com.telnorel.android.util.TicketStatusUtil;

import java.util.ArrayList;

/**
 * Lists controller.flightItems. Each row shows the airline logo and name, flight number, airports,
 * times, price, cabin, seats and aircraft.
 */
final class FlightGlobalListBackAdapter extends BaseAdapter {
	private FlightGlobalListBackController controller;

	FlightGlobalListBackAdapter(final FlightGlobalListBackController controller) {
		super();
		this.controller = controller;

		// Creating the list here lets getItem and getView index it without a null check.
		if (this.controller.flightItems == null) {
			this.controller.flightItems = new ArrayList<FlightGlobal>();
		}
	}

	@Override
	public final int getCount() {
		// getCount returns 0 if flightItems was set back to null after construction, while getItem
		// and getView have no such check.
		return this.controller.flightItems == null ? 0 : this.controller.flightItems.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.controller.flightItems.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// position must be within flightItems. The list is read live, so a change to it shows only
		// after notifyDataSetChanged.
		FlightGlobal item = (FlightGlobal) this.controller.flightItems.get(position);
		View layoutView = null;
		// A fresh row is inflated on every call and convertView is ignored.
		layoutView = this.controller.getLayoutInflater().inflate(R.layout.i_domestic_flight_list_item, null);

		ImageView airIcon = (ImageView) layoutView.findViewById(R.id.airline_logo);
		TextView airName = (TextView) layoutView.findViewById(R.id.airline_name);
		TextView flightNo = (TextView) layoutView.findViewById(R.id.flightNumber);
		TextView fromCity = (TextView) layoutView.findViewById(R.id.from_airport);
		TextView toCity = (TextView) layoutView.findViewById(R.id.to_airport);
		TextView fromDate = (TextView) layoutView.findViewById(R.id.toDateTime);
		TextView arriDate = (TextView) layoutView.findViewById(R.id.ariDateTime);
		TextView classPrice = (TextView) layoutView.findViewById(R.id.ClassPrice);
		TextView hatch = (TextView) layoutView.findViewById(R.id.hatch);
		TextView seat = (TextView) layoutView.findViewById(R.id.seat);
		TextView planeType = (TextView) layoutView.findViewById(R.id.Aircraft);
		TextView discount = (TextView) layoutView.findViewById(R.id.discount);
		// The logo is looked up by name, so airline code "CA" maps to drawable "al_ca".
		// getIdentifier returns 0 when no such drawable exists. The airline code must be non-null.
		int resId = this.controller
				.getResources()
				.getIdentifier("al_" + item.getAirLineCode().toLowerCase(), "drawable", "com.telnorel.android");
		// A resId of 0 sets no background, so a missing logo leaves the icon blank.
		airIcon.setBackgroundResource(resId);
		// A code that is missing from airlineNames gives null, which the TextView shows as empty.
		airName.setText((CharSequence) this.controller.airlineNames.get(item.getAirLineCode()));
		// The flight number is the airline code followed directly by the number, so CA and 1234
		// give CA1234.
		flightNo.setText(item.getAirLineCode() + item.getFlightNumber());
		fromCity.setText((CharSequence) this.controller.airportNames.get(item.getFromAirportCode()));
		toCity.setText((CharSequence) this.controller.airportNames.get(item.getToAirportCode()));
		// Times arrive as "yyyy-MM-dd HH:mm:ss" and show only the clock part, e.g. "... 14:35:00"
		// becomes "14:35".
		fromDate.setText(DateUtil.formatDate(DateUtil.parseDate(item.getToDateTime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm"));
		arriDate.setText(DateUtil.formatDate(DateUtil.parseDate(item.getAriDateTime(), "yyyy-MM-dd HH:mm:ss"), "HH:mm"));
		// The adult price is shown as stored, with no number formatting.
		classPrice.setText(this.controller.getString(R.string.RMB) + item.getAdultPrice());

		hatch.setText(TicketStatusUtil.ticketTypeLabel(item.getBookingSeat()));
		// The aircraft type is shown after the flight_type_title label.
		planeType.setText(this.controller.getString(R.string.flight_type_title) + item.getAirEquipType());
		// A non-numeric booking seat shows the large_9 text. A numeric one shows item.getSeat()
		// followed by the piao_shuo_zhang suffix.
		boolean numeric = NumericChecker.isNumeric(item.getBookingSeat());
		if (!numeric) {
			seat.setText(" \uff5c " + this.controller.getString(R.string.piao_shuo) + this.controller.getString(R.string.large_9));
		} else {
			seat.setText(" \uff5c " + this.controller.getString(R.string.piao_shuo) + item.getSeat()
					+ this.controller.getString(R.string.piao_shuo_zhang));
		}
		// The discount field is always left blank.
		discount.setText("");
		return layoutView;
	}
}
