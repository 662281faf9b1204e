/*
 * Shows a themed modal with a spinning image and a message while the user waits. The rotation
 * animation is loaded in the constructor. The views exist only after onCreate sets the layout, so
 * initViews and startSpin must not run before the dialog is first created.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import app.core.AnimResIds;
import app.core.LayoutResIds;
import app.core.StyleResIds;
import app.core.ViewResIds;

/**
 * 等待加载框
 * 
 */
public class LoadingDialog extends Dialog {
	/** 动画 */
	private Animation spinAnimation;
	private ImageView spinnerView;
	private TextView messageView;
	private String message;
	/**超时间（毫秒数）*/
	private long timeoutMillis;
	/**倒计时定时器*/
	private CountDownTimer countDownTimer=null;

	public LoadingDialog(Context context, String message) {
		super(context, StyleResIds.loadingDialogStyle);
		this.spinAnimation = AnimationUtils.loadAnimation(this.getContext(), AnimResIds.loadingRotate);
		
		this.timeoutMillis=30000L;
		this.message = message;
	}

	private void initViews() {
		spinnerView = (ImageView) findViewById(ViewResIds.loadingImage);
		messageView = (TextView) findViewById(ViewResIds.loadingMessage);
		messageView.setText(message);
		// A linear interpolator keeps the rotation at a constant speed instead of easing at the
		// start and end of each cycle.
		spinAnimation.setInterpolator(new LinearInterpolator());
		startSpin();
	}

	/**
	 * spinnerView is assigned only in initViews, so calling this before onCreate throws
	 * NullPointerException.
	 */
	public void startSpin() {
		spinnerView.startAnimation(spinAnimation);
	}

	@Override
	public void cancel() {
		super.cancel();
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initViews, because its findViewById calls look up views in
		// this layout.
		setContentView(LayoutResIds.loadingDialogLayout);
		initViews();
	}

	@Override
	public void setCanceledOnTouchOutside(boolean cancel) {
		super.setCanceledOnTouchOutside(cancel);
	}

	@Override
	public void show() {
		super.show();
	}


	
}
