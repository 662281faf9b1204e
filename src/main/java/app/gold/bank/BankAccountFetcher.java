/*
 * Loads the bank account list from the GetBankAccount endpoint and refills MXApplication's shared
 * account list with it. requestBankAccounts queues a POST, and Volley later passes the body to
 * parseBankAccounts. That method returns ServerConfig.resultSuccess or a message for an alert.
 * Success triggers no refresh, so callers read getBankAccountList once the response has arrived.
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
import com.dalvanix.trade.main.more.GoldMenuActivity;
import com.dalvanix.trade.main.more.datas.BankAccount;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the bank account list and stores it in the application-wide list returned by getBankAccountList.
 */
public class BankAccountFetcher {

	private String bankAccountUrl = ServerConfig.apiBaseUrl + "/GetBankAccount";
	private RequestQueue queue;
	private GoldMenuActivity activity;
	private PreferenceStore session;
	
	/**
	 * Each instance builds its own Volley queue on the activity, which also hosts every dialog the
	 * callbacks show.
	 */
	public BankAccountFetcher(GoldMenuActivity activity){
		this.activity = activity;
		queue = Volley.newRequestQueue(activity);
		session = new PreferenceStore();
	}
	/**
	 * 调用接口   开户行
	 */
	public void requestBankAccounts(){
		Request request = new StringRequest(Method.POST, bankAccountUrl, new Listener<String>(){

			@Override
			public void onResponse(String response) {
				String result = parseBankAccounts(response);
				DialogManager.getInstance().dismissLoading();
				// This compares references, and only parseBankAccounts' success path returns the
				// ServerConfig.resultSuccess object itself; a server message, or the "" from a
				// parse failure, becomes the alert text.
				if(result != ServerConfig.resultSuccess){
					DialogManager.getInstance().showAlert(activity, result);
				}
			}
		},new ErrorListener(){

			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("cccc" + error.getMessage());
				DialogManager.getInstance().showNetworkError(activity);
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
				// SESSION_ID carries the login info's getRetCode value, read when Volley builds
				// the body.
				map.put("SESSION_ID",MXApplication.getInstance().getLoginInfo().getRetCode());
				map.put("ContextType","json");
				return map;
			}
		};
		// The timeout is 30 s with one retry; the 1.0 multiplier doubles the timeout, so the retry
		// waits up to 60 s.
		request.setRetryPolicy(new DefaultRetryPolicy(30000,1,1.0f)); 
		queue.add(request);
	}
	
	/**
	 * 处理开户行的返回数据
	 */
	public String parseBankAccounts(String response){
		try {
			JSONObject object = new JSONObject(response);
			DebugLogger.debug("密码修改 : ", response);
			JSONObject result = object.getJSONObject("Result");
			// A nonzero RetCode leaves the shared list untouched; RetCode 5 with RetMessage "x"
			// returns "x".
			if(result.getInt("RetCode") != 0){
				return result.getString("RetMessage");
			}
			//处理业务 
			JSONObject resultList = object.getJSONObject("ResultList");
			ArrayList datas = MXApplication.getInstance().getBankAccountList();
			// Clearing first means a reply with two entries leaves exactly two accounts.
			datas.clear();
			Gson mapper = new Gson();
			JSONArray array = resultList.getJSONArray("BankAccountList");
			for (int i = 0;i < array.length();i++){
				BankAccount bankAccount = mapper.fromJson(array.getJSONObject(i).toString(), BankAccount.class);
				datas.add(bankAccount);
			}
			return ServerConfig.resultSuccess;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}
}
