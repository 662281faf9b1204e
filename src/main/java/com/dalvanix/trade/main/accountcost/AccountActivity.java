/*
 * Shows the logged-in user's account funds on one screen. onCreate binds the views, opens a Volley
 * queue and a loading dialog, then calls queryFunds, which posts the session and user id along
 * with the stored cookie. parseFunds turns the response into accountCost, and the loading dialog
 * is dismissed. On success, showFunds writes each figure into the TextView under fundsList whose
 * tag is that field's name. initViews must run before any response arrives because setFund reads
 * fundsList.
 */
package com.dalvanix.trade.main.accountcost;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Request.Method;
import com.android.volley.RequestQueue;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.login.datas.AccountCost;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import app.config.ServerConfig;
import app.core.LayoutResIds;
import app.core.PreferenceStore;
import app.core.StringResIds;
import app.core.ViewResIds;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

/**
 * 资金信息: 查询账户资金(AccountCost)并逐项显示, 各数值控件的 tag 为字段名。
 */
public class AccountActivity extends Activity implements View.OnClickListener {

	private String fundQueryUrl = ServerConfig.apiBaseUrl + "/fund_query";
	private TextView titleView;
	private TextView backView;
	private LinearLayout fundsList;
	private RequestQueue queue;
	/**
	 * Supplies the Cookie header sent with every fund query.
	 */
	private PreferenceStore session;
	/**
	 * Set only by a successful parseFunds; showFunds runs only after that, so the field is
	 * non-null there.
	 */
	private AccountCost accountCost;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_account);
		// Views are bound before the request is queued, so fundsList is ready when the response is
		// shown.
		initViews();
		queue = Volley.newRequestQueue(this);
		session = new PreferenceStore();
		// The loading dialog stays up until onResponse dismisses it.
		DialogManager.getInstance().showLoading(this, getString(StringResIds.loading));
		queryFunds();
	}

	private void initViews() {
		titleView = (TextView) findViewById(ViewResIds.title_text);
		backView = (TextView) findViewById(ViewResIds.back_text);
		fundsList = (LinearLayout) findViewById(ViewResIds.fundsList);
		titleView.setText(getString(StringResIds.accountTitle));
		backView.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == ViewResIds.back_text) {
			finish();
		}
	}

	/**
	 * 调用接口 资金查询
	 */
	public void queryFunds() {
		Request request = new StringRequest(Method.POST, fundQueryUrl, new Listener<String>() {

			@Override
			public void onResponse(String response) {
				// Volley delivers this callback on the main thread, so the dialog and views can be
				// touched directly; parseFunds returns the success marker, the server's
				// RetMessage, or an empty string when the body cannot be parsed.
				String result = parseFunds(response);
				DialogManager.getInstance().dismissLoading();
				if (result != ServerConfig.resultSuccess) {
					DialogManager.getInstance().showAlert(AccountActivity.this, result);
					return;
				}
				showFunds();
			}
		}, new ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				System.out.println("cccc" + error.getMessage());
			}
		}) {

			@Override
			public Map getHeaders() {
				Map headers = new HashMap();
				headers.put("Cookie", session.getCookie());
				return headers;
			}

			@Override
			protected Map getParams() {
				Map map = new HashMap();
				// SESSION_ID carries the login info's getRetCode value and USER_ID its getUserID
				// value.
				map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
				map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
				map.put("ContextType", "json");
				return map;
			}
		};
		// 30000 ms timeout, one retry, backoff multiplier 1.0: DefaultRetryPolicy adds timeout
		// times multiplier before retrying, so the second attempt waits up to 60000 ms.
		request.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
		queue.add(request);
	}

	/**
	 * 处理资金查询的返回数据
	 */
	public String parseFunds(String response) {
		try {
			JSONObject object = new JSONObject(response);
			DebugLogger.debug("资金查询 : ", response);
			// A non-zero Result.RetCode ends parsing, and its RetMessage becomes the text shown in
			// the alert.
			JSONObject result = object.getJSONObject("Result");
			if (result.getInt("RetCode") != 0) {
				return result.getString("RetMessage");
			}
			JSONObject resultList = object.getJSONObject("ResultList");
			// Only the first element of ResultList.AccountCostList is mapped; an empty array makes
			// getJSONObject(0) throw, and the catch turns that into an empty result.
			accountCost = new Gson().fromJson(
					resultList.getJSONArray("AccountCostList").getJSONObject(0).toString(), AccountCost.class);
			return ServerConfig.resultSuccess;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	private void showFunds() {
		// Each tag string must match a view tag inside fundsList, or findViewWithTag returns null
		// in setFund.
		setFund("CurrentRight", accountCost.getCurrentRight());
		setFund("CurrentFund", accountCost.getCurrentFund());
		setFund("RealFund", accountCost.getRealFund());
		setFund("InitFund", accountCost.getInitFund());
		setFund("InOutFund", accountCost.getInOutFund());
		setFund("OrderFrozenFund", accountCost.getOrderFrozenFund());
		setFund("GoodsFund", accountCost.getGoodsFund());
		setFund("IssueFund", accountCost.getIssueFund());
		setFund("CommodityValue", accountCost.getCommodityValue());
		setFund("CollectionPL", accountCost.getCollectionPL());
		setFund("TransferPL", accountCost.getTransferPL());
		setFund("Fee", accountCost.getFee());
		setFund("RegWarHoseFee", accountCost.getRegWarHoseFee());
	}

	/**
	 * Values are shown with two decimals in the default locale, so 1234.5 becomes 1234.50.
	 */
	private void setFund(String field, double value) {
		((TextView) fundsList.findViewWithTag(field)).setText(String.format("%.2f", value));
	}
}
