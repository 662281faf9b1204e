package stub;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.zip.GZIPOutputStream;

/**
 * Stand-in for the trading server's quote feed: the TCP server on the quote port and the hqApplet
 * data files on the API port, both answered from the Market's products, prices, bars and trades.
 * On accept it pushes the trading sessions (packet 8) and the product names (3); it answers the
 * quote list (request 5) with packet 5, the intraday chart (6) with 6, the trade details (7) with 7
 * and the depth board 4, the code quote (4) with 4, the K-line (21) with 21 and the K-line details
 * (22) with 22; heartbeats (0) and batch trailers (13) are read and ignored. Every PUSH ms it pushes
 * to each connection packet 5 with the rows it last listed, and packets 4, 6 and 22 of the product
 * it last asked about. Each packet goes out in one write, pushes and replies never interleave, and
 * the feed never closes a connection the app keeps open.
 */
public class QuoteFeed {

	/**
	 * Bars per page of the split K-line files; packet 21 carries the last, unfinished page. The chart
	 * shows that page and the one before it, so the market's 401 days (14 months) fit in two pages.
	 */
	private static final int PAGE = 250;
	/** How often the feed pushes, in ms: the market's tick or slower. */
	private static final long PUSH = 2000;

	/** What one connection last asked for: the quote rows (end 0 before any) and the product (null before any). */
	private static class Watch {
		volatile int start, end;
		volatile String code;
		volatile long count = 50;
	}

	private final Market market;
	private final ServerSocket server;

	QuoteFeed(StubServer stub) throws IOException {
		market = stub.market;
		server = new ServerSocket();
		server.setReuseAddress(true);
		server.bind(new InetSocketAddress(InetAddress.getByName(stub.host), StubServer.QUOTE_PORT));
		stub.route("/hqApplet/data/", (params, path) -> file(path));
		daemon(() -> {
			try {
				while (true) {
					Thread.sleep(1000);
					market.tick(System.currentTimeMillis());
				}
			} catch (InterruptedException e) {
				// stopped
			}
		});
		daemon(() -> {
			try {
				while (true) {
					Socket client = server.accept();
					daemon(() -> serve(client));
				}
			} catch (IOException e) {
				// the server socket closed
			}
		});
	}

	private static void daemon(Runnable task) {
		Thread thread = new Thread(task);
		thread.setDaemon(true);
		thread.start();
	}

	/** Reads the app's requests (concatenated, no length prefix) and answers each. */
	private void serve(Socket client) {
		try (Socket socket = client) {
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			OutputStream out = socket.getOutputStream();
			Watch watch = new Watch();
			send(out, sessions());
			send(out, names());
			daemon(() -> push(socket, out, watch));
			for (int type; (type = in.read()) >= 0;) {
				String code = null; // the product asked about
				switch (type) {
				case 5: // sortby, isDesc, rows start..end (from 1)
					in.readByte();
					in.readByte();
					watch.start = in.readInt();
					watch.end = in.readInt();
					send(out, quotes(watch.start, watch.end));
					break;
				case 6: // n × {code, market, 1}, type, date, time
					int n = in.readByte();
					in.readByte();
					String[] codes = new String[n];
					for (int i = 0; i < n; i++) {
						codes[i] = in.readUTF();
						in.readUTF();
						in.readByte();
					}
					in.readByte();
					in.readInt();
					in.readInt();
					for (String each : codes) {
						send(out, intraday(each));
						code = each;
					}
					break;
				case 7: // market, code, type, totalAmount, time, reserved
					in.readUTF();
					code = in.readUTF();
					in.readByte();
					in.readLong();
					in.readLong();
					in.readUTF();
					send(out, details(code));
					send(out, board(code));
					break;
				case 4: // 1, 1, code, "0", market
					in.readByte();
					in.readInt();
					code = in.readUTF();
					in.readUTF();
					in.readUTF();
					send(out, board(code));
					break;
				case 21: // market, code, level, 0
					in.readUTF();
					code = in.readUTF();
					int level = in.readInt();
					in.readLong();
					send(out, kline(code, level));
					break;
				case 22: // market, code, 0, start, count, ""
					in.readUTF();
					code = in.readUTF();
					in.readByte();
					in.readLong();
					watch.count = in.readLong();
					in.readUTF();
					send(out, kdetails(code, watch.count));
					break;
				case 13: // batch trailer
					in.readInt();
					break;
				default: // 0: heartbeat
					break;
				}
				if (code != null) {
					watch.code = code;
				}
			}
		} catch (IOException e) {
			// the app went away
		}
	}

