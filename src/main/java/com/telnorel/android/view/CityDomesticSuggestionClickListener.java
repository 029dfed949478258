/*
 * Returns a domestic city picked from the suggestion list. Suggestion rows carry only text, so the
 * English name is taken from the row text and matched against controller.items. The matching
 * entry's name, code and id are then returned like a normal row pick.
 */
package com.telnorel.android.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.telnorel.android.db.pojo.Domestic;

import java.util.List;

/**
 * 国内城市列表单击事件处理器
 */
final class CityDomesticSuggestionClickListener implements AdapterView.OnItemClickListener
{
	private CityDomesticController controller;

	CityDomesticSuggestionClickListener(CityDomesticController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The row view itself must be a TextView, because the cast is made on the view and not on
		// a child.
		String name = ((TextView) view).getText().toString();

		for (Domestic domestic : (List<Domestic>) controller.items)
		{
			// Row text is expected in the form "EName(...)"; only the part before the first "(" is
			// compared.
			if (name.substring(0, name.indexOf("(")).equals(domestic.getCityEName()))
			{
				// 返回所选城市
				Intent intent = new Intent();
				// Uses the same extras keys as CityDomesticRowClickListener, so the caller reads
				// both kinds of pick the same way.
				intent.putExtra("cityName", domestic.getCityName());
				intent.putExtra("cityCode", domestic.getCityCode());
				intent.putExtra("id", domestic.getId());
				controller.setResult(Activity.RESULT_OK, intent);
				controller.finish();
			}
		}
	}
}
