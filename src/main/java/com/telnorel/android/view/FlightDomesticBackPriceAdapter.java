/*
 * Lists the other cabin prices for the return flight. It reads controller.backResults and sizes
 * controller.backOtherPriceList to fit every row, because the list is not meant to scroll on its
 * own. Each row shows the price in RMB and a cabin label. It shows a discount only when a usable
 * reference price in yClassPrice is higher than the row's price.
 */
package com.telnorel.android.view;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.util.TicketStatusUtil;

import java.util.ArrayList;

/**
 * 其他舱位价格列表数据适配器
 */
final class FlightDomesticBackPriceAdapter extends BaseAdapter
{
	private FlightDomesticViewController controller;

	/**
	 * Sizes the list to one priceRowHeight per row plus one extra. For example, 3 rows at a
	 * priceRowHeight of 40 px gives 160 px.
	 */
	FlightDomesticBackPriceAdapter(FlightDomesticViewController controller)
	{
		super();
		this.controller = controller;
		// 列表为空时初始化
		if (controller.backResults == null)
		{
			// getCount runs in the next statement, so backResults has to be non-null before the
			// height is computed.
			controller.backResults = new ArrayList<FlightDomestic>();
		}

		// The height is set only once, here, so rows added to backResults later do not resize the
		// list.
		controller.backOtherPriceList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, controller.priceRowHeight * getCount() + controller.priceRowHeight));
	}

	@Override
	public final int getCount()
	{
		return controller.backResults.size();
	}

	@Override
	public final Object getItem(int position)
	{
		return controller.backResults.get(position);
	}

	@Override
	public final long getItemId(int id)
	{
		// The id is the position itself, since the rows have no ids of their own.
		return id;
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent)
	{
		FlightDomestic flight = controller.backResults.get(position);

		// A new row view is inflated on every call and convertView is ignored, so no row view is
		// reused.
		View itemView = controller.getLayoutInflater().inflate(R.layout.i_other_price_list_item, null);

		TextView clause = (TextView) itemView.findViewById(R.id.clause);
		TextView price = (TextView) itemView.findViewById(R.id.price);
		TextView discount = (TextView) itemView.findViewById(R.id.discount);
		TextView hatch = (TextView) itemView.findViewById(R.id.hatch);

		// The clause text is always cleared to empty.
		clause.setText("");
		price.setText(controller.getString(R.string.RMB) + flight.getClassPrice());
		// 格式化舱位
		hatch.setText(TicketStatusUtil.ticketTypeLabel(flight.getClassCode()));

		// 价格低于参考价时显示折扣
		if (controller.yClassPrice != null && !controller.yClassPrice.equals("") && !controller.yClassPrice.equals("-1")
				&& Float.parseFloat(controller.yClassPrice) > Float.parseFloat(flight.getClassPrice()))
		{
			// Discount is price / yClassPrice × 10, cut to its first 3 characters. For example, 680 / 1000
			// × 10 gives "6.8", and 4.55 becomes "4.5" because it is truncated, not rounded.
			String value = "" + Float.parseFloat(flight.getClassPrice()) / Float.parseFloat(controller.yClassPrice) * 10;
			discount.setText(Html.fromHtml("<u>" + (value.length() > 3 ? value.substring(0, 3) : value)
					+ controller.getString(R.string.info_discount) + "</u>"));
		}
		else
		{
			// The single space fills the discount cell with blank text when no discount is shown.
			discount.setText(Html.fromHtml(" "));
		}

		return itemView;
	}
}
