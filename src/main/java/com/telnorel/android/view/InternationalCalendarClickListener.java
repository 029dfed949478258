/*
 * Opens CalendarController for a result on each tap, preselecting the controller's return date;
 * unlike CalendarClickListener it checks no trip type or phase.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;

/**
 * 
 * @class InternationalCalendarClickListener
 * @package com.telnorel.android.view
 * @description
 * 		日历点击事件
 * 
 * @method void onClick(View arg0)
 */

final class InternationalCalendarClickListener implements View.OnClickListener
{
	// 私有属性
	private FlightInternationalListBackController controller;
	
	/**
	 * 默认构建器
	 */
	InternationalCalendarClickListener(FlightInternationalListBackController c)
	{
		controller = c;
	}

	/**
	 * 点击事件处理方法
	 */
	public final void onClick(View arg0) 
	{
		// 日历
		Intent intent = new Intent(controller.getApplicationContext(), CalendarController.class);
		intent.putExtra("selectDate", controller.returnDate);
		// The result arrives in the controller's onActivityResult under request code 48.
		controller.startActivityForResult(intent, 48);
	}

}
