/*
 * Feeds a list of HolderInfo holdings into an Android list view, one row per holding showing a
 * name, code, average buy cost, holding amount, latest price and market value. The name comes from
 * lookupName, which matches the commodity ID against the Record list given at construction. The
 * adapter works on its own shallow copy of the list, so rows change only after setItems copies a
 * new list and tells the view to redraw.
 */
package app.holding;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvanix.trade.main.holdchange.datas.HolderInfo;

import app.core.LayoutResIds;
import app.core.ViewResIds;
import app.model.Record;
import app.util.FormatUtil;

import java.util.ArrayList;

public class HoldingAdapter extends BaseAdapter {

	private ArrayList items;
	private ArrayList nameMappings;
	private Context context;
	private ViewHolder holder = null;

	public HoldingAdapter(ArrayList arrDatas, Context context,
			ArrayList nameMappings) {
		super();
		// Cloning copies only the list, not the holdings, so later adds or removes on arrDatas do
		// not reach the rows until setItems is called.
		items = (ArrayList) arrDatas.clone();
		this.context = context;
		this.nameMappings = nameMappings;
		System.gc();
	}

	/**
	 * Leading zeros are stripped before comparing against Record codes. The first match's display name
	 * is returned, or "" when nothing matches or the list is empty.
	 */
	public String lookupName(String code) {
		String stripped = FormatUtil.stripLeadingZeros(code);
		for (int ii = 0; ii < nameMappings.size(); ii++)
			if (stripped.equals(((Record) nameMappings.get(ii)).getCode()))
				return ((Record) nameMappings.get(ii)).getDisplayName();
		return "";
	}

	public void setItems(ArrayList arrDatas) {
		items = (ArrayList) arrDatas.clone();
		System.gc();
		notifyDataSetChanged();
	}

	public int getCount() {
		return items.size();
	}

	public Object getItem(int arg0) {
		return items.get(arg0);
	}

	public long getItemId(int arg0) {
		// The row position doubles as its id, so an id stays tied to a holding only while the list
		// is unchanged.
		return arg0;
	}

	public View getView(int arg0, View view, ViewGroup arg2) {

		// A null view means there is no recycled row: inflate one and cache its six text views in
		// a ViewHolder tag so that recycled rows skip findViewById.
		if (view == null) {
			holder = this.new ViewHolder();
			view = LayoutInflater.from(this.context).inflate(
					LayoutResIds.holdingItem, null);

			holder.nameView = (TextView) view.findViewById(ViewResIds.holdingName);
			holder.codeView = (TextView) view.findViewById(ViewResIds.holdingCode);
			holder.avgCostView = (TextView) view.findViewById(ViewResIds.holdingAverage);
			holder.holdingView = (TextView) view.findViewById(ViewResIds.holdingAmount);
			holder.priceView = (TextView) view.findViewById(ViewResIds.holdingPrice);
			holder.marketValueView = (TextView) view
					.findViewById(ViewResIds.holdingMarketValue);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}

		// Every item must be a HolderInfo; prefixing each value with "" turns numbers into text,
		// and a null value into the text "null".
		holder.nameView
				.setText("" + lookupName(((HolderInfo) items.get(arg0))
						.getCommodityID()));
		holder.codeView.setText(""
				+ ((HolderInfo) items.get(arg0)).getCommodityID());
		holder.avgCostView.setText(""
				+ ((HolderInfo) items.get(arg0)).getBuyAverage());
		holder.holdingView.setText(""
				+ ((HolderInfo) items.get(arg0)).getBuyHolding());
		holder.priceView.setText(""
				+ ((HolderInfo) items.get(arg0)).getNewPriceLP());
		holder.marketValueView.setText(""
				+ ((HolderInfo) items.get(arg0)).getMarketValue());
		return view;
	}

	private class ViewHolder {
		TextView nameView;
		TextView codeView;
		TextView avgCostView;
		TextView holdingView;
		TextView priceView;
		TextView marketValueView;
	}
}
