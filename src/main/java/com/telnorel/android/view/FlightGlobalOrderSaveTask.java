package com.telnorel.android.view;

import android.app.AlertDialog;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.util.BaseSerializer;
import com.telnorel.android.util.StringExtractor;

import java.util.Iterator;
import java.util.List;

/**
 * Writes the order response into the stored order, then shows the outcome dialog.
 */
final class FlightGlobalOrderSaveTask implements Runnable {
	final FlightGlobalOrderController controller;

	FlightGlobalOrderSaveTask(FlightGlobalOrderController controller) {
		this.controller = controller;
	}

	public final void run() {
		// The progress dialog is hidden first.
		this.controller.progressDialog.hide();
		// The text between PNR tags becomes pnr. A null or empty result leaves the stored
		// PNR unchanged.
		this.controller.pnr = new StringExtractor().extractBetween(
				this.controller.orderInfo, "<PNR>", "</PNR>");
		boolean saved = false;
		try {

			DingdanDao dingdanDao = new DingdanDao(this.controller
					.getApplicationContext());
			Dingdan dingdan = dingdanDao
					.getDingdanByOrderId(this.controller.orderId);

			Search search = null;
			try {
				search = (Search) BaseSerializer.fromHex(dingdan.getSearch());
			} catch (Exception e) {
				e.printStackTrace();
			}
			if (search != null) {
				if (this.controller.pnr != null
						&& !this.controller.pnr.equals(""))
					search.setPNR(this.controller.pnr);
				// The total is summed over every passengerTotalPrice tag, e.g. "1000.0" and
				// "250.5" give "1250.5". A non-numeric tag throws, and the outer catch skips the
				// save, so the failure dialog shows.
				this.controller.totalPrice = "0.0";
				List<String> priceList = new StringExtractor().extractAll(
						this.controller.orderInfo, "<passengerTotalPrice>",
						"</passengerTotalPrice>");
				Iterator<String> iterator = priceList.iterator();
				while (iterator.hasNext()) {
					String price = iterator.next();
					this.controller.totalPrice = new StringBuilder()
							.append(Float
									.parseFloat(this.controller.totalPrice)
									+ Float.parseFloat(price)).toString();
				}
				search.setPrice(this.controller.totalPrice);
				dingdan.setSearch(BaseSerializer.toHex(search));
			}
			if (this.controller.pnr != null
					&& !this.controller.pnr.equals("")) {
				dingdan.setPnr(this.controller.pnr);
				dingdan.setPrice(this.controller.totalPrice);
			}
			dingdan.setData(this.controller.orderInfo);
			dingdan.setOrderId(this.controller.orderId);
			dingdan.setFlag("0");
			saved = dingdanDao.update("dingdan", dingdan) > 0;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The dialog chosen depends on the save and a globalPNR tag in orderInfo, not on the
		// extracted PNR.
		if (!saved || this.controller.orderInfo.indexOf("<globalPNR>") == -1) {
			new AlertDialog.Builder(this.controller).setIcon(
					R.drawable.dial_info_icon).setTitle(
					this.controller.getString(R.string.error_save_order))
					.setMessage(R.string.error_generate_pnr).setPositiveButton(
							R.string.phone_call2, new CallPhoneClickListener(this))
					.setNegativeButton(R.string.cancel,
							new DismissAlertListener(this)).create().show();
		} else {
			new AlertDialog.Builder(this.controller).setIcon(
					R.drawable.dial_info_icon).setTitle(
					this.controller.getString(R.string.result_tip)).setMessage(
					new StringBuilder()
							.append(this.controller.getString(R.string.service_tip))
							.append(
									this.controller
											.getString(R.string.info_order_tip))
							.append(this.controller.orderId).toString())
					.setPositiveButton(R.string.ok,
							new GlobalOrderDialogListener(this)).create().show();
		}
	}
}
