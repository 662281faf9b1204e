package stub;

import static stub.StubServer.code;
import static stub.StubServer.day;
import static stub.StubServer.round;
import static stub.StubServer.within;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * Stand-in for the trading server's order desk: each user's orders, trades and holdings. A buy at
 * or above the market price (a sell at or below it) deals at once at the market price and moves
 * the holding and the user's funds; any other order stays pending until it is cancelled or closed.
 * A buy needs the funds that pending buys leave free, a sell the holding that pending sells leave
 * free. It answers the commodity list, the buyable amount, orders and cancels, the week's orders,
 * order and trade history between two dates, today's trades, holdings and the close-order request,
 * and gives the funds query what the book holds.
 * Commodity ids may come with the market prefix "00" (order, holdings) or without it: one leading
 * "00" is stripped.
 */
public class Trading {

	static final int BUY = 1;
	static final int SELL = 2;
	/** Order states as the app labels them: 1 entrusted, 3 all dealt, 5 all cancelled. */
	static final int PENDING = 1;
	static final int DEALT = 3;
	static final int CANCELLED = 5;

	static class Order {
		String no;
		String code;
		int side;
		double price;
		int qty;
		String date;
		String time;
		int status;
		double dealPrice;
		/** What is still open: the pending count, or the dealt count not yet closed. */
		int open;
	}

	static class Trade {
		String no;
		Order order;
		String code;
		int side;
		double price;
		int qty;
		String date;
		String time;
	}

	static class Holding {
		long qty;
		double average;
	}

	/** One user's book. */
	static class Book {
		final List<Order> orders = new ArrayList<Order>();
		final List<Trade> trades = new ArrayList<Trade>();
		final Map<String, Holding> holdings = new LinkedHashMap<String, Holding>();
		/** What the sells made or lost against the holding's average price. */
		double transferPL;
	}

	private final StubServer server;
	private final Map<String, Book> books = new LinkedHashMap<String, Book>();
	private int nextOrder = 880001;
	private int nextTrade = 660001;

	Trading(StubServer server) {
		this.server = server;
	}

	/** The user's book; a user seen for the first time gets past orders, trades and holdings. */
	Book bookOf(Accounts.User user) {
		Book book = books.get(user.id);
		if (book == null) {
			book = new Book();
			books.put(user.id, book);
			// Past deals that brought the holdings; the funds the accounts hold are the balance after them.
			past(book, -40, "101500", BUY, "AU01", 270, 30, true);
			past(book, -12, "142000", BUY, "AG01", 3900, 10, true);
			past(book, -12, "143000", SELL, "AU01", 285, 10, true);
			past(book, -3, "093000", BUY, "PT01", 150, 5, false);
			past(book, 0, "090500", BUY, "PT01", 205, 4, true);
			past(book, 0, "091500", SELL, "AU01", 280, 5, true);
			past(book, 0, "094000", BUY, "AU01", 200, 5, false);
			past(book, 0, "101000", SELL, "AG01", 9000, 2, false);
		}
		return book;
	}

	private void past(Book book, int days, String time, int side, String code, double price, int qty, boolean dealt) {
		Order order = order(book, day(days), time, side, code, price, qty);
		if (dealt) {
			deal(book, null, order, price);
		} else if (days < 0) {
			order.status = CANCELLED;
			order.open = 0;
		}
	}

	private Order order(Book book, String date, String time, int side, String code, double price, int qty) {
		Order order = new Order();
		order.no = String.valueOf(nextOrder++);
		order.code = code;
		order.side = side;
		order.price = price;
		order.qty = qty;
		order.open = qty;
		order.date = date;
		order.time = time;
		order.status = PENDING;
		book.orders.add(order);
		return order;
	}