	/** Pushes every PUSH ms what the connection watches, until it closes. */
	private void push(Socket socket, OutputStream out, Watch watch) {
		try {
			while (!socket.isClosed()) {
				Thread.sleep(PUSH);
				String code = watch.code;
				synchronized (out) {
					if (watch.end > 0) {
						send(out, quotes(watch.start, watch.end));
					}
					if (code != null) {
						send(out, board(code));
						send(out, intraday(code));
						send(out, kdetails(code, watch.count));
					}
				}
			}
		} catch (InterruptedException | IOException e) {
			// the app went away
		}
	}

	private static void send(OutputStream out, byte[] packet) throws IOException {
		if (packet != null) {
			synchronized (out) {
				out.write(packet);
				out.flush();
			}
		}
	}

	/** A packet (or data file) built in memory, so that it goes out in one write. */
	private static class Packet extends DataOutputStream {
		Packet(int type) throws IOException {
			super(new ByteArrayOutputStream());
			if (type >= 0) {
				writeByte(type);
			}
		}

		/** The client's i16-length string, read with readString. */
		void sstr(String s) throws IOException {
			byte[] b = s.getBytes("UTF-8");
			writeShort(b.length);
			write(b);
		}

		byte[] bytes() {
			return ((ByteArrayOutputStream) out).toByteArray();
		}
	}

	private static int today() {
		return Integer.parseInt(StubServer.day(0));
	}

	/** What a packet about one product writes after its type. */
	private interface Body {
		void write(Packet p, Market.Product product) throws IOException;
	}

	/** The packet of this type about the product with code, or null when the market lacks it. */
	private byte[] packet(int type, String code, Body body) throws IOException {
		synchronized (market) {
			Market.Product product = market.get(code);
			if (product == null) {
				return null;
			}
			Packet p = new Packet(type);
			body.write(p, product);
			return p.bytes();
		}
	}

	/** Packet 8: market 00 trades the whole day (times HHmm). */
	private byte[] sessions() throws IOException {
		Packet p = new Packet(8);
		p.writeInt(1);
		p.sstr("00");
		p.writeInt(1);
		int today = today();
		for (int value : new int[] { 1, today, 0, today, 2359, today, 1 }) {
			p.writeInt(value);
		}
		return p.bytes();
	}

	/** Packet 3 (also productinfo.dat's one record): code, names, price of each product. */
	private byte[] names() throws IOException {
		Packet p = new Packet(3);
		List<Market.Product> products = market.products();
		p.writeInt(0);
		p.writeInt(0);
		p.writeInt(products.size());
		for (Market.Product product : products) {
			p.writeUTF(product.code);
			p.writeUTF(product.name);
			p.writeFloat((float) market.price(product.code));
			p.writeUTF(product.name); // the display name the app shows
			p.writeInt(1);
			p.writeUTF("00");
			p.writeUTF("");
			p.writeInt(0);
			p.writeInt(0);
			p.writeFloat(1);
		}
		return p.bytes();
	}

	/** Yesterday's close: the day bar before today's, or today's open. */
	private static double yesterday(Market.Product product) {
		List<Market.Bar> days = product.days;
		return days.get(Math.max(0, days.size() - 2)).close;
	}

	private static Market.Bar todayBar(Market.Product product) {
		return product.days.get(product.days.size() - 1);
	}

	/** Depth level i (0..4): bids below and asks above the price, sized by the recent trades. */
	private static int depth(Market.Product product, int i) {
		return (int) product.trades.get(product.trades.size() - 1 - i).volume;
	}

	/** Packet 5: rows start..end (from 1) of the products. */
	private byte[] quotes(int start, int end) throws IOException {
		synchronized (market) {
			List<Market.Product> products = market.products();
			Packet p = new Packet(5);
			int from = Math.max(0, start - 1), to = Math.min(products.size(), end);
			p.writeInt(Math.max(0, to - from));
			for (Market.Product product : products.subList(Math.min(from, to), to)) {
				p.sstr("00");
				p.sstr(product.code);
				p.writeFloat((float) yesterday(product));
				p.writeFloat((float) product.price);
				prices(p, product);
				p.writeInt(0);
				p.writeInt(depth(product, 0));
				p.writeInt(depth(product, 1));
				p.writeFloat((float) (product.price - product.step));
				p.writeFloat((float) (product.price + product.step));
				end(p);
			}
			return p.bytes();
		}
	}

