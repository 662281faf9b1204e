/*
 * Title-less dialog that lists the given items, one per row, and reports the tapped one as a
 * String. The constructor stores the list and builds the views at once. ItemAdapter shows each
 * item's toString() in a recycled row. A tap passes the item to the ItemSelectListener, if one is
 * set, and then dismisses; the cancel view dismisses without calling the listener.
 * setItemSelectListener may be called after construction, because the click handler reads the
 * field at tap time.
 */
package app.trade.order;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.core.LayoutResIds;
import app.core.ViewResIds;

public class SelectItemDialog extends Dialog
{
    private class ItemAdapter extends BaseAdapter
    {

        public int getCount()
        {
            return items.size();
        }

        public Object getItem(int arg0)
        {
            return items.get(arg0);
        }

        public long getItemId(int arg0)
        {
            return arg0;
        }

        /**
         * A row is inflated only when the ListView has none to recycle; otherwise the TextView
         * cached in the tag is reused, so findViewById runs once per row view. currentHolder is
         * only scratch for the current call.
         */
        public View getView(int arg0, View convertView, ViewGroup parent)
        {
            if(convertView == null)
            {
                currentHolder = new ItemViewHolder();
                LayoutInflater inflater = LayoutInflater.from(context);
                // With no parent given, layout params declared on the row's root are not applied.
                convertView = inflater.inflate(LayoutResIds.selectItem, null);
                currentHolder.label = (TextView)convertView.findViewById(ViewResIds.itemLabel);
                convertView.setTag(currentHolder);
            } else
            {
                currentHolder = (ItemViewHolder)convertView.getTag();
            }
            // Rows show toString(), but the click handler casts the item to String, so tapping an
            // item that is not a String throws ClassCastException.
            currentHolder.label.setText(getItem(arg0).toString());
            return convertView;
        }

        private List items;
        private ItemViewHolder currentHolder;

        public ItemAdapter(List arr)
        {
            currentHolder = null;
            items = arr;
        }

        private class ItemViewHolder
        {

            TextView label;
        }
    }

    public static interface ItemSelectListener
    {

        public abstract void onItemSelected(String s);
    }


    public SelectItemDialog(ArrayList list, Context con)
    {
        super(con);
        context = con;
        items = list;
        initViews();
    }

    private void initViews()
    {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(LayoutResIds.selectItemDialog, null);
        // requestWindowFeature must come before setContentView; Android throws if a window feature
        // is requested after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(view);
        listView = (ListView)view.findViewById(ViewResIds.itemListView);
        listView.setAdapter(new ItemAdapter(items));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView adapterView, View view, int i, long l)
            {
                String result = (String)listView.getItemAtPosition(i);
                if(itemListener != null)
                    itemListener.onItemSelected(result);
                // Dismisses after notifying, so the listener runs while the dialog is still
                // showing.
                dismiss();
            }
        }
        );
        cancelView = (TextView)view.findViewById(ViewResIds.cancelView);
        cancelView.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v)
            {
                dismiss();
            }
        }
        );
    }

    public void setItemSelectListener(ItemSelectListener listener)
    {
        itemListener = listener;
    }

    private Context context;
    private List items;
    private ListView listView;
    private TextView cancelView;
    private ItemSelectListener itemListener;

}
