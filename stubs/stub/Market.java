package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Stand-in for the trading server's market: the products it quotes (market "00", code, name) and
 * their current prices, which the quote feed moves and the order desk deals at. Prices move by a
 * random walk, one tick a second (and over the past 400 days when it starts, so that week and month
 * bars are enough for every indicator); every tick is a trade booked into the product's minute,
 * 5-minute and day bars.
 */
public class Market {

	private static final long MINUTE = 60000L;
	private static final long DAY = 24 * 60 * MINUTE;

	/**
	 * One bar; key is yyyyMMddHHmm for minute bars (a 5-minute bar's is its end, as the chart's
	 * 15/30/60-minute merge expects) and yyyyMMdd for day bars.
	 */
	public static class Bar {
		public final long key;
		public double open, high, low, close, money;
		public long volume;

		Bar(long key, double price) {
			this.key = key;
			open = high = low = close = price;
		}
	}

	/** One trade of the walk: date yyyyMMdd, time HHmmss, its running number. */
	public static class Trade {
		public final int date, time;
		public final long number;
		public final double price;
		public final long volume;

		Trade(int date, int time, long number, double price, long volume) {
			this.date = date;
			this.time = time;
			this.number = number;
			this.price = price;
			this.volume = volume;
		}
	}

	public static class Product {
		public final String code;
		public final String name;
		public double price;
		/** The price step of the walk and of the depth levels. */
		public final double step;
		public final List<Bar> minutes = new ArrayList<Bar>();
		public final List<Bar> fives = new ArrayList<Bar>();
		public final List<Bar> days = new ArrayList<Bar>();
		/** The last 50 trades. */
		public final LinkedList<Trade> trades = new LinkedList<Trade>();

		Product(String code, String name, double price, double step) {
			this.code = code;
			this.name = name;
			this.price = price;
			this.step = step;
		}
	}

	private final Map<String, Product> products = new LinkedHashMap<String, Product>();
	private final Random random = new Random(7);
	private final SimpleDateFormat stamp = new SimpleDateFormat("yyyyMMddHHmmss");
	private long tradeNumber;

	Market() {
		add("AG01", "白银", 4000, 1);
		add("AU01", "黄金", 280, 0.05);
		add("PT01", "铂金", 210, 0.05);
		// History from the same walk: a tick every 30 minutes, then every minute for the last 3 days.
		long now = System.currentTimeMillis();
		for (long t = now - 400 * DAY; t <= now; t += (now - t > 3 * DAY ? 30 : 1) * MINUTE) {
			tick(t);
		}
	}

	private void add(String code, String name, double price, double step) {
		products.put(code, new Product(code, name, price, step));
	}

	/** Moves every price by -2..+2 steps at time t and books the trade into the bars. */
	public synchronized void tick(long t) {
		String when = stamp.format(new Date(t));
		long five = Long.parseLong(stamp.format(new Date(t - t % (5 * MINUTE) + 5 * MINUTE)).substring(0, 12));
		for (Product p : products.values()) {
			long steps = Math.max(1, Math.round(p.price / p.step) + random.nextInt(5) - 2);
			p.price = Math.round(steps * p.step * 100) / 100.0;
			Bar trade = new Bar(0, p.price);
			trade.volume = 1 + random.nextInt(20);
			trade.money = p.price * trade.volume;
			merge(p.minutes, Long.parseLong(when.substring(0, 12)), trade);
			merge(p.fives, five, trade);
			merge(p.days, Long.parseLong(when.substring(0, 8)), trade);
			p.trades.add(new Trade(Integer.parseInt(when.substring(0, 8)), Integer.parseInt(when.substring(8)), ++tradeNumber, p.price, trade.volume));
			if (p.trades.size() > 50) {
				p.trades.removeFirst();
			}
		}
	}

	/** Adds from into the last bar when it has this key, else into a new bar. */
	private static void merge(List<Bar> bars, long key, Bar from) {
		Bar bar = bars.isEmpty() ? null : bars.get(bars.size() - 1);
		if (bar == null || bar.key != key) {
			bars.add(bar = new Bar(key, from.open));
		}
		bar.high = Math.max(bar.high, from.high);
		bar.low = Math.min(bar.low, from.low);
		bar.close = from.close;
		bar.volume += from.volume;
		bar.money += from.money;
	}

	/** The bars of a K-line level: 1 one-minute, 5 five-minute, others days. */
	public synchronized List<Bar> bars(Product p, int level) {
		return new ArrayList<Bar>(level == 1 ? p.minutes : level == 5 ? p.fives : p.days);
	}

	public synchronized List<Product> products() {
		return new ArrayList<Product>(products.values());
	}

	/** The product with this code, or null. */
	public synchronized Product get(String code) {
		return products.get(code);
	}

	/** The current price of a product, or 0 when there is no such product. */
	public synchronized double price(String code) {
		Product product = products.get(code);
		return product == null ? 0 : product.price;
	}
}
