/*
 * Runs after a domestic order submission to record the result locally and tell the user. It hides
 * the progress dialog, takes the PNR out of submitResponse and loads the stored order by orderId.
 * It then refreshes the order's hex-serialized Search with passenger details, PNR and price, and
 * writes the order back with flag "0". Finally it shows either an error dialog with a call option
 * or a confirmation that includes the order id.
 */
package com.telnorel.android.view;

import android.app.AlertDialog;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.util.BaseSerializer;
import com.telnorel.android.util.StringExtractor;

/**
 * 保存订单
 */
final class FlightDomesticOrderSaveTask implements Runnable
{
	final FlightDomesticOrderController controller;

	FlightDomesticOrderSaveTask(FlightDomesticOrderController controller)
	{
		this.controller = controller;
	}

	@Override
	public final void run()
	{
		controller.progressDialog.hide();

		// 从返回结果中提取PNR
		controller.pnr = new StringExtractor().extractBetween(controller.submitResponse, "<PNR>", "</PNR>");

		// Any exception while loading or saving the order is only printed, and the result dialog
		// below is still shown.
		try
		{
			DingdanDao dingdanDao = new DingdanDao(controller.getApplicationContext());
			Dingdan dingdan = dingdanDao.getDingdanByOrderId(controller.orderId);

			Search search = null;
			// A Search that cannot be deserialized is dropped, so only the order's own columns are
			// updated.
			try
			{
				search = (Search) BaseSerializer.fromHex(dingdan.getSearch());
			}
			catch (Exception se)
			{
				se.printStackTrace();
				search = null;
			}

			if (search != null)
			{
				// A null or empty PNR keeps whatever PNR the stored Search already had.
				if (controller.pnr != null && !controller.pnr.equals(""))
				{
					search.setPNR(controller.pnr);
				}
				search.setPassengerName(controller.passengerNames);
				search.setPassengerBirthDay(controller.passengerBirthdays);
				// The count is stored as its decimal string, so 3 passengers become "3".
				search.setPassengerNumber((controller.passengerCount) + "");
				search.setPassengerCardNo(controller.passengerCardNos);
				search.setPrice(controller.totalPrice);

				dingdan.setSearch(BaseSerializer.toHex(search));
			}

			// The same rule applies to the order row: an empty PNR leaves its stored PNR
			// unchanged.
			if (controller.pnr != null && !controller.pnr.equals(""))
			{
				dingdan.setPnr(controller.pnr);
			}
			dingdan.setPrice(controller.totalPrice);
			dingdan.setData(controller.passengerPriceXml);
			dingdan.setOrderId(controller.orderId);
			dingdan.setFlag("0");
			dingdanDao.update("dingdan", dingdan);
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}

		// Success is judged only by whether the raw response contains "<orderId>", not by whether
		// a PNR was extracted above.
		if (controller.submitResponse.indexOf("<orderId>") == -1)
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(controller).setIcon(R.drawable.dial_info_icon);
			builder.setTitle(controller.getString(R.string.error_save_order));
			builder.setMessage(R.string.error_generate_pnr);

			builder.setPositiveButton(R.string.phone_call2, new FlightDomesticOrderDialClickListener(this));
			builder.setNegativeButton(R.string.cancel, new DismissDialogListener(this));
			builder.create().show();
		}
		else
		{
			AlertDialog.Builder builder = new AlertDialog.Builder(controller).setIcon(R.drawable.dial_info_icon);
			builder.setTitle(controller.getString(R.string.result_tip));
			builder.setMessage(controller.getString(R.string.service_tip) + controller.getString(R.string.info_order_tip)
					+ controller.orderId);

			builder.setPositiveButton(R.string.ok, new OrderDialogClickListener(this));
			builder.create().show();
		}
	}
}
