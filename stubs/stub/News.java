package stub;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the trading server's news and notices: each has an id, a title, a date and a body;
 * the lists give the newest first and the detail requests look an item up by its id. Texts hold no
 * ')' because the app's parsers delete every one.
 */
public class News {

	/** One news item or notice; Id, Title and Date/Time are the JSON keys the app maps. */
	static class Item {
		final String id;
		final String title;
		final String date;
		final String body;

		Item(String id, String title, String date, String body) {
			this.id = id;
			this.title = title;
			this.date = date;
			this.body = body;
		}
	}

	private final StubServer server;
	private final List<Item> news = new ArrayList<Item>();
	private final List<Item> notices = new ArrayList<Item>();

	News(StubServer server) {
		this.server = server;
		news.add(new Item("N101", "白银早盘震荡走高", "2024-01-05 09:30", "受隔夜外盘带动，白银早盘小幅走高，短线关注上方压力。"));
		news.add(new Item("N102", "黄金延续区间整理", "2024-01-05 10:15", "黄金价格维持区间整理，成交量较前一日略有萎缩。"));
		news.add(new Item("N103", "铂金现货需求回暖", "2024-01-05 13:40", "工业需求回升，铂金现货成交活跃，价格稳中有升。"));
		notices.add(new Item("A201", "春节休市安排", "2024-01-04", "春节期间交易系统休市，节后第一个交易日照常开市。"));
		notices.add(new Item("A202", "系统升级维护通知", "2024-01-05", "本周六凌晨进行系统升级维护，期间暂停出入金业务。"));
	}

	/** The items newest first, each as {Id, Title, dateKey: its date}. */
	private static List<Object> titles(List<Item> items, String dateKey) {
		List<Item> list = new ArrayList<Item>(items);
		list.sort((a, b) -> b.date.compareTo(a.date));
		List<Object> content = new ArrayList<Object>();
		for (Item item : list) {
			content.add(json("Id", item.id, "Title", item.title, dateKey, item.date));
		}
		return content;
	}

	private static Item find(List<Item> items, String id) {
		for (Item item : items) {
			if (item.id.equals(id)) {
				return item;
			}
		}
		return null;
	}

	/** An item as the app maps it: keys and values in turn. */
	private static Map<String, Object> json(String... keysAndValues) {
		Map<String, Object> map = new LinkedHashMap<String, Object>();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			map.put(keysAndValues[i], keysAndValues[i + 1]);
		}
		return map;
	}

	void register() {
		server.route("/API/GetNewsTitles", (p, path) -> {
			if (server.accounts.byToken(p.get("Token")) == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			return StubServer.answer(true, "", titles(news, "Time"));
		});
		// The app reads the body of a news item from msg.
		server.route("/API/GetNewsDetail", (p, path) -> {
			if (server.accounts.byToken(p.get("Token")) == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			Item item = find(news, p.get("newsid"));
			return item == null ? StubServer.answer(false, "资讯不存在", null) : StubServer.answer(true, item.body, null);
		});
		server.route("/API/AnnounceList", (p, path) -> {
			if (server.accounts.byToken(p.get("Token")) == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			return StubServer.answer(true, "", titles(notices, "Date"));
		});
		server.route("/API/Announce", (p, path) -> {
			if (server.accounts.byToken(p.get("Token")) == null) {
				return StubServer.answer(false, "请先登录", null);
			}
			Item item = find(notices, p.get("aid"));
			if (item == null) {
				return StubServer.answer(false, "公告不存在", null);
			}
			return StubServer.answer(true, "", json("Id", item.id, "Title", item.title, "Date", item.date, "MsgBody", item.body));
		});
	}
}
