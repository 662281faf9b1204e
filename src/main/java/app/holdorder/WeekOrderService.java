/*
 * Posts two form requests to the trading API: one withdraws a single order, and the other loads
 * the week's orders into the application-wide week order list. Both send the stored cookie as a
 * header, plus session and user ids taken from the login info. Each JSON reply, with its Result
 * object, is reduced to a message string. The listeners then close the loading dialog and drive
 * the activity's timer and view from that string. Each service instance creates its own Volley
 * queue, and Volley delivers the listeners on the main thread.
 */
package app.holdorder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.config.ServerConfig;
import app.core.PreferenceStore;
import app.core.StringResIds;
import com.google.gson.Gson;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

import com.dalvanix.trade.main.BaseActivity;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.holdchange.datas.OrderInfoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class WeekOrderService {
	private PreferenceStore sessionCookies;
	private RequestQueue requestQueue;
	private BaseActivity activity;
	private String weekOrderQueryUrl;
	private String cancelOrderUrl;

	public WeekOrderService(BaseActivity activity) {
		// Both endpoints are fixed at construction from ServerConfig.apiBaseUrl.
		this.weekOrderQueryUrl = ServerConfig.apiBaseUrl + "/my_weekorder_query";
		this.cancelOrderUrl = ServerConfig.apiBaseUrl + "/order_wd";
		this.activity = activity;
		this.requestQueue = Volley.newRequestQueue(activity);
		this.sessionCookies = new PreferenceStore();
	}

	/**
	 * The outcome is reported only through dialogs and the activity's timer; nothing is returned
	 * to the caller.
	 */
	public void cancelOrder(String orderNo) {
		StringRequest request = new StringRequest(Request.Method.POST,
				cancelOrderUrl, new Response.Listener() {
					@Override
					public void onResponse(Object response) {
						handleResponse((String) response);
					}

					public void handleResponse(String response) {
						String message = parseCancelResult(response);
						DialogManager.getInstance().dismissLoading();
						// Matches only when parseCancelResult returned the
						// ServerConfig.resultSuccess object itself, which happens exactly for
						// RetCode 0.
						if (message == ServerConfig.resultSuccess) {
							DialogManager.getInstance().showAlert(
									activity,
									activity.getString(
											StringResIds.cancelOrderSuccess));
							// After a successful cancel the activity's timer is stopped.
							activity.onTimerStop();
						} else {
							// Shows the server's RetMessage, or an empty message when the body
							// could not be parsed.
							DialogManager.getInstance().showAlert(activity,
									message);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("cccc" + error.getMessage());
						DialogManager.getInstance().showNetworkError(activity);
					}
				}) {
			@Override
			public Map getHeaders() {
				Map headers = new HashMap();
				// The cookie is read from PreferenceStore when Volley asks for headers, not when
				// the request object is created.
				headers.put("Cookie", sessionCookies.getCookie());
				return headers;
			}

			@Override
			protected Map getParams() {
				Map params = new HashMap();
				// SESSION_ID is filled from the login info's getRetCode value.
				params.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
				params.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
				params.put("ContextType", "json");
				// orderNo is captured from the enclosing call, so each request carries its own
				// order number.
				params.put("ORDER_NO", orderNo);
				return params;
			}
		};
		// Uses a 30-second timeout with zero retries, so a cancel that times out is reported as a
		// network error and not sent again.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0F));
		requestQueue.add(request);
	}

	public void queryWeekOrders() {
		StringRequest request = new StringRequest(Request.Method.POST,
				weekOrderQueryUrl, new Response.Listener() {
					@Override
					public void onResponse(Object response) {
						handleResponse((String) response);
					}

					public void handleResponse(String response) {
						// Unlike cancelOrder, the loading dialog is closed here before parsing.
						DialogManager.getInstance().dismissLoading();
						String message = parseWeekOrders(response);
						if (message == ServerConfig.resultSuccess) {
							// parseWeekOrders has already refilled the shared list that initView
							// reads.
							activity.initView();
						} else {
							// An empty message means parsing threw. The timer is stopped and then
							// started, which restarts polling.
							if (message.equals("")) {
								DialogManager.getInstance().showToast(activity,
										activity.getString(
												StringResIds.dataLoadFailed));
								activity.stopTimer();
								activity.onTimerStart();
							} else {
								// A RetMessage from the server stops the timer without restarting
								// it.
								DialogManager.getInstance().showAlert(activity,
										message);
								activity.stopTimer();
							}
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("cccc" + error.getMessage());
						DialogManager.getInstance().dismissLoading();
						DialogManager.getInstance().showToast(activity,
								activity.getString(StringResIds.networkError));
						// Network failures take the same restart path as an unparsable body.
						activity.stopTimer();
						activity.onTimerStart();
					}
				}) {
			@Override
			public Map getHeaders() {
				Map headers = new HashMap();
				headers.put("Cookie", sessionCookies.getCookie());
				return headers;
			}

			@Override
			protected Map getParams() {
				Map params = new HashMap();
				params.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
				params.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
				params.put("ContextType", "json");
				return params;
			}
		};
		// Allows one retry. With multiplier 1.0, Volley adds the current timeout to itself, so the
		// retry waits up to 60000 ms after the first 30000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0F));
		requestQueue.add(request);
	}

	/**
	 * Has three outcomes: the resultSuccess reference for RetCode 0, RetMessage for any other
	 * code, and "" when the JSON is malformed or a key is missing.
	 */
	public String parseCancelResult(String response) {
		try {
			JSONObject object = new JSONObject(response);
			JSONObject resultObj = object.getJSONObject("Result");
			int retCode = resultObj.getInt("RetCode");
			if (retCode == 0) {
				DebugLogger.debug("撤单成功   : ", response);
				return ServerConfig.resultSuccess;
			}
			return resultObj.getString("RetMessage");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Returns values the same way as parseCancelResult, and refills MXApplication's week order
	 * list only when RetCode is 0.
	 */
	public String parseWeekOrders(String response) {
		try {
			JSONObject object = new JSONObject(response);
			DebugLogger.debug("委托订单  : ", response);

			JSONObject resultObj = object.getJSONObject("Result");
			int retCode = resultObj.getInt("RetCode");

			if (retCode != 0) {
				return resultObj.getString("RetMessage");
			}

			// ResultList is fetched before the clear, so a body without it leaves the previous
			// list intact.
			JSONObject resultListObj = object.getJSONObject("ResultList");
			ArrayList weekList = MXApplication.getInstance().getWeekOrderList();
			// A failure after this point leaves the list partly filled. For example, if element 2
			// of 5 fails to map, entries 0 and 1 remain and "" is returned.
			weekList.clear();
			Gson mapper = new Gson();
			JSONArray weekArray = resultListObj.getJSONArray("WeekOrderList");
			for (int i = 0; i < weekArray.length(); i++) {
				// Each element is serialized back to text and mapped by Gson onto OrderInfoData by
				// field name.
				OrderInfoData orderInfo = mapper.fromJson(
						weekArray.getJSONObject(i).toString(),
						OrderInfoData.class);
				weekList.add(orderInfo);
			}

			return ServerConfig.resultSuccess;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
