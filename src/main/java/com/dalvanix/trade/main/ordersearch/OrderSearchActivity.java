/*
 * Lists the week's orders and gives each row two actions. onCreate hides the title bar, inflates
 * the layout and calls initViews, which sends the week order query behind a loading dialog and
 * then binds a HoldChangeOrderAdapter over an empty list until initView fills it from
 * MXApplication. A tap raises a ConfirmPopup whose confirm button id is handled in onClick, and a
 * long press goes to CloseActivity. The timer callbacks open MainActivity on start and repeat the
 * week order query on stop.
 */
package com.dalvanix.trade.main.ordersearch;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.main.BaseActivity;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.MainActivity;
import com.dalvanix.trade.main.holdchange.datas.OrderInfoData;
import com.dalvanix.trade.main.trade.CloseActivity;

import java.util.ArrayList;

import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;

import app.holdorder.HoldChangeOrderAdapter;
import app.holdorder.WeekOrderService;

import app.ui.dialog.DialogManager;
import app.ui.popup.ConfirmPopup;

/**
 * Order list screen. Its data is the week order list held by MXApplication. Tapping an order opens a
 * confirm popup, and confirming cancels that order through WeekOrderService.
 */
public class OrderSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, AdapterView.OnItemLongClickListener {
    private TextView titleView;// 标题
    private TextView backButton;// 返回

    private ListView orderListView;// 订单列表
    /**
     * Starts as an empty list so the adapter can be built before any query result arrives.
     * initView later swaps in the shared week order list.
     */
    private ArrayList orders = new ArrayList();// 订单列表数据
    private HoldChangeOrderAdapter orderAdapter;// 订单列表适配器
    private ConfirmPopup detailPopup;
    /**
     * Order number of the last tapped row; onClick passes it to cancelOrder when the confirm
     * button is pressed.
     */
    private String selectedOrderNo;
    private WeekOrderService weekOrderService;

    /**
     * Opens MainActivity when the timer starts, without finishing this screen.
     */
    @Override
    public void onTimerStart() {
        startActivity(new Intent(this, MainActivity.class));
    }

    @Override
    public void onTimerStop() {
        weekOrderService.queryWeekOrders();
    }

    /**
     * Replaces the adapter data with the week order list currently held by MXApplication. It relies on
     * initViews having already created orderAdapter.
     */
    @Override
    public void initView() {
        orders = MXApplication.getInstance().getWeekOrderList();
        orderAdapter.setItems(orders);

    }

    @Override
    public void onTick() {

    }

    private void initViews() {

        titleView = (TextView) findViewById(ViewResIds.title);
        titleView.setText(getString(StringResIds.orderSearchTitle));

        backButton = (TextView) findViewById(ViewResIds.back);
        backButton.setOnClickListener(this);

        orderListView = (ListView) findViewById(ViewResIds.orderList);
        orderListView.setOnItemClickListener(this);
        orderListView.setOnItemLongClickListener(this);

        // The query is sent before orderAdapter is built below, while initView needs orderAdapter,
        // so these steps depend on the query's answer arriving after initViews returns.
        weekOrderService = new WeekOrderService(this);
        weekOrderService.queryWeekOrders();
        DialogManager.getInstance().showLoading(this,
                getString(StringResIds.loading));

        orderAdapter = new HoldChangeOrderAdapter(orders, OrderSearchActivity.this);
        orderListView.setAdapter(orderAdapter);

    }

    private void setupExtras() {

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewResIds.back) {
            finish();
        } else if (id == ViewResIds.CONFIRM_BUTTON) {
            DialogManager.getInstance().showLoading(this,
                    getString(StringResIds.loading));
            weekOrderService.cancelOrder(selectedOrderNo);
            detailPopup.dismiss();

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this runs ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.orderSearch);
        initViews();
        setupExtras();

    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View childView, int position, long id) {
        OrderInfoData order = (OrderInfoData) orderListView
                .getItemAtPosition(position);
        selectedOrderNo = order.getOrderNO();
        // Dismissing the showing popup first keeps a second tap from stacking two popups.
        if (detailPopup != null && detailPopup.isShowing()) {
            detailPopup.dismiss();
            detailPopup = null;
        }
        detailPopup = new ConfirmPopup(this, this,
                order.getOrderNO());

        // Opens the new popup at the bottom centre of the root layout unless it already shows.
        if (!detailPopup.isShowing()) {
            detailPopup.showAtLocation((View) findViewById(ViewResIds.rootLayout),
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }

    /**
     * A long press opens the close screen for the pressed order.
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View childView, int position, long id) {
        OrderInfoData order = (OrderInfoData) orderListView.getItemAtPosition(position);
        Intent intent = new Intent(this, CloseActivity.class);
        Bundle bundle = new Bundle();
        // The close screen gets getOrderID, a different value from the getOrderNO used for
        // cancelling, inside a bundle stored under "bundle".
        bundle.putString("orderID", order.getOrderID());
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        // Returning true consumes the long press, so the list does not also deliver an item click
        // for it.
        return true;
    }
}
