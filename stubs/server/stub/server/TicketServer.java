/*
 * Stand-in for the ticket server. The app's URLs name several hosts and no port; a hosts file
 * (-Djdk.net.hosts.file=stubs/hosts) points the names at 127.0.0.1, where this server listens on
 * port 80 for http and 443 for https, and routes each request by its Host header, its path and
 * its method parameter to TicketAnswers.
 *
 * In a test: TicketServer.start(). Standalone: java stub.server.TicketServer [version], with
 * -Dstub.keystore=<keystore> (made with keytool when it is missing).
 */
package stub.server;

import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Function;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import stub.server.TicketAnswers.Params;

public final class TicketServer {

	static final String AIRTICKETS = "www.airtickets.example", FLIGHTAPP = "www.flightapp.example", FLIGHTS = "www.flights.example",
			BOOKING = "service.flight-booking.example", AIRFARE = "www.airfare.example", TICKETS = "www.tickets.example";

	/** Set once a server answers on port 80; a system property, so that every class loader of the JVM sees it. */
	private static final String STARTED = "stub.server.started";

	private record Route(Set<String> hosts, Function<Params, String> answer) {
	}

	/** path?method to the hosts that serve it and the answer */
	private static final Map<String, Route> ROUTES = new HashMap<>();

	private static void route(String path, String method, Function<Params, String> answer, String... hosts) {
		ROUTES.put(path + "?" + method, new Route(Set.of(hosts), answer));
	}

	static {
		route("/android/flightapp_android.xml", "", TicketAnswers::versionFile, FLIGHTAPP);
		route("/cnTicketService.do", "orderInfor", TicketAnswers::orderStatuses, FLIGHTAPP);
		route("/cnTicketService.do", "cnTicket", TicketAnswers::domesticFlights, AIRTICKETS);
		route("/cnTicketService.do", "flightClass", TicketAnswers::cabinClasses, AIRTICKETS);
		route("/cnTicketService.do", "flightInfor",
				p -> "POST".equals(p.verb()) ? TicketAnswers.flightStatusByPlace(p) : TicketAnswers.flightStatusByFlight(p), AIRTICKETS);
		route("/cnTicketService.do", "synchroOrderInfor", TicketAnswers::memberOrders, AIRTICKETS);
		route("/fixedPriceService.do", "globalTicket", TicketAnswers::internationalTickets, AIRTICKETS);
		route("/fixedPriceService.do", "globalFlight", TicketAnswers::ticketFlights, AIRTICKETS);
		route("/fixedPricePhoneService.do", "goCabseatList", TicketAnswers::cabseatGo, AIRTICKETS);
		route("/fixedPricePhoneService.do", "returnCabseatList", TicketAnswers::cabseatReturn, AIRTICKETS);
		route("/fixedPricePhoneService.do", "readTicketNote", TicketAnswers::ticketNote, AIRTICKETS);
		route("/webService.do", "sendMobileSMS", TicketAnswers::sendSms, AIRTICKETS);
		route("/fixedPriceService.do", "isCanOrder", TicketAnswers::isCanOrder, FLIGHTS, BOOKING, AIRFARE);
		route("/cnTicketService.do", "cnOrder", TicketAnswers::cnOrder, FLIGHTS);
		route("/cnTicketService.do", "cnPNR", TicketAnswers::cnPnr, FLIGHTS, TICKETS);
		route("/fixedPriceService.do", "fixedPriceOrderByFirst", TicketAnswers::orderByFirst, BOOKING);
		route("/fixedPricePhoneService.do", "fixedPriceOrderByFirst", TicketAnswers::orderByFirst, FLIGHTS);
		route("/fixedPriceService.do", "fixedPriceOrderBySecond", TicketAnswers::orderBySecond, FLIGHTS);
		route("/fixedPricePhoneService.do", "fixedPriceOrderBySecond", TicketAnswers::orderBySecond, FLIGHTS, AIRFARE);
	}

