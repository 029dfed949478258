/*
 * Returns the tapped domestic city to the activity that started the picker. It puts cityName,
 * cityCode and id in the result, then closes the picker.
 */
package com.telnorel.android.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.telnorel.android.db.pojo.Domestic;

final class CityDomesticRowClickListener implements AdapterView.OnItemClickListener {

	private CityDomesticController controller = null;

	CityDomesticRowClickListener(CityDomesticController controller) {
		this.controller = controller;
	}

	@Override
	public final void onItemClick(AdapterView parent, View v, int position, long id) {
		Intent resultIntent = new Intent();
		// The position indexes controller.items directly, so items must be in the same order as
		// the adapter's rows.
		Domestic domestic = (Domestic) controller.items.get(position);
		resultIntent.putExtra("cityName", domestic.getCityName());
		resultIntent.putExtra("cityCode", domestic.getCityCode());
		resultIntent.putExtra("id", domestic.getId());
		// RESULT_OK plus these three extras is what the caller reads back from the picker.
		controller.setResult(Activity.RESULT_OK, resultIntent);
		controller.finish();
	}

}
