package stub;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the trading server, which cannot be had: one small working replacement written from
 * the app's own requests and parsers. It keeps its state in memory (users, funds, holdings, orders,
 * bank transfers, subscriptions, news, notices, products, prices and bars) and answers from it:
 * TCP quotes on 5000, HTTP on 3131 (/API/..., the hqApplet data files, the update XML) and the
 * web-trading page on 8021, all on the address that the JVM property trade.server names.
 */
public class StubServer {

	public static final int QUOTE_PORT = 5000;
	public static final int API_PORT = 3131;
	public static final int WEB_PORT = 8021;

	/** One answer to an HTTP request: a status, a content type and the body. */
	public static class Reply {
		final int status;
		final String type;
		final byte[] body;

		public Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}
	}

	/** A handler of one path; it returns a Reply, a String (HTML) or an object sent as JSON. */
	public interface Route {
		Object handle(Map<String, String> params, String path) throws Exception;
	}

	private static final Gson GSON = new Gson();

	public final String host;
	public final Market market = new Market();
	public final Accounts accounts = new Accounts(this);
	final Bank bank = new Bank(this);
	final Trading trading = new Trading(this);
	final Subscriptions subscriptions = new Subscriptions(this);
	private final HttpServer api;
	private final HttpServer web;

	private StubServer(String host) throws IOException {
		this.host = host;
		api = HttpServer.create(new InetSocketAddress(host, API_PORT), 50);
		web = HttpServer.create(new InetSocketAddress(host, WEB_PORT), 50);
		api.setExecutor(Executors.newCachedThreadPool());
		web.setExecutor(Executors.newCachedThreadPool());
		accounts.register();
		new QuoteFeed(this);
		bank.register();
		new News(this).register();
		new Updates(this).register();
		trading.register();
		subscriptions.register();
	}

	public static StubServer start(String host) throws IOException {
		StubServer server = new StubServer(host);
		server.api.start();
		server.web.start();
		return server;
	}

	public void stop() {
		api.stop(0);
		web.stop(0);
	}

	/** Serves path (and, when it ends with '/', everything under it) on the API port. */
	public void route(String path, Route route) {
		api.createContext(path, exchange -> serve(exchange, route));
	}

	/** Serves path on the web-trading port. */
	public void webRoute(String path, Route route) {
		web.createContext(path, exchange -> serve(exchange, route));
	}

	private void serve(HttpExchange exchange, Route route) throws IOException {
		Reply reply;
		try {
			Map<String, String> params = new HashMap<String, String>();
			parse(exchange.getRequestURI().getRawQuery(), params);
			parse(new String(readAll(exchange.getRequestBody()), "UTF-8"), params);
			Object result;
			synchronized (this) {
				result = route.handle(params, exchange.getRequestURI().getPath());
			}
			if (result == null) {
				reply = new Reply(404, "text/plain", "not found".getBytes("UTF-8"));
			} else if (result instanceof Reply) {
				reply = (Reply) result;
			} else if (result instanceof String) {
				reply = new Reply(200, "text/html; charset=utf-8", ((String) result).getBytes("UTF-8"));
			} else {
				reply = new Reply(200, "application/json; charset=utf-8", GSON.toJson(result).getBytes("UTF-8"));
			}
		} catch (Exception e) {
			e.printStackTrace();
			reply = new Reply(500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
		}
		exchange.getResponseHeaders().set("Content-Type", reply.type);
		exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(reply.body);
		out.close();
	}

	private static void parse(String form, Map<String, String> into) throws IOException {
		if (form == null || form.isEmpty()) {
			return;
		}
		for (String pair : form.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	/** Family A: {"Result":{"RetCode":0,"RetMessage":""},"ResultList":{listKey:items}}. */
	public static Map<String, Object> ok(String listKey, List<?> items) {
		Map<String, Object> reply = result(0, "");
		if (listKey != null) {
			Map<String, Object> lists = new LinkedHashMap<String, Object>();
			lists.put(listKey, items == null ? new ArrayList<Object>() : items);
			reply.put("ResultList", lists);
		}
		return reply;
	}

	/** Family A refusal: a RetCode other than 0 and the message the app shows. */
	public static Map<String, Object> fail(int retCode, String message) {
		return result(retCode, message);
	}

	private static Map<String, Object> result(int retCode, String message) {
		Map<String, Object> result = new LinkedHashMap<String, Object>();
		result.put("RetCode", retCode);
		result.put("RetMessage", message);
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("Result", result);
		return reply;
	}

	/** Family B: {"success":..,"msg":..,"content":..}. */
	public static Map<String, Object> answer(boolean success, String msg, Object content) {
		Map<String, Object> reply = new LinkedHashMap<String, Object>();
		reply.put("success", success);
		reply.put("msg", msg);
		reply.put("content", content);
		return reply;
	}

	/** Today plus days, as yyyyMMdd. */
	static String day(int days) {
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, days);
		return new SimpleDateFormat("yyyyMMdd").format(c.getTime());
	}

	/** Whether the yyyyMMdd date lies from start to end, both included; never when either is missing. */
	static boolean within(String date, String start, String end) {
		return start != null && end != null && date.compareTo(start) >= 0 && date.compareTo(end) <= 0;
	}

	/** Money to the cent. */
	static double round(double value) {
		return Math.round(value * 100) / 100.0;
	}

	/** A commodity id without the one leading market prefix "00" it may come with. */
	static String code(String id) {
		return id != null && id.startsWith("00") ? id.substring(2) : id;
	}

	/** Runs the stub until the process is stopped. */
	public static void main(String[] args) throws Exception {
		String host = System.getProperty("trade.server", "127.0.0.1");
		start(host);
		System.out.println("stub server on " + host + ": quotes " + QUOTE_PORT + ", API " + API_PORT + ", web " + WEB_PORT);
		Thread.currentThread().join();
	}
}
