/*
 * Loads one announcement for NoticeInfoActivity. A POST sends the login token, the announcement id
 * and the stored cookie. Gson maps the content object of the JSON reply to a NoticeInfo, which is
 * handed to the activity. The loading dialog closes on any reply, and the activity is asked to
 * show the notice only after a successful parse; network errors show the network error dialog.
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
import com.dalvanix.trade.main.notice.NoticeInfoActivity;
import com.dalvanix.trade.main.notice.datas.NoticeInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.config.ServerConfig;
import app.core.PreferenceStore;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

public class NoticeInfoRequest {
	private NoticeInfoActivity activity;
	private String noticeInfoUrl = ServerConfig.apiBaseUrl + "/Announce";
	private RequestQueue requestQueue;
	private PreferenceStore session;
	
	public NoticeInfoRequest(NoticeInfoActivity noticeInfoActivity){
		this.activity = noticeInfoActivity;
		// A separate Volley queue is created for each instance, using the activity as context.
		this.requestQueue = Volley.newRequestQueue(activity);
		this.session = new PreferenceStore();
	}
	
	public void requestNoticeInfo(final String noticeId) {
		Request request = new StringRequest(Request.Method.POST, noticeInfoUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String responseText) {
						String result = parseNoticeInfo(responseText);
						DialogManager.getInstance().dismissLoading();						
						// This is an identity check against the constant that parseNoticeInfo
						// returns on success; a server message or an empty string only closes the
						// dialog.
						if(result == (ServerConfig.resultSuccess)){
							activity.showNotice();
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						System.out.println("cccc" + error.getMessage()); 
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
						// The id travels as the form field aid, alongside Token.
						params.put("aid", noticeId);
						return params; 
					};
				};

		// Timeout is 30 s with one retry and a multiplier of 1, so the retry gets 30 + 30 = 60 s.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
		requestQueue.add(request);
	}
	
	/**
	 * 公告详情解析
	 */
	public String parseNoticeInfo(String response) {
		try {
			response = response.replace("new Date(", "").replace(")", "");
			JSONObject data = new JSONObject(response);
			if (data.getBoolean("success")) {
				DebugLogger.debug("公告信息成功   : ", response);
				// A success reply with null or missing content falls through to the empty-string
				// result.
				if (!data.isNull("content")) {
					JSONObject content = data.getJSONObject("content");
					Gson mapper = new Gson();
					NoticeInfo notice = mapper.fromJson(content.toString(),
							NoticeInfo.class);
					activity.setNotice(notice);
					return ServerConfig.resultSuccess;
				}
			} else {
				// On failure the server's msg text is returned as the result.
				return data.getString("msg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
	
	
}
