package com.dalvanix.trade.main.notice;

import static com.dalvanix.trade.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.main.notice.datas.Notice;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.core.ViewResIds;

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
		waitFor("notices", () -> list.getAdapter() != null && list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 2);
	}

	@Test
	public void listsNoticesNewestFirst() {
		assertEquals(View.GONE, screen.findViewById(ViewResIds.LL_EmptyNotices).getVisibility());
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("系统升级维护通知", ((TextView) row.findViewById(ViewResIds.noticeTitleText)).getText().toString());
		assertEquals("2024-01-04", ((Notice) list.getItemAtPosition(list.getHeaderViewsCount() + 1)).getDate());
	}

	@Test
	public void tappingNoticeShowsItsDetail() throws Exception {
		int position = list.getHeaderViewsCount() + 1;
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		NoticeInfoActivity detail = Robolectric.buildActivity(NoticeInfoActivity.class, shadowOf(screen).getNextStartedActivity()).setup().get();
		TextView body = (TextView) detail.findViewById(ViewResIds.TV_NoticeMsgBody);
		waitFor("notice body", () -> body.getText().length() > 0);
		assertEquals("春节期间交易系统休市，节后第一个交易日照常开市。", body.getText().toString());
		assertEquals("春节休市安排", ((TextView) detail.findViewById(ViewResIds.TV_NoticeTitle)).getText().toString());
		assertEquals("2024-01-04", ((TextView) detail.findViewById(ViewResIds.TV_NoticeDate)).getText().toString());
	}
}
