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
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		Dingdan dingdan = controller.localOrders.get(position);
		View view = controller.getLayoutInflater().inflate(R.layout.i_dingdan_list_item, null);
		TextView flightPNR = (TextView) view.findViewById(R.id.dingdan_no);
		TextView label1 = (TextView) view.findViewById(R.id.flight_go_from);
		TextView label2 = (TextView) view.findViewById(R.id.flight_go_to);
		TextView label3 = (TextView) view.findViewById(R.id.flight_status);
		TextView label4 = (TextView) view.findViewById(R.id.price);
		TextView label5 = (TextView) view.findViewById(R.id.flight_back_from);
		TextView label7 = (TextView) view.findViewById(R.id.flight_back_from_div);
		TextView label6 = (TextView) view.findViewById(R.id.flight_back_to);
		TextView label8 = (TextView) view.findViewById(R.id.dingdan_time);

		Search search = null;
		try {
			search = (Search) BaseSerializer.fromHex(dingdan.getSearch());
			if (search == null) {
				return view;
			}
			flightPNR.setText(dingdan.getOrderId());
			if (dingdan.getFlag().equals("1")) {
				label1.setText(search.getFromDate() + "　" + search.getFromName());
				label2.setText(search.getToName());
			} else {
				label1.setText(search.getFromDate() + "　" + search.getGoAirportFrom());
				label2.setText(search.getGoAirportTo());
			}
			label8.setText(dingdan.getCreateTime());
			label3.setText(TicketStatusUtil.ticketStatusLabel(dingdan.getStatus(), search.getFromDate()));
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
			return view;
		}

		if (dingdan.getBack() == null || dingdan.getBack().equals("")) {
			label5.setVisibility(View.GONE);
			label7.setVisibility(View.GONE);
			label6.setVisibility(View.GONE);
		} else {
			if (dingdan.getFlag().equals("1")) {
				label5.setText(search.getToDate() + "　" + search.getToName());
				label6.setText(search.getFromName());
			} else {
				label5.setText(search.getToDate() + "　" + search.getBackAirportTo());
				label6.setText(search.getBackAirportFrom());
			}
		}
		if (dingdan.getPrice() == null) {
			dingdan.setPrice("0.0");
		}
		label4.setText(controller.getString(R.string.RMB) + dingdan.getPrice());
		return view;
	}
}
