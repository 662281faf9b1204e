/*
 * Supplies rows of news titles and times to a list view from its own copy of a title list. setNews
 * replaces that copy and asks the view to redraw. getView reuses recycled rows through a tag
 * holder, so each row looks up its text views once.
 */
package news.data;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvanix.trade.main.news.datas.NewsTitle;

import java.util.ArrayList;

import app.core.LayoutResIds;
import app.core.ViewResIds;

public class NewsAdapter extends BaseAdapter {

	private ArrayList newsList;
	private ViewHolder holder = null;
	private Context context;
	
	public NewsAdapter(ArrayList newsList,Context context) {
		// ArrayList.clone makes a shallow copy, so later clearing or refilling of the caller's
		// list changes nothing here until setNews is called.
		this.newsList = (ArrayList)newsList.clone();
		this.context = context;
		System.gc();
	}
	
	public void setNews(ArrayList newsList){
		this.newsList = (ArrayList) newsList.clone();
		System.gc();
		this.notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return newsList.size();
	}

	@Override
	public Object getItem(int position) {
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A null convertView means no recycled row exists, so one is inflated and its holder is
		// stored as the tag; otherwise the stored holder is reused.
		if(convertView==null)
		{
	       	holder = new ViewHolder();
	       	convertView=LayoutInflater.from(context).inflate(LayoutResIds.itemNewsTitle,null);
	       	holder.titleView=(TextView)convertView.findViewById(ViewResIds.newsTitleText);
	       	holder.timeView=(TextView)convertView.findViewById(ViewResIds.newsTimeText);
	       	convertView.setTag(holder);
		}
		else
		{
		    holder=(ViewHolder)convertView.getTag();
		}
		holder.titleView.setText(((NewsTitle) newsList.get(position)).getTitle());
		// Prefixing an empty string turns whatever getTime returns into text.
		holder.timeView.setText(""+((NewsTitle) newsList.get(position)).getTime());
		return convertView;
	}
	
    private class ViewHolder{
 	  TextView titleView,timeView;
    }

}
