/*
 * Fetches sale history between two caller-given bounds into the application's sale history list
 * for SaleEverListGoodsActivity. The request and reply handling follow HisTradeQueryService,
 * except for the HisQueryApply endpoint, the SaleToday record type, and the list and refresh
 * method used. Success is signalled by returning the ServerConfig.resultSuccess reference, which
 * the listener tests with ==.
 */
package app.salehistory;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.config.ServerConfig;
import app.core.PreferenceStore;
import com.google.gson.Gson;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.salegood.SaleEverListGoodsActivity;
import com.dalvanix.trade.main.salegood.datas.SaleToday;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

public class SaleHistoryQueryService {
	private PreferenceStore sessionCookies;
	private RequestQueue requestQueue;
	private SaleEverListGoodsActivity activity;
	private String hisQueryUrl;

	public SaleHistoryQueryService(SaleEverListGoodsActivity activity) {
		this.hisQueryUrl = ServerConfig.apiBaseUrl + "/HisQueryApply";
		this.activity = activity;
		this.requestQueue = Volley.newRequestQueue(activity);
		this.sessionCookies = new PreferenceStore();
	}

	/**
	 * Start and End are sent as the caller's strings, unchanged; the cookie and login ids are read
	 * when Volley builds the request.
	 */
	public void requestHistory(final String startTime, final String endTime) {
		StringRequest request = new StringRequest(Request.Method.POST,
				hisQueryUrl, new Response.Listener() {
					@Override
					public void onResponse(Object response) {
						handleResponse((String) response);
					}

					public void handleResponse(String response) {
						// The shared list is refilled before the dialog closes and before
						// refreshGoods is called.
						String message = parseHistory(response);
						DialogManager.getInstance().dismissLoading();
						if (message == ServerConfig.resultSuccess) {
							// The refresh is skipped when no activity is held.
							if (SaleHistoryQueryService.this.activity != null) {
								SaleHistoryQueryService.this.activity
										.refreshGoods();
							}
						} else {
							// Shows RetMessage, or an empty message when the reply could not be
							// parsed.
							DialogManager.getInstance().showAlert(activity,
									message);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("cccc" + error.getMessage());
						// On transport failure the network error dialog is shown and the stored
						// list keeps its old contents.
						DialogManager.getInstance().showNetworkError(activity);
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
				params.put("Start", startTime);
				params.put("End", endTime);
				return params;
			}
		};
		// Uses a 30-second timeout with one retry; at multiplier 1.0 the retry may wait 60
		// seconds.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
		requestQueue.add(request);
	}

	/**
	 * Returns resultSuccess for RetCode 0, RetMessage for other codes without touching the list,
	 * or "" after any parse exception.
	 */
	public String parseHistory(String response) {
		try {
			JSONObject object = new JSONObject(response);
			DebugLogger.debug("申购历史查询 : ", response);
			JSONObject resultObj = object.getJSONObject("Result");
			int retCode = resultObj.getInt("RetCode");

			if (retCode != 0) {
				return resultObj.getString("RetMessage");
			}

			// Fetched before the clear, so a reply without ResultList leaves the previous list in
			// place.
			JSONObject resultListObj = object.getJSONObject("ResultList");
			ArrayList depositList = MXApplication.getInstance().getSaleHistoryList();
			// From here on a failure leaves a partial list; for example, a bad fourth element
			// keeps the first three.
			depositList.clear();
			Gson mapper = new Gson();

			JSONArray orderArray = resultListObj.getJSONArray("OrderList");

			for (int i = 0; i < orderArray.length(); i++) {
				// Gson maps each OrderList element onto SaleToday by field name.
				SaleToday sale = mapper.fromJson(
						orderArray.getJSONObject(i).toString(), SaleToday.class);
				depositList.add(sale);
			}
			return ServerConfig.resultSuccess;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