	/**
	 * Brings the stand-in up on 127.0.0.1:80 and :443, once per JVM. Port 80 already in use counts
	 * as started: by the same class in another class loader (Robolectric's sandboxes), or by a
	 * stand-in running beside the JVM.
	 */
	public static synchronized void start() {
		if (System.getProperty(STARTED) != null) {
			return;
		}
		HttpServer http;
		HttpsServer https;
		try {
			InetAddress loopback = InetAddress.getByName("127.0.0.1");
			try {
				http = HttpServer.create(new InetSocketAddress(loopback, 80), 0);
			} catch (BindException e) {
				if (String.valueOf(e.getMessage()).contains("in use")) {
					System.setProperty(STARTED, "elsewhere");
					return;
				}
				throw new IllegalStateException("the ticket server stand-in cannot listen on port 80 (run as root?)", e);
			}
			try {
				https = HttpsServer.create(new InetSocketAddress(loopback, 443), 0);
				https.setHttpsConfigurator(new HttpsConfigurator(sslContext()));
			} catch (IOException | GeneralSecurityException | RuntimeException e) {
				http.stop(0);
				throw new IllegalStateException("the ticket server stand-in cannot listen on port 443", e);
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		ExecutorService pool = Executors.newCachedThreadPool(task -> {
			Thread t = new Thread(task, "ticket-server");
			t.setDaemon(true);
			return t;
		});
		for (HttpServer server : new HttpServer[] { http, https }) {
			server.createContext("/", TicketServer::handle);
			server.setExecutor(pool);
		}
		/* the servers' dispatcher threads take the daemon flag of the thread that starts them */
		Thread starter = new Thread(() -> {
			http.start();
			https.start();
		}, "ticket-server-start");
		starter.setDaemon(true);
		starter.start();
		try {
			starter.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		System.setProperty(STARTED, "here");
	}

	/** Runs the stand-in until the process is stopped; the argument, if any, is the version the update file announces. */
	public static void main(String[] args) throws InterruptedException {
		if (args.length > 0) {
			TicketData.setVersion(args[0]);
		}
		start();
		if (!"here".equals(System.getProperty(STARTED))) {
			System.err.println("port 80 is taken: a ticket server stand-in seems to be running already");
			return;
		}
		System.out.println("ticket server stand-in on 127.0.0.1:80 and :443, announcing version " + TicketData.version());
		Thread.currentThread().join();
	}

	private static SSLContext sslContext() throws IOException, GeneralSecurityException {
		File file = new File(System.getProperty("stub.keystore", "target/stub-server.jks"));
		if (!file.exists()) {
			makeKeystore(file);
		}
		char[] password = "changeit".toCharArray();
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(KeyStore.getInstance(file, password), password);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(keys.getKeyManagers(), null, null);
		return context;
	}

	/** A self-signed certificate for the https hosts, as the build makes it. */
	private static void makeKeystore(File file) throws IOException {
		File dir = file.getAbsoluteFile().getParentFile();
		if (dir != null) {
			dir.mkdirs();
		}
		String names = String.join(",dns:", FLIGHTS, TICKETS, AIRTICKETS, FLIGHTAPP, BOOKING, AIRFARE, "localhost");
		Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair", "-keystore", file.getPath(),
				"-storepass", "changeit", "-keypass", "changeit", "-alias", "stub", "-keyalg", "RSA", "-keysize", "2048",
				"-validity", "3650", "-dname", "CN=" + FLIGHTS, "-ext", "SAN=dns:" + names).inheritIO().start();
		try {
			if (keytool.waitFor() != 0) {
				throw new IOException("keytool could not make " + file);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
			throw new IOException(e);
		}
	}

	private static void handle(HttpExchange exchange) throws IOException {
		try {
			String host = String.valueOf(exchange.getRequestHeaders().getFirst("Host")).replaceFirst(":\\d+$", "").toLowerCase();
			String path = exchange.getRequestURI().getRawPath();
			Map<String, String> values = new LinkedHashMap<>();
			form(exchange.getRequestURI().getRawQuery(), values);
			if ("POST".equals(exchange.getRequestMethod())) {
				form(new String(exchange.getRequestBody().readAllBytes(), UTF_8), values);
			}
			if (host.equals(FLIGHTAPP) && path.equals("/android/" + TicketData.apkName(TicketData.version()))) {
				send(exchange, 200, "application/vnd.android.package-archive", TicketData.apk(TicketData.version()));
				return;
			}
			Route route = ROUTES.get(path + "?" + values.getOrDefault("method", ""));
			if (route == null || !route.hosts().contains(host)) {
				send(exchange, 404, "text/plain; charset=UTF-8", ("no " + host + path + " here").getBytes(UTF_8));
				return;
			}
			String body = route.answer().apply(new Params(exchange.getRequestMethod(), values));
			send(exchange, 200, (body.startsWith("<") ? "text/xml" : "text/plain") + "; charset=UTF-8", body.getBytes(UTF_8));
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(exchange, 500, "text/plain; charset=UTF-8", String.valueOf(e).getBytes(UTF_8));
		} finally {
			exchange.close();
		}
	}

	/** Adds the fields of a query string or a url-encoded form. */
	private static void form(String encoded, Map<String, String> values) {
		if (encoded == null || encoded.isEmpty()) {
			return;
		}
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				values.put(URLDecoder.decode(name, UTF_8), URLDecoder.decode(value, UTF_8));
			} catch (IllegalArgumentException e) {
				values.put(name, value);
			}
		}
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		exchange.getResponseBody().write(body);
	}

	private TicketServer() {
	}
}
