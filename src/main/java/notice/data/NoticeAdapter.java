/*
 * Supplies rows of notice titles and dates to a list view from a private copy of a notice list.
 * setNotices swaps in a new copy and triggers a redraw, and getView reuses recycled rows through a
 * tag holder.
 */
package notice.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvanix.trade.main.notice.datas.Notice;

import java.util.ArrayList;

import app.core.LayoutResIds;
import app.core.ViewResIds;

public class NoticeAdapter extends BaseAdapter {

	private ArrayList noticeList;
	private ViewHolder holder = null;
	private Context context;
	
	public NoticeAdapter(ArrayList noticeList,Context context) {
		// This is a shallow copy, so later changes to the caller's list stay invisible until
		// setNotices passes the list again.
		this.noticeList = (ArrayList) noticeList.clone();
		this.context = context;
		System.gc();
	}
	
	public void setNotices(ArrayList noticeList){
		this.noticeList = (ArrayList) noticeList.clone();
		System.gc();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return noticeList.size();
	}

	@Override
	public Object getItem(int position) {
		return noticeList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView==null)
		{
	       	holder = new ViewHolder();
	       	convertView=LayoutInflater.from(context).inflate(LayoutResIds.itemNotice,null);
	       	holder.titleView=(TextView)convertView.findViewById(ViewResIds.noticeTitleText);
	       	holder.dateView=(TextView)convertView.findViewById(ViewResIds.noticeDateText);
	       	convertView.setTag(holder);
		}
		else
		{
		    holder=(ViewHolder)convertView.getTag();
		}
		// Every element must be a Notice, or this cast throws ClassCastException.
		holder.titleView.setText(((Notice) noticeList.get(position)).getTitle());
		// Prefixing an empty string converts whatever getDate returns into text.
		holder.dateView.setText(""+((Notice) noticeList.get(position)).getDate());
		return convertView;
	}
	
    private class ViewHolder{
 	  TextView titleView,dateView;
    }

}
