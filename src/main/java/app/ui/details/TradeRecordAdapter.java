/*
 * Binds DetailsData trade entries from a shallow copy of the given list into trade record rows:
 * trade number, commodity, price, quantity, side label and time of day. Rows reuse a ViewHolder
 * stored as their tag. There is no method to replace the data, so showing new records means
 * building a new adapter.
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

public class TradeRecordAdapter extends BaseAdapter {

    private ArrayList records;
    private Context context;
    private ViewHolder holder = null;

    public TradeRecordAdapter(ArrayList list, Context context) {
        // The copy is fixed for this adapter's life; later changes to the caller's list never
        // reach it.
        this.records = (ArrayList) list.clone();
        this.context = context;
        System.gc();
    }

    @Override
    public int getCount() {
        return records.size();
    }

    @Override
    public Object getItem(int position) {
        return records.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only a fresh row pays for the inflate and view lookups; a recycled row returns its
        // holder from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    LayoutResIds.item_trade_record, null);
            holder.tradeNoView = (TextView) convertView.findViewById(ViewResIds.record_no);
            holder.commodityView = (TextView) convertView.findViewById(ViewResIds.record_commodity);
            holder.priceView = (TextView) convertView.findViewById(ViewResIds.record_price);
            holder.quantityView = (TextView) convertView.findViewById(ViewResIds.record_quantity);
            holder.sideView = (TextView) convertView.findViewById(ViewResIds.record_side);
            holder.timeView = (TextView) convertView.findViewById(ViewResIds.record_time);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tradeNoView.setText(((DetailsData) records.get(position)).getTradeNO());
        holder.commodityView.setText(((DetailsData) records.get(position)).getCommodityID());
        // Price and quantity appear in their plain string form, with no decimal formatting.
        holder.priceView.setText("" + ((DetailsData) records.get(position)).getTradePrice());
        holder.quantityView.setText("" + ((DetailsData) records.get(position)).getTradeQuantity());
        holder.sideView.setText(FormatUtil.getKindLabel(((DetailsData) records.get(position)).getBuySell()));
        // Only the time of day from getTradeTime is shown; unlike order records, no date is added.
        holder.timeView.setText(DateFormatUtil.formatTimeOfDay((((DetailsData) records.get(position)).getTradeTime())));

        return convertView;
    }

    private class ViewHolder {
        TextView tradeNoView;
        TextView commodityView;
        TextView priceView;
        TextView quantityView;
        TextView sideView;
        TextView timeView;

    }
}
