/*
 * Sends a request to close one order and reports the outcome in dialogs on the owning activity.
 * closeOrder builds a Volley form POST from the login token and addOrderParams, with the stored
 * cookie as its header, and passes the reply to parseCloseResult, which yields the success
 * constant or a message. Success shows the success alert and calls the activity's onInit; any
 * other result shows that message, and a transport error shows the network error dialog instead.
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
import app.core.StringResIds;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;

import com.dalvanix.trade.main.FirstActivity;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.trade.datas.DelOrder;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 平仓
 */
public class CloseOrderManager {
    /**
     * Each instance owns its own Volley queue, created from the activity passed to the
     * constructor.
     */
    private RequestQueue requestQueue;
    private FirstActivity activity;
    private PreferenceStore cookieStore;
    private String closeOrderUrl = ServerConfig.apiBaseUrl + "/Closeorder";

    public CloseOrderManager(FirstActivity activity) {
        this.activity = activity;
        requestQueue = Volley.newRequestQueue(activity);
        cookieStore = new PreferenceStore();
    }

    public void closeOrder(DelOrder order) {
        Request request = new StringRequest(Request.Method.POST, closeOrderUrl, new Response.Listener() {
            @Override
            public void onResponse(Object s) {
                handleResponse((String) s);
            }

            public void handleResponse(String s) {
                String str = parseCloseResult(s);
                DialogManager.getInstance().dismissLoading();
                // parseCloseResult returns ServerConfig.resultSuccess itself on success; any other
                // value, including the empty string from a parse failure, becomes the alert text.
                if (str == ServerConfig.resultSuccess) {
                    DialogManager.getInstance().showAlert(activity, activity.getString(StringResIds.closeOrderSuccess));
                    activity.onInit();
                } else {
                    DialogManager.getInstance().showAlert(activity, str);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("cccc" + volleyError.getMessage());
                System.out.println("aaaa");
                DialogManager.getInstance().showNetworkError(activity);
            }
        }) {

            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // Volley calls getParams when it builds the body, so the token is the one in the
                // login info at send time, not when closeOrder was called.
                map.put("Token", MXApplication.getInstance().getLoginInfo().getToken());

                addOrderParams(order, map);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", cookieStore.getCookie());
                return headers;
            }
        };
        // A 30 s timeout and no retry, so a timed-out attempt never sends the same close again.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                0,
                1.0f));
        requestQueue.add(request);
    }

    /**
     * Values are turned into strings by concatenation; the two extra fields are sent only when
     * getIsNewOrder is exactly 1, so 0 or 2 leaves only OrderId and OrderCount.
     */
    public void addOrderParams(DelOrder order, Map<String, String> map) {
        map.put("OrderId", "" + order.getOrderId());
        map.put("OrderCount", "" + order.getOrderCount());
        if (order.getIsNewOrder() == 1) {
            map.put("isNewOrder", "" + order.getIsNewOrder());
            map.put("NewOrderQuantity", "" + order.getNewOrderQuantity());
        }
    }


    /**
     * Maps a reply such as {"success":false,"msg":"X"} to "X"; malformed JSON or a missing success
     * or msg key is caught and yields the empty string.
     */
    public String parseCloseResult(String jsonData) {
        try {
            JSONObject jSONObject = new JSONObject(jsonData);
            if (jSONObject.getBoolean("success")) {
                DebugLogger.debug("平仓成功   : ", jsonData);
                return ServerConfig.resultSuccess;
            } else {
                String msg = jSONObject.getString("msg");
                return msg;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
