/*
 * Runs the quote socket client end to end against the stub. Before each test a listener that
 * records every MessageEvent's retCode is registered, MXService is created, and retCodes 8 and 3
 * that follow connecting are awaited. Most tests then send a request through the application's
 * data manager with sendInBackground, wait for the answering retCodes, and check what the
 * application object holds: tick list, chart data, depth cache or k-line pages. Others feed bytes
 * straight to dispatchStream, compare request bytes, serve gzip slowly from a local HTTP server,
 * or break and refuse sockets to check reconnection. The registry is shared, so the listener is
 * removed after each test.
 */
package app.socket;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.global.datas.MessageEvent;
import com.dalvanix.trade.global.datas.Product;
import com.dalvanix.trade.global.datas.SendMessageContent;
import com.dalvanix.trade.global.service.MXService;
import com.dalvanix.trade.global.socket.BidData;
import com.dalvanix.trade.global.socket.KLineMinute;
import com.dalvanix.trade.global.socket.MinDataV;
import com.dalvanix.trade.global.socket.TradeTime;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.chart.data.ChartData;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.zip.GZIPOutputStream;

import app.config.DataFileLoader;
import app.config.ServerConfig;
import app.event.MessageListener;
import app.event.MessageListenerRegistry;
import app.model.Record;
import stub.StubServer;

/** The quote feed through MXService against the stub: pushes on connect and the three request batches. */
@RunWith(RobolectricTestRunner.class)
public class TradeSocketClientTest {

	/**
	 * Filled by the listener and polled by await. Tests clear it before a request so an earlier
	 * event with the same code cannot satisfy the wait.
	 */
	private final List<Integer> events = new ArrayList<Integer>();
	private final MessageListener listener = new MessageListener() {
		public void onMessage(MessageEvent message) {
			events.add(message.getRetCode());
		}
	};
	private StubServer stub;
	private MXApplication app;

	@Before
	public void connect() throws Exception {
		stub = TestSupport.stub();
		// Index 0 puts this listener ahead of any already registered.
		MessageListenerRegistry.getInstance().getListeners().add(0, listener);
		// The setup relies on creating the service to connect to the stub; both connect-time
		// retCodes are then awaited so every test starts with sessions and product names loaded.
		Robolectric.buildService(MXService.class).create();
		app = MXApplication.getInstance();
		// await only checks that a code is present, so these two waits do not require 8 to arrive
		// before 3.
		await(8);
		await(3);
	}

	@After
	public void removeListener() {
		MessageListenerRegistry.getInstance().removeListener(listener);
	}

	private void await(final int event) throws Exception {
		TestSupport.waitFor("event " + event, () -> events.contains(event));
	}

	/**
	 * Clears events, sends request 5 with no product, waits for retCode 5, then scans the tick
	 * list for the code. A code absent from the list fails the test instead of returning null.
	 */
	private BidData quote(String code) throws Exception {
		events.clear();
		app.getDataManager().sendInBackground(new SendMessageContent(), null, 5, 0);
		await(5);
		for (BidData bid : app.getTickList()) {
			if (bid.getCode().equals(code)) {
				return bid;
			}
		}
		throw new AssertionError(code + " not quoted");
	}

