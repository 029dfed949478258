package com.telnorel.android.view;

import android.content.Intent;

import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.DingdanServer;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.db.pojo.FlightGlobal;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.util.BaseSerializer;

import java.util.Iterator;

final class DingdanSaveTask implements Runnable {
	private DingdanController controller;

	DingdanSaveTask(DingdanController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		if (controller.dialog != null) {
			controller.dialog.dismiss();
		}

		if (controller.serverOrders != null && controller.serverOrders.size() > 0) {
			DingdanDao dingdanDao = new DingdanDao(controller.getApplicationContext());
			dingdanDao.executeScript("DELETE FROM dingdan WHERE status != '00' ");

			Iterator<DingdanServer> it = controller.serverOrders.iterator();
			while (it.hasNext()) {
				DingdanServer serverOrder = it.next();
				String order_id = serverOrder.getOrderNo(); // 订单号
				String order_status = serverOrder.getStatus(); // 订单状态
				String order_name = serverOrder.getPassenger(); // 乘客
				String flight_type = serverOrder.getCate(); // 机票类型，0国际，其他国内
				String create_date = serverOrder.getCreateDate(); // 预定日期
				String dep_date = serverOrder.getToDate(); // 出发日期
				String arr_date = serverOrder.getReDate(); // 回程日期
				String total_price = serverOrder.getTotalPrice(); // 总价格
				String trip_type = serverOrder.getFlyType(); // 行程类型，DC为单程
				String dep_airport_code = serverOrder.getFromCode(); // 出发三字码
				String dep_airport_name = serverOrder.getFromName(); // 出发城市中文名
				String arr_airport_code = serverOrder.getToCode(); // 到达三字码
				String arr_airport_name = serverOrder.getToName(); // 到达城市中文名
				String go_dep_airport = serverOrder.getFromAirport(); // 去程出发机场码
				String go_arr_airport = serverOrder.getToAirport(); // 去程到达机场码
				String go_aircom = serverOrder.getAirline(); // 去程航空公司二字码
				String go_flight_number = serverOrder.getAirFlight(); // 去程航班号
				String back_dep_airport = serverOrder.getFromAirport2(); // 返程出发机场码
				String back_arr_airport = serverOrder.getToAirport2(); // 返程达到机场码
				String back_aircom = serverOrder.getAirline2(); // 返程航空公司二字码
				String back_flight_number = serverOrder.getAirFlight2(); // 返程航班号

				try {
					Dingdan dingdan = new Dingdan();
					Search search = new Search();

					if (flight_type.equals("0")) { // 国际
						dingdan.setType("2");
						dingdan.setTicket("");
						search.setTicketType("2");
						search.setTicketOrderId("");
						FlightGlobal go = new FlightGlobal();
						go.setFlightNumber(go_flight_number);
						go.setFromAirportCode(go_dep_airport);
						go.setToAirportCode(go_arr_airport);
						go.setAirLineCode(go_aircom);
						dingdan.setGo(BaseSerializer.toHex(go));

						if (!trip_type.equals("DC")) { // 往返
							FlightGlobal back = new FlightGlobal();
							back.setFlightNumber(back_flight_number);
							back.setFromAirportCode(back_dep_airport);
							back.setToAirportCode(back_arr_airport);
							back.setAirLineCode(back_aircom);
							dingdan.setBack(BaseSerializer.toHex(back));
						}
					} else { // 国内
						dingdan.setType("1");
						dingdan.setTicket("");
						search.setTicketType("1");

						FlightDomestic go = new FlightDomestic();
						go.setFlightNo(go_flight_number);
						go.setCarrier(go_aircom);
						go.setDepartureTime("");
						go.setBoardPoint(go_dep_airport);
						go.setArrivalTime("");
						go.setOffPoint(go_arr_airport);
						dingdan.setGo(BaseSerializer.toHex(go));

						if (!trip_type.equals("DC")) { // 往返
							FlightDomestic back = new FlightDomestic();
							back.setFlightNo(back_flight_number);
							back.setCarrier(back_aircom);
							back.setDepartureTime("");
							back.setBoardPoint(back_dep_airport);
							back.setArrivalTime("");
							back.setOffPoint(back_arr_airport);
							dingdan.setBack(BaseSerializer.toHex(back));
						}
					}

					if (trip_type.equals("DC")) { // 单程
						search.setTripType("1");
					} else { // 往返
						search.setTripType("2");
					}
					
					search.setFromName(dep_airport_name);
					search.setFromCode(dep_airport_code);
					search.setFromDate(dep_date);
					search.setToName(arr_airport_name);
					search.setToCode(arr_airport_code);
					search.setToDate(arr_date);
					search.setOrderId(order_id);
					search.setGoAirportFrom(go_dep_airport);
					search.setGoAirportTo(go_arr_airport);
					
					if (!trip_type.equals("DC")) { // 往返
						search.setBackAirportFrom(go_arr_airport);
						search.setBackAirportTo(go_dep_airport);
					}

					dingdan.setStatus(order_status);
					dingdan.setSearch(BaseSerializer.toHex(search));
					dingdan.setOrderId(order_id);
					dingdan.setCreateTime(create_date);
					dingdan.setFlag("1");		
					dingdan.setPrice(total_price);
					dingdan.setDescription(order_name);
					
					dingdanDao.insert("dingdan", dingdan);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		Intent intent = new Intent(controller, DingdanController.class);
		controller.startActivity(intent);
	}
}
