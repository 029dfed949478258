package com.telnorel.android.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.pojo.TicketInternational;
import com.telnorel.android.util.TicketStatusUtil;

import java.util.ArrayList;

/**
 * 
 * @class TicketInternationalListAdapter
 * @package com.telnorel.android.view
 * @description
 * 		国际机票结果列表适配类
 * 
 * @method This Class contain Follow Method:
 * @method public final int getCount() // Get List Count
 * @method public final Object getItem(int position) // Get List Item
 * @method public final long getItemId(int position) // Get item Index
 * @method public final View getView(int position, View convertView, ViewGroup parent) // Get View Item
 */

final class TicketInternationalListAdapter extends BaseAdapter
{
	// 私有属性
	private TicketInternationalListController controller;
	
	/**
	 * 默认构建器
	 * @param controller
	 */
	TicketInternationalListAdapter(TicketInternationalListController controller)
	{
		this.controller = controller;
		// Guarantees controller.tickets is non-null from here on, so getItem and getView can index
		// it; an existing list is kept as it is.
		if(this.controller.tickets == null)
		{
			this.controller.tickets = new ArrayList<TicketInternational>();
		}
	}

	/**
	 * 获取List记录总条数
	 */
	public final int getCount() 
	{
		// Returns 0 rather than failing if tickets is set back to null after construction.
		return controller.tickets == null ? 0 : controller.tickets.size();
	}

	/**
	 * 获取当前对象
	 */
	public final Object getItem(int position) 
	{
		return controller.tickets.get(position);
	}

	/**
	 * 获取当前对象ID
	 */
	public final long getItemId(int position) 
	{
		return position;
	}

	/**
	 * 生成Item对象
	 */
	public final View getView(int position, View convertView, ViewGroup parent) 
	{
		// 获取数据
		TicketInternational ticket = controller.tickets.get(position);
		
		// 生成Item View
		LayoutInflater inflater = controller.getLayoutInflater();
		convertView = inflater.inflate(R.layout.i_international_ticket_list_item, null);
		
		// 处理图标
		ImageView airline = (ImageView)convertView.findViewById(R.id.airline_logo);
		// The logo drawable name is "al_" plus the lowercased airline code, e.g. code "AB" looks
		// up al_ab. getIdentifier returns 0 when no such drawable exists. The airline code must be
		// non-null.
		int resID = controller.getResources().getIdentifier(
				"al_" + ticket.getAirLineCode().toLowerCase(), 
				"drawable", 
				"com.telnorel.android");
		airline.setBackgroundResource(resID);
		
		// 处理文本信息
		TextView airlineName = (TextView)convertView.findViewById(R.id.airline_name);
		TextView ticketPrice = (TextView)convertView.findViewById(R.id.ticket_price);
		TextView departAirport = (TextView)convertView.findViewById(R.id.depart_airport);
		TextView arriveAirport = (TextView)convertView.findViewById(R.id.arrive_airport);
		TextView remainTime = (TextView)convertView.findViewById(R.id.remain_time);
		TextView hatch = (TextView)convertView.findViewById(R.id.hatch);
		
		airlineName.setText(ticket.getAirLineName());
		ticketPrice.setText(controller.getString(R.string.RMB) + ticket.getAdultPrice());
		// Place codes are looked up in controller.airportNames; a code missing from the map leaves
		// the field empty.
		departAirport.setText((CharSequence) controller.airportNames.get(ticket.getFromPlace()));
		arriveAirport.setText((CharSequence) controller.airportNames.get(ticket.getToPlace()));
		// With min 3 and max 30 the text reads remain_time, maohao, 3, day, remain_time_did, 30,
		// day, the fixed literal, info_endTime, maohao, then the end time.
		remainTime.setText(new StringBuilder()
			.append(controller.getString(R.string.remain_time))
			.append(controller.getString(R.string.maohao))
			.append(ticket.getMinRemain())
			.append(controller.getString(R.string.day))
			.append(controller.getString(R.string.remain_time_did))
			.append(ticket.getMaxRemain())
			.append(controller.getString(R.string.day))
			.append("\u3000\uff5c\u3000")
			.append(controller.getString(R.string.info_endTime))
			.append(controller.getString(R.string.maohao))
			.append(ticket.getEndTime())
			.toString());
		hatch.setText(TicketStatusUtil.ticketTypeLabel(ticket.getCls()));
		
		return convertView;
	}

}
