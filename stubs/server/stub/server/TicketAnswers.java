/*
 * Stand-in for the ticket server: computes each answer from the request's parameters and the data
 * set, in the shapes util/FlightDataParser and the view threads read.
 */
package stub.server;

import static stub.server.TicketData.*;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class TicketAnswers {

	/** A request's parameters, query and form together; absent ones read as "". */
	record Params(String verb, Map<String, String> values) {
		String get(String name) {
			String v = values.get(name);
			return v == null ? "" : v.trim();
		}

		/** A ";"-separated list field, one entry a passenger. */
		String item(String name, int i) {
			String[] parts = get(name).split(";", -1);
			return i < parts.length ? parts[i].trim() : "";
		}
	}

	// ---------------------------------------------------------------- the app's update

	static String versionFile(Params p) {
		String v = version();
		return new TicketXml().open("update").text("version", v).text("name", "航班管家 " + v)
				.text("url", "http://www.flightapp.example/android/" + apkName(v))
				.markup("message", String.format(RELEASE_NOTES, v)).close("update").toString();
	}

	// ---------------------------------------------------------------- domestic flights

	/** method=cnTicket: the flights of the route on the day, each with its cheapest open cabin; SF adds the return. */
	static String domesticFlights(Params p) {
		TicketXml x = new TicketXml().open("FlightResult").text("cnFuelSurTaxMin", FUEL_SHORT).text("cnFuelSurTaxMax", FUEL_LONG);
		domesticItems(x, p.get("fromPlace"), p.get("toPlace"), date(p.get("toDateTime")), 1);
		if ("SF".equalsIgnoreCase(p.get("cate"))) {
			domesticItems(x, p.get("toPlace"), p.get("fromPlace"), date(p.get("reDateTime")), 2);
		}
		return x.close("FlightResult").toString();
	}

	private static void domesticItems(TicketXml x, String from, String to, LocalDate day, int element) {
		x.open("Items");
		List<Flight> found = flightsBetween(from, to);
		found.sort(Comparator.comparing(f -> f.departure));
		for (Flight f : found) {
			if (f.international() || !f.onSale(day)) {
				continue;
			}
			String cheapest = null;
			for (String cabin : CABINS) {
				if (seatsLeft(f, day, cabin, cabinShare(cabin)) > 0 && (cheapest == null || cabinPrice(f, cabin) < cabinPrice(f, cheapest))) {
					cheapest = cabin;
				}
			}
			if (cheapest == null) {
				continue;
			}
			ZonedDateTime departs = f.departs(day), arrives = f.arrives(day);
			int hour = f.departure.getHour();
			x.open("Item").text("FlightSegmentID", f.segment(day)).text("FlightID", f.index).text("ElementNo", element)
					.text("FlightType", 0).text("Carrier", f.airline.code()).text("FlightNo", f.number).text("ShareCarrier", "")
					.text("ShareFlight", "").text("BoardPoint", f.from.code()).text("OffPoint", f.to.code())
					.text("BoardPointAT", f.from.terminal()).text("OffPointAT", f.to.terminal())
					.text("DepartureDate", DAY.format(departs)).text("DepartureTime", CLOCK.format(departs))
					.text("ArrivalDate", DAY.format(arrives)).text("ArrivalTime", CLOCK.format(arrives))
					.text("Aircraft", f.aircraft).text("AirportTax", AIRPORT_TAX)
					.text("Meal", f.minutes < 90 ? "S" : hour < 10 ? "B" : hour < 14 ? "L" : hour >= 17 && hour < 20 ? "D" : "S")
					.text("ViaPort", "").text("ETicket", "E").text("ASR", "Y").text("LinkLevel", "DS#").text("TPM", f.tpm())
					.text("YClassPrice", money(f.yPrice()));
			cabin(x, f, day, cheapest);
			x.close("Item");
		}
		x.close("Items");
	}

	private static void cabin(TicketXml x, Flight f, LocalDate day, String cabin) {
		double share = cabinShare(cabin);
		String full = share >= 1.0 ? "Y" : "N", some = share >= 0.7 ? "Y" : "N";
		x.empty("Class", "Code", cabin, "Seat", seatText(seatsLeft(f, day, cabin, share)), "Price", money(cabinPrice(f, cabin)),
				"IsTransformClause", full, "IsRefundment", some, "IsChangeDate", some);
	}

	/** method=flightClass: every cabin of the segment, sold-out ones with seat 0. */
	static String cabinClasses(Params p) {
		TicketXml x = new TicketXml().open("Cabins");
		try {
			int segment = Integer.parseInt(p.get("flightSegmentID"));
			Flight f = segmentFlight(segment);
			if (f != null && !f.international()) {
				for (String cabin : CABINS) {
					cabin(x, f, segmentDay(segment), cabin);
				}
			}
		} catch (NumberFormatException e) {
			// no such segment: no cabins
		}
		return x.close("Cabins").toString();
	}

	// ---------------------------------------------------------------- flight statuses

	/** GET method=flightInfor: one flight's status now, with the weather at both ends. */
	static String flightStatusByFlight(Params p) {
		TicketXml x = new TicketXml().open("FlightInfo").text("Postal_Time", MINUTE.format(now()));
		Flight f = flightsByCode.get(p.get("airLineCodeFlightNo").toUpperCase());
		if (f != null) {
			Status s = statusNow(f);
			String[] w1 = weather(f.from, s.day()), w2 = weather(f.to, s.landing().toLocalDate());
			x.open("AirInfo").text("Hb", f.code()).text("Qf", f.from.cityName() + "|" + f.from.code() + "|" + w1[0])
					.text("Dd", f.to.cityName() + "|" + f.to.code() + "|" + w2[0]);
			times(x, s, "RjQf", "RjDd", "SjQf", "SjDd");
			x.text("Jjl", f.km).text("Zt", s.code()).text("ZZ", s.text()).close("AirInfo");
		}
		return x.close("FlightInfo").toString();
	}

	private static void times(TicketXml x, Status s, String planned1, String planned2, String actual1, String actual2) {
		Flight f = s.flight();
		x.text(planned1, CLOCK.format(f.departs(s.day()))).text(planned2, CLOCK.format(f.arrives(s.day())))
				.text(actual1, s.departed() ? CLOCK.format(s.takeOff()) : "").text(actual2, s.landed() ? CLOCK.format(s.landing()) : "");
	}

	/** POST method=flightInfor: today's flights between two places, and the weather of both. */
	static String flightStatusByPlace(Params p) {
		String from = p.get("fromPlace"), to = p.get("toPlace");
		List<Airport> a = resolve(from), b = resolve(to);
		LocalDate today = now().toLocalDate();
		TicketXml x = new TicketXml().open("FlightInfo").text("Postal_Time", MINUTE.format(now()))
				.text("sCity", a.isEmpty() ? from : a.get(0).cityName()).text("sWeather", a.isEmpty() ? "Err|Err" : String.join("|", weather(a.get(0), today)))
				.text("eCity", b.isEmpty() ? to : b.get(0).cityName()).text("eWeather", b.isEmpty() ? "Err|Err" : String.join("|", weather(b.get(0), today)));
		List<Status> statuses = new ArrayList<>();
		for (Flight f : flightsBetween(from, to)) {
			statuses.add(statusNow(f));
		}
		statuses.sort(Comparator.comparing(s -> s.flight().departs(s.day())));
		for (Status s : statuses) {
			x.open("AirInfo").text("Hb", s.flight().code());
			times(x, s, "At", "Ae", "Bt", "Be");
			x.text("Jj", s.flight().km).text("Zt", s.code()).text("ZZ", s.text()).close("AirInfo");
		}
		return x.close("FlightInfo").toString();
	}

	// ---------------------------------------------------------------- international fares and flights

	/** The fares on sale for a flight on a day: open seats, and for a round trip a stay the fare allows. */
	private static List<Fare> faresOnSale(Flight f, LocalDate day, boolean roundTrip, LocalDate back) {
		List<Fare> found = new ArrayList<>();
		if (!f.international() || !f.onSale(day)) {
			return found;
		}
		for (Fare fare : faresOf(f.airline.code(), f.from, f.to)) {
			long stay = back == null ? -1 : back.toEpochDay() - day.toEpochDay();
			if (fareSeats(f, day, fare.cabin, fare.share) > 0 && (!roundTrip || stay >= fare.minStay && stay <= fare.maxStay)) {
				found.add(fare);
			}
		}
		return found;
	}

	/** fixedPriceService method=globalTicket: the fares on the route, the cheapest first. */
	static String internationalTickets(Params p) {
		boolean roundTrip = "SF".equalsIgnoreCase(p.get("category"));
		LocalDate day = date(p.get("toDate")), back = date(p.get("reDate"));
		List<Fare> found = new ArrayList<>();
		for (Flight f : flightsBetween(p.get("fromPlace"), p.get("toPlace"))) {
			found.addAll(faresOnSale(f, day, roundTrip, back));
		}
		found.sort(Comparator.comparing(fare -> fare.adultPrice(roundTrip)));
		TicketXml x = new TicketXml().open("tickets");
		for (Fare fare : found) {
			x.open("ticket").text("fromPlace", fare.sample.from.code()).text("toPlace", fare.sample.to.code())
					.text("category", roundTrip ? "SF" : "DC").text("airLineName", fare.airline().name())
					.text("airLineCode", fare.airline().code()).text("adultPrice", money(fare.adultPrice(roundTrip)))
					.text("childPrice", money(fare.childPrice(roundTrip))).text("oldPrice", money(fare.adultPrice(roundTrip)))
					.text("adultTax", money(fare.adultTax(roundTrip))).text("childTax", money(fare.childTax(roundTrip)))
					.text("oldTax", money(fare.adultTax(roundTrip))).text("cls", fare.cabin).text("minRemain", fare.minStay)
					.text("maxRemain", fare.maxStay).text("endTime", DAY.format(fare.lastDay(day))).text("description", fare.rules(day))
					.text("globalTicketId", fare.id(roundTrip)).close("ticket");
		}
		return x.close("tickets").toString();
	}

	/** fixedPriceService method=globalFlight: the airline's flights on the route and day, with the seats of the cabin. */
	static String ticketFlights(Params p) {
		LocalDate day = date(p.get("toDate"));
		String cabin = p.get("cls");
		TicketXml x = new TicketXml().open("ticketFlights");
		for (Flight f : flightsBetween(p.get("fromPlace"), p.get("toPlace"))) {
			if (!f.airline.code().equalsIgnoreCase(p.get("airLineCode")) || !f.international() || !f.onSale(day)) {
				continue;
			}
			double share = 1.0;
			for (Fare fare : faresOf(f.airline.code(), f.from, f.to)) {
				share = fare.cabin.equals(cabin) ? fare.share : share;
			}
			x.open("flight").text("airLineCode", f.airline.code()).text("flightNumber", f.number).text("fromAirportCode", f.from.code())
					.text("toAirportCode", f.to.code()).text("toDateTime", MINUTE.format(f.departs(day)))
					.text("ariDateTime", MINUTE.format(f.arrives(day))).text("airEquipType", f.aircraft)
					.text("seat", fareSeats(f, day, cabin, share)).text("operationAirLine", f.airline.code())
					.text("marketingAirLine", f.airline.code()).close("flight");
		}
		return x.close("ticketFlights").toString();
	}

	private static void globalFlight(TicketXml x, Flight f, LocalDate day, Fare fare, boolean roundTrip) {
		x.open("flight").text("tid", fare.id(roundTrip)).text("adultPrice", money(fare.adultPrice(roundTrip)))
				.text("childPrice", money(fare.childPrice(roundTrip))).text("currenyCode", "CNY").text("airLineName", fare.airline().name())
				.text("airLineCode", f.airline.code()).text("minRemain", fare.minStay).text("maxRemain", fare.maxStay)
				.text("fareBasis", fare.cabin + (roundTrip ? "RT" : "OW") + "CN").text("operationAirLine", f.airline.code())
				.text("marketingAirLine", f.airline.code()).text("flightNumber", f.number).text("fromAirportCode", f.from.code())
				.text("toAirportCode", f.to.code()).text("toDateTime", SECOND.format(f.departs(day)))
				.text("ariDateTime", SECOND.format(f.arrives(day))).text("airEquipType", f.aircraft).text("bookingSeat", fare.cabin)
				.text("seat", fareSeats(f, day, fare.cabin, fare.share)).text("endTime", DAY.format(fare.lastDay(day)))
				.text("description", "").close("flight");
	}

	/** fixedPricePhoneService method=goCabseatList: each flight of the route with each fare it can be sold at. */
	static String cabseatGo(Params p) {
		boolean roundTrip = "SF".equalsIgnoreCase(p.get("category"));
		LocalDate day = date(p.get("goTime")), back = date(p.get("returnTime"));
		List<Object[]> found = new ArrayList<>();
		for (Flight f : flightsBetween(p.get("fromCode"), p.get("toCode"))) {
			for (Fare fare : faresOnSale(f, day, roundTrip, back)) {
				found.add(new Object[] { f, fare });
			}
		}
		found.sort(Comparator.comparing(o -> ((Fare) o[1]).adultPrice(roundTrip)));
		TicketXml x = new TicketXml().open("flights");
		for (Object[] o : found.subList(0, Math.min(found.size(), count(p)))) {
			globalFlight(x, (Flight) o[0], day, (Fare) o[1], roundTrip);
		}
		return x.close("flights").toString();
	}

	/** fixedPricePhoneService method=returnCabseatList: the return flights the outbound fare's airline flies on the day. */
	static String cabseatReturn(Params p) {
		Fare fare = fare(p.get("globalTicketId"));
		LocalDate day = date(p.get("goTime"));
		TicketXml x = new TicketXml().open("flights");
		int left = count(p);
		for (Flight f : flightsBetween(p.get("fromCode"), p.get("toCode"))) {
			if (fare != null && left > 0 && f.airline.equals(fare.airline()) && f.international() && f.onSale(day)) {
				for (Fare back : faresOf(f.airline.code(), f.from, f.to)) {
					if (back.cabin.equals(fare.cabin) && fareSeats(f, day, back.cabin, back.share) > 0 && left-- > 0) {
						globalFlight(x, f, day, fare, true);
					}
				}
			}
		}
		return x.close("flights").toString();
	}

	private static int count(Params p) {
		try {
			return Math.max(0, Integer.parseInt(p.get("count")));
		} catch (NumberFormatException e) {
			return 100;
		}
	}

	/** fixedPricePhoneService method=readTicketNote: the fare's rules. */
	static String ticketNote(Params p) {
		Fare fare = fare(p.get("globalTicketId"));
		LocalDate day = date(p.get("goTime"));
		String remark = fare == null ? "暂无该票价的退改签规定" : fare.rules(day == null ? now().toLocalDate() : day);
		return new TicketXml().open("note").markup("remark", remark).close("note").toString();
	}

	// ---------------------------------------------------------------- members' orders

	/** POST method=synchroOrderInfor: the member's orders but those the app already holds; -1 for a wrong phone or password. */
	static String memberOrders(Params p) {
		Member m = member(p.get("tel"));
		if (m == null || !m.accepts(p.get("password"))) {
			return new TicketXml().text("orders", -1).toString();
		}
		Set<String> held = new HashSet<>(Arrays.asList(p.get("existOrderNo").split("[;,]")));
		TicketXml x = new TicketXml().open("orders");
		for (Order o : ordersOf(m.phone())) {
			if (held.contains(o.number)) {
				continue;
			}
			List<String> names = new ArrayList<>();
			for (Passenger passenger : o.passengers) {
				names.add(passenger.name);
			}
			x.open("order").text("orderNo", o.number).text("status", o.status).text("passenger", String.join("，", names))
					.text("cate", o.international ? 0 : 1).text("createDate", SECOND.format(o.created))
					.text("toDate", DAY.format(o.go.day())).text("reDate", o.back == null ? "" : DAY.format(o.back.day()))
					.text("totalPrice", money(o.total())).text("flyType", o.flyType());
			leg(x.open("toInfor"), o.go, o.fromPlace, o.toPlace).close("toInfor");
			if (o.back != null) {
				leg(x.open("reInfor"), o.back, o.toPlace, o.fromPlace).close("reInfor");
			}
			x.close("order");
		}
		return x.close("orders").toString();
	}

	private static TicketXml leg(TicketXml x, Leg leg, String from, String to) {
		Flight f = leg.flight();
		return x.text("fromCode", from).text("fromName", f.from.cityName()).text("toCode", to).text("toName", f.to.cityName())
				.text("fromAirport", f.from.code()).text("toAirport", f.to.code()).text("airline", f.airline.code())
				.text("airFlight", f.number).text("departTime", MINUTE.format(f.departs(leg.day())))
				.text("arriveTime", MINUTE.format(f.arrives(leg.day())));
	}

	/** method=orderInfor: the status of each order asked for that the server knows. */
	static String orderStatuses(Params p) {
		TicketXml x = new TicketXml().open("orders");
		for (String id : p.get("orderIds").split("[,;]")) {
			Order o = order(id);
			if (o != null) {
				x.open("order").text("orderId", o.number).text("orderStatus", o.status).close("order");
			}
		}
		return x.close("orders").toString();
	}

	// ---------------------------------------------------------------- ordering

	static String isCanOrder(Params p) {
		return String.valueOf(orderingOpen());
	}

	static String sendSms(Params p) {
		return acceptsSms(p.get("uid"), p.get("mobileNo"), p.get("content")) ? "1" : "0";
	}

	private static String refusal(String root, String why) {
		return new TicketXml().open(root).text("result", 0).text("message", why).close(root).toString();
	}

	/** A domestic leg from the form: the flight, the day (the part before the time) and the cabin; null when it cannot be sold. */
	private static Leg domesticLeg(String airline, String number, String when, String cabin) {
		Flight f = flightsByCode.get((airline + number).toUpperCase());
		LocalDate day = date(when);
		if (f == null || f.international() || !f.onSale(day) || !Arrays.asList(CABINS).contains(cabin)
				|| seatsLeft(f, day, cabin, cabinShare(cabin)) <= 0) {
			return null;
		}
		return new Leg(f, day, cabin);
	}

	/** A domestic order from cnOrder's or cnPNR's form, or the refusal why not. */
	private static Object newDomesticOrder(Params p) {
		Leg go = domesticLeg(p.get("toAirLine"), p.get("toFlightNo"), p.get("toDate"), p.get("toClass")), back = null;
		if (go == null) {
			return "去程航班或舱位已不可预订";
		}
		if ("SF".equalsIgnoreCase(p.get("cate"))) {
			back = domesticLeg(p.get("reAirLine"), p.get("reFlightNo"), p.get("reDate"), p.get("reClass"));
			if (back == null) {
				return "回程航班或舱位已不可预订";
			}
		}
		Order o = newOrder(p.get("telephone"), now().toLocalDateTime(), go, back, null);
		o.fromPlace = p.get("fromPlace").isEmpty() ? o.fromPlace : p.get("fromPlace");
		o.toPlace = p.get("toPlace").isEmpty() ? o.toPlace : p.get("toPlace");
		return o;
	}

	/** cnTicketService method=cnOrder: books the flights, not yet the passengers. */
	static String cnOrder(Params p) {
		Object made = newDomesticOrder(p);
		if (!(made instanceof Order o)) {
			return refusal("cnOrder", (String) made);
		}
		return new TicketXml().open("cnOrder").text("result", 1).text("orderId", o.number).text("totalPrice", money(o.total()))
				.close("cnOrder").toString();
	}

	/** cnTicketService method=cnPNR: puts the passengers on the order (making it first when orderId is empty) and books them. */
	static String cnPnr(Params p) {
		Order o = order(p.get("orderId"));
		if (o == null && !p.get("orderId").isEmpty()) {
			return refusal("cnPNR", "订单不存在");
		}
		if (o == null) {
			Object made = newDomesticOrder(p);
			if (!(made instanceof Order)) {
				return refusal("cnPNR", (String) made);
			}
			o = (Order) made;
		}
		if (o.phone.isEmpty()) {
			o.phone = p.get("telephone").isEmpty() ? p.item("passengerPhone", 0) : p.get("telephone");
		}
		if (o.passengers.isEmpty()) {
			List<Passenger> passengers = new ArrayList<>();
			String[] names = p.get("passengerName").split(";");
			for (int i = 0; i < names.length; i++) {
				if (!names[i].isBlank()) {
					Passenger one = new Passenger();
					one.name = names[i].trim();
					one.birthday = p.item("passengerBirthDay", i);
					one.card = p.item("passengerCardNo", i);
					one.phone = p.item("passengerPhone", i);
					passengers.add(one);
				}
			}
			addPassengers(o, passengers);
		}
		return booked(new TicketXml().open("cnPNR"), o).close("cnPNR").toString();
	}

	private static TicketXml booked(TicketXml x, Order o) {
		x.text("result", 1).text("orderId", o.number);
		if (o.international) {
			x.text("ticketOrderId", o.ticketNumber).text("adultPrice", money(o.adultFare())).text("adultPriceTax", money(o.adultTax()));
		}
		if (!o.pnr.isEmpty()) {
			x.text("PNR", o.pnr);
		}
		if (!o.globalPnr.isEmpty()) {
			x.text("globalPNR", o.globalPnr);
		}
		x.text("totalPrice", money(o.total())).open("passengers");
		for (Passenger one : o.passengers) {
			x.open("passenger").text("passengerName", one.name).text("passengerType", one.type).text("passengerPrice", money(one.price))
					.text("passengerTax", money(one.tax)).text("passengerTotalPrice", money(one.price + one.tax)).close("passenger");
		}
		return x.close("passengers");
	}

	/** method=fixedPriceOrderByFirst: an international order on a fare, for the flights of the form. */
	static String orderByFirst(Params p) {
		Fare fare = fare(p.get("globalTicketId"));
		if (fare == null) {
			return refusal("fixedPriceOrder", "票价不存在");
		}
		Leg go = internationalLeg(fare, p, "1", "goTime"), back = null;
		if (go == null) {
			return refusal("fixedPriceOrder", "去程航班已不可预订");
		}
		if ("1".equals(p.get("isBack")) && !p.get("flightNumber2").isEmpty()) {
			back = internationalLeg(fare, p, "2", "returnTime");
			if (back == null) {
				return refusal("fixedPriceOrder", "回程航班已不可预订");
			}
		}
		Order o = newOrder(p.get("telephone"), now().toLocalDateTime(), go, back, fare);
		o.fromPlace = p.get("fromCode").isEmpty() ? o.fromPlace : p.get("fromCode");
		o.toPlace = p.get("toCode").isEmpty() ? o.toPlace : p.get("toCode");
		return booked(new TicketXml().open("fixedPriceOrder"), o).close("fixedPriceOrder").toString();
	}

	/** Leg n of the form (airLineCode1, flightNumber1, takeoffTime1 ...), in the fare's cabin. */
	private static Leg internationalLeg(Fare fare, Params p, String n, String dayField) {
		Flight f = flightsByCode.get((p.get("airLineCode" + n) + p.get("flightNumber" + n)).toUpperCase());
		LocalDate day = date(p.get("takeoffTime" + n).isEmpty() ? p.get(dayField) : p.get("takeoffTime" + n));
		if (f == null || !f.international() || !f.onSale(day) || fareSeats(f, day, fare.cabin, fare.share) <= 0) {
			return null;
		}
		return new Leg(f, day, fare.cabin);
	}

	/** method=fixedPriceOrderBySecond: puts the passengers on an international order and books them. */
	static String orderBySecond(Params p) {
		Order o = order(p.get("orderId"));
		if (o == null && p.get("orderId").isEmpty()) {
			o = orderByTicket(p.get("ticketOrderId"));
		}
		if (o == null || !o.international) {
			return refusal("fixedPriceOrder", "订单不存在");
		}
		if (o.passengers.isEmpty()) {
			List<Passenger> passengers = new ArrayList<>();
			String[] last = p.get("lastName").split(";");
			for (int i = 0; i < last.length; i++) {
				if (!last[i].isBlank()) {
					Passenger one = new Passenger();
					one.name = (last[i].trim() + "/" + p.item("firstName", i)).toUpperCase();
					one.birthday = p.item("birthday", i);
					one.card = p.item("papeworkNumber", i);
					one.phone = p.item("passengerPhone", i);
					passengers.add(one);
				}
			}
			addPassengers(o, passengers);
		}
		if (o.phone.isEmpty()) {
			o.phone = p.item("passengerPhone", 0);
		}
		return booked(new TicketXml().open("fixedPriceOrder"), o).close("fixedPriceOrder").toString();
	}

	private TicketAnswers() {
	}
}
