/*
 * Screen for closing one order picked by ID: onCreate binds the views, reads the ID from the
 * launching intent, finds that order in the list from MXApplication.getWeekOrderList() and fills
 * the labels and count fields from it. The plus and minus icons step the two count fields through
 * incrementValue and decrementValue. The submit button turns the count and new-quantity fields
 * into a DelOrder handed to CloseOrderManager. Both lookups write selectedOrder, which showOrder
 * reads right after, and the activity sits in the message registry only between onResume and
 * onPause.
 */
package com.dalvanix.trade.main.trade;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;
import app.event.MessageListener;
import app.event.MessageListenerRegistry;
import app.trading.CloseOrderManager;
import app.ui.dialog.DialogManager;

import com.dalvanix.trade.global.datas.MessageEvent;
import com.dalvanix.trade.main.FirstActivity;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.holdchange.datas.OrderInfoData;
import com.dalvanix.trade.main.trade.datas.DelOrder;

import java.util.ArrayList;

public class CloseActivity extends FirstActivity implements
		MessageListener, View.OnClickListener, RadioGroup.OnCheckedChangeListener {
	/**
	 * Raw list whose items are cast to OrderInfoData on every read; it is the application's own
	 * list object, not a copy.
	 */
	private ArrayList orders;
	/**
	 * Null until a lookup finds an entry whose ID equals orderId.
	 */
	private OrderInfoData selectedOrder;
	private String orderId;
	private TextView titleView;
	private TextView orderIdView;
	private TextView statusView;
	private EditText messageInput;
	private EditText countInput;
	private EditText otherCountInput;
	private EditText newQuantityInput;
	private TextView quantityView;
	private TextView priceView;
	private TextView productView;
	private TextView backView;
	private RadioGroup closeTypeGroup;
	private RadioButton firstRadio;
	private RadioButton secondRadio;
	private TextView detailView;
	private Button submitButton;
	private ImageView countMinusIcon;
	private ImageView countPlusIcon;
	private ImageView otherMinusIcon;
	private ImageView otherPlusIcon;
	private ArrayList productNames;
	private CloseOrderManager orderManager;

	/**
	 * Starts productNames empty so it stays valid when the order list turns out to be empty.
	 */
	public CloseActivity() {
		super();
		this.productNames = new ArrayList();
	}

	/**
	 * The submit button is given its listener in initViews, so it is left out here.
	 */
	private void bindListeners() {
		this.backView.setOnClickListener(this);
		this.titleView.setOnClickListener(this);
		this.countMinusIcon.setOnClickListener(this);
		this.countPlusIcon.setOnClickListener(this);
		this.otherMinusIcon.setOnClickListener(this);
		this.otherPlusIcon.setOnClickListener(this);
		this.productView.setOnClickListener(this);
	}

	/**
	 * Must run after initViews, because it reads orderId and writes to the views that method looks
	 * up.
	 */
	private void initData() {
		this.orderManager = new CloseOrderManager(this);
		// 本周委托(WeekOrderService 填充)
		this.orders = MXApplication.getInstance().getWeekOrderList();
		this.loadProductNames();
		this.titleView.setText(super.getString(StringResIds.trade_searchorder));
		this.showOrder(this.orderId);
	}

	private void initViews() {
		// The launching intent must carry a Bundle under "bundle"; without it getString is called
		// on null and onCreate throws.
		this.orderId = super.getIntent().getBundleExtra("bundle")
				.getString("orderID");
		this.titleView = ((TextView) super.findViewById(ViewResIds.header_title));
		this.orderIdView = ((TextView) super.findViewById(ViewResIds.order_id));
		this.statusView = ((TextView) super.findViewById(ViewResIds.order_status));
		this.messageInput = ((EditText) super.findViewById(ViewResIds.close_tip));
		this.countInput = ((EditText) super.findViewById(ViewResIds.close_count));
		this.otherCountInput = ((EditText) super.findViewById(ViewResIds.other_count));
		this.newQuantityInput = ((EditText) super.findViewById(ViewResIds.new_quantity));
		this.quantityView = ((TextView) super.findViewById(ViewResIds.order_quantity));
		this.priceView = ((TextView) super.findViewById(ViewResIds.open_price));
		this.productView = ((TextView) super.findViewById(ViewResIds.product_name));
		this.backView = ((TextView) super.findViewById(ViewResIds.back));
		this.closeTypeGroup = ((RadioGroup) super.findViewById(ViewResIds.close_type_group));
		this.firstRadio = ((RadioButton) super.findViewById(ViewResIds.first_radio));
		this.secondRadio = ((RadioButton) super.findViewById(ViewResIds.second_radio));
		this.detailView = ((TextView) super.findViewById(ViewResIds.detail));
		this.submitButton = ((Button) super.findViewById(ViewResIds.submit));
		this.submitButton.setOnClickListener(this);
		this.countMinusIcon = ((ImageView) super.findViewById(ViewResIds.count_minus));
		this.countPlusIcon= ((ImageView) super.findViewById(ViewResIds.count_plus));
		this.otherMinusIcon = ((ImageView) super.findViewById(ViewResIds.other_count_minus));
		this.otherPlusIcon = ((ImageView) super.findViewById(ViewResIds.other_count_plus));
	}

	/**
	 * With an empty order list the earlier productNames is kept and only selectOrder runs;
	 * otherwise the names are rebuilt in list order, one per order.
	 */
	private void loadProductNames() {
		if (this.orders.size() > 0) {
			this.productNames = new ArrayList();
			for (int k = 0; k < this.orders.size(); ++k) {
				OrderInfoData order = (OrderInfoData) this.orders.get(k);
				this.productNames.add(order.getProductName());
			}
		}

		this.selectOrder();
	}

	// Keeps the value unchanged when it would drop below 1
	public String decrementValue(String value) {
		// Text that is not an integer, empty text included, throws NumberFormatException to the
		// caller. For example "3" gives "2", while "1" and "0" come back unchanged because 0 and
		// -1 are not above 0.
		int result = Integer.parseInt(value);
		String decremented = String.valueOf(result);
		int result1 = result - 1;
		if (result1 > 0) {
			decremented = String.valueOf(result1);
		}
		return decremented;
	}

	/**
	 * Any result that is not positive becomes "1": "4" gives "5", "-3" gives "1", and
	 * Integer.MAX_VALUE overflows to a negative number and so also gives "1". Non-integer text
	 * throws NumberFormatException.
	 */
	public String incrementValue(String value) {
		int result = Integer.parseInt(value);
		String incremented = "1";
		int result1 = result + 1;
		if (result1 > 0) {
			incremented = String.valueOf(result1);
		}
		return incremented;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
	}

	@Override
	public void onClick(View view) {
		int viewId = view.getId();
		// The back view and the product name both close the screen.
		if (viewId == ViewResIds.back || viewId == ViewResIds.product_name) {
			super.finish();
		} else if (viewId == ViewResIds.count_minus) {
			// Only the submit branch catches NumberFormatException; a parse failure in these step
			// branches leaves onClick uncaught.
			String result = decrementValue(this.countInput.getText().toString());
			this.countInput.setText(result);
		} else if (viewId == ViewResIds.count_plus) {
			String result = incrementValue(this.countInput.getText().toString());
			this.countInput.setText(result);
		} else if (viewId == ViewResIds.other_count_minus) {
			String result = decrementValue(this.otherCountInput.getText().toString());
			this.otherCountInput.setText(result);
		} else if (viewId == ViewResIds.other_count_plus) {
			String result = incrementValue(this.otherCountInput.getText().toString());
			this.otherCountInput.setText(result);
		} else if (viewId == ViewResIds.submit) {
			// The loading dialog is shown before the request is built and sent, and closes again
			// when a field holds no integer and nothing is sent.
			DialogManager.getInstance().showLoading(this, getString(StringResIds.trade_closing));
			try {
				submitOrder();
			} catch (NumberFormatException e) {
				// Only a parse failure is caught; when submitOrder returns normally, this method
				// leaves the loading dialog showing.
				DialogManager.getInstance().dismissLoading();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.setContentView(LayoutResIds.activity_close);
		// The order matters: initData reads views and the ID that initViews sets, and
		// bindListeners calls methods on views that are null until initViews runs.
		this.initViews();
		this.initData();
		this.bindListeners();
	}

	@Override
	public void onInit() {
		// Resets the close count to "0"; a minus click then leaves it at "0", and a plus click
		// makes it "1".
		this.countInput.setText("0");
	}

	@Override
	public void onMessage(MessageEvent event) {
	}

	@Override
	public void onPause() {
		super.onPause();
		// Paired with the registration in onResume, so the registry holds this activity only while
		// it is in the foreground.
		MessageListenerRegistry.getInstance().removeListener(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		MessageListenerRegistry.getInstance().addListener(this);
	}

	/**
	 * Scans the whole list, so when several entries share the ID the last one wins; with no match
	 * selectedOrder keeps its earlier value. A null orderId throws NullPointerException as soon as
	 * the list has an entry.
	 */
	private void selectOrder() {
		for (int index = 0; index < this.orders.size(); ++index) {
			if (this.orderId.equals(((OrderInfoData) this.orders.get(index))
					.getOrderID())) {
				this.selectedOrder = ((OrderInfoData) this.orders.get(index));
			}
		}
	}

	private void showOrder(String id) {
		for (int index = 0; index < this.orders.size(); ++index) {
			// The same scan as selectOrder, but the entry's ID is on the left, so an entry with a
			// null ID throws here rather than an absent orderId.
			if (((OrderInfoData) this.orders.get(index)).getOrderID().equals(id)) {
				this.selectedOrder = ((OrderInfoData) this.orders.get(index));
			}
		}
		this.orderIdView.setText(id);
		// If no order has ever matched, selectedOrder is still null and this call throws
		// NullPointerException.
		if (this.selectedOrder.isDeal()) {
			this.statusView.setText(this
					.getString(StringResIds.trade_res_bargang_done));
			this.messageInput.setText(this
					.getString(StringResIds.trade_delordertip2));
		} else {
			this.statusView.setText(this
					.getString(StringResIds.trade_res_bargang_notdone));
			this.messageInput.setText(this
					.getString(StringResIds.trade_delordertip1));
		}

		this.productView.setText(this.selectedOrder.getProductName());
		// The editable close count starts at the order count cast to int, while the quantity label
		// shows getOrderCount's value with no cast.
		this.countInput.setText(
				String.valueOf(((int) this.selectedOrder.getOrderCount())));
		this.quantityView.setText(
				String.valueOf(this.selectedOrder.getOrderCount()));
		this.priceView.setText(
				String.valueOf(this.selectedOrder.getOpenPrice()));
	}

	/**
	 * Any field that does not parse throws before closeOrder, so nothing is sent. For example
	 * count "3" and new quantity "0" send count 3 and new quantity 0, and setIsNewOrder is never
	 * called; new quantity "2" also sets the flag to 1.
	 */
	private void submitOrder() {
		DelOrder order = new DelOrder();
		order.setOrderId(this.orderId);
		int count = Integer.parseInt(this.countInput.getText().toString());
		order.setOrderCount(count);
		int newQuantity = Integer.parseInt(this.newQuantityInput.getText().toString());
		order.setNewOrderQuantity(newQuantity);
		if (Integer.parseInt(this.newQuantityInput.getText().toString()) > 0) {
			order.setIsNewOrder(1);
		}
		this.orderManager.closeOrder(order);
	}
}
