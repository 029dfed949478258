/*
 * Item click handler for the order screen's list: it holds the controller but does nothing when a
 * row is tapped.
 */
package com.telnorel.android.view;

import android.view.View;
import android.widget.AdapterView;

/**
 * 列表项单击事件处理器（不做任何处理）
 */
final class FlightDomesticOrderItemClickListener implements AdapterView.OnItemClickListener
{
	private FlightDomesticOrderController controller;

	FlightDomesticOrderItemClickListener(FlightDomesticOrderController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
	}
}
