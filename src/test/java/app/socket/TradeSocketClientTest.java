package app.socket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import app.config.DataFileLoader;
import app.config.ServerConfig;
import app.event.MessageListener;
import app.event.MessageListenerRegistry;
import app.model.Record;
import stub.StubServer;

/** The quote feed through MXService against the stub: pushes on connect and the three request batches. */
@RunWith(RobolectricTestRunner.class)
public class TradeSocketClientTest {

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
		// First in line: the dispatcher stops at a listener that throws.
		MessageListenerRegistry.getInstance().getListeners().add(0, listener);
		Robolectric.buildService(MXService.class).create();
		app = MXApplication.getInstance();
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
		TradeTime session = app.getOrderList().get(0);
		assertEquals(Integer.parseInt(new SimpleDateFormat("yyyyMMdd").format(new Date())), session.getBegindate());
		assertEquals(0, session.getBegintime());
		assertEquals(2359, session.getEndtime());
		assertEquals(3, app.getKlineList().size());
		assertEquals("白银", app.getKlineList().get(0).getMarket());

		app.getKlineList().clear();
		events.clear();
		DataFileLoader.loadProductInfo();
		await(3);
		List<String> codes = new ArrayList<String>();
		for (Record record : app.getKlineList()) {
			codes.add(record.getCode() + record.getMarket());
		}
		assertEquals("[AG01白银, AU01黄金, PT01铂金]", codes.toString());
	}

	@Test
	public void laterQuotesReplaceEarlierOnes() throws Exception {
		BidData first = quote("AG01");
		first.setBidName("白银"); // as the quote tab binds it
		assertEquals(3, app.getTickList().size());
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
		app.getDataManager().sendInBackground(new SendMessageContent(), bid, 6, 0);
		await(6);
		await(4);
		assertEquals("AU01", app.getChartData().getCode());
		MinDataV last = app.getChartData().getMinDataVs().get(app.getChartData().getMinDataVs().size() - 1);
		assertEquals(0, last.getTime() % 100);
		Product board = app.getCacheMap().get("AU01");
		assertEquals(5, board.getBuyPrice().length);
		assertEquals(board.getBuyPrice()[0] + 0.1, board.getSellPrice()[0], 0.001);
	}

	@Test
	public void klineBatchGivesBarsAndTheirHistoryPage() throws Exception {
		BidData bid = quote("AG01");
		events.clear();
		app.getDataManager().sendInBackground(new SendMessageContent(), bid, 21, 5);
		await(21);
		await(22);
		KLineMinute line = app.getKLineMinute();
		assertEquals("AG01", line.getCode());
		assertEquals(5, line.getType());
		String firstBar = line.getkLineDatas().get(0).getDatetime();
		assertEquals(0, Long.parseLong(firstBar) % 5);

		DataFileLoader.loadDataFile(String.format(ServerConfig.splitDataUrlPattern, "AG01", "5min", line.getStarpage()));
		await(23);
		ArrayList<ChartData> history = app.getKLineMinuteLast().getkLineDatas();
		assertEquals(250, history.size());
		assertEquals(12, history.get(0).getDatetime().length());
		assertTrue(Long.parseLong(history.get(249).getDatetime()) < Long.parseLong(firstBar));
	}

	@Test
	public void missingHistoryFileGivesNullAndNoEvent() throws Exception {
		app.setKLineMinuteLast(new KLineMinute());
		events.clear();
		DataFileLoader.loadDataFile(String.format(ServerConfig.splitDataUrlPattern, "AG01", "day", 999));
		TestSupport.waitFor("idle", () -> true);
		assertNull(app.getKLineMinuteLast());
		assertFalse(events.contains(23));
	}
}
