/*
 * Drives the news tab of the trade screen under Robolectric against the stub server, logged in as
 * a seeded account before each test. Each test opens the screen through openNews and reads the
 * list through its adapter, skipping the header and footer views. Pulls are simulated either by
 * touch events or by setting the header and footer sizes through reflection and sending a cancel.
 * The detail screen is built from the intent that a list click records, and the failure cases
 * check the alert text and that the refresh flag ends cleared.
 */
package news.ui;

import static com.dalvanix.trade.TestSupport.waitFor;
import static com.dalvanix.trade.TestSupport.alert;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.TradeMainActivty;
import com.dalvanix.trade.main.news.NewsInfoAcitivtiy;
import com.dalvanix.trade.main.news.datas.NewsTitle;
import com.dalvanix.trade.view.refreshListView.RefreshListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;


import app.config.ServerConfig;
import app.core.StringResIds;
import app.core.ViewResIds;
import refreshview.FooterView;
import refreshview.HeaderView;

/** The news tab: the list (pull to refresh) and a news item's detail, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class NewsListFragmentTest {

	private TradeMainActivty host;
	private ListView list;

	@Before
	public void login() throws Exception {
		// The stub's Accounts seeds user 10001 with login password 123456, so this login succeeds
		// and later requests carry a known session and token.
		TestSupport.login("10001", "123456");
	}

	/** Opens the news tab of the trade screen. */
	private void openNews() {
		Bundle bundle = new Bundle();
		bundle.putString(ServerConfig.tradeKeyName, "13");
		// setup() takes the activity through create, start and resume, so the list view exists for
		// findViewById and its first load has been started.
		host = Robolectric.buildActivity(TradeMainActivty.class, new Intent().putExtra("bundle", bundle)).setup().get();
		list = (ListView) host.findViewById(ViewResIds.newsListView);
	}

	private int rows() {
		// Counts only the news rows; for example, 5 items with one header and one footer view give
		// 3.
		return list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	private NewsTitle row(int i) {
		// Positions in the list include the header views, so row i sits at that offset.
		return (NewsTitle) list.getItemAtPosition(list.getHeaderViewsCount() + i);
	}

	@Test
	public void pullToRefreshReloadsNews() throws Exception {
		// Seeds the application's cached title list before the screen opens, so the first
		// assertion sees this one cached row before any reload.
		MXApplication.getInstance().getNewsTitleList().add(new NewsTitle("N0", "2024-01-01 08:00", "旧资讯"));
		openNews();
		assertEquals(1, rows());
		long t = SystemClock.uptimeMillis();
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
		// Moves from y=10 down to 900 in 60-pixel steps (15 moves), a drag long enough to pull the
		// header past its refresh point before the release.
		for (int y = 60; y <= 900; y += 60) {
			list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, y, 0));
		}
		list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, 900, 0));
		waitFor("refreshed news", () -> rows() == 3);
		// The stub sorts titles by date string, newest first: 13:40, 10:15, 09:30. Row 0 is
		// therefore N103 and row 2 is N101 at 09:30.
		assertEquals("铂金现货需求回暖", row(0).getTitle());
		assertEquals("2024-01-05 09:30", row(2).getTime());
	}

	@Test
	public void tappingNewsShowsItsBody() throws Exception {
		openNews();
		waitFor("news", () -> rows() == 3);
		// The second news row, which after sorting is N102, the gold item whose body and title are
		// asserted below.
		int position = list.getHeaderViewsCount() + 1;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		// Robolectric records the intent the click starts instead of launching it, and that intent
		// is then used to build the detail activity by hand.
		Intent intent = shadowOf(host).getNextStartedActivity();
		NewsInfoAcitivtiy detail = Robolectric.buildActivity(NewsInfoAcitivtiy.class, intent).setup().get();
		TextView body = (TextView) detail.findViewById(ViewResIds.TV_NewsMsgBody);
		// The body arrives from a separate detail request, so the test waits for it rather than
		// reading it straight after setup.
		waitFor("news body", () -> body.getText().length() > 0);
		assertEquals("黄金价格维持区间整理，成交量较前一日略有萎缩。", body.getText().toString());
		assertEquals("黄金延续区间整理", ((TextView) detail.findViewById(ViewResIds.TV_NewsTitle)).getText().toString());
	}

	/** A pull released again while a load-more or a refresh still runs starts no second one. */
	@Test
	public void pullDuringALoadStartsNoOther() throws Exception {
		openNews();
		waitFor("news", () -> rows() == 3);
		// calls[0] counts refreshes and calls[1] counts load-mores. The listener never finishes
		// either one, so the first of each is still running when the second release comes.
		final int[] calls = new int[2];
		((RefreshListView) list).setRefreshListViewListener(new RefreshListView.RefreshListViewListener() {
			public void onRefresh() {
				calls[0]++;
			}

			public void onLoadMore() {
				calls[1]++;
			}
		});
		// The same cancel event is reused for every release; each one is preceded by enlarging the
		// footer or header past its pull distance.
		MotionEvent cancel = MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0);
		for (int i = 0; i < 2; i++) {
			((FooterView) ReflectionHelpers.getField(list, "footerView")).setBottomMargin(100);
			list.onTouchEvent(cancel);
		}
		for (int i = 0; i < 2; i++) {
			((HeaderView) ReflectionHelpers.getField(list, "headerView")).setVisibleHeight(1000);
			list.onTouchEvent(cancel);
		}
		assertEquals(1, calls[1]);
		assertEquals(1, calls[0]);
	}

	/** A refused or failed request ends the loading and the refresh and says why; so does a failed news body. */
	@Test
	public void failedRequestsEndLoadingAndSayWhy() throws Exception {
		// Stub tokens have the form T + session + user id, so "x" matches no user and the titles
		// request is refused with 请先登录.
		MXApplication.getInstance().getLoginInfo().setToken("x");
		assertEquals("请先登录", TestSupport.alertAfter(() -> {
			openNews();
			return null;
		}));
		String down = host.getString(StringResIds.networkError);
		assertEquals(down, TestSupport.offlineAlert(() -> {
			openNews();
			return null;
		}));
		assertEquals(down, TestSupport.alertAfter(() -> {
			((HeaderView) ReflectionHelpers.getField(list, "headerView")).setVisibleHeight(1000);
			return list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
		}));
		// After the failed pull the list's private refreshing flag must be false again, or no
		// later pull could start a refresh.
		assertEquals(false, ReflectionHelpers.getField(list, "refreshing"));
		MXApplication.getInstance().setNewsTitle(new NewsTitle("N101", "", ""));
		// Built with no intent, the detail screen takes its item from the title set on the
		// application just above.
		assertEquals(down, TestSupport.offlineAlert(() -> Robolectric.buildActivity(NewsInfoAcitivtiy.class).setup()));
	}
}
