/*
 * Sends one subscription order to the ipo_order endpoint and shows the outcome in a dialog over
 * the owning activity. submitOrder builds a form POST. Its body is the session field plus
 * fillOrderParams, and its Cookie header is the stored cookie. The response body goes through
 * parseOrderResult, which returns either the shared success marker or a message to display. A
 * network failure skips parsing and shows the generic network error dialog.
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
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.salegood.SaleGoodInfo;
import com.dalvanix.trade.main.salegood.datas.OrderSale;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class IpoOrderSubmitter {

    /**
     * Built once per instance from ServerConfig.apiBaseUrl as it stands when the object is
     * created.
     */
    private String orderUrl = ServerConfig.apiBaseUrl + "/ipo_order";

    private RequestQueue requestQueue;
    private SaleGoodInfo activity;
    private PreferenceStore cookieHolder;

    /**
     * Each instance creates and starts its own Volley queue on the given activity, and that
     * activity is the dialog context for every outcome.
     */
    public IpoOrderSubmitter(SaleGoodInfo activity) {
        this.activity = activity;
        this.requestQueue = Volley.newRequestQueue(activity);
        cookieHolder = new PreferenceStore();
    }

    public void submitOrder(final OrderSale order) {
        Request<String> request = new StringRequest(Method.POST, orderUrl,
                new Listener<String>() {

                    @Override
                    public void onResponse(String response) {
                        // Volley delivers this callback on the main thread, so parsing and the
                        // dialog calls run there; the loading dialog closes only after parsing,
                        // whatever the result.
                        String result = parseOrderResult(response);
                        DialogManager.getInstance().dismissLoading();
                        // A body that cannot be parsed yields an empty string, which takes the
                        // else branch and shows an alert with no text.
                        if (result == ServerConfig.resultSuccess) {
                            DialogManager.getInstance().showAlert(activity, activity.getString(StringResIds.ipo_order_success));
                        } else {
                            DialogManager.getInstance().showAlert(activity, result);
                        }
                    }
                }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("cccc" + error.getMessage());
                System.out.println("aaaa");
                DialogManager.getInstance().showNetworkError(activity);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<String, String>();
                // Volley calls getParams when it builds the body, so the session and order values
                // are read at send time, not when submitOrder ran.
                map.put("SESSION_ID", MXApplication.getInstance()
                        .getLoginInfo().getRetCode());
                fillOrderParams(order, map);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> map = new HashMap<String, String>();
                // The stored cookie is also read at send time and is the only header added.
                map.put("Cookie", cookieHolder.getCookie());
                return map;
            }

        };
        // The attempt times out after 30000 ms. The library's default is no retry, so an order is
        // never sent twice.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Adds the user and order fields to the map beside SESSION_ID, replacing any existing entries
     * under the same keys; each order value becomes text by concatenation, so a getter that
     * returns a null object sends the text null.
     */
    public void fillOrderParams(OrderSale order, Map<String, String> map) {
        map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
        map.put("ContextType", "json");
        map.put("COMMODITY_ID", "" + order.getCOMMODITY_ID());
        map.put("PRICE", "" + order.getPRICE());
        map.put("QTY", "" + order.getQTY());
    }

    // Returns the ServerConfig.resultSuccess instance itself on success, so callers compare by reference
    public String parseOrderResult(String response) {
        try {
            // The outcome is read only from the Result object; a body that is not JSON, or a
            // missing or mistyped key, lands in the catch and returns an empty string, while
            // {"Result":{"RetCode":5,"RetMessage":"m"}} returns m.
            JSONObject resultObj = new JSONObject(response)
                    .getJSONObject("Result");
            int retCode = resultObj.getInt("RetCode");
            if (retCode == 0) {
                DebugLogger.debug("申购成功   : ", response);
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
