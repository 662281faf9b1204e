/*
 * Loads the goods open for subscription from the scommodity_query endpoint and tells the activity
 * to redraw. requestNewGoods posts the session fields with the stored cookie. parseNewGoods
 * replaces the contents of the list held by MXApplication, which is the state that refreshGoods
 * then reads. On failure it returns the server message, or an empty string when the body cannot be
 * read.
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
import com.google.gson.Gson;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.salegood.SaleNewGoodsActivity;
import com.dalvanix.trade.main.salegood.datas.NewSaleGoods;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the goods open for subscription into the application-wide list from getNewGoodsList, then
 * asks the activity to refresh.
 */
public class NewGoodsQuery {

    /**
     * Fixed when the instance is built, from the base URL at that moment.
     */
    private String queryUrl = ServerConfig.apiBaseUrl + "/scommodity_query";

    private RequestQueue requestQueue;
    private SaleNewGoodsActivity activity;
    private PreferenceStore cookieHolder;

    /**
     * Each instance starts its own Volley queue; the activity doubles as the dialog context.
     */
    public NewGoodsQuery(SaleNewGoodsActivity activity) {
        this.activity = activity;
        this.requestQueue = Volley.newRequestQueue(activity);
        cookieHolder = new PreferenceStore();
    }

    public void requestNewGoods() {
        Request<String> request = new StringRequest(Method.POST, queryUrl,
                new Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Runs on the main thread, so the shared list is modified there before
                        // refreshGoods is called.
                        String result = parseNewGoods(response);
                        DialogManager.getInstance().dismissLoading();
                        if (result == ServerConfig.resultSuccess) {
                            // refreshGoods is called only when an activity was given, but the
                            // shared list has already been replaced either way.
                            if (activity != null) {
                                activity.refreshGoods();
                            }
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
                // Read when Volley builds the request body, so the login info current at send time
                // is used; SESSION_ID carries the value of getRetCode.
                Map<String, String> map = new HashMap<String, String>();
                map.put("SESSION_ID", MXApplication.getInstance()
                        .getLoginInfo().getRetCode());
                map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
                map.put("ContextType", "json");
                return map;
            }
        };
        // The first timeout is 30000 ms. The library's default is no retry.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    // Fills the application's new goods list; returns the ServerConfig.resultSuccess instance on success
    public String parseNewGoods(String body) {
        try {
            JSONObject mainObj = new JSONObject(body);
            DebugLogger.debug("申购商品  : ", body);
            // Result must exist even on success; its RetCode decides the branch, and RetMessage is
            // read only when RetCode is not 0.
            JSONObject resultObj = mainObj.getJSONObject("Result");
            int retCode = resultObj.getInt("RetCode");
            if (retCode == 0) {
                // A RetCode of 0 without ResultList or CommodityList throws here or below before
                // any element is added; a missing ResultList throws before the clear, so the old
                // list stays.
                JSONObject listObj = mainObj.getJSONObject("ResultList");
                ArrayList<NewSaleGoods> list = MXApplication.getInstance()
                        .getNewGoodsList();
                // The list is cleared before conversion, so a failure on element k leaves only
                // elements 0 to k-1; for example, a bad third entry of five leaves two goods and
                // returns an empty string.
                list.clear();
                Gson jm = new Gson();
                JSONArray array = listObj.getJSONArray("CommodityList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // Each element is serialised again and mapped by Gson onto NewSaleGoods by
                    // field name; unmatched JSON keys are ignored and absent keys leave fields at
                    // their defaults.
                    NewSaleGoods vo = jm.fromJson(obj.toString(),
                            NewSaleGoods.class);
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
