/*
 * Menu fragment of the trading main screen. Each clickable row either swaps an OrderFragment into
 * the activity's container or starts another activity. onCreateView inflates the layout, finds the
 * rows, runs initData and only then binds this fragment as the click handler. initData attaches
 * product display names to the tick list, starts the commodity and holding queries and arms a
 * two-minute timer. The timer thread only posts what 1 to a main-looper handler, which runs the
 * system-time query; onDestroyView cancels the timer so the refresh stops with the view.
 */
package app.trade.order;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalvanix.trade.global.socket.BidData;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.TradeMainActivty;
import com.dalvanix.trade.main.accountcost.AccountActivity;
import com.dalvanix.trade.main.details.DetailsActivity;
import com.dalvanix.trade.main.details.DetailsUndoActivity;
import com.dalvanix.trade.main.holdchange.HolderHistroyActivity;
import com.dalvanix.trade.main.holdchange.HolderPostionActivity;
import com.dalvanix.trade.main.ordersearch.OrderSearchActivity;

import app.config.ServerConfig;
import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;
import app.holding.HoldingRequester;
import app.model.Record;
import app.trading.CommodityQuery;
import app.ui.dialog.DialogManager;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class MainMenuFragment extends Fragment implements View.OnClickListener
{

	public MainMenuFragment()
	{
	}

	/**
	 * Replaces whatever is in the activity's container. commit() schedules the transaction rather
	 * than running it, so the new fragment is not yet attached when this returns.
	 */
	private void switchFragment(Fragment fragment)
	{
		getFragmentManager().beginTransaction().replace(ViewResIds.fragmentContainer, fragment, "fragment").setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE).commit();
	}

	private void initData()
	{
		getActivity().getIntent().getBundleExtra("bundle");
		bidDataList = MXApplication.getInstance().getTickList();
		bidNameList = MXApplication.getInstance().getProductNameList();
		// Both lists must be set before this call; it writes names into the BidData objects of the
		// tick list.
		mapBidNames();
		dataLoader = new CommodityQuery();
		dataLoader.queryCommodities();
		holdingRequester = new HoldingRequester();
		holdingRequester.queryHoldings();
		// Runs after holdingRequester is assigned, because the timer's handler calls
		// holdingRequester.
		startRefresh();
	}

	/**
	 * Called after findViews and initData, so no click arrives before mainActivity and the
	 * requesters are set.
	 */
	private void bindClickListeners()
	{
		homeTabLayout.setOnClickListener(this);
		orderTabLayout.setOnClickListener(this);
		reportLayout.setOnClickListener(this);
		accountLayout.setOnClickListener(this);
		positionLayout.setOnClickListener(this);
		orderSearchLayout.setOnClickListener(this);
		detailsLayout.setOnClickListener(this);
		undoDetailsLayout.setOnClickListener(this);
		holdHistoryLayout.setOnClickListener(this);
		webLayout.setOnClickListener(this);
	}

	private void findViews()
	{
		homeTabLayout = (LinearLayout)rootView.findViewById(ViewResIds.homeTabLayout);
		orderTabLayout = (LinearLayout)rootView.findViewById(ViewResIds.orderTabLayout);
		reportLayout = (LinearLayout)rootView.findViewById(ViewResIds.reportLayout);
		accountLayout = (LinearLayout)rootView.findViewById(ViewResIds.accountLayout);
		positionLayout = (LinearLayout)rootView.findViewById(ViewResIds.positionLayout);
		orderSearchLayout = (LinearLayout)rootView.findViewById(ViewResIds.orderSearchLayout);
		detailsLayout = (LinearLayout)rootView.findViewById(ViewResIds.detailsLayout);
		undoDetailsLayout = (LinearLayout)rootView.findViewById(ViewResIds.undoDetailsLayout);
		holdHistoryLayout = (LinearLayout)rootView.findViewById(ViewResIds.holdHistoryLayout);
		webLayout = (LinearLayout)rootView.findViewById(ViewResIds.webLayout);
		// onClick uses this to set the header title; it is taken from the application, not from
		// getActivity().
		mainActivity = MXApplication.getInstance().getTradeMainActivity();
	}

	/**
	 * For each tick, scans every product record and copies the display name of each record with
	 * the same code. With 20 ticks and 50 records this makes 1000 comparisons. If several records
	 * share a code the last one wins, and a tick with no match keeps its current name.
	 */
	public void mapBidNames()
	{
		for(int i = 0; i < bidDataList.size(); i++)
		{
			for(int j = 0; j < bidNameList.size(); j++)
				if(((BidData)bidDataList.get(i)).getCode().equals(((Record)bidNameList.get(j)).getCode()))
					((BidData)bidDataList.get(i)).setBidName(((Record)bidNameList.get(j)).getDisplayName());
		}
	}


     /**
      * Runs on the main thread, so the timer thread never calls holdingRequester itself; only what
      * 1 triggers the system-time query.
      */
     Handler refreshHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                holdingRequester.querySystemTime();
                System.out.println("222222sssss");
            }
            super.handleMessage(msg);
        }
    };

    private Timer refreshTimer = null;
    private TimerTask refreshTask = null;
    /**
     * Keeps startRefresh from scheduling the same TimerTask twice, which Timer rejects with
     * IllegalStateException.
     */
    boolean refreshing = false;

    /**
     * 开始定时请求数据
     */
    public void startRefresh() {
        // Timer and task are created on demand because stopRefresh nulls them, and a cancelled
        // Timer or TimerTask cannot be scheduled again.
        if (refreshTimer == null) {
            refreshTimer = new Timer();
        }
        if (refreshTask == null) {
            refreshTask = new TimerTask() {
                public void run() {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    refreshHandler.sendMessage(msg);
                }
            };
        }
        if (refreshTimer != null && refreshTask != null) {
            if (refreshing == false) {
                // First run after 120000 ms (two minutes), then every two minutes; this schedule
                // is fixed-delay, so one late run pushes the later ones back.
                refreshTimer.schedule(refreshTask, 120000, 120000);
                refreshing = true;
            }
        }
    }

    /**
     * 停止定时请求数据
     */
    public void stopRefresh() {
        // Cancelling the Timer ends its thread; nulling both fields lets the next startRefresh
        // build new ones.
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }

        if (refreshTask != null) {
            refreshTask.cancel();
            refreshTask = null;
        }

        refreshing = false;
    }

	public void onClick(View v)
	{
		int id = v.getId();
		if(id == ViewResIds.homeTabLayout)
		{
			// A new OrderFragment is built on every tap, with first argument 0 here and 1 for the
			// order tab.
			currentFragment = new OrderFragment(0, "");
			switchFragment(currentFragment);
			mainActivity.setHeaderTitle(getString(StringResIds.homeTabTitle));
		} else
		if(id == ViewResIds.orderTabLayout)
		{
			// The order tab opens only when the application's holder list is non-empty; otherwise
			// an alert is shown and the container keeps its current fragment.
			if(MXApplication.getInstance().getHolderList().size() == 0)
			{
                DialogManager.getInstance().showAlert(getActivity(),getActivity().getString(StringResIds.emptyRankListMessage));
			} else
			{
				currentFragment = new OrderFragment(1, "");
				switchFragment(currentFragment);
				mainActivity.setHeaderTitle(getString(StringResIds.orderTabTitle));
			}
		} else
		if(id == ViewResIds.positionLayout)
			getActivity().startActivity(new Intent(getActivity(), HolderPostionActivity.class));
		else
		if(id == ViewResIds.orderSearchLayout)
			getActivity().startActivity(new Intent(getActivity(), OrderSearchActivity.class));
		else
		if(id == ViewResIds.detailsLayout)
			getActivity().startActivity(new Intent(getActivity(), DetailsActivity.class));
		else if(id == ViewResIds.accountLayout)
            getActivity().startActivity(new Intent(getActivity(), AccountActivity.class));
		else if(id == ViewResIds.webLayout)
        {
            // Uri.encode escapes characters such as & and spaces in both values, so they cannot
            // split the query string; any app that handles ACTION_VIEW for this URI may open it.
            Uri uri = Uri.parse(ServerConfig.jsLoginUrl + "?UserName=" + Uri.encode(MXApplication.getInstance().getLoginInfo().getUserID()) + "&PassWord=" + Uri.encode(MXApplication.getInstance().getToken()) + "&LoginType=app");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(it);
        }
		else if(id == ViewResIds.undoDetailsLayout)
            getActivity().startActivity(new Intent(getActivity(), DetailsUndoActivity.class));
        else if(id == ViewResIds.holdHistoryLayout)
            getActivity().startActivity(new Intent(getActivity(), HolderHistroyActivity.class));
	}

	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	}

	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		// attachToRoot is false because the fragment framework adds the returned view to container
		// itself.
		rootView = inflater.inflate(LayoutResIds.mainMenuFragment, container, false);
		findViews();
		initData();
		bindClickListeners();
		return rootView;
	}

	public void onDestroyView()
	{
		// initData starts the timer again when the view is made anew.
		stopRefresh();
		super.onDestroyView();
	}

	/**
	 * The OrderFragment most recently swapped in by onClick.
	 */
	private Fragment currentFragment;
	private CommodityQuery dataLoader;
	/**
	 * BidData ticks that mapBidNames names from the Record entries in bidNameList.
	 */
	private ArrayList bidDataList;
	private ArrayList bidNameList;
	private HoldingRequester holdingRequester;
	private TradeMainActivty mainActivity;
	private View rootView;
	private LinearLayout accountLayout;
	private LinearLayout detailsLayout;
	private LinearLayout homeTabLayout;
	private LinearLayout orderSearchLayout;
	private LinearLayout orderTabLayout;
	private LinearLayout positionLayout;
	private LinearLayout reportLayout;
	private LinearLayout undoDetailsLayout;
    private LinearLayout holdHistoryLayout;
    private LinearLayout webLayout;
}
