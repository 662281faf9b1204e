/*
 * Receives the three button presses of a dialog, one method for each.
 */
package app.ui.callback;

/**
 * 对话框按钮回调：确认、取消和第三个按钮
 */
public interface DialogCallback {

	void onConfirm();

	void onCancel();

	void onNeutral();
}
