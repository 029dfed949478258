/*
 * Flips the return-list sort between modes 1 and 2 on each tap, re-sorts the controller's ticket
 * list and refreshes its adapter.
 */
package com.telnorel.android.view;

import android.view.View;

import com.telnorel.android.R;
import com.telnorel.android.util.FlightSearchApi;

/**
 * 
 * @class ToggleSortClickListener
 * @package com.telnorel.android.view
 * @description
 * 		切换排序点击事件
 * 
 * @method void onClick(View arg0)
 */

final class ToggleSortClickListener implements View.OnClickListener
{
	// 私有属性
	private FlightInternationalListBackController controller;
	
	/**
	 * 默认构建器
	 */
	ToggleSortClickListener(FlightInternationalListBackController c)
	{
		controller = c;
	}

	/**
	 * 点击事件处理方法
	 */
	public final void onClick(View arg0) 
	{
		// Any sortMode other than 1, such as 0, becomes 1; the pressed background marks mode 1 and
		// the plain one marks mode 2.
		if(controller.sortMode == 1)
		{
			controller.sortTimeButton.setBackgroundResource(R.drawable.btn_bg_r);
			controller.sortMode = 2;
		}
		else
		{
			controller.sortTimeButton.setBackgroundResource(R.drawable.btn_bg_r_down);
			controller.sortMode = 1;
		}
		
		// 排序
		controller.ticketList = FlightSearchApi.sortFlightInternational(controller.ticketList, controller.sortMode);
		
		// 更新列表
		controller.ticketAdapter.notifyDataSetChanged();
	}

}
