/*
 * Load-more footer row: the inflated content's bottom margin grows as the user pulls up, and
 * setState shows the text for the current state. hide collapses the content to zero height and
 * show restores its natural height.
 */
package refreshview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.LayoutResIds;
import app.core.ViewResIds;

/**
 * 加载更多的底部：上拉时底边距增大，状态 0 加载更多，1 松开加载，2 正在加载
 */
public class FooterView extends LinearLayout {

	private View contentView;

	private TextView stateText;

	public FooterView(Context context) {
		super(context);
		contentView = LayoutInflater.from(context).inflate(
				LayoutResIds.refreshFooter, null);
		addView(contentView, new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		stateText = (TextView) contentView.findViewById(ViewResIds.refreshFooterText);
	}

	/**
	 * Any state other than 1 or 2, including unknown values, shows the load-more text.
	 */
	public void setState(int state) {
		if (state == 2) {
			stateText.setText("正在加载");
		} else {
			stateText.setText(state == 1 ? "松开加载" : "加载更多");
		}
	}

	public void setBottomMargin(int height) {
		// Negative heights are ignored, so the margin keeps its last value instead of being
		// clamped.
		if (height < 0) {
			return;
		}
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		lp.bottomMargin = height;
		contentView.setLayoutParams(lp);
	}

	public int getBottomMargin() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		return lp.bottomMargin;
	}

	/**
	 * 隐藏底部，高度为 0
	 */
	public void hide() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		// Only the height changes; the bottom margin is left as it was.
		lp.height = 0;
		contentView.setLayoutParams(lp);
	}

	public void show() {
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) contentView
				.getLayoutParams();
		lp.height = LayoutParams.WRAP_CONTENT;
		contentView.setLayoutParams(lp);
	}
}