	@Test
	public void connectBringsSessionsAndNames() throws Exception {
		TradeTime session = app.getTradeTimeList().get(0);
		// The expected begin date is today's date formatted as a yyyyMMdd integer.
		assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())), session.getBegindate());
		assertEquals(0, session.getBegintime());
		assertEquals(2359, session.getEndtime());
		assertEquals(3, app.getProductNameList().size());
		assertEquals("白银", app.getProductNameList().get(0).getDisplayName());

		// The name list is emptied first, so the count and order checked below can come only from
		// the reload, not from the connect-time push.
		app.getProductNameList().clear();
		events.clear();
		DataFileLoader.loadProductInfo();
		await(3);
		List<String> codes = new ArrayList<String>();
		for (Record record : app.getProductNameList()) {
			codes.add(record.getCode() + record.getDisplayName());
		}
		// Each entry is code plus display name; the expected string fixes the order the reload
		// produces.
		assertEquals("[AG01白银, AU01黄金, PT01铂金]", codes.toString());
	}

	@Test
	public void laterQuotesReplaceEarlierOnes() throws Exception {
		BidData first = quote("AG01");
		first.setBidName("白银"); // as the quote tab binds it
		assertEquals(3, app.getTickList().size());
		// Advancing the stub market adds volume, so the later quote's total must be larger. The
		// list still holds three entries, so a newer quote replaces its code's entry rather than
		// being appended.
		stub.market.tick(System.currentTimeMillis());
		BidData later = quote("AG01");
		assertEquals(3, app.getTickList().size());
		assertTrue(later.getTotalAmount() > first.getTotalAmount());
		assertEquals("白银", later.getBidName());
	}

	@Test
	public void intradayBatchGivesChartAndDepthBoard() throws Exception {
		BidData bid = quote("AU01");
		events.clear();
		// Request 6 carries the chosen quote; both retCode 6 and retCode 4 are awaited before the
		// chart data and depth cache are read.
		app.getDataManager().sendInBackground(new SendMessageContent(), bid, 6, 0);
		await(6);
		await(4);
		assertEquals("AU01", app.getChartData().getCode());
		MinDataV last = app.getChartData().getMinDataVs().get(app.getChartData().getMinDataVs().size() - 1);
		assertEquals(0, last.getTime() % 100);
		Product board = app.getCacheMap().get("AU01");
		assertEquals(5, board.getBuyPrice().length);
		// The best sell must sit 0.1 above the best buy; the 0.001 delta absorbs floating-point
		// error.
		assertEquals(board.getBuyPrice()[0] + 0.1, board.getSellPrice()[0], 0.001);
	}

	@Test
	public void klineBatchGivesBarsAndTheirHistoryPage() throws Exception {
		BidData bid = quote("AG01");
		events.clear();
		// Request 21 with parameter 5 asks for bars of type 5 for the quote; replies arrive as
		// retCodes 21 and 22.
		app.getDataManager().sendInBackground(new SendMessageContent(), bid, 21, 5);
		await(21);
		await(22);
		KLineMinute line = app.getKLineMinute();
		assertEquals("AG01", line.getCode());
		assertEquals(5, line.getType());
		String firstBar = line.getkLineDatas().get(0).getDatetime();
		// The first bar's datetime, parsed as a number, must be a multiple of 5, matching the bar
		// type.
		assertEquals(0, Long.parseLong(firstBar) % 5);

		// The history page URL is the pattern filled with code, period name and the start page the
		// bar batch reported; its load ends in retCode 23.
		DataFileLoader.loadDataFile(String.format(ServerConfig.splitDataUrlPattern, "AG01", "5min", line.getStartPage()));
		await(23);
		ArrayList<ChartData> history = app.getKLineMinuteLast().getkLineDatas();
		assertEquals(250, history.size());
		assertEquals(12, history.get(0).getDatetime().length());
		// The page's last bar must be earlier than the live batch's first bar, so the page holds
		// strictly older history.
		assertTrue(Long.parseLong(history.get(249).getDatetime()) < Long.parseLong(firstBar));
	}

	@Test
	public void missingHistoryFileGivesNullAndNoEvent() throws Exception {
		// A non-null value is set first, so the later null assertion shows that the failed load
		// cleared it rather than leaving it untouched.
		app.setKLineMinuteLast(new KLineMinute());
		events.clear();
		DataFileLoader.loadDataFile(String.format(ServerConfig.splitDataUrlPattern, "AG01", "day", 999));
		TestSupport.waitFor("idle", () -> true);
		assertNull(app.getKLineMinuteLast());
		assertFalse(events.contains(23));
	}

	@Test
	public void stringSplitAcrossReadsKeepsLaterFields() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Hand-built message: byte 8, a count of 1, a short length of 2 and the two string bytes,
		// another count of 1, then seven ints. The asserts read the first int (7) as order id and
		// the fifth (1500) as end time.
		out.writeByte(8);
		out.writeInt(1);
		out.writeShort(2);
		out.writeBytes("00");
		out.writeInt(1);
		for (int value : new int[] { 7, 20250102, 900, 20250102, 1500, 20250102, 1 }) {
			out.writeInt(value);
		}
		// as a socket may deliver it: one byte a read
		app.getDataManager().dispatchStream(new DataInputStream(new FilterInputStream(new ByteArrayInputStream(bytes.toByteArray())) {
			// Returns at most one byte per bulk read. A parser that expects one read to fill its
			// buffer would lose the string's second byte and shift every later field, and the
			// order-id and end-time checks catch that.
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 1));
			}
		}));
		TradeTime session = app.getTradeTimeList().get(0);
		assertEquals(7, session.getOrderid());
		assertEquals(1500, session.getEndtime());
	}

	@Test
	public void arrayChartRequestIsTheDocumentedOne() throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		// Expected bytes, field by field: three header bytes, two writeUTF strings (a two-byte
		// length, then the bytes), two more bytes, then two zero ints. makeCommandBytes on a
		// default SendMessageContent must match them exactly.
		out.write(new byte[] { 6, 1, 1 });
		out.writeUTF("600001");
		out.writeUTF("00");
		out.write(new byte[] { 1, 0 });
		out.writeInt(0);
		out.writeInt(0);
		assertArrayEquals(bytes.toByteArray(), new SendMessageContent().makeCommandBytes(new SendMessageContent()));
	}

	/** Gzip of body as a slow network gives it: the stream's last, empty block and trailer come 300 ms after the data. */
	private static void slowGzip(HttpExchange exchange, byte[] body) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		// With syncFlush set to true, flush() emits all compressed data so far. The bytes up to
		// data therefore form a decodable prefix without the final block, and close() then appends
		// the last block and the trailer.
		GZIPOutputStream zip = new GZIPOutputStream(bytes, true);
		zip.write(body);
		zip.flush();
		int data = bytes.size();
		zip.close();
		// The full length is announced first, so the client can tell the body is unfinished while
		// the tail is held back.
		exchange.sendResponseHeaders(200, bytes.size());
		OutputStream out = exchange.getResponseBody();
		out.write(bytes.toByteArray(), 0, data);
		out.flush();
		try {
			// During this gap a reader that takes the bytes available so far as the whole file
			// sees data without the gzip trailer.
			Thread.sleep(300);
		} catch (InterruptedException e) {
			throw new IOException(e);
		}
		out.write(bytes.toByteArray(), data, bytes.size() - data);
		out.close();
	}

	@Test
	public void dataFilesArrivingSlowlyLoadWhole() throws Exception {
		byte[] names = new byte[13];
		names[0] = 3; // a type-3 record of no products
		byte[] bars = new byte[44];
		bars[3] = 1; // one bar, all zeros
		// Binds to the configured server IP on port 0, so the system picks a free port, with a
		// backlog of 5.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getByName(ServerConfig.serverIp), 0), 5);
		// The body is chosen by path: the product-info URL ends in .dat and gets the name record,
		// while anything else, here 0.zip, gets the bar file.
		server.createContext("/", exchange -> slowGzip(exchange, exchange.getRequestURI().getPath().endsWith(".dat") ? names : bars));
		server.start();
		String url = ServerConfig.productInfoUrl;
		String base = "http://" + ServerConfig.serverIp + ":" + server.getAddress().getPort() + "/";
		// The static URL is shared by later tests in the same JVM, so it is restored in finally.
		ServerConfig.productInfoUrl = base + "productinfo.dat";
		try {
			events.clear();
			DataFileLoader.loadProductInfo();
			await(3);
			DataFileLoader.loadDataFile(base + "0.zip");
			await(23);
			// Exactly one bar means the whole decompressed file was parsed despite the delayed
			// tail.
			assertEquals(1, app.getKLineMinuteLast().getkLineDatas().size());
		} finally {
			ServerConfig.productInfoUrl = url;
			server.stop(0);
		}
	}

	@Test
	public void readerReconnectsAfterItsSocketFails() throws Exception {
		TradeSocketClient client = app.getDataManager();
		// The private socket field is read by reflection. Closing it from outside makes the
		// client's reads fail, and the test expects a new socket afterwards.
		Socket first = ReflectionHelpers.getField(client, "socket");
		events.clear();
		first.close();
		// the new connection's pushes on accept are read
		await(8);
		// A fresh connection repeats the connect-time retCodes, showing the reader now reads from
		// the new socket.
		await(3);
		Socket second = ReflectionHelpers.getField(client, "socket");
		assertNotSame(first, second);
		assertFalse(second.isClosed());
	}

	@Test
	public void unreachableServerIsTriedAgainLater() throws Exception {
		InetAddress ip = InetAddress.getByName(ServerConfig.serverIp);
		// Binding to port 0 and closing at once yields a port with nothing listening, so the first
		// connect is refused.
		ServerSocket server = new ServerSocket(0, 50, ip);
		int port = server.getLocalPort();
		server.close();
		TradeSocketClient client = new TradeSocketClient(ServerConfig.serverIp, String.valueOf(port));
		TradeSocketClient original = app.getDataManager();
		Throwable[] failure = new Throwable[1];
		Thread connecting = new Thread(() -> {
			try {
				client.connect();
			} catch (Throwable t) {
				failure[0] = t;
			}
		});
		connecting.start();
		// connect() must return within 3 s without throwing even though it was refused; the later
		// retry is expected to happen off this thread.
		connecting.join(3000);
		server = new ServerSocket();
		try {
			assertFalse(connecting.isAlive());
			assertNull(failure[0]);
			// The port is bound only now, so the connection accepted below can come only from the
			// client's retry; accept waits up to 10 s.
			server.bind(new InetSocketAddress(ip, port));
			server.setSoTimeout(10000);
			server.accept().close(); // the retry, 5 s later
			// After the retry connects, the client is expected to install itself as the
			// application's data manager with its heartbeat scheduled.
			TestSupport.waitFor("connected", () -> app.getDataManager() == client);
			assertTrue(client.heartbeatScheduled);
		} finally {
			// The extra client's running flag is cleared and the original data manager restored,
			// so later tests talk to the stub again.
			ReflectionHelpers.setField(client, "running", false);
			app.setDataManager(original);
			server.close();
		}
	}
}
