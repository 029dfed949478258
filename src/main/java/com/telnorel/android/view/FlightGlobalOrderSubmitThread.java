/*
 * Submits a global flight order on a background thread. It rebuilds the controller's
 * semicolon-joined passenger fields from every checked saved passenger, plus a newly typed
 * passenger when the form is filled in, and posts them as a UTF-8 form to the order service. On
 * HTTP 200 it stores the reply in orderInfo. If the controller had no orderId yet, it pulls
 * orderId and ticketOrderId out of the reply, looks up airport and airline names for the chosen
 * flights and saves a Dingdan record with serialized search and flight objects. In every case it
 * ends by posting refreshTask to uiHandler.
 */
package com.telnorel.android.view;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.AirlineDao;
import com.telnorel.android.db.dao.AirportDao;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.dao.PassengerDao;
import com.telnorel.android.db.pojo.Airline;
import com.telnorel.android.db.pojo.Airport;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.FlightGlobal;
import com.telnorel.android.db.pojo.Passenger;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.util.BaseSerializer;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.StringExtractor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

final class FlightGlobalOrderSubmitThread extends Thread {
	private FlightGlobalOrderController controller;

	FlightGlobalOrderSubmitThread(FlightGlobalOrderController controller) {
		this.controller = controller;
	}

	// Doubles single quotes so the value can sit inside an SQL string literal
	private static String escapeSql(Object value) {
		// String.valueOf turns null into the text null before escaping; a code O'X becomes O''X.
		return String.valueOf(value).replace("'", "''");
	}

