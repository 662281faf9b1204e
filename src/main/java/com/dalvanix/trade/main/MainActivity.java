/*
 * Runs the start-up and login screen. onCreate starts the quote service when no connection exists,
 * loads product names on a worker thread and builds the Volley queue. A login button press posts
 * the user id and password, and parseLogin stores the returned LoginInfo and account in
 * MXApplication. On success, openTradeMain fires the quote, commodity and holding requests, seeds
 * default choices and replaces this screen with TradeMainActivty.
 */
package com.dalvanix.trade.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dalvanix.trade.global.datas.SendMessageContent;
import com.dalvanix.trade.global.service.MXService;
import com.dalvanix.trade.global.socket.BidData;
import com.dalvanix.trade.main.login.datas.LoginInfo;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.config.DataFileLoader;
import app.config.ServerConfig;
import app.core.LayoutResIds;
import app.core.PreferenceStore;
import app.core.StringResIds;
import app.core.ViewResIds;
import app.holding.HoldingRequester;
import app.model.Record;
import app.trading.CommodityQuery;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

/**
 * 启动界面与登录: 启动行情服务、加载商品信息, 登录成功后打开交易主界面。
 */
public class MainActivity extends Activity implements View.OnClickListener {

	private String loginUrl = ServerConfig.apiBaseUrl + "/login";
	private EditText userIdInput;
	private EditText passwordInput;
	private Button loginButton;
	private RequestQueue queue;
	private PreferenceStore session;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_main);
		initViews();
		// 行情连接只在这里启动; 已有连接时不再启动 (新的 MXService 此时不建客户端, 连接线程会空指针)
		if (MXApplication.getInstance().getDataManager() == null)
			startService(new Intent(this, MXService.class));
		// Runs in the background so file reading does not block onCreate; the login flow does not
		// wait for it to finish.
		loadProductInfo();
		queue = Volley.newRequestQueue(this);
		session = new PreferenceStore();
	}

	private void initViews() {
		userIdInput = (EditText) findViewById(ViewResIds.userIdInput);
		passwordInput = (EditText) findViewById(ViewResIds.passwordInput);
		loginButton = (Button) findViewById(ViewResIds.loginButton);
		loginButton.setOnClickListener(this);
	}

	/** 商品名称(productinfo.dat)在后台线程加载 */
	private void loadProductInfo() {
		// An IOException is only printed, and the screen goes on as usual.
		new Thread(new Runnable() {
			public void run() {
				try {
					DataFileLoader.loadProductInfo();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}).start();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewResIds.loginButton) {
			// The user id is trimmed, but the password is sent exactly as typed.
			login(userIdInput.getText().toString().trim(), passwordInput.getText().toString());
		}
	}

	/**
	 * 调用接口 登录
	 */
	public void login(final String userId, final String password) {
		DialogManager.getInstance().showLoading(this, getString(StringResIds.loginLoading));
		Request request = new StringRequest(Method.POST, loginUrl, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// parseLogin must run first, because it fills the login info and account that
				// openTradeMain reads.
				String result = parseLogin(response);
				DialogManager.getInstance().dismissLoading();
				// On success parseLogin returns the ServerConfig.resultSuccess object itself, so
				// this reference test picks out that case; any other string becomes the alert
				// text.
				if (result != ServerConfig.resultSuccess) {
					DialogManager.getInstance().showAlert(MainActivity.this, result);
					return;
				}
				openTradeMain();
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// A network failure only closes the loading dialog; no message is shown to the
				// user.
				DialogManager.getInstance().dismissLoading();
				System.out.println("cccc" + error.getMessage());
			}
		}) {

			@Override
			public Map getHeaders() {
				Map headers = new HashMap();
				headers.put("Cookie", session.getCookie());
				return headers;
			}

			@Override
			protected Map getParams() {
				// Volley sends these as the form-encoded POST body.
				Map map = new HashMap();
				map.put("USER_ID", userId);
				map.put("PASSWORD", password);
				map.put("ContextType", "json");
				return map;
			}
		};
		// Sets a 30-second timeout and one retry. With a backoff multiplier of 1.0, Volley doubles
		// the timeout for the retry, so a stalled login can take about 30 + 60 seconds before the
		// error listener runs.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		queue.add(request);
	}

	/**
	 * 处理登录的返回数据: Result 即 LoginInfo, 其 RetCode 为会话号, 不是正数即登录失败
	 */
	public String parseLogin(String response) {
		try {
			JSONObject object = new JSONObject(response);
			DebugLogger.debug("登录 : ", response);
			JSONObject result = object.getJSONObject("Result");
			LoginInfo loginInfo = new Gson().fromJson(result.toString(), LoginInfo.class);
			// RetCode must parse as a positive long: "12345" is a session number, while "0", "-1"
			// or text means failure, and RetMessage is returned instead.
			if (!isSessionId(loginInfo.getRetCode())) {
				return result.getString("RetMessage");
			}
			MXApplication.getInstance().setLoginInfo(loginInfo);
			MXApplication.getInstance().setAccount(loginInfo.getUserID());
			return ServerConfig.resultSuccess;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only through the catch: bad JSON or a missing Result or RetMessage yields an
		// empty string, which login shows as the alert text.
		return "";
	}

	private boolean isSessionId(String retCode) {
		try {
			// Long.parseLong also throws NumberFormatException on null, so a missing RetCode
			// counts as a failure.
			return Long.parseLong(retCode) > 0;
		} catch (NumberFormatException e) {
			return false;
		}
	}

	private void openTradeMain() {
		MXApplication application = MXApplication.getInstance();
		// 请求行情列表(与行情页相同的 5 号请求)
		if (application.getDataManager() != null)
			application.getDataManager().sendInBackground(new SendMessageContent(), null, 5, 0);
		// 商品列表和持仓(与交易菜单相同的请求): 下单和图表的买入/卖出不必先进交易页
		new CommodityQuery().queryCommodities();
		new HoldingRequester().queryHoldings();
		// Must come after parseLogin has set the account, which is the key for the stored choices.
		addDefaultChoices(application.getAccount());
		Intent intent = new Intent(this, TradeMainActivty.class);
		// CLEAR_TOP together with finish leaves no login screen behind to return to with Back.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		startActivity(intent);
		finish();
	}

	/**
	 * 没有自选的账户以行情中的全部商品为自选, 否则行情页为空
	 */
	private void addDefaultChoices(String account) {
		PreferenceStore store = new PreferenceStore();
		// Any non-null result counts as existing choices, so seeding happens only for an account
		// with none stored.
		if (store.getChoices(account) != null) {
			return;
		}
		ArrayList<BidData> tickList = MXApplication.getInstance().getTickList();
		for (int i = 0; i < tickList.size(); i++) {
			// Quote codes are added first, then names; a code in both lists is passed to addChoice
			// twice.
			store.addChoice(account, tickList.get(i).getCode());
		}
		ArrayList<Record> nameList = MXApplication.getInstance().getProductNameList();
		for (int i = 0; i < nameList.size(); i++) {
			store.addChoice(account, nameList.get(i).getCode());
		}
	}
}
