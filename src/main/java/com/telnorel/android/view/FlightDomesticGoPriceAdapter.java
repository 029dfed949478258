/*
 * Feeds the outbound leg's other fares from controller.goResults into a list, one row per fare.
 * Each row shows the class label, the price and a discount worked out against the controller's
 * Y-class price. The constructor also sets the list view's height to (row count + 1) ×
 * priceRowHeight.
 */
package com.telnorel.android.view;

import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.util.TicketStatusUtil;

import java.util.ArrayList;

final class FlightDomesticGoPriceAdapter extends BaseAdapter {

	/** handle  */
	private FlightDomesticViewController controller;
	
	/**
	 * constructor
	 * 
	 * @param controller handle
	 */
	FlightDomesticGoPriceAdapter(FlightDomesticViewController controller) {
		this.controller = controller;
		// An empty list is created when none exists, so getCount and the height below also work
		// with zero rows. The height then equals one priceRowHeight.
		if(controller.goResults==null) controller.goResults = new ArrayList<FlightDomestic>();
		// Example: 3 fares with priceRowHeight 40 set the list to 3*40+40 = 160 pixels high.
		controller.goOtherPriceList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, this.getCount()*controller.priceRowHeight+controller.priceRowHeight));
	}
	
	@Override
	public final int getCount() {
		return controller.goResults.size();
	}

	@Override
	public final Object getItem(int position) {
		return controller.goResults.get(position);
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * A new row is inflated on every call, so convertView is replaced and never reused.
	 */
	@Override
	public final View getView(final int position, View convertView,
			ViewGroup parent) {
		// get data to populate
		FlightDomestic flight = controller.goResults.get(position);
		
		// assign data to UI
		convertView = controller.getLayoutInflater().inflate(R.layout.i_other_price_list_item, null);
		final TextView clause = (TextView) convertView.findViewById(R.id.clause);
		final TextView price = (TextView) convertView.findViewById(R.id.price);
		final TextView discount = (TextView) convertView.findViewById(R.id.discount);
		final TextView hatch = (TextView) convertView.findViewById(R.id.hatch);
		
		clause.setText("");
		price.setText(controller.getString(R.string.RMB)+flight.getClassPrice());
		hatch.setText(TicketStatusUtil.ticketTypeLabel(flight.getClassCode()));
		
		// The discount appears only when yClassPrice is set, is not "-1" and is higher than this
		// fare, and both strings must parse as floats. Example: fare 650 against a Y price of 1000
		// gives 650/1000*10 = 6.5, shown as 6.5 followed by info_discount.
		if(controller.yClassPrice!=null&&!controller.yClassPrice.equals("")&&!controller.yClassPrice.equals("-1")
				&&(Float.parseFloat(controller.yClassPrice)>Float.parseFloat(flight.getClassPrice()))
		){
			String discountValue = ""+
				(
			    		Float.parseFloat(flight.getClassPrice())
				/
				    	Float.parseFloat(controller.yClassPrice)
			    *10);
			// The text is truncated, not rounded: 7.3333335 becomes 7.3. A whole ratio such as 5.0
			// keeps its ".0".
			if(discountValue.length()>3) discountValue=discountValue.substring(0, 3);
			
			discount.setText(Html.fromHtml("<u>"+discountValue+controller.getString(R.string.info_discount)+"</u>"));
		}else{
			// Otherwise a single space replaces any discount text.
			discount.setText(Html.fromHtml(" "));
		}
		
		return convertView;
	}
	
}