	@Override
	public final void run() {
		HttpClient httpClient = null;
		try {
			HttpPost post = new HttpPost(
					"https://www.flights.example/fixedPricePhoneService.do?method=fixedPriceOrderBySecond");
			List<NameValuePair> params = new ArrayList<NameValuePair>();

			// One DAO serves both the lookups for checked rows and the insert of a typed
			// passenger.
			PassengerDao pasDao = new PassengerDao(controller.getApplicationContext()); // 已建乘机人
			// The joined strings and the count are reset on every run, so a repeated submit
			// rebuilds them rather than appending to the previous values.
			controller.lastNames = "";
			controller.firstNames = "";
			controller.sexes = "";
			controller.paperworks = "";
			controller.paperworkNumbers = "";
			controller.birthdays = "";
			controller.passportNationalities = "";
			controller.passportValidDates = "";
			controller.passengerPhones = "";
			controller.passengerCount = 0;

			// Only rows currently present as children of passengerList are walked, and each
			// checked row's hidden passenger_theid text is parsed as the database id.
			for (int i = 0; i < controller.passengerList.getChildCount(); i++) {
				RelativeLayout r = (RelativeLayout) controller.passengerList
						.getChildAt(i);
				
				if (((CheckBox) r.findViewById(R.id.checkBox1)).isChecked()) { // 乘机人已选中
					controller.passengerCount++;
					
					Passenger passenger = pasDao.getPassenger(Integer
							.parseInt(((TextView) r
									.findViewById(R.id.passenger_theid))
									.getText() + ""));
					
					// Every field gets a leading ';', so after two passengers lastNames reads
					// ';Li;Wang' and the prefix is cut off further down. Document type and issuing
					// country are fixed constants for every passenger.
					controller.lastNames += (";" + passenger
							.getLastName()); // 姓
					controller.firstNames += (";" + passenger
							.getFirstName()); // 名
					controller.sexes += (";" + passenger
							.getSex()); // 性别
					controller.paperworks += (";护照"); // 证件类型
					controller.paperworkNumbers += (";"
							+ passenger.getPid()); // 证件号码
					controller.birthdays += (";" + passenger
							.getBirthday()); // 出生年月
					controller.passportNationalities += (";中国"); // 护照签发国
					controller.passportValidDates += (";" + passenger
							.getValid()); // 证件有效期
					controller.passengerPhones += (";" + passenger
							.getPhone()); // 乘机人电话
					
					// Every checked passenger is counted and sent, but only those with a non-empty
					// phone are added to controller.passengers.
					if (passenger.getPhone() != null
							&& !passenger.getPhone().equals("")) {
						controller.passengers.add(passenger);						
					}
				}
			}

			// A typed passenger is used only when all five of these fields are non-blank and
			// editIdText is blank; validInput is copied without being checked.
			if (!"".equals(controller.lastNameInput.getText()
					.toString().trim())
					&& !"".equals(controller.firstNameInput.getText()
							.toString().trim())
					&& !"".equals(controller.idInput.getText()
							.toString().trim())
					&& !"".equals(controller.birthdayInput.getText()
							.toString().trim())
					&& !"".equals(controller.phoneInput.getText()
							.toString().trim())
					&& "".equals(controller.editIdText.getText()
							.toString().trim())) { // 填写了乘机人信息
				Passenger passenger = new Passenger();
				passenger.setLastName(controller.lastNameInput.getText() + "");
				passenger.setFirstName(controller.firstNameInput.getText() + "");
				passenger.setPid(controller.idInput.getText() + "");
				passenger.setBirthday(controller.birthdayInput.getText() + "");
				// The record is stored with idtype '2', the same filter the delete listener
				// reloads with, so it later appears in that saved list.
				passenger.setIdtype("2");
				passenger.setCountry("中国");
				passenger.setPinyin("");

				passenger.setValid(controller.validInput
						.getText() + "");
				// Sex is stored as '1' when maleRadio is checked and as '0' otherwise.
				if (controller.maleRadio.isChecked()) {
					passenger.setSex("1");
				} else {
					passenger.setSex("0");
				}
				passenger.setCreateTime(DateUtil.formatNow("yyyy-MM-dd"));
				passenger.setPhone(controller.phoneInput.getText()
						+ "");

				// The passenger is saved locally before the request is sent, so it stays in the
				// database even if the submit then fails.
				pasDao.insert("passenger", passenger);

				// This runs after the checked rows, so a typed passenger is always the last entry
				// in each joined field.
				controller.passengerCount++;
				controller.lastNames += (";" + passenger
						.getLastName());
				controller.firstNames += (";" + passenger
						.getFirstName());
				controller.sexes += (";" + passenger
						.getSex());
				controller.paperworks += (";护照");
				controller.paperworkNumbers += (";" + passenger
						.getPid());
				controller.birthdays += (";" + passenger
						.getBirthday());
				controller.passportNationalities += (";中国");
				controller.passportValidDates += (";" + passenger
						.getValid());
				controller.passengerPhones += (";" + passenger
						.getPhone());				
				
				// A typed passenger joins passengers without a separate phone check, because the
				// entry test above already required phoneInput.
				controller.passengers.add(passenger);
			}

			// Drops the leading ';' from each joined field, so ';Li;Wang' becomes 'Li;Wang'. All
			// nine fields hold one entry per passenger in the same order, and passengerCount
			// equals that number of entries.
			controller.lastNames = controller.lastNames.substring(
					1, controller.lastNames.length());
			controller.firstNames = controller.firstNames
					.substring(1,
							controller.firstNames.length());
			controller.sexes = controller.sexes
					.substring(1,
							controller.sexes.length());
			controller.paperworks = controller.paperworks
					.substring(1,
							controller.paperworks.length());
			controller.paperworkNumbers = controller.paperworkNumbers
					.substring(1,
							controller.paperworkNumbers.length());
			controller.birthdays = controller.birthdays.substring(
					1, controller.birthdays.length());
			controller.passportNationalities = controller.passportNationalities
					.substring(1,
							controller.passportNationalities.length());
			controller.passportValidDates = controller.passportValidDates
					.substring(1,
							controller.passportValidDates.length());
			controller.passengerPhones = controller.passengerPhones
					.substring(1,
							controller.passengerPhones.length());

			// orderId and ticketOrderId are sent as the controller currently holds them; the block
			// below fills them only when orderId was still null or empty.
			params.add(new BasicNameValuePair("ticketOrderId", controller.ticketOrderId));
			params.add(new BasicNameValuePair("orderId", controller.orderId));
			params.add(new BasicNameValuePair("passengerNumber",
					controller.passengerCount + ""));
			params.add(new BasicNameValuePair("lastName",
					controller.lastNames));
			params.add(new BasicNameValuePair("firstName",
					controller.firstNames));
			params.add(new BasicNameValuePair("sex",
					controller.sexes));
			params.add(new BasicNameValuePair("paperwork",
					controller.paperworks));
			params.add(new BasicNameValuePair("papeworkNumber",
					controller.paperworkNumbers));
			params.add(new BasicNameValuePair("birthday",
					controller.birthdays));
			params.add(new BasicNameValuePair("passportNationality",
					controller.passportNationalities));
			params.add(new BasicNameValuePair("passportValidDate",
					controller.passportValidDates));
			params.add(new BasicNameValuePair("passengerPhone",
					controller.passengerPhones));
			
			// Encoding the form as UTF-8 carries the Chinese constants and names as multibyte
			// text.
			UrlEncodedFormEntity entity = new UrlEncodedFormEntity(
					params, HTTP.UTF_8);
			post.setEntity(entity);

			// httpClient is assigned only here, so the finally block shuts down a connection
			// manager only when a client was actually created.
			httpClient = new DefaultHttpClient();
			HttpResponse response = httpClient.execute(post);
			
			// Any other status skips all parsing and saving, but refreshTask is still posted.
			if (response.getStatusLine().getStatusCode() == 200) {
				controller.orderInfo = EntityUtils.toString(response.getEntity());
				Log.v("FlightApp", "国际生成PNR返回：" + controller.orderInfo);

				controller.orderInfo.indexOf("<PNR>");
				// Parsing and local saving happen only on a first submit; when orderId is already
				// set, the reply is kept in orderInfo and nothing else changes.
				if (controller.orderId == null || controller.orderId.equals("")) {
					if (controller.orderInfo != null
							&& !controller.orderInfo
									.equals("")
							&& controller.orderInfo
									.indexOf("<orderId>") != -1) {

						// Both ids are cut from the text between their tags, and the orderId check
						// below decides whether anything is saved.
						controller.orderId = new StringExtractor()
								.extractBetween(
										controller.orderInfo,
										"<orderId>",
										"</orderId>"); // 本地订单号
						controller.ticketOrderId = new StringExtractor()
								.extractBetween(
										controller.orderInfo,
										"<ticketOrderId>",
										"</ticketOrderId>"); // 出票订单号

						// An empty orderId is only logged, and no Dingdan record is written.
						if (controller.orderId.equals("")) {
							Log.e("FlightApp",
									"生成orderId失败！");
						} else { // 有本地订单号
							// Failures while building or saving the record are caught here, so
							// they never reach the outer handler's log message.
							try {
								Map<String, String> airportMap = new HashMap<String, String>();
								Map<String, String> airlineMap = new HashMap<String, String>();
								List<FlightGlobal> searchResultList = new ArrayList<FlightGlobal>();
								// Each flight that is present contributes its codes; with no
								// flights no query runs and both name maps stay empty.
								if (controller.goFlight != null) {
									searchResultList
											.add(controller.goFlight);
								}
								if (controller.backFlight != null) {
									searchResultList
											.add(controller.backFlight);
								}

								if (searchResultList.size() > 0) {
									// 'TTTTT' is a fixed first element, so each code can be
									// appended after a comma; one flight from A to B gives " code
									// IN('TTTTT', 'A', 'B') ".
									String where = " code IN('TTTTT'";
									AirportDao airportDao = new AirportDao(
											controller.getApplicationContext());

									for (FlightGlobal flight : searchResultList) {
										where += (", '"
												+ escapeSql(flight
														.getFromAirportCode())
												+ "', '"
												+ escapeSql(flight
														.getToAirportCode()) + "'");
									}
									where += ") ";									

									List<Airport> airports = airportDao
											.getAirports(where + "");
									for (Airport airport : airports) {
										airportMap
												.put(airport.getCode(),
														airport.getName());
									}

									where = " code IN('TTTTT'";
									AirlineDao airlineDao = new AirlineDao(
											controller.getApplicationContext());
									
									// Same pattern for airline codes, one per flight, so a round
									// trip adds two entries.
									for (FlightGlobal flight : searchResultList) {
										where += (", '"
												+ escapeSql(flight.getAirLineCode()) + "'");										
									}
									where += ") ";

									List<Airline> airlines = airlineDao
											.getAirlines(where + "");
									for (Airline airline : airlines) {
										airlineMap
												.put(airline.getCode(),
														airline.getName());
									}
								}

								// ticketType and tripType are stored as strings, and fromDate and
								// toDate take departDate and returnDate.
								Search s = new Search();
								s.setTicketType(controller.ticketType + "");
								s.setTripType(controller.tripType + "");
								s.setFromName(controller.fromName);
								s.setFromCode(controller.fromCode);
								s.setFromDate(controller.departDate);
								s.setToName(controller.toName);
								s.setToCode(controller.toCode);
								s.setToDate(controller.returnDate);
								s.setOrderId(controller.orderId);
								s.setTicketOrderId(controller.ticketOrderId);
								// Names come from airportMap, so a code with no matching airport
								// row yields null.
								s.setGoAirportFrom(airportMap
										.get(controller.goFlight
												.getFromAirportCode()));
								s.setGoAirportTo(airportMap
										.get(controller.goFlight
												.getToAirportCode()));

								DingdanDao dh = new DingdanDao(controller.getApplicationContext());
								Dingdan di = new Dingdan();
								if (controller.backFlight != null) {
									// Return-leg airport names and the serialized return flight
									// are set only when backFlight exists.
									s.setBackAirportFrom(airportMap
											.get(controller.backFlight
													.getToAirportCode()));
									s.setBackAirportTo(airportMap
											.get(controller.backFlight
													.getFromAirportCode()));
									di.setBack(BaseSerializer.toHex(controller.backFlight));
								}

								// The record gets fixed status, type and flag values, the adult
								// price of goFlight, and hex-encoded copies of the Search and
								// flight objects made by BaseSerializer.
								di.setStatus("0A");
								di.setType("2");
								di.setFlag("0");
								di.setPrice(controller.goFlight
										.getAdultPrice());
								di.setSearch(BaseSerializer.toHex(s));
								di.setGo(BaseSerializer.toHex(controller.goFlight));
								di.setOrderId(controller.orderId);
								// This timestamp includes the time of day, unlike the passenger
								// createTime, which holds the date only.
								di.setCreateTime(DateUtil
										.formatNow("yyyy-MM-dd HH:mm:ss"));

								dh.insert("dingdan", di);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			// A failure anywhere above, including a row id that is not an integer, is logged here
			// and goes no further.
			Log.e("FlightApp", "FlightGlobalOrderController btn_submit click: "
					+ e.getMessage());
			e.printStackTrace();
		} finally {
			// Shuts down the connection manager so the client's connections are released whether
			// the request succeeded or failed.
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		// Posted outside the try, so refreshTask runs on the handler's thread after every outcome.
		controller.uiHandler.post(controller.refreshTask);
	}
}
