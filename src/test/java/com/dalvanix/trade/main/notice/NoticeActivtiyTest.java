/*
 * Exercises the notices list and a notice's detail screen against the stub. Each test logs in as
 * user 10001, opens NoticeActivtiy and waits until exactly two notices are in its list. The list
 * is a pull-to-refresh list with header and footer rows, so every position passed to it or to its
 * adapter is offset by the header count. pull() imitates a pull-down by setting the private
 * header's height and sending a release, and the failure test uses it to trigger reloads.
 */
package com.dalvanix.trade.main.notice;

import static com.dalvanix.trade.TestSupport.waitFor;
import static com.dalvanix.trade.TestSupport.alert;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.notice.datas.Notice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;


import app.core.StringResIds;
import app.core.ViewResIds;
import refreshview.HeaderView;

/** The notices list and a notice's detail, against the stub. */
@RunWith(RobolectricTestRunner.class)
public class NoticeActivtiyTest {

	private NoticeActivtiy screen;
	private ListView list;

	@Before
	public void open() throws Exception {
		TestSupport.login("10001", "123456");
		screen = Robolectric.buildActivity(NoticeActivtiy.class).setup().get();
		list = (ListView) screen.findViewById(ViewResIds.LV_NoticeList);
		// getAdapter() stays null until the first reply. The count leaves out the header and
		// footer rows that the refresh list adds around the two notices.
		waitFor("notices", () -> list.getAdapter() != null && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
	}

	@Test
	public void listsNoticesNewestFirst() {
		assertEquals(View.GONE, screen.findViewById(ViewResIds.LL_EmptyNotices).getVisibility());
		// A ListView with headers hands out an adapter that counts the header rows too, so
		// position getHeaderViewsCount() is the first notice.
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("系统升级维护通知", ((TextView) row.findViewById(ViewResIds.noticeTitleText)).getText().toString());
		assertEquals("2024-01-04", ((Notice) list.getItemAtPosition(list.getHeaderViewsCount() + 1)).getDate());
	}

	@Test
	public void tappingNoticeShowsItsDetail() throws Exception {
		int position = list.getHeaderViewsCount() + 1;
		// The same position serves as both view position and id. The started intent is then handed
		// to NoticeInfoActivity, which loads the body itself, hence the wait below.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		NoticeInfoActivity detail = Robolectric.buildActivity(NoticeInfoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		TextView body = (TextView) detail.findViewById(ViewResIds.TV_NoticeMsgBody);
		waitFor("notice body", () -> body.getText().length() > 0);
		assertEquals("春节期间交易系统休市，节后第一个交易日照常开市。", body.getText().toString());
		assertEquals("春节休市安排", ((TextView) detail.findViewById(ViewResIds.TV_NoticeTitle)).getText().toString());
		assertEquals("2024-01-04", ((TextView) detail.findViewById(ViewResIds.TV_NoticeDate)).getText().toString());
	}

	/** Pulls the list down past its header and lets go. */
	private Object pull() {
		((HeaderView) ReflectionHelpers.getField(list, "headerView")).setVisibleHeight(1000);
		// ACTION_CANCEL at (10, 10) acts as letting go. Because the header is already 1000 high,
		// the list treats the gesture as a pull past its header. The result is returned so that
		// pull fits the value-returning callbacks of alertAfter and offlineAlert.
		return list.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_CANCEL, 10, 10, 0));
	}

	/** A refused or failed reload ends the loading and the refresh and says why; so does a failed notice. */
	@Test
	public void failedRequestsEndLoadingAndSayWhy() throws Exception {
		// The stub does not know this token, so the reload is refused and its RetMessage becomes
		// the alert.
		MXApplication.getInstance().getLoginInfo().setToken("x");
		assertEquals("请先登录", TestSupport.alertAfter(this::pull));
		String down = screen.getString(StringResIds.networkError);
		assertEquals(down, TestSupport.offlineAlert(this::pull));
		// The failed reload must clear the private refreshing flag, or the list would stay in its
		// refreshing state.
		assertEquals(false, ReflectionHelpers.getField(list, "refreshing"));
		Bundle bundle = new Bundle();
		bundle.putString("notice", "A201");
		// NoticeInfoActivity reads the notice id from the "bundle" extra. Built offline, its
		// request fails with the network alert.
		assertEquals(down, TestSupport.offlineAlert(() -> Robolectric.buildActivity(NoticeInfoActivity.class, new Intent().putExtra("bundle", bundle)).setup()));
		// A swipe up on a list that has not come yet
		ListView none = (ListView) Robolectric.buildActivity(NoticeActivtiy.class).setup().get().findViewById(ViewResIds.LV_NoticeList);
		// A down at y 100 followed by a move to y 50 is an upward swipe. No assertion follows: the
		// gesture only has to complete without throwing.
		none.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
		none.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 50, 0));
	}
}
