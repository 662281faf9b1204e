package stub;

import static stub.StubServer.code;
import static stub.StubServer.day;
import static stub.StubServer.round;
import static stub.StubServer.within;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the trading server's subscription (IPO) desk: the goods offered for subscription
 * (code, name, issue price, quantity on offer, subscription dates), each user's applications and
 * the deals (allotments) that come of them.
 * An application (/ipo_order) is made at the issue price while the good's subscription is open; it
 * freezes its money plus a fee of 0.1% out of the user's funds. While pending it can be cancelled
 * (/ipo_order_wd), which gives the frozen money back. On the day after a good's subscription
 * closes (09:00) its pending applications are allotted in the order they were made until the
 * quantity on offer runs out: each becomes one deal, and what the deal did not use goes back to
 * the funds. Commodity ids may come with the market prefix "00": one leading "00" is stripped.
 */
public class Subscriptions {

	static final short PENDING = 1;
	static final short PART = 2;
	static final short FULL = 3;
	static final short CANCELLED = 5;
	static final short NONE = 6;
	static final double FEE = 0.001;

	/** One good on offer; the field names are the JSON keys the app maps (NewSaleGoods). */
	static class Good {
		long Amount;
		String Code;
		String EndDate;
		String ProName;
		String StartDate;
		double price;
		/** what is left to allot at close */
		transient long left;
	}

	/** One application; the field names are the JSON keys the app maps (SaleToday). */
	static class Application {
		String CommodityID;
		String CommodityName;
		String Date;
		String OrderNO;
		double OrderPrice;
		long OrderQuantity;
		short Status;
		String Time;
		double TotalMoney;
		transient String user;
		transient String code;
		/** money taken from the funds for it (for the history a user starts with, before the funds it has) */
		transient double frozen;
	}

	/** One deal; the field names are the JSON keys the app maps (DetailsToday). */
	static class Deal {
		double Comm;
		String CommodityID;
		String CommodityName;
		String Date;
		long MQuantity;
		String OrderNO;
		double OrderPrice;
		String Time;
		double TotalMoney;
		transient String user;
	}

	private final StubServer server;
	private final Map<String, Good> goods = new LinkedHashMap<String, Good>();
	/** every user's applications and deals, in the order they came */
	private final List<Application> applications = new ArrayList<Application>();
	private final List<Deal> deals = new ArrayList<Deal>();
	private final List<String> seen = new ArrayList<String>();
	private int nextOrder = 7001;

	Subscriptions(StubServer server) {
		this.server = server;
		good("600101", "白银新品一号", 10, 100000, -2, 3);
		good("600102", "铂金新品二号", 25.5, 50000, 0, 5);
		good("600088", "黄金三号", 30, 1000000, -4, -1);
		good("600077", "白银四号", 8, 1000000, -30, -26);
		good("600066", "钯金五号", 12, 1000000, -12, -10);
	}

	private static String nextDay(String date) throws Exception {
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		Calendar c = Calendar.getInstance();
		c.setTime(format.parse(date));
		c.add(Calendar.DAY_OF_MONTH, 1);
		return format.format(c.getTime());
	}

	private void good(String code, String name, double price, long amount, int start, int end) {
		Good good = new Good();
		good.Code = code;
		good.ProName = name;
		good.price = price;
		good.Amount = amount;
		good.left = amount;
		good.StartDate = day(start);
		good.EndDate = day(end);
		goods.put(code, good);
	}

	private static double frozen(Good good, long qty) {
		return round(good.price * qty * (1 + FEE));
	}

	private Application apply(String user, Good good, String date, String time, long qty) {
		Application a = new Application();
		a.OrderNO = String.valueOf(nextOrder++);
		a.user = user;
		a.code = good.Code;
		a.CommodityID = "00" + good.Code;
		a.CommodityName = good.ProName;
		a.Date = date;
		a.Time = time;
		a.OrderPrice = good.price;
		a.OrderQuantity = qty;
		a.TotalMoney = round(good.price * qty);
		a.Status = PENDING;
		a.frozen = frozen(good, qty);
		applications.add(a);
		return a;
	}

	/**
	 * The session's user, after bringing the state up to today: a user seen for the first time
	 * gets the applications made so far (on goods now closed and two pending today), and every
	 * good whose subscription closed before today is allotted.
	 */
	Accounts.User user(Map<String, String> p) throws Exception {
		Accounts.User user = server.accounts.bySession(p);
		if (user != null && !seen.contains(user.id)) {
			seen.add(user.id);
			apply(user.id, goods.get("600077"), day(-29), "093500", 1000);
			apply(user.id, goods.get("600077"), day(-27), "140200", 500);
			apply(user.id, goods.get("600066"), day(-11), "103000", 300);
			apply(user.id, goods.get("600088"), day(-3), "094500", 200);
			apply(user.id, goods.get("600088"), day(-2), "131000", 100);
			apply(user.id, goods.get("600101"), day(0), "093000", 100);
			apply(user.id, goods.get("600102"), day(0), "101500", 50);
		}
		String today = day(0);
		for (Good good : goods.values()) {
			if (good.EndDate.compareTo(today) < 0) {
				allot(good);
			}
		}
		return user;
	}

