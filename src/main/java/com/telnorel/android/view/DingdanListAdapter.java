/*
 * Builds one list row for each stored order in DingdanController.localOrders. Each row decodes the
 * order's hex-serialized Search and flight objects through BaseSerializer, then fills the route,
 * date, status, creation time and price labels, and hides the return-leg labels when the order has
 * no back data. If decoding fails or gives null, the row is returned as filled so far and no
 * exception is thrown.
 */
package com.telnorel.android.view;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.db.pojo.FlightGlobal;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.util.BaseSerializer;
import com.telnorel.android.util.TicketStatusUtil;

final class DingdanListAdapter extends BaseAdapter {
	private DingdanController controller;

	DingdanListAdapter(DingdanController controller) {
		this.controller = controller;
	}

	@Override
	public final int getCount() {
		return controller.localOrders.size();
	}

	@Override
	public final Object getItem(int index) {
		return controller.localOrders.get(index);
	}

	@Override
	public final long getItemId(int position) {
		// The id is the position, so an item's id changes when localOrders is reordered.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Dingdan dingdan = controller.localOrders.get(position);
		View view = controller.getLayoutInflater().inflate(R.layout.i_dingdan_list_item, null);
		TextView orderNoLabel = (TextView) view.findViewById(R.id.dingdan_no);
		TextView goFromLabel = (TextView) view.findViewById(R.id.flight_go_from);
		TextView goToLabel = (TextView) view.findViewById(R.id.flight_go_to);
		TextView statusLabel = (TextView) view.findViewById(R.id.flight_status);
		TextView priceLabel = (TextView) view.findViewById(R.id.price);
		TextView backFromLabel = (TextView) view.findViewById(R.id.flight_back_from);
		TextView backFromDivLabel = (TextView) view.findViewById(R.id.flight_back_from_div);
		TextView backToLabel = (TextView) view.findViewById(R.id.flight_back_to);
		TextView createTimeLabel = (TextView) view.findViewById(R.id.dingdan_time);

		Search search = null;
		try {
			search = (Search) BaseSerializer.fromHex(dingdan.getSearch());
			// A null Search stops here, with every label still at its layout default.
			if (search == null) {
				return view;
			}
			orderNoLabel.setText(dingdan.getOrderId());
			// Flag "1" takes getFromName and getToName; any other flag, such as the "0" that
			// OrderFinishRunnable writes, uses the go-leg airport fields.
			if (dingdan.getFlag().equals("1")) {
				goFromLabel.setText(search.getFromDate() + "　" + search.getFromName());
				goToLabel.setText(search.getToName());
			} else {
				goFromLabel.setText(search.getFromDate() + "　" + search.getGoAirportFrom());
				goToLabel.setText(search.getGoAirportTo());
			}
			createTimeLabel.setText(dingdan.getCreateTime());
			// The status label depends on both the stored status code and the outbound date.
			statusLabel.setText(TicketStatusUtil.ticketStatusLabel(dingdan.getStatus(), search.getFromDate()));
			// Type "1" decodes the legs as FlightDomestic and any other type as FlightGlobal; trip
			// type "2" also decodes the back leg. If a leg decodes to null, the row is returned
			// before the return-leg and price labels are set.
			if (dingdan.getType().equals("1")) {
				FlightDomestic goFlight = (FlightDomestic) BaseSerializer.fromHex(dingdan.getGo());
				if (goFlight == null) {
					return view;
				}
				if (search.getTripType().equals("2")) {
					FlightDomestic backFlight = (FlightDomestic) BaseSerializer.fromHex(dingdan.getBack());
					if (backFlight == null) {
						return view;
					}
				}
			} else {
				FlightGlobal goFlight = (FlightGlobal) BaseSerializer.fromHex(dingdan.getGo());
				if (goFlight == null) {
					return view;
				}
				if (search.getTripType().equals("2")) {
					FlightGlobal backFlight = (FlightGlobal) BaseSerializer.fromHex(dingdan.getBack());
					if (backFlight == null) {
						return view;
					}
				}
			}
		} catch (Exception e) {
			// Any exception, including a cast to the wrong flight class, gives a partly filled
			// row.
			return view;
		}

		// The return leg shows only when getBack is non-empty; the flag chooses between city names
		// and back-leg airports, the same way as for the outbound leg.
		if (dingdan.getBack() == null || dingdan.getBack().equals("")) {
			backFromLabel.setVisibility(View.GONE);
			backFromDivLabel.setVisibility(View.GONE);
			backToLabel.setVisibility(View.GONE);
		} else {
			if (dingdan.getFlag().equals("1")) {
				backFromLabel.setText(search.getToDate() + "　" + search.getToName());
				backToLabel.setText(search.getFromName());
			} else {
				backFromLabel.setText(search.getToDate() + "　" + search.getBackAirportTo());
				backToLabel.setText(search.getBackAirportFrom());
			}
		}
		if (dingdan.getPrice() == null) {
			// A missing price is written into the Dingdan itself, so the row shows 0.0 after the
			// RMB prefix.
			dingdan.setPrice("0.0");
		}
		priceLabel.setText(controller.getString(R.string.RMB) + dingdan.getPrice());
		return view;
	}
}
