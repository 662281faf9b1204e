/*
 * Feeds a list view of orders. Each row shows one OrderInfoData: its order number, commodity,
 * buy/sell label, status label, price to two decimals and quantity. The adapter keeps its own
 * shallow copy of the list, so rows change only through setItems, which swaps in a new copy and
 * asks the list to redraw. Rows are recycled through a holder stored as each row view's tag.
 */
package app.holdorder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvanix.trade.main.holdchange.datas.OrderInfoData;

import app.util.FormatUtil;

import java.util.ArrayList;

import app.core.LayoutResIds;
import app.core.ViewResIds;

public class OrderHistoryAdapter extends BaseAdapter {
	private ArrayList items;
	private Context context;
	private OrderHistoryViewHolder viewHolder = null;

	public OrderHistoryAdapter(ArrayList items, Context context) {
		// clone copies the list but not the orders in it, so items the caller later adds to or
		// removes from its own list do not reach the adapter.
		this.items = (ArrayList) items.clone();
		this.context = context;
		System.gc();
	}

	public void setItems(ArrayList items) {
		this.items = (ArrayList) items.clone();
		System.gc();
		// Called after the swap, so the redraw reads the new copy.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids are not stable across setItems.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means there is no row to reuse, so a row is inflated and its six text
		// views are looked up once and kept in the tag.
		if (convertView == null) {
			viewHolder = new OrderHistoryViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					LayoutResIds.orderListItem, null);

			viewHolder.orderNoView = (TextView) convertView
					.findViewById(ViewResIds.orderNoText);
			viewHolder.commodityIdView = (TextView) convertView
					.findViewById(ViewResIds.commodityText);
			viewHolder.buySellView = (TextView) convertView
					.findViewById(ViewResIds.buySellText);
			viewHolder.statusView = (TextView) convertView
					.findViewById(ViewResIds.stateText);
			viewHolder.priceView = (TextView) convertView
					.findViewById(ViewResIds.priceText);
			viewHolder.quantityView = (TextView) convertView
					.findViewById(ViewResIds.quantityText);

			convertView.setTag(viewHolder);
		} else {
			viewHolder = (OrderHistoryViewHolder) convertView.getTag();
		}

		// Every element must be an OrderInfoData, or these casts throw ClassCastException.
		viewHolder.orderNoView.setText(((OrderInfoData) items.get(position))
				.getOrderNO());
		viewHolder.commodityIdView.setText(((OrderInfoData) items.get(position))
				.getCommodityID());
		viewHolder.buySellView.setText(""
				+ FormatUtil.getKindLabel((((OrderInfoData) items.get(position)).getBuySell())));
		viewHolder.statusView.setText(""
				+ FormatUtil.getCategoryLabel((((OrderInfoData) items.get(position)).getStatus())));
		viewHolder.priceView.setText(FormatUtil.formatWithDecimals(((OrderInfoData) items.get(position))
				.getOrderPrice(),2));
		viewHolder.quantityView.setText(""
				+ ((OrderInfoData) items.get(position)).getOrderQuantity());
		return convertView;
	}

	private class OrderHistoryViewHolder {
		TextView orderNoView;
		TextView commodityIdView;
		TextView priceView;
		TextView buySellView;
		TextView statusView;
		TextView quantityView;
	}
}
