package com.telnorel.android.view;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

/**
 * 
 * @class OrderDialogClickListener
 * @package com.telnorel.android.view
 * @description
 * 		单击确定关闭对话框并打开订单页面
 * @method void onClick(DialogInterface dialog, int which) 
 *
 */

final class OrderDialogClickListener implements DialogInterface.OnClickListener
{
	private FlightDomesticOrderSaveTask holder;
	
	OrderDialogClickListener(FlightDomesticOrderSaveTask f)
	{
		holder = f;
	}
	
	/**
	 * Order of steps: close this dialog, open the view page, dismiss progressDialog, then finish
	 * this page so back does not return to it.
	 */
	public final void onClick(DialogInterface dialog, int which)
	{
		// 关闭对话框
		dialog.dismiss();
		
		// 创建跳转Intent
		final Intent intent = new Intent(holder.controller.getApplicationContext(), FlightDomesticViewController.class);
		
		// 准备数据
		holder.controller.params = new Bundle();
		// params is replaced here, so the view page receives only orderId.
		holder.controller.params.putString("orderId", holder.controller.orderId);
		
		// 赋值
		intent.putExtras(holder.controller.params);
		
		// 打开新的页面
		holder.controller.startActivity(intent);
		
		// 结束等待对话框
		holder.controller.progressDialog.dismiss();
		
		// 结束当前页面
		holder.controller.finish();
	}
}
