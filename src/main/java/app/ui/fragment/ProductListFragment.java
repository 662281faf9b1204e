/*
 * Shows a quote list limited to the account's chosen product codes. onCreateView finds the list
 * and header, then loadData takes the shared tick list and names each bid from the product name
 * list. It keeps the bids whose codes appear in the stored choices and hands that subset to
 * BidListAdapter. Between onResume and onPause the fragment is a registered message listener; a
 * message with RetCode 5 re-reads the tick list and swaps entries into the subset by code. Touches
 * on the list or header are also fed to the header's horizontal scroller, and tapping a row opens
 * ChartActivity for its code.
 */
package app.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;

import app.core.LayoutResIds;
import app.core.PreferenceStore;
import app.core.ViewResIds;
import app.event.MessageListener;
import app.event.MessageListenerRegistry;
import app.model.Record;
import app.ui.adapter.BidListAdapter;

import com.dalvanix.trade.global.datas.MessageEvent;
import com.dalvanix.trade.global.datas.SendMessageContent;
import com.dalvanix.trade.global.socket.BidData;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.chart.ChartActivity;

import java.util.ArrayList;

public class ProductListFragment extends Fragment implements
        MessageListener, AdapterView.OnItemClickListener {
    private View rootView;
    private ListView listView;
    private BidListAdapter adapter = null;
    /**
     * Shared by filterByCodes, refreshQuotes and the adapter, which copies it on each update.
     */
    private ArrayList filteredList = new ArrayList();
    private LinearLayout headerLayout;
    private PreferenceStore sessionManager;
    private String[] codes;
    private ArrayList bidList;
    private ArrayList nameList;

    /**
     * Results follow codeList order, not bidList order: codes B, A with bids A, B give B, A; a
     * code listed twice adds its bid twice. A null codeList returns without clearing the previous
     * result.
     */
    private void filterByCodes(String[] codeList) {

        if (codeList == null)
            return;
        filteredList.clear();
        for (int i = 0; i < codeList.length; i++) {
            for (int j = 0; j < bidList.size(); j++) {
                if (codeList[i].equals(((BidData) bidList.get(j)).getCode()
                        + "")) {
                    filteredList.add(bidList.get(j));
                }
            }
        }
    }

    /**
     * Needs initViews to have run: the list receives the adapter, and the header layout is handed
     * to it for scroll syncing. Names are filled before filtering so the kept bids, being the same
     * objects, already carry them.
     */
    private void loadData() {
        bidList = MXApplication.getInstance().getTickList();
        sessionManager = new PreferenceStore();
        SendMessageContent messageContent = new SendMessageContent();
        // The message sent uses the value 5, the same RetCode onMessage reacts to; it is skipped
        // when no data manager exists.
        if (MXApplication.getInstance().getDataManager() != null)
            MXApplication.getInstance().getDataManager()
                    .sendInBackground(messageContent, null, 5, 0);
        codes = sessionManager.getChoices(MXApplication.getInstance()
                .getAccount());
        nameList = MXApplication.getInstance().getProductNameList();
        fillBidNames();
        filterByCodes(codes);
        adapter = new BidListAdapter(filteredList, getActivity(), headerLayout);
        listView.setAdapter(adapter);
    }

    private void initViews() {
        listView = (ListView) rootView.findViewById(ViewResIds.quote_list);
        headerLayout = (LinearLayout) rootView.findViewById(ViewResIds.quote_header);
        headerLayout.setFocusable(true);
        headerLayout.setClickable(true);
        listView.setOnTouchListener(new ScrollSyncTouchListener());
        listView.setOnItemClickListener(this);
        headerLayout.setOnTouchListener(new ScrollSyncTouchListener());

    }

    @Override
    public void onMessage(MessageEvent messageEvent) {
        if (messageEvent.getRetCode() == 5) {
            bidList = MXApplication.getInstance().getTickList();
            fillBidNames();
            refreshQuotes(bidList);
        }
    }

    // 为报价绑定名称
    public void fillBidNames() {
        // Each bid gets the display name of the last matching record; a bid with no match keeps its
        // previous name.
        for (int i = 0; i < bidList.size(); i++) {
            // Sets names on the shared tick list's objects in place, so other holders of that list
            // see them too; cost is bids times names.
            for (int j = 0; j < nameList.size(); j++) {
                if (((BidData) bidList.get(i)).getCode().equals(
                        ((Record) nameList.get(j)).getCode())) {
                    ((BidData) bidList.get(i)).setBidName(((Record) nameList
                            .get(j)).getDisplayName());
                }
            }

        }
    }

    /**
     * Each filtered entry is replaced by the last entry in list with the same code; entries whose
     * code is missing keep their old object. Example: filtered A1 and list A2, A3, all with code
     * A, give A3.
     */
    public void refreshQuotes(ArrayList list) {

        for (int i = 0; i < filteredList.size(); i++) {
            for (int j = 0; j < list.size(); j++) {
                if (((BidData) filteredList.get(i)).getCode().equals(((BidData) list
                        .get(j)).getCode())) {
                    filteredList.set(i, list.get(j));
                }
            }
        }
        // updateData clones filteredList, so the adapter never holds this live list.
        adapter.updateData(filteredList);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutResIds.fragment_quote_list,
                container, false);
        initViews();
        loadData();
        return rootView;
    }

    @Override
    public void onItemClick(AdapterView parent, View view, int position,
                            long id) {
        // getItemAtPosition asks the adapter, so position indexes the current filtered copy.
        BidData data = (BidData) listView.getItemAtPosition(position);
        Intent intent = new Intent(getActivity(), ChartActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("pid", data.getCode());
        bundle.putString("show", "11");
        intent.putExtra("bundle", bundle);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Sends the same 5-valued message as loadData before the fragment leaves the listener
        // registry.
        SendMessageContent messageContent = new SendMessageContent();
        if (MXApplication.getInstance().getDataManager() != null)
            MXApplication.getInstance().getDataManager()
                    .sendInBackground(messageContent, null, 5, 0);
        MessageListenerRegistry.getInstance().removeListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        MessageListenerRegistry.getInstance().addListener(this);
    }

    class ScrollSyncTouchListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            ((HorizontalScrollView) headerLayout.findViewById(ViewResIds.quote_scroll))
                    .onTouchEvent(event);
            // Returning false leaves the event unconsumed, so the list or header still scrolls and
            // handles clicks itself.
            return false;
        }
    }
}
