/*
 * Shows news titles in a pull-to-refresh list backed by the application-wide title list. On view
 * creation it shows that list if it is already filled. Otherwise it shows a loading dialog and
 * asks NewsRequest to fetch the titles, and NewsRequest later calls back refreshNews or
 * finishRefresh. A tapped title is stored in the application and passed to the detail activity.
 */
package news.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.news.NewsInfoAcitivtiy;
import com.dalvanix.trade.main.news.datas.NewsTitle;
import com.dalvanix.trade.view.refreshListView.RefreshListView;

import java.util.ArrayList;

import app.core.BaseFragment;
import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;
import app.ui.dialog.DialogManager;
import app.util.DateFormatUtil;
import news.data.NewsAdapter;
import news.data.NewsRequest;

public class NewsListFragment extends BaseFragment implements RefreshListView.RefreshListViewListener,AdapterView.OnItemClickListener{

	private View rootView;
	
	private RefreshListView listView;
	private NewsAdapter adapter;
	private NewsRequest newsRequest;
	/**
	 * Starts empty so that the adapter built in initListView has a list to copy before initData
	 * runs.
	 */
	private ArrayList newsList = new ArrayList();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(LayoutResIds.fragmentNewsList, container, false);
		// initListView must run first, because initData may call adapter.setNews, which needs the
		// adapter.
		initListView();
		initData();
		return rootView;
	}

	private void initData() {
		newsRequest = new NewsRequest(this);
		newsList = MXApplication.getInstance().getNewsTitleList();
		// Titles loaded earlier in the app's life are reused without a network call; an empty list
		// triggers a request.
		if( newsList.size() > 0)
			adapter.setNews(newsList);
		else
			requestNews();
	}

	private void initListView() {
		listView = (RefreshListView)rootView.findViewById(ViewResIds.newsListView);
		listView.setPullLoadEnable(true);
		listView.setRefreshListViewListener(this);
		listView.setOnItemClickListener(this);
		adapter = new NewsAdapter(newsList,getActivity());
		listView.setAdapter(adapter);
	}
	
	/**
	 * Stops both the pull-down and the load-more indicators and stamps the current time as the
	 * last refresh.
	 */
	public void finishRefresh() {
		listView.stopRefresh();
		listView.stopLoadMore();
		listView.setRefreshTime(DateFormatUtil.currentTimeText());
	}
	
	private void requestNews() {
		DialogManager.getInstance().showLoading(getActivity(), getActivity().getString(StringResIds.loading));
		newsRequest.requestNews();
	}
	
	public void refreshNews() {
		newsList = MXApplication.getInstance().getNewsTitleList();
		adapter.setNews(newsList);
		finishRefresh();
	}

	@Override
	public void onRefresh() {
		requestNews();
	}

	@Override
	public void onLoadMore() {
		// There is no paging: loading more only shows a tip and then stops the indicators.
		DialogManager.getInstance().showToast(getActivity(), getActivity().getString(StringResIds.loadMoreTip));
		finishRefresh();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		NewsTitle news = (NewsTitle) listView.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), NewsInfoAcitivtiy.class);
		// putExtra accepts this object, so NewsTitle is Serializable or Parcelable. The same title
		// is also kept in the application.
		intent.putExtra("news", news);
		MXApplication.getInstance().setNewsTitle(news);
		startActivity(intent);
	}
	
}
