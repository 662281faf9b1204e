package stub;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the trading server's bank side: each user's bank accounts and the transfers between
 * bank and trading account (with their dates), deposits and withdrawals that check the trade
 * password and move the user's funds, the login and trade password changes, the system-time check
 * and the web-trading page on the web port.
 */
public class Bank {

	/** One bank account; the field names are the JSON keys the app maps (BankAccount). */
	static class Account {
		String Account;
		String BankName;
		int BankNo;
		String ClientId;
		String ClientName;
	}

	/** One transfer; the field names are the JSON keys the app maps (BankOrder). */
	static class Transfer {
		String bankOrderId;
		int Createdate;
		Double Price;
		String Remark;
		int Status;
		int ordertype;
	}

	static final int DEPOSIT = 101;
	static final int WITHDRAW = 102;
	static final int DONE = 3;

	private final StubServer server;
	private final Map<String, List<Account>> accounts = new LinkedHashMap<String, List<Account>>();
	private final Map<String, List<Transfer>> transfers = new LinkedHashMap<String, List<Transfer>>();
	private int nextOrder = 5001;

	Bank(StubServer server) {
		this.server = server;
	}

	/** yyyyMMdd of today plus days, as a number. */
	static int day(int days) {
		return Integer.parseInt(StubServer.day(days));
	}

	/**
	 * The user's accounts; a user seen for the first time gets two accounts and the transfers made
	 * so far (the last two today).
	 */
	List<Account> accountsOf(Accounts.User user) {
		List<Account> list = accounts.get(user.id);
		if (list == null) {
			list = new ArrayList<Account>();
			list.add(account(user, 1, "工商银行", "6222020200" + user.id));
			list.add(account(user, 2, "建设银行", "6217000010" + user.id));
			accounts.put(user.id, list);
			List<Transfer> past = new ArrayList<Transfer>();
			transfers.put(user.id, past);
			past.add(transfer(day(-40), user.funds, DEPOSIT, "开户入金"));
			past.add(transfer(day(-10), 2000, DEPOSIT, "入金"));
			past.add(transfer(day(-3), 500, WITHDRAW, "出金"));
			past.add(transfer(day(0), 1000, DEPOSIT, "入金"));
			past.add(transfer(day(0), 200, WITHDRAW, "出金"));
		}
		return list;
	}

	/** Deposits less withdrawals, of all the user's transfers. */
	double inOut(Accounts.User user) {
		accountsOf(user);
		double sum = 0;
		for (Transfer transfer : transfers.get(user.id)) {
			sum += transfer.ordertype == DEPOSIT ? transfer.Price : -transfer.Price;
		}
		return StubServer.round(sum);
	}

	private Account account(Accounts.User user, int bankNo, String bankName, String number) {
		Account account = new Account();
		account.Account = number;
		account.BankName = bankName;
		account.BankNo = bankNo;
		account.ClientId = user.id;
		account.ClientName = "客户" + user.id;
		return account;
	}

	private Transfer transfer(int date, double price, int type, String remark) {
		Transfer transfer = new Transfer();
		transfer.bankOrderId = String.valueOf(nextOrder++);
		transfer.Createdate = date;
		transfer.Price = price;
		transfer.Remark = remark;
		transfer.Status = DONE;
		transfer.ordertype = type;
		return transfer;
	}

	/** Deposit (in) or withdrawal (out) of the amount in Price to or from the bank account named. */
	private Object move(Map<String, String> p, boolean in) {
		Accounts.User user = server.accounts.bySession(p);
		if (user == null) {
			return Accounts.noSession();
		}
		boolean known = false;
		for (Account account : accountsOf(user)) {
			known |= account.Account.equals(p.get("Account"));
		}
		if (!known) {
			return StubServer.fail(-11, "银行账号不存在");
		}
		if (!user.tradePassword.equals(p.get("TradePwd"))) {
			return StubServer.fail(-12, "交易密码错误");
		}
		double amount;
		try {
			amount = Double.parseDouble(p.get("Price"));
		} catch (Exception e) {
			amount = 0;
		}
		if (!(amount > 0)) {
			return StubServer.fail(-13, "金额必须大于零");
		}
		if (!in && amount > user.funds) {
			return StubServer.fail(-14, "可用资金不足");
		}
		user.funds += in ? amount : -amount;
		transfers.get(user.id).add(transfer(day(0), amount, in ? DEPOSIT : WITHDRAW, in ? "入金" : "出金"));
		return StubServer.ok(null, null);
	}

	/** Login (trade false) or trade (trade true) password change of the session's user. */
	private Object change(Map<String, String> p, boolean trade) {
		Accounts.User user = server.accounts.bySession(p);
		if (user == null || !user.id.equals(p.get("USER_ID"))) {
			return Accounts.noSession();
		}
		String old = trade ? user.tradePassword : user.password;
		String now = p.get("NEW_PASSWORD");
		if (!old.equals(p.get("OLD_PASSWORD"))) {
			return StubServer.fail(-15, "原密码错误");
		}
		if (now == null || now.isEmpty()) {
			return StubServer.fail(-16, "新密码不能为空");
		}
		if (trade) {
			user.tradePassword = now;
		} else {
			user.password = now;
		}
		return StubServer.ok(null, null);
	}

	void register() {
		server.route("/API/GetBankAccount", (p, path) -> {
			Accounts.User user = server.accounts.bySession(p);
			return user == null ? Accounts.noSession() : StubServer.ok("BankAccountList", accountsOf(user));
		});
		// Transfers whose date lies within Start..End (yyyyMMdd, both included).
		server.route("/API/BankOrderQuery", (p, path) -> {
			Accounts.User user = server.accounts.bySession(p);
			if (user == null) {
				return Accounts.noSession();
			}
			int start, end;
			try {
				start = Integer.parseInt(p.get("Start"));
				end = Integer.parseInt(p.get("End"));
			} catch (Exception e) {
				return StubServer.fail(-17, "日期格式错误");
			}
			accountsOf(user);
			List<Transfer> found = new ArrayList<Transfer>();
			for (Transfer transfer : transfers.get(user.id)) {
				if (transfer.Createdate >= start && transfer.Createdate <= end) {
					found.add(transfer);
				}
			}
			return StubServer.ok("BankOrderList", found);
		});
		server.route("/API/BankTradeIn", (p, path) -> move(p, true));
		server.route("/API/BankTradeOut", (p, path) -> move(p, false));
		server.route("/API/change_password", (p, path) -> change(p, false));
		server.route("/API/change_Trade_password", (p, path) -> change(p, true));
		// The app only reads RetCode: 0 while the session holds.
		server.route("/API/sys_time_query", (p, path) -> {
			Accounts.User user = server.accounts.bySession(p);
			if (user == null) {
				return Accounts.noSession();
			}
			Map<String, Object> reply = StubServer.ok(null, null);
			@SuppressWarnings("unchecked")
			Map<String, Object> result = (Map<String, Object>) reply.get("Result");
			result.put("SysTime", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()));
			return reply;
		});
		// Web trading: the browser opens this page with the user id and the login token.
		server.webRoute("/home/JsLogin", (p, path) -> {
			Accounts.User user = server.accounts.get(p.get("UserName"));
			if (user == null || user.token == null || !user.token.equals(p.get("PassWord"))) {
				return new StubServer.Reply(403, "text/html; charset=utf-8", "<html><body>登录失败</body></html>".getBytes("UTF-8"));
			}
			return "<html><head><title>网上交易</title></head><body>网上交易 用户 " + user.id + " 资金 " + user.funds + "</body></html>";
		});
	}
}
