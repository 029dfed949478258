/*
 * Handles taps on the four search-form rows of BaseController: rows 0 and 1 open a city picker,
 * and rows 2 and 3 open CalendarController, each for a result. Before each launch, the row's
 * textRight label is stored as currentView and the row number as pickIndex on the controller. The
 * label's current text goes along with the request, and the international button's text color
 * decides which city picker opens.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.telnorel.android.R;

final class BaseFieldItemClickListener implements AdapterView.OnItemClickListener {

	private BaseController controller;

	BaseFieldItemClickListener(BaseController controller) {
		this.controller = controller;
	}

	public final void onItemClick(AdapterView<?> adapterView, View view,
			int itemIndex, long id) {
		// This lookup runs on every tap, even for positions above 3, which fall through all four
		// checks and do nothing.
		Button internationalButton = (Button) this.controller
				.findViewById(R.id.btn_international);
		if (itemIndex == 0) {
			// Row 0 launches the From picker. pickIndex and currentView are set before the launch
			// because every row uses the same request code 48, so these fields are what differ
			// between rows.
			this.controller.pickIndex = 0;
			// A white international button selects the international city lists, and any
			// other color selects the domestic list.
			if (internationalButton.getCurrentTextColor() == Color.WHITE) {
				TextView label = (TextView) view.findViewById(R.id.textRight);
				this.controller.currentView = label;
				Intent cityIntent = new Intent(this.controller
						.getApplicationContext(),
						CityInternationalFromController.class);
				// The label text is sent as selectCityName only when it differs from the
				// search_no_select placeholder string, so a row with nothing chosen sends no name.
				if (!label.getText().equals(
						this.controller.getResources().getString(
								R.string.search_no_select))) {
					cityIntent.putExtra("selectCityName", label.getText());
				}
				this.controller.startActivityForResult(cityIntent, 48);
			} else {
				TextView label = (TextView) view.findViewById(R.id.textRight);
				this.controller.currentView = label;
				Intent cityIntent = new Intent(this.controller
						.getApplicationContext(), CityDomesticController.class);
				if (!label.getText().equals(
						this.controller.getResources().getString(
								R.string.search_no_select))) {
					cityIntent.putExtra("selectCityName", label.getText());
				}
				this.controller.startActivityForResult(cityIntent, 48);
			}
		}
		// Row 1 opens the To picker. On the international side the controller's fromCode goes
		// along as cityCode, while the domestic side reuses CityDomesticController and sends no
		// code.
		if (itemIndex == 1) {
			this.controller.pickIndex = 1;
			if (internationalButton.getCurrentTextColor() == Color.WHITE) {
				TextView label = (TextView) view.findViewById(R.id.textRight);
				this.controller.currentView = label;
				Intent cityIntent = new Intent(this.controller
						.getApplicationContext(),
						CityInternationalToController.class);
				cityIntent.putExtra("cityCode", this.controller.fromCode);
				if (!label.getText().equals(
						this.controller.getResources().getString(
								R.string.search_no_select))) {
					cityIntent.putExtra("selectCityName", label.getText());
				}
				this.controller.startActivityForResult(cityIntent, 48);
			} else {
				TextView label = (TextView) view.findViewById(R.id.textRight);
				this.controller.currentView = label;
				Intent cityIntent = new Intent(this.controller
						.getApplicationContext(), CityDomesticController.class);
				if (!label.getText().equals(
						this.controller.getResources().getString(
								R.string.search_no_select))) {
					cityIntent.putExtra("selectCityName", label.getText());
				}
				this.controller.startActivityForResult(cityIntent, 48);
			}
		}
		// Rows 2 and 3 both open CalendarController and pass the label's text as selectDate. No
		// placeholder check is made here, so even the placeholder text is sent.
		if (itemIndex == 2) {
			this.controller.pickIndex = 2;
			TextView label = (TextView) view.findViewById(R.id.textRight);
			this.controller.currentView = label;
			Intent calendarIntent = new Intent(this.controller.getApplicationContext(),
					CalendarController.class);
			calendarIntent.putExtra("selectDate", label.getText());
			this.controller.startActivityForResult(calendarIntent, 48);
		}
		if (itemIndex == 3) {
			this.controller.pickIndex = 3;
			TextView label = (TextView) view.findViewById(R.id.textRight);
			this.controller.currentView = label;
			Intent calendarIntent = new Intent(this.controller.getApplicationContext(),
					CalendarController.class);
			calendarIntent.putExtra("selectDate", label.getText());
			this.controller.startActivityForResult(calendarIntent, 48);
		}
	}
}