	/** Deals the whole order at price: a trade, the holding and (when user is given) the funds. */
	private void deal(Book book, Accounts.User user, Order order, double price) {
		order.status = DEALT;
		order.dealPrice = price;
		Trade trade = new Trade();
		trade.no = String.valueOf(nextTrade++);
		trade.order = order;
		trade.code = order.code;
		trade.side = order.side;
		trade.price = price;
		trade.qty = order.qty;
		trade.date = order.date;
		trade.time = order.time;
		book.trades.add(trade);
		move(book, user, order.code, order.side, order.qty, price);
	}

	/** Moves qty of code into (buy) or out of (sell) the holding at price, and the funds the other way. */
	private void move(Book book, Accounts.User user, String code, int side, long qty, double price) {
		Holding holding = book.holdings.get(code);
		if (holding == null) {
			holding = new Holding();
			book.holdings.put(code, holding);
		}
		if (side == BUY) {
			holding.average = round((holding.average * holding.qty + price * qty) / (holding.qty + qty));
			holding.qty += qty;
		} else {
			book.transferPL = round(book.transferPL + (price - holding.average) * qty);
			holding.qty -= qty;
		}
		if (holding.qty <= 0) {
			book.holdings.remove(code);
		}
		if (user != null) {
			user.funds = round(user.funds + (side == BUY ? -price : price) * qty);
		}
	}

	/** Funds not held by pending buys. */
	private double freeFunds(Book book, Accounts.User user) {
		double free = user.funds;
		for (Order order : book.orders) {
			if (order.status == PENDING && order.side == BUY) {
				free -= order.price * order.open;
			}
		}
		return free;
	}

	/** Holding of code not held by pending sells. */
	private long freeHolding(Book book, String code) {
		Holding holding = book.holdings.get(code);
		long free = holding == null ? 0 : holding.qty;
		for (Order order : book.orders) {
			if (order.status == PENDING && order.side == SELL && order.code.equals(code)) {
				free -= order.open;
			}
		}
		return free;
	}

	/** An order made now. */
	private Order order(Book book, int side, String code, double price, int qty) {
		Date now = new Date();
		return order(book, new SimpleDateFormat("yyyyMMdd").format(now), new SimpleDateFormat("HHmmss").format(now), side, code, price, qty);
	}

	/** The funds query's fields that the book gives: the free funds, what pending buys hold, the holdings at the market price and the sells' profit or loss. */
	void funds(Accounts.User user, Map<String, Object> cost) {
		Book book = bookOf(user);
		double value = 0, pl = 0;
		for (Map.Entry<String, Holding> entry : book.holdings.entrySet()) {
			double price = server.market.price(entry.getKey());
			value += price * entry.getValue().qty;
			pl += (price - entry.getValue().average) * entry.getValue().qty;
		}
		double free = freeFunds(book, user);
		cost.put("CurrentFund", round(free));
		cost.put("OrderFrozenFund", round(user.funds - free));
		cost.put("CommodityValue", round(value));
		cost.put("CollectionPL", round(pl));
		cost.put("TransferPL", book.transferPL);
	}

	/** Places an order now; null when accepted, else the refusal text. */
	private String place(Book book, Accounts.User user, String code, int side, double price, int qty) {
		double market = server.market.price(code);
		if (market <= 0) {
			return "商品不存在";
		}
		if ((side != BUY && side != SELL) || price <= 0 || qty <= 0) {
			return "委托价格或数量无效";
		}
		if (side == BUY && price * qty > freeFunds(book, user)) {
			return "可用资金不足";
		}
		if (side == SELL && qty > freeHolding(book, code)) {
			return "可卖持仓不足";
		}
		Order order = order(book, side, code, price, qty);
		if (side == BUY ? price >= market : price <= market) {
			deal(book, user, order, market);
		}
		return null;
	}

	private Order find(Book book, String no) {
		for (Order order : book.orders) {
			if (order.no.equals(no)) {
				return order;
			}
		}
		return null;
	}

