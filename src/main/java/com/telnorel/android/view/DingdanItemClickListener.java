package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.telnorel.android.db.pojo.Dingdan;

final class DingdanItemClickListener implements OnItemClickListener {
	private DingdanController controller;

	DingdanItemClickListener(DingdanController controller) {
		this.controller = controller;
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		// position indexes localOrders, so the adapter must list them in the same order.
		Dingdan dingdan = controller.localOrders
				.get(position);
		Intent intent = null;

		// Only types "1" and "2" create an intent. getType() must not be null.
		if (dingdan.getType().equals("1")){
			// 查看国内订单
			intent = new Intent(controller,
					FlightDomesticViewController.class);
		}else if (dingdan.getType().equals("2")){
			// 查看国际订单: a fixed-fare order stores its fare (ticket) and flights for its own view
			if (dingdan.getTicket() != null && !dingdan.getTicket().equals("")) {
				intent = new Intent(controller,
						FlightInternationalViewController.class);
			} else {
				intent = new Intent(controller,
						FlightGlobalViewController.class);
			}
		}

		// Only orderId is passed to the order view screen.
		controller.params = new Bundle();
		controller.params.putString("orderId", dingdan
				.getOrderId());

		intent.putExtras(controller.params);
		controller.startActivity(intent);
	}
}
