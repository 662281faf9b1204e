/*
 * Submits a new order and then starts a follow-up query chosen by the order's BUY_SELL value,
 * reporting results through dialogs on the fragment's activity. createOrder posts the session,
 * user, BUY_SELL, commodity, price and quantity with the stored cookie, and parseOrderResult turns
 * the reply into the success constant or a message. After any reply, a BUY_SELL of 2 starts a
 * holdings query and 1 starts queryBuyableAmount, whose parser replaces the application's shared
 * firm info list before the fragment refreshes its funds. fragment.getActivity() supplies both the
 * queue's context and the host of every dialog.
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
import app.holding.HoldingRequester;
import com.google.gson.Gson;
import app.trade.order.OrderFragment;
import app.ui.dialog.DialogManager;
import app.util.DebugLogger;
import app.util.FormatUtil;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.trade.datas.CreateOrder;
import com.dalvanix.trade.main.update.datas.FirmInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 建仓
 */
public class OrderSubmitter {
    /**
     * Each instance owns a Volley queue created from the fragment's activity in the constructor.
     */
    private RequestQueue requestQueue;
    private OrderFragment fragment;
    private PreferenceStore cookieStore;
    private String orderUrl = ServerConfig.apiBaseUrl + "/order";
    private String productsUrl = ServerConfig.apiBaseUrl + "/GetProducts";//商品查询
    private String canBuyAmountUrl = ServerConfig.apiBaseUrl + "/CanBuyAmount";

    public OrderSubmitter(OrderFragment fragment) {
        this.fragment = fragment;
        requestQueue = Volley.newRequestQueue(fragment.getActivity());
        cookieStore = new PreferenceStore();
    }

    public void createOrder(CreateOrder order) {
        Request request = new StringRequest(Request.Method.POST, orderUrl, new Response.Listener() {
            @Override
            public void onResponse(Object s) {
                handleResponse((String) s);
            }

            public void handleResponse(String s) {
                String str = parseOrderResult(s);
                DialogManager.getInstance().dismissLoading();
                // The follow-up runs whatever the order outcome, before the alert: BUY_SELL 2
                // queries holdings through a new HoldingRequester, 1 re-queries the buyable amount
                // for the commodity passed through FormatUtil.stripLeadingZeros, and any other
                // value starts nothing.
                if (order.getBUY_SELL()==2){
                    HoldingRequester holdingRequester = new HoldingRequester(fragment);
                    holdingRequester.queryHoldings();
                }else if (order.getBUY_SELL()==1){

                    queryBuyableAmount(FormatUtil.stripLeadingZeros(order.getCOMMODITY()), order.getPrice());
                }
                // If the order fails and the buyable-amount follow-up also fails, two separate
                // alerts result, one from each reply.
                if (str == ServerConfig.resultSuccess) {
                    DialogManager.getInstance().showAlert(fragment.getActivity(), fragment.getActivity().getString(StringResIds.createOrderSuccess));
                } else {
                    DialogManager.getInstance().showAlert(fragment.getActivity(), str);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("cccc" + volleyError.getMessage());
                System.out.println("aaaa");
                // A transport error shows only the network error dialog and starts no follow-up
                // query.
                DialogManager.getInstance().showNetworkError(fragment.getActivity());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                // The session value comes from getRetCode of the login info; the remaining fields
                // are added by addOrderParams.
                map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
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
        // A 30 s timeout and no retry, so a timed-out attempt never sends the same order again.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                0,
                1.0f));
        requestQueue.add(request);
    }
    //可购买数量查询
    public void queryBuyableAmount(final String commodityId, final double price) {
        // Asks how much can be bought at the given price; success replaces the firm info list and
        // calls refreshFunds, and failure shows RetMessage.
        Request request = new StringRequest(Request.Method.POST, canBuyAmountUrl, new Response.Listener() {
            @Override
            public void onResponse(Object s) {
                handleResponse((String) s);
            }

            // The loading dialog is dismissed here too, even though createOrder's reply has
            // already dismissed it.
            public void handleResponse(String s) {
                String str = parseBuyableAmountResult(s);
                DialogManager.getInstance().dismissLoading();
                if (str == ServerConfig.resultSuccess) {
                    fragment.refreshFunds();
                } else {
                    DialogManager.getInstance().showAlert(fragment.getActivity(), str);
                }
            }

        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                System.out.println("cccc" + volleyError.getMessage());
                System.out.println("aaaa");
                DialogManager.getInstance().showNetworkError(fragment.getActivity());
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> map = new HashMap<>();
                map.put("SESSION_ID", MXApplication.getInstance().getLoginInfo().getRetCode());
                map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
                map.put("ContextType", "json");
                // Both values are turned into strings by concatenation: a null commodityId becomes
                // "null", and a price of 100 becomes "100.0" while 12.5 stays "12.5".
                map.put("COMMODITY_ID", "" +commodityId);
                map.put("PRICE", "" +price);
                return map;
            }

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                headers.put("Cookie", cookieStore.getCookie());
                return headers;
            }
        };
        // One retry with multiplier 1.0, so the second attempt waits 30000 + 30000 × 1.0 = 60000
        // ms; the order request itself is never retried.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                1,
                1.0f));
        requestQueue.add(request);
    }
    /**
     * COMMODITY_ID here is the raw getCOMMODITY value, whereas the buyable-amount follow-up sends
     * it through FormatUtil.stripLeadingZeros first.
     */
    public void addOrderParams(CreateOrder order, Map<String, String> map) {
        map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
        map.put("ContextType", "json");
        map.put("BUY_SELL", "" + order.getBUY_SELL());
        map.put("COMMODITY_ID", "" + order.getCOMMODITY());
        map.put("PRICE", "" + order.getPrice());
        map.put("QTY", "" + order.getQTY());
    }


    /**
     * Success means Result.RetCode equals 0; a non-zero code returns Result.RetMessage, and
     * malformed JSON or a missing key returns the empty string, which the caller still passes to
     * showAlert.
     */
    public String parseOrderResult(String jsonData) {
        try {
            JSONObject jSONObject = new JSONObject(jsonData);
            JSONObject jso = jSONObject.getJSONObject("Result");
            if (jso.getInt("RetCode") == 0) {
                DebugLogger.debug("建仓成功   : ", jsonData);
                return ServerConfig.resultSuccess;
            } else {
                String msg = jso.getString("RetMessage");
                return msg;
            }

        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
    public String parseBuyableAmountResult(String jsonData) {
        try {
            JSONObject jSONObject = new JSONObject(jsonData);
            DebugLogger.debug("价格查询 : ", jsonData);
            JSONObject resultObj = jSONObject.getJSONObject("Result");
            int result = resultObj.getInt("RetCode");
            if (result == 0) {
                JSONObject detailsObj = jSONObject.getJSONObject("ResultList");
                // On RetCode 0 the shared firm info list is cleared first, so an exception partway
                // through FirmInfoList leaves only the entries mapped before it and returns the
                // empty string.
                ArrayList list = MXApplication.getInstance().getFirmInfoList();
                list.clear();

                Gson jsonMapper = new Gson();
                JSONArray detailsArr = detailsObj.getJSONArray("FirmInfoList");
                int size = detailsArr.length();

                for (int i = 0; i < size; i++) {
                    FirmInfo firmInfo = jsonMapper.fromJson(detailsArr.getJSONObject(i).toString(), FirmInfo.class);
                    list.add(firmInfo);
                }
                return ServerConfig.resultSuccess;
            } else {
                // A non-zero RetCode keeps the previous firm info list and returns RetMessage for
                // the alert.
                return resultObj.getString("RetMessage");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

}
