/*
 * Background thread that builds the domestic booking form from the controller's flights, trip
 * settings and passengers, posts it, and writes a local order record when the server returns a new
 * order id. Each run rebuilds the controller's passenger strings, pricedPassengers, totalPrice and
 * the XML price breakdown, so these fields hold only the latest submit. The selected passenger
 * rows and the inline passenger form are the sources for those fields. Airport and airline names
 * for the record are looked up by code in local tables. Every run ends by posting
 * controller.updateRunnable to the controller's handler.
 */
package com.telnorel.android.view;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.AirlineDao;
import com.telnorel.android.db.dao.AirportDao;
import com.telnorel.android.db.dao.ConfigDao;
import com.telnorel.android.db.dao.DingdanDao;
import com.telnorel.android.db.dao.PassengerDao;
import com.telnorel.android.db.pojo.Airline;
import com.telnorel.android.db.pojo.Airport;
import com.telnorel.android.db.pojo.Config;
import com.telnorel.android.db.pojo.Dingdan;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.db.pojo.Passenger;
import com.telnorel.android.db.pojo.Search;
import com.telnorel.android.util.BaseSerializer;
import com.telnorel.android.util.DateUtil;
import com.telnorel.android.util.StringExtractor;
import com.telnorel.android.util.TicketStatusUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * FlightDomesticOrderController
 * 
 */
final class FlightDomesticOrderSubmitThread extends Thread {

	/**
	 * Posts the domestic booking form; when the response carries a new order id, also stores a
	 * local order record.
	 */
	private FlightDomesticOrderController controller;

	FlightDomesticOrderSubmitThread(FlightDomesticOrderController controller) {
		super();
		this.controller = controller;
	}

