/*
 * Returns the tapped departure city for an international search. The result carries the Line's
 * departure name, code and id under the same keys the domestic pickers use.
 */
package com.telnorel.android.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telnorel.android.db.pojo.Line;

final class CityInternationalFromItemListener implements AdapterView.OnItemClickListener {

	private CityInternationalFromController controller;
	
	CityInternationalFromItemListener(CityInternationalFromController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void onItemClick(AdapterView<?> av, View view, int position, long row) {
		Intent intent = new Intent();
        // The position indexes controller.items directly, so the list must match the adapter's row
        // order.
        Line line = controller.items.get(position);
		// The departure side of Line, getFlyFromName and getFlyFrom, fills the cityName and
		// cityCode keys.
		intent.putExtra("cityName", line.getFlyFromName());
		intent.putExtra("cityCode", line.getFlyFrom());
		intent.putExtra("id", line.getId());
		controller.setResult(Activity.RESULT_OK, intent);
        controller.finish();
	}
}
