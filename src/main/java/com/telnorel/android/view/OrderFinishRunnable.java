/*
 * Runs after a domestic order is submitted. It updates the stored Dingdan for controller.orderId
 * with the total price, flag "0" and status "0A", then opens FlightDomesticViewController for that
 * order and finishes the activity. Failures in the database step are only printed, so the
 * navigation always happens.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;

import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.util.BaseSerializer;

final class OrderFinishRunnable implements Runnable {
	private DomesticNextController controller;

	OrderFinishRunnable(DomesticNextController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		controller.progressDialog.hide();
		try {
			DingdanDao dd = new DingdanDao(controller.getApplicationContext());
			Dingdan dingdan = dd.getDingdanByOrderId(controller.orderId);
			Search search = null;
			try {
				// If the Search fails to decode, the stored value is kept as it is; if it decodes,
				// it is written back re-encoded.
				search = (Search) BaseSerializer.fromHex(dingdan.getSearch());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (search != null) {
				dingdan.setSearch(BaseSerializer.toHex(search));
			}
			dingdan.setPrice(controller.totalPrice);
			dingdan.setData("");
			dingdan.setOrderId(controller.orderId);
			// Flag "0" makes DingdanListAdapter show airport fields instead of city names for this
			// order.
			dingdan.setFlag("0");
			dingdan.setStatus("0A");
			dd.update("dingdan", dingdan);
		} catch (Exception e) {
			e.printStackTrace();
		}
		Intent intent = new Intent(controller.getApplicationContext(), FlightDomesticViewController.class);
		controller.params = new Bundle();
		// 传递单号
		controller.params.putString("orderId", controller.orderId);
		intent.putExtras(controller.params);
		controller.startActivity(intent);
		controller.progressDialog.dismiss();
		controller.finish();
	}
}