	/** An order as the app maps it (OrderInfoData). */
	private Map<String, Object> orderItem(Order order) {
		Market.Product product = server.market.get(order.code);
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("OrderNO", order.no);
		item.put("OrderID", order.no);
		item.put("CommodityID", order.code);
		item.put("CommodityName", product == null ? "" : product.name);
		item.put("ProductId", order.code);
		item.put("ProductName", product == null ? "" : product.name);
		item.put("BuySell", order.side);
		item.put("OrderPrice", order.price);
		item.put("OrderQuantity", order.qty);
		item.put("Status", order.status);
		item.put("State", order.status);
		item.put("Date", order.date);
		item.put("Time", order.time);
		item.put("Deal", order.status == DEALT);
		item.put("TradePrice", order.dealPrice);
		item.put("TradeQuantity", order.status == DEALT ? order.qty : 0);
		item.put("OpenPrice", order.status == DEALT ? order.dealPrice : order.price);
		item.put("OrderCount", order.open);
		return item;
	}

	/** A trade as the app maps it (DetailsData). */
	private static Map<String, Object> tradeItem(Trade trade) {
		Map<String, Object> item = new LinkedHashMap<String, Object>();
		item.put("TradeNO", trade.no);
		item.put("OrderNO", trade.order.no);
		item.put("CommodityID", trade.code);
		item.put("BuySell", trade.side);
		item.put("TradePrice", trade.price);
		item.put("TradeQuantity", trade.qty);
		item.put("Comm", 0);
		item.put("Date", trade.date);
		item.put("Time", trade.time);
		item.put("TradeTime", trade.time);
		return item;
	}

	/** Those of items that keep holds, each as item maps it. */
	private static <T> List<Map<String, Object>> select(List<T> items, Predicate<T> keep, Function<T, Map<String, Object>> item) {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		for (T each : items) {
			if (keep.test(each)) {
				list.add(item.apply(each));
			}
		}
		return list;
	}

	/** A family-A route that needs a session: the handler gets the user and the user's book. */
	private interface UserRoute {
		Object handle(Map<String, String> p, Accounts.User user, Book book) throws Exception;
	}

	private void routeA(String path, UserRoute route) {
		server.route(path, (p, requested) -> {
			Accounts.User user = server.accounts.bySession(p);
			if (user == null) {
				return Accounts.noSession();
			}
			return route.handle(p, user, bookOf(user));
		});
	}

