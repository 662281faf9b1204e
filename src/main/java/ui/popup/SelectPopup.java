/*
 * Shows a list of items in a focusable popup. When a row is tapped, it reports the row's text to
 * an optional listener and then closes itself. The popup inflates its layout and rows with the
 * application context, and an inner adapter renders each item with toString.
 */
package ui.popup;

import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalvanix.trade.main.MXApplication;

import java.util.ArrayList;
import java.util.List;

import app.core.LayoutResIds;
import app.core.ViewResIds;

public class SelectPopup extends PopupWindow {

	private List items;
	private ListView listView;
	private OnItemSelectListener listener;
	public SelectPopup(ArrayList items){
		// The list is kept by reference, and the inner adapter reads the same list.
		this.items = items;
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater =  LayoutInflater.from(MXApplication.getInstance());
		View view = inflater.inflate(LayoutResIds.popupSelectList, null, false);
		this.setContentView(view);
		listView = (ListView) view.findViewById(ViewResIds.popupListView);
		// A fully transparent background, together with the focusable and outside-touchable
		// settings, lets a touch outside the popup dismiss it.
		this.setBackgroundDrawable(new ColorDrawable(0x00000000));
		this.setFocusable(true);
		this.setOutsideTouchable(true);
		listView.setAdapter(new StringAdapter(items));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) { 
				// This cast assumes String items; an item of another type is displayed through
				// toString but throws ClassCastException here.
				String text = (String) listView.getItemAtPosition(position);
				if(listener != null) {
					listener.onItemSelected(text);
				}
				// Dismisses on every tap, with or without a listener.
				dismiss();
			}
		});
	}
	
	public void setOnItemSelectListener(OnItemSelectListener listener) {
		this.listener = listener;
	}
	
	public static interface OnItemSelectListener {
		public void onItemSelected(String selectedText);
	}

	private class StringAdapter extends BaseAdapter {

		private List items;
		private ViewHolder holder = null;

		public StringAdapter(List items){
			this.items = items;
		}

		@Override
		public int getCount() {
			return items.size();
		}

		@Override
		public Object getItem(int position) {
			return items.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView == null){
				holder = new ViewHolder();
				// Rows are inflated only when no recycled view arrives, and the holder tag saves a
				// fresh lookup of the text view.
				convertView = LayoutInflater.from(MXApplication.getInstance()).inflate(
						LayoutResIds.popupSelectItem, null, false);
				holder.nameView = (TextView) convertView.findViewById(ViewResIds.popupItemText);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Rows show item.toString(), so a null item throws NullPointerException.
			holder.nameView.setText(getItem(position).toString());
			return convertView;
		}
		
		private class ViewHolder{
			  TextView nameView;
		}
	}
}
