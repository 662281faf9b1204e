/*
 * Sends a POST carrying only the session cookie, the session and user ids and the json content
 * type. The reply is parsed into the application's shared trade details list, after which initView
 * is called on the activity. A nonzero RetCode shows the server's message in an alert, and a
 * transport failure shows the network error dialog. Every sendQuery call enqueues a new request on
 * the queue created in the constructor.
 */
package app.ui.details;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import app.config.ServerConfig;
import app.core.PreferenceStore;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import com.google.gson.Gson;

import com.dalvanix.trade.main.BaseActivity;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.details.DetailsActivity;
import com.dalvanix.trade.main.details.datas.DetailsData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Posts a trade query; on success it fills the application's trade details list with DetailsData entries
 * and calls initView on the activity.
 */
public class TradeQueryTask {
    private RequestQueue requestQueue;
    private PreferenceStore sessionManager;
    private BaseActivity activity;
    private String queryUrl = ServerConfig.apiBaseUrl + "/tradequery";

    public TradeQueryTask(DetailsActivity context) {
        this.activity = context;
        // The queue is created once per task, so repeated sendQuery calls share it.
        requestQueue = Volley.newRequestQueue(context);
        sessionManager = new PreferenceStore();

    }

    public void sendQuery() {
        Request postRequest = new StringRequest(Request.Method.POST,
                queryUrl, new Response.Listener<String>() {
            @Override
            public void onResponse(String t) {
                handleResponse(t);
            }

            // dismissLoading runs before parsing, so the loading dialog closes whether or not the
            // reply is usable.
            public void handleResponse(String response) {
                DialogManager.getInstance().dismissLoading();
                String msg = parseTradeList(response);
                // Reference comparison that holds because parseTradeList returns the
                // ServerConfig.resultSuccess object itself; anything else, such as RetMessage, is
                // shown by showAlert.
                if (msg == ServerConfig.resultSuccess) {
                    if (activity != null) {
                        activity.initView();
                    }
                } else {
                    DialogManager.getInstance().showAlert(activity, msg);
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("cccc" + error.getMessage());
                DialogManager.getInstance().showNetworkError(activity);
            }
        }) {
            // The Cookie header value comes from PreferenceStore on each build of the request.
            @Override
            public Map getHeaders() {
                Map headers = new HashMap();
                headers.put("Cookie", sessionManager.getCookie());
                return headers;
            }

            // SESSION_ID is filled from the login info's getRetCode; no date range is sent, unlike
            // the history query.
            @Override
            protected Map getParams() {
                Map params = new HashMap();
                params.put("SESSION_ID", MXApplication.getInstance()
                        .getLoginInfo().getRetCode());
                params.put("USER_ID", MXApplication.getInstance()
                        .getLoginInfo().getUserID());
                params.put("ContextType", "json");
                return params;
            }
        };
        // 30-second first timeout and one retry; with multiplier 1.0 Volley adds 30000 times 1.0
        // ms, so the retry waits 60 seconds.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        requestQueue.add(postRequest);
    }

    public String parseTradeList(String string) {
        // Any exception (bad JSON, or a missing Result, ResultList or TradeInfoList) is printed
        // and turns into an empty string.
        try {
            JSONObject jsonObject = new JSONObject(string);
            DebugLogger.debug("成交订单  : ", string);
            JSONObject result = jsonObject.getJSONObject("Result");
            if (result.getInt("RetCode") != 0) {
                return result.getString("RetMessage");
            }
            JSONObject contentsJson = jsonObject.getJSONObject("ResultList");

            // The shared list is cleared only after RetCode 0 is confirmed, so a server error
            // keeps the previous trade details.
            ArrayList contentList = MXApplication.getInstance()
                    .getTradeDetailsList();
            contentList.clear();
            Gson mapper = new Gson();

            // Each entry is re-serialized and mapped by Gson onto DetailsData; an error midway
            // leaves the entries already added.
            JSONArray tradeInfos = contentsJson.getJSONArray("TradeInfoList");
            for (int i = 0; i < tradeInfos.length(); i++) {
                contentList
                        .add(mapper.fromJson(
                                tradeInfos.getJSONObject(i).toString(),
                                DetailsData.class));
            }
            return ServerConfig.resultSuccess;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
