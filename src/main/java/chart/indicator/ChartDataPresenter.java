/*
 * Prepares what a chart screen needs to load data: the data-list endpoint under the configured API
 * base, a Volley request queue bound to the activity, and a preference-backed cache.
 */
package chart.indicator;

import com.android.volley.RequestQueue;

import com.android.volley.toolbox.Volley;

import com.dalvanix.trade.main.chart.ChartActivity;

import app.config.ServerConfig;
import app.core.PreferenceStore;

public class ChartDataPresenter {
    private String dataListUrl = ServerConfig.apiBaseUrl + "/GetDataList";

    private ChartActivity activity;
    private PreferenceStore cache;
    private RequestQueue requestQueue;

    public ChartDataPresenter(ChartActivity activity) {
        this.activity = activity;
        requestQueue = Volley.newRequestQueue(activity);
        cache = new PreferenceStore();
    }
}
