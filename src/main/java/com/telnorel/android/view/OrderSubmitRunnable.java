/*
 * Finishes an international order once controller.submitReply holds the server reply. It hides the
 * progress dialog and pulls the PNR and per-passenger totals from the reply. It then updates the
 * matching stored Dingdan and its hex-serialized Search, and shows either a failure dialog
 * offering a phone call or a success dialog with the order id. Any exception while saving is
 * printed and treated as not saved.
 */
package com.telnorel.android.view;

import android.app.AlertDialog;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.util.BaseSerializer;
import com.telnorel.android.util.StringExtractor;

import java.util.List;

final class OrderSubmitRunnable implements Runnable {

    final FlightInternationalOrderController controller;

    OrderSubmitRunnable(FlightInternationalOrderController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {

        this.controller.progressDialog.hide();

        // The PNR is the text between the <PNR> tags of the reply; the checks below treat both
        // null and empty as no PNR.
        this.controller.pnr = new StringExtractor().extractBetween(this.controller.submitReply, "<PNR>",
                "</PNR>");

        boolean saved = false;
        try {

            DingdanDao dingdanDao = new DingdanDao(this.controller.getApplicationContext());

            // If no record matches, the calls on dingdan below throw, and the outer catch leaves
            // saved false.
            Dingdan dingdan = dingdanDao.getDingdanByOrderId(this.controller.orderId);         

            Search search = null;

            // A Search that cannot be decoded is only logged; the record is still updated without
            // it.
            try {
                search = (Search) BaseSerializer.fromHex(dingdan.getSearch());
            }
            catch (Exception ex) {
                ex.printStackTrace();
            }

            if (search != null) {

                if (this.controller.pnr != null && !this.controller.pnr.equals(""))
                    search.setPNR(this.controller.pnr);
                // The total starts at "0.0", and each passenger price is added as a float and
                // stored back as a string; e.g. "1200.5" and "800" give "2000.5".
                this.controller.totalPrice = "0.0";
                List<String> prices = (new StringExtractor()).extractAll(this.controller.submitReply, "<passengerTotalPrice>",
                        "</passengerTotalPrice>");

                for (String price : prices)
                    this.controller.totalPrice = "" + (Float.parseFloat(this.controller.totalPrice) + Float.parseFloat(price));

                search.setPrice(this.controller.totalPrice);
                dingdan.setSearch(BaseSerializer.toHex(search));
            }

            // The order's own pnr and price are set only when a PNR came back. The price is the
            // sum above, or the controller's earlier totalPrice if the Search could not be
            // decoded.
            if (this.controller.pnr != null && !this.controller.pnr.equals("")) {
                dingdan.setPnr(this.controller.pnr);
                dingdan.setPrice(this.controller.totalPrice);
            }

            dingdan.setData(this.controller.submitReply);
            dingdan.setOrderId(this.controller.orderId);
            dingdan.setFlag("0");

            // update returns the count of changed rows, so saved is true only when at least one
            // row matched.
            saved = dingdanDao.update("dingdan", dingdan) > 0;

        }
        catch (Exception ex) {
            ex.printStackTrace();
        }

        // The failure dialog shows when the save did not happen, or when the PNR is empty and the
        // reply lacks "<result>1</result>". So a reply with result 1 counts as success even
        // without a PNR.
        if (!saved || (this.controller.pnr.equals("") && this.controller.submitReply.indexOf("<result>1</result>") == -1)) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this.controller).setIcon(R.drawable.dial_info_icon);
            dialog.setTitle(this.controller.getString(R.string.error_save_order));
            dialog.setMessage(R.string.error_generate_pnr);
            dialog.setPositiveButton(R.string.phone_call2, new DialPhoneListener(OrderSubmitRunnable.this)).setNegativeButton(R.string.cancel,
                    new InternationalOrderFailDismissListener(OrderSubmitRunnable.this)).create().show();
        } else {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this.controller).setIcon(R.drawable.dial_info_icon);
            dialog.setTitle(this.controller.getString(R.string.result_tip));
            dialog.setMessage(this.controller.getString(R.string.service_tip) + this.controller.getString(R.string.info_order_tip)
                    + this.controller.orderId);
            dialog.setPositiveButton(R.string.ok, 
            		new InternationalOrderDialogListener(OrderSubmitRunnable.this)).create().show();
        }

    }

}
