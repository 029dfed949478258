/*
 * Builds the rows of a destination city list from the controller's items list of Line entries,
 * labelling each row with its fly-to name. An entry whose id reads "-1" becomes a styled TextView
 * section header that cannot be tapped. Any other entry inflates the city-select row layout and
 * shows a check icon when its fly-to name matches the "selectCityName" intent extra. All lookups
 * read controller.items directly, so changes to that list appear on the next redraw.
 */
package com.telnorel.android.view;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.Line;

final class CityInternationalToAdapter extends BaseAdapter {
	/**
	 * Supplies the items list, resources, layout inflater, intent and itemHeight used for each
	 * row.
	 */
	private CityInternationalToController controller;
	
	CityInternationalToAdapter(CityInternationalToController controller) {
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
		// Ids equal positions, so they change whenever the list is reordered.
		return position;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// convertView is ignored, so a new view is created for every row request.
		View view = null;
		// an id of "-1" marks a section header row
		if ("-1".equals(((Line) this.controller.items.get(position)).getId()
				.toString())) {
			// These dimensions come back as float pixels and are truncated to int below.
			float padding_top = this.controller.getResources().getDimension(R.dimen.city_search_acronym_top);
			float padding_left = this.controller.getResources().getDimension(R.dimen.city_search_acronym_left);
			float heightPixel = this.controller.getResources().getDimension(R.dimen.city_search_acronym_height);
			view = new TextView(this.controller);
			((TextView) view).setTextAppearance(this.controller, R.style.text_16_white_b);
			((TextView) view).setPadding((int) padding_left, (int) padding_top, 0, 0);

			((TextView) view).setBackgroundResource(R.drawable.hot_city_bg);
			((TextView) view).setGravity(Gravity.CENTER_VERTICAL);
			((TextView) view).setHeight((int) heightPixel);
			((TextView) view).setText(((Line) this.controller.items.get(position)).getFlyToName());
			((TextView) view).setTextColor(this.controller.getResources().getColor(R.color.color_5f));
		} else {
			// The row is inflated without a parent, and its height comes from
			// controller.itemHeight rather than the layout.
			view = this.controller.getLayoutInflater().inflate(R.layout.i_city_select_item, null);
			ImageView selectedIcon = (ImageView) view.findViewById(R.id.selected_item);
			TextView lineName = (TextView) view.findViewById(R.id.city_info);
			lineName.setTextAppearance(this.controller, R.style.text_16_black);
			view.setBackgroundResource(R.drawable.list_color_bg_state);
			lineName.setPadding(10, 0, 0, 0);
			lineName.setHeight(this.controller.itemHeight);
			String tmpName = this.controller.getIntent()
					.getStringExtra("selectCityName");
			// The check icon appears only when the intent extra equals this row's fly-to name.
			if (tmpName != null
					&& tmpName != ""
					&& tmpName.equals(((Line) this.controller.items.get(position))
							.getFlyToName())) {
				selectedIcon.setImageDrawable(this.controller.getResources()
						.getDrawable(R.drawable.city_icon_select));
			}
			lineName.setGravity(Gravity.CENTER_VERTICAL);
			lineName.setText(((Line) this.controller.items.get(position)).getFlyToName());
		}
		return view;
	}

	@Override
	public final boolean isEnabled(int position) {
		// Header rows report disabled, so tapping them does nothing; getId() must not be null.
		return !("-1".equals(((Line) this.controller.items.get(position)).getId()
				.toString()));
	}
}
