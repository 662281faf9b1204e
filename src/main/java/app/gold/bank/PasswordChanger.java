/*
 * Changes the login password or the trade password through two endpoints that take the same
 * fields. Both methods post SESSION_ID, USER_ID and the old and new passwords with the stored
 * cookie. Each runs the reply through parseChangePassword and, on success, shows the same
 * changePasswordSuccess message on ChangeWordActivity. Each POST is sent once with a 30 s timeout.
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
import com.dalvanix.trade.main.more.ChangeWordActivity;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 密码修改
 */
public class PasswordChanger {

	private String changeLoginPasswordUrl = ServerConfig.apiBaseUrl + "/change_password";
	/**
	 * The two URLs differ only by path; the two requests are otherwise built identically.
	 */
	private String changeTradePasswordUrl = ServerConfig.apiBaseUrl + "/change_Trade_password";
	private RequestQueue queue;
	private ChangeWordActivity activity;
	private PreferenceStore session;
	
	/**
	 * Each instance builds one Volley queue on the activity, which also hosts all the dialogs.
	 */
	public PasswordChanger(ChangeWordActivity activity){
		this.activity = activity;
		queue = Volley.newRequestQueue(activity);
		session = new PreferenceStore();
	}
	/**
	 * 调用接口   change_password
	 * @param oldPwd 旧密码
	 * @param newPwd 新密码
	 */
	public void changeLoginPassword(final String oldPwd,final String newPwd){
		Request request = new StringRequest(Method.POST, changeLoginPasswordUrl, new Listener<String>(){

			@Override
			public void onResponse(String response) {
				String result = parseChangePassword(response);
				DialogManager.getInstance().dismissLoading();
				// This compares references; only parseChangePassword's success path returns the
				// ServerConfig.resultSuccess object, so server messages and the "" from a parse
				// failure become the alert text.
				if(result == ServerConfig.resultSuccess){
					if(activity != null){
						DialogManager.getInstance().showAlert(activity,activity.getString(StringResIds.changePasswordSuccess));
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
				// USER_ID comes from the same login info as SESSION_ID; both are read when Volley
				// builds the body at send time.
				map.put("USER_ID",MXApplication.getInstance().getLoginInfo().getUserID());
				map.put("ContextType","json");
				// The new and old passwords are sent as given; this code does not check that they
				// differ or match a confirmation.
				map.put("NEW_PASSWORD",newPwd);
				map.put("OLD_PASSWORD",oldPwd);
				return map;
			}
		};
		// The POST is sent once: after a 30 s timeout it is not sent again, so the server never
		// receives the same change twice.
		request.setRetryPolicy(new DefaultRetryPolicy(30000,0,1.0f)); 
		queue.add(request);
	}
	/**
	 * 调用接口   change_Trade_password
	 * @param oldPwd 旧密码
	 * @param newPwd 新密码
	 */
	public void changeTradePassword(final String oldPwd,final String newPwd){
		// This is identical to changeLoginPassword except for the URL, so a change to the request
		// fields must be made in both.
		Request request = new StringRequest(Method.POST, changeTradePasswordUrl, new Listener<String>(){

			@Override
			public void onResponse(String response) {
				String result = parseChangePassword(response);
				DialogManager.getInstance().dismissLoading();
				if(result == ServerConfig.resultSuccess){
					if(activity != null){
						DialogManager.getInstance().showAlert(activity,activity.getString(StringResIds.changePasswordSuccess));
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
				map.put("USER_ID",MXApplication.getInstance().getLoginInfo().getUserID());
				map.put("ContextType","json");
				map.put("NEW_PASSWORD",newPwd);
				map.put("OLD_PASSWORD",oldPwd);
				return map;
			}
		};
		// Same single-attempt policy as the login password request.
		request.setRetryPolicy(new DefaultRetryPolicy(30000,0,1.0f)); 
		queue.add(request);
	}

	/**
	 * 处理修改密码返回数据
	 * @param response
	 */
	public String parseChangePassword(String response){
		try {
			JSONObject object = new JSONObject(response);
			DebugLogger.debug("密码修改 : ", response);
			JSONObject result = object.getJSONObject("Result");
			// A nonzero RetCode returns RetMessage, so RetCode 1 with RetMessage "m" returns "m";
			// with RetCode 0 nothing else is read.
			if(result.getInt("RetCode") != 0){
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
