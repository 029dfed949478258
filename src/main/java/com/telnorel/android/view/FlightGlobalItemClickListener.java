package com.telnorel.android.view;

import android.view.View;
import android.widget.AdapterView;

final class FlightGlobalItemClickListener implements AdapterView.OnItemClickListener {

	private FlightGlobalOrderController controller;

	FlightGlobalItemClickListener(FlightGlobalOrderController controller) {
		this.controller = controller;
	}

	/**
	 * Item taps are received and ignored, and nothing on the controller changes.
	 */
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
	}
}
