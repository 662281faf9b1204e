/*
 * Shows bank order records in a list view, one row per BankOrder with six text fields. The adapter
 * keeps its own shallow copy of the list, so changes to the caller's list appear only after
 * setOrders copies again and notifies the view. getView reuses row views through a ViewHolder kept
 * as each row's tag.
 */
package app.gold.bank;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.core.LayoutResIds;
import app.core.ViewResIds;
import app.util.FormatUtil;

import com.dalvanix.trade.main.more.datas.BankOrder;

import java.util.ArrayList;

/**
 * 用来显示银行笔list  交易记录
 * 
 */
public class BankOrderAdapter extends BaseAdapter{

	private class ViewHolder{
		TextView orderId,createDate,price,orderType,status ,remark;
	}
	
	private ViewHolder holder = null;
	private ArrayList<BankOrder> orders;
	private Context context;
	
	
	public BankOrderAdapter(ArrayList<BankOrder> orders,Context context){
		// ArrayList.clone copies the list but shares the BankOrder objects, so changes to an
		// order's fields still show on the next redraw.
		this.orders = (ArrayList<BankOrder>) orders.clone();
		this.context = context;
		System.gc();
	}
	
	
	public void setOrders(ArrayList<BankOrder> orders){
		this.orders = (ArrayList<BankOrder>) orders.clone();
		System.gc();
		notifyDataSetChanged();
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
		// Ids are just positions, so they change whenever the list is replaced.
		return position;
	}

	@Override
	public View getView(int index, View convertView, ViewGroup parent) {
		// A null convertView means there is no recycled row, so one is inflated and its views are
		// cached in the tag; otherwise the cached holder is reused.
		if(convertView == null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(LayoutResIds.bankOrderItem, null);
			holder.orderId = (TextView) convertView.findViewById(ViewResIds.orderIdText);
			holder.createDate = (TextView) convertView.findViewById(ViewResIds.createDateText);
			holder.price = (TextView)convertView.findViewById(ViewResIds.priceText);
			holder.orderType = (TextView) convertView.findViewById(ViewResIds.orderTypeText);
			holder.status = (TextView) convertView.findViewById(ViewResIds.statusText);
			holder.remark = (TextView)convertView.findViewById(ViewResIds.remarkText);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// String concatenation turns a null value into the text "null".
		holder.orderId.setText(""+orders.get(index).getBankOrderId());
		holder.createDate.setText(""+orders.get(index).getCreatedate());
		holder.price.setText(""+orders.get(index).getPrice());
		// Order type text comes from FormatUtil.getErrorMessage and status text from
		// FormatUtil.getDirectionLabel.
		holder.orderType.setText(""+FormatUtil.getErrorMessage(orders.get(index).getOrdertype()));
		
		holder.status.setText(""+FormatUtil.getDirectionLabel(orders.get(index).getStatus()));
		holder.remark.setText(""+orders.get(index).getRemark());
		return convertView;
	}
	
}
