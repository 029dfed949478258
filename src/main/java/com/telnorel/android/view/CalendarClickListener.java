/*
 * Opens CalendarController for a result, preselecting the date the current trip state lets the
 * user change: the departure date on a one-way trip, or the return date in the second phase of a
 * round trip.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;

/**
 * 
 * @class CalendarClickListener
 * @package com.telnorel.android.view
 * @description
 * 		日历点击事件
 * 
 * @method void onClick(View arg0)
 */

final class CalendarClickListener implements View.OnClickListener
{
	// 私有属性
	private FlightGlobalListGoController controller;
	
	/**
	 * 默认构建器
	 */
	CalendarClickListener(FlightGlobalListGoController c)
	{
		controller = c;
	}

	/**
	 * 点击事件处理方法
	 */
	public final void onClick(View arg0) 
	{
		if(controller.tripType == 1)
		{
			// 当前处于单程模式下,出发日期
			Intent intent = new Intent(controller.getApplicationContext(), CalendarController.class);
			intent.putExtra("selectDate", controller.departDate);
			controller.startActivityForResult(intent, 48);
		}
		else
		{
			// 当前处于往返模式,返回时间
			if(controller.tripMode == 2)
			{
				// 当前处于第二阶段
				Intent intent = new Intent(controller.getApplicationContext(), CalendarController.class);
				// A round trip outside phase 2 skips both branches, so the tap does nothing.
				intent.putExtra("selectDate", controller.returnDate);
				controller.startActivityForResult(intent, 48);
			}
		}
		
	}

}