	/** Packet 4 for one product, in full (allOrAdd 1) with five depth levels. */
	private byte[] board(String code) throws IOException {
		return packet(4, code, (p, product) -> {
			Market.Bar day = todayBar(product);
			Market.Trade last = product.trades.getLast();
			p.writeByte(1);
			p.writeInt(1);
			p.writeUTF("00");
			p.writeUTF(code);
			p.writeInt(last.date);
			p.writeInt(last.time);
			p.writeFloat((float) product.price);
			prices(p, product);
			// reserve count: what the five sell levels offer
			p.writeInt(depth(product, 5) + depth(product, 6) + depth(product, 7) + depth(product, 8) + depth(product, 9));
			p.writeFloat((float) yesterday(product));
			p.writeInt(0);
			p.writeInt((int) (day.volume / 2));
			p.writeInt((int) (day.volume - day.volume / 2));
			for (int side = 0; side < 4; side++) {
				p.writeInt(5);
				for (int i = 0; i < 5; i++) {
					if (side < 2) {
						p.writeInt(depth(product, side * 5 + i));
					} else {
						p.writeFloat((float) (product.price + (side == 2 ? -1 : 1) * (i + 1) * product.step));
					}
				}
			}
			end(p);
		});
	}

	/** Today's open, high, low, the price, volume, money, the last trade's volume, two zeros and the average price (packets 5 and 4). */
	private static void prices(Packet p, Market.Product product) throws IOException {
		Market.Bar day = todayBar(product);
		p.writeFloat((float) day.open);
		p.writeFloat((float) day.high);
		p.writeFloat((float) day.low);
		p.writeFloat((float) product.price);
		p.writeLong(day.volume);
		p.writeDouble(day.money);
		p.writeInt((int) product.trades.getLast().volume);
		p.writeFloat(0);
		p.writeFloat(0);
		p.writeFloat((float) (day.money / day.volume));
	}

	/** The empty string (i16 length 0, as readString and readUTF both read it) and three zeros that packets 5 and 4 end with. */
	private static void end(Packet p) throws IOException {
		p.sstr("");
		p.writeLong(0);
		p.writeDouble(0);
		p.writeDouble(0);
	}

	/** Packet 6: today's minutes (time HHmmss) with the day's running average price. */
	private byte[] intraday(String code) throws IOException {
		return packet(6, code, (p, product) -> {
			int today = (int) todayBar(product).key;
			List<Market.Bar> minutes = product.minutes;
			int first = minutes.size();
			while (first > 0 && minutes.get(first - 1).key / 10000 == today) {
				first--;
			}
			p.sstr("00");
			p.sstr(code);
			p.writeByte(0);
			p.writeInt(0);
			p.writeInt(minutes.size() - first);
			long volume = 0;
			double money = 0;
			for (Market.Bar minute : minutes.subList(first, minutes.size())) {
				volume += minute.volume;
				money += minute.money;
				p.writeInt(today);
				p.writeInt((int) (minute.key % 10000) * 100);
				p.writeFloat((float) minute.close);
				p.writeLong(minute.volume);
				p.writeFloat((float) (money / volume));
				p.writeInt(0);
			}
		});
	}

	/** Packet 7: the recent trades. */
	private byte[] details(String code) throws IOException {
		return packet(7, code, (p, product) -> {
			Market.Trade last = product.trades.getLast();
			p.sstr("00");
			p.sstr(code);
			p.writeByte(1);
			p.writeLong(last.date);
			p.writeLong(last.time);
			p.sstr("");
			p.writeInt(product.trades.size());
			for (Market.Trade trade : product.trades) {
				p.writeInt(trade.date);
				p.writeInt(trade.time);
				trade(p, product, trade);
				p.writeUTF(String.valueOf(trade.number));
			}
		});
	}

