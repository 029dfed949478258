/*
 * Holds one domestic flight segment and cabin offer as public String fields, with accessors that
 * store and return values unchanged. toString lists the fields by reflection. No value is
 * converted, so times, prices and yes/no flags keep whatever text the setter received.
 */
package com.telnorel.android.db.pojo;

import java.io.Serializable;
import java.lang.reflect.Field;

public class FlightDomestic extends Base implements Serializable {

	/**
	 * Field names keep their leading capitals. Reflective output therefore prints them as, for
	 * example, FlightNo=..., and any code that looks a field up by name must match that exact
	 * case.
	 */
	public String FlightSegmentID;   //航段ID
	public String FlightID;   //航班ID
	public String FlightType;   //航程类型
	public String Carrier;   //承运人
	public String ShareCarrier;   //共享承运人
	public String ViaPort;   //经停信息
	public String OffPoint;   //降落城市代码
	public String BoardPoint;   //起飞城市代码
	public String OffPointAT;   //降落机场
	public String BoardPointAT;   //起飞机场
	public String ArrivalDate;   //到达日期
	public String DepartureDate;   //起飞日期
	public String ArrivalTime;   //到达时间
	public String DepartureTime;   //起飞时间
	public String ElementNo;   //元素号
	/**
	 * ETicket, Meal and the ClassIs and Share flags are plain Strings with no boolean conversion,
	 * so true and false are encoded however the caller chose.
	 */
	public String ETicket;   //是否为电子票
	public String FlightNo;   //航班号
	public String Aircraft;   //机型
	public String ClassCode;   //舱位代码
	public String LinkLevel;   //联程级别
	public String ASR;   //经停点信息
	public String TPM;   //直线距离
	/**
	 * DepartTime and DepartureTime are separate fields with separate accessors; setting one leaves
	 * the other untouched.
	 */
	public String DepartTime;   //准点率
	public String Meal;   //是否有餐食
	/**
	 * ClassPrice, YClassPrice, FuelSurTax and AirportTax are all Strings. This class never adds
	 * them together, so a total must be computed from each parsed value.
	 */
	public String ClassPrice;   //舱位价格
	public String YClassPrice;   //全价费用（公布运价）
	public String FuelSurTax;   //燃油附加费
	public String AirportTax;   //机建费
	/**
	 * ClassSeat holds every cabin's figure in one String, and this class never splits it.
	 */
	public String ClassSeat;   //各舱位座位数
	public String ClassIsChangeDate;   //是否允许改期
	public String ClassIsTransformClause;//是否允许签转客票
	public String ClassIsRefundment;//是否允许退票
	public String ShareFlight;//是否为共享航班
	
