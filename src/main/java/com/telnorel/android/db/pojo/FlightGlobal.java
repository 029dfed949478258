/*
 * Holds one international fare offer as public String fields: prices and a currency code, seat and
 * remaining counts, a fare basis, and flight-leg details such as airline, flight number,
 * equipment, airports and times. The accessors store and return values unchanged with no parsing.
 * toString builds a fixed text by hand instead of using reflection.
 */
package com.telnorel.android.db.pojo;

import java.io.Serializable;

public class FlightGlobal extends Base implements Serializable{

	public String description;
	public String tid;
	/**
	 * adultPrice and childPrice carry no currency of their own. currenyCode is the only currency
	 * field, and nothing here ties the three together.
	 */
	public String childPrice;
	public String bookingSeat;
	public String currenyCode;
	public String adultPrice;
	public String airLineName;
	public String airLineCode;
	public String flightNumber;
	public String airEquipType;
	public String fromAirportCode;
	public String toAirportCode;
	public String toDateTime;
	public String operationAirLine;
	public String seat;
	public String marketingAirLine;
	/**
	 * maxRemain and minRemain are Strings, so nothing checks that they are numeric or that the
	 * minimum does not exceed the maximum.
	 */
	public String maxRemain;
	public String minRemain;
	public String fareBasis;
	public String endTime;
	public String ariDateTime;
	
	public String getAdultPrice() {
		return adultPrice;
	}
	public String getAirEquipType() {
		return airEquipType;
	}
	public String getAirLineCode() {
		return airLineCode;
	}
	public String getAriDateTime() {
		return ariDateTime;
	}
	public String getBookingSeat() {
		return bookingSeat;
	}
	public String getDescription() {
		return description;
	}
	public String getFareBasis() {
		return fareBasis;
	}
	public String getFlightNumber() {
		return flightNumber;
	}
	public String getFromAirportCode() {
		return fromAirportCode;
	}
	public String getMarketingAirLine() {
		return marketingAirLine;
	}
	public String getMaxRemain() {
		return maxRemain;
	}
	public String getMinRemain() {
		return minRemain;
	}
	public String getSeat() {
		return seat;
	}
	public String getTid() {
		return tid;
	}
	public String getToAirportCode() {
		return toAirportCode;
	}
	public String getToDateTime() {
		return toDateTime;
	}
	public void setAdultPrice(String adultPrice) {
		this.adultPrice = adultPrice;
	}
	public void setAirEquipType(String airEquipType) {
		this.airEquipType = airEquipType;
	}
	public void setAirLineCode(String airLineCode) {
		this.airLineCode = airLineCode;
	}
	public void setAirLineName(String airLineName) {
		this.airLineName = airLineName;
	}
	public void setAriDateTime(String ariDateTime) {
		this.ariDateTime = ariDateTime;
	}
	public void setBookingSeat(String bookingSeat) {
		this.bookingSeat = bookingSeat;
	}
	public void setChildPrice(String childPrice) {
		this.childPrice = childPrice;
	}
	public void setCurrenyCode(String currenyCode) {
		this.currenyCode = currenyCode;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}
	public void setFareBasis(String fareBasis) {
		this.fareBasis = fareBasis;
	}
	public void setFlightNumber(String flightNumber) {
		this.flightNumber = flightNumber;
	}
	public void setFromAirportCode(String fromAirportCode) {
		this.fromAirportCode = fromAirportCode;
	}
	public void setMarketingAirLine(String marketingAirLine) {
		this.marketingAirLine = marketingAirLine;
	}
	public void setMaxRemain(String maxRemain) {
		this.maxRemain = maxRemain;
	}
	public void setMinRemain(String minRemain) {
		this.minRemain = minRemain;
	}
	public void setOperationAirLine(String operationAirLine) {
		this.operationAirLine = operationAirLine;
	}
	public void setSeat(String seat) {
		this.seat = seat;
	}
	public void setTid(String tid) {
		this.tid = tid;
	}
	public void setToAirportCode(String toAirportCode) {
		this.toAirportCode = toAirportCode;
	}
	public void setToDateTime(String toDateTime) {
		this.toDateTime = toDateTime;
	}
	
	/**
	 * Lists id and a fixed set of fields written out by hand. A field appears only if it is named
	 * in this expression, so a new field needs its own entry here. A null field prints as the text
	 * null, because string concatenation turns null into "null".
	 */
	@Override
	public String toString() {
		return "FlightInternational[id=" + id + ", currenyCode=" + currenyCode + ", adultPrice=" + adultPrice + ", airLineCode=" +
				airLineCode + ", flightNumber=" + flightNumber + ", fromAirportCode=" + fromAirportCode + ", toAirportCode=" + toAirportCode + ", ariDateTime=" +
				ariDateTime + ", airEquipType=" + airEquipType + ", seat=" + seat + ", operationAirLine=" + operationAirLine + ", marketingAirLine="
				+ marketingAirLine + "]";
	}

}
