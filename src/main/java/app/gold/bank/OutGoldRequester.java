/*
 * Sends a withdrawal request to BankTradeOut and reports the outcome in a dialog on
 * OutGoldActivity. requestTradeOut posts the account, amount and trade password along with the
 * stored cookie and session id. parseTradeOut turns the reply into ServerConfig.resultSuccess or a
 * message. The listener shows the tradeOutSuccess string or that message.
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
import com.dalvanix.trade.main.more.view.OutGoldActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 出金请求
 */
public class OutGoldRequester {

	private String bankTradeOutUrl = ServerConfig.apiBaseUrl + "/BankTradeOut";
	private RequestQueue queue;
	private OutGoldActivity activity;
	private PreferenceStore session;
	
	/**
	 * Each instance builds one Volley queue on the activity that also hosts the dialogs.
	 */
	public OutGoldRequester(OutGoldActivity activity){
		this.activity = activity;
		queue = Volley.newRequestQueue(activity);
		session = new PreferenceStore();
	}
	/**
	 *出金
	 * @param account
	 * @param price
	 * @param tradePwd
	 */
	public void requestTradeOut(final String account,final String price,final String tradePwd){
		Request request = new StringRequest(Method.POST, bankTradeOutUrl, new Listener<String>(){

			@Override
			public void onResponse(String response) {
				String result = parseTradeOut(response);
				DialogManager.getInstance().dismissLoading();
				// This compares references; only parseTradeOut's success path returns the
				// ServerConfig.resultSuccess object, so server text, or "" after a parse failure,
				// becomes the alert.
				if(result == ServerConfig.resultSuccess){
					if(activity != null){
						DialogManager.getInstance().showAlert(activity,activity.getString(StringResIds.tradeOutSuccess));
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
				// Account, Price and TradePwd are sent exactly as passed in; nothing here checks
				// them.
				map.put("Account",account);
				map.put("Price",price);
				map.put("TradePwd",tradePwd);
				return map;
			}
		};
		// The withdrawal POST is sent once: after a 30 s timeout it is not sent again.
		request.setRetryPolicy(new DefaultRetryPolicy(30000,0,1.0f)); 
		queue.add(request);
	}
	
	/**
	 * 处理返回的input数据
	 */
	public String parseTradeOut(String response){
		try {
			JSONObject object = new JSONObject(response);
			DebugLogger.debug("入金成功 : ", response);
			JSONObject result = object.getJSONObject("Result");
			if(result.getInt("RetCode") != 0){
				// A nonzero RetCode returns RetMessage, so RetCode 2 with RetMessage "m" returns
				// "m".
				return result.getString("RetMessage");
			}
			//处理业务 
			return ServerConfig.resultSuccess;
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The empty string means the body could not be parsed or lacked "Result".
		return "";
	}
}
