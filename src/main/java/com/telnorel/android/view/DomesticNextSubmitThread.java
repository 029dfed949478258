/*
 * Sends a domestic order on a background thread, then posts controller.updateRunnable to the
 * controller's handler. First it asks the server whether ordering is allowed. It also allows the
 * order when the stored config already has a contact phone. When allowed, it saves the typed
 * phone, then posts the go leg and, if present, the return leg as a form. If the reply holds a new
 * order id, it stores that id on the controller and saves a local Dingdan record. That record
 * holds the serialized Search and flights.
 */
package com.telnorel.android.view;

import android.util.Log;

import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.pojo.Config;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.util.BaseSerializer;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.HtmlFetcher;
import com.telnorel.android.util.StringExtractor;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

// for FlightDomesticViewController btn_order
final class DomesticNextSubmitThread extends Thread {

	private DomesticNextController controller = null;

	DomesticNextSubmitThread(DomesticNextController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		HttpClient hc = null;
		try {
			// 国内机票利用模仿浏览器发送订单
			HtmlFetcher hf = new HtmlFetcher();
			hf.setCharset("UTF-8");
			// The raw answer is kept on the controller, so it is still there after this thread
			// ends.
			controller.canOrderAnswer = hf.fetchPage("http://www.flights.example/fixedPriceService.do?method=isCanOrder");
			ConfigDao cd = new ConfigDao(controller.getApplicationContext());
			Config config = cd.getConfig();
			boolean orderAllowed = false;
			if (controller.canOrderAnswer.equals("true")) {
				orderAllowed = true;
			}
			// A phone saved by an earlier order counts as permission even when the server answer
			// is not "true".
			if (!orderAllowed && config != null && config.getUpdateTime() != null && !config.getUpdateTime().equals("")) {
				orderAllowed = true;
			}
			if (orderAllowed) {
				// the phone typed on this screen is the order's contact phone, stored for the next order
				String phone = controller.phoneInput.getText().toString().trim();
				if (config != null) {
					// The phone goes into updateTime, the field config uses for the contact phone.
					config.setUpdateTime(phone);
					cd.update("config", config);
				}
				HttpPost postRequest = new HttpPost("http://www.flights.example/cnTicketService.do?method=cnPNR");
				List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
				nameValuePairs.add(new BasicNameValuePair("fromPlace", controller.fromCode));
				nameValuePairs.add(new BasicNameValuePair("toPlace", controller.toCode));
				nameValuePairs.add(new BasicNameValuePair("toAirLine", controller.goFlight.getCarrier()));
				nameValuePairs.add(new BasicNameValuePair("toFlightNo", controller.goFlight.getFlightNo()));
				nameValuePairs.add(new BasicNameValuePair("toClass", controller.goFlight.getClassCode()));
				nameValuePairs.add(new BasicNameValuePair("toDate", controller.departDate + " "
						+ controller.goFlight.getDepartureTime()));
				// Trip type 1 sends cate DC; every other value sends SF.
				if (controller.tripType == 1) {
					nameValuePairs.add(new BasicNameValuePair("cate", "DC"));
				} else {
					nameValuePairs.add(new BasicNameValuePair("cate", "SF"));
				}
				// The re* fields are sent only when a return flight exists, so a one-way order
				// posts no return fields at all.
				if (controller.backFlight != null) {
					nameValuePairs.add(new BasicNameValuePair("reAirLine", controller.backFlight.getCarrier()));
					nameValuePairs.add(new BasicNameValuePair("reFlightNo", controller.backFlight.getFlightNo()));
					nameValuePairs.add(new BasicNameValuePair("reClass", controller.backFlight.getClassCode()));
					nameValuePairs.add(new BasicNameValuePair("reDate", controller.returnDate + " "
							+ controller.backFlight.getDepartureTime()));
				}
				nameValuePairs.add(new BasicNameValuePair("telephone", phone));
				nameValuePairs.add(new BasicNameValuePair("orderId", controller.orderId));
				// The passenger fields go out empty, and passengerPhone repeats the contact phone.
				nameValuePairs.add(new BasicNameValuePair("passengerName", ""));
				nameValuePairs.add(new BasicNameValuePair("passengerBirthDay", ""));
				nameValuePairs.add(new BasicNameValuePair("passengerNumber", ""));
				nameValuePairs.add(new BasicNameValuePair("passengerCardNo", ""));
				nameValuePairs.add(new BasicNameValuePair("passengerPhone", phone));
				nameValuePairs.add(new BasicNameValuePair("price", controller.totalPrice));
				nameValuePairs.add(new BasicNameValuePair("data", ""));
				// The form is encoded as UTF-8, matching the charset set on the fetcher.
				postRequest.setEntity(new UrlEncodedFormEntity(nameValuePairs, HTTP.UTF_8));
				hc = new DefaultHttpClient();
				HttpResponse rp = hc.execute(postRequest);
				String resultHtml = "";
				// Any status other than 200 leaves resultHtml empty, so no order id is taken and
				// no record is saved.
				if (rp.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					resultHtml = EntityUtils.toString(rp.getEntity());
				}
				// A new id is read only when the controller has none yet, so a repeat submit keeps
				// the first id and saves no second record.
				if ((controller.orderId == null || controller.orderId.equals("")) && resultHtml != null
						&& !resultHtml.equals("") && resultHtml.indexOf("<orderId>") != -1) {
					StringExtractor se = new StringExtractor();
					// extractBetween returns the text between the first pair of tags; an empty
					// result is logged and nothing is stored.
					controller.orderId = se.extractBetween(resultHtml, "<orderId>", "</orderId>");
					if (controller.orderId.equals("")) {
						Log.e("FlightBooking", "生成orderId失败！");
					} else {
						try {
							Search search = new Search();
							search.setTicketType("" + controller.ticketType);
							search.setTripType("" + controller.tripType);
							search.setFromName(controller.fromName);
							search.setFromCode(controller.fromCode);
							search.setFromDate(controller.departDate);
							search.setToName(controller.toName);
							search.setToCode(controller.toCode);
							search.setToDate(controller.returnDate);
							search.setOrderId(controller.orderId);
							// Airport names are looked up in controller.airportNames by the
							// flight's board and off point codes, and a missing code gives null.
							search.setGoAirportFrom((String) controller.airportNames.get(controller.goFlight
									.getBoardPoint()));
							search.setGoAirportTo((String) controller.airportNames.get(controller.goFlight.getOffPoint()));

							DingdanDao dd = new DingdanDao(controller.getApplicationContext());
							Dingdan dingdan = new Dingdan();

							if (controller.backFlight != null) {
								search.setBackAirportFrom((String) controller.airportNames.get(controller.backFlight
										.getOffPoint()));
								search.setBackAirportTo((String) controller.airportNames.get(controller.backFlight
										.getBoardPoint()));
								// Flights and the search are stored as hex text from
								// BaseSerializer, and back is set only for a return trip.
								dingdan.setBack(BaseSerializer.toHex(controller.backFlight));
							}
							dingdan.setStatus("0A");
							dingdan.setType("1");
							dingdan.setFlag("0");
							dingdan.setSearch(BaseSerializer.toHex(search));
							dingdan.setTicket("");
							dingdan.setGo(BaseSerializer.toHex(controller.goFlight));
							dingdan.setOrderId(controller.orderId);
							// createTime is the current local time, written as text with seconds.
							dingdan.setCreateTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));

							dd.insert("dingdan", dingdan);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception ce) {
			// Any failure in the fetch, post or parse ends up here, and the handler post below
			// still runs.
			Log.e("FlightBooking", "FlightDomesticViewController btn_order click: " + ce.getMessage());
			ce.printStackTrace();
		} finally {
			if (hc != null) {
				// Shutting down the connection manager releases the connections held by this
				// client, on success and on failure alike.
				hc.getConnectionManager().shutdown();
			}
		}
		// Runs after every outcome, so the screen always gets its update on the handler's thread.
		controller.handler.post(controller.updateRunnable);
	}

}
