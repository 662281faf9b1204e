/*
 * Sends one POST per queryHistory call, carrying the session cookie and form fields that include
 * the given start and end. On reply it dismisses the loading dialog and parses the body into the
 * shared history order list. It then either calls refreshList on the activity or shows the
 * returned message in an alert. A transport error shows the network error dialog instead.
 */
package app.ui.details;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.config.ServerConfig;
import app.core.PreferenceStore;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.details.DetailsUndoActivity;
import com.dalvanix.trade.main.details.datas.DetailsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Queries history orders for a Start and End range; on success it fills the application's history trade order
 * list and calls refreshList.
 */
public class HisOrderQueryTask {
	private RequestQueue requestQueue;
	private PreferenceStore sessionManager;
	private DetailsUndoActivity activity;
	private String queryUrl = ServerConfig.apiBaseUrl + "/HisTradeOrderQuery";	 // URL to query history orders

	public HisOrderQueryTask(DetailsUndoActivity context) {
		this.activity = context;
		// Each task instance creates its own Volley request queue bound to the activity.
		requestQueue = Volley.newRequestQueue(activity);
		sessionManager = new PreferenceStore();

	}

	public void queryHistory(final String start,final String end) {
		Request postRequest = new StringRequest(Request.Method.POST,
				queryUrl, new Response.Listener<String>() {
			@Override
			public void onResponse(String t) {
				handleResponse(t);
			}

			public void handleResponse(String response) {
				DialogManager.getInstance().dismissLoading();
				String msg = parseOrderList(response);
				// A reference comparison: it matches because parseOrderList returns the
				// ServerConfig.resultSuccess object itself on success; any other result, such as
				// RetMessage, goes to the alert.
				if (msg == ServerConfig.resultSuccess) {
					if (activity != null) {
						activity.refreshList();
					}
				} else {
					DialogManager.getInstance().showAlert(activity, msg);
				}

			}
		}, new Response.ErrorListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("cccc" + error.getMessage());
				DialogManager.getInstance().showNetworkError(activity);
			}
		}) {
			// The Cookie header value is read from PreferenceStore each time Volley builds the
			// request.
			@Override
			public Map getHeaders() {
				Map headers = new HashMap();
				headers.put("Cookie", sessionManager.getCookie());
				return headers;
			}

			// Form fields: SESSION_ID comes from the login info's getRetCode, USER_ID from
			// getUserID, and Start and End are sent exactly as passed.
			@Override
			protected Map getParams() {
				Map params = new HashMap();
				params.put("SESSION_ID", MXApplication.getInstance()
						.getLoginInfo().getRetCode());
				params.put("USER_ID", MXApplication.getInstance()
						.getLoginInfo().getUserID());
				params.put("ContextType", "json");
				params.put("Start", start);
				params.put("End", end);
				return params;
			}
		};
		// 30-second initial timeout, one retry, backoff multiplier 1.0: Volley grows the timeout
		// by timeout times multiplier, so the retry waits 60 seconds.
		postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		requestQueue.add(postRequest);
	}

	// parse JSON response string into the order list
	public String parseOrderList(String string) {
		// Any exception, from malformed JSON or a missing key, is printed and yields an empty
		// string.
		try {
			JSONObject jsonObject = new JSONObject(string);
			DebugLogger.debug("成交订单  : ", string);
			JSONObject result = jsonObject.getJSONObject("Result");
			// A nonzero RetCode returns the server message and leaves orderList untouched.
			if (result.getInt("RetCode") != 0) {
				return result.getString("RetMessage");
			}
			JSONObject contentsJson = jsonObject.getJSONObject("ResultList");

			// The shared list is cleared only once RetCode is 0 and ResultList exists; a failure
			// while mapping leaves the entries added so far.
			ArrayList orderList = MXApplication.getInstance().getHisTradeOrderList();
			orderList.clear();
			Gson mapper = new Gson();

			JSONArray tradeInfos = contentsJson.getJSONArray("OrderList");
			for (int i = 0; i < tradeInfos.length(); i++) {
				orderList
						.add(mapper.fromJson(tradeInfos.getJSONObject(i).toString(), DetailsData.class));
			}
			return ServerConfig.resultSuccess;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
