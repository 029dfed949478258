/*
 * Validates a search form before running it. Departure and arrival codes must both be set and must
 * differ. A departure date may not be before today, and a return date may not be before departure.
 * The route is saved to search history once per ticketType, and when the network is up the search
 * parameters are copied into controller.params and onDataReady runs. Each failed check shows a
 * long toast and stops the search.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.HistoryDao;
import com.telnorel.android.db.pojo.History;
import com.telnorel.android.util.DateUtil;

import java.util.Date;
import java.util.List;

final class SearchClickListener implements View.OnClickListener {
	
	private BaseSearchController controller;
	
	SearchClickListener(BaseSearchController baseSearchController) {
		this.controller = baseSearchController;
	}
	
	@Override
	public final void onClick(View view) {
		// The checks run in order and only the first failure is reported. fromCode and toCode must
		// be non-null, because equals is called on them directly.
		if (this.controller.fromCode.equals("")) {
			Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.error_no_departcity), Toast.LENGTH_LONG).show();
		} else if (this.controller.toCode.equals("")) {
			Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.error_no_arrivecity), Toast.LENGTH_LONG).show();
		} else if (this.controller.fromCode.equals(this.controller.toCode)) {
			Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.error_departcity_equals_arrivecity), Toast.LENGTH_LONG).show();
		} else {
			// Both dates are parsed as yyyy-MM-dd, so the comparison is by calendar day.
			if (this.controller.departDate != null && !this.controller.departDate.equals("")) {
				Date fromDate = DateUtil.parseDate(this.controller.departDate, "yyyy-MM-dd");
				Date currentDate = DateUtil.parseCurrentDate("yyyy-MM-dd");
				// A departure of 2000-01-01 lies before any current day, so it is rejected; today
				// itself passes.
				if (fromDate.getTime() < currentDate.getTime()) {
					Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.error_pre_day), Toast.LENGTH_LONG).show();
					return;
				}
			}
			// This runs only when both dates are present. Equal dates pass, while a return one day
			// before departure fails.
			if (this.controller.departDate != null && this.controller.returnDate != null
					&& !this.controller.departDate.equals("") && !this.controller.returnDate.equals("")) {
				Date fromDate = DateUtil.parseDate(this.controller.departDate, "yyyy-MM-dd");
				Date toDate = DateUtil.parseDate(this.controller.returnDate, "yyyy-MM-dd");
				if (fromDate.getTime() > toDate.getTime()) {
					Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.error_pre_day_2), Toast.LENGTH_LONG).show();
					return;
				}
			}
			// getHistories is asked for at most one row matching ticketType and the route. A new
			// History row is inserted only when none comes back, so repeat searches add no
			// duplicates.
			if (!this.controller.fromCode.equals("") && !this.controller.toCode.equals("")) {
				HistoryDao dao = new HistoryDao(this.controller.getApplicationContext());
				List<History> list = dao.getHistories(this.controller.ticketType, this.controller.fromCode,
						this.controller.toCode, 1);
				if (list.size() <= 0) {
					History history = new History();
					history.setFromCode(this.controller.fromCode);
					history.setFromName(this.controller.fromName);
					history.setTicketType(this.controller.ticketType+"");
					history.setToCode(this.controller.toCode);
					history.setToName(this.controller.toName);
					dao.insert("history", history);
				}
			}
			// params must already exist on the controller, because the values are added to it
			// rather than to a new bundle.
			if (this.controller.isNetworkAvailable()) {
				this.controller.params.putInt("ticketType", this.controller.ticketType);
				this.controller.params.putInt("tripType", this.controller.tripType);
				this.controller.params.putString("fromCode", this.controller.fromCode);
				this.controller.params.putString("fromName", this.controller.fromName);
				this.controller.params.putString("toCode", this.controller.toCode);
				this.controller.params.putString("toName", this.controller.toName);
				this.controller.params.putString("fromDate", this.controller.departDate);
				this.controller.params.putString("toDate", this.controller.returnDate);
				this.controller.onDataReady();
			} else {
				Toast.makeText(this.controller.getApplicationContext(), this.controller.getString(R.string.info_network_exceptional),
						Toast.LENGTH_LONG).show();
			}
		}
	}
}
