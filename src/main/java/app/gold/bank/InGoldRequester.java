/*
 * Sends a deposit request to BankTradeIn and reports the outcome in a dialog on InGoldActivity.
 * requestTradeIn posts the account, amount and trade password with the stored cookie and session
 * id. parseTradeIn reduces the reply to ServerConfig.resultSuccess or a message. The listener then
 * shows either the tradeInSuccess string or that message.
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
import app.core.StringResIds;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.more.view.InGoldActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 入金请求
 */
public class InGoldRequester {

	private String bankTradeInUrl = ServerConfig.apiBaseUrl + "/BankTradeIn";
	private RequestQueue queue;
	private InGoldActivity activity;
	private PreferenceStore session;
	
	/**
	 * Each instance builds one Volley queue on the activity that also hosts the dialogs.
	 */
	public InGoldRequester(InGoldActivity activity){
		this.activity = activity;
		queue = Volley.newRequestQueue(activity);
		session = new PreferenceStore();
	}
	/**
	 *入金
	 * @param account
	 * @param price
	 * @param tradePwd
	 */
	public void requestTradeIn(final String account,final String price,final String tradePwd){
		Request request = new StringRequest(Method.POST, bankTradeInUrl, new Listener<String>(){

			@Override
			public void onResponse(String response) {
				String result = parseTradeIn(response);
				DialogManager.getInstance().dismissLoading();
				// This compares references against ServerConfig.resultSuccess, which only
				// parseTradeIn's success path returns; RetMessage text, or "" from a parse
				// failure, is shown as is.
				if(result == ServerConfig.resultSuccess){
					if(activity != null){
						DialogManager.getInstance().showAlert(activity,activity.getString(StringResIds.tradeInSuccess));
					}
				}else{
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
				map.put("SESSION_ID",MXApplication.getInstance().getLoginInfo().getRetCode());
				map.put("ContextType","json");
				// Account, Price and TradePwd go into the form body as given; no validation
				// happens here.
				map.put("Account",account);
				map.put("Price",price);
				map.put("TradePwd",tradePwd);
				return map;
			}
		};
		// The deposit POST is sent once: after a 30 s timeout it is not sent again.
		request.setRetryPolicy(new DefaultRetryPolicy(30000,0,1.0f)); 
		queue.add(request);
	}
	
	/**
	 * 处理input数据
	 * @param response
	 */
	public String parseTradeIn(String response){
		try {
			JSONObject object = new JSONObject(response);
			DebugLogger.debug("出金成功 : ", response);
			JSONObject result = object.getJSONObject("Result");
			// Only RetCode and RetMessage are read; with RetCode 0 the rest of the reply is
			// ignored.
			if(result.getInt("RetCode") != 0){
				return result.getString("RetMessage");
			}
			//处理业务 
			return ServerConfig.resultSuccess;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This is reached only after an exception, such as a body that is not JSON or lacks
		// "Result".
		return "";
	}
}
