/*
 * Callback that receives an integer event type and the AxisChartView it came from.
 */
package app.chart.callback;

import com.dalvanix.trade.main.chart.view.AxisChartView;

public interface ChartListener {
    void onChartEvent(int eventType, AxisChartView source);
}
