/*
 * Handles a tap on a flight in the domestic result list, stepping through trip phases kept on the
 * controller. A one-way pick, or the return pick in phase 2, opens FlightDomesticViewController
 * with the chosen flights and the search fields. The outbound pick of a round trip instead stores
 * the flight, moves to phase 2 and refills the same list with return results.
 */
package com.telnorel.android.view;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.util.FlightSearchApi;

/**
 * 
 * @class FlightDomesticItemClickListener
 * @package com.telnorel.android.view
 * @description
 * 		机票列表项单击监听
 * @method void onItemClick(AdapterView<?> parent, View view, int position,long id) // OVERRIDE方法
 */

final class FlightDomesticItemClickListener implements AdapterView.OnItemClickListener 
{
	// 私有属性
	private FlightDomesticListController controller;
	
	/**
	 * 默认构建器
	 * @param controller
	 */
	FlightDomesticItemClickListener(FlightDomesticListController controller)
	{
		this.controller = controller;
	}

	/**
	 * 列表项单击事件
	 */
	public final void onItemClick(AdapterView<?> parent, View view,	int position, long id) 
	{
		// 1. 准备数据
		FlightDomestic flight = controller.flights.get(position);
		// A fresh Bundle per tap keeps extras from an earlier tap out of this one.
		controller.params = new Bundle();
		
		// 2. 根据状态，选择新的操作
		Intent intent = null;
		if(controller.tripType == 1)
		{
			// 单程
			intent = new Intent(controller, FlightDomesticViewController.class);
			controller.params.putSerializable("flight_domestic_go", flight);
		}
		else
		{
			if(controller.tripPhase == 2)
			{
				// 第二阶段
				intent = new Intent(controller, FlightDomesticViewController.class);

				// 赋值
				controller.params.putSerializable("flight_domestic_go", controller.selectedFlight);
				// The outbound flight stored during phase 1 is sent along with this tapped flight
				// as the return leg.
				controller.params.putSerializable("flight_domestic_back", flight);
			}
			else
			{
				// 第一阶段
				controller.selectedFlight = flight;
				// From here on tripPhase stays 2, so the next tap takes the phase 2 branch.
				controller.tripPhase = 2;
				controller.resultIndex = controller.tripPhase;
				
				controller.loadFlights();
				
				//处理顶部文本
				StringBuilder builder = new StringBuilder();
				// The header now names the return date and the destination, while the destination
				// text shows the origin, as the return leg runs the other way.
				builder.append(controller.returnPrefix)
					.append(controller.returnDate)
					.append(" ")
					.append(controller.toName);
				controller.legHeaderText.setText(builder.toString());
				controller.legDestinationText.setText(controller.fromName);
				
				// 选取当前阶段的结果
				controller.flights = FlightSearchApi.pickResultByIndex(
						controller.tripPhase,
						controller.sortedFlights);
				
				// 更新列表，直接返回即可
				controller.flightAdapter.notifyDataSetChanged();
				// This return is required: intent is still null on this path, so falling through
				// to putExtras would throw a NullPointerException.
				return;
			}
		}
		
		// 3. 赋值
		this.controller.params.putInt("ticketType", this.controller.ticketType);
		this.controller.params.putInt("tripType", this.controller.tripType);
		this.controller.params.putString("fromCode", this.controller.fromCode);
		this.controller.params.putString("fromName", this.controller.fromName);
		this.controller.params.putString("toCode", this.controller.toCode);
		this.controller.params.putString("toName", this.controller.toName);
		this.controller.params.putString("fromDate", this.controller.departDate);
		this.controller.params.putString("toDate", this.controller.returnDate);
		
		// 4. 打开新的页面
		intent.putExtras(this.controller.params);
		controller.startActivity(intent);
	}

}
