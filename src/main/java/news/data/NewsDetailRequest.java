/*
 * Fetches one news article's body for the detail activity. A POST carries the login token, the
 * news id and the stored cookie. The JSON reply is parsed into a NewsInfo that is handed to the
 * activity, and then the loading dialog closes. The activity is asked to show the news only after
 * a successful parse, and a network failure shows the network error dialog instead.
 */
package news.data;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.news.NewsInfoAcitivtiy;
import com.dalvanix.trade.main.news.datas.NewsInfo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.config.ServerConfig;
import app.core.PreferenceStore;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

public class NewsDetailRequest {
	private NewsInfoAcitivtiy activity;
	private String detailUrl = ServerConfig.apiBaseUrl + "/GetNewsDetail";
	private RequestQueue requestQueue;
	private PreferenceStore session;
	
	public NewsDetailRequest(NewsInfoAcitivtiy newsInfoActivity){
		this.activity = newsInfoActivity;
		// Each instance builds its own Volley queue, using the activity as context.
		this.requestQueue = Volley.newRequestQueue(activity);
		this.session = new PreferenceStore();
	}
	
	public void requestDetail(final String newsId) {
		Request request = new StringRequest(Request.Method.POST, detailUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String responseText) {
						String result = parseDetail(responseText);
						DialogManager.getInstance().dismissLoading();						
						// This reference comparison holds only when parseDetail returns the
						// success constant itself; a server message or an empty string leaves the
						// activity unchanged.
						if(result == (ServerConfig.resultSuccess)){
							activity.showNews();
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
						params.put("newsid", newsId);
						return params; 
					};
				};

		// The first timeout is 30 s, with one retry and a backoff multiplier of 1. Volley adds the
		// timeout times the multiplier, so the retry waits 30 + 30 = 60 s.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
		requestQueue.add(request);
	}
	
	/**
	 * 资讯详情解析
	 */
	public String parseDetail(String response) {
		try {
			// Strips "new Date(" and every ")" in the text, so new Date(1500000000000) becomes the
			// bare number 1500000000000. Parentheses inside message text are removed too.
			response = response.replace("new Date(", "").replace(")", "");
			JSONObject data = new JSONObject(response);
			if (data.getBoolean("success")) {
				DebugLogger.debug("公告信息成功   : ", response);
				if (!data.isNull("msg")) {
					String content = data.getString("msg");
					NewsInfo newsInfo = new NewsInfo();
					newsInfo.setMsg(content);
					activity.setNewsInfo(newsInfo);  
					return ServerConfig.resultSuccess;
				}
			} else {
				return data.getString("msg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached when parsing throws, or when success is true but msg is null or absent.
		return "";
	}
	
	
}
