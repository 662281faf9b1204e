/*
 * Queries bank transfer records from the BankOrderQuery endpoint for either the history screen or
 * today's screen. Both query methods send the same POST fields: the cookie header, the session
 * fields and the Start/End strings. They differ only in which parser stores the result and which
 * activity is refreshed. parseHistoryOrders fills getBankOrderHistoryList and parseTodayOrders
 * fills getBankOrderTodayList, so refreshRecords reads the application list after it has been
 * refilled. Each constructor binds an instance to one activity.
 */
package app.gold.bank;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.config.ServerConfig;
import app.core.PreferenceStore;
import com.google.gson.Gson;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.more.datas.BankOrder;
import com.dalvanix.trade.main.more.view.EverBankActivity;
import com.dalvanix.trade.main.more.view.TodayBankActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ******************************************
 * 银行笔  交易记录查询
 *******************************************
 */
public class BankOrderQuery {

	private String bankOrderQueryUrl = ServerConfig.apiBaseUrl + "/BankOrderQuery";
	private RequestQueue queue;
	private EverBankActivity everBankActivity;//历史交易 银行笔 记录 
	private TodayBankActivity todayBankActivity;
	private PreferenceStore session;
	
	/**
	 * Only everBankActivity is set, so this instance is for queryEverBankOrders; todayBankActivity
	 * stays null.
	 */
	public BankOrderQuery(EverBankActivity everBankActivity){
		this.everBankActivity = everBankActivity;
		queue = Volley.newRequestQueue(everBankActivity);
		session = new PreferenceStore();
	}
	/**
	 * Only todayBankActivity is set, so this instance is for queryTodayBankOrders;
	 * everBankActivity stays null.
	 */
	public BankOrderQuery(TodayBankActivity todayBankActivity){
		this.todayBankActivity = todayBankActivity;
		queue = Volley.newRequestQueue(todayBankActivity);
		session = new PreferenceStore();
	}

	/**
	 * 调用接口  银行笔 历史交易记录
	 * @param start 开始时间
	 * @param end 结束时间
	 */
	public void queryEverBankOrders(final String start,final String end){
		Request request = new StringRequest(Method.POST, bankOrderQueryUrl, new Listener<String>(){

			@Override
			public void onResponse(String response) {
				String result = parseHistoryOrders(response);
				DialogManager.getInstance().dismissLoading();
				// This compares references, and only the parser's success path returns the
				// ServerConfig.resultSuccess object; a server message, or the "" from a parse
				// exception, goes to the alert instead of a refresh.
				if(result == ServerConfig.resultSuccess){
					// refreshRecords runs after parseHistoryOrders has refilled the history list,
					// so the activity sees the new data; the null check skips it on an instance
					// built for the today screen.
					if(everBankActivity != null){
						everBankActivity.refreshRecords();
					}
				}else{
					DialogManager.getInstance().showAlert(everBankActivity, result);
				}
			}
		},new ErrorListener(){

			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("cccc" + error.getMessage());
				DialogManager.getInstance().showNetworkError(everBankActivity);
			}
		}){

			@Override
			public Map getHeaders() {
				Map headers = new HashMap();
				headers.put("Cookie", session.getCookie());
				return headers;
			}

			@Override
			protected Map getParams() {
				Map map = new HashMap();
				map.put("SESSION_ID",MXApplication.getInstance().getLoginInfo().getRetCode());
				map.put("ContextType","json");
				// Start and End are sent exactly as the caller passed them; no format check
				// happens here.
				map.put("Start",start);
				map.put("End",end);
				return map;
			}
		};
		// The timeout is 30 s with one retry; the 1.0 multiplier doubles the timeout, so the retry
		// can take up to 60 s.
		request.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f)); 
		queue.add(request);
	}
	
	/**
	 * 调用接口  银行笔 今日交易记录
	 * @param start 开始时间
	 * @param end 结束时间
	 */
	public void queryTodayBankOrders(final String start,final String end){
		Request request = new StringRequest(Method.POST, bankOrderQueryUrl, new Listener<String>(){

			@Override
			public void onResponse(String response) {
				// Same flow as the history query, but the result lands in getBankOrderTodayList
				// and todayBankActivity is refreshed.
				String result = parseTodayOrders(response);
				DialogManager.getInstance().dismissLoading();
				if(result == ServerConfig.resultSuccess){
					if(todayBankActivity != null){
						todayBankActivity.refreshRecords();
					}
				}else{
					DialogManager.getInstance().showAlert(todayBankActivity, result);
				}
			}
		},new ErrorListener(){

			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("cccc" + error.getMessage());
				DialogManager.getInstance().showNetworkError(todayBankActivity);
			}
		}){

			@Override
			public Map getHeaders() {
				Map headers = new HashMap();
				headers.put("Cookie", session.getCookie());
				return headers;
			}

			@Override
			protected Map getParams() {
				Map map = new HashMap();
				map.put("SESSION_ID",MXApplication.getInstance().getLoginInfo().getRetCode());
				map.put("ContextType","json");
				map.put("Start",start);
				map.put("End",end);
				return map;
			}
		};
		// Same 30 s timeout and single retry as the history request.
		request.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f)); 
		queue.add(request);
	}
	
	/**
	 * 处理 今日  数据并保存
	 */
	public String parseTodayOrders(String response	){
		try {
			JSONObject object = new JSONObject(response);
			DebugLogger.debug("今日流水查询成功 : ", response);
			JSONObject result = object.getJSONObject("Result");
			// A nonzero RetCode returns RetMessage and leaves the today list untouched.
			if(result.getInt("RetCode") != 0){
				return result.getString("RetMessage");
			}
			//处理业务 
			JSONObject resultList = object.getJSONObject("ResultList");
			// Today's orders go into getBankOrderTodayList. The list is cleared first, so an exception
			// mid-loop leaves it partly filled.
			ArrayList datas = MXApplication.getInstance().getBankOrderTodayList();
			datas.clear();
			Gson mapper = new Gson();
			JSONArray array = resultList.getJSONArray("BankOrderList");
			// Each element is mapped by Gson into a BankOrder, so a reply holding three orders
			// leaves exactly three entries.
			for (int i = 0;i < array.length();i++){
				BankOrder bankOrder = mapper.fromJson(array.getJSONObject(i).toString(), BankOrder.class);
				datas.add(bankOrder);
			}
			return ServerConfig.resultSuccess;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is reached only after an exception, such as a body that is not JSON or lacks
		// "Result" or "ResultList".
		return "";
	}
	
	/**
	 * 处理银行笔 历史数据并保存
	 */
	public String parseHistoryOrders(String response	){
		try {
			JSONObject object = new JSONObject(response);
			DebugLogger.debug("历史流水查询成功 : ", response);
			JSONObject result = object.getJSONObject("Result");
			// Same shape as parseTodayOrders: RetCode must be 0 before the history list is
			// touched.
			if(result.getInt("RetCode") != 0){
				return result.getString("RetMessage");
			}
			//处理业务 
			JSONObject resultList = object.getJSONObject("ResultList");
			// History orders go into getBankOrderHistoryList. It is cleared first and may be left partial if
			// an element fails to map.
			ArrayList datas = MXApplication.getInstance().getBankOrderHistoryList();
			datas.clear();
			Gson mapper = new Gson();
			JSONArray array = resultList.getJSONArray("BankOrderList");
			for (int i = 0;i < array.length();i++){
				BankOrder order  = mapper.fromJson(array.getJSONObject(i).toString(), BankOrder.class);
				datas.add(order);
			}
			return ServerConfig.resultSuccess;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
