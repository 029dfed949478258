/*
 * Turns the ticket server's text responses into model objects, and for two calls it also fetches
 * that text itself over HTTP. Most parsers cut each repeated block out of the raw string with
 * StringExtractor.extractAll, then read each field from that block with extractBetween. The
 * international ticket and ticket flight parsers instead walk the XML event by event with an
 * Android XmlPullParser. All methods are static and share no state, so they can be called in any
 * order. Failures are handled per method: some return null, one returns what it gathered so far,
 * and those without a catch let the exception reach the caller.
 */
package com.telnorel.android.util;

import android.util.Log;
import android.util.Xml;

import com.telnorel.android.db.pojo.DingdanServer;
import com.telnorel.android.db.pojo.FlightDomestic;
import com.telnorel.android.db.pojo.FlightGlobal;
import com.telnorel.android.db.pojo.FlightInternational;
import com.telnorel.android.db.pojo.FlightStatus;
import com.telnorel.android.db.pojo.PassengerInfo;
import com.telnorel.android.db.pojo.TicketInternational;

import java.io.StringReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;

/**
 * Parses the XML responses of the ticket server and fetches the update
 * information and order statuses from it.
 */
public final class FlightDataParser {

	/**
	 * Parse the domestic flight XML into FlightDomestic objects, one for each
	 * bookable class of each flight.  The flights of the first Items group go
	 * into the first list, the flights of all other groups into the second list.
	 * @param flightInfo Input XML String with the domestic flight results
	 * @return A list holding the two lists of FlightDomestic objects, or null if the XML has no items or cannot be parsed
	 */
	public static List parseDomesticFlights(String flightInfo) {

		// On success this always receives exactly two lists: index 0 for the first Items group and
		// index 1 for every later group. Callers can therefore index both, even when one is empty.
		List<List<FlightDomestic>> retList = new ArrayList<List<FlightDomestic>>();

		// Every occurrence of the text null anywhere in the response becomes 0 before extraction,
		// so a price sent as null is later dropped by the zero-price test. flightInfo must not be
		// null: this call sits outside the try, so a null input throws to the caller instead of
		// returning null.
		String fixedXml = flightInfo.replaceAll("null", "0");

		try {
			// A response without any Item text holds no flights. Returning null here is distinct
			// from a parsed response whose two lists are empty.
			if (fixedXml.indexOf("Item") == -1) {
				return null;
			}

			StringExtractor mExtractor = null;
			List<String> itemList;

			List<FlightDomestic> firstGoFlightsList = new ArrayList<FlightDomestic>();
			List<FlightDomestic> secondGoFlightsList = new ArrayList<FlightDomestic>();

			mExtractor = new StringExtractor();
			// Each <Items> block is one group. When the response has none, the whole response is
			// treated as a single group, so all its flights land in the first list.
			List<String> groupXmlList = mExtractor.extractAll(fixedXml, "<Items>", "</Items>");
			if (groupXmlList.size() <= 0) {
				groupXmlList.add(fixedXml);
			}
			// Declared outside every loop, so it counts accepted classes across all groups and
			// flights, not per flight.
			int subCount = 0;
			String cnFuelSurTaxMin;
			String cnFuelSurTaxMax;
			// The surcharge bounds are read once from the whole response, not per group, and every
			// flight shares them.
			cnFuelSurTaxMin = StringExtractor.extractBetween(fixedXml, "<cnFuelSurTaxMin>", "</cnFuelSurTaxMin>");
			cnFuelSurTaxMax = StringExtractor.extractBetween(fixedXml, "<cnFuelSurTaxMax>", "</cnFuelSurTaxMax>");
			// Groups are processed in document order, and i also selects which of the two result
			// lists receives each group's flights.
			for (int i = 0; i < groupXmlList.size(); i++) {

				String groupXml = groupXmlList.get(i);
				mExtractor = new StringExtractor();
				// Each <Item> is one flight. Its fields are read once here and copied into every
				// class entry built for it.
				itemList = mExtractor.extractAll(groupXml, "<Item>", "</Item>");
				for (int j = 0; j < itemList.size(); j++) {
					String flightStr = itemList.get(j);

					String FlightSegmentID = null;
					String FlightID = null;
					String ElementNo    = null;
					String FlightType    = null;
					String Carrier    = null;
					String FlightNo    = null;
					String ShareCarrier    = null;
					String ShareFlight   = null;
					String BoardPoint    = null;
					String OffPoint    = null;
					String BoardPointAT    = null;
					String OffPointAT    = null;
					String DepartureDate    = null;
					String DepartureTime    = null;
					String ArrivalDate    = null;
					String ArrivalTime    = null;
					String Aircraft    = null;
					String AirportTax   = null;
					String Meal    = null;
					String ViaPort    = null;
					String ETicket    = null;
					String ASR    = null;
					String LinkLevel    = null;
					String TPM    = null;
					String classCode    = null;
					String classPrice    = null;
					String classSeat    = null;
					String classIsChangeDate = null;
					String classIsRefundment = null;
					String classIsTransformClause = null;
					String YClassPrice = null;
					String FuelSurTax = null;
					// Each field is read only from this flight's own text, so same-named tags in
					// other flights cannot leak in.
					FlightSegmentID = StringExtractor.extractBetween(flightStr, "<FlightSegmentID>", "</FlightSegmentID>");
					FlightID = StringExtractor.extractBetween(flightStr, "<FlightID>", "</FlightID>");
					ElementNo = StringExtractor.extractBetween(flightStr, "<ElementNo>", "</ElementNo>");
					FlightType = StringExtractor.extractBetween(flightStr, "<FlightType>", "</FlightType>");
					Carrier = StringExtractor.extractBetween(flightStr, "<Carrier>", "</Carrier>");
					FlightNo = StringExtractor.extractBetween(flightStr, "<FlightNo>", "</FlightNo>");
					ShareCarrier = StringExtractor.extractBetween(flightStr, "<ShareCarrier>", "</ShareCarrier>");
					ShareFlight = StringExtractor.extractBetween(flightStr, "<ShareFlight>", "</ShareFlight>");
					BoardPoint = StringExtractor.extractBetween(flightStr, "<BoardPoint>", "</BoardPoint>");
					OffPoint = StringExtractor.extractBetween(flightStr, "<OffPoint>", "</OffPoint>");
					BoardPointAT = StringExtractor.extractBetween(flightStr, "<BoardPointAT>", "</BoardPointAT>");
					OffPointAT = StringExtractor.extractBetween(flightStr, "<OffPointAT>", "</OffPointAT>");
					DepartureDate = StringExtractor.extractBetween(flightStr, "<DepartureDate>", "</DepartureDate>");
					DepartureTime = StringExtractor.extractBetween(flightStr, "<DepartureTime>", "</DepartureTime>");
					// When the marker is present, it is removed and a colon is inserted after
					// every 00 in the value. For example, 00+1 becomes 00 and then 00:. Times
					// without the marker are kept exactly as sent.
					if(DepartureTime.indexOf("+1")!=-1){
						DepartureTime=DepartureTime.replace("+1", "").replace("00", "00:");
					}
					
					
					ArrivalDate = StringExtractor.extractBetween(flightStr, "<ArrivalDate>", "</ArrivalDate>");
					ArrivalTime = StringExtractor.extractBetween(flightStr, "<ArrivalTime>", "</ArrivalTime>");
					// Same +1 handling as the departure time.
					if(ArrivalTime.indexOf("+1")!=-1){
						ArrivalTime=ArrivalTime.replace("+1", "").replace("00", "00:");
					}   
					Aircraft = StringExtractor.extractBetween(flightStr, "<Aircraft>", "</Aircraft>");
					AirportTax = StringExtractor.extractBetween(flightStr, "<AirportTax>", "</AirportTax>");
					Meal = StringExtractor.extractBetween(flightStr, "<Meal>", "</Meal>");
					ViaPort = StringExtractor.extractBetween(flightStr,"<ViaPort>", "</ViaPort>");
					ETicket = StringExtractor.extractBetween(flightStr,"<ETicket>", "</ETicket>");
					ASR = StringExtractor.extractBetween(flightStr,"<ASR>", "</ASR>");
					LinkLevel = StringExtractor.extractBetween(flightStr,"<LinkLevel>", "</LinkLevel>");
					TPM = StringExtractor.extractBetween(flightStr,"<TPM>", "</TPM>");
					YClassPrice = StringExtractor.extractBetween(flightStr,"<YClassPrice>", "</YClassPrice>");
					/* departure time without colon and without up to two leading zeros */
					String DepartTime = "";
					// Example: 08:30 becomes 0830 and then 830, and 00:45 becomes 0045 and then
					// 45. At most two zeros are removed, so 00:05 gives 05. The unchanged
					// DepartureTime is stored alongside this value.
					DepartTime = DepartureTime.replace(":", "");
					if(DepartTime.indexOf("0")==0){
						DepartTime = DepartTime.substring(1);
						if(DepartTime.indexOf("0")==0){
							DepartTime = DepartTime.substring(1);
						}
					}
					mExtractor = new StringExtractor();
					// Class elements are self-closing, so each match runs from the class tag to
					// the next /> and covers only that class's attributes.
					List<String> classList = mExtractor.extractAll(flightStr, "<Class ", "/>");

					int classCount = classList.size();
					// Each class yields its own FlightDomestic, so a flight with three bookable
					// classes adds three entries that share the same flight fields.
					for (int k = 0; k < classCount; k++) {
						String classStr = classList.get(k);

						/* attributes may be quoted with double or single quotes */
						String codeStr = StringExtractor.extractBetween(classStr, "Code=\"", "\"");
						// The quote style is chosen per class by whether a double-quoted Code is
						// found. Every attribute of that class is then read using the same style.
						if (codeStr == null || codeStr.equals("")) {
							classCode = StringExtractor.extractBetween(classStr, "Code='", "'");
							classSeat = StringExtractor.extractBetween(classStr, "Seat='", "'");
							classPrice = StringExtractor.extractBetween(classStr, "Price='", "'");
							classIsTransformClause = StringExtractor.extractBetween(classStr, "IsTransformClause='", "'");
							classIsRefundment = StringExtractor.extractBetween(classStr, "IsRefundment='", "'");
							classIsChangeDate = StringExtractor.extractBetween(classStr, "IsChangeDate='", "'");
						} else {
							classCode = StringExtractor.extractBetween(classStr, "Code=\"", "\"");
							classSeat = StringExtractor.extractBetween(classStr, "Seat=\"", "\"");
							classPrice = StringExtractor.extractBetween(classStr, "Price=\"", "\"");
							classIsTransformClause = StringExtractor.extractBetween(classStr, "IsTransformClause=\"", "\"");
							classIsRefundment = StringExtractor.extractBetween(classStr, "IsRefundment=\"", "\"");
							classIsChangeDate = StringExtractor.extractBetween(classStr, "IsChangeDate=\"", "\"");
						}

						// Only classes whose seat value is numeric or the letter A are considered.
						// Any other seat value skips the class entirely, including the 200 check
						// below.
						if (NumericChecker.isNumeric(classSeat) || classSeat.equals("A")) {
							// A class is also dropped when its seat value is exactly 0, whatever
							// its price. For example, Seat 5 with Price 0.0 is dropped, while Seat
							// A with Price 890 is kept.
							if (!(classPrice.equals("0.0") || classPrice.equals("0") || classSeat.equals("0"))) { /* not zero price */
								FlightDomestic itemDomestic = new FlightDomestic();
								// Only identifier and numeric fields pass through
								// TicketStatusUtil.defaultZero; text fields such as Carrier or
								// Meal are stored as extracted.
								itemDomestic.setFlightSegmentID(TicketStatusUtil.defaultZero(FlightSegmentID));
								itemDomestic.setFlightID(TicketStatusUtil.defaultZero(FlightID));
								itemDomestic.setElementNo(TicketStatusUtil.defaultZero(ElementNo));
								itemDomestic.setFlightType(TicketStatusUtil.defaultZero(FlightType));
								itemDomestic.setCarrier(Carrier);
								itemDomestic.setFlightNo(TicketStatusUtil.defaultZero(FlightNo));
								itemDomestic.setShareCarrier(ShareCarrier);
								itemDomestic.setShareFlight(ShareFlight);
								itemDomestic.setBoardPoint(BoardPoint);
								itemDomestic.setOffPoint(OffPoint);
								itemDomestic.setBoardPointAT(BoardPointAT);
								itemDomestic.setOffPointAT(OffPointAT);
								itemDomestic.setDepartureDate(DepartureDate);
								itemDomestic.setDepartureTime(DepartureTime);
								itemDomestic.setArrivalDate(ArrivalDate);
								itemDomestic.setArrivalTime(ArrivalTime);
								itemDomestic.setAircraft(Aircraft);
								itemDomestic.setAirportTax(TicketStatusUtil.defaultZero(AirportTax));
								itemDomestic.setMeal(Meal);
								itemDomestic.setViaPort(ViaPort);
								itemDomestic.setETicket(ETicket);
								itemDomestic.setASR(ASR);
								itemDomestic.setLinkLevel(LinkLevel);
								itemDomestic.setClassCode(classCode);
								itemDomestic.setClassPrice(TicketStatusUtil.defaultZero(classPrice));
								itemDomestic.setClassSeat(TicketStatusUtil.defaultZero(classSeat));
								itemDomestic.setClassIsChangeDate(classIsChangeDate);
								itemDomestic.setClassIsRefundment(classIsRefundment);
								itemDomestic.setClassIsTransformClause(classIsTransformClause);
								itemDomestic.setDepartTime(DepartTime);
								
								// Missing bounds fall back to 60 and 110. Because the local
								// variables are overwritten, the defaults then stay in force for
								// the rest of this parse.
								if(cnFuelSurTaxMin==null || cnFuelSurTaxMin.equals("")){
									cnFuelSurTaxMin = "60";
								}
								if(cnFuelSurTaxMax==null || cnFuelSurTaxMax.equals("")){
									cnFuelSurTaxMax = "110";
								}
								/* flights longer than 800 TPM pay the higher fuel surcharge */
								if(TPM!=null && !TPM.equals("")){
									// A TPM that is not an integer throws NumberFormatException,
									// which the outer catch turns into a null result for the whole
									// response. Example: TPM 1200 takes the max bound, and TPM 800
									// takes the min bound, because the test is strictly greater
									// than 800.
									int tpmInt = Integer.parseInt(TPM);
									if(tpmInt>800){
										FuelSurTax = cnFuelSurTaxMax;
									}else{
										FuelSurTax = cnFuelSurTaxMin;
									}
								}else{
									FuelSurTax = cnFuelSurTaxMin;
								}
								
								itemDomestic.setFuelSurTax(TicketStatusUtil.defaultZero(FuelSurTax));
								itemDomestic.setTPM(TicketStatusUtil.defaultZero(TPM));
								itemDomestic.setYClassPrice(TicketStatusUtil.defaultZero(YClassPrice));

								// Group index 0 fills the first list; groups 1, 2 and onward all
								// share the second list.
								if(i==0){
									firstGoFlightsList.add(itemDomestic);
								}else{
									secondGoFlightsList.add(itemDomestic);
								}
								subCount = subCount + 1;
							}
							/* every 200 entries the counter is reset and the rest of this flight's classes is skipped */
							if(subCount==200){
								// Because the counter spans all flights, the 200th accepted class
								// may fall in any flight, not only the first. After the reset,
								// counting starts again from zero for the following classes.
								subCount = 0;
								break;
							}
						}
					}
				}
			}
			retList.add(firstGoFlightsList);
			retList.add(secondGoFlightsList);
		} catch (Exception e) {
			// Any failure inside the try, such as a non-numeric TPM, discards all partial results.
			// The stack trace is printed and null is returned.
			final WrappedException ex = new WrappedException(e.toString(), e);
			ex.printStackTrace();
			return null;
		}

		// On this path the logged size is always 2.
		Log.v("FlightApp", "parseFlightDomestic retList.size(): "+retList.size());
		return retList;
	}

