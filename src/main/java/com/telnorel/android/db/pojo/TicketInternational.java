/*
 * Holds one international fare offer as public strings: the route, the airline, the cabin, a range
 * of remaining seats, an end time, and prices and taxes for three passenger kinds. No value is
 * parsed or checked, so the caller must convert the strings before comparing seat counts or adding
 * a tax to a price. toString writes the id inherited from Base, then every field in a fixed order.
 */
package com.telnorel.android.db.pojo;

import java.io.Serializable;

public class TicketInternational extends Base implements Serializable {

    /**
     *  出发地
     */
	public String fromPlace;
    
	/**
     * 到达地
     */
    public String toPlace;
    
    /**
     * 类别
     */
    public String category;
    
    /**
     * 航空公司
     */
    public String airLineName;
    
    /**
     * 航空公司代号
     */
    public String airLineCode;
    
    /**
     * 舱位
     */
    public String cls;
    
    /**
     * 最小余票
     */
    public String minRemain;

    /**
     * 最大余票
     */
    public String maxRemain;
    
    /**
     * 结束时间
     */
    public String endTime;
    
    /**
     * 成人价格
     */
    public String adultPrice;
    
    /**
     * 儿童价格
     */
    public String childPrice;
    
    /**
     * 老人价格
     */
    public String oldPrice;
    
    /**
     * 成人税
     */
    public String adultTax;
    
    /**
     * 儿童税
     */
    public String childTax;

    /**
     * 老人税
     */
    public String oldTax;
    
    /**
     * 环球机票ID
     */
    public String globalTicketId;
    
    /**
     * 描述
     */
    public String description;
    
	/**
	 * Only some fields have getters; category, the child and old prices, and all three taxes have
	 * setters but are read through the public fields.
	 */
	public String getAdultPrice() {
		return adultPrice;
	}

	public String getAirLineCode() {
		return airLineCode;
	}

	public String getAirLineName() {
		return airLineName;
	}

	public String getCls() {
		return cls;
	}

	public String getDescription() {
		return description;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getFromPlace() {
		return fromPlace;
	}

	public String getGlobalTicketId() {
		return globalTicketId;
	}

	/**
	 * minRemain and maxRemain are strings, so ordering them as numbers needs parsing, and nothing
	 * here keeps the minimum at or below the maximum.
	 */
	public String getMaxRemain() {
		return maxRemain;
	}

	public String getMinRemain() {
		return minRemain;
	}

	public String getToPlace() {
		return toPlace;
	}

	public void setAdultPrice(String adultPrice) {
		this.adultPrice = adultPrice;
	}

	public void setAdultTax(String adultTax) {
		this.adultTax = adultTax;
	}

	public void setAirLineCode(String airLineCode) {
		this.airLineCode = airLineCode;
	}

	public void setAirLineName(String airLineName) {
		this.airLineName = airLineName;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public void setChildPrice(String childPrice) {
		this.childPrice = childPrice;
	}

	public void setChildTax(String childTax) {
		this.childTax = childTax;
	}

	public void setCls(String cls) {
		this.cls = cls;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setEndTime(String endTime) {
		this.endTime = endTime;
	}

	public void setFromPlace(String fromPlace) {
		this.fromPlace = fromPlace;
	}

	public void setGlobalTicketId(String globalTicketId) {
		this.globalTicketId = globalTicketId;
	}

	public void setMaxRemain(String maxRemain) {
		this.maxRemain = maxRemain;
	}

	public void setMinRemain(String minRemain) {
		this.minRemain = minRemain;
	}

	public void setOldPrice(String oldPrice) {
		this.oldPrice = oldPrice;
	}

	public void setOldTax(String oldTax) {
		this.oldTax = oldTax;
	}

	public void setToPlace(String toPlace) {
		this.toPlace = toPlace;
	}

	@Override
	public String toString() {
		// Lists every field by hand, so a new field must be added here to appear at all. Unlike a
		// reflective listing, null fields are kept and print as null, for example
		// TicketInternational[id=3, fromPlace=null, ...] when only the id is set.
		return "TicketInternational[id=" + id + ", fromPlace=" + fromPlace
				+ ", toPlace=" + toPlace + ", category=" + category
				+ ", airLineName=" + airLineName + ", airLineCode="
				+ airLineCode + ", cls=" + cls + ", minRemain=" + minRemain
				+ ", maxRemain=" + maxRemain + ", endTime=" + endTime
				+ ", adultPrice=" + adultPrice + ", childPrice=" + childPrice
				+ ", oldPrice=" + oldPrice + ", adultTax=" + adultTax
				+ ", childTax=" + childTax + ", oldTax=" + oldTax
				+ ", globalTicketId=" + globalTicketId + ", description="
				+ description + "]";
	}

}
