/*
 * Fetches the full commodity list and keeps it in the application's shared open product list.
 * queryCommodities posts the session fields with the stored cookie, and the reply goes through
 * parseCommodityList, which, when Result.RetCode is 0, clears that list and refills it with one
 * OpenProduct per CommodityList entry, mapped by Gson.
 */
package app.trading;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import app.config.ServerConfig;
import app.core.PreferenceStore;
import com.google.gson.Gson;
import app.util.DebugLogger;
import app.ui.dialog.DialogManager;

import app.store.ConfigStore;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.trade.control.OpenProduct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 交易品种和价格全部行情查询
 */
public class CommodityQuery {
    private RequestQueue requestQueue;
    private PreferenceStore cookieStore;
    private String commodityQueryUrl = ServerConfig.apiBaseUrl + "/commodity_query";
    private ConfigStore configStore = new ConfigStore();

    public CommodityQuery() {

        // The queue is built from the application instance rather than an activity, so the
        // constructor needs no screen to be passed in.
        requestQueue = Volley.newRequestQueue(MXApplication.getInstance());
        cookieStore = new PreferenceStore();
    }

    /**
     * Reloads the full commodity list into the application's open product list; the parse result is
     * never shown, and the loading dialog closes either way.
     */
    public void queryCommodities() {
        Request request = new StringRequest(Request.Method.POST, commodityQueryUrl, new Response.Listener() {
            @Override
            public void onResponse(Object s) {
                handleResponse((String) s);
            }

            public void handleResponse(String s) {
                parseCommodityList(s);
                DialogManager.getInstance().dismissLoading();
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("cccc" + volleyError.getMessage());
                System.out.println("aaaa");
                // A transport error only closes the loading dialog; no alert is shown and the open
                // product list keeps its previous contents.
                DialogManager.getInstance().dismissLoading();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // With no login info the config store is reset and the request goes out with no
                // form fields at all.
                if(MXApplication.getInstance().getLoginInfo()==null){
                    configStore.reset();
                }else {
                    map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
                    map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
                    map.put("ContextType", "json");
                }
                return map;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", cookieStore.getCookie());
                return headers;
            }
        };
        // One retry; with a backoff multiplier of 1.0 Volley raises its timeout to 30000 + 30000 ×
        // 1.0 = 60000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                1.0f));
        requestQueue.add(request);
    }

    public String parseCommodityList(String jsonData) {
        try {
            JSONObject jSONObject = new JSONObject(jsonData);
            // Every body that parses as JSON is logged, before RetCode is checked.
            DebugLogger.debug("全部商品请求成功   : ", jsonData);
            JSONObject resultObj = jSONObject.getJSONObject("Result");
            int result = resultObj.getInt("RetCode");
            if (result == 0) {
                JSONObject detailsObj = jSONObject.getJSONObject("ResultList");
                ArrayList list = MXApplication.getInstance().getOpenProductList();
                // The list is cleared before the entries are mapped, so a failure partway leaves
                // it partly filled: if getJSONObject throws at index 1 of 3, the list holds only
                // the entry from index 0 and the method returns the empty string.
                list.clear();
                Gson jsonMapper = new Gson();
                JSONArray detailsArr = detailsObj.getJSONArray("CommodityList");
                int size = detailsArr.length();
                for (int i = 0; i < size; i++) {
                    OpenProduct product = jsonMapper.fromJson(detailsArr.getJSONObject(i).toString(), OpenProduct.class);
                    list.add(product);
                }
                return ServerConfig.resultSuccess;
            } else {
                // A non-zero RetCode leaves the shared list untouched and returns the server's
                // RetMessage.
                return resultObj.getString("RetMessage");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
