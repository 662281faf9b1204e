/*
 * Hosts the four tab fragments in one container. Each time a fragment is swapped in, the matching
 * tab view is selected and the header title is set. The intent bundle picks the first tab, and a
 * "14" key there may also carry a direction and a holder id for the order fragment. A tab press
 * calls showTab with the view's tag, and an entry-bar press starts the activity at the same index
 * in ENTRIES.
 */
package com.dalvanix.trade.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalvanix.trade.main.details.DetailsOrdActivtiy;
import com.dalvanix.trade.main.more.MoreTradeActivity;
import com.dalvanix.trade.main.notice.NoticeActivtiy;
import com.dalvanix.trade.main.salegood.SaleGoodsActivity;
import com.dalvanix.trade.main.search.SearchActivity;
import com.dalvanix.trade.main.trade.LimitCloseActivity;
import com.dalvanix.trade.main.update.UpdateActivtity;

import app.config.ServerConfig;
import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;
import app.trade.order.MainMenuFragment;
import app.trade.order.OrderFragment;
import app.ui.fragment.ProductListFragment;
import news.ui.NewsListFragment;

/**
 * 交易主界面(标签页): "11" 行情, "12" 交易, "13" 资讯, "14" 下单。
 * 打开的标签由 "bundle" 中的 ServerConfig.tradeKeyName 决定, 启动时和 onNewIntent 时都读取。
 */
public class TradeMainActivty extends FragmentActivity implements View.OnClickListener {

	/** 标题下入口栏的各项依次打开的界面 */
	private static final Class[] ENTRIES = { MoreTradeActivity.class, SaleGoodsActivity.class,
			NoticeActivtiy.class, UpdateActivtity.class, SearchActivity.class,
			DetailsOrdActivtiy.class, LimitCloseActivity.class };

	private TextView titleView;
	private LinearLayout entryBar;
	private LinearLayout tabBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 先登记, 各标签页的 Fragment 创建时就要用到本界面
		MXApplication.getInstance().setTradeMainActivity(this);
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_trade_main);
		// Views must be found before showBundle runs, since showFragment walks tabBar.
		initViews();
		showBundle(getIntent());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent keeps getIntent in step with the newest intent.
		setIntent(intent);
		showBundle(intent);
	}

	private void initViews() {
		titleView = (TextView) findViewById(ViewResIds.header_title);
		entryBar = (LinearLayout) findViewById(ViewResIds.entryBar);
		tabBar = (LinearLayout) findViewById(ViewResIds.tabBar);
		for (int i = 0; i < entryBar.getChildCount(); i++) {
			entryBar.getChildAt(i).setOnClickListener(this);
		}
		for (int i = 0; i < tabBar.getChildCount(); i++) {
			tabBar.getChildAt(i).setOnClickListener(this);
		}
	}

	/** 按 "bundle" 打开标签; 没有时打开行情 */
	private void showBundle(Intent intent) {
		Bundle bundle = intent.getBundleExtra("bundle");
		// A missing bundle or key falls through to the quote tab.
		String key = bundle == null ? null : bundle.getString(ServerConfig.tradeKeyName);
		if ("14".equals(key)) {
			String holderID = bundle.getString("holderID");
			// getInt gives 0 when direc is absent, which means the buy title is shown; any
			// non-zero value picks the sell title. A null holderID reaches OrderFragment as an
			// empty string.
			int direc = bundle.getInt("direc");
			showFragment("14", new OrderFragment(direc, holderID == null ? "" : holderID));
			setHeaderTitle(getString(direc == 0 ? StringResIds.buyTitle : StringResIds.sellTitle));
		} else {
			// Unknown keys also end on the quote tab, through the last branch of showTab.
			showTab(key == null ? "11" : key);
		}
	}

	/** 打开标签页: "11" 行情, "12" 交易, "13" 资讯, "14" 下单(买入) */
	public void showTab(String key) {
		if ("12".equals(key)) {
			showFragment(key, new MainMenuFragment());
			setHeaderTitle(getString(StringResIds.tradeTabTitle));
		} else if ("13".equals(key)) {
			showFragment(key, new NewsListFragment());
			setHeaderTitle(getString(StringResIds.newsTabTitle));
		} else if ("14".equals(key)) {
			// Opened from a tab press, the order tab is always a buy with no holder.
			showFragment(key, new OrderFragment(0, ""));
			setHeaderTitle(getString(StringResIds.buyTitle));
		} else {
			// Any other key, including null, shows the quote tab and marks "11" as selected.
			showFragment("11", new ProductListFragment());
			setHeaderTitle(getString(StringResIds.quoteTabTitle));
		}
	}

	/** 标签页也由停止(图表在上)或已关闭的本界面打开: 允许状态丢失, 已关闭时丢弃 */
	private void showFragment(String key, Fragment fragment) {
		for (int i = 0; i < tabBar.getChildCount(); i++) {
			View tab = tabBar.getChildAt(i);
			// Tab views must carry their key strings as tags: exactly the tab whose tag equals key
			// is selected, and onClick passes that tag to showTab.
			tab.setSelected(key.equals(tab.getTag()));
		}
		// The new fragment replaces whatever is in the container, under the single tag "fragment".
		getSupportFragmentManager().beginTransaction()
				.replace(ViewResIds.fragmentContainer, fragment, "fragment").commitAllowingStateLoss();
	}

	public void setHeaderTitle(String title) {
		titleView.setText(title);
	}

	public View getTabBar() {
		return tabBar;
	}

	@Override
	public void onClick(View v) {
		if (v.getParent() == tabBar) {
			showTab((String) v.getTag());
		} else if (v.getParent() == entryBar) {
			// indexOfChild maps the pressed view to ENTRIES, so the bar's children must match that
			// array in order and must not outnumber it.
			startActivity(new Intent(this, ENTRIES[entryBar.indexOfChild(v)]));
		}
	}
}