	/**
	 * Extract all classes of a flight that have seats and a non-zero price
	 * @param fixedXml Input XML String with the classes of a domestic flight
	 * @return List<FlightDomestic> with the list of classes for the flight
	 */
	public static List<FlightDomestic> parseCabinClasses(String fixedXml) {

		// As in the flight parser, every null text becomes 0 first. fixedXml must not be null, and
		// there is no catch, so extraction errors reach the caller.
		fixedXml = fixedXml.replaceAll("null", "0");

		String classCode = null;
		String classPrice = null;
		String classSeat = null;
		String classIsChangeDate = null;
		String classIsRefundment = null;
		String classIsTransformClause = null;

		List<FlightDomestic> cabinClasses = new ArrayList<FlightDomestic>();

		StringExtractor extractor = null;

		extractor = new StringExtractor();
		// Each match runs from the class tag to the next />, so each entry holds one class's
		// attributes.
		List<String> classList = extractor.extractAll(fixedXml, "<Class", "/>");

		/* loop through each class on the flight */
		int classCount = classList.size();
		for (int i = 0; i < classCount; i++) {
			String classStr = classList.get(i);

			// Same quote-style choice as in parseDomesticFlights: double quotes when a
			// double-quoted Code exists, single quotes otherwise.
			String codeStr = StringExtractor.extractBetween(classStr, "Code=\"", "\"");
			if (codeStr == null || codeStr.equals("")) {
				classCode = StringExtractor.extractBetween(classStr, "Code='", "'");
				classSeat = StringExtractor.extractBetween(classStr, "Seat='", "'");
				classPrice = StringExtractor.extractBetween(classStr, "Price='", "'");
				classIsTransformClause = StringExtractor.extractBetween(classStr, "IsTransformClause='", "'");
				classIsRefundment = StringExtractor.extractBetween(classStr, "IsRefundment='", "'");
				classIsChangeDate = StringExtractor.extractBetween(classStr, "IsChangeDate='", "'");
			} else {
				classCode = StringExtractor.extractBetween(classStr, "Code=\"", "\"");
				classSeat = StringExtractor.extractBetween(classStr, "Seat=\"", "\"");
				classPrice = StringExtractor.extractBetween(classStr, "Price=\"", "\"");
				classIsTransformClause = StringExtractor.extractBetween(classStr, "IsTransformClause=\"", "\"");
				classIsRefundment = StringExtractor.extractBetween(classStr, "IsRefundment=\"", "\"");
				classIsChangeDate = StringExtractor.extractBetween(classStr, "IsChangeDate=\"", "\"");
			}
			// Unlike parseDomesticFlights, there is no numeric-or-A seat test and no 200 limit.
			// Only zero prices and a seat of exactly 0 are dropped, and values are stored without
			// defaultZero. Only the class fields of each FlightDomestic are set.
			if (!(classPrice.equals("0.0") || classPrice.equals("0") || classSeat.equals("0"))) { /* not zero price */
				FlightDomestic item = new FlightDomestic();
				item.setClassCode(classCode);
				item.setClassPrice(classPrice);
				item.setClassSeat(classSeat);
				item.setClassIsChangeDate(classIsChangeDate);
				item.setClassIsRefundment(classIsRefundment);
				item.setClassIsTransformClause(classIsTransformClause);
				cabinClasses.add(item);
			}
		}
		// Input without classes yields an empty list, never null.
		return cabinClasses;
	}

