package com.telnorel.android.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.History;

final class HistoryItemClickListener implements OnItemClickListener {

	private HistoryController controller;

	HistoryItemClickListener(final HistoryController theController) {
		this.controller = theController;
	}

	@Override
	public final void onItemClick(final AdapterView parent, final View view,
			final int position, final long id) {

		Button internationalButton = (Button) controller.findViewById(R.id.btn_international);
		Button domesticButton = (Button) controller.findViewById(R.id.btn_domestic);
		// With the ticket type buttons present the history was opened for a result
		if ((internationalButton != null) || (domesticButton != null)) {
			Intent returnIntent = new Intent();
			History history = controller.historyItems.get(position);
			returnIntent.putExtra("fromCode", history.getFromCode());
			returnIntent.putExtra("fromName", history.getFromName());
			returnIntent.putExtra("toCode", history.getToCode());
			returnIntent.putExtra("toName", history.getToName());
			returnIntent.putExtra("ticketType", String
					.valueOf(controller.ticketType));
			returnIntent.putExtra("tripType", String
					.valueOf(controller.tripType));
			controller.setResult(Activity.RESULT_OK, returnIntent);
			controller.finish();
			return;
		}

		Intent searchIntent = null;
		if (controller.ticketType == 1) {
			searchIntent = new Intent(controller,
					DomesticController.class);
		} else if (controller.ticketType == 2) {
			searchIntent = new Intent(controller,
					GlobalController.class);
		}

		History history = controller.historyItems.get(position);

		searchIntent.putExtra("ticketType", controller.ticketType);
		searchIntent.putExtra("fromCode", history.getFromCode());
		searchIntent.putExtra("fromName", history.getFromName());
		searchIntent.putExtra("toCode", history.getToCode());
		searchIntent.putExtra("toName", history.getToName());
		searchIntent.putExtra("ticketType", String.valueOf(controller.ticketType));
		searchIntent.putExtra("tripType", String
				.valueOf(controller.tripType));
		controller.startActivity(searchIntent);
		controller.finish();

	}
}
