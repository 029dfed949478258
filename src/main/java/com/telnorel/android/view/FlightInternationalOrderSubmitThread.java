/*
 * Submits the passenger details of an international order on a background thread. The ticked rows
 * of passengerListView are looked up through PassengerDao, and a fully filled new-passenger form
 * is also saved and added. Each field is collected into a semicolon-separated string on the
 * controller, and these strings are sent with ticketOrderId and orderId in a UTF-8 form POST. A
 * 200 reply body is kept in submitReply, and refreshTask is posted on every path.
 */
package com.telnorel.android.view;

import android.util.Log;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnorel.android.R;
import com.telnorel.android.db.dao.PassengerDao;
import com.telnorel.android.db.pojo.Passenger;
import com.telnorel.android.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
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
 * @category FlightInternational
 */
final class FlightInternationalOrderSubmitThread extends Thread {

	/** handle */
	private FlightInternationalOrderController controller;

	/**
	 * constructor
	 * 
	 * @param controller
	 *            handle
	 */
	FlightInternationalOrderSubmitThread(FlightInternationalOrderController controller) {
		this.controller = controller;
	}

	@Override
	public final void run() {
		HttpClient httpClient = null;
		try {
			//生成指定地址的httppost
			HttpPost request = new HttpPost(
					"https://www.flights.example/fixedPriceService.do?method=fixedPriceOrderBySecond");
			
			//set data to send
		    List<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>();  
		    nameValuePairs.add(new BasicNameValuePair("ticketOrderId", controller.ticketOrderId));
			nameValuePairs.add(new BasicNameValuePair("orderId", controller.orderId));
			 
			 PassengerDao passengerDao = new PassengerDao(controller.getApplicationContext()); 
			 // The accumulators are reset so a repeated submit starts fresh; here toCode collects
			 // surnames and fromCode collects sexes, and they are sent as lastName and sex.
			 controller.toCode = "";//姓
			 controller.firstNames = "";//名
			 controller.fromCode = "";//性别
			 controller.paperworkTypes = "";//证件类型
			 controller.paperworkNumbers = "";//证件号
			 controller.birthdays = "";//出生日期
			 controller.nationalities = "";//国籍
			 controller.validDates = "";//有效期
			 controller.passengerPhones = "";//电话
			 // passengerCount is rebuilt from zero and sent as passengerNumber.
			 controller.passengerCount = 0;
			 RelativeLayout rl = null;
			 for(int i=0;i<controller.passengerListView.getChildCount();i++){
				rl = (RelativeLayout)controller.passengerListView.getChildAt(i);
				// Only ticked rows count; each row's passenger_theid text is parsed as the
				// passenger's database id.
				if(((CheckBox)rl.findViewById(R.id.checkBox1)).isChecked()){
					controller.passengerCount++;
					Passenger passenger = passengerDao.getPassenger(Integer.parseInt(""+ ((TextView)rl.findViewById(R.id.passenger_theid)).getText()));
					// Each value is prefixed with a semicolon, so two passengers give ";Li;Wang"
					// until the leading separator is cut off below.
					controller.toCode += (";" + passenger.getLastName());
					controller.firstNames += (";" + passenger.getFirstName());
					controller.fromCode += (";" + passenger.getSex());
					// Document type and nationality are fixed for every passenger rather than read
					// from the record.
					controller.paperworkTypes += (";护照"); 
					controller.paperworkNumbers += (";" + passenger.getPid());
					controller.birthdays += (";" + passenger.getBirthday());
					controller.nationalities += (";" + "中国");
					controller.validDates += (";" + passenger.getValid());
					controller.passengerPhones += (";" + passenger.getPhone());
					// Every ticked passenger goes into the request, but only those with a
					// non-empty phone are appended to controller.passengers.
					if(passenger.getPhone()!=null&&!passenger.getPhone().equals("")) controller.passengers.add(passenger);
				}
			}
			
			// A new passenger is taken from the form only when surname, given name, id, birthday
			// and phone are non-blank and editIdView is blank; the valid-date field is not
			// required.
			if(!"".equals(controller.lastNameEdit.getText().toString().trim())
				&&!"".equals(controller.firstNameEdit.getText().toString().trim())
				&&!"".equals(controller.idEdit.getText().toString().trim())
				&&!"".equals(controller.birthdayEdit.getText().toString().trim())
				&&!"".equals(controller.phoneEdit.getText().toString().trim())
				&&"".equals(controller.editIdView.getText().toString().trim())
				){
				Passenger passenger = new Passenger();
				// Values are stored untrimmed, even though the checks above trimmed them.
				passenger.setLastName(""+controller.lastNameEdit.getText());
				passenger.setFirstName(""+controller.firstNameEdit.getText());
				passenger.setPid(""+controller.idEdit.getText());
				passenger.setBirthday(""+controller.birthdayEdit.getText());
				passenger.setIdtype("2");
				passenger.setCountry("中国");
				passenger.setPinyin("");
				passenger.setValid(""+controller.validEdit.getText());
				// Sex is "1" when the male radio is checked and "0" otherwise.
				if(controller.maleRadio.isChecked()){
					passenger.setSex("1");
				}else{
					passenger.setSex("0");
				}
				passenger.setCreateTime(DateUtil.formatNow("yyyy-MM-dd"));
				passenger.setPhone(""+controller.phoneEdit.getText());

				// The new passenger is written to the local database before the request is sent,
				// so it stays saved even if the submit fails.
				passengerDao.insert("passenger", passenger);
				controller.passengerCount++;
				
				controller.toCode += (";" + passenger.getLastName());
				controller.firstNames += (";" + passenger.getFirstName());
				controller.fromCode += (";" + passenger.getSex());
				controller.paperworkTypes += (";护照"); 
				controller.paperworkNumbers += (";" + passenger.getPid());
				controller.birthdays += (";" + passenger.getBirthday());
				controller.nationalities += (";" + "中国");
				controller.validDates += (";" + passenger.getValid());
				controller.passengerPhones += (";" + passenger.getPhone());
				controller.passengers.add(passenger);
			}
			
			// Dropping the first character removes the leading semicolon, turning ";Li;Wang" into
			// "Li;Wang". With no ticked row and no new passenger every string is empty,
			// substring(1, 0) throws, and the request is never sent.
			controller.toCode = controller.toCode.substring(1,controller.toCode.length());
			controller.firstNames = controller.firstNames.substring(1,controller.firstNames.length());
			controller.fromCode = controller.fromCode.substring(1,controller.fromCode.length());
			controller.paperworkTypes = controller.paperworkTypes.substring(1,controller.paperworkTypes.length());
			controller.paperworkNumbers = controller.paperworkNumbers.substring(1,controller.paperworkNumbers.length());
			controller.birthdays = controller.birthdays.substring(1,controller.birthdays.length());
			controller.nationalities = controller.nationalities.substring(1,controller.nationalities.length());
			controller.validDates = controller.validDates.substring(1,controller.validDates.length());
			controller.passengerPhones = controller.passengerPhones.substring(1,controller.passengerPhones.length());

			// The count always matches the number of semicolon-separated entries in each field.
			nameValuePairs.add(new BasicNameValuePair("passengerNumber", ""+controller.passengerCount)); 
			nameValuePairs.add(new BasicNameValuePair("lastName", controller.toCode)); //Surname
			nameValuePairs.add(new BasicNameValuePair("firstName", controller.firstNames));//Name
			nameValuePairs.add(new BasicNameValuePair("sex", controller.fromCode));
			nameValuePairs.add(new BasicNameValuePair("paperwork", controller.paperworkTypes));
			nameValuePairs.add(new BasicNameValuePair("papeworkNumber", controller.paperworkNumbers));
			nameValuePairs.add(new BasicNameValuePair("birthday", controller.birthdays));
			nameValuePairs.add(new BasicNameValuePair("passportNationality", controller.nationalities));
			nameValuePairs.add(new BasicNameValuePair("passportValidDate", controller.validDates)); //有效期
			nameValuePairs.add(new BasicNameValuePair("passengerPhone", controller.passengerPhones)); //电话
			
			request.setEntity(new UrlEncodedFormEntity(nameValuePairs,HTTP.UTF_8));  
			
			httpClient = new DefaultHttpClient();
			
			//以表单提交数据
			HttpResponse response = httpClient.execute(request);
			// Only a 200 status stores the reply; any other status leaves submitReply as it was.
			if (response.getStatusLine().getStatusCode() == 200) {
				controller.submitReply = EntityUtils.toString(response.getEntity());
				controller.submitReply.indexOf("<PNR>");
			}
		} catch (Exception e) {
			// Any failure, including the empty-selection case above, is only logged.
			Log.e("FlightApp", "FlightInternationalOrderController btn_submit click: " + e.getMessage());
			e.printStackTrace();
		} finally {
			if (httpClient != null) {
				httpClient.getConnectionManager().shutdown();
			}
		}
		// Posted after the client is shut down on every path, so refreshTask always runs on the
		// handler's thread whether or not submitReply was updated.
		controller.handler.post(controller.refreshTask);
	}

}
