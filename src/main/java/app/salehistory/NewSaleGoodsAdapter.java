/*
 * Binds NewSaleGoods items to rows built from the same order list layout that
 * HoldChangeOrderAdapter uses, showing product name, code, start and end dates, price and amount.
 * A shallow copy of the list is kept and swapped by setItems. Each row's TextViews are cached in a
 * holder stored in the view's tag, so recycled rows skip the findViewById calls.
 */
package app.salehistory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvanix.trade.main.salegood.datas.NewSaleGoods;

import app.util.FormatUtil;

import java.util.ArrayList;

import app.core.LayoutResIds;
import app.core.ViewResIds;

public class NewSaleGoodsAdapter  extends BaseAdapter{
	private ArrayList newSaleGoodsList;
	private Context context;
	private NewSaleGoodsViewHolder viewHolder = null;
	
	public NewSaleGoodsAdapter(ArrayList newSaleGoodsList, Context context){
		// The copy is shallow: the caller can change its own list freely, but the items are shared
		// objects.
		this.newSaleGoodsList = (ArrayList) newSaleGoodsList.clone();
		this.context = context;
		System.gc();
	}
	
	public void setItems(ArrayList newSaleGoodsList){
		this.newSaleGoodsList = (ArrayList) newSaleGoodsList.clone();
		System.gc();
		// The list view rebinds only after this call, so the new copy is not seen before it.
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return newSaleGoodsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newSaleGoodsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id equals the position, so it shifts when items are added or removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			viewHolder = new NewSaleGoodsViewHolder();
			convertView = LayoutInflater.from(context).inflate(LayoutResIds.orderListItem,null);
			
			// The order-row ids carry other fields here: product name in orderNoText, code in
			// commodityText, start date in buySellText, end date in stateText, price in priceText
			// and amount in quantityText.
			viewHolder.proNameView = (TextView) convertView.findViewById(ViewResIds.orderNoText);
			viewHolder.codeView = (TextView) convertView.findViewById(ViewResIds.commodityText);
			viewHolder.startDateView = (TextView) convertView.findViewById(ViewResIds.buySellText);
			viewHolder.endDateView = (TextView) convertView.findViewById(ViewResIds.stateText);
			viewHolder.priceView = (TextView) convertView.findViewById(ViewResIds.priceText);
			viewHolder.amountView = (TextView) convertView.findViewById(ViewResIds.quantityText);
			
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (NewSaleGoodsViewHolder) convertView.getTag();
		}
		
		viewHolder.proNameView.setText(((NewSaleGoods) newSaleGoodsList.get(position)).getProName());
		// Adding "" turns code and amount into text, so a numeric value is never taken as a
		// resource id by setText(int).
		viewHolder.codeView.setText(((NewSaleGoods) newSaleGoodsList.get(position)).getCode()+"");
		// Price is shown with two decimal places, as in the other adapters.
		viewHolder.priceView.setText(FormatUtil.formatWithDecimals(((NewSaleGoods) newSaleGoodsList.get(position)).getPrice(),2));
		viewHolder.amountView.setText(((NewSaleGoods) newSaleGoodsList.get(position)).getAmount()+"");
		// Dates are shown exactly as stored, without any formatting.
		viewHolder.startDateView.setText(((NewSaleGoods) newSaleGoodsList.get(position)).getStartDate());
		viewHolder.endDateView.setText(((NewSaleGoods) newSaleGoodsList.get(position)).getEndDate());
		
		return convertView;
	}

	private class NewSaleGoodsViewHolder{
        TextView proNameView;
        TextView codeView;
        TextView priceView;
        TextView amountView;
        TextView startDateView;
        TextView endDateView;
	}
}
