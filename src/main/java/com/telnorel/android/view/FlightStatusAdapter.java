/*
 * Supplies flight status rows to a list by reading the controller's shared tickets list on each
 * call, so changes to that list show once the adapter is told the data changed. Each row shows the
 * airline logo and name, both looked up from the first two characters of the flight number, plus
 * the route, times and status.
 */
package com.telnorel.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.FlightStatus;

import java.util.ArrayList;

final class FlightStatusAdapter extends BaseAdapter {
	private FlightStatusListController controller;

	FlightStatusAdapter(FlightStatusListController controller) {
		this.controller = controller;
		// Creating an empty list here keeps getItem and getView from meeting a null list.
		if (controller.tickets == null)
			controller.tickets = new ArrayList<FlightStatus>();
	}
	@Override
	public final int getCount() {
		return (controller.tickets == null) ? 0
				: controller.tickets.size();
	}
	@Override
	public final Object getItem(int position) {
		return controller.tickets.get(position);
	}
	@Override
	public final long getItemId(int position) {
		// The row position doubles as the item id.
		return position;
	}
	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		FlightStatus status = controller.tickets.get(position);

		LayoutInflater inflater = controller.getLayoutInflater();
		// convertView is not reused: each call inflates a new row.
		convertView = inflater.inflate(
				R.layout.i_flight_status_list_item, null);
		ImageView air_logo = (ImageView) convertView
				.findViewById(R.id.airline_logo);
		TextView air_name = (TextView) convertView
				.findViewById(R.id.airline_name);
		TextView flightNumber = (TextView) convertView
				.findViewById(R.id.flightNumber);
		TextView from_airport = (TextView) convertView
				.findViewById(R.id.from_airport);
		TextView to_airport = (TextView) convertView
				.findViewById(R.id.to_airport);
		TextView toDateTime = (TextView) convertView
				.findViewById(R.id.toDateTime);
		TextView ariDateTime = (TextView) convertView
				.findViewById(R.id.ariDateTime);

		TextView plane_status = (TextView) convertView
				.findViewById(R.id.plane_status);

		// The logo resource name comes from the flight number, e.g. CA1234 gives al_ca; a flight
		// number shorter than two characters makes substring throw.
		String flightcode = status.getHb().substring(0, 2).toLowerCase();
		int airlogoID = controller.getResources().getIdentifier(
				"al_" + flightcode, "drawable", "com.telnorel.android");
		// getIdentifier returns 0 when no such drawable exists, and a resource id of 0 clears the
		// background.
		air_logo.setBackgroundResource(airlogoID);
		// airlineNames is keyed by the two-character code in its original case. A code missing from the
		// airline table leaves the name blank. "中国" and "公司" are removed from the shown name.
		String airlineName = controller.airlineNames.get(status.getHb().substring(0, 2));
		if (airlineName != null)
			air_name.setText(airlineName.replaceAll("中国", "").replaceAll("公司",
					""));
		flightNumber.setText(status.getHb());
		from_airport.setText(status.getsCity());
		to_airport.setText(status.geteCity());
		toDateTime.setText(status.getRjQf());
		ariDateTime.setText(status.getRjDd());

		plane_status.setText(status.getZZ());
		return convertView;
	}
}