	public String getAircraft() {
		return Aircraft;
	}
	public String getAirportTax() {
		return AirportTax;
	}
	public String getArrivalTime() {
		return ArrivalTime;
	}
	public String getBoardPoint() {
		return BoardPoint;
	}
	public String getCarrier() {
		return Carrier;
	}
	public String getClassCode() {
		return ClassCode;
	}
	public String getClassIsChangeDate() {
		return ClassIsChangeDate;
	}
	public String getClassIsRefundment() {
		return ClassIsRefundment;
	}
	public String getClassIsTransformClause() {
		return ClassIsTransformClause;
	}
	public String getClassPrice() {
		return ClassPrice;
	}
	public String getClassSeat() {
		return ClassSeat;
	}
	public String getDepartTime() {
		return DepartTime;
	}
	public String getDepartureTime() {
		return DepartureTime;
	}
	public String getFlightNo() {
		return FlightNo;
	}
	public String getFlightSegmentID() {
		return FlightSegmentID;
	}
	public String getFuelSurTax() {
		return FuelSurTax;
	}
	public String getOffPoint() {
		return OffPoint;
	}
	public String getTPM() {
		return TPM;
	}
	public String getYClassPrice() {
		return YClassPrice;
	}
	/**
	 * The parameter lowercases only the first letter, giving aSR, and assigns through this., so
	 * the value lands on the field ASR.
	 */
	public void setASR(String aSR) {
		this.ASR = aSR;
	}
	public void setAircraft(String aircraft) {
		this.Aircraft = aircraft;
	}
	public void setAirportTax(String airportTax) {
		this.AirportTax = airportTax;
	}
	public void setArrivalDate(String arrivalDate) {
		this.ArrivalDate = arrivalDate;
	}
	public void setArrivalTime(String arrivalTime) {
		this.ArrivalTime = arrivalTime;
	}
	public void setBoardPoint(String boardPoint) {
		this.BoardPoint = boardPoint;
	}
	public void setBoardPointAT(String boardPointAT) {
		this.BoardPointAT = boardPointAT;
	}
	public void setCarrier(String carrier) {
		this.Carrier = carrier;
	}
	public void setClassCode(String classCode) {
		this.ClassCode = classCode;
	}
	public void setClassIsChangeDate(String classIsChangeDate) {
		this.ClassIsChangeDate = classIsChangeDate;
	}
	public void setClassIsRefundment(String classIsRefundment) {
		this.ClassIsRefundment = classIsRefundment;
	}
	public void setClassIsTransformClause(String classIsTransformClause) {
		this.ClassIsTransformClause = classIsTransformClause;
	}
	public void setClassPrice(String classPrice) {
		this.ClassPrice = classPrice;
	}
	public void setClassSeat(String classSeat) {
		this.ClassSeat = classSeat;
	}
	public void setDepartTime(String departTime) {
		this.DepartTime = departTime;
	}
	public void setDepartureDate(String departureDate) {
		this.DepartureDate = departureDate;
	}
	public void setDepartureTime(String departureTime) {
		this.DepartureTime = departureTime;
	}
	public void setETicket(String eTicket) {
		this.ETicket = eTicket;
	}
	public void setElementNo(String elementNo) {
		this.ElementNo = elementNo;
	}
	public void setFlightID(String flightID) {
		this.FlightID = flightID;
	}
	public void setFlightNo(String flightNo) {
		this.FlightNo = flightNo;
	}
	public void setFlightSegmentID(String flightSegmentID) {
		this.FlightSegmentID = flightSegmentID;
	}
	public void setFlightType(String flightType) {
		this.FlightType = flightType;
	}
	public void setFuelSurTax(String fuelSurTax) {
		this.FuelSurTax = fuelSurTax;
	}
	public void setLinkLevel(String linkLevel) {
		this.LinkLevel = linkLevel;
	}
	public void setMeal(String meal) {
		this.Meal = meal;
	}
	public void setOffPoint(String offPoint) {
		this.OffPoint = offPoint;
	}
	public void setOffPointAT(String offPointAT) {
		this.OffPointAT = offPointAT;
	}
	public void setShareCarrier(String shareCarrier) {
		this.ShareCarrier = shareCarrier;
	}
	public void setShareFlight(String shareFlight) {
		this.ShareFlight = shareFlight;
	}
	public void setTPM(String tPM) {
		this.TPM = tPM;
	}
	public void setViaPort(String viaPort) {
		this.ViaPort = viaPort;
	}
	public void setYClassPrice(String yClassPrice) {
		this.YClassPrice = yClassPrice;
	}
	
	/**
	 * Appends name=value for every non-null field declared in this class after the inherited id.
	 * For example, id 2 with FlightNo X1 and Carrier X set prints FlightDomestic[id=2,
	 * FlightNo=X1, Carrier=X], with the pairs in reflection order.
	 */
	@Override
	public String toString() {
		// Only this class's fields are returned, in no guaranteed order; the inherited id is
		// printed separately in the return statement.
		Field[] fields = getClass().getDeclaredFields();
		String[] names = field2Name(fields);
		
		String fstr = "";
		try {
			Object[] values = field2Value(fields, this);
			for (int i=0;i<names.length;i++) {
				// The id name is excluded here because id already leads the output. Null values
				// are dropped instead of printed.
				if (!names[i].equals("serialVersionUID") && !names[i].equals("id") && values[i] != null) {
					fstr += ", " + names[i] + "=" + (String)values[i];
				}
			}	
		} catch (Exception e) {
			// If reflection fails, the trace is printed and the id plus any pairs already built
			// are still returned.
			e.printStackTrace();
		}

		return "FlightDomestic[id=" + id + fstr + "]";
	}

}
