/*
 * Posts an order for GlobalNextController on its own thread, then hands control back to the UI.
 * run() stores the server's can-order answer in controller.canOrderAnswer and copies the typed
 * phone into config.updateTime when that is empty. It sends the order when the answer is "true" or
 * a phone is stored. If the controller had no orderId and the reply carries one, the ids are
 * copied back to the controller and the order is saved as a dingdan row, with its search and
 * flights hex-serialized. controller.updateTask is posted to controller.handler on every path.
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
import org.apache.http.util.EntityUtils;

final class GlobalNextOrderSubmitThread extends Thread {

	private GlobalNextController controller;
	
	GlobalNextOrderSubmitThread(GlobalNextController c) {
		controller = c;
	}
	
	@Override
	public final void run() {
		// Declared outside the try so the finally block can shut down its connection manager. It
		// stays null when no POST is made.
		HttpClient hc = null;
		try {
			HtmlFetcher fetcher = new HtmlFetcher();
			fetcher.setCharset("UTF-8");
			controller.canOrderAnswer = fetcher.fetchPage("http://www.airfare.example/fixedPriceService.do?method=isCanOrder");
			boolean can = false;
			ConfigDao cfgDao = new ConfigDao(controller.getApplicationContext());
			Config cfg = cfgDao.getConfig();
			// Only an existing config row whose updateTime is null or empty gets the phone written
			// in, and cfg is reloaded to see it. With no config row nothing is written.
			if (cfg != null && (cfg.getUpdateTime() == null || cfg.getUpdateTime().equals(""))) {
				// quotes are doubled so the phone text stays a SQL string literal
				cfgDao.executeScript("UPDATE config SET updateTime='"
						+ controller.phoneInput.getText().toString().replace("'", "''") + "'");
				cfg = cfgDao.getConfig();
			}
			// Either condition is enough. A "true" answer orders even with no config row, and any
			// other answer orders only when updateTime is non-empty.
			if (controller.canOrderAnswer.equals("true")) {
				can = true;
			} else {
				if (cfg != null && cfg.getUpdateTime() != null && !cfg.getUpdateTime().equals("")) {
					can = true;
				}
			}
			if (can == true) {
				List<NameValuePair> params = null;
				String result = "";
				HttpPost post = new HttpPost("http://www.airfare.example/fixedPricePhoneService.do?method=fixedPriceOrderBySecond");
				params = new ArrayList<NameValuePair>();
				params.add(new BasicNameValuePair("ticketOrderId", controller.ticketOrderId));
				params.add(new BasicNameValuePair("orderId", controller.orderId));
				// The passenger detail fields go as empty strings. Only the two order ids and the
				// phone carry values.
				params.add(new BasicNameValuePair("passengerNumber", ""));
				params.add(new BasicNameValuePair("lastName", ""));
				params.add(new BasicNameValuePair("firstName", ""));
				params.add(new BasicNameValuePair("sex", ""));
				params.add(new BasicNameValuePair("paperwork", ""));
				params.add(new BasicNameValuePair("papeworkNumber", ""));
				params.add(new BasicNameValuePair("birthday", ""));
				params.add(new BasicNameValuePair("passportNationality", ""));
				params.add(new BasicNameValuePair("passportValidDate", ""));
				// When a config row exists its updateTime is sent, even if it is still empty. The
				// phone field is read directly only when there is no row.
				params.add(new BasicNameValuePair("passengerPhone",
						cfg != null ? cfg.getUpdateTime() : controller.phoneInput.getText().toString()));
				post.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
				hc = new DefaultHttpClient();
				HttpResponse response = hc.execute(post);
				// A non-200 status leaves result empty, and that skips all the reply handling
				// below.
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					result = EntityUtils.toString(response.getEntity());
				}
				// Local saving happens only when the controller had no orderId before this call.
				// With one already set the reply is not read, though the POST was still sent.
				if (!(controller.orderId != null && !controller.orderId.equals(""))) {
				// The reply is read as tagged text. orderId, ticketOrderId and adultPriceTax are
				// each cut from between their tags by StringExtractor.extractBetween.
				if (!(result == null || result.equals("")) && result.indexOf("<orderId>") != -1) {
					controller.orderId = StringExtractor.extractBetween(result, "<orderId>", "</orderId>");
					controller.ticketOrderId = StringExtractor.extractBetween(result, "<ticketOrderId>", "</ticketOrderId>");
					String tax = StringExtractor.extractBetween(result, "<adultPriceTax>", "</adultPriceTax>");
					// An empty extracted orderId only logs an error, and no row is stored.
					if (controller.orderId.equals("")) {
						Log.e("FlightApp","生成orderId失败！");
					} else {
						Search search = null;
						// Any exception while building or inserting the row is printed here, so it
						// never reaches the outer handler. updateTask is still posted.
						try {
							search = new Search();
							search.setTicketType(controller.ticketType + "");
							search.setTripType(controller.tripType + "");
							search.setFromName(controller.fromName);
							search.setFromCode(controller.fromCode);
							search.setFromDate(controller.departDate);
							search.setToName(controller.toName);
							search.setToCode(controller.toCode);
							search.setToDate(controller.returnDate);
							search.setOrderId(controller.orderId);
							search.setTicketOrderId(controller.ticketOrderId);
							search.setGoAirportFrom(controller.airportNames.get(controller.goFlight.getFromAirportCode()));
							search.setGoAirportTo(controller.airportNames.get(controller.goFlight.getToAirportCode()));
							DingdanDao ddDao = new DingdanDao(controller.getApplicationContext());
							Dingdan dd = new Dingdan();
							// For a return flight the back airports are looked up from its to-code
							// and then its from-code, the reverse of the go leg. The flight is
							// stored hex-serialized in the back column.
							if (controller.backFlight != null) {
								search.setBackAirportFrom(controller.airportNames.get(controller.backFlight.getToAirportCode()));
								search.setBackAirportTo(controller.airportNames.get(controller.backFlight.getFromAirportCode()));
								dd.setBack(BaseSerializer.toHex(controller.backFlight));
							}
							// Every row saved here gets the fixed values status 0A, type 2 and
							// flag 0.
							dd.setStatus("0A");
							dd.setType("2");
							dd.setFlag("0");
							// The price is the adult fare plus the tax from the reply, or
							// controller.adultPriceTax when the reply has none. Example: "1200"
							// with tax "" and adultPriceTax "350" gives 1550.0, stored as
							// "1550.0".
							float price = Float.parseFloat(controller.goFlight.getAdultPrice())
									+ Float.parseFloat(tax.equals("") ? controller.adultPriceTax : tax);
							dd.setPrice(price + "");
							dd.setSearch(BaseSerializer.toHex(search));
							dd.setGo(BaseSerializer.toHex(controller.goFlight));
							dd.setOrderId(controller.orderId);
							dd.setCreateTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
							ddDao.insert("dingdan", dd);
						} catch(Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		}
	} catch (Exception ex) {
		// A failure while fetching, posting or parsing the reply lands here and is only logged.
		// The finally block and the post of updateTask still run.
		Log.e("FlightApp", "FlightGlobalViewController btn_order click: " + ex.getMessage());
		ex.printStackTrace();
	} finally {
		// The client's connections are released whether or not the request succeeded.
		if (hc != null) {
			hc.getConnectionManager().shutdown();
		}
	}
	// This post comes after the finally block on every path, so the UI update runs on the
	// handler's thread even when ordering failed or was skipped.
	controller.handler.post(controller.updateTask);
	}
}
