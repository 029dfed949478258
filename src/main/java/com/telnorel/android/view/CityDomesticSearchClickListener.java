/*
 * Looks up a domestic city by the exact text in the controller's search field. When a match is
 * found, its name, code and id go back to the calling activity as an OK result and the screen
 * closes. Otherwise a long toast says the city was not found.
 */
package com.telnorel.android.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.DomesticDao;
import com.telnorel.android.db.pojo.Domestic;

/**
 * 国内城市搜索按钮单击事件处理器
 */
final class CityDomesticSearchClickListener implements View.OnClickListener
{
	private CityDomesticController controller;

	CityDomesticSearchClickListener(CityDomesticController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onClick(View view)
	{
		DomesticDao dbhelper = new DomesticDao(controller.getApplicationContext());
		Domestic domestic = dbhelper.getDomesticByName("" + controller.searchInput.getText().toString());

		if (domestic != null)
		{
			// 返回所选城市
			Intent intent = new Intent();
			intent.putExtra("cityName", domestic.getCityName());
			intent.putExtra("cityCode", domestic.getCityCode());
			intent.putExtra("id", domestic.getId());
			// The result has to be set before finish() so that the caller receives these extras.
			controller.setResult(Activity.RESULT_OK, intent);
			controller.finish();
		}
		else
		{
			Toast.makeText(controller.getApplicationContext(), controller.getString(R.string.error_city_notfound),
				Toast.LENGTH_LONG).show();
		}
	}
}
