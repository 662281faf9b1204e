/*
 * Shows a full-width confirmation popup with a message, a cancel button that dismisses it, and a
 * confirm button wired to the caller's listener.
 */
package app.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.LayoutResIds;
import app.core.StyleResIds;
import app.core.ViewResIds;

public class ConfirmPopup extends PopupWindow {

	public Button cancelButton;		// 취소버튼
	public Button confirmButton;	// 확인버튼
	private View mMenuView;
    private TextView textView;

	public ConfirmPopup(Activity context, android.view.View.OnClickListener itemsOnClick, String text ) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mMenuView = inflater.inflate(LayoutResIds.CONFIRM_POPUP_LAYOUT, null);
		cancelButton = (Button) mMenuView.findViewById(ViewResIds.CANCEL_BUTTON);
        textView = (TextView) mMenuView.findViewById(ViewResIds.MESSAGE_TEXT);
        confirmButton = (Button) mMenuView.findViewById(ViewResIds.CONFIRM_BUTTON);
		textView.setText(text);
		cancelButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				dismiss();
			}
		});
		// The confirm listener belongs to the caller, so it must call dismiss itself if the popup
		// should close.
		confirmButton.setOnClickListener(itemsOnClick);
		this.setContentView(mMenuView);
		this.setWidth(LayoutParams.FILL_PARENT);
		this.setHeight(LayoutParams.WRAP_CONTENT);
        // Being focusable lets the popup take key input, such as the back key, away from the
        // activity.
        this.setFocusable(true);
		this.setAnimationStyle(StyleResIds.POPUP_ANIMATION);
		// This ARGB color gives a semi-transparent black backdrop behind the content.
		ColorDrawable dw = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(dw);
		mMenuView.setOnTouchListener(new View.OnTouchListener() {
			public boolean onTouch(View v, MotionEvent event) {
				// A touch released above the top of POPUP_CONTENT, in mMenuView coordinates,
				// dismisses the popup. Returning true consumes every touch on the view.
				int height = mMenuView.findViewById(ViewResIds.POPUP_CONTENT).getTop();
				int y = (int) event.getY();
				// Only the release is tested, so a touch that starts above the content but ends
				// inside it does not dismiss the popup.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				return true;
			}
		});
	}
}