	void register() {
		routeA("/API/commodity_query", (p, user, book) -> {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Market.Product product : server.market.products()) {
				double price = server.market.price(product.code);
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("CommodityID", product.code);
				item.put("CommodityName", product.name);
				item.put("MarketID", "00");
				item.put("CtrtSize", 1);
				// The band an order price may lie from the market price, 5% of it.
				item.put("SpreadUp", round(price * 0.05));
				item.put("SpreadDown", round(price * 0.05));
				items.add(item);
			}
			return StubServer.ok("CommodityList", items);
		});
		// The amount the free funds buy at PRICE.
		routeA("/API/CanBuyAmount", (p, user, book) -> {
			double price = Double.parseDouble(p.get("PRICE"));
			if (server.market.get(code(p.get("COMMODITY_ID"))) == null || price <= 0) {
				return StubServer.fail(-1, "商品或价格无效");
			}
			Map<String, Object> item = new LinkedHashMap<String, Object>();
			item.put("RealFunds", Math.floor(Math.max(0, freeFunds(book, user)) / price));
			List<Object> items = new ArrayList<Object>();
			items.add(item);
			return StubServer.ok("FirmInfoList", items);
		});
		routeA("/API/order", (p, user, book) -> {
			String refusal = place(book, user, code(p.get("COMMODITY_ID")), Integer.parseInt(p.get("BUY_SELL")),
					Double.parseDouble(p.get("PRICE")), Integer.parseInt(p.get("QTY")));
			return refusal == null ? StubServer.ok(null, null) : StubServer.fail(-1, refusal);
		});
		routeA("/API/order_wd", (p, user, book) -> {
			Order order = find(book, p.get("ORDER_NO"));
			if (order == null || order.status != PENDING) {
				return StubServer.fail(-1, "该委托不可撤单");
			}
			order.status = CANCELLED;
			order.open = 0;
			return StubServer.ok(null, null);
		});
		routeA("/API/holding_query", (p, user, book) -> {
			List<Map<String, Object>> items = new ArrayList<Map<String, Object>>();
			for (Map.Entry<String, Holding> entry : book.holdings.entrySet()) {
				Holding holding = entry.getValue();
				double price = server.market.price(entry.getKey());
				Map<String, Object> item = new LinkedHashMap<String, Object>();
				item.put("CommodityID", "00" + entry.getKey());
				item.put("BuyHolding", holding.qty);
				item.put("BuyVHolding", 0);
				item.put("BuyAverage", holding.average);
				item.put("Bail", round(holding.average * holding.qty));
				item.put("MarketValue", round(price * holding.qty));
				// Floating profit or loss at the market price, and its ratio to the cost.
				item.put("NewPriceLP", round((price - holding.average) * holding.qty));
				item.put("LPRadio", round((price - holding.average) / holding.average));
				items.add(item);
			}
			return StubServer.ok("HoldingInfoList", items);
		});
		// The orders of the last seven days, newest last.
		routeA("/API/my_weekorder_query", (p, user, book) ->
				StubServer.ok("WeekOrderList", select(book.orders, order -> order.date.compareTo(day(-6)) >= 0, this::orderItem)));
		routeA("/API/hisOrderQuery", (p, user, book) ->
				StubServer.ok("OrderList", select(book.orders, order -> within(order.date, p.get("Start"), p.get("End")), this::orderItem)));
		routeA("/API/tradequery", (p, user, book) ->
				StubServer.ok("TradeInfoList", select(book.trades, trade -> trade.date.equals(day(0)), Trading::tradeItem)));
		routeA("/API/HisTradeOrderQuery", (p, user, book) ->
				StubServer.ok("OrderList", select(book.trades, trade -> within(trade.date, p.get("Start"), p.get("End")), Trading::tradeItem)));
		// Family B. Closing a dealt order deals OrderCount of it back at the market price, as a
		// closing order of its own (which leaves nothing to close); closing a pending one withdraws
		// OrderCount of it. isNewOrder=1 then places NewOrderQuantity anew at
		// the order's price and side.
		server.route("/API/Closeorder", (p, path) -> {
			Accounts.User user = server.accounts.byToken(p.get("Token"));
			if (user == null) {
				return StubServer.answer(false, "登录已失效,请重新登录", null);
			}
			Book book = bookOf(user);
			Order order = find(book, p.get("OrderId"));
			if (order == null || order.open == 0) {
				return StubServer.answer(false, "该委托不可平仓", null);
			}
			int count = Integer.parseInt(p.get("OrderCount"));
			if (count <= 0 || count > order.open) {
				return StubServer.answer(false, "平仓数量无效", null);
			}
			if (order.status == DEALT) {
				int back = order.side == BUY ? SELL : BUY;
				double market = server.market.price(order.code);
				if (back == SELL ? count > freeHolding(book, order.code) : market * count > freeFunds(book, user)) {
					return StubServer.answer(false, back == SELL ? "可卖持仓不足" : "可用资金不足", null);
				}
				Order closing = order(book, back, order.code, market, count);
				deal(book, user, closing, market);
				closing.open = 0;
				order.open -= count;
			} else {
				order.open -= count;
				if (order.open == 0) {
					order.status = CANCELLED;
				}
			}
			if ("1".equals(p.get("isNewOrder"))) {
				String refusal = place(book, user, order.code, order.side, order.price, Integer.parseInt(p.get("NewOrderQuantity")));
				if (refusal != null) {
					return StubServer.answer(false, refusal, null);
				}
			}
			return StubServer.answer(true, "", null);
		});
	}
}
