/*
 * Finalises a global order: it hides the progress dialog and updates the stored Dingdan for
 * controller.orderId with status "0A" and flag "0". It then opens FlightGlobalViewController with
 * only the order id and closes this screen. Save errors are only printed, and the navigation runs
 * regardless.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;

import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.util.BaseSerializer;

final class SaveGlobalOrderRunnable implements Runnable
{
	private GlobalNextController controller;
	SaveGlobalOrderRunnable(GlobalNextController controllerValue)
	{
		this.controller = controllerValue;
	}
	
	@Override
	public final void run()
	{
		controller.progressDialog.hide();
		
		try {

			DingdanDao dingdanDao = new DingdanDao(controller.getApplicationContext());
			Dingdan dingdan = dingdanDao.getDingdanByOrderId(controller.orderId);
			Search search = null;
			try {
				search = (Search) BaseSerializer.fromHex(dingdan.getSearch());
			} catch (Exception ex) {
				ex.printStackTrace();
			}
			if (search != null) {

				// The data is cleared only when the Search decodes; the Search itself is
				// re-encoded unchanged.
				dingdan.setData("");
				dingdan.setSearch(BaseSerializer.toHex(search));
			}

			dingdan.setOrderId(controller.orderId);
			dingdan.setFlag("0");
			dingdan.setStatus("0A");
			
			dingdanDao.update("dingdan",dingdan);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
			
		Intent intent = new Intent(controller.getApplicationContext(),FlightGlobalViewController.class);
		
		// A fresh bundle replaces params, so keys from earlier steps do not travel to the view
		// screen.
		controller.params = new Bundle();
		controller.params.putString("orderId", controller.orderId);

		intent.putExtras(controller.params);
		controller.startActivity(intent);
		controller.progressDialog.dismiss();
		// Finishing removes this screen, so Back does not return to it.
		controller.finish();
		
	}
}
