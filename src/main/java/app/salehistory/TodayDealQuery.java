/*
 * Loads today's deal records from the ApplyMchInfo endpoint into the list kept by MXApplication,
 * then has the activity redraw them. requestTodayDeals posts the session fields with the stored
 * cookie. The main-thread response callback runs parseTodayDeals and acts on its result. On
 * success the shared list is replaced; otherwise the server message or an empty string is shown as
 * an alert.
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
import com.dalvanix.trade.main.salegood.DetailsTodayActivity;
import com.dalvanix.trade.main.salegood.datas.DetailsToday;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches today's deal records from ApplyMchInfo into the application list from getDetailsTodayList,
 * then asks the activity to refresh its records.
 */
public class TodayDealQuery {

    /**
     * Set when the instance is built, from the base URL at that moment.
     */
    private String applyMchUrl = ServerConfig.apiBaseUrl + "/ApplyMchInfo";

    private DetailsTodayActivity activity;
    private RequestQueue requestQueue;
    private PreferenceStore cookieHolder;

    /**
     * Creates and starts a dedicated Volley queue for this instance; the activity is also the
     * dialog context.
     */
    public TodayDealQuery(DetailsTodayActivity activity) {
        this.activity = activity;
        this.requestQueue = Volley.newRequestQueue(activity);
        cookieHolder = new PreferenceStore();
    }

    public void requestTodayDeals() {
        Request<String> request = new StringRequest(Method.POST, applyMchUrl, new Listener<String>() {

            @Override
            public void onResponse(String response) {
                // The shared list is updated inside parsing, before the loading dialog closes and
                // before refreshRecords runs.
                String result = parseTodayDeals(response);
                DialogManager.getInstance().dismissLoading();
                if (result == ServerConfig.resultSuccess) {
                    // Without an activity the list still changes, but nothing is redrawn.
                    if (activity != null) {
                        activity.refreshRecords();
                    }
                } else {
                    DialogManager.getInstance().showAlert(activity, result);
                }
            }
        }, new ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Parsing is skipped on transport errors, so the shared list keeps its previous
                // records.
                System.out.println("cccc" + error.getMessage());
                DialogManager.getInstance().showNetworkError(activity);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // The cookie is read when Volley asks for headers, so a cookie stored after
                // construction is still sent.
                Map<String, String> map = new HashMap<String, String>();
                map.put("Cookie", cookieHolder.getCookie());
                return map;
            }

            @Override
            protected Map<String, String> getParams() {
                // Volley reads these at send time; SESSION_ID holds the value of getRetCode from
                // the login info.
                Map<String, String> map = new HashMap<String, String>();
                map.put("SESSION_ID", MXApplication.getInstance()
                        .getLoginInfo().getRetCode());
                map.put("USER_ID", MXApplication.getInstance().getLoginInfo().getUserID());
                map.put("ContextType", "json");
                return map;
            }
        };
        // The attempt times out after 30000 ms. The library's default is no retry.
        request.setRetryPolicy(new DefaultRetryPolicy(30000,
                DefaultRetryPolicy.DEFAULT_MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    // Fills the application's today deal list; returns the ServerConfig.resultSuccess instance on success
    public String parseTodayDeals(String response) {
        try {
            JSONObject mainObj = new JSONObject(response);
            DebugLogger.debug("成交当天查询 : ", response);
            // The shape expected is Result with RetCode and, on success, ResultList holding
            // OrderList; any other shape ends in the catch.
            JSONObject resultObj = mainObj.getJSONObject("Result");
            int retCode = resultObj.getInt("RetCode");
            if (retCode == 0) {
                // If RetCode is 0 but ResultList is absent, the exception comes before clear, so
                // the earlier records survive.
                JSONObject listObj = mainObj.getJSONObject("ResultList");
                ArrayList<DetailsToday> list = MXApplication.getInstance().getDetailsTodayList();
                // Clearing first means a conversion error partway leaves a partial list: with four
                // orders and a bad second one, one record remains and an empty string is returned.
                list.clear();
                Gson jm = new Gson();
                JSONArray array = listObj.getJSONArray("OrderList");
                for (int i = 0; i < array.length(); i++) {
                    JSONObject obj = array.getJSONObject(i);
                    // Gson matches JSON keys to DetailsToday fields by name; extra keys are
                    // dropped and absent ones keep default values.
                    DetailsToday vo = jm.fromJson(obj.toString(), DetailsToday.class);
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
