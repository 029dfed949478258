/*
 * Carries one flight search and the order and passenger details tied to it, all as public string
 * fields with setters. Only the route and date fields also have getters. toString reads the fields
 * back through reflection and prints every non-null one declared on the runtime class, so a field
 * added here shows up without touching toString. The id, which comes from Base, is printed first.
 */
package com.telnorel.android.db.pojo;

import java.io.Serializable;
import java.lang.reflect.Field;

public class Search extends Base  implements Serializable {

	/**
	 * 行程类型
	 */
	public String tripType;
	
	/**
	 * 出发城市代码
	 */
	public String fromCode;
	
	/**
	 * 出发城市名
	 */
	public String fromName;
	
	/**
	 * 到达城市代码
	 */
	public String toCode;

	/**
	 * 到达城市名
	 */
	public String toName;
	
	/**
	 * 出发机场
	 */
	public String goAirportFrom;
	
	/**
	 * 抵达机场
	 */
	public String goAirportTo;
	
	/**
	 *出发机场（返回）
	 */
	public String backAirportFrom;
	
	/**
	 * 抵达机场（返回）
	 */
	public String backAirportTo;
	
	/**
	 * 出发时间
	 */
	public String fromDate;
	
	/**
	 * 返程时间
	 */
	public String toDate;
	
	/**
	 * 机票类型
	 */
	public String ticketType;
	
	/**
	 * 价格
	 */
	public String price;
	
	/**
	 * 订单号
	 */
	public String orderId;
	
	/**
	 * 机票订单号
	 */
	public String ticketOrderId;
	
	/**
	 * PNR
	 */
	public String PNR;
	
	/**
	 * 乘机人
	 */
	public String passengerName;
	
	/**
	 * 乘机人ID号
	 */
	public String passengerCardNo;
	
	/**
	 * 乘机人生日
	 */
	public String passengerBirthDay;
	
	/**
	 * 乘机人数量
	 */
	public String passengerNumber;
	
	public String getBackAirportFrom() {
		return backAirportFrom;
	}

	public String getBackAirportTo() {
		return backAirportTo;
	}

	public String getFromCode() {
		return fromCode;
	}

	public String getFromDate() {
		return fromDate;
	}

	public String getFromName() {
		return fromName;
	}

	public String getGoAirportFrom() {
		return goAirportFrom;
	}

	public String getGoAirportTo() {
		return goAirportTo;
	}

	public String getTicketType() {
		return ticketType;
	}

	public String getToCode() {
		return toCode;
	}

	public String getToDate() {
		return toDate;
	}

	public String getToName() {
		return toName;
	}

	public String getTripType() {
		return tripType;
	}

	public void setBackAirportFrom(String backAirportFrom) {
		this.backAirportFrom = backAirportFrom;
	}

	public void setBackAirportTo(String backAirportTo) {
		this.backAirportTo = backAirportTo;
	}

	public void setFromCode(String fromCode) {
		this.fromCode = fromCode;
	}

	public void setFromDate(String fromDate) {
		this.fromDate = fromDate;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public void setGoAirportFrom(String goAirportFrom) {
		this.goAirportFrom = goAirportFrom;
	}

	public void setGoAirportTo(String goAirportTo) {
		this.goAirportTo = goAirportTo;
	}

	public void setTicketType(String ticketType) {
		this.ticketType = ticketType;
	}

	public void setToCode(String toCode) {
		this.toCode = toCode;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public void setTripType(String tripType) {
		this.tripType = tripType;
	}

	/**
	 * The order, price and passenger fields from here on have setters but no getters, so readers
	 * use the public fields directly.
	 */
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public void setPNR(String pNR) {
		PNR = pNR;
	}

	public void setPassengerBirthDay(String passengerBirthDay) {
		this.passengerBirthDay = passengerBirthDay;
	}

	public void setPassengerCardNo(String passengerCardNo) {
		this.passengerCardNo = passengerCardNo;
	}

	public void setPassengerName(String passengerName) {
		this.passengerName = passengerName;
	}

	public void setPassengerNumber(String passengerNumber) {
		this.passengerNumber = passengerNumber;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public void setTicketOrderId(String ticketOrderId) {
		this.ticketOrderId = ticketOrderId;
	}

	@Override
	public String toString() {
		// getDeclaredFields on the runtime class sees only fields declared on that exact class, so
		// Base's fields are left out, and in a subclass so are this class's own fields; the API
		// fixes no order, so the printed order may vary.
		Field[] fields = this.getClass().getDeclaredFields();
		String[] fieldNames = this.field2Name(fields);
		
		// Starts empty so that each appended pair carries its own leading comma and follows the id
		// directly.
		String searchStr = "";
		try {
			Object[] objects = this.field2Value(fields, this);
			for (int i = 0; i < fieldNames.length; i++) {
				// Skips serialVersionUID, skips id because it is printed separately, and skips
				// null values; names and values are paired by index, so both arrays must follow
				// the order of fields. The compound assignment already yields the appended string,
				// so the net effect is a plain append, for example id 5 with only fromCode set to
				// PEK gives Search[id=5, fromCode=PEK].
				searchStr = !(fieldNames[i].equals("serialVersionUID") || fieldNames[i].equals("id")) && objects[i] != null ? searchStr += ", " + fieldNames[i] + "=" + (String)objects[i] : searchStr;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "Search[id=" + this.id + searchStr + "]";
	}
}
