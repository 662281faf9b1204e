/*
 * Binds DetailsToday records to rows of the details list layout, showing commodity name, order
 * number, price, quantity, total money, date and time, and the getComm value. A private copy of
 * the list is shown and setItems swaps it. Each row's TextViews are cached in a holder kept in the
 * view's tag, so recycled rows skip the lookups.
 */
package app.salehistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvanix.trade.main.salegood.datas.DetailsToday;

import app.util.DateFormatUtil;
import app.util.FormatUtil;

import java.util.ArrayList;

import app.core.LayoutResIds;
import app.core.ViewResIds;

public class DetailsTodayAdapter extends BaseAdapter{
	private ArrayList dealList;
	private Context context;
	private DetailsTodayViewHolder viewHolder = null;
	public DetailsTodayAdapter(ArrayList dealList, Context context) {
		// The copy is shallow: changes the caller makes to its list appear only after setItems,
		// while the DetailsToday objects are shared.
		this.dealList = (ArrayList) dealList.clone();
		this.context = context;
		System.gc();
	}

	public void setItems(ArrayList dealList) {
		this.dealList = (ArrayList) dealList.clone();
		System.gc();
		// Rebinds the visible rows against the new copy.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return dealList.size();
	}

	@Override
	public Object getItem(int position) {
		return dealList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions and change whenever the list does.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			viewHolder = new DetailsTodayViewHolder();
			convertView = LayoutInflater.from(context).inflate(LayoutResIds.detailsListItem, null);

			// The view ids carry other fields here: commodity name goes to orderNoText, order
			// number to commodityText, price to buySellText, quantity to stateText, and date-time
			// to quantityText.
			viewHolder.commodityNameView = (TextView) convertView.findViewById(ViewResIds.orderNoText);
			viewHolder.orderNoView = (TextView) convertView.findViewById(ViewResIds.commodityText);
			viewHolder.orderPriceView = (TextView) convertView.findViewById(ViewResIds.buySellText);
			viewHolder.mQuantityView = (TextView) convertView.findViewById(ViewResIds.stateText);
			viewHolder.totalMoneyView = (TextView) convertView.findViewById(ViewResIds.totalMoneyText);
			viewHolder.dateTimeView = (TextView) convertView.findViewById(ViewResIds.quantityText);
			viewHolder.commView = (TextView) convertView.findViewById(ViewResIds.commText);

			// Stored so the else branch can recover the holder from a recycled row.
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (DetailsTodayViewHolder) convertView.getTag();
		}
		
		viewHolder.commodityNameView.setText(((DetailsToday) dealList.get(position)).getCommodityName());
		// Appending "" turns the value into text and keeps it off the setText(int) resource-id
		// overload.
		viewHolder.orderNoView.setText(((DetailsToday) dealList.get(position)).getOrderNO()+"");
		// Price and total money both render with two decimals.
		viewHolder.orderPriceView.setText(FormatUtil.formatWithDecimals(((DetailsToday) dealList.get(position)).getOrderPrice(),2));
		viewHolder.mQuantityView.setText(((DetailsToday) dealList.get(position)).getMQuantity()+"");
		viewHolder.totalMoneyView.setText(FormatUtil.formatWithDecimals(((DetailsToday) dealList.get(position)).getTotalMoney(),2));
		// The date is shown as returned, then a space, then the time passed through
		// formatHourMinute.
		viewHolder.dateTimeView.setText(((DetailsToday) dealList.get(position)).getDate()+" "+DateFormatUtil.formatHourMinute(((DetailsToday) dealList.get(position)).getTime()));
		viewHolder.commView.setText(((DetailsToday) dealList.get(position)).getComm()+"");
		return convertView;
	}

	private class DetailsTodayViewHolder {
		TextView commodityNameView;
		TextView orderNoView;
		TextView orderPriceView;
		TextView mQuantityView;
		TextView totalMoneyView;
		TextView dateTimeView;
		TextView commView;
	}
}
