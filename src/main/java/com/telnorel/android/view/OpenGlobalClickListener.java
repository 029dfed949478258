package com.telnorel.android.view;

import android.content.Intent;
import android.view.View;

/**
 * 
 * @class OpenGlobalClickListener
 * @package com.telnorel.android.view
 * @description
 * 		导航按钮单击事件
 * @method void onClick(View v) // OVERRIDE方法
 */

final class OpenGlobalClickListener implements View.OnClickListener
{
	private IndexController controller;
	
	/*
	 * 默认构建器
	 */
	OpenGlobalClickListener(IndexController c)
	{
		controller = c;
	}

	/**
	 * 单击事件处理方法
	 */
	public final void onClick(View v) 
	{
		// The index page finishes after starting GlobalController, so pressing back there does not
		// return to it.
		Intent intent = new Intent(controller, GlobalController.class);
		controller.startActivity(intent);
		controller.finish();
	}
}
