/*
 * Sends POST requests through Volley for the user's holdings and for the server system time, and
 * turns each JSON reply into a status string. Every request carries the session cookie from
 * PreferenceStore as a header and the login's session and user IDs as form fields. A successful
 * holdings reply empties the application's shared holder list, refills it with HolderInfo objects
 * mapped by Gson, then refreshes whichever of the activity or the order fragment was given to the
 * constructor. On failure the loading dialog is closed and an alert or a network error is shown.
 */
package app.holding;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;

import app.config.ServerConfig;
import app.core.PreferenceStore;
import app.trade.order.OrderFragment;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

import com.dalvanix.trade.main.BaseActivity;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.holdchange.datas.HolderInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs holding and system-time queries. A parsed holding list replaces the application's holder
 * list.
 */
public class HoldingRequester {

	// 요청을 위한 서비스 url
	private String holdingUrl = ServerConfig.apiBaseUrl + "/holding_query";

	private String sysTimeUrl = ServerConfig.apiBaseUrl + "/sys_time_query";
	private RequestQueue requestQueue;
	private PreferenceStore sessionStore;
	/**
	 * Each constructor sets at most one of callback and activity; the unset one stays null and is
	 * skipped after a successful holdings reply.
	 */
	private OrderFragment callback;
	private BaseActivity activity;

	// 생성
	public HoldingRequester() {
		requestQueue = Volley.newRequestQueue(MXApplication
				.getInstance());
		sessionStore = new PreferenceStore();
	}
	
	public HoldingRequester(OrderFragment callback) {
		requestQueue = Volley.newRequestQueue(MXApplication
				.getInstance());
		sessionStore = new PreferenceStore();
		this.callback = callback;
	}
	
	public HoldingRequester(BaseActivity activity) {
		this.activity = activity;
		// Unlike the other two constructors, this one builds the queue from the activity's context
		// rather than from the application.
		requestQueue = Volley.newRequestQueue(activity);
		sessionStore = new PreferenceStore();
	}

