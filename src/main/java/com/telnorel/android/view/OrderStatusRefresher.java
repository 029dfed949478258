/*
 * Writes the server statuses held in controller.orderMap, keyed by order id, onto the matching
 * local dingdan rows, one UPDATE per order. It then reloads controller.localOrders from the DAO
 * and notifies the adapter. localOrders must be non-null when run starts.
 */
package com.telnorel.android.view;

import com.telnorel.android.db.pojo.Dingdan;

final class OrderStatusRefresher implements Runnable {
	private DingdanController controller;

	OrderStatusRefresher(DingdanController controller) {
		this.controller = controller;
	}

	// Doubles single quotes so the value can sit inside an SQL string literal
	private static String escapeSql(Object value) {
		return String.valueOf(value).replace("'", "''");
	}

	@Override
	public final void run() {
		for (Dingdan d : controller.localOrders) {
			// An order the server doesn't name keeps its status.
			if (controller.orderMap.get(d.getOrderId()) == null) {
				continue;
			}
			controller.dingdanDao.executeScript("UPDATE dingdan SET status='"
					+ escapeSql(controller.orderMap.get(d.getOrderId()))
					+ "' WHERE orderId = '" + escapeSql(d.getOrderId()) + "'");
		}

		// Reloading after all the updates makes the list show the new statuses.
		controller.localOrders = controller.dingdanDao.getDingdans("");
		
		// If the reload returns nothing, the adapter is not notified and keeps its previous
		// display.
		if (controller.localOrders != null
				&& controller.localOrders.size() > 0) {
			controller.dingdanAdapter.notifyDataSetChanged();
		}
	}
}
