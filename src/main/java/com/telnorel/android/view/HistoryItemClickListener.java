/*
 * Handles a tap on a search history entry in one of two ways. When the screen has the
 * international or domestic ticket button, the entry's from and to codes and names, plus the
 * ticket and trip type, go back to the caller as an OK result. Otherwise DomesticController or
 * GlobalController is started, chosen by ticketType, with the same extras. The history screen
 * finishes in both cases.
 */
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

		Button button = (Button) controller.findViewById(R.id.btn_international);
		Button btnDomestic = (Button) controller.findViewById(R.id.btn_domestic);
		// With the ticket type buttons present the history was opened for a result
		if ((button != null) || (btnDomestic != null)) {
			Intent returnIntent = new Intent();
			// position indexes historyItems directly, so the list shown must keep the same order
			// as historyItems.
			History history = controller.historyItems.get(position);
			returnIntent.putExtra("fromCode", history.getFromCode());
			returnIntent.putExtra("fromName", history.getFromName());
			returnIntent.putExtra("toCode", history.getToCode());
			returnIntent.putExtra("toName", history.getToName());
			// Both types go back as Strings, so the receiver has to read them with getStringExtra.
			returnIntent.putExtra("ticketType", String
					.valueOf(controller.ticketType));
			returnIntent.putExtra("tripType", String
					.valueOf(controller.tripType));
			controller.setResult(Activity.RESULT_OK, returnIntent);
			controller.finish();
			return;
		}

		Intent triggerIntent = null;
		if (controller.ticketType == 1) {
			triggerIntent = new Intent(controller,
					DomesticController.class);
		} else if (controller.ticketType == 2) {
			triggerIntent = new Intent(controller,
					GlobalController.class);
		}

		History history = controller.historyItems.get(position);

		// This int is replaced by the String put under the same key below, so the started screen
		// sees ticketType as a String.
		triggerIntent.putExtra("ticketType", controller.ticketType);
		triggerIntent.putExtra("fromCode", history.getFromCode());
		triggerIntent.putExtra("fromName", history.getFromName());
		triggerIntent.putExtra("toCode", history.getToCode());
		triggerIntent.putExtra("toName", history.getToName());
		triggerIntent.putExtra("ticketType", String.valueOf(controller.ticketType));
		triggerIntent.putExtra("tripType", String
				.valueOf(controller.tripType));
		controller.startActivity(triggerIntent);
		// Because the history screen finishes after starting the search screen, pressing Back from
		// that screen does not return to it.
		controller.finish();

	}
}
