/*
 * Stand-in for the ticket server: the data set it answers from. Airports, airlines and routes are
 * listed here; the timetable, fares, seats and flight statuses are computed from them, from the
 * date asked for and from the clock (Beijing time); members and their orders live in memory, and
 * the orders the app makes are added to them.
 */
package stub.server;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public final class TicketData {

	/** The app's versionName: the version file gives it unless setVersion was called. */
	public static final String APP_VERSION = "1.43";
	static final ZoneId BEIJING = ZoneId.of("Asia/Shanghai");
	static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
	static final DateTimeFormatter MINUTE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm");
	static final DateTimeFormatter SECOND = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
	static final DateTimeFormatter CLOCK = DateTimeFormatter.ofPattern("HH:mm");

	/* The switches live in system properties, so that a test's class loader and the class loader
	 * that started the server (Robolectric gives each sandbox its own) see the same values. */

	/** The version the version file announces; anything but APP_VERSION makes the app offer an update. */
	public static void setVersion(String version) {
		System.setProperty("stub.version", version);
	}

	public static String version() {
		return System.getProperty("stub.version", APP_VERSION);
	}

	/** Whether isCanOrder answers true. */
	public static void setOrderingOpen(boolean open) {
		System.setProperty("stub.ordering", String.valueOf(open));
	}

	static boolean orderingOpen() {
		return !"false".equals(System.getProperty("stub.ordering"));
	}

	/** Sets the stand-in's clock to a Beijing time of today, so flight statuses can be tried at any hour; null follows the wall clock again. */
	public static void setClock(LocalTime at) {
		if (at == null) {
			System.clearProperty("stub.clock");
		} else {
			System.setProperty("stub.clock", String.valueOf(ChronoUnit.MILLIS.between(ZonedDateTime.now(BEIJING), ZonedDateTime.now(BEIJING).with(at))));
		}
	}

	static ZonedDateTime now() {
		return ZonedDateTime.now(BEIJING).plus(Long.getLong("stub.clock", 0), ChronoUnit.MILLIS);
	}

	// ---------------------------------------------------------------- airports, airlines, routes

	record Airport(String code, String city, String cityName, String name, String terminal, double lat, double lon, ZoneId zone) {
		boolean domestic() {
			return zone.equals(BEIJING);
		}
	}

	record Airline(String code, String name) {
	}

	/* code, city code, city, airport, terminal, latitude, longitude, time zone */
	private static final String[] AIRPORTS = {
		"PEK BJS 北京 首都国际机场 T3 40.08 116.58 Asia/Shanghai",
		"SHA SHA 上海 虹桥国际机场 T2 31.20 121.34 Asia/Shanghai",
		"PVG SHA 上海 浦东国际机场 T1 31.14 121.81 Asia/Shanghai",
		"CAN CAN 广州 白云国际机场 T2 23.39 113.30 Asia/Shanghai",
		"SZX SZX 深圳 宝安国际机场 T3 22.64 113.81 Asia/Shanghai",
		"CTU CTU 成都 双流国际机场 T2 30.58 103.95 Asia/Shanghai",
		"HGH HGH 杭州 萧山国际机场 T3 30.23 120.43 Asia/Shanghai",
		"XMN XMN 厦门 高崎国际机场 T3 24.54 118.13 Asia/Shanghai",
		"KMG KMG 昆明 长水国际机场 T1 25.10 102.93 Asia/Shanghai",
		"XIY XIY 西安 咸阳国际机场 T3 34.45 108.75 Asia/Shanghai",
		"CKG CKG 重庆 江北国际机场 T3 29.72 106.64 Asia/Shanghai",
		"WUH WUH 武汉 天河国际机场 T3 30.78 114.21 Asia/Shanghai",
		"SYX SYX 三亚 凤凰国际机场 T1 18.30 109.41 Asia/Shanghai",
		"HKG HKG 香港 香港国际机场 T1 22.31 113.92 Asia/Hong_Kong",
		"NRT TYO 东京 成田国际机场 T1 35.76 140.39 Asia/Tokyo",
		"ICN SEL 首尔 仁川国际机场 T1 37.46 126.44 Asia/Seoul",
		"SIN SIN 新加坡 樟宜国际机场 T3 1.36 103.99 Asia/Singapore",
		"BKK BKK 曼谷 素万那普国际机场 T1 13.69 100.75 Asia/Bangkok",
		"LAX LAX 洛杉矶 洛杉矶国际机场 TB 33.94 -118.41 America/Los_Angeles",
		"LHR LON 伦敦 希思罗机场 T4 51.47 -0.45 Europe/London",
		"CDG PAR 巴黎 戴高乐机场 T2 49.01 2.55 Europe/Paris",
		"FRA FRA 法兰克福 法兰克福机场 T1 50.03 8.56 Europe/Berlin",
		"SYD SYD 悉尼 金斯福德史密斯机场 T1 -33.95 151.18 Australia/Sydney",
		"TPE TPE 台北 桃园国际机场 T1 25.08 121.23 Asia/Taipei",
		"SFO SFO 旧金山 旧金山国际机场 TI 37.62 -122.38 America/Los_Angeles",
		"YVR YVR 温哥华 温哥华国际机场 TI 49.19 -123.18 America/Vancouver",
		"JFK NYC 纽约 肯尼迪国际机场 T1 40.64 -73.78 America/New_York",
		"KIX OSA 大阪 关西国际机场 T1 34.43 135.23 Asia/Tokyo",
		"KUL KUL 吉隆坡 吉隆坡国际机场 M 2.74 101.70 Asia/Kuala_Lumpur",
		"SGN SGN 胡志明市 新山一国际机场 T2 10.82 106.65 Asia/Ho_Chi_Minh",
		"DXB DXB 迪拜 迪拜国际机场 T3 25.25 55.36 Asia/Dubai",
		"MEL MEL 墨尔本 墨尔本机场 T2 -37.67 144.84 Australia/Melbourne",
	};

	/* code, name, first domestic flight number, first international flight number */
	private static final String[] AIRLINES = {
		"CA 中国国际航空公司 1501 101", "MU 中国东方航空公司 5101 501", "CZ 中国南方航空公司 3101 301",
		"HU 海南航空公司 7101 431", "FM 上海航空公司 9101 0", "ZH 深圳航空公司 9801 0", "3U 四川航空公司 8801 0",
		"MF 厦门航空公司 8101 0", "JD 首都航空 5181 0", "GS 天津航空 7851 0", "KY 昆明航空 8231 0",
		"CX 国泰航空公司 0 301", "NH 全日空航空公司 0 955", "KE 大韩航空公司 0 851", "SQ 新加坡航空公司 0 801",
		"TG 泰国国际航空公司 0 613", "UA 美国联合航空公司 0 851", "BA 英国航空公司 0 39", "AF 法国航空公司 0 111",
		"LH 德国汉莎航空公司 0 721", "QF 澳洲航空公司 0 107",
	};

	/* from, to, flights a day per airline, airlines; every route is flown both ways */
	private static final String[] ROUTES = {
		"PEK SHA 3 CA MU HU FM", "PEK PVG 1 CA MU", "PEK CAN 2 CA CZ HU", "PEK SZX 2 CA ZH HU", "PEK CTU 2 CA 3U",
		"PEK HGH 1 CA HU", "PEK XMN 1 CA MF", "PEK KMG 1 CA KY", "PEK XIY 1 CA HU", "PEK CKG 1 CA", "PEK WUH 1 CA CZ",
		"PEK SYX 1 CA HU JD", "SHA CAN 2 MU CZ", "SHA SZX 2 MU ZH", "SHA CTU 1 MU 3U", "SHA XMN 1 MU MF", "SHA XIY 1 MU",
		"PVG KMG 1 MU", "PVG CKG 1 MU", "CAN CTU 1 CZ 3U", "CAN HGH 1 CZ", "CAN XIY 1 CZ", "CAN WUH 1 CZ", "SZX HGH 1 ZH",
		"SZX CTU 1 ZH 3U", "HGH XMN 1 MF", "CTU XMN 1 3U MF", "KMG CTU 1 KY 3U", "SHA SYX 1 MU GS",
		"PEK HKG 1 CA CX HU", "PVG HKG 1 MU CX", "CAN HKG 1 CZ CX", "PEK NRT 1 CA NH", "PVG NRT 1 MU NH",
		"PEK ICN 1 CA KE", "PVG ICN 1 MU KE", "PEK SIN 1 CA SQ", "CAN SIN 1 CZ SQ", "CAN BKK 1 CZ TG", "PEK BKK 1 CA TG",
		"PEK LAX 1 CA UA", "PVG LAX 1 MU", "PEK LHR 1 CA BA", "PVG CDG 1 MU AF", "PEK FRA 1 CA LH", "CAN SYD 1 CZ QF",
		/* the rest of the app's route table (res/raw/line.sql), added after the others so that their flight numbers stay */
		"HKG NRT 1 CX NH", "HKG ICN 1 CX KE", "HKG TPE 1 CX", "HKG SIN 1 CX SQ", "HKG BKK 1 CX TG", "HKG LAX 1 CX UA",
		"HKG SFO 1 CX UA", "HKG YVR 1 CX", "HKG LHR 1 CX BA", "HKG SYD 1 CX QF", "PEK JFK 1 CA UA", "PEK CDG 1 CA AF",
		"PEK SYD 1 CA QF", "PVG KIX 1 MU NH", "PVG SIN 1 MU SQ", "PVG BKK 1 MU TG", "PVG SFO 1 MU UA", "PVG LHR 1 MU BA",
		"PVG SYD 1 MU QF", "CAN NRT 1 CZ", "CAN ICN 1 CZ", "CAN KUL 1 CZ", "CAN SGN 1 CZ", "CAN DXB 1 CZ", "CAN LAX 1 CZ",
		"CAN MEL 1 CZ",
	};

	static final Map<String, Airport> airports = new LinkedHashMap<>();
	static final Map<String, Airline> airlines = new LinkedHashMap<>();
	static final List<Flight> flights = new ArrayList<>();
	static final Map<String, Flight> flightsByCode = new HashMap<>();
	static final List<Fare> fares = new ArrayList<>();

	static {
		for (String row : AIRPORTS) {
			String[] f = row.split(" ");
			airports.put(f[0], new Airport(f[0], f[1], f[2], f[3], f[4], Double.parseDouble(f[5]), Double.parseDouble(f[6]), ZoneId.of(f[7])));
		}
		Map<String, int[]> nextNumber = new HashMap<>();
		for (String row : AIRLINES) {
			String[] f = row.split(" ");
			airlines.put(f[0], new Airline(f[0], f[1]));
			nextNumber.put(f[0], new int[] { Integer.parseInt(f[2]), Integer.parseInt(f[3]) });
		}
		for (int r = 0; r < ROUTES.length; r++) {
			String[] f = ROUTES[r].split(" ");
			Airport a = airports.get(f[0]), b = airports.get(f[1]);
			int daily = Integer.parseInt(f[2]), carriers = f.length - 3;
			for (int c = 0; c < carriers; c++) {
				String carrier = f[3 + c];
				for (int k = 0; k < daily; k++) {
					int[] numbers = nextNumber.get(carrier);
					int slot = a.domestic() && b.domestic() ? 0 : 1;
					int number = numbers[slot];
					numbers[slot] += 2;
					/* departures spread over 07:00 to 21:30, the airlines of a route staggered; the
					 * return flight leaves six and a half hours after the outbound one, wrapped into that window */
					int spread = 870 / daily, out = 420 + k * spread + (r * 97 + c * spread / carriers) % spread;
					addFlight(carrier, number, a, b, out + pick(25, carrier, number));
					addFlight(carrier, number + 1, b, a, 420 + (out - 30) % 870 + pick(25, carrier, number + 1));
				}
			}
		}
		for (Flight flight : flights) {
			if (flight.international() && faresOf(flight.airline.code(), flight.from, flight.to).isEmpty()) {
				/* the fares an airline sells on a route: a discounted economy one, full economy, business */
				String[] promo = { "V", "Q", "L", "S" };
				fares.add(new Fare(fares.size(), flight, promo[pick(promo.length, flight.airline.code())], 0.55, 2, 30));
				fares.add(new Fare(fares.size(), flight, "Y", 1.0, 0, 365));
				fares.add(new Fare(fares.size(), flight, "C", 2.6, 0, 365));
			}
		}
	}

	private static void addFlight(String carrier, int number, Airport from, Airport to, int departure) {
		departure = departure / 5 * 5;
		Flight flight = new Flight(flights.size(), airlines.get(carrier), String.valueOf(number), from, to,
				LocalTime.of(departure / 60, departure % 60));
		flights.add(flight);
		flightsByCode.put(flight.code(), flight);
	}

	/** The airports a place names: an airport code, a city code, or a city or airport name. */
	static List<Airport> resolve(String place) {
		List<Airport> found = new ArrayList<>();
		String p = place == null ? "" : place.trim();
		for (Airport a : airports.values()) {
			if (a.code.equalsIgnoreCase(p) || a.city.equalsIgnoreCase(p) || a.cityName.equals(p) || a.name.equals(p)
					|| (a.cityName + a.name).equals(p)) {
				found.add(a);
			}
		}
		return found;
	}

	/** The flights from one place to another; each flies every day. */
	static List<Flight> flightsBetween(String from, String to) {
		List<Airport> a = resolve(from), b = resolve(to);
		List<Flight> found = new ArrayList<>();
		for (Flight f : flights) {
			if (a.contains(f.from) && b.contains(f.to)) {
				found.add(f);
			}
		}
		return found;
	}

	/** A number in 0..n-1 that depends only on the keys: the stand-in's dice, the same on every run. */
	static int pick(int n, Object... keys) {
		int h = Arrays.deepHashCode(keys);
		h ^= h >>> 16;
		h *= 0x7feb352d;
		h ^= h >>> 15;
		h *= 0x846ca68b;
		h ^= h >>> 16;
		return Math.floorMod(h, n);
	}

	static double round10(double price) {
		return Math.round(price / 10) * 10;
	}

	static String money(double amount) {
		return amount == Math.rint(amount) ? String.valueOf((long) amount) : String.valueOf(amount);
	}

	static LocalDate date(String text) {
		try {
			return LocalDate.parse(text.trim().substring(0, Math.min(10, text.trim().length())), DAY);
		} catch (RuntimeException e) {
			return null;
		}
	}

	// ---------------------------------------------------------------- flights, cabins, statuses

	static final class Flight {
		final int index;
		final Airline airline;
		final String number;
		final Airport from, to;
		final LocalTime departure;
		final int km, minutes;
		final String aircraft;

		Flight(int index, Airline airline, String number, Airport from, Airport to, LocalTime departure) {
			this.index = index;
			this.airline = airline;
			this.number = number;
			this.from = from;
			this.to = to;
			this.departure = departure;
			/* great-circle distance, and a block time of 35 minutes on the ground plus 800 km/h */
			double p1 = Math.toRadians(from.lat), p2 = Math.toRadians(to.lat), dl = Math.toRadians(to.lon - from.lon);
			this.km = (int) Math.round(6371 * Math.acos(Math.min(1, Math.sin(p1) * Math.sin(p2) + Math.cos(p1) * Math.cos(p2) * Math.cos(dl))));
			this.minutes = (35 + km * 60 / 800) / 5 * 5;
			String[] types = km < 1300 ? new String[] { "320", "738", "321" } : km < 2500 ? new String[] { "321", "738", "333" }
					: km < 5000 ? new String[] { "333", "330", "787" } : new String[] { "77W", "789", "359" };
			this.aircraft = types[pick(types.length, code())];
		}

		String code() {
			return airline.code() + number;
		}

		boolean international() {
			return !from.domestic() || !to.domestic();
		}

		/** ticketed point mileage: the distance in miles */
		int tpm() {
			return (int) Math.round(km / 1.609);
		}

		ZonedDateTime departs(LocalDate day) {
			return ZonedDateTime.of(day, departure, from.zone);
		}

		ZonedDateTime arrives(LocalDate day) {
			return departs(day).plusMinutes(minutes).withZoneSameInstant(to.zone);
		}

		/** The segment id the app sends back for this flight on that day. */
		int segment(LocalDate day) {
			return (int) day.toEpochDay() * 1000 + index;
		}

		/** The full economy fare of a domestic flight. */
		double yPrice() {
			return round10(0.75 * km + 400);
		}

		/** Whether the flight can still be sold: not in the past, no later than a year ahead, leaving in 30 minutes or more. */
		boolean onSale(LocalDate day) {
			ZonedDateTime now = now();
			return day != null && !day.isAfter(now.toLocalDate().plusDays(365)) && departs(day).isAfter(now.plusMinutes(30));
		}
	}

	static Flight segmentFlight(int segment) {
		int index = Math.floorMod(segment, 1000);
		return index < flights.size() ? flights.get(index) : null;
	}

	static LocalDate segmentDay(int segment) {
		return LocalDate.ofEpochDay(Math.floorDiv(segment, 1000));
	}

	/* domestic cabins: code and share of the full economy fare */
	static final String[] CABINS = { "F", "C", "Y", "B", "M", "H", "K", "L", "Q" };
	static final double[] CABIN_SHARE = { 1.5, 1.3, 1.0, 0.9, 0.8, 0.7, 0.6, 0.5, 0.45 };
	static final int AIRPORT_TAX = 50, FUEL_SHORT = 70, FUEL_LONG = 140;

	static double cabinShare(String cabin) {
		int i = Arrays.asList(CABINS).indexOf(cabin);
		return i < 0 ? 1.0 : CABIN_SHARE[i];
	}

	static double cabinPrice(Flight f, String cabin) {
		return round10(f.yPrice() * cabinShare(cabin));
	}

	/** The fuel surcharge of a domestic flight, by the same 800-mile line the app draws. */
	static int fuel(Flight f) {
		return f.tpm() > 800 ? FUEL_LONG : FUEL_SHORT;
	}

	private static final Map<String, Integer> booked = new HashMap<>();

	/** Seats left in a cabin: cheap cabins close as the day nears, and booked seats are taken off. */
	static synchronized int seatsLeft(Flight f, LocalDate day, String cabin, double share) {
		long ahead = ChronoUnit.DAYS.between(now().toLocalDate(), day);
		int seats = share >= 1.0 ? 2 + pick(10, f.code(), day, cabin) : pick(14, f.code(), day, cabin) - 2;
		if (share < 0.6 && ahead < 3 || share < 0.8 && ahead < 1) {
			seats = 0;
		}
		return Math.max(0, seats - booked.getOrDefault(f.segment(day) + cabin, 0));
	}

	/** The seat figure of a domestic Class element: "A" for nine or more. */
	static String seatText(int seats) {
		return seats >= 9 ? "A" : String.valueOf(seats);
	}

	private static synchronized void book(Flight f, LocalDate day, String cabin, int passengers) {
		booked.merge(f.segment(day) + cabin, Math.max(1, passengers), Integer::sum);
	}

	/** Where a flight is at a moment: the day's delay is dice, the rest follows the clock. */
	record Status(Flight flight, LocalDate day, ZonedDateTime takeOff, ZonedDateTime landing, boolean departed, boolean landed, String code, String text) {
	}

	static Status status(Flight f, LocalDate day, ZonedDateTime now) {
		int roll = pick(100, f.code(), day, "delay");
		int delay = roll < 60 ? roll % 11 - 5 : roll < 88 ? 10 + roll % 31 : 45 + roll % 76;
		ZonedDateTime takeOff = f.departs(day).plusMinutes(delay);
		ZonedDateTime landing = takeOff.plusMinutes(f.minutes + pick(21, f.code(), day, "air") - 10);
		boolean departed = !now.isBefore(takeOff), landed = !now.isBefore(landing);
		boolean late = now.isAfter(f.departs(day)) || delay >= 30 && now.isAfter(f.departs(day).minusHours(2));
		String code = landed ? "2" : departed ? "1" : late && delay > 5 ? "3" : "0";
		String text = new String[] { "计划", "起飞", "到达", "延误" }[Integer.parseInt(code)];
		return new Status(f, day, takeOff, landing.withZoneSameInstant(f.to.zone), departed, landed, code, text);
	}

	/** Today's flight, or yesterday's while it is still in the air. */
	static Status statusNow(Flight f) {
		ZonedDateTime now = now();
		LocalDate today = now.withZoneSameInstant(f.from.zone).toLocalDate();
		Status yesterday = status(f, today.minusDays(1), now);
		return yesterday.landed ? status(f, today, now) : yesterday;
	}

	private static final String[] SKIES = { "晴", "晴", "多云", "多云", "晴转多云", "阴", "小雨", "阵雨", "雷阵雨" };

	/** The day's weather in a city: a sky, and a temperature range from latitude and season. */
	static String[] weather(Airport a, LocalDate day) {
		double season = Math.cos(2 * Math.PI * (day.getDayOfYear() - 200) / 365.0) * (a.lat >= 0 ? 1 : -1);
		int high = (int) Math.round(30 - Math.abs(a.lat) * 0.35 + season * (4 + Math.abs(a.lat) * 0.3)) + pick(5, a.city, day) - 2;
		int low = high - 6 - pick(5, a.city, day, "low");
		String sky = SKIES[pick(SKIES.length, a.city, day)];
		sky = sky.contains("雨") && low < 0 ? "小雪" : sky.equals("雷阵雨") && high < 20 ? "小雨" : sky;
		return new String[] { sky, low + "℃~" + high + "℃" };
	}

	// ---------------------------------------------------------------- international fares

	static final class Fare {
		final int index;
		final Flight sample;
		final String cabin;
		final double share;
		final int minStay, maxStay;

		Fare(int index, Flight sample, String cabin, double share, int minStay, int maxStay) {
			this.index = index;
			this.sample = sample;
			this.cabin = cabin;
			this.share = share;
			this.minStay = minStay;
			this.maxStay = maxStay;
		}

		Airline airline() {
			return sample.airline;
		}

		/** The id the app sends back: the fare, and whether it is the round trip price. */
		int id(boolean roundTrip) {
			return 10000 + index * 2 + (roundTrip ? 1 : 0);
		}

		double adultPrice(boolean roundTrip) {
			double oneWay = round10((sample.km + 1200) * share * (0.92 + pick(17, sample.airline.code(), sample.from.code, sample.to.code) / 100.0));
			return roundTrip ? round10(oneWay * 1.75) : oneWay;
		}

		double childPrice(boolean roundTrip) {
			return round10(adultPrice(roundTrip) * 0.75);
		}

		double adultTax(boolean roundTrip) {
			return 90 + (sample.km > 3000 ? 560 : 140) * (roundTrip ? 2 : 1);
		}

		double childTax(boolean roundTrip) {
			return adultTax(roundTrip) - 45;
		}

		/** The last day the fare is sold for travel: the end of the second month after the flight. */
		LocalDate lastDay(LocalDate day) {
			return day.plusMonths(2).withDayOfMonth(day.plusMonths(2).lengthOfMonth());
		}

		String rules(LocalDate day) {
			boolean full = share >= 1.0;
			return airline().name() + " " + cabin + "舱 " + (share > 1.5 ? "公务舱" : "经济舱") + "<br />"
					+ "停留期：" + minStay + "天至" + maxStay + "天<br />"
					+ "退票：" + (full ? "免费退票" : "收取票面价" + (share < 1 ? "30%" : "10%") + "退票费") + "<br />"
					+ "改期：" + (full ? "免费改期" : "每次收取300元改期费") + "<br />"
					+ "签转：" + (full ? "可签转" : "不得签转") + "<br />"
					+ "适用日期：" + DAY.format(day) + "至" + DAY.format(lastDay(day));
		}
	}

	static List<Fare> faresOf(String airline, Airport from, Airport to) {
		List<Fare> found = new ArrayList<>();
		for (Fare fare : fares) {
			if (fare.airline().code().equals(airline) && fare.sample.from.equals(from) && fare.sample.to.equals(to)) {
				found.add(fare);
			}
		}
		return found;
	}

	/** The fare behind a globalTicketId, or null. */
	static Fare fare(String id) {
		try {
			int index = (Integer.parseInt(id.trim()) - 10000) / 2;
			return index >= 0 && index < fares.size() ? fares.get(index) : null;
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** International seats are told as a number, nine at most. */
	static int fareSeats(Flight f, LocalDate day, String cabin, double share) {
		return Math.min(9, seatsLeft(f, day, cabin, share));
	}

	// ---------------------------------------------------------------- members and orders

	record Member(String phone, String password) {
		boolean accepts(String md5) {
			return md5(password).equals(md5 == null ? "" : md5.trim().toLowerCase());
		}
	}

	/** Members: phone and password; the app sends the password as lower-case MD5 hex. */
	static final List<Member> members = List.of(new Member("13800138000", "123456"), new Member("13912345678", "888888"),
			new Member("18600001111", "密码123"));

	static String md5(String text) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
			return String.format("%032x", new BigInteger(1, digest));
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	static Member member(String phone) {
		for (Member m : members) {
			if (m.phone.equals(phone == null ? "" : phone.trim())) {
				return m;
			}
		}
		return null;
	}

	record Leg(Flight flight, LocalDate day, String cabin) {
	}

	static final class Passenger {
		String name, birthday, card, phone;
		/** 0 infant, 1 child, 2 adult */
		int type;
		double price, tax;
	}

	static final class Order {
		String number, ticketNumber, phone = "", status = "0A", pnr = "", globalPnr = "";
		/** the places the order was searched between, as the app named them */
		String fromPlace, toPlace;
		boolean international;
		LocalDateTime created;
		Leg go, back;
		Fare fare;
		final List<Passenger> passengers = new ArrayList<>();

		String flyType() {
			return back == null ? "DC" : "SF";
		}

		double total() {
			double sum = 0;
			for (Passenger p : passengers) {
				sum += p.price + p.tax;
			}
			return passengers.isEmpty() ? adultFare() + adultTax() : sum;
		}

		double adultFare() {
			if (international) {
				return fare.adultPrice(back != null);
			}
			return cabinPrice(go.flight, go.cabin) + (back == null ? 0 : cabinPrice(back.flight, back.cabin));
		}

		double adultTax() {
			if (international) {
				return fare.adultTax(back != null);
			}
			return AIRPORT_TAX + fuel(go.flight) + (back == null ? 0 : AIRPORT_TAX + fuel(back.flight));
		}
	}

	static final List<Order> orders = new ArrayList<>();
	private static int sequence;

	static synchronized Order order(String number) {
		for (Order o : orders) {
			if (o.number.equals(number == null ? "" : number.trim())) {
				return o;
			}
		}
		return null;
	}

	static synchronized Order orderByTicket(String ticketNumber) {
		for (Order o : orders) {
			if (o.ticketNumber.equals(ticketNumber)) {
				return o;
			}
		}
		return null;
	}

	static synchronized List<Order> ordersOf(String phone) {
		List<Order> found = new ArrayList<>();
		for (Order o : orders) {
			if (o.phone.equals(phone)) {
				found.add(o);
			}
		}
		return found;
	}

	/** A new unpaid order; its seats are held at once. */
	static synchronized Order newOrder(String phone, LocalDateTime created, Leg go, Leg back, Fare fare) {
		Order o = new Order();
		o.number = created.format(DateTimeFormatter.ofPattern("yyyyMMdd")) + String.format("%04d", ++sequence);
		o.ticketNumber = "T" + o.number;
		o.phone = phone == null ? "" : phone.trim();
		o.created = created;
		o.go = go;
		o.back = back;
		o.fare = fare;
		o.international = fare != null;
		o.fromPlace = go.flight.from.city;
		o.toPlace = go.flight.to.city;
		book(go.flight, go.day, go.cabin, 1);
		if (back != null) {
			book(back.flight, back.day, back.cabin, 1);
		}
		orders.add(o);
		return o;
	}

	/** Puts the passengers on an order, prices each by age, and gives it its record locators. */
	static synchronized void addPassengers(Order o, List<Passenger> passengers) {
		for (Passenger p : passengers) {
			LocalDate born = date(p.birthday == null ? "" : p.birthday);
			long age = born == null ? 30 : ChronoUnit.YEARS.between(born, o.go.day);
			p.type = age < 2 ? 0 : age < 12 ? 1 : 2;
			double fare = o.adultFare(), tax = o.adultTax();
			if (o.international) {
				p.price = p.type == 2 ? fare : p.type == 1 ? o.fare.childPrice(o.back != null) : round10(fare * 0.1);
				p.tax = p.type == 2 ? tax : p.type == 1 ? o.fare.childTax(o.back != null) : 0;
			} else {
				double y = o.go.flight.yPrice() + (o.back == null ? 0 : o.back.flight.yPrice());
				double fuel = fuel(o.go.flight) + (o.back == null ? 0 : fuel(o.back.flight));
				p.price = p.type == 2 ? fare : p.type == 1 ? round10(y / 2) : round10(y / 10);
				p.tax = p.type == 2 ? tax : p.type == 1 ? round10(fuel / 2) : 0;
			}
			o.passengers.add(p);
		}
		int extra = passengers.size() - 1;
		if (extra > 0) {
			book(o.go.flight, o.go.day, o.go.cabin, extra);
			if (o.back != null) {
				book(o.back.flight, o.back.day, o.back.cabin, extra);
			}
		}
		if (!o.passengers.isEmpty()) {
			o.pnr = locator(o.number, "pnr");
			o.globalPnr = o.international ? locator(o.number, "airline") : "";
		}
	}

	private static String locator(String number, String system) {
		String letters = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
		StringBuilder code = new StringBuilder();
		for (int i = 0; i < 6; i++) {
			code.append(letters.charAt(pick(letters.length(), number, system, i)));
		}
		return code.toString();
	}

	private static Passenger passenger(String name, String birthday, String card, String phone) {
		Passenger p = new Passenger();
		p.name = name;
		p.birthday = birthday;
		p.card = card;
		p.phone = phone;
		return p;
	}

	/* The members' earlier orders, dated from today so that they keep looking recent. */
	static {
		LocalDate today = now().toLocalDate();
		Object[][] seeds = {
			{ "13800138000", "CA1501", -30, "Y", "CA1502", -26, "00", "张伟", "1985-03-12" },
			{ "13800138000", "CZ3105", -8, "K", null, 0, "09", "张伟", "1985-03-12" },
			{ "13800138000", "MU5109", 5, "M", null, 0, "01", "张伟", "1985-03-12" },
			{ "13800138000", "NH955", 12, null, null, 0, "0A", "ZHANG/WEI", "1985-03-12" },
			{ "13912345678", "MF8101", 20, "H", null, 0, "04", "李娜", "1990-07-08" },
			{ "13912345678", "MU501", -40, null, "MU502", -33, "00", "LI/NA", "1990-07-08" },
		};
		for (Object[] s : seeds) {
			Flight go = flightsByCode.get((String) s[1]), back = s[4] == null ? null : flightsByCode.get((String) s[4]);
			LocalDate goDay = today.plusDays((Integer) s[2]), backDay = today.plusDays((Integer) s[5]);
			Fare fare = go.international() ? faresOf(go.airline.code(), go.from, go.to).get(0) : null;
			String cabin = fare != null ? fare.cabin : (String) s[3];
			LocalDate bookedOn = goDay.isBefore(today) ? goDay.minusDays(6) : today.minusDays(1 + pick(5, s[1]));
			Order o = newOrder((String) s[0], bookedOn.atTime(10, 20).plusMinutes(pick(300, s[1])), new Leg(go, goDay, cabin),
					back == null ? null : new Leg(back, backDay, cabin), fare);
			addPassengers(o, List.of(passenger((String) s[7], (String) s[8], "110101198503120011", (String) s[0])));
			o.status = (String) s[6];
		}
	}

	// ---------------------------------------------------------------- messages and the update

	/** Whether the SMS gateway takes a message: mainland mobile numbers, one or several. */
	static boolean acceptsSms(String uid, String mobileNo, String content) {
		if (uid == null || uid.isBlank() || content == null || content.isBlank() || mobileNo == null) {
			return false;
		}
		String[] numbers = mobileNo.split("[,;，；]");
		for (String n : numbers) {
			if (!n.replaceAll("[\\s-]", "").replaceFirst("^(\\+?86)(?=1\\d{10}$)", "").matches("1[3-9]\\d{9}")) {
				return false;
			}
		}
		return numbers.length > 0;
	}

	static String apkName(String version) {
		return "flightapp_" + version + ".apk";
	}

	static final String RELEASE_NOTES = "<b>航班管家 %s</b><br/>1. 航班动态提醒更及时<br/>2. 国际机票支持往返预订<br/>3. 修正了若干问题";

	/** The package the update link serves: a zip that names the version it stands for. */
	static byte[] apk(String version) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
			zip.write(("<manifest package=\"com.telnorel.android\" android:versionName=\"" + version + "\"/>\n").getBytes(StandardCharsets.UTF_8));
			zip.putNextEntry(new ZipEntry("assets/release-notes.html"));
			zip.write(String.format(RELEASE_NOTES, version).getBytes(StandardCharsets.UTF_8));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return bytes.toByteArray();
	}

	private TicketData() {
	}
}
