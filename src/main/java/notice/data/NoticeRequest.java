/*
 * Each request posts the login token and the stored cookie to the announcement list endpoint and
 * rebuilds the application's notice list from the reply's content array. A successful parse makes
 * NoticeActivtiy show the list before the loading dialog closes. A server failure closes the
 * dialog, ends the activity's refresh and shows the server message in an alert. A network error
 * ends the refresh and shows the network error dialog.
 */
package notice.data;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.notice.NoticeActivtiy;
import com.dalvanix.trade.main.notice.datas.Notice;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.ServerConfig;
import app.core.PreferenceStore;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

/**
 * Fetches the announcement history into the application's notice list and tells NoticeActivtiy to
 * show it.
 */
public class NoticeRequest {
	private NoticeActivtiy activity;
	private String noticeUrl = ServerConfig.apiBaseUrl + "/AnnounceList";
	private RequestQueue requestQueue;
	private PreferenceStore session;
	
	public NoticeRequest(NoticeActivtiy noticeActivity){
		this.activity = noticeActivity;
		// The queue is created for each instance, with the activity as its context.
		this.requestQueue = Volley.newRequestQueue(noticeActivity);
		this.session = new PreferenceStore();
	}
	
	public void requestNotices() {
		Request request = new StringRequest(Request.Method.POST, noticeUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String responseText) {
						String result = parseNotices(responseText);
						// This is an identity comparison. It matches only because parseNotices
						// returns the ServerConfig.resultSuccess constant itself. Any other
						// result ends the refresh and is shown as the alert text.
						if(result == (ServerConfig.resultSuccess)){
							activity.showNotices();
							DialogManager.getInstance().dismissLoading();
						}else{
							DialogManager.getInstance().dismissLoading();
							activity.finishRefresh();
							// result is the server's msg, or an empty string when parsing threw or
							// content was null.
							DialogManager.getInstance().showAlert(activity, result);
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("cccc" + error.getMessage());
						System.out.println("aaaa");
						activity.finishRefresh();
						DialogManager.getInstance().showNetworkError(activity);
					}
				}) {
					//请求头
					public Map<String, String> getHeaders() {
						Map<String, String> params = new HashMap<String, String>();
						String cookie = session.getCookie();
						params.put("Cookie", cookie);
						return params; 
					}

					//请求参数
					protected Map<String, String> getParams() {
						Map<String, String> params = new HashMap<String, String>();
						String token = MXApplication.getInstance().getLoginInfo().getToken();
						params.put("Token", token); 
						return params; 
					};
				};

		// The first timeout is 30 s with one retry; a multiplier of 1 makes the retry timeout 60
		// s.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
		requestQueue.add(request);
	}
	
	/**
	 * 解析历史公告信息
	 */
	public String parseNotices(String response) {
		try {
			// Dates arrive wrapped as new Date(n); removing the prefix and every ")" leaves n as a
			// plain JSON number.
			response = response.replace("new Date(", "").replace(")", "");
			JSONObject data = new JSONObject(response);
			// getBoolean throws when success is missing or cannot be read as a boolean, and the
			// catch below then yields an empty result.
			if (data.getBoolean("success")) {
				DebugLogger.debug("公告请求成功   : ", response);
				if (!data.isNull("content")) {
					JSONArray content = data.getJSONArray("content");
					Gson mapper = new Gson();
					// The application-wide list is filled in place, so anything holding this same
					// instance sees the new notices.
					ArrayList noticeList = MXApplication.getInstance().getNoticeList();
					// The notice list is cleared before refilling, so a mapping failure partway
					// through leaves it partly filled.
					noticeList.clear();
					for (int i = 0; i < content.length(); i++) {
						// Each element is turned back into JSON text for Gson to map onto Notice.
						Notice notice = mapper.fromJson(content.getJSONObject(i).toString(),
								Notice.class);
						noticeList.add(notice);
					}
					// An empty content array still counts as success, with an empty list.
					return ServerConfig.resultSuccess;
				}
			} else {
				return data.getString("msg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	
}