	/**
	 * Submit the booking and store the returned order
	 */
	@Override
	public final void run() {
		// Any exception while building or sending is only logged; updateRunnable is posted after
		// success and failure alike.
		DefaultHttpClient httpClient = null;
		try {
			// Form fields are added to this POST in the order below and encoded as UTF-8 just
			// before sending.
			HttpPost request = new HttpPost(
					"https://www.tickets.example/cnTicketService.do?method=cnPNR");
			List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();
			// From where to go
			nameValuePairs.add(new BasicNameValuePair("fromPlace", controller.fromCode));
			nameValuePairs.add(new BasicNameValuePair("toPlace", controller.toCode));
			nameValuePairs
					.add(new BasicNameValuePair("toAirLine", controller.goFlight.getCarrier()));
			nameValuePairs.add(new BasicNameValuePair("toFlightNo", controller.goFlight
					.getFlightNo()));
			nameValuePairs
					.add(new BasicNameValuePair("toClass", controller.goFlight.getClassCode()));
			nameValuePairs.add(new BasicNameValuePair("toDate", controller.departDate
					+ " " + controller.goFlight.getDepartureTime()));
			// tripType 1 is sent as DC; every other value is sent as SF.
			if (controller.tripType == 1) {
				nameValuePairs.add(new BasicNameValuePair("cate", "DC"));
			} else {
				nameValuePairs.add(new BasicNameValuePair("cate", "SF"));
			}
			// Return-leg fields are sent only when a back flight exists.
			if (controller.backFlight != null) {
				nameValuePairs.add(new BasicNameValuePair("reAirLine", controller.backFlight.getCarrier()));
				nameValuePairs.add(new BasicNameValuePair("reFlightNo", controller.backFlight.getFlightNo()));
				nameValuePairs.add(new BasicNameValuePair("reClass", controller.backFlight.getClassCode()));
				nameValuePairs.add(new BasicNameValuePair("reDate", controller.returnDate
						+ " " + controller.backFlight.getDepartureTime()));
			}
			// The config row is read again from the database on every submit.
			ConfigDao configDao = new ConfigDao(controller.getApplicationContext());
			Config config = configDao.getConfig();
			// telephone is sent empty unless the config exists and its update-time value is
			// non-empty.
			String tel = "";
			if (config != null) {
				if (config.getUpdateTime() != null
						&& !config.getUpdateTime().equals("")) {
					tel = config.getUpdateTime();
				}
			}
			nameValuePairs.add(new BasicNameValuePair("telephone", tel));
			// orderId can be empty on a first submit. Further down it is filled from the response
			// only while it is still empty.
			nameValuePairs.add(new BasicNameValuePair("orderId", controller.orderId));
			// Passengers name,value
			PassengerDao passengerDao = new PassengerDao(controller.getApplicationContext());
			// The four strings are rebuilt on each submit, with every entry prefixed by ";"; the
			// priced passengers and the total start again too.
			controller.passengerNames = "";
			controller.passengerBirthdays = "";
			controller.passengerCardNos = "";
			controller.passengerPhones = "";
			controller.passengerCount = 0;
			controller.pricedPassengers.clear();
			// totalPrice restarts as the text "0.0" because the loop below sums it by parsing the
			// text and concatenating the new value.
			controller.totalPrice = "0.0";
			// Only checked rows count; the hidden id text must parse as an int, or the whole
			// submit aborts.
			for (int i = 0; i < controller.passengerList.getChildCount(); i++) {
				// Each child is cast to RelativeLayout and must hold checkBox1 and
				// passenger_theid. Any other child type throws, and the outer catch ends the
				// submit.
				RelativeLayout row = (RelativeLayout) controller.passengerList.getChildAt(i);
				CheckBox checkBox = (CheckBox) row.findViewById(R.id.checkBox1);
				if (checkBox.isChecked() == true) {
					controller.passengerCount++;
					TextView idView = (TextView) row
							.findViewById(R.id.passenger_theid);
					// The stored passenger is read by the id in the row's hidden text, not from
					// the row's visible fields.
					Passenger passenger = passengerDao.getPassenger(
							Integer.parseInt("" + idView.getText()));
					controller.passengerNames += ";" + passenger.getName();
					controller.passengerCardNos += ";" + passenger.getPid();
					controller.passengerBirthdays += ";" + passenger.getBirthday();
					controller.passengerPhones += ";" + passenger.getPhone();
					// A passenger without a phone still appears in the lists above but is not
					// priced below.
					if (passenger.getPhone() != null
							&& !passenger.getPhone().equals("")) {
						controller.pricedPassengers.add(passenger);
					}
				}
			}
			// Add an independent passenger
			EditText nameInput = (EditText) controller.findViewById(R.id.passenger_name);
			EditText idInput = (EditText) controller.findViewById(R.id.passenger_id);
			// A typed passenger is used only when all four fields are filled and editIdView is
			// empty; it is saved to the database before the order is sent.
			if (!"".equals(nameInput.getText().toString().trim())
					&& !"".equals(idInput.getText().toString().trim())
					&& !"".equals(controller.birthdayInput.getText().toString()
							.trim())
					&& !"".equals(controller.phoneInput.getText().toString()
							.trim())
					&& "".equals(controller.editIdView.getText().toString().trim())) {
				Passenger passenger = new Passenger();
				passenger.setName("" + nameInput.getText());
				passenger.setPid("" + idInput.getText());
				passenger.setBirthday("" + controller.birthdayInput.getText());
				// A typed passenger always gets idtype "1". That matches the idtype='1' filter the
				// delete listener uses when it reloads passengers.
				passenger.setIdtype("1");
				passenger.setCountry("");
				passenger.setPinyin("");
				passenger.setValid("");
				passenger.setCreateTime(DateUtil
						.formatNow("yyyy-MM-dd"));
				passenger.setPhone("" + controller.phoneInput.getText());
				// The insert runs before the request is sent, so a failed submit still leaves this
				// passenger saved.
				passengerDao.insert("passenger", passenger);
				controller.passengerCount++;
				controller.passengerNames += ";" + passenger.getName();
				controller.passengerCardNos += ";" + passenger.getPid();
				controller.passengerBirthdays += ";" + passenger.getBirthday();
				controller.passengerPhones += ";" + passenger.getPhone();
				// A typed passenger is always priced, since its phone was checked non-empty above.
				controller.pricedPassengers.add(passenger);
			}
			// Drops the leading ";", so ";A;B" becomes "A;B". With no passenger the strings are
			// empty, substring throws and the submit aborts.
			controller.passengerNames = controller.passengerNames.substring(1, controller.passengerNames.length());
			controller.passengerCardNos = controller.passengerCardNos.substring(1, controller.passengerCardNos.length());
			controller.passengerBirthdays = controller.passengerBirthdays.substring(1, controller.passengerBirthdays.length());
			controller.passengerPhones = controller.passengerPhones.substring(1, controller.passengerPhones.length());
			nameValuePairs.add(new BasicNameValuePair("passengerName", controller.passengerNames));
			nameValuePairs.add(new BasicNameValuePair("passengerBirthDay",
					controller.passengerBirthdays));
			// passengerNumber counts every checked row plus any typed passenger, including those
			// without a phone who are left out of pricing.
			nameValuePairs.add(new BasicNameValuePair("passengerNumber",
					"" + controller.passengerCount));
			nameValuePairs.add(new BasicNameValuePair("passengerCardNo", controller.passengerCardNos));
			nameValuePairs.add(new BasicNameValuePair("passengerPhone", controller.passengerPhones));
			// The per-passenger prices are sent as XML in the data field.
			controller.passengerPriceXml = "<?xml version='1.0' encoding='UTF-8'?><root>";
			int passengerType = 1;
			// tax, fare and total restart at zero for each passenger, and each passenger is priced
			// over the go leg plus the back leg when there is one.
			for (Passenger pricedPassenger : (List<Passenger>) controller.pricedPassengers) {
				float tax = 0.0f;
				float fare = 0.0f;
				float total = 0.0f;
				// Only passengerType 1 and 2 are priced; any other value leaves the passenger out of both
				// the XML and the total.
				passengerType = TicketStatusUtil
						.passengerType(pricedPassenger.getBirthday());
				// Example: go leg TPM 900 with Y price 1000, back leg TPM 500 with Y price 800
				// gives tax 60 + 30 = 90, fare 500 + 400 = 900, total 990.
				if (passengerType == 1) {
					// Half the Y-class fare plus a flat tax per leg
					if (Integer.parseInt(controller.goFlight.getTPM()) > 800) {
						// Only a TPM above 800 gets the higher tax, so exactly 800 gets 30. TPM
						// must parse as an int.
						tax = 60f;
					} else {
						tax = 30f;
					}
					// This branch uses half the Y-class price and ignores the flight's own class
					// price.
					fare = Float.parseFloat(controller.goFlight.getYClassPrice()) / 2f;
					if (controller.backFlight != null) {
						if (Integer.parseInt(controller.backFlight.getTPM()) > 800) {
							tax += 60f;
						} else {
							tax += 30f;
						}
						fare += Float
								.parseFloat(controller.backFlight.getYClassPrice()) / 2f;
					}
					total = tax + fare;
				} else if (passengerType == 2) {
					// Each leg pays its class price plus airport tax and fuel surcharge.
					tax = Float.parseFloat(controller.goFlight.getAirportTax())
							+ Float.parseFloat(controller.goFlight.getFuelSurTax());
					// Example for one leg: class price 700, airport tax 50 and fuel surcharge 20
					// give tax 70, fare 700, total 770.
					fare = Float.parseFloat(controller.goFlight.getClassPrice());
					if (controller.backFlight != null) {
						fare += Float.parseFloat(controller.backFlight.getClassPrice());
						tax += Float
								.parseFloat(controller.backFlight.getAirportTax())
								+ Float.parseFloat(controller.backFlight.getFuelSurTax());
					}
					total = tax + fare;
				} else {
					continue;
				}
				// Adds this passenger to the total of the ones priced before.
				controller.totalPrice = ""
						+ (Float.parseFloat(controller.totalPrice) + total);
				// Only the name is escaped; the numbers are float text such as 500.0.
				controller.passengerPriceXml += "<passenger><passengerName>"
						+ xmlEscape(pricedPassenger.getName()) + "</passengerName>" + "<passengerType>"
						+ passengerType + "</passengerType>" + "<passengerPrice>" + fare
						+ "</passengerPrice>" + "<passengerTax>" + tax
						+ "</passengerTax>" + "<passengerTotalPrice>" + total
						+ "</passengerTotalPrice></passenger>";
			}
			// When no passenger was priced, the data field holds only the declaration and an empty
			// root element.
			controller.passengerPriceXml += "</root>";
			// Example: two passengers at 990 each leave totalPrice as "1980.0".
			nameValuePairs.add(new BasicNameValuePair("price", controller.totalPrice));
			nameValuePairs.add(new BasicNameValuePair("data", controller.passengerPriceXml));
			// UrlEncodedFormEntity percent-encodes the XML and the ";"-joined lists, so each one
			// travels as a single form value.
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs, "UTF-8"));
			httpClient = new DefaultHttpClient();
			// execute blocks this thread until a response arrives. A network exception goes to the
			// outer catch, which logs it.
			HttpResponse httpResponse = httpClient.execute(request);
			// Any other status skips parsing but still posts updateRunnable.
			if (httpResponse.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
				// The whole body is read into submitResponse and stays on the controller after
				// this thread ends.
				controller.submitResponse = EntityUtils.toString(httpResponse.getEntity());
				controller.submitResponse.indexOf("<PNR>");
				// An order id is taken from the response only when none was set before.
				if ((controller.orderId == null || controller.orderId.equals(""))
						&& controller.submitResponse != null
						&& !controller.submitResponse.equals("")
						&& controller.submitResponse.indexOf("<orderId>") != -1) {
					// The controller keeps the extracted id, so a later submit sends it and skips
					// this block. If the extracted id is empty, a later submit tries to extract
					// one again.
					controller.orderId = new StringExtractor().extractBetween(controller.submitResponse, "<orderId>", "</orderId>");
					// An empty extracted id is only logged, and no local record is written.
					if (controller.orderId.equals("")) {
						Log.e("TicketApp", "生成orderId失败！");
					} else {
						// Failures while writing the local record are caught here, so
						// updateRunnable is still posted.
						try {
							// Both maps are filled only with codes found in the local tables. Any
							// code that is not found is simply missing from its map.
							Map<String, String> airportNames = new HashMap<String, String>();
							Map<String, String> airlineNames = new HashMap<String, String>();
							List<FlightDomestic> orderFlights = new ArrayList<FlightDomestic>();
							if (controller.goFlight != null) {
								orderFlights.add(controller.goFlight);
							}
							if (controller.backFlight != null) {
								orderFlights.add(controller.backFlight);
							}
							String where = "";
							if (orderFlights.size() > 0) {
								where = " code IN('TTTTT'";
								// Each code is added after ", " inside single quotes, after
								// sqlQuote has doubled any quote in it. Example: board PEK and off
								// SHA give code IN('TTTTT', 'PEK', 'SHA'). A null code ends up as
								// the word null inside quotes.
								for (FlightDomestic flightDomestic : orderFlights) {
									where += ", '"
											+ sqlQuote(flightDomestic.getBoardPoint()) + "', '"
											+ sqlQuote(flightDomestic.getOffPoint()) + "'";
								}
								where += ") ";
								AirportDao airportDao = new AirportDao(
										controller.getApplicationContext());
								List<Airport> airports = airportDao
										.getAirports(where);
								// Names are keyed by code, so a code that appears on both legs
								// fills the same entry twice.
								for (Airport airport : airports) {
									airportNames.put(airport.getCode(),
											airport.getName());
								}

								where = " code IN('TTTTT'";
								// The clause is rebuilt in the same form from each flight's
								// carrier code for the airline lookup.
								for (FlightDomestic flightDomestic : orderFlights) {
									where += ", '" + sqlQuote(flightDomestic.getCarrier())
											+ "'";
								}
								where += ") ";
								AirlineDao airlineDao = new AirlineDao(
										controller.getApplicationContext());
								List<Airline> airlines = airlineDao.getAirlines(
										where);
								for (Airline airline : airlines) {
									airlineNames.put(airline.getCode(),
											airline.getName());
								}
							}

							// The search record copies the controller's trip settings. Numeric
							// types become text through concatenation with "".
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
							// A code missing from the lookup is stored as a null name.
							search.setGoAirportFrom(
									airportNames.get(controller.goFlight.getBoardPoint()));
							search.setGoAirportTo(
									airportNames.get(controller.goFlight.getOffPoint()));

							DingdanDao dingdanDao = new DingdanDao(controller.getApplicationContext());
							Dingdan dingdan = new Dingdan();
							// Only an order with a back flight gets back-leg airports and a
							// serialized back leg. Otherwise those fields stay unset.
							if (controller.backFlight != null) {
								search.setBackAirportFrom(
										airportNames.get(controller.backFlight.getOffPoint()));
								search.setBackAirportTo(
										airportNames.get(controller.backFlight.getBoardPoint()));
								dingdan.setBack(BaseSerializer
										.toHex(controller.backFlight));
							}
							// A new order record gets these fixed values; the flights and the
							// search are stored as hex from BaseSerializer.
							dingdan.setStatus("0A");
							dingdan.setType("1");
							dingdan.setFlag("0");
							dingdan.setSearch(BaseSerializer.toHex(search));
							dingdan.setTicket("");
							// goFlight was already dereferenced while the form was built, so it is
							// non-null when this line runs.
							dingdan.setGo(BaseSerializer.toHex(controller.goFlight));
							dingdan.setOrderId(controller.orderId);
							// The order's createTime includes the time of day, while a typed
							// passenger's createTime holds only the date.
							dingdan.setCreateTime(DateUtil
									.formatNow("yyyy-MM-dd HH:mm:ss"));
							dingdanDao.insert("dingdan", dingdan);
						}
						catch (Exception e) {
							e.printStackTrace();
						}
					}
				}
			}
		} catch (Exception e) {
			Log.e("TicketApp", "FlightDomesticOrderController btn_submit click: " +
					e.getMessage());
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				// A fresh client is made on every run, and shutting down its connection manager
				// here releases its connections after success or failure alike.
				httpClient.getConnectionManager().shutdown();
			}
		}
		// Because this is posted after the finally block, the handler gets updateRunnable exactly
		// once per run, after every controller field above has been written.
		controller.handler.post(controller.updateRunnable);
	}

	/**
	 * Escape single quotes for use inside an SQL string literal
	 */
	private static String sqlQuote(String value) {
		// Doubling each quote keeps the value inside its SQL literal, so Xi'an becomes Xi''an. A
		// null value stays null.
		return value == null ? null : value.replace("'", "''");
	}

	/**
	 * Escape markup characters for use inside XML text
	 */
	private static String xmlEscape(String value) {
		// & must be replaced first so the entities added afterwards are not escaped again: "a<b&c"
		// becomes "a&lt;b&amp;c". Quotes are left as they are, which element text allows.
		if (value == null) {
			return null;
		}
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
