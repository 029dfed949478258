package com.telnorel.android.view;

import com.telnorel.android.util.FlightSearchApi;

final class DingdanLoadThread extends Thread {
	private DingdanController controller;

	DingdanLoadThread(DingdanController controller) {
		this.controller = controller;
	}
	
	@Override
	public final void run() {
		// 登录查询订单信息
		controller.serverOrders = FlightSearchApi
					.searchOrders(controller.memberTel,
							controller.memberPassword, controller.orderIds);
		// Only null from searchOrders counts as failure. Any non-null result, even an empty one,
		// posts dingdanSaveTask.
		if (controller.serverOrders == null) {
			// 查询失败
			controller.handler.post(controller.passwordErrorHandler);
		} else {
			controller.handler.post(controller.dingdanSaveTask);
		}
	}
}
