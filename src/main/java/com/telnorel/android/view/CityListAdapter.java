/*
 * Shows the controller's items list, where entries whose id reads "-1" are drawn as styled header
 * labels built in code and every other entry is an inflated row with its fly-from name. The row
 * whose name equals the "selectCityName" intent extra gets a check icon, and isEnabled keeps
 * headers from being tapped. All data is read from the controller on each call, so changes to its
 * items appear once notifyDataSetChanged is called.
 */
package com.telnorel.android.view;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.Line;

final class CityListAdapter extends BaseAdapter {

	private CityInternationalFromController controller;

	CityListAdapter(final CityInternationalFromController theController) {
		this.controller = theController;
	}

	@Override
	public final int getCount() {
		// The count comes straight from the controller's items, so it includes the header entries
		// as well as the city rows.
		return controller.items.size();
	}

	@Override
	public final Object getItem(final int position) {
		return controller.items.get(position);
	}

	@Override
	public final long getItemId(final int position) {
		// The position doubles as the id, so ids stay the same only while the order of items does
		// not change.
		return position;
	}

	@Override
	public final View getView(final int position, final View convertView,
			final ViewGroup parentView) {
		// A new view is built on every call and convertView is never reused, so a header label is
		// never recycled into a city row or the other way round.
		View view = null;
		TextView textView;

		// Entries with id "-1" are section headers
		if ("-1"
				.equals(controller.items.get(position).getId()
						.toString())) {
			float paddingTop = controller
					.getResources().getDimension(
							R.dimen.city_search_acronym_top);
			float paddingLeft = controller
					.getResources().getDimension(
							R.dimen.city_search_acronym_left);
			float headHeight = controller
					.getResources().getDimension(
							R.dimen.city_search_acronym_height);
			textView = new TextView(
					controller);
			textView.setTextAppearance(controller,
					R.style.text_16_white_b);
			// Dimensions come back as pixel floats and the casts drop the fraction, e.g. 12.75
			// becomes 12.
			textView.setPadding((int) paddingLeft, (int) paddingTop, 0, 0);
			textView.setBackgroundResource(R.drawable.hot_city_bg);
			textView.setGravity(Gravity.CENTER_VERTICAL);
			textView.setHeight((int) headHeight);
			textView
					.setText(controller.items.get(position)
							.getFlyFromName());
			textView.setTextColor(controller.getResources().getColor(
					R.color.color_5f));
			view = textView;
		} else {
			String selectCityName;
			LayoutInflater inflater = controller
					.getLayoutInflater();
			view = inflater.inflate(R.layout.i_city_select_item, null);
			ImageView ivSelected = (ImageView) view
					.findViewById(R.id.selected_item);
			TextView twCityInfo = (TextView) view
					.findViewById(R.id.city_info);

			twCityInfo.setTextAppearance(controller,
					R.style.text_16_black);
			view.setBackgroundResource(R.drawable.list_color_bg_state);
			twCityInfo.setPadding(10, 0, 0, 0);

			twCityInfo.setHeight(controller.itemHeight);
			// The check icon goes only on a row whose fly-from name equals this extra exactly; a
			// missing extra marks no row.
			selectCityName = controller.getIntent().getStringExtra(
					"selectCityName");

			if ((selectCityName != null) && (selectCityName != "")
					&& (selectCityName.equals(controller.items.get(position)
							.getFlyFromName()))) {
				ivSelected.setImageDrawable(controller.getResources()
						.getDrawable(R.drawable.city_icon_select));
			}

			twCityInfo.setGravity(Gravity.CENTER_VERTICAL);
			twCityInfo.setText(controller.items.get(position).getFlyFromName());
		}

		return view;
	}

	@Override
	public final boolean isEnabled(final int position) {
		// Header entries cannot be clicked or selected; this is the same "-1" test that getView
		// uses to pick the header layout.
		return !"-1".equals(controller.items.get(position).getId()
				.toString());

	}

}
