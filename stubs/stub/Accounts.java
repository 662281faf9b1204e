package stub;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the trading server's accounts: users with their login and trade passwords and
 * funds, the session id and token that login hands out, and the check that every request's
 * session or token names a logged-in user.
 */
public class Accounts {

	public static class User {
		public final String id;
		public String password;
		public String tradePassword;
		public double funds;
		/** the funds the account opened with */
		public final double initFunds;
		public String session;
		public String token;

		User(String id, String password, String tradePassword, double funds) {
			this.id = id;
			this.password = password;
			this.tradePassword = tradePassword;
			this.funds = funds;
			this.initFunds = funds;
		}
	}

	private final StubServer server;
	private final Map<String, User> users = new LinkedHashMap<String, User>();
	private int nextSession = 1000;

	Accounts(StubServer server) {
		this.server = server;
		add("10001", "123456", "654321", 100000);
		add("10002", "123456", "654321", 5000);
	}

	public User add(String id, String password, String tradePassword, double funds) {
		User user = new User(id, password, tradePassword, funds);
		users.put(id, user);
		return user;
	}

	public User get(String id) {
		return users.get(id);
	}

	/** The user whose session the family-A parameters SESSION_ID name, or null. */
	public User bySession(Map<String, String> params) {
		String session = params.get("SESSION_ID");
		for (User user : users.values()) {
			if (session != null && session.equals(user.session)) {
				return user;
			}
		}
		return null;
	}

	/** The user whose token the family-B parameter Token names, or null. */
	public User byToken(String token) {
		for (User user : users.values()) {
			if (token != null && token.equals(user.token)) {
				return user;
			}
		}
		return null;
	}

	/** The family-A refusal for a request whose session is unknown. */
	public static Map<String, Object> noSession() {
		return StubServer.fail(-201, "会话已失效,请重新登录");
	}

	void register() {
		// Login: the reply's Result maps onto the app's LoginInfo; its RetCode is the session id.
		server.route("/API/login", (p, path) -> {
			User user = users.get(p.get("USER_ID"));
			if (user == null || !user.password.equals(p.get("PASSWORD"))) {
				return StubServer.fail(-1, "用户名或密码错误");
			}
			user.session = String.valueOf(nextSession++);
			user.token = "T" + user.session + user.id;
			Map<String, Object> reply = StubServer.ok(null, null);
			@SuppressWarnings("unchecked")
			Map<String, Object> result = (Map<String, Object>) reply.get("Result");
			result.put("RetCode", user.session);
			result.put("UserID", user.id);
			result.put("token", user.token);
			return reply;
		});
		// Funds query: the session's user's funds, as the app's AccountCost fields, computed from
		// the state the stub keeps (GoodsFund, IssueFund and RegWarHoseFee, which it keeps none for, read 0).
		server.route("/API/fund_query", (p, path) -> {
			User user = bySession(p);
			if (user == null) {
				return noSession();
			}
			server.subscriptions.user(p); // allots what has closed, so that the funds and fees are today's
			Map<String, Object> cost = new LinkedHashMap<String, Object>();
			cost.put("InitFund", user.initFunds);
			cost.put("RealFund", user.funds);
			cost.put("CurrentRight", user.funds);
			cost.put("InOutFund", server.bank.inOut(user));
			cost.put("Fee", server.subscriptions.fees(user));
			server.trading.funds(user, cost);
			return StubServer.ok("AccountCostList", Collections.singletonList(cost));
		});
	}
}