	/**
	 * 보유 종목 목록을 요청한다.
	 */
	public void queryHoldings() {
		// 요청객체를 생성한다.
		Request request = new StringRequest(Request.Method.POST, holdingUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// 응답 성공...
						handleResponse(response);
					}

					/**
					 * 응답을 처리한다.
					 * 
					 * @param response
					 */
					public void handleResponse(String response) {
						// 보유 종목 정보를 파싱한다
						String result = parseHoldings(response);

						// The loading dialog closes once any response arrives, before success or
						// failure is handled.
						DialogManager.getInstance().dismissLoading();
						// parseHoldings returns ServerConfig.resultSuccess itself on success;
						// otherwise it returns the server's RetMessage, or "" after a parse error,
						// and that text becomes the alert message.
						if (result == ServerConfig.resultSuccess) {
							if (activity != null) activity.initView();
							if (callback != null) callback.refreshHoldingCheck();
						} else {
							// With the fragment or no-argument constructor, activity is null here
							// and is passed to the alert as null.
							DialogManager.getInstance().showAlert(activity,
									result);
						}
					}
				}, new Response.ErrorListener() {
					// 응답 실패...
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("cccc" + error.getMessage());
						DialogManager.getInstance().showNetworkError(activity);
					}
				}) {

			@Override
			public Map getHeaders() {
				Map params = new HashMap();
				params.put("Cookie", sessionStore.getCookie());
				return params;
			}

			@Override
			protected Map getParams() {
				Map params = new HashMap();
				// Volley calls getParams when it builds the request body, so the login info is
				// read at send time, not when queryHoldings runs.
				params.put("SESSION_ID",
						MXApplication.getInstance().getLoginInfo()
								.getRetCode());
				params.put("USER_ID",
						MXApplication.getInstance().getLoginInfo()
								.getUserID());
				params.put("ContextType", "json");
				return params;
			}
		};

		// The first attempt times out after 30 s and there is one retry; Volley grows the timeout
		// by the 1.0 multiplier, so the retry allows 60 s.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		requestQueue.add(request);
	}

	/**
	 * 응답을 파싱하여 성공 시 resultSuccess, 실패 시 오류 메시지를 반환한다.
	 * 
	 * @param response
	 */
	public String parseHoldings(String response) {

		JSONObject json;

		try {
			json = new JSONObject(response);
			DebugLogger.debug("持仓订单  : ", response);
			// A non-zero RetCode in Result ends parsing with RetMessage and leaves the holder list
			// untouched.
			JSONObject res = json.getJSONObject("Result");

			int retCode = res.getInt("RetCode");

			if (retCode != 0) {
				String retMessage = res.getString("RetMessage");
				return retMessage;
			}

			JSONObject list = json.getJSONObject("ResultList");

			// 보유 종목 목록을 비운다.
			ArrayList holdingList = MXApplication.getInstance()
					.getHolderList();
			// The shared list is cleared before HoldingInfoList is read, so a reply missing that
			// array, or one with a bad element, leaves the list empty or partly filled while the
			// method returns "".
			holdingList.clear();

			// 객체 매핑 유틸리티를 생성한다.
			Gson mapper = new Gson();

			// JSON 객체 배열
			JSONArray jsonArray = list.getJSONArray("HoldingInfoList");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				// 종목정보 객체로 매핑.
				HolderInfo holding = mapper.fromJson(
						object.toString(), HolderInfo.class);
				holdingList.add(holding);

			}
			return ServerConfig.resultSuccess;
		} catch (Exception e) {
			e.printStackTrace();
		}

		// This line is reached only after an exception was caught; callers treat "" as a failure
		// message.
		return "";
	}

	public void querySystemTime() {
		// 요청객체를 생성한다.
		Request request = new StringRequest(Request.Method.POST, sysTimeUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String response) {
						// 응답 성공...
						handleResponse(response);
					}

					/**
					 * 응답을 처리한다.
					 * 
					 * @param response
					 */
					public void handleResponse(String response) {
						// 시스템 시간 응답을 파싱한다.
						String result = parseSystemTime(response);

						DialogManager.getInstance().dismissLoading();
						// Any result other than the success value, including "" from a parse
						// error, raises an alert against the application context.
						if (result != ServerConfig.resultSuccess) {
							DialogManager.getInstance().showAlert(
									MXApplication.getInstance(), result);
						}
					}
				}, new Response.ErrorListener() {
					// 응답 실패...
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("cccc" + error.getMessage());
						DialogManager.getInstance().showNetworkError(MXApplication.getInstance());
					}
				}) {

			@Override
			public Map getHeaders() {
				Map params = new HashMap();
				params.put("Cookie", sessionStore.getCookie());
				return params;
			}

			@Override
			protected Map getParams() {
				Map params = new HashMap();
				params.put("SESSION_ID",
						MXApplication.getInstance().getLoginInfo()
								.getRetCode());
				params.put("USER_ID",
						MXApplication.getInstance().getLoginInfo()
								.getUserID());
				params.put("ContextType", "json");
				return params;
			}
		};

		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		requestQueue.add(request);
	}

	/**
	 * 응답을 파싱하여 성공 시 resultSuccess, 실패 시 오류 메시지를 반환한다.
	 * 
	 * @param response
	 */
	public String parseSystemTime(String response) {

		JSONObject json;

		try {
			json = new JSONObject(response);
			DebugLogger.debug("系统对时  : ", response);
			JSONObject res = json.getJSONObject("Result");

			int retCode = res.getInt("RetCode");

			if (retCode != 0) {
				String retMessage = res.getString("RetMessage");
				return retMessage;
			}

			// No time value is read from the reply; only RetCode decides the outcome.
			return ServerConfig.resultSuccess;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}
}
