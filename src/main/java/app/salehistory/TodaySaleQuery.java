/*
 * Drives today's subscription orders screen through two POST requests that share one Volley queue,
 * the stored cookie and the session fields. requestTodayOrders loads the orders from QueryApply
 * into the list kept by MXApplication, and refreshSales redraws it. cancelOrder withdraws one
 * order through ipo_order_wd. On success it shows a confirmation and then calls reloadSales on the
 * activity. Both parsers return the shared success marker, the server RetMessage, or an empty
 * string when the body cannot be read.
 */
package app.salehistory;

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
import com.google.gson.Gson;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.salegood.SaleTodayActivity;
import com.dalvanix.trade.main.salegood.datas.SaleToday;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handles today's subscription orders. It loads them into the application list from getSaleTodayList,
 * and it cancels a single order by its number. Both requests send the same cookie header, session
 * fields and retry policy.
 */
public class TodaySaleQuery {

    /**
     * Both URLs are fixed when the instance is built, from the base URL at that moment.
     */
    private String todayQueryUrl = ServerConfig.apiBaseUrl + "/QueryApply";
    private String cancelOrderUrl = ServerConfig.apiBaseUrl + "/ipo_order_wd";

    private RequestQueue requestQueue;
    private SaleTodayActivity activity;
    private PreferenceStore cookieHolder;

    /**
     * One queue per instance serves both the cancel and the list requests.
     */
    public TodaySaleQuery(SaleTodayActivity activity) {
        this.activity = activity;
        this.requestQueue = Volley.newRequestQueue(activity);
        cookieHolder = new PreferenceStore();
    }

    /**
     * orderNo is sent unchanged as ORDER_NO.
     */
    public void cancelOrder(final String orderNo) {
        Request<String> request = new StringRequest(Method.POST, cancelOrderUrl,
                new Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Runs on the main thread; the cancel response only yields a status, so
                        // the shared order list is untouched here.
                        String result = parseCancelResult(response);
                        DialogManager.getInstance().dismissLoading();
                        if (result == ServerConfig.resultSuccess) {
                            // The confirmation alert is shown first and reloadSales follows, so
                            // the list update comes after the alert call.
                            DialogManager.getInstance().showAlert(activity, activity.getString(StringResIds.ipo_cancel_success));
                            activity.reloadSales();
                        } else {
                            DialogManager.getInstance().showAlert(activity, result);
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("cccc" + error.getMessage());
                DialogManager.getInstance().showNetworkError(activity);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Cookie", cookieHolder.getCookie());
                return map;
            }

            @Override
            protected Map<String, String> getParams() {
                // Read when Volley builds the body; orderNo is captured from the cancelOrder call,
                // while the login values are read at send time.
                Map<String, String> map = new HashMap<String, String>();
                map.put("SESSION_ID", MXApplication.getInstance()
                        .getLoginInfo().getRetCode());
                map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
                map.put("ContextType", "json");
                map.put("ORDER_NO", orderNo);
                return map;
            }
        };
        // The attempt times out after 30000 ms. The library's default is no retry, so a cancel is
        // never sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    public void requestTodayOrders() {
        Request<String> request = new StringRequest(Method.POST, todayQueryUrl,
                new Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Parsing replaces the shared order list before the loading dialog closes.
                        String result = parseTodayOrders(response);
                        DialogManager.getInstance().dismissLoading();
                        if (result == ServerConfig.resultSuccess) {
                            // Without an activity the list still changes, but refreshSales is not
                            // called.
                            if (activity != null) {
                                activity.refreshSales();
                            }
                        } else {
                            DialogManager.getInstance().showAlert(activity, result);
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // A transport error skips parsing, so the shared list keeps the previous orders.
                System.out.println("cccc" + error.getMessage());
                DialogManager.getInstance().showNetworkError(activity);
            }
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<String, String>();
                map.put("Cookie", cookieHolder.getCookie());
                return map;
            }

            @Override
            protected Map<String, String> getParams() {
                // The same three session fields as the cancel request, without ORDER_NO.
                Map<String, String> map = new HashMap<String, String>();
                map.put("SESSION_ID", MXApplication.getInstance()
                        .getLoginInfo().getRetCode());
                map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
                map.put("ContextType", "json");
                return map;
            }
        };
        // Same 30000 ms initial timeout and library defaults as the cancel request.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    // Returns the ServerConfig.resultSuccess instance itself on success, so callers compare by reference
    public String parseCancelResult(String response) {
        try {
            // Only Result is read; a body that is not JSON, or a missing key, returns an empty
            // string from the catch.
            JSONObject resultObj = new JSONObject(response)
                    .getJSONObject("Result");
            int retCode = resultObj.getInt("RetCode");
            if (retCode == 0) {
                DebugLogger.debug("撤单成功   : ", response);
                return ServerConfig.resultSuccess;
            } else {
                return resultObj.getString("RetMessage");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    // Fills the application's today order list; returns the ServerConfig.resultSuccess instance on success
    public String parseTodayOrders(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);
            DebugLogger.debug("申购当天查询 : ", response);
            // Result is required in every case; ResultList and OrderList are required only when
            // RetCode is 0.
            JSONObject resultObj = mainObj.getJSONObject("Result");
            int retCode = resultObj.getInt("RetCode");
            if (retCode == 0) {
                // A success code without ResultList throws before the clear, so the earlier orders
                // stay in the list.
                JSONObject listObj = mainObj.getJSONObject("ResultList");
                ArrayList<SaleToday> list = MXApplication.getInstance()
                        .getSaleTodayList();
                // The list is emptied before conversion, so a failure on element k leaves elements
                // 0 to k-1; for example, a bad first entry leaves the list empty and returns an
                // empty string.
                list.clear();
                Gson jm = new Gson();
                JSONArray array = listObj.getJSONArray("OrderList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // Gson maps each element onto SaleToday by field name, ignoring unknown keys
                    // and leaving missing fields at their defaults.
                    SaleToday vo = jm.fromJson(obj.toString(),
                            SaleToday.class);
                    list.add(vo);
                }
                return ServerConfig.resultSuccess;
            } else {
                return resultObj.getString("RetMessage");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
