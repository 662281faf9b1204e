/*
 * Binds DetailsData entries from a shallow copy of the given list into order record rows, showing
 * order number, commodity, price, quantity, side label and date with time. Each row's views are
 * looked up once and kept in a ViewHolder tagged on the row; setOrders replaces the copy and
 * triggers a redraw.
 */
package app.ui.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.LayoutResIds;
import app.core.ViewResIds;
import app.util.DateFormatUtil;
import app.util.FormatUtil;

import com.dalvanix.trade.main.details.datas.DetailsData;

import java.util.ArrayList;

public class OrderRecordAdapter extends BaseAdapter {

	private ArrayList orders;	// associated data
	private Context context;
	private ViewHolder holder = null;

	public OrderRecordAdapter(ArrayList list, Context context) {
		// Copying means the caller's list can be cleared and refilled without changing what the
		// adapter shows until setOrders is called.
		this.orders = (ArrayList) list.clone();
		this.context = context;
		System.gc();
	}

	public void setOrders(ArrayList list) {
		this.orders = (ArrayList) list.clone();
		System.gc();
		this.notifyDataSetChanged();
	}


	@Override
	public int getCount() {
		return orders.size();
	}

	@Override
	public Object getItem(int position) {
		return orders.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// New rows are inflated and their views looked up once; recycled rows give their holder
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(LayoutResIds.item_order_record, null);
			holder.orderNoView = (TextView) convertView.findViewById(ViewResIds.record_no);
			holder.commodityView = (TextView) convertView.findViewById(ViewResIds.record_commodity);
			holder.priceView = (TextView) convertView.findViewById(ViewResIds.record_price);
			holder.quantityView = (TextView) convertView.findViewById(ViewResIds.record_quantity);
			holder.sideView = (TextView) convertView.findViewById(ViewResIds.record_side);
			holder.dateTimeView = (TextView) convertView.findViewById(ViewResIds.record_time);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.orderNoView.setText(((DetailsData) orders.get(position)).getOrderNO());
		holder.commodityView.setText(((DetailsData) orders.get(position)).getCommodityID());
		// Price and quantity are turned into text by concatenation, without rounding.
		holder.priceView.setText("" + ((DetailsData) orders.get(position)).getTradePrice());
		holder.quantityView.setText(""+((DetailsData) orders.get(position)).getTradeQuantity());
		holder.sideView.setText(FormatUtil.getKindLabel(((DetailsData) orders.get(position)).getBuySell()));
		// Date and time come from separate fields, are formatted separately and are joined with a
		// single space.
		holder.dateTimeView.setText(DateFormatUtil.formatDate((((DetailsData) orders.get(position)).getDate())) + " " + DateFormatUtil.formatTimeOfDay((((DetailsData) orders.get(position)).getTime())));

		return convertView;
	}

	private class ViewHolder {
		TextView orderNoView;
		TextView commodityView;
		TextView priceView;
		TextView quantityView;
		TextView sideView;
		TextView dateTimeView;

	}
}