	/** The fees charged to the user: its deals' commissions. */
	double fees(Accounts.User user) {
		double sum = 0;
		for (Deal deal : deals) {
			if (deal.user.equals(user.id)) {
				sum += deal.Comm;
			}
		}
		return round(sum);
	}

	/** Allots the good's pending applications in order until its quantity on offer runs out. */
	private void allot(Good good) throws Exception {
		for (Application a : applications) {
			if (a.Status != PENDING || !a.code.equals(good.Code)) {
				continue;
			}
			long qty = Math.min(a.OrderQuantity, good.left);
			good.left -= qty;
			a.Status = qty == a.OrderQuantity ? FULL : qty > 0 ? PART : NONE;
			double money = round(qty * a.OrderPrice);
			double comm = round(money * FEE);
			Accounts.User user = server.accounts.get(a.user);
			user.funds = round(user.funds + a.frozen - money - comm);
			a.frozen = 0;
			if (qty > 0) {
				Deal d = new Deal();
				d.user = a.user;
				d.OrderNO = a.OrderNO;
				d.CommodityID = a.CommodityID;
				d.CommodityName = a.CommodityName;
				d.Date = nextDay(good.EndDate);
				d.Time = "090000";
				d.MQuantity = qty;
				d.OrderPrice = a.OrderPrice;
				d.TotalMoney = money;
				d.Comm = comm;
				deals.add(d);
			}
		}
	}

	/** The user's applications (deals) dated from start to end, yyyyMMdd, both included. */
	private List<Object> between(List<?> items, Accounts.User user, String start, String end) {
		List<Object> list = new ArrayList<Object>();
		for (Object item : items) {
			String owner = item instanceof Deal ? ((Deal) item).user : ((Application) item).user;
			String date = item instanceof Deal ? ((Deal) item).Date : ((Application) item).Date;
			if (owner.equals(user.id) && within(date, start, end)) {
				list.add(item);
			}
		}
		return list;
	}

	/** The session's user's applications (deals) dated from start to end, as the reply's OrderList. */
	private Object list(Map<String, String> p, List<?> items, String start, String end) throws Exception {
		Accounts.User user = user(p);
		return user == null ? Accounts.noSession() : StubServer.ok("OrderList", between(items, user, start, end));
	}

	private Object order(Map<String, String> p) throws Exception {
		Accounts.User user = user(p);
		if (user == null) {
			return Accounts.noSession();
		}
		Good good = goods.get(code(p.get("COMMODITY_ID")));
		if (good == null) {
			return StubServer.fail(-31, "申购商品不存在");
		}
		String today = day(0);
		if (today.compareTo(good.StartDate) < 0 || today.compareTo(good.EndDate) > 0) {
			return StubServer.fail(-32, "不在申购期内");
		}
		long qty;
		double price;
		try {
			qty = Long.parseLong(p.get("QTY"));
			price = Double.parseDouble(p.get("PRICE"));
		} catch (Exception e) {
			qty = 0;
			price = 0;
		}
		if (qty <= 0) {
			return StubServer.fail(-33, "申购数量必须大于零");
		}
		if (Math.abs(price - good.price) > 0.001) {
			return StubServer.fail(-34, "申购价格须为发行价");
		}
		if (qty > good.Amount) {
			return StubServer.fail(-35, "超过发行数量");
		}
		double frozen = frozen(good, qty);
		if (frozen > user.funds) {
			return StubServer.fail(-36, "可用资金不足");
		}
		user.funds = round(user.funds - frozen);
		apply(user.id, good, today, new SimpleDateFormat("HHmmss").format(new java.util.Date()), qty);
		return StubServer.ok(null, null);
	}

	private Object cancel(Map<String, String> p) throws Exception {
		Accounts.User user = user(p);
		if (user == null) {
			return Accounts.noSession();
		}
		for (Application a : applications) {
			if (a.user.equals(user.id) && a.OrderNO.equals(p.get("ORDER_NO"))) {
				if (a.Status != PENDING) {
					return StubServer.fail(-38, "该申购已不能撤销");
				}
				a.Status = CANCELLED;
				user.funds = round(user.funds + a.frozen);
				a.frozen = 0;
				return StubServer.ok(null, null);
			}
		}
		return StubServer.fail(-37, "申购单不存在");
	}

	void register() {
		// Goods whose subscription has not closed yet.
		server.route("/API/scommodity_query", (p, path) -> {
			if (user(p) == null) {
				return Accounts.noSession();
			}
			List<Good> open = new ArrayList<Good>();
			for (Good good : goods.values()) {
				if (good.EndDate.compareTo(day(0)) >= 0) {
					open.add(good);
				}
			}
			return StubServer.ok("CommodityList", open);
		});
		server.route("/API/ipo_order", (p, path) -> order(p));
		server.route("/API/ipo_order_wd", (p, path) -> cancel(p));
		server.route("/API/QueryApply", (p, path) -> list(p, applications, day(0), day(0)));
		server.route("/API/ApplyMchInfo", (p, path) -> list(p, deals, day(0), day(0)));
		server.route("/API/HisQueryApply", (p, path) -> list(p, applications, p.get("Start"), p.get("End")));
		server.route("/API/HisQueryApplyMch", (p, path) -> list(p, deals, p.get("Start"), p.get("End")));
	}
}