	/**
	 * Parses the returned data for passenger information
	 * @param passengerInfo - passenger info xml from the server
	 * @return A List of PassengerInfo objects, or null if the input is null or empty
	 */
	public static List<PassengerInfo> parsePassengers(String passengerInfo) {
		// Null or empty input gives null, while input with no passenger blocks gives an empty
		// list.
		if (passengerInfo == null || passengerInfo.equals("")) {
			return null;
		}
		List<PassengerInfo> personList =  new ArrayList<PassengerInfo>();
		StringExtractor extractor = new StringExtractor();
		// Each <passenger> block becomes one PassengerInfo, in document order. Its four fields are
		// stored as extracted, with no conversion.
		List<String> itemList = extractor.extractAll(passengerInfo, "<passenger>", "</passenger>");
		for(int i=0; i<itemList.size(); i++) {
			String itemStr = itemList.get(i);
			extractor = new StringExtractor();
			String passName = extractor.extractBetween(itemStr, "<passengerName>", "</passengerName>");
			extractor = new StringExtractor();
			String passPrice = extractor.extractBetween(itemStr, "<passengerPrice>", "</passengerPrice>");
			extractor = new StringExtractor();
			String passTax = extractor.extractBetween(itemStr, "<passengerTax>", "</passengerTax>");
			extractor = new StringExtractor();
			String passTotalPrice = extractor.extractBetween(itemStr, "<passengerTotalPrice>", "</passengerTotalPrice>");
			PassengerInfo pInfo = new PassengerInfo();
			pInfo.setName(passName);
			pInfo.setPrice(passPrice);
			pInfo.setTax(passTax);
			pInfo.setTotalPrice(passTotalPrice);
			personList.add(pInfo);
		}
		return personList;
	}

