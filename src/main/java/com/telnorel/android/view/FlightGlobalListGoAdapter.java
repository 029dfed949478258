/*
 * Supplies the rows of the flight list on FlightGlobalListGoController and reads the controller's
 * flightItems on every call instead of holding its own list. The constructor makes sure that list
 * exists, and getCount and getItem index into it. getView builds a fresh row each time from the
 * shared domestic row layout. Each row combines the fields of one FlightGlobal with the
 * controller's airlineNames and airportNames lookups and its string resources. Because nothing is
 * cached, the controller can replace or sort flightItems and then call notifyDataSetChanged.
 */
package com.telnorel.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.FlightGlobal;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.NumericChecker;
import com.telnorel.android.util.TicketStatusUtil;

import java.util.ArrayList;
import java.util.Date;

/**
 * 
 * @class FlightGlobalListGoAdapter
 * @package com.telnorel.android.view
 * @description
 * 		国际航班去程列表适配类
 * 
 * @method This Class contain Follow Method:
 * @method public final int getCount() // Get List Count
 * @method public final Object getItem(int position) // Get List Item
 * @method public final long getItemId(int position) // Get item Index
 * @method public final View getView(int position, View convertView, ViewGroup parent) // Get View Item
 */

final class FlightGlobalListGoAdapter extends BaseAdapter
{
	// 私有属性
	private FlightGlobalListGoController controller;
	
	/**
	 * 默认构建器
	 * @param controller
	 */
	FlightGlobalListGoAdapter(FlightGlobalListGoController controller)
	{
		this.controller = controller;
		// Guarantees controller.flightItems is non-null from here on; an existing list is kept as
		// it is.
		if(this.controller.flightItems == null)
		{
			this.controller.flightItems = new ArrayList<FlightGlobal>();
		}
	}

	/**
	 * 获取List记录总条数
	 */
	public final int getCount() 
	{
		// Returns 0 rather than failing if flightItems is set back to null after construction.
		return controller.flightItems == null ? 0 : controller.flightItems.size();
	}

	/**
	 * 获取当前对象
	 */
	public final Object getItem(int position) 
	{
		// position is expected to be between 0 and getCount() minus 1, as the list view supplies
		// it.
		return controller.flightItems.get(position);
	}

	/**
	 * 获取当前对象ID
	 */
	public final long getItemId(int position) 
	{
		// The row position doubles as its id, so ids change when flightItems is re-sorted.
		return position;
	}

	/**
	 * 生成Item对象
	 */
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		// 获取数据
		FlightGlobal flight = (FlightGlobal) controller.flightItems.get(position);
		
		// 生成Item View
		LayoutInflater inflater = controller.getLayoutInflater();
		// Reuses the domestic flight row layout, so every id looked up below must exist in it.
		convertView = inflater.inflate(R.layout.i_domestic_flight_list_item, null);
		
		// 绑定数据
		ImageView logo = (ImageView)convertView.findViewById(R.id.airline_logo);
		// Views are looked up in the freshly inflated row; the passed convertView is always
		// overwritten, so every call inflates a new row.
		TextView airLineName = (TextView)convertView.findViewById(R.id.airline_name);
		TextView flightNo = (TextView)convertView.findViewById(R.id.flightNumber);
		TextView depart = (TextView)convertView.findViewById(R.id.from_airport);
		TextView arrive = (TextView)convertView.findViewById(R.id.to_airport);
		TextView startTime = (TextView)convertView.findViewById(R.id.toDateTime);
		TextView arriveTime = (TextView)convertView.findViewById(R.id.ariDateTime);
		TextView price = (TextView)convertView.findViewById(R.id.ClassPrice);
		TextView cabin = (TextView)convertView.findViewById(R.id.hatch);
		TextView remain = (TextView)convertView.findViewById(R.id.seat);
		TextView planeType = (TextView)convertView.findViewById(R.id.Aircraft);
		
		// discount is looked up only so that it can be cleared at the end.
		TextView discount = (TextView)convertView.findViewById(R.id.discount);
		
		// 处理图标
		int resID = controller.getResources().getIdentifier(
				"al_" + flight.getAirLineCode().toLowerCase(), 
				"drawable", 
				"com.telnorel.android");
		// The drawable name is "al_" plus the lowercased airline code; getIdentifier gives 0 when
		// no such drawable exists.
		logo.setBackgroundResource(resID);
		
		// 处理其他文本
		airLineName.setText((CharSequence) controller.airlineNames.get(flight.getAirLineCode()));
		// Shows the airline code followed by the number, e.g. "AB" and "123" give "AB123".
		flightNo.setText(flight.getAirLineCode() + flight.getFlightNumber());
		// Airport names come from controller.airportNames keyed by airport code, and the airline name
		// above comes from airlineNames; a missing key leaves the field empty.
		depart.setText((CharSequence) controller.airportNames.get(flight.getFromAirportCode()));
		arrive.setText((CharSequence) controller.airportNames.get(flight.getToAirportCode()));
		// Both times must be in yyyy-MM-dd HH:mm:ss form; only the HH:mm part is shown, so "...
		// 08:05:00" becomes "08:05".
		Date toDateTime = DateUtil.parseDate(flight.getToDateTime(), "yyyy-MM-dd HH:mm:ss");
		Date ariDateTime = DateUtil.parseDate(flight.getAriDateTime(), "yyyy-MM-dd HH:mm:ss");
		// formatDate with HH:mm drops the date, so an arrival on a later day shows only its clock
		// time.
		startTime.setText(DateUtil.formatDate(toDateTime, "HH:mm"));
		arriveTime.setText(DateUtil.formatDate(ariDateTime, "HH:mm"));
		// The price is the RMB string resource followed by getAdultPrice() as text.
		price.setText(controller.getString(R.string.RMB) + flight.getAdultPrice());
		// The cabin label comes from TicketStatusUtil.ticketTypeLabel applied to getBookingSeat(),
		// the same value tested below.
		cabin.setText(TicketStatusUtil.ticketTypeLabel(flight.getBookingSeat()));
		// The plane type text is the flight_type_title resource followed by getAirEquipType().
		planeType.setText(controller.getString(R.string.flight_type_title) + flight.getAirEquipType());
		// A non-numeric getBookingSeat() shows the fixed large_9 text. Otherwise the getSeat()
		// count is shown between piao_shuo and piao_shuo_zhang.
		if (!NumericChecker.isNumeric(flight.getBookingSeat()))
		{
			// Both branches begin with the same separator and piao_shuo text; only the part after
			// it differs.
			remain.setText(" \uff5c " + controller.getString(R.string.piao_shuo) + controller.getString(R.string.large_9));
		}
		else
		{
			remain.setText(" \uff5c " + controller.getString(R.string.piao_shuo) + flight.getSeat() + controller.getString(R.string.piao_shuo_zhang));
		}
		
		// Cleared explicitly because the shared domestic layout has a discount field that this
		// list does not use.
		discount.setText("");
		
		// The row is returned fully filled and no references to it are kept, so nothing carries
		// over between positions.
		return convertView;
	}

}
