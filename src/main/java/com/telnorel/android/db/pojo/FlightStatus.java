/*
 * Holds one flight status record as public String fields whose names are kept as given, such as
 * Zt, SjDd and Postal_Time, plus a city and two weather fields for each of the e and s prefixes.
 * Accessors only pass values through. toString lists every non-null declared field by reflection.
 */
package com.telnorel.android.db.pojo;

import java.io.Serializable;
import java.lang.reflect.Field;

public class FlightStatus extends Base implements Serializable{

	public String Zt;
	public String SjDd;
	public String SjQf;
	public String RjDd;
	public String RjQf;
	public String ZZ;
	public String Hb;
	public String Jjl;
	public String Postal_Time;
	public String airlineName;
	public String eCity;
	public String eWeather;
	public String eWeather1;
	public String sCity;
	public String sWeather;
	public String sWeather1;
	
	public String getAirlineName() {
		return airlineName;
	}
	public String getHb() {
		return Hb;
	}
	public String getRjDd() {
		return RjDd;
	}
	public String getRjQf() {
		return RjQf;
	}
	public String getSjDd() {
		return SjDd;
	}
	public String getSjQf() {
		return SjQf;
	}
	public String getZZ() {
		return ZZ;
	}
	/**
	 * Accessor names keep the field's own case after get or set, so eCity is read with geteCity,
	 * not getECity. Any tool that derives property names from accessors sees that form.
	 */
	public String geteCity() {
		return eCity;
	}
	public String geteWeather() {
		return eWeather;
	}
	public String geteWeather1() {
		return eWeather1;
	}
	public String getsCity() {
		return sCity;
	}
	public String getsWeather() {
		return sWeather;
	}
	public String getsWeather1() {
		return sWeather1;
	}
	public void setAirlineName(String airlineName) {
		this.airlineName = airlineName;
	}
	/**
	 * The parameter differs in case from the field, so the bare assignment reaches the field
	 * without this. Renaming the parameter to Hb would turn it into a self-assignment that leaves
	 * the field unchanged.
	 */
	public void setHb(String hb) {
		Hb = hb;
	}
	public void setJjl(String jjl) {
		Jjl = jjl;
	}
	public void setPostal_Time(String postal_Time) {
		Postal_Time = postal_Time;
	}
	public void setRjDd(String rjDd) {
		RjDd = rjDd;
	}
	public void setRjQf(String rjQf) {
		RjQf = rjQf;
	}
	public void setSjDd(String sjDd) {
		SjDd = sjDd;
	}
	public void setSjQf(String sjQf) {
		SjQf = sjQf;
	}
	public void setZZ(String zZ) {
		ZZ = zZ;
	}
	public void setZt(String zt) {
		Zt = zt;
	}
	public void seteCity(String eCity) {
		this.eCity = eCity;
	}
	public void seteWeather(String eWeather) {
		this.eWeather = eWeather;
	}
	public void seteWeather1(String eWeather1) {
		this.eWeather1 = eWeather1;
	}
	public void setsCity(String sCity) {
		this.sCity = sCity;
	}
	public void setsWeather(String sWeather) {
		this.sWeather = sWeather;
	}
	public void setsWeather1(String sWeather1) {
		this.sWeather1 = sWeather1;
	}
	
	/**
	 * Appends name=value for each non-null field declared here after the inherited id. For
	 * example, id 4 with only Hb set to X9 prints FlightStatus[id=4, Hb=X9].
	 */
	@Override
	public String toString() {
		// Base's fields are not returned, and the order of the rest is not guaranteed, so output
		// order may differ from declaration order.
		Field[] fields = getClass().getDeclaredFields();
		String[] names = field2Name(fields);
		
		String fstr = "";
		try {
			Object[] values = field2Value(fields, this);
			for (int i=0;i<names.length;i++) {
				if (!names[i].equals("serialVersionUID") && !names[i].equals("id") && values[i] != null) {
					// Every declared field is a String, which is what lets this cast succeed.
					fstr += ", " + names[i] + "=" + (String)values[i];
				}
			}	
		} catch (Exception e) {
			// A failure is only logged; the method still returns the id with any pairs appended so
			// far.
			e.printStackTrace();
		}

		return "FlightStatus[id=" + id + fstr + "]";
	}
}
