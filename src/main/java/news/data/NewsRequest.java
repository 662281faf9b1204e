/*
 * Loads the news title list for NewsListFragment. The POST sends the login token and the stored
 * cookie. A successful reply is mapped element by element into the application-wide title list,
 * and then the fragment's refreshNews rereads that list. A server failure message ends the pull
 * refresh and shows as an alert, and a network error ends the refresh and shows the network error
 * dialog.
 */
package news.data;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.news.datas.NewsTitle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import app.config.ServerConfig;
import app.core.PreferenceStore;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;
import news.ui.NewsListFragment;

public class NewsRequest {

	private NewsListFragment fragment;
	private String newsUrl = ServerConfig.apiBaseUrl + "/GetNewsTitles";
	private RequestQueue requestQueue;
	private PreferenceStore session;
	
	public NewsRequest(NewsListFragment newsListFragment){
		this.fragment = newsListFragment;
		// The fragment must be attached when this is built, because its activity supplies the
		// queue's context.
		this.requestQueue = Volley.newRequestQueue(fragment.getActivity());
		this.session = new PreferenceStore();
	}
	
	public void requestNews() {
		Request request = new StringRequest(Request.Method.POST, newsUrl,
				new Response.Listener<String>() {
					@Override
					public void onResponse(String responseText) {
						// Parsing fills the shared list before either branch runs, so refreshNews
						// sees the new titles.
						String result = parseNews(responseText);
						// This is an identity comparison. It matches only because parseNews
						// returns the ServerConfig.resultSuccess constant itself. Any other
						// result ends the refresh and is shown as the alert text.
						if(result == (ServerConfig.resultSuccess)){
							fragment.refreshNews();
							DialogManager.getInstance().dismissLoading();
						}else{
							DialogManager.getInstance().dismissLoading();
							fragment.finishRefresh();
							DialogManager.getInstance().showAlert(fragment.getActivity(), result);
						}
					}

				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						fragment.finishRefresh();
						DialogManager.getInstance().showNetworkError(fragment.getActivity());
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

		// The first timeout is 30 s with one retry; with a multiplier of 1 the retry timeout
		// doubles to 60 s.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1));
		requestQueue.add(request);
	}
	
	/**
	 * 资讯列表解析
	 */
	public String parseNews(String response) {
		try {
			// Removes the "new Date(" wrapper and every ")" so that dates arrive as bare numbers
			// JSONObject can parse.
			response = response.replace("new Date(", "").replace(")", "");
			JSONObject data = new JSONObject(response);
			if (data.getBoolean("success")) {
				DebugLogger.debug("资讯请求成功   : ", response);
				if (!data.isNull("content")) {
					JSONArray content = data.getJSONArray("content");
					Gson mapper = new Gson();
					// This is the same list instance NewsListFragment reads, so it is cleared and
					// refilled in place rather than replaced. An empty content array leaves it
					// empty and still reports success.
					ArrayList newsList = MXApplication.getInstance().getNewsTitleList();
					newsList.clear();
					for (int i = 0; i < content.length(); i++) {
						// Each element is turned back into JSON text, and Gson maps that text onto
						// a NewsTitle.
						NewsTitle news = mapper.fromJson(content.getJSONObject(i).toString(),NewsTitle.class);
						newsList.add(news);
					}
					return ServerConfig.resultSuccess;
				}
			} else {
				return data.getString("msg");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This empty result comes from a thrown exception or a null content field, and the
		// fragment then shows an alert with empty text.
		return "";
	}
}
