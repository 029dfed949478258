/*
 * Builds the rows of a city picker list from the controller's items list of Domestic entries. An
 * entry whose id reads "-1" becomes a styled TextView section header that cannot be tapped. Any
 * other entry inflates the city-select row layout and shows a check icon when its city name
 * matches the "selectCityName" intent extra. Every count, item and row lookup reads
 * controller.items directly, so the adapter keeps no copy and a change to that list shows on the
 * next redraw.
 */
package com.telnorel.android.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.Domestic;

final class CityDomesticAdapter extends BaseAdapter {
	/**
	 * Supplies the items list, resources, layout inflater, intent and itemHeight used to build
	 * each row.
	 */
	private CityDomesticController controller;
	
	CityDomesticAdapter(CityDomesticController controller) {
		super();
		this.controller = controller;
	}

	@Override
	public final int getCount() {
		return this.controller.items.size();
	}

	@Override
	public final Object getItem(int position) {
		return this.controller.items.get(position);
	}

	@Override
	public final long getItemId(int position) {
		// The row id is just the position, so ids shift whenever items are inserted or removed.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is not reused, so each call builds a fresh view.
		View view = null;
		// an id of "-1" marks a section header row
		if ("-1".equals(((Domestic) this.controller.items.get(position)).getId().toString())) {
			// getDimension returns pixels as a float, and the casts below truncate them to whole
			// pixels.
			float padding_top = this.controller.getResources().getDimension(R.dimen.city_search_acronym_top);
			float padding_left = this.controller.getResources().getDimension(R.dimen.city_search_acronym_left);
			float heightPixel = this.controller.getResources().getDimension(R.dimen.city_search_acronym_height);
			view = new TextView(this.controller);
			((TextView) view).setTextAppearance(this.controller, R.style.text_16_white_b);
			((TextView) view).setPadding((int) padding_left, (int) padding_top, 0, 0);

			((TextView) view).setBackgroundResource(R.drawable.hot_city_bg);
			((TextView) view).setGravity(Gravity.CENTER_VERTICAL);
			((TextView) view).setHeight((int) heightPixel);
			((TextView) view).setText(((Domestic) this.controller.items.get(position)).getCityName());
			((TextView) view).setTextColor(this.controller.getResources().getColor(R.color.color_5f));
		} else {
			// The row is inflated with no parent, and its height is set by hand below from
			// controller.itemHeight.
			view = this.controller.getLayoutInflater().inflate(R.layout.i_city_select_item, null);
			ImageView selectedIcon = (ImageView) view.findViewById(R.id.selected_item);
			TextView lineName = (TextView) view.findViewById(R.id.city_info);
			lineName.setTextAppearance(this.controller, R.style.text_16_black);
			view.setBackgroundResource(R.drawable.list_color_bg_state);

			lineName.setPadding(10, 0, 0, 0);
			lineName.setHeight(this.controller.itemHeight);
			// The check icon is set only when this extra equals the row's city name; otherwise the
			// layout's own image stays.
			String tmpName = this.controller.getIntent().getStringExtra("selectCityName");
			if (tmpName != null && tmpName != "" && tmpName.equals(((Domestic) this.controller.items.get(position)).getCityName())) {
				selectedIcon.setImageDrawable(this.controller.getResources().getDrawable(R.drawable.city_icon_select));
			}
			lineName.setGravity(Gravity.CENTER_VERTICAL);
			lineName.setText(((Domestic) this.controller.items.get(position)).getCityName());
		}
		return view;
	}

	@Override
	public final boolean isEnabled(int position) {
		// Header rows report disabled, so taps on them are ignored. The test calls
		// getId().toString(), so every entry needs a non-null id.
		return !	("-1".equals(((Domestic) this.controller.items.get(position)).getId().toString()));
	}
}
