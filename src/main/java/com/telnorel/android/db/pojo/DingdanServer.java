/*
 * Carries one order in the server's layout as a flat set of public String fields, accessors that
 * pass values through without parsing or checking, and a reflective toString. Each field ending in
 * 2 mirrors an unsuffixed field with the same stem, so one record can hold two sets of codes,
 * names, airports, airlines, flights and times side by side. Nothing here links or validates those
 * pairs. Because the fields are public, callers can assign them directly; the setters only assign,
 * so either path gives the same result.
 */
package com.telnorel.android.db.pojo;

import java.io.Serializable;
import java.lang.reflect.Field;

public class DingdanServer extends Base implements Serializable{
	
	/**
	 * status is free text; no set of allowed values is enforced here.
	 */
	public String status;
	public String orderNo;
	public String cate;
	public String fromCode;
	public String toCode;
	public String fromCode2;
	public String toCode2;
	public String flyType;
	public String fromName;
	public String fromName2;
	public String fromAirport;
	public String fromAirport2;
	/**
	 * Dates and times are plain strings with no format enforced. Comparing them as strings orders
	 * them correctly only if the source uses a fixed-width format with the most significant part
	 * first.
	 */
	public String toDate;
	public String toName;
	public String toName2;
	public String toAirport;
	public String toAirport2;
	public String reDate;
	public String airline;
	public String airline2;
	public String airFlight;
	public String airFlight2;
	public String passenger;
	public String createDate;
	/**
	 * totalPrice is kept as a String, so this class applies no rounding, currency or number
	 * format. It must be parsed before any arithmetic.
	 */
	public String totalPrice;
	public String arriveTime;
	public String arriveTime2;
	public String departTime;
	public String departTime2;
	
	public String getAirFlight() {
		return airFlight;
	}

	public String getAirFlight2() {
		return airFlight2;
	}

	public String getAirline() {
		return airline;
	}

	public String getAirline2() {
		return airline2;
	}

	public String getCate() {
		return cate;
	}

	public String getCreateDate() {
		return createDate;
	}

	public String getFlyType() {
		return flyType;
	}

	public String getFromAirport() {
		return fromAirport;
	}

	public String getFromAirport2() {
		return fromAirport2;
	}

	public String getFromCode() {
		return fromCode;
	}

	public String getFromName() {
		return fromName;
	}

	public String getOrderNo() {
		return orderNo;
	}

	public String getPassenger() {
		return passenger;
	}

	public String getReDate() {
		return reDate;
	}

	public String getStatus() {
		return status;
	}

	public String getToAirport() {
		return toAirport;
	}

	public String getToAirport2() {
		return toAirport2;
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

	public String getTotalPrice() {
		return totalPrice;
	}

	public void setAirFlight(String airFlight) {
		this.airFlight = airFlight;
	}

	public void setAirFlight2(String airFlight2) {
		this.airFlight2 = airFlight2;
	}

	public void setAirline(String airline) {
		this.airline = airline;
	}

	public void setAirline2(String airline2) {
		this.airline2 = airline2;
	}

	public void setArriveTime(String arriveTime) {
		this.arriveTime = arriveTime;
	}

	public void setArriveTime2(String arriveTime2) {
		this.arriveTime2 = arriveTime2;
	}

	public void setCate(String cate) {
		this.cate = cate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public void setDepartTime(String departTime) {
		this.departTime = departTime;
	}

	public void setDepartTime2(String departTime2) {
		this.departTime2 = departTime2;
	}

	public void setFlyType(String flyType) {
		this.flyType = flyType;
	}

	public void setFromAirport(String fromAirport) {
		this.fromAirport = fromAirport;
	}

	public void setFromAirport2(String fromAirport2) {
		this.fromAirport2 = fromAirport2;
	}

	public void setFromCode(String fromCode) {
		this.fromCode = fromCode;
	}

	public void setFromCode2(String fromCode2) {
		this.fromCode2 = fromCode2;
	}

	public void setFromName(String fromName) {
		this.fromName = fromName;
	}

	public void setFromName2(String fromName2) {
		this.fromName2 = fromName2;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setPassenger(String passenger) {
		this.passenger = passenger;
	}

	public void setReDate(String reDate) {
		this.reDate = reDate;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setToAirport(String toAirport) {
		this.toAirport = toAirport;
	}

	public void setToAirport2(String toAirport2) {
		this.toAirport2 = toAirport2;
	}

	public void setToCode(String toCode) {
		this.toCode = toCode;
	}

	public void setToCode2(String toCode2) {
		this.toCode2 = toCode2;
	}

	public void setToDate(String toDate) {
		this.toDate = toDate;
	}

	public void setToName(String toName) {
		this.toName = toName;
	}

	public void setToName2(String toName2) {
		this.toName2 = toName2;
	}

	public void setTotalPrice(String totalPrice) {
		this.totalPrice = totalPrice;
	}
	
	/**
	 * Walks this class's own declared fields by reflection and appends name=value for each
	 * non-null one after the inherited id. For example, an instance with id 3 and only orderNo set
	 * to N1 prints DingdanServer[id=3, orderNo=N1].
	 */
	@Override
	public String toString() {
		// Base's fields are skipped because getDeclaredFields stops at this class. That is why the
		// inherited id is added by hand in the return statement.
		Field[] fields = getClass().getDeclaredFields();
		String[] names = field2Name(fields);
		
		String fstr = "";
		try {
			Object[] values = field2Value(fields, this);
			// The loop pairs names[i] with values[i], so field2Name and field2Value both receive
			// the same fields array.
			for (int i=0;i<names.length;i++) {
				if (!names[i].equals("serialVersionUID") && !names[i].equals("id") && values[i] != null) {
					// Each += creates a new String, so the cost grows with the square of the
					// output length as fields are added.
					fstr += ", " + names[i] + "=" + (String)values[i];
				}
			}	
		} catch (Exception e) {
			// A reflective failure is only logged. The method still returns, listing the fields
			// appended before the failure.
			e.printStackTrace();
		}

		return "DingdanServer[id=" + id + fstr + "]";
	}
}
