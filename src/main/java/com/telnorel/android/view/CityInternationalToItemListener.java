/*
 * Handles a tap on a destination row by returning the chosen line's destination name, destination
 * code and id to the calling screen as a RESULT_OK intent, then closing this screen.
 */
package com.telnorel.android.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telnorel.android.db.pojo.Line;

final class CityInternationalToItemListener implements AdapterView.OnItemClickListener {

	private CityInternationalToController controller;

	CityInternationalToItemListener(CityInternationalToController controller) {
		this.controller = controller;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view,
			int position, long id) {
		Intent intent = new Intent();
		// position indexes controller.items directly, so the list must show items in the same
		// order as that list; each entry is cast to Line.
		Line line = (Line) controller.items.get(position);
		
		 intent.putExtra("cityName", line.getFlyToName());
		 intent.putExtra("cityCode", line.getFlyTo());
		 intent.putExtra("id", line.getId());
		

	    // The result is set before finish so the caller receives it in its onActivityResult.
	    controller.setResult(Activity.RESULT_OK, intent);
	    controller.finish();
	}
	
}
