/*
 * Places a domestic flight order on a background thread. It first asks the server whether ordering
 * is open and reads the stored Config. Ordering goes ahead when the server answers "true" or the
 * Config holds a non-empty getUpdateTime value. The order is then POSTed as a UTF-8 form built
 * from the controller's route, flights and dates. The orderId is pulled from the XML reply, and
 * the order is saved locally as a Dingdan with the flights and a Search serialized to hex.
 * Whatever happens, bookTask is posted to the controller's handler at the end.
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

import org.apache.http.HttpEntity;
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

/**
 * 提交
 * 
 * @category FlightDomestic
 */
final class FlightDomesticOrderThread extends Thread {

	/** handle */
	private FlightDomesticViewController controller;

	/**
	 * constructor
	 * 
	 * @param controller
	 *            handle
	 */
	FlightDomesticOrderThread(FlightDomesticViewController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		HttpClient httpClient = null;
		try {
			// get canOrderAnswer from remote
			HtmlFetcher htmlFetcher2 = new HtmlFetcher();
			htmlFetcher2.setCharset("UTF-8");

			// The answer is kept on the controller, and only the exact text "true" counts as
			// permission below.
			controller.canOrderAnswer = htmlFetcher2.fetchPage("http://www.flights.example/fixedPriceService.do?method=isCanOrder");
			
			// get contact info from local database
			ConfigDao configDao = new ConfigDao(controller.getApplicationContext());
			Config CONFIG = configDao.getConfig();

			boolean isAllowed = false;
			if (controller.canOrderAnswer.equals("true")) {
				isAllowed = true;
			} else if (CONFIG != null && CONFIG.getUpdateTime() != null && !CONFIG.getUpdateTime().equals("")) {
				isAllowed = true;
			}
			
			if (isAllowed) {
				
				// submit order to remote
				HttpEntity entity;
			
				//生成指定地址的httppost
				HttpPost request = new HttpPost("http://www.flights.example/cnTicketService.do?method=cnOrder");
			
				//set data to send
			    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();  
		    
			    nameValuePairs.add(new BasicNameValuePair("fromPlace", controller.fromCode)); 
			    nameValuePairs.add(new BasicNameValuePair("toPlace", controller.toCode)); 
				nameValuePairs.add(new BasicNameValuePair("toAirLine", controller.goFlight.getCarrier())); 
				nameValuePairs.add(new BasicNameValuePair("toFlightNo", controller.goFlight.getFlightNo())); 
				nameValuePairs.add(new BasicNameValuePair("toClass", controller.goFlight.getClassCode())); 
				nameValuePairs.add(new BasicNameValuePair("toDate", controller.departDate + " " + controller.goFlight.getDepartureTime())); 
				// tripType 1 sends cate DC; every other value sends SF.
				if(controller.tripType == 1){
					nameValuePairs.add(new BasicNameValuePair("cate", "DC")); 
				}else{
					nameValuePairs.add(new BasicNameValuePair("cate", "SF")); 
				}
			
				// Return-leg fields are added whenever backFlight is set, independently of
				// tripType.
				if(controller.backFlight!=null) {
					nameValuePairs.add(new BasicNameValuePair("reAirLine", controller.backFlight.getCarrier()));
					nameValuePairs.add(new BasicNameValuePair("reFlightNo", controller.backFlight.getFlightNo())); 
					nameValuePairs.add(new BasicNameValuePair("reClass", controller.backFlight.getClassCode())); 
					nameValuePairs.add(new BasicNameValuePair("reDate", controller.returnDate + " " + controller.backFlight.getDepartureTime())); 
				}
			
				// Stays empty when ordering was allowed only by the server answer.
				String telephoneVal = "";
				if(CONFIG != null && CONFIG.getUpdateTime() != null && !CONFIG.getUpdateTime().equals("")) {
					telephoneVal = CONFIG.getUpdateTime();
				}
			
				nameValuePairs.add(new BasicNameValuePair("telephone", telephoneVal));
			
				request.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));	  
			
				// The client is created only here, so finally shuts down a connection manager only
				// when the POST was attempted.
				httpClient = new DefaultHttpClient();
			
				//以表单提交数据
				HttpResponse response = httpClient.execute(request);
			
				// 判断返回状态是否为200
				if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
					entity = response.getEntity();
					String xml = EntityUtils.toString(entity);
				
					// A non-200 status or a reply without an <orderId> tag ends the work quietly,
					// with nothing saved locally.
					if(xml.indexOf("<orderId>") != -1){
						controller.orderId = new StringExtractor().extractBetween(xml, "<orderId>", "</orderId>");  
					
						// An empty extracted id is only logged, and no local record is written.
						if(controller.orderId.equals("")) {
							Log.e("FlightApp", "生成orderId失败！");
						} else {	
							// Failures while saving are caught and printed here, so they never
							// reach the outer log message.
							try {		
								// Object -> hex
								Search search = new Search();
								search.setTicketType(controller.ticketType + "");
								search.setTripType(controller.tripType + "");
								search.setFromName(controller.fromName);
								search.setFromCode(controller.fromCode);
								search.setFromDate(controller.departDate);
								search.setToName(controller.toName);
								search.setToCode(controller.toCode);
								search.setToDate(controller.returnDate);
								search.setOrderId(controller.orderId);
	
								// 获取机场三字码的中文名称
								search.setGoAirportFrom((String) controller.airportNames.get(controller.goFlight.getBoardPoint()));
								search.setGoAirportTo((String) controller.airportNames.get(controller.goFlight.getOffPoint()));
								DingdanDao dingdanDao = new DingdanDao(controller.getApplicationContext());
								Dingdan dingdan = new Dingdan();
								if(controller.backFlight!=null){
									search.setBackAirportFrom((String) controller.airportNames.get(controller.backFlight.getOffPoint()));
									search.setBackAirportTo((String) controller.airportNames.get(controller.backFlight.getBoardPoint()));
								
									// The back column is set only when there is a return flight;
									// go is always filled.
									dingdan.setBack(BaseSerializer.toHex(controller.backFlight));
								}
								// Status, type and flag are the same fixed strings for every new
								// domestic order.
								dingdan.setStatus("0A");
								dingdan.setType("1");
								dingdan.setFlag("0");
								dingdan.setPrice("" + controller.totalPrice);
								dingdan.setSearch(BaseSerializer.toHex(search));
								dingdan.setTicket("");
								dingdan.setGo(BaseSerializer.toHex(controller.goFlight));
								dingdan.setOrderId(controller.orderId);
								// The creation time is formatted with the yyyy-MM-dd HH:mm:ss
								// pattern.
								dingdan.setCreateTime(DateUtil.formatNow("yyyy-MM-dd HH:mm:ss"));
								dingdanDao.insert("dingdan", dingdan);
							} catch (Exception e) {
								e.printStackTrace();
							}
						} 
					}
				}
			}
		} catch (Exception e) {
			// Network, parsing or null-value failures anywhere above land here and are only
			// logged.
			Log.e("FlightApp", "FlightDomesticViewController btn_order click: " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		
		// Posted after finally on every path, including refusal and errors, so bookTask always
		// runs on the handler's thread whether or not an orderId was obtained.
		controller.handler.post(controller.bookTask);
	}

}