	/** A trade's prices (bid, price, ask), volume and money, as packets 7 and 22 carry them. */
	private static void trade(Packet p, Market.Product product, Market.Trade trade) throws IOException {
		p.writeInt(0);
		p.writeFloat((float) (trade.price - product.step));
		p.writeFloat((float) trade.price);
		p.writeFloat((float) (trade.price + product.step));
		p.writeLong(trade.volume);
		p.writeDouble(trade.price * trade.volume);
		p.writeInt((int) trade.volume);
		p.writeInt(0);
		p.writeFloat((float) trade.price);
	}

	/** Packet 22: the last count trades, their numbers as digit bytes. */
	private byte[] kdetails(String code, long count) throws IOException {
		return packet(22, code, (p, product) -> {
			List<Market.Trade> trades = product.trades.subList((int) Math.max(0, product.trades.size() - count), product.trades.size());
			p.sstr("00");
			p.sstr(code);
			p.writeByte(0);
			p.writeLong(trades.isEmpty() ? 0 : trades.get(0).number);
			p.writeLong(trades.isEmpty() ? 0 : trades.get(trades.size() - 1).number);
			p.writeInt(trades.size());
			for (Market.Trade trade : trades) {
				p.writeInt(trade.date);
				p.writeInt(trade.time);
				p.writeLong(trade.number);
				trade(p, product, trade);
				String digits = String.valueOf(trade.number);
				p.writeShort(digits.length());
				for (char c : digits.toCharArray()) {
					p.writeByte(c - '0');
				}
			}
		});
	}

	/** Packet 21: the level echoed, the last page's bars, and startPage the page before it. */
	private byte[] kline(String code, int level) throws IOException {
		return packet(21, code, (p, product) -> {
			List<Market.Bar> bars = market.bars(product, level);
			int last = (bars.size() - 1) / PAGE;
			p.sstr("00");
			p.sstr(code);
			p.writeShort(last - 1);
			p.writeInt(level);
			p.writeInt(bars.size() - last * PAGE);
			for (Market.Bar bar : bars.subList(last * PAGE, bars.size())) {
				p.writeLong(bar.key);
				p.writeFloat((float) bar.high);
				p.writeFloat((float) bar.low);
				p.writeFloat((float) bar.open);
				p.writeFloat((float) bar.close);
				p.writeLong(bar.volume);
				p.writeDouble(bar.money);
				p.writeFloat((float) (bar.money / bar.volume));
				p.writeLong(0);
			}
		});
	}

	/**
	 * The hqApplet files, gzip without Content-Encoding: productinfo.dat (one type-3 record) and
	 * split/00/code/(min|5min|day)/page.zip (one block of that page's bars, dates stored less
	 * 199700000000 for minutes and 19970000 for days); null (404) for what the market lacks.
	 */
	private Object file(String path) throws IOException {
		if (path.equals("/hqApplet/data/productinfo.dat")) {
			return gzip(names());
		}
		String[] parts = path.split("/");
		String segment = parts.length == 8 ? parts[6] : "";
		int level = segment.equals("min") ? 1 : segment.equals("5min") ? 5 : segment.equals("day") ? 0 : -1;
		Market.Product product = parts.length == 8 && parts[4].equals("00") ? market.get(parts[5]) : null;
		if (product == null || level < 0 || !parts[7].matches("\\d{1,5}\\.zip")) {
			return null;
		}
		List<Market.Bar> bars = market.bars(product, level);
		int page = Integer.parseInt(parts[7].substring(0, parts[7].length() - 4));
		if (page * PAGE >= bars.size()) {
			return null;
		}
		bars = bars.subList(page * PAGE, Math.min(bars.size(), (page + 1) * PAGE));
		Packet p = new Packet(-1);
		p.writeInt(bars.size());
		for (Market.Bar bar : bars) {
			p.writeInt((int) (bar.key - (bar.key > 99999999L ? 199700000000L : 19970000L)));
			p.writeFloat((float) bar.open);
			p.writeFloat((float) bar.high);
			p.writeFloat((float) bar.low);
			p.writeFloat((float) bar.close);
			p.writeFloat((float) (bar.money / bar.volume));
			p.writeLong(bar.volume);
			p.writeFloat((float) bar.money);
			p.writeInt(0);
		}
		return gzip(p.bytes());
	}

	private static StubServer.Reply gzip(byte[] body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (GZIPOutputStream zip = new GZIPOutputStream(bytes)) {
			zip.write(body);
		}
		return new StubServer.Reply(200, "application/octet-stream", bytes.toByteArray());
	}
}