	/**
	 * Parse international ticket xml document. Create a List of TicketInternational
	 * objects
	 * @param content XML input string
	 * @return ArrayList of the international tickets, or null if the input has no tickets or cannot be parsed
	 */
	public static List<TicketInternational> parseInternationalTickets(String content) {
		// content must not be null, since this check runs outside the try. A response without the
		// text tickets yields null without any parsing.
		if (content.indexOf("tickets") == -1) {
		    return null;
		}
		// Created on START_DOCUMENT, so it already exists by the time any ticket is added.
		List<TicketInternational> retList = null;
		TicketInternational item = null;
		String fromPlace = null;
		String toPlace = null;
		String category = null;
		String airLineName = null;
		String airLineCode = null;
		String adultPrice = null;
		String childPrice = null;
		String oldPrice = null;
		String adultTax = null;
		String childTax = null;
		String oldTax = null;
		String cls = null;
		String minRemain = null;
		String maxRemain = null;
		String endTime = null;
		String description = null;
		String globalTicketId = null;
		WrappedException exception = null;
		XmlPullParser xmlParser = Xml.newPullParser();
		try {
			// The pull parser is driven by hand: each pass of the loop handles the current event
			// and then advances with next().
			xmlParser.setInput(new StringReader(content));
			int event = xmlParser.getEventType();

			while (true) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					retList = new ArrayList<TicketInternational>();
					break;
				case XmlPullParser.END_DOCUMENT:
					// The only normal exit from the loop. The finished list, possibly empty, is
					// returned here.
					return retList;
				case XmlPullParser.START_TAG:
					// A ticket start tag begins a new object, and the field tags below fill
					// whichever ticket was last started. A field tag seen before any ticket tag
					// calls a setter on null, and the resulting exception makes the method return
					// null.
					if ("ticket".equals(xmlParser.getName())) {
						item = new TicketInternational();
					}
					if ("fromPlace".equals(xmlParser.getName())) {
						// nextText reads the element's text and leaves the parser on that
						// element's end tag. The following next() therefore moves past the field,
						// and its end tag is never mistaken for a ticket's.
						fromPlace = xmlParser.nextText();
						item.setFromPlace(fromPlace);
					}
					if ("toPlace".equals(xmlParser.getName())) {
						toPlace = xmlParser.nextText();
						item.setToPlace(toPlace);
					}
					if ("category".equals(xmlParser.getName())) {
						category = xmlParser.nextText();
						item.setCategory(category);
					}
					if ("airLineName".equals(xmlParser.getName())) {
						airLineName = xmlParser.nextText();
						item.setAirLineName(airLineName);
					}
					if ("airLineCode".equals(xmlParser.getName())) {
						airLineCode = xmlParser.nextText();
						item.setAirLineCode(airLineCode);
					}
					if ("adultPrice".equals(xmlParser.getName())) {
						adultPrice = xmlParser.nextText();
						item.setAdultPrice(adultPrice);
					}
					if ("childPrice".equals(xmlParser.getName())) {
						childPrice = xmlParser.nextText();
						item.setChildPrice(childPrice);
					}
					if ("oldPrice".equals(xmlParser.getName())) {
						oldPrice = xmlParser.nextText();
						item.setOldPrice(oldPrice);
					}
					if ("adultTax".equals(xmlParser.getName())) {
						adultTax = xmlParser.nextText();
						item.setAdultTax(adultTax);
					}
					if ("childTax".equals(xmlParser.getName())) {
						childTax = xmlParser.nextText();
						item.setChildTax(childTax);
					}
					if ("oldTax".equals(xmlParser.getName())) {
						oldTax = xmlParser.nextText();
						item.setOldTax(oldTax);
					}
					if ("cls".equals(xmlParser.getName())) {
						cls = xmlParser.nextText();
						item.setCls(cls);
					}
					if ("minRemain".equals(xmlParser.getName())) {
						minRemain = xmlParser.nextText();
						item.setMinRemain(minRemain);
					}
					if ("maxRemain".equals(xmlParser.getName())) {
						maxRemain = xmlParser.nextText();
						item.setMaxRemain(maxRemain);
					}
					if ("endTime".equals(xmlParser.getName())) {
						endTime = xmlParser.nextText();
						item.setEndTime(endTime);
					}
					if ("description".equals(xmlParser.getName())) {
						description = xmlParser.nextText();
						item.setDescription(description);
					}
					if ("globalTicketId".equals(xmlParser.getName())) {
						globalTicketId = xmlParser.nextText();
						item.setGlobalTicketId(globalTicketId);
					}
					break;
				case XmlPullParser.END_TAG:
					// Start tags are matched case-sensitively, but the closing ticket tag is
					// matched case-insensitively. A ticket is added only here, so a ticket with no
					// closing tag is never added.
					if ("ticket".equalsIgnoreCase(xmlParser.getName())) {
						if (item != null) {
							retList.add(item);
						}
					}
					break;
				default:
					break;
				}
				event = xmlParser.next();
			}
		} catch (Exception e) {
			// On any parse error, the partial list is dropped.
			exception = new WrappedException(e.toString(), e);
		}
		if (exception != null) {
			// The wrapped exception is thrown and caught locally only to print its stack trace;
			// the method then returns null.
			try {
				throw exception;
			} catch (WrappedException ex) {
				ex.printStackTrace();
			}
			return null;
		}
		return retList;
	}

	/**
	 * Fetches the update information of the app from the server
	 * @return A string array that will contain the version,
	 * the name of the updated app, the url to the app, and the message
	 * for the user in the update notification, or null if the response has no version
	 */
	public static String[] fetchVersionInfo() {
		// Index 0 holds the version, 1 the name, 2 the url and 3 the message. Once the response
		// passes the check below, all four starting values are replaced by the extraction results.
		String[] version = {"0", "", "", ""};
		HtmlFetcher fetcher = new HtmlFetcher();
		fetcher.setCharset("UTF-8");
		// Uses the short-timeout fetch. A null result, or a response without the text version,
		// gives null, so callers must treat null as no update information.
		String resultString = fetcher.fetchPageShortTimeout("https://www.flightapp.example/android/flightapp_android.xml");
		if (resultString == null || resultString.indexOf("version") == -1) {
			return null;
		}

		StringExtractor extractor = new StringExtractor();
		version[0] = extractor.extractFirst(resultString, "<version>", "</version>");

		extractor = new StringExtractor();
		version[1] = extractor.extractFirst(resultString, "<name>", "</name>");

		extractor = new StringExtractor();
		version[2] = extractor.extractFirst(resultString, "<url>", "</url>");

		extractor = new StringExtractor();
		version[3] = extractor.extractFirst(resultString, "<message>", "</message>");

		return version;
	}

	/**
	 * Parses the XML string with the flights of a ticket.  Flights without
	 * seats are left out
	 * @param fixedXml Input XML string
	 * @return ArrayList of FlightInternational objects, or null if the input has no ticket flights or cannot be parsed
	 */
	public static List<FlightInternational> parseTicketFlights(String fixedXml) {
		// fixedXml must not be null, since this check runs outside the try. Input lacking the text
		// ticketFlight yields null.
		if (fixedXml.indexOf("ticketFlight") == -1) {
		    return null;
		}
		List<FlightInternational> retList = null;
		FlightInternational item = null;
		String airLineCode = null;
		String flightNumber = null;
		String fromAirportCode = null;
		String toAirportCode = null;
		String toDateTime = null;
		String ariDateTime = null;
		String airEquipType = null;
		String seat = null;
		String operationAirLine = null;
		String marketingAirLine = null;
		WrappedException exception = null;

	   	// Same hand-driven pull loop as parseInternationalTickets, with flight tags in place of
	   	// ticket tags.
	   	XmlPullParser xmlParser = Xml.newPullParser();
		try {
			xmlParser.setInput(new StringReader(fixedXml));
			int event = xmlParser.getEventType();
			while(true) {
				switch (event) {
				case XmlPullParser.START_DOCUMENT:
					retList = new ArrayList<FlightInternational>();
					break;
				case XmlPullParser.END_DOCUMENT:
					return retList;
				case XmlPullParser.START_TAG:
					// A flight start tag begins a new object. Field tags seen before the first
					// flight tag call setters on null and end in a null result through the catch.
					if ("flight".equals(xmlParser.getName())) {
						item = new FlightInternational();
					}
					if ("airLineCode".equals(xmlParser.getName())) {
						airLineCode = xmlParser.nextText();
						item.setAirLineCode(airLineCode);
					}
					if ("flightNumber".equals(xmlParser.getName())) {
						flightNumber = xmlParser.nextText();
						item.setFlightNumber(flightNumber);
					}
					if ("fromAirportCode".equals(xmlParser.getName())) {
						fromAirportCode = xmlParser.nextText();
						item.setFromAirportCode(fromAirportCode);
					}
					if ("toAirportCode".equals(xmlParser.getName())) {
						toAirportCode = xmlParser.nextText();
						item.setToAirportCode(toAirportCode);
					}
					if ("toDateTime".equals(xmlParser.getName())) {
						toDateTime = xmlParser.nextText();
						item.setToDateTime(toDateTime);
					}
					if ("ariDateTime".equals(xmlParser.getName())) {
						ariDateTime = xmlParser.nextText();
						item.setAriDateTime(ariDateTime);
					}
					if ("airEquipType".equals(xmlParser.getName())) {
						airEquipType = xmlParser.nextText();
						item.setAirEquipType(airEquipType);
					}
					if ("seat".equals(xmlParser.getName())) {
						seat = xmlParser.nextText();
						item.setSeat(seat);
					}
					if ("operationAirLine".equals(xmlParser.getName())) {
						operationAirLine = xmlParser.nextText();
						item.setOperationAirLine(operationAirLine);
					}
					if ("marketingAirLine".equals(xmlParser.getName())) {
						marketingAirLine = xmlParser.nextText();
						item.setMarketingAirLine(marketingAirLine);
					}
					break;
				case XmlPullParser.END_TAG:
					if ("flight".equalsIgnoreCase(xmlParser.getName())) {
						if (item != null) {
							// A flight whose seat value is missing or exactly 0 is dropped. For
							// example, seat 0 is skipped while seat 3 is kept.
							if (!(item.getSeat()==null || item.getSeat().equals("0"))) {
								retList.add(item);
							}
						}
					}
					break;
				default:
					break;
				}
				event = xmlParser.next();
			}
		} catch (Exception e) {
			exception = new WrappedException(e.toString(), e);
		}
		if (exception != null) {
			try {
				// Prints the trace, discards the partial list and returns null.
				throw exception;
			} catch (WrappedException ex) {
			    ex.printStackTrace();
			}
			return null;
		}
		return retList;
	}

	/**
	 * Parses order data from the server
	 * @param orderInfo String containing order xml data
	 * @return Returns an ArrayList of DingdanServer objects
	 */
	public static List<DingdanServer> parseOrders(String orderInfo) {
		// Never returns null: input with no order blocks gives an empty list. There is no try, so
		// an extraction failure reaches the caller.
		List<DingdanServer> dingdanServers =  new ArrayList<DingdanServer>();
		StringExtractor extractor = new StringExtractor();
		List<String> itemList = extractor.extractAll(orderInfo, "<order>", "</order>");
		for(int i=0; i<itemList.size(); i++) {
			// Concatenating with an empty string turns a null value into the text null, here and
			// in every setter below. A missing field is therefore stored as the text null rather
			// than as a null reference.
			String itemStr = "" + itemList.get(i);
			extractor = new StringExtractor();
			String orderNo = extractor.extractBetween(itemStr, "<orderNo>", "</orderNo>");
			extractor = new StringExtractor();
			String status = extractor.extractBetween(itemStr, "<status>", "</status>");
			extractor = new StringExtractor();
			String passenger = extractor.extractBetween(itemStr, "<passenger>", "</passenger>");
			extractor = new StringExtractor();
			String cate = extractor.extractBetween(itemStr, "<cate>", "</cate>");
			extractor = new StringExtractor();
			String createDate = extractor.extractBetween(itemStr, "<createDate>", "</createDate>");
			extractor = new StringExtractor();
			String toDate = extractor.extractBetween(itemStr, "<toDate>", "</toDate>");
			extractor = new StringExtractor();
			String reDate = extractor.extractBetween(itemStr, "<reDate>", "</reDate>");
			extractor = new StringExtractor();
			String totalPrice = extractor.extractBetween(itemStr, "<totalPrice>", "</totalPrice>");
			extractor = new StringExtractor();
			String flyType = extractor.extractBetween(itemStr, "<flyType>", "</flyType>");

			/* outbound flight */
			extractor = new StringExtractor();
			// The outbound and return sections use the same child tag names, so each section is
			// cut out first and its fields are read only inside it. A missing section becomes the
			// text null, which contains none of the tags.
			String toInfor = "" + extractor.extractBetween(itemStr, "<toInfor>", "</toInfor>");

			extractor = new StringExtractor();
			String fromCode = extractor.extractBetween(toInfor, "<fromCode>", "</fromCode>");
			extractor = new StringExtractor();
			String fromName = extractor.extractBetween(toInfor, "<fromName>", "</fromName>");
			extractor = new StringExtractor();
			String toCode = extractor.extractBetween(toInfor, "<toCode>", "</toCode>");
			extractor = new StringExtractor();
			String toName = extractor.extractBetween(toInfor, "<toName>", "</toName>");
			extractor = new StringExtractor();
			String fromAirport = extractor.extractBetween(toInfor, "<fromAirport>", "</fromAirport>");
			extractor = new StringExtractor();
			String toAirport = extractor.extractBetween(toInfor, "<toAirport>", "</toAirport>");
			extractor = new StringExtractor();
			String airline = extractor.extractBetween(toInfor, "<airline>", "</airline>");
			extractor = new StringExtractor();
			String airFlight = extractor.extractBetween(toInfor, "<airFlight>", "</airFlight>");
			extractor = new StringExtractor();
			String departTime = extractor.extractBetween(toInfor, "<departTime>", "</departTime>");
			extractor = new StringExtractor();
			String arriveTime = extractor.extractBetween(toInfor, "<arriveTime>", "</arriveTime>");

			/* return flight */
			extractor = new StringExtractor();
			// Same field set as the outbound section, stored through the setters whose names end
			// in 2.
			String reInfor = "" + extractor.extractBetween(itemStr, "<reInfor>", "</reInfor>");

			extractor = new StringExtractor();
			String fromCode2 = extractor.extractBetween(reInfor, "<fromCode>", "</fromCode>");
			extractor = new StringExtractor();
			String fromName2 = extractor.extractBetween(reInfor, "<fromName>", "</fromName>");
			extractor = new StringExtractor();
			String toCode2 = extractor.extractBetween(reInfor, "<toCode>", "</toCode>");
			extractor = new StringExtractor();
			String toName2 = extractor.extractBetween(reInfor, "<toName>", "</toName>");
			extractor = new StringExtractor();
			String fromAirport2 = extractor.extractBetween(reInfor, "<fromAirport>", "</fromAirport>");
			extractor = new StringExtractor();
			String toAirport2 = extractor.extractBetween(reInfor, "<toAirport>", "</toAirport>");
			extractor = new StringExtractor();
			String airline2 = extractor.extractBetween(reInfor, "<airline>", "</airline>");
			extractor = new StringExtractor();
			String airFlight2 = extractor.extractBetween(reInfor, "<airFlight>", "</airFlight>");
			extractor = new StringExtractor();
			String departTime2 = extractor.extractBetween(reInfor, "<departTime>", "</departTime>");
			extractor = new StringExtractor();
			String arriveTime2 = extractor.extractBetween(reInfor, "<arriveTime>", "</arriveTime>");

			DingdanServer dingdanServer = new DingdanServer();
			dingdanServer.setOrderNo("" + orderNo);
			dingdanServer.setStatus("" + status);
			dingdanServer.setPassenger("" + passenger);
			dingdanServer.setCate("" + cate);
			dingdanServer.setCreateDate("" + createDate);
			dingdanServer.setToDate("" + toDate);
			dingdanServer.setReDate("" + reDate);
			dingdanServer.setTotalPrice("" + totalPrice);
			dingdanServer.setFlyType("" + flyType);

			dingdanServer.setFromCode("" + fromCode);
			dingdanServer.setFromName("" + fromName);
			dingdanServer.setToCode("" + toCode);
			dingdanServer.setToName("" + toName);
			dingdanServer.setFromAirport("" + fromAirport);
			dingdanServer.setToAirport("" + toAirport);
			dingdanServer.setAirline("" + airline);
			dingdanServer.setAirFlight("" + airFlight);
			dingdanServer.setDepartTime("" + departTime);
			dingdanServer.setArriveTime("" + arriveTime);

			dingdanServer.setFromCode2("" + fromCode2);
			dingdanServer.setFromName2("" + fromName2);
			dingdanServer.setToCode2("" + toCode2);
			dingdanServer.setToName2("" + toName2);
			dingdanServer.setFromAirport2("" + fromAirport2);
			dingdanServer.setToAirport2("" + toAirport2);
			dingdanServer.setAirline2("" + airline2);
			dingdanServer.setAirFlight2("" + airFlight2);
			dingdanServer.setDepartTime2("" + departTime2);
			dingdanServer.setArriveTime2("" + arriveTime2);
			dingdanServers.add(dingdanServer);
		}
		return dingdanServers;
	}

	/**
	 * Fetches the status of the given orders from the server
	 * @param orderIds the ids of the orders to look up
	 * @return Returns a Map<String, String> from order id to order status
	 */
	public static Map<String, String> fetchOrderStatuses(String orderIds) {

		// Returned on every path, so callers always get a map: empty when nothing matched, or
		// partial when an error struck partway through.
		Map<String, String> idtoStatusMap = new HashMap<String, String>();
		WrappedException exception = null;
		try {
			HtmlFetcher fetcher = new HtmlFetcher();
			fetcher.setCharset("UTF-8");
			// orderIds is appended to the query string exactly as passed.
			String resultString = fetcher.fetchPage("http://www.flightapp.example/cnTicketService.do?method=orderInfor&orderIds=" + orderIds);

			StringExtractor extractor = null;
			List<String> itemList;

			extractor = new StringExtractor();
			itemList = extractor.extractAll(resultString, "<order>", "</order>");
			String orderId, status;
			for(int i=0; i<itemList.size(); i++) {
				String itemStr = itemList.get(i);
				extractor = new StringExtractor();
				orderId = extractor.extractBetween(itemStr, "<orderId>", "</orderId>");

				extractor = new StringExtractor();
				status = extractor.extractBetween(itemStr, "<orderStatus>", "</orderStatus>");
				// Keyed by order id, so when an id appears twice the later status replaces the
				// earlier one.
				idtoStatusMap.put(orderId, status);
			}
		} catch (Exception e) {
			exception = new WrappedException(e.toString(), e);
		}
		if (exception != null) {
			try {
				// Thrown and caught locally only to print the stack trace; the exception never
				// reaches the caller.
				throw exception;
			} catch (WrappedException ex) {
				ex.printStackTrace();
			}
		}
		return idtoStatusMap;
	}

	/**
	 * Parses the international flights returned from the server
	 * @param statusString XML string containing the flights
	 * @return Returns a List of FlightGlobal objects
	 */
	public static List<FlightGlobal>  parseGlobalFlights(String statusString) {
		// Every <flight> block becomes one FlightGlobal, with all fields stored as extracted.
		// Unlike parseTicketFlights, flights without seats are kept. There is no catch, so a
		// failure reaches the caller.
		List<FlightGlobal> flightGlobals =  new ArrayList<FlightGlobal>();

		StringExtractor extractor = new StringExtractor();
		List<String> itemList = extractor.extractAll(statusString, "<flight>", "</flight>");
		FlightGlobal item = null;
		for(int i=0; i<itemList.size(); i++) {
			// The empty-string prefix turns a null block into the text null before the fields are
			// read from it.
			String itemStr = "" + itemList.get(i);
			extractor = new StringExtractor();
			String tid = extractor.extractBetween(itemStr, "<tid>", "</tid>");
			extractor = new StringExtractor();
			String adultPrice = extractor.extractBetween(itemStr, "<adultPrice>", "</adultPrice>");
			extractor = new StringExtractor();
			String childPrice = extractor.extractBetween(itemStr, "<childPrice>", "</childPrice>");
			extractor = new StringExtractor();
			String currenyCode = extractor.extractBetween(itemStr, "<currenyCode>", "</currenyCode>");
			extractor = new StringExtractor();
			String airLineName = extractor.extractBetween(itemStr, "<airLineName>", "</airLineName>");
			extractor = new StringExtractor();
			String airLineCode = extractor.extractBetween(itemStr, "<airLineCode>", "</airLineCode>");
			extractor = new StringExtractor();
			String minRemain = extractor.extractBetween(itemStr, "<minRemain>", "</minRemain>");
			extractor = new StringExtractor();
			String maxRemain = extractor.extractBetween(itemStr, "<maxRemain>", "</maxRemain>");
			extractor = new StringExtractor();
			String fareBasis = extractor.extractBetween(itemStr, "<fareBasis>", "</fareBasis>");
			extractor = new StringExtractor();
			String operationAirLine = extractor.extractBetween(itemStr, "<operationAirLine>", "</operationAirLine>");
			extractor = new StringExtractor();
			String marketingAirLine = extractor.extractBetween(itemStr, "<marketingAirLine>", "</marketingAirLine>");
			extractor = new StringExtractor();
			String flightNumber = extractor.extractBetween(itemStr, "<flightNumber>", "</flightNumber>");
			extractor = new StringExtractor();
			String fromAirportCode = extractor.extractBetween(itemStr, "<fromAirportCode>", "</fromAirportCode>");
			extractor = new StringExtractor();
			String toAirportCode = extractor.extractBetween(itemStr, "<toAirportCode>", "</toAirportCode>");
			extractor = new StringExtractor();
			String toDateTime = extractor.extractBetween(itemStr, "<toDateTime>", "</toDateTime>");
			extractor = new StringExtractor();
			String ariDateTime = extractor.extractBetween(itemStr, "<ariDateTime>", "</ariDateTime>");
			extractor = new StringExtractor();
			String airEquipType = extractor.extractBetween(itemStr, "<airEquipType>", "</airEquipType>");
			extractor = new StringExtractor();
			String bookingSeat = extractor.extractBetween(itemStr, "<bookingSeat>", "</bookingSeat>");
			extractor = new StringExtractor();
			String seat = extractor.extractBetween(itemStr, "<seat>", "</seat>");
			extractor = new StringExtractor();
			String endTime = extractor.extractBetween(itemStr, "<endTime>", "</endTime>");
			extractor = new StringExtractor();
			String description = extractor.extractBetween(itemStr, "<description>", "</description>");

			item = new FlightGlobal();
			item.setTid(tid);
			item.setAdultPrice(adultPrice);
			item.setChildPrice(childPrice);
			item.setCurrenyCode(currenyCode);
			item.setAirLineName(airLineName);
			item.setAirLineCode(airLineCode);
			item.setMinRemain(minRemain);
			item.setMaxRemain(maxRemain);
			item.setFareBasis(fareBasis);
			item.setOperationAirLine(operationAirLine);
			item.setMarketingAirLine(marketingAirLine);
			item.setFlightNumber(flightNumber);
			item.setFromAirportCode(fromAirportCode);
			item.setToAirportCode(toAirportCode);
			item.setToDateTime(toDateTime);
			item.setAriDateTime(ariDateTime);
			item.setAirEquipType(airEquipType);
			item.setBookingSeat(bookingSeat);
			item.setSeat(seat);
			item.setEndTime(endTime);
			item.setDescription(description);
			flightGlobals.add(item);
		}
		return flightGlobals;
	}

	/**
	 * Parses out the flight status of the flight.  The departure and arrival
	 * fields hold "|" separated values; the first is the city, the third the weather
	 *
	 * @param statusString String of XML containing the flight status
	 * @return Returns a List object of FlightStatus objects
	 */
	public static List<FlightStatus> parseFlightStatuses(String statusString) {
		List<FlightStatus> flightStatuses =  new ArrayList<FlightStatus>();

		StringExtractor extractor = new StringExtractor();
		// Read once from the whole response and copied into every status item.
		String Postal_Time = extractor.extractBetween(statusString, "<Postal_Time>", "</Postal_Time>");
		extractor = new StringExtractor();
		// Each <AirInfo> block becomes one status item, in document order.
		List<String> itemList = extractor.extractAll(statusString, "<AirInfo>", "</AirInfo>");
		FlightStatus item = null;
		for(int i=0; i<itemList.size(); i++) {
			String itemStr = itemList.get(i);
			extractor = new StringExtractor();
			String Hb = extractor.extractBetween(itemStr, "<Hb>", "</Hb>");
			extractor = new StringExtractor();
			String Qf = extractor.extractBetween(itemStr, "<Qf>", "</Qf>");
			extractor = new StringExtractor();
			String Dd = extractor.extractBetween(itemStr, "<Dd>", "</Dd>");
			extractor = new StringExtractor();
			String RjQf = extractor.extractBetween(itemStr, "<RjQf>", "</RjQf>");
			extractor = new StringExtractor();
			String RjDd = extractor.extractBetween(itemStr, "<RjDd>", "</RjDd>");
			extractor = new StringExtractor();
			String SjQf = extractor.extractBetween(itemStr, "<SjQf>", "</SjQf>");
			extractor = new StringExtractor();
			String SjDd = extractor.extractBetween(itemStr, "<SjDd>", "</SjDd>");
			extractor = new StringExtractor();
			String Jjl = extractor.extractBetween(itemStr, "<Jjl>", "</Jjl>");
			extractor = new StringExtractor();
			String Zt = extractor.extractBetween(itemStr, "<Zt>", "</Zt>");
			extractor = new StringExtractor();
			String ZZ = extractor.extractBetween(itemStr, "<ZZ>", "</ZZ>");
			// The raw Qf value is the fallback city. It is used unchanged when it is null or
			// empty, or when it has three or more tokens and the first is Err.
			String sCity = Qf;
			String sWeather = "";
			if(Qf!=null && !Qf.equals("")){
				// Example: A|B|Sunny has three tokens, so the city is A and the weather is Sunny.
				// A|B has two, so the city is A and the weather stays empty. Err|B|NoMdb keeps the
				// whole string as the city, with an empty weather.
				String[] sCitys = StringSplitter.splitTokens(Qf, "|");
				if(sCitys.length<=2){
					sCity = sCitys[0];
				}else{
					if(!sCitys[0].equals("Err")){
						sCity = sCitys[0];
					}
					if(!sCitys[1].equals("Err") && !sCitys[1].equals("NoMdb")){
						// the second value is not used
					}
					// Err and NoMdb in the third position both produce an empty weather.
					if(sCitys[2].equals("Err") || sCitys[2].equals("NoMdb")){
						sWeather = "";
					}else{
						sWeather = sCitys[2];
					}
				}
			}
			// Dd goes through exactly the same steps as Qf, producing eCity and eWeather.
			String eCity = Dd;
			String eWeather = "";
			if(Dd!=null && !Dd.equals("")){
				String[] eCitys = StringSplitter.splitTokens(Dd, "|");
				if(eCitys.length<=2){
					eCity = eCitys[0];
				}else{
					if(!eCitys[0].equals("Err")){
						eCity = eCitys[0];
					}
					if(!eCitys[1].equals("Err") && !eCitys[1].equals("NoMdb")){
						// the second value is not used
					}
					if(eCitys[2].equals("Err") || eCitys[2].equals("NoMdb")){
						eWeather = "";
					}else{
						eWeather = eCitys[2];
					}
				}
			}
			item = new FlightStatus();
			item.setPostal_Time(Postal_Time);
			item.setHb(Hb);
			item.setRjQf(RjQf);
			item.setRjDd(RjDd);
			item.setSjQf(SjQf);
			item.setSjDd(SjDd);
			item.setZZ(ZZ);
			item.setJjl(Jjl);
			item.setZt(Zt);
			item.setsWeather(sWeather);
			item.seteWeather(eWeather);
			// This format carries no second weather value, so both are set empty.
			item.setsWeather1("");
			item.seteWeather1("");
			item.setsCity(sCity);
			item.seteCity(eCity);
			flightStatuses.add(item);
		}
		return flightStatuses;
	}

	/**
	 * Parses the flight status together with the weather of the departure and
	 * arrival cities.  The weather fields hold two "|" separated values
	 * @param resultString String containing the flight status and the weather
	 * @return Returns a List of FlightStatus objects
	 */
	public static List<FlightStatus> parseWeatherStatus(String resultString) {
		List<FlightStatus> flightStatuses =  new ArrayList<FlightStatus>();

		StringExtractor extractor = new StringExtractor();
		// The time, cities and weather are read once from outside the AirInfo blocks and shared by
		// every item.
		String Postal_Time = extractor.extractBetween(resultString, "<Postal_Time>", "</Postal_Time>");

		extractor = new StringExtractor();
		String sCity = extractor.extractBetween(resultString, "<sCity>", "</sCity>");

		extractor = new StringExtractor();
		String sWeather = extractor.extractBetween(resultString, "<sWeather>", "</sWeather>");

		extractor = new StringExtractor();
		String eCity = extractor.extractBetween(resultString, "<eCity>", "</eCity>");

		extractor = new StringExtractor();
		String eWeather = extractor.extractBetween(resultString, "<eWeather>", "</eWeather>");
		String sWeather1 = "";
		// Example: Sunny|Cloudy gives sWeather Sunny and sWeather1 Cloudy. Err|Cloudy keeps the
		// full text Err|Cloudy as sWeather. A single token leaves sWeather as sent and sWeather1
		// empty.
		if(sWeather!=null && !sWeather.equals("")){
			String[] sWeathers = StringSplitter.splitTokens(sWeather, "|");
			if(sWeathers.length>1){
				if(!sWeathers[0].equals("Err") && !sWeathers[0].equals("NoMdb")){
					sWeather = sWeathers[0];
				}
				if(sWeathers[1].equals("Err") || sWeathers[1].equals("NoMdb")){
					sWeather1 = "";
				}else{
					sWeather1 = sWeathers[1];
				}
			}
		}

		String eWeather1 = "";
		// Same splitting for the arrival weather, into eWeather and eWeather1.
		if(eWeather!=null && !eWeather.equals("")){
			String[] eWeathers = StringSplitter.splitTokens(eWeather, "|");
			if(eWeathers.length>1){
				if(!eWeathers[0].equals("Err") && !eWeathers[0].equals("NoMdb")){
					eWeather = eWeathers[0];
				}
				if(eWeathers[1].equals("Err") || eWeathers[1].equals("NoMdb")){
					eWeather1 = "";
				}else{
					eWeather1 = eWeathers[1];
				}
			}
		}

		extractor = new StringExtractor();
		List<String> itemList = extractor.extractAll(resultString, "<AirInfo>", "</AirInfo>");
		FlightStatus item = null;
		for(int i=0; i<itemList.size(); i++) {
			String itemStr = itemList.get(i);
			/* drop the <li> elements */
			Pattern p = Pattern.compile("<li[^>]*>(.*?)</li>");
			// The pattern is non-greedy and, without DOTALL, matches only li elements whose
			// content lies on one line. An li element spanning lines is left in place.
			Matcher m = p.matcher(itemStr);
			itemStr = m.replaceAll("");

			extractor = new StringExtractor();
			String Hb = extractor.extractBetween(itemStr, "<Hb>", "</Hb>");
			// Spaces and tabs are removed anywhere in the value, not only at its ends, and trim
			// then strips any remaining edge whitespace.
			Hb = Hb.replaceAll(" ", "").replaceAll("\t", "").trim();
			extractor = new StringExtractor();
			// This format uses the tags At, Ae, Bt, Be and Jj. Their values go into the same
			// fields that parseFlightStatuses fills from RjQf, RjDd, SjQf, SjDd and Jjl, so both
			// parsers set the same FlightStatus fields.
			String RjQf = extractor.extractBetween(itemStr, "<At>", "</At>");
			extractor = new StringExtractor();
			String RjDd = extractor.extractBetween(itemStr, "<Ae>", "</Ae>");
			extractor = new StringExtractor();
			String SjQf = extractor.extractBetween(itemStr, "<Bt>", "</Bt>");
			extractor = new StringExtractor();
			String SjDd = extractor.extractBetween(itemStr, "<Be>", "</Be>");
			extractor = new StringExtractor();
			String Jjl = extractor.extractBetween(itemStr, "<Jj>", "</Jj>");
			extractor = new StringExtractor();
			String Zt = extractor.extractBetween(itemStr, "<Zt>", "</Zt>");
			extractor = new StringExtractor();
			String ZZ = extractor.extractBetween(itemStr, "<ZZ>", "</ZZ>");

			item = new FlightStatus();
			item.setPostal_Time(Postal_Time);
			item.setsCity(sCity);
			item.setsWeather(sWeather);
			item.seteCity(eCity);
			item.seteWeather(eWeather);
			item.setHb(Hb);
			item.setRjQf(RjQf);
			item.setRjDd(RjDd);
			item.setSjQf(SjQf);
			item.setSjDd(SjDd);
			item.setZZ(ZZ);
			item.setJjl(Jjl);
			item.setZt(Zt);
			item.setsWeather1(sWeather1);
			item.seteWeather1(eWeather1);
			flightStatuses.add(item);
		}
		// Returns an empty list when there are no AirInfo blocks. In that case the city and
		// weather values read above appear in no result.
		return flightStatuses;
	}
}
