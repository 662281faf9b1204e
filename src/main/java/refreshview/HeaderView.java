/*
 * Pull-to-refresh header whose inflated container starts at zero height and is resized by
 * setVisibleHeight as the finger moves. setState switches the progress bar and text between pull,
 * release and refreshing.
 */
package refreshview;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.core.LayoutResIds;
import app.core.ViewResIds;

/**
 * 下拉刷新的头部：可见高度随手指变化，状态 0 下拉刷新，1 松开刷新，2 正在刷新
 */
public class HeaderView extends LinearLayout {

	private LinearLayout container;

	private TextView stateText;

	private ProgressBar progressBar;

	public HeaderView(Context context) {
		super(context);
		// 初始高度为 0，头部隐藏
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		container = (LinearLayout) LayoutInflater.from(context).inflate(
				LayoutResIds.refreshHeader, null);
		addView(container, lp);
		// Bottom gravity pins the content to the lower edge, so the text comes into view first as
		// the height grows.
		setGravity(Gravity.BOTTOM);
		// The views are looked up after addView, since findViewById searches this view's children.
		stateText = (TextView) findViewById(ViewResIds.refreshHeaderText);
		progressBar = (ProgressBar) findViewById(ViewResIds.refreshHeaderProgress);
	}

	public void setState(int state) {
		if (state == 2) {
			progressBar.setVisibility(View.VISIBLE);
			stateText.setText("正在刷新");
		} else {
			progressBar.setVisibility(View.GONE);
			stateText.setText(state == 1 ? "松开刷新" : "下拉刷新");
		}
	}

	public void setVisibleHeight(int height) {
		if (height < 0) {
			// Negative heights are clamped to 0, which hides the header completely.
			height = 0;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) container
				.getLayoutParams();
		lp.height = height;
		container.setLayoutParams(lp);
	}

	public int getVisibleHeight() {
		return container.getLayoutParams().height;
	}
}
