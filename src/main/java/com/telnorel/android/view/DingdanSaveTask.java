/*
 * Rebuilds the local order table from the orders in controller.serverOrders, then restarts the
 * order screen. It first dismisses controller.dialog, then deletes every dingdan row whose status
 * isn't '00'. Each DingdanServer is then mapped to a Dingdan row. Its go and back flights and its
 * Search criteria are stored as hex strings made by BaseSerializer.toHex, and the row is inserted
 * through a DingdanDao. controller.serverOrders must be filled before this runs.
 */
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

		// A null or empty server list skips the delete and the inserts, so the table stays as it
		// was, but the screen is still restarted below.
		if (controller.serverOrders != null && controller.serverOrders.size() > 0) {
			DingdanDao dh = new DingdanDao(controller.getApplicationContext());
			// Rows with status '00' are kept as they are. Every other row is dropped and recreated
			// only from the server list.
			dh.executeScript("DELETE FROM dingdan WHERE status != '00' ");

			Iterator<DingdanServer> it = controller.serverOrders.iterator();
			while (it.hasNext()) {
				DingdanServer d = it.next();
				String order_id = d.getOrderNo(); // 订单号
				String order_status = d.getStatus(); // 订单状态
				String order_name = d.getPassenger(); // 乘客
				String flight_type = d.getCate(); // 机票类型，0国际，其他国内
				String create_date = d.getCreateDate(); // 预定日期
				String dep_date = d.getToDate(); // 出发日期
				String arr_date = d.getReDate(); // 回程日期
				String total_price = d.getTotalPrice(); // 总价格
				String trip_type = d.getFlyType(); // 行程类型，DC为单程
				String dep_airport_code = d.getFromCode(); // 出发三字码
				String dep_airport_name = d.getFromName(); // 出发城市中文名
				String arr_airport_code = d.getToCode(); // 到达三字码
				String arr_airport_name = d.getToName(); // 到达城市中文名
				String go_dep_airport = d.getFromAirport(); // 去程出发机场码
				String go_arr_airport = d.getToAirport(); // 去程到达机场码
				String go_aircom = d.getAirline(); // 去程航空公司二字码
				String go_flight_number = d.getAirFlight(); // 去程航班号
				String back_dep_airport = d.getFromAirport2(); // 返程出发机场码
				String back_arr_airport = d.getToAirport2(); // 返程达到机场码
				String back_aircom = d.getAirline2(); // 返程航空公司二字码
				String back_flight_number = d.getAirFlight2(); // 返程航班号

				try {
					Dingdan di = new Dingdan();
					Search s = new Search();

					// Cate "0" becomes type "2" in both the row and the Search, and any other
					// value becomes "1". A null cate throws here, and only that order is skipped.
					if (flight_type.equals("0")) { // 国际
						di.setType("2");
						di.setTicket("");
						s.setTicketType("2");
						s.setTicketOrderId("");
						FlightGlobal go = new FlightGlobal();
						go.setFlightNumber(go_flight_number);
						go.setFromAirportCode(go_dep_airport);
						go.setToAirportCode(go_arr_airport);
						go.setAirLineCode(go_aircom);
						di.setGo(BaseSerializer.toHex(go));

						// Any fly type other than exactly "DC" is treated as a round trip and gets
						// a serialized back flight. A null value throws and skips the order.
						if (!trip_type.equals("DC")) { // 往返
							FlightGlobal back = new FlightGlobal();
							back.setFlightNumber(back_flight_number);
							back.setFromAirportCode(back_dep_airport);
							back.setToAirportCode(back_arr_airport);
							back.setAirLineCode(back_aircom);
							di.setBack(BaseSerializer.toHex(back));
						}
					} else { // 国内
						di.setType("1");
						di.setTicket("");
						s.setTicketType("1");

						FlightDomestic go = new FlightDomestic();
						go.setFlightNo(go_flight_number);
						go.setCarrier(go_aircom);
						go.setDepartureTime("");
						go.setBoardPoint(go_dep_airport);
						go.setArrivalTime("");
						go.setOffPoint(go_arr_airport);
						di.setGo(BaseSerializer.toHex(go));

						if (!trip_type.equals("DC")) { // 往返
							FlightDomestic back = new FlightDomestic();
							back.setFlightNo(back_flight_number);
							back.setCarrier(back_aircom);
							back.setDepartureTime("");
							back.setBoardPoint(back_dep_airport);
							back.setArrivalTime("");
							back.setOffPoint(back_arr_airport);
							di.setBack(BaseSerializer.toHex(back));
						}
					}

					// For example, "DC" gives trip type "1", and "WF" or any other string gives
					// "2".
					if (trip_type.equals("DC")) { // 单程
						s.setTripType("1");
					} else { // 往返
						s.setTripType("2");
					}
					
					s.setFromName(dep_airport_name);
					s.setFromCode(dep_airport_code);
					s.setFromDate(dep_date);
					s.setToName(arr_airport_name);
					s.setToCode(arr_airport_code);
					s.setToDate(arr_date);
					s.setOrderId(order_id);
					s.setGoAirportFrom(go_dep_airport);
					s.setGoAirportTo(go_arr_airport);
					
					// The return airports are the outbound pair swapped, so go PEK→SHA gives back
					// SHA→PEK. The back_dep_airport and back_arr_airport values are not used here.
					if (!trip_type.equals("DC")) { // 往返
						s.setBackAirportFrom(go_arr_airport);
						s.setBackAirportTo(go_dep_airport);
					}

					di.setStatus(order_status);
					di.setSearch(BaseSerializer.toHex(s));
					di.setOrderId(order_id);
					di.setCreateTime(create_date);
					di.setFlag("1");		
					di.setPrice(total_price);
					di.setDescription(order_name);
					
					// Each order is inserted on its own. If one throws, it is logged and skipped,
					// and the rows already inserted stay.
					dh.insert("dingdan", di);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}

		// The controller starts a new instance of its own activity class, whether or not any rows
		// were written.
		Intent intent = new Intent(controller, DingdanController.class);
		controller.startActivity(intent);
	}
}
