/*
 * Feeds the international return-flight list from the controller's ticketList, building one row
 * view per flight. Airport names come from the controller's airportNames map, and the airline logo
 * is found by resource name. Nothing is cached: every getView call inflates a new row, and the
 * controller owns all the data the adapter reads.
 */
package com.telnorel.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.FlightInternational;
import com.telnorel.android.util.DateUtil;

import java.util.Date;

/**
 * List Data Adapter for International Return Flight Selection
 */
final class FlightInternationalBackAdapter extends BaseAdapter {
	/**
	 * Current Controller
	 */
	private FlightInternationalListBackController controller;
	
	/**
	 * Constructor
	 * @param controller Current Controller
	 */
	FlightInternationalBackAdapter(FlightInternationalListBackController controller)
	{
		this.controller = controller;
	}
	
	public final int getCount() {
		// A null ticketList counts as an empty list, so the adapter can be attached before data
		// arrives. getItem and getView skip this check and rely on the list asking only for
		// positions below getCount.
		if (this.controller.ticketList == null) {
			return 0;
		}
		return this.controller.ticketList.size();
	}

	public final Object getItem(int position) {
		return this.controller.ticketList.get(position);
	}

	public final long getItemId(int position) {
		return position;
	}

	public final View getView(int index, View convertView, ViewGroup parent) {
		final FlightInternational item = (FlightInternational) this.controller.ticketList
				.get(index);
		final View view = this.controller.getLayoutInflater().inflate(
				R.layout.i_international_flight_list_item, null);

		final ImageView icon = (ImageView) view
				.findViewById(R.id.airline_logo);
		final TextView airlineNameText = (TextView) view.findViewById(R.id.airline_name);
		final TextView flightNumberText = (TextView) view.findViewById(R.id.flightNumber);
		final TextView fromAirportText = (TextView) view.findViewById(R.id.from_airport);
		final TextView toAirportText = (TextView) view.findViewById(R.id.to_airport);
		final TextView departTimeText = (TextView) view.findViewById(R.id.toDateTime);
		final TextView arriveTimeText = (TextView) view.findViewById(R.id.ariDateTime);
		final TextView equipTypeText = (TextView) view.findViewById(R.id.airEquipType);
		final TextView seatText = (TextView) view.findViewById(R.id.seat);

		// Logo drawables are named al_ plus the lowercased airline code, so CA looks up al_ca.
		// getIdentifier returns 0 when no such drawable exists in the package.
		final int resId = this.controller
				.getResources()
				.getIdentifier(
						"al_" + item.getAirLineCode().toLowerCase(),
						"drawable", "com.telnorel.android");
		icon.setBackgroundResource(resId);
		// The airline name comes from the controller's ticket, not from the row's flight, so every
		// row shows the same name.
		airlineNameText.setText(this.controller.ticket.getAirLineName());
		flightNumberText.setText(this.controller.getString(R.string.flight_name_title)
				+ item.getAirLineCode() + item.getFlightNumber());
		fromAirportText.setText((CharSequence) this.controller.airportNames.get(item
				.getFromAirportCode()));
		toAirportText.setText((CharSequence) this.controller.airportNames.get(item
				.getToAirportCode()));

		// Times arrive in the form yyyy-MM-dd HH:mm and only the clock part is shown, so a value
		// ending in 08:35 displays as 08:35.
		String flightTime = item.getToDateTime();
		Date flightDate = DateUtil
				.parseDate(flightTime, "yyyy-MM-dd HH:mm");
		flightTime = DateUtil.formatDate(flightDate, "HH:mm");
		departTimeText.setText(flightTime);

		flightTime = item.getAriDateTime();
		flightDate = DateUtil
				.parseDate(flightTime, "yyyy-MM-dd HH:mm");
		flightTime = DateUtil.formatDate(flightDate, "HH:mm");
		arriveTimeText.setText(flightTime);

		equipTypeText.setText(this.controller.getString(R.string.flight_type_title)
				+ item.getAirEquipType());

		// The seat count is placed between two string resources, the first before the number and
		// the second after it.
		seatText.setText(this.controller.getString(R.string.piao_shuo)
				+ item.getSeat()
				+ this.controller.getString(R.string.piao_shuo_zhang));
		return view;
	}
}
