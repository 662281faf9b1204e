/*
 * Posts a date-range query for past orders through Volley and loads the reply into the
 * application's shared order history list. queryOrders builds the request with the session cookie
 * as a header and the session ID, user ID, Start and End as form fields. parseOrders checks
 * RetCode, clears the shared list and refills it with OrderInfoData objects mapped by Gson. On
 * success the owning activity reloads its list; otherwise the loading dialog is closed and an
 * alert or a network error is shown.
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
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.holdchange.HolderHistroyActivity;
import com.dalvanix.trade.main.holdchange.datas.OrderInfoData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches orders between start and end into the application's order history list, then reloads the
 * activity's list.
 */
public class OrderHistoryRequester {

	// 요청을 위한 서비스 url
	private String orderUrl = ServerConfig.apiBaseUrl + "/hisOrderQuery";
	private RequestQueue requestQueue;
	private PreferenceStore sessionStore;

	private HolderHistroyActivity activity;

	public OrderHistoryRequester(HolderHistroyActivity activity) {

		this.activity = activity;
		requestQueue = Volley.newRequestQueue(activity);
		sessionStore = new PreferenceStore();
	}

	/**
	 * 주문 내역을 요청한다.
	 */
	public void queryOrders(final String start, final String end) {
		// 요청객체를 생성한다.
		Request request = new StringRequest(Request.Method.POST, orderUrl,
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
						// The loading dialog is closed before parsing starts, so it is gone
						// whatever the parse outcome.
						DialogManager.getInstance().dismissLoading();
						// 주문 내역을 파싱한다.
						String result = parseOrders(response);
						// Success is the ServerConfig.resultSuccess value that parseOrders returns
						// as is; "" from a parse error also goes to the alert branch.
						if (result == ServerConfig.resultSuccess) {
							if (activity != null)
								activity.reloadList();
						} else {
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
				params.put("SESSION_ID",
						MXApplication.getInstance().getLoginInfo()
								.getRetCode());
				params.put("USER_ID",
						MXApplication.getInstance().getLoginInfo()
								.getUserID());
				params.put("ContextType", "json");
				// start and end are sent exactly as given; their format is not checked before
				// sending.
				params.put("Start", start);
				params.put("End", end);
				return params;
			}
		};

		// There is one retry after a 30 s timeout; Volley grows the timeout by the 1.0 multiplier,
		// so the retry allows 60 s.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		requestQueue.add(request);
	}

	/**
	 * 응답을 파싱하여 성공 시 resultSuccess, 실패 시 오류 메시지를 반환한다.
	 * 
	 * @param response
	 */
	public String parseOrders(String response) {

		JSONObject json;

		try {
			json = new JSONObject(response);
			DebugLogger.debug("委托订单  : ", response);
			JSONObject res = json.getJSONObject("Result");

			int retCode = res.getInt("RetCode");

			if (retCode != 0) {
				String retMessage = res.getString("RetMessage");
				return retMessage;
			}

			JSONObject list = json.getJSONObject("ResultList");

			// 주문 목록을 비운다.
			ArrayList orderList = MXApplication.getInstance()
					.getOrderHistoryList();
			// The list is cleared before OrderList is read, so a reply missing that array, or one
			// with a bad entry, leaves the list empty or partly filled and the method returns "".
			orderList.clear();

			// 객체 매핑 유틸리티를 생성한다.
			Gson mapper = new Gson();

			// JSON 객체 배열
			JSONArray jsonArray = list.getJSONArray("OrderList");

			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject object = jsonArray.getJSONObject(i);
				// 주문정보 객체로 매핑.
				OrderInfoData orderInfo = mapper.fromJson(
						object.toString(), OrderInfoData.class);
				orderList.add(orderInfo);
			}
			return ServerConfig.resultSuccess;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return "";
	}
}
