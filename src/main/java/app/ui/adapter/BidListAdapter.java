/*
 * Drives a list of quote rows from a shallow copy of a BidData list. Each row shows name, code,
 * prices, change, high, low, volume, amount and previous close, held in a ViewHolder that the row
 * keeps as its tag. When a row is first inflated, a listener is installed on the header's
 * horizontal scroller that smooth-scrolls that row's scroller to the header's offsets, which keeps
 * the columns aligned. updateData swaps in a fresh copy and asks the list to redraw.
 */
package app.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.LayoutResIds;
import app.core.ViewResIds;
import app.util.FormatUtil;

import com.dalvanix.trade.global.socket.BidData;
import com.dalvanix.trade.view.scroll.MyHorScrollView;

import java.util.ArrayList;

public class BidListAdapter extends BaseAdapter {

    private ArrayList data;// 数据
    private Context context;
    /**
     * Gains one holder per newly inflated row and is never pruned in this class; recycled rows
     * reuse their tagged holder and add nothing.
     */
    public ArrayList visibleItems = new ArrayList();// 存取当前显示的ViewHolder
    /**
     * Scratch reference to the holder being bound in the current getView call; it is reassigned on
     * every call.
     */
    private ViewHolder holder = null;
    private LinearLayout headerLayout;

    public BidListAdapter(ArrayList list, Context context, LinearLayout headerLayout) {
        // ArrayList.clone is shallow: the list is copied but the BidData objects are shared, so
        // later edits to the caller's list don't change the row count until updateData.
        this.data = (ArrayList) list.clone();
        this.context = context;
        this.headerLayout = headerLayout;
        System.gc();
    }

    public void updateData(ArrayList list) {

        this.data = (ArrayList) list.clone();
        System.gc();
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * A null convertView means a new row: inflate it, look up its views once and tag it; otherwise
     * the holder comes back from the tag.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    LayoutResIds.item_quote, null);
            MyHorScrollView rowScroll = (MyHorScrollView) convertView
                    .findViewById(ViewResIds.quote_scroll);
            holder.scrollView = rowScroll;
            holder.nameView = (TextView) convertView.findViewById(ViewResIds.quote_name);
            holder.codeView = (TextView) convertView.findViewById(ViewResIds.quote_code);
            holder.priceView = (TextView) convertView.findViewById(ViewResIds.quote_price);
            holder.changeRateView = (TextView) convertView.findViewById(ViewResIds.quote_change_rate);
            holder.changeView = (TextView) convertView.findViewById(ViewResIds.quote_change);
            holder.highView = (TextView) convertView.findViewById(ViewResIds.quote_high);
            holder.lowView = (TextView) convertView.findViewById(ViewResIds.quote_low);
            holder.volumeView = (TextView) convertView.findViewById(ViewResIds.quote_volume);
            holder.amountView = (TextView) convertView.findViewById(ViewResIds.quote_amount);
            holder.prevCloseView = (TextView) convertView.findViewById(ViewResIds.quote_prev_close);
            // The scroller is looked up in the header layout, not the row, so every newly inflated
            // row attaches a listener to the same header scroller, targeting that row's own
            // scroller.
            MyHorScrollView headerScroll = (MyHorScrollView) headerLayout
                    .findViewById(ViewResIds.quote_scroll);
            headerScroll.setOnScrollChangedListener(new HeaderScrollListener(
                    rowScroll));
            convertView.setTag(holder);
            visibleItems.add(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Every field re-reads the item at position; price and change are formatted to 2 decimals
        // and both are colored from the same getZhangdie value.
        holder.nameView.setText(((BidData) data.get(position)).getBidName());
        holder.codeView.setText(((BidData) data.get(position)).getCode());
        holder.priceView.setText("" + FormatUtil.formatWithDecimals(((BidData) data.get(position)).getCurPrice(), 2));
        holder.changeRateView.setText(((BidData) data.get(position)).getZhangfu());
        holder.changeView.setText("" + FormatUtil.formatWithDecimals(((BidData) data.get(position)).getZhangdie(), 2));
        holder.changeView.setTextColor(FormatUtil.getChangeColor(((BidData) data.get(position)).getZhangdie()));
        holder.priceView.setTextColor(FormatUtil.getChangeColor(((BidData) data.get(position)).getZhangdie()));
        holder.highView.setText("" + FormatUtil.formatWithDecimals(((BidData) data.get(position)).getHighPrice(), 2));
        holder.lowView.setText("" + FormatUtil.formatWithDecimals(((BidData) data.get(position)).getLowPrice(), 2));
        // Volume is shown as the raw getTotalAmount value, without decimal formatting.
        holder.volumeView.setText(((BidData) data.get(position)).getTotalAmount() + "");
        holder.amountView.setText("" + FormatUtil.formatWithDecimals(((BidData) data.get(position)).getTotalMoney(), 2));
        holder.prevCloseView.setText("" + FormatUtil.formatWithDecimals(((BidData) data.get(position)).getYesterBalancePrice(), 2));

        return convertView;
    }

    class HeaderScrollListener implements MyHorScrollView.OnScrollChangedListener {

        MyHorScrollView scrollView;

        public HeaderScrollListener(MyHorScrollView scrollView) {
            this.scrollView = scrollView;
        }

        @Override
        public void onScrollChanged(int l, int t, int oldl, int oldt) {
            // Passes the header's new left and top offsets straight through, so a header scroll to
            // x=120 smooth-scrolls this row to x=120 as well.
            scrollView.smoothScrollTo(l, t);
        }

    }

    private class ViewHolder {
        HorizontalScrollView scrollView;
        TextView nameView;
        TextView codeView;
        TextView priceView;
        TextView changeRateView;
        TextView changeView;
        TextView highView;
        TextView lowView;
        TextView volumeView;
        TextView amountView;
        TextView prevCloseView;
    }

}
