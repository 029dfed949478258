/*
 * Holds one international flight leg as public String fields: airline code, flight number,
 * equipment, airports, date-times, seat, and operating and marketing airlines. The accessors store
 * and return values unchanged. FlightGlobal declares the same names, but the two share no parent
 * beyond Base, so moving data between them means copying field by field.
 */
package com.telnorel.android.db.pojo;

import java.io.Serializable;

public class FlightInternational extends Base implements Serializable{
	
	public String airLineCode;
	public String flightNumber;
	public String airEquipType;
	public String fromAirportCode;
	public String toAirportCode;
	public String toDateTime;
	public String operationAirLine;
	public String seat;
	public String marketingAirLine;
	public String ariDateTime;

	public String getAirEquipType() {
		return airEquipType;
	}
	public String getAirLineCode() {
		return airLineCode;
	}
	public String getAriDateTime() {
		return ariDateTime;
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
	public String getSeat() {
		return seat;
	}
	public String getToAirportCode() {
		return toAirportCode;
	}
	public String getToDateTime() {
		return toDateTime;
	}
	public void setAirEquipType(String airEquipType) {
		this.airEquipType = airEquipType;
	}
	public void setAirLineCode(String airLineCode) {
		this.airLineCode = airLineCode;
	}
	public void setAriDateTime(String ariDateTime) {
		this.ariDateTime = ariDateTime;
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
	public void setOperationAirLine(String operationAirLine) {
		this.operationAirLine = operationAirLine;
	}
	public void setSeat(String seat) {
		this.seat = seat;
	}
	public void setToAirportCode(String toAirportCode) {
		this.toAirportCode = toAirportCode;
	}
	public void setToDateTime(String toDateTime) {
		this.toDateTime = toDateTime;
	}
	
	/**
	 * Prints id and the chosen fields in a fixed order written by hand. Concatenation renders a
	 * null field as the text null rather than leaving it out, which differs from the reflective
	 * toString in the sibling classes.
	 */
	@Override
	public String toString() {
		return "FlightInternational[id=" + id + ", airLineCode=" + airLineCode + ", flightNumber=" +
				flightNumber + ", fromAirportCode=" + fromAirportCode + ", toAirportCode=" + toAirportCode + ", ariDateTime=" +
				ariDateTime + ", airEquipType=" + airEquipType + ", seat=" + seat + ", operationAirLine=" + operationAirLine + ", marketingAirLine="
				+ marketingAirLine + "]";
	}
}
