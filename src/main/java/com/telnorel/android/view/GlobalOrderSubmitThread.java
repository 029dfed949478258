/*
 * Sends a fixed-price international order from a background thread. It first fetches the ordering
 * check into canOrderAnswer. If ordering is open or a contact phone is stored in the config, it
 * posts the outbound flight, an optional return flight and the phone as a UTF-8 form. A 200 reply
 * that holds an orderId fills orderId, ticketOrderId and adultPriceTax on the controller and saves
 * a local Dingdan with the search and flights serialized to hex. After success or any caught
 * Exception it posts controller.refreshTask to the handler, which then reads these controller
 * fields on the UI thread.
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
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.HttpClient;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

final class GlobalOrderSubmitThread extends Thread {
	private FlightGlobalViewController controller;

	GlobalOrderSubmitThread(FlightGlobalViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		// The client is created only once the order request is built, so the finally block shuts
		// down a connection manager only when the request was started.
		HttpClient httpClient = null;
		try {
			HtmlFetcher fetcher = new HtmlFetcher();
			fetcher.setCharset("UTF-8");
			// The response body is kept unchanged in canOrderAnswer. GlobalViewBookRunnable proceeds
			// only when it equals "true".
			controller.canOrderAnswer = fetcher
					.fetchPage("https://www.flights.example/fixedPriceService.do?method=isCanOrder");
			ConfigDao configDao = new ConfigDao(controller
					.getApplicationContext());
			Config config = configDao.getConfig();
			// A null canOrderAnswer throws here. The order request is then skipped and the outer catch
			// logs it. As in the other order threads, the order is posted only when ordering is open
			// or a contact phone is stored.
			boolean isAllowed = false;
			if (controller.canOrderAnswer.equals("true")) {
				isAllowed = true;
			} else if (config != null && config.getUpdateTime() != null
					&& !config.getUpdateTime().equals("")) {
				isAllowed = true;
			}
			if (isAllowed) {
				HttpPost httpRequest = new HttpPost(
						"https://www.flights.example/fixedPricePhoneService.do?method=fixedPriceOrderByFirst");
				// Field names ending in 1 describe the outbound flight and those ending in 2 the
				// return flight.
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("globalTicketId",
						controller.goFlight.getTid()));
				params.add(new BasicNameValuePair("fromCode",
						controller.fromCode));
				params.add(new BasicNameValuePair("toCode", controller.toCode));
				params.add(new BasicNameValuePair("goTime",
						controller.departDate));
				// A tripType of 1 sends isBack 0 without returnTime; any other value sends isBack
				// 1 and returnDate as returnTime.
				if (controller.tripType == 1) {
					params.add(new BasicNameValuePair("isBack", "0"));
				} else {
					params.add(new BasicNameValuePair("isBack", "1"));
					params.add(new BasicNameValuePair("returnTime",
							controller.returnDate));
				}
				params.add(new BasicNameValuePair("srcport1",
						controller.goFlight.getFromAirportCode()));
				params.add(new BasicNameValuePair("desport1",
						controller.goFlight.getToAirportCode()));
				params.add(new BasicNameValuePair("airLineCode1",
						controller.goFlight.getAirLineCode()));
				params.add(new BasicNameValuePair("flightNumber1",
						controller.goFlight.getFlightNumber()));
				params.add(new BasicNameValuePair("takeoffTime1",
						controller.goFlight.getToDateTime()));
				params.add(new BasicNameValuePair("landTime1",
						controller.goFlight.getAriDateTime()));
				params.add(new BasicNameValuePair("equip1",
						controller.goFlight.getAirEquipType()));
				params.add(new BasicNameValuePair("bookClass1",
						controller.goFlight.getBookingSeat()));
				params.add(new BasicNameValuePair("marketAirline1",
						controller.goFlight.getMarketingAirLine()));

				// The second-leg fields are added only when a return flight is set, whatever
				// tripType is.
				if (controller.backFlight != null) {
					params.add(new BasicNameValuePair("srcport2",
							controller.backFlight.getFromAirportCode()));
					params.add(new BasicNameValuePair("desport2",
							controller.backFlight.getToAirportCode()));
					params.add(new BasicNameValuePair("airLineCode2",
							controller.backFlight.getAirLineCode()));
					params.add(new BasicNameValuePair("flightNumber2",
							controller.backFlight.getFlightNumber()));
					params.add(new BasicNameValuePair("takeoffTime2",
							controller.backFlight.getToDateTime()));
					params.add(new BasicNameValuePair("landTime2",
							controller.backFlight.getAriDateTime()));
					params.add(new BasicNameValuePair("equip2",
							controller.backFlight.getAirEquipType()));
					params.add(new BasicNameValuePair("bookClass2",
							controller.backFlight.getBookingSeat()));
					params.add(new BasicNameValuePair("marketAirline2",
							controller.backFlight.getMarketingAirLine()));
				}
				// The config's updateTime is sent as the telephone; with no config or an empty
				// value, an empty string is sent.
				String tel = "";
				if (config != null) {
					if (config.getUpdateTime() != null
							&& !config.getUpdateTime().equals(""))
						tel = config.getUpdateTime();
				}
				params.add(new BasicNameValuePair("telephone", tel));

				// UrlEncodedFormEntity encodes the pairs as UTF-8 form data.
				httpRequest.setEntity(new UrlEncodedFormEntity(params,
						HTTP.UTF_8));
				httpClient = new DefaultHttpClient();
				HttpResponse httpResponse = httpClient.execute(httpRequest);
				// A status other than 200, or a body without <orderId>, leaves the order fields as
				// they were and saves nothing, yet refreshTask is still posted.
				if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					String strResult = EntityUtils.toString(httpResponse
							.getEntity());
					Log.v("FlightApp", "国际下单返回：" + strResult);
					if (strResult.indexOf("<orderId>") != -1) {
						// All three controller fields are set from the reply before orderId is
						// checked, so they hold the new values even when orderId is empty.
						controller.orderId = new StringExtractor()
								.extractBetween(strResult, "<orderId>",
										"</orderId>");
						controller.ticketOrderId = new StringExtractor()
								.extractBetween(strResult,
										"<ticketOrderId>",
										"</ticketOrderId>");
						controller.adultPriceTax = new StringExtractor()
								.extractBetween(strResult,
										"<adultPriceTax>", "</adultPriceTax>");
						if (controller.orderId.equals("")) {
							Log.e("FlightApp", "生成orderId失败！");
						} else {
							// This inner catch keeps a failed local save from reaching the outer
							// handler. orderId, ticketOrderId and adultPriceTax are already set.
							try {
								// ticketType and tripType are stored as strings, e.g. 2 becomes
								// "2".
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
								search
										.setTicketOrderId(controller.ticketOrderId);
								search.setGoAirportFrom(controller.airportNames
										.get(controller.goFlight
												.getFromAirportCode()));
								search.setGoAirportTo(controller.airportNames
										.get(controller.goFlight
												.getToAirportCode()));
								DingdanDao dingdanDao = new DingdanDao(
										controller.getApplicationContext());
								Dingdan dingdan = new Dingdan();
								if (controller.backFlight != null) {
									search
											.setBackAirportFrom(controller.airportNames
													.get(controller.backFlight
															.getToAirportCode()));
									search
											.setBackAirportTo(controller.airportNames
													.get(controller.backFlight
															.getFromAirportCode()));
									// The return flight is stored only when there is one;
									// otherwise the record's back field is left unset.
									dingdan.setBack(BaseSerializer
											.toHex(controller.backFlight));
								}
								dingdan.setStatus("0A");
								// 1表示国内，2表示国际
								dingdan.setType("2");
								dingdan.setFlag("0");
								// The stored price is the fare plus tax as a float turned to text,
								// e.g. 1200 and 350 give "1550.0". A non-numeric fare or tax
								// throws into the inner catch, and the record is not saved.
								dingdan.setPrice(""
										+ (Float
												.parseFloat(controller.goFlight
														.getAdultPrice()) + Float
												.parseFloat(controller.adultPriceTax)));
								dingdan.setSearch(BaseSerializer
										.toHex(search));
								dingdan.setGo(BaseSerializer
										.toHex(controller.goFlight));
								dingdan
										.setOrderId(controller.orderId);
								dingdan
										.setCreateTime(DateUtil
												.formatNow("yyyy-MM-dd HH:mm:ss"));
								// The insert into the dingdan table comes last, so any failure
								// above it saves nothing.
								dingdanDao.insert("dingdan", dingdan);
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("FlightApp",
					"FlightGlobalViewController btn_order click: "
							+ e.getMessage());
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		// Posting after the try block means the UI thread gets this callback after a caught
		// failure as well as after success.
		controller.handler.post(controller.refreshTask);	
	}
}
