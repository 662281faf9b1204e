/*
 * Binds SaleToday records to rows of the sale list layout, showing commodity name, order number,
 * status label, price, quantity and date with time. A shallow copy of the list is kept and
 * replaced by setItems. Each row's TextViews are cached in a holder stored in the view's tag, so
 * recycled rows skip the findViewById lookups.
 */
package app.salehistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvanix.trade.main.salegood.datas.SaleToday;

import app.util.DateFormatUtil;
import app.util.FormatUtil;

import java.util.ArrayList;

import app.core.LayoutResIds;
import app.core.ViewResIds;

public class SaleTodayAdapter  extends BaseAdapter{

	private ArrayList saleList;
	private Context context;
	private SaleTodayViewHolder viewHolder = null;
	
	public SaleTodayAdapter(ArrayList saleList, Context context) {
		// The copy is shallow: later changes to the caller's list are not shown until setItems,
		// but the SaleToday objects are shared.
		this.saleList = (ArrayList) saleList.clone();
		this.context = context;
		System.gc();
	}

	public void setItems(ArrayList saleList) {
		this.saleList = (ArrayList) saleList.clone();
		System.gc();
		// Tells the attached list to rebind against the new copy.
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return saleList.size();
	}

	
	@Override
	public Object getItem(int position) {
		return saleList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they change when the list changes.
		return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			viewHolder = new SaleTodayViewHolder();
			convertView = LayoutInflater.from(context).inflate(LayoutResIds.saleListItem, null);
			
			// The ids carry other fields here: commodity name in orderNoText, order number in
			// commodityText, status in priceText, date-time in quantityText, price in buySellText,
			// and quantity in stateText.
			viewHolder.commodityNameView = (TextView) convertView.findViewById(ViewResIds.orderNoText);
			viewHolder.orderNoView = (TextView) convertView.findViewById(ViewResIds.commodityText);
			viewHolder.statusView = (TextView) convertView.findViewById(ViewResIds.priceText);
			viewHolder.dateTimeView = (TextView) convertView.findViewById(ViewResIds.quantityText);
			viewHolder.orderPriceView = (TextView) convertView.findViewById(ViewResIds.buySellText);
			viewHolder.orderQuantityView = (TextView) convertView.findViewById(ViewResIds.stateText);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (SaleTodayViewHolder) convertView.getTag();
		}
		
		viewHolder.commodityNameView.setText(((SaleToday) saleList.get(position)).getCommodityName());
		// Appending "" turns numbers into text, so they are not passed to setText(int) as resource
		// ids.
		viewHolder.orderNoView.setText(((SaleToday) saleList.get(position)).getOrderNO()+"");
		viewHolder.orderPriceView.setText(FormatUtil.formatWithDecimals(((SaleToday) saleList.get(position)).getOrderPrice(),2));
		viewHolder.orderQuantityView.setText(((SaleToday) saleList.get(position)).getOrderQuantity()+"");
		// Status goes through getCategoryLabel, the same helper that labels order state in
		// HoldChangeOrderAdapter.
		viewHolder.statusView.setText(FormatUtil.getCategoryLabel(((SaleToday) saleList.get(position)).getStatus()));
		// The date is shown as stored, then a space, then the time formatted by formatHourMinute.
		viewHolder.dateTimeView.setText(((SaleToday) saleList.get(position)).getDate()+" "+ DateFormatUtil.formatHourMinute(((SaleToday) saleList.get(position)).getTime()));
		
		return convertView;
	}

	private class SaleTodayViewHolder{
		TextView commodityNameView;
		TextView orderNoView;
		TextView statusView;
		TextView orderPriceView;
		TextView dateTimeView;
		TextView orderQuantityView;
	}
}
