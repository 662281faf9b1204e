/*
 * Builds a full-width confirm popup: the constructor inflates CONFIRM_POPUP_LAYOUT, finds the
 * message and two buttons by id, wires cancel to dismiss and confirm to the caller's listener, and
 * then sets size, focus, animation and a translucent background. Building does not display it; the
 * caller shows it through PopupWindow's show methods.
 */
package app.ui.popup;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.core.LayoutResIds;
import app.core.StyleResIds;
import app.core.ViewResIds;

public class ConfirmPopup extends PopupWindow {

    public Button confirmButton;
    public Button cancelButton;
    private View contentView;
    private TextView messageView;

    public ConfirmPopup(Activity context, View.OnClickListener onclick, String text) {
        super(context);

        contentView = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(LayoutResIds.CONFIRM_POPUP_LAYOUT, null);
        cancelButton = (Button) contentView.findViewById(ViewResIds.CANCEL_BUTTON);
        messageView = (TextView) contentView.findViewById(ViewResIds.MESSAGE_TEXT);
        confirmButton = (Button) contentView.findViewById(ViewResIds.CONFIRM_BUTTON);

        messageView.setText(text);

        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        // Confirm gets only the caller's listener, so the popup stays open after a confirm unless
        // that listener dismisses it.
        confirmButton.setOnClickListener(onclick);

        this.setContentView(contentView);
        // Set popup window width and height
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // Make the popup window focusable
        this.setFocusable(true);

        // Set popup animation effect
        this.setAnimationStyle(StyleResIds.POPUP_ANIMATION);

        // Semi-transparent black background
        ColorDrawable dw = new ColorDrawable(0xB0000000);
        this.setBackgroundDrawable(dw);

        // Dismiss when the touch is released above the popup's content panel
        contentView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {

                // getTop is measured in the coordinates of the panel's parent and getY in
                // contentView's, so the two agree when the panel is a direct child of the root;
                // with a top of 400, a release at y 250 dismisses and one at 500 does not.
                int height = contentView.findViewById(ViewResIds.POPUP_CONTENT).getTop();
                int y = (int) event.getY();

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (y < height) {
                        dismiss();
                    }
                }
                // Claiming ACTION_DOWN here keeps the gesture's ACTION_UP coming to this listener.
                return true;
            }
        });
    }
}
