/*
 * Shows and replaces the app's dialogs and toasts through one shared instance, which holds at most
 * one reference each to a confirm dialog, a message dialog, a loading dialog and a toast. Each
 * show method first cancels or dismisses the one of the same kind it still holds, so a new call
 * replaces the old view rather than stacking on top of it. The confirm and loading dialogs cast
 * the context to Activity, and they are shown only while that Activity is not finishing.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import app.core.StringResIds;
import app.ui.callback.DialogCallback;

/**
 * 弹出框管理器
 * 
 */
public class DialogManager {
	/** 静态实例 */
	private static DialogManager instance = null;

	/**
	 * Last dialog from showMessage, dismissed before the next one is built.
	 */
	private AlertDialog messageDialog;

	private LoadingDialog loadingDialog = null;
	/**
	 * 确认对话框
	 * 
	 */
	private AlertDialog confirmDialog;

	private Toast toast;

	private DialogManager() {
		super();
	}

	/**
	 * The builder is made non-cancelable, so the back key cannot close the dialog and the user
	 * must press one of its buttons.
	 */
	private AlertDialog.Builder createBuilder(Context context, int title,
			String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.setCancelable(false);
		return builder;
	}

	/**
	 * 获取单例
	 * 
	 * @return
	 */
	public static DialogManager getInstance() {
		// Created lazily on the first call, then reused by every later call.
		if (instance == null) {
			instance = new DialogManager();
		}
		return instance;
	}
	/**
	 * 关闭提示框
	 */
	public void dismissLoading(){
		// Uses cancel rather than dismiss, so any cancel listener on the dialog runs; nothing
		// happens if no loading dialog is showing.
		if (loadingDialog != null && loadingDialog.isShowing()) {
			loadingDialog.cancel();
		}
	}

	/**
	 * 确认框 ，确认和取消
	 * @param context
	 * @param text
	 * @param cancelable
	 * @param callback
	 */
	public synchronized void showConfirm(Context context, String text, boolean cancelable,
										 DialogCallback callback) {
		// Passes no neutral button and true for cancel, so with a callback the dialog offers
		// confirm and cancel, and without one it offers confirm only.
		showConfirmWithNeutral(context, text, true, false, "", callback);
	}

	/**
	 * 自定义，显示确认和取消，以及自定义按钮
	 * @param context
	 * @param text
	 * @param cancelable
	 * @param showNeutral
	 * @param neutralString
	 * @param callback
	 */
	public synchronized void showConfirmWithNeutral(Context context, String text, boolean cancelable,
													boolean showNeutral, String neutralString,
													final DialogCallback callback) {
		// Only one confirm dialog is tracked, so an open one is cancelled before its replacement
		// is built.
		if (confirmDialog != null && confirmDialog.isShowing()) {
			confirmDialog.cancel();
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(text);
		builder.setTitle(StringResIds.dialogTitle);
		builder.setPositiveButton(StringResIds.confirmText,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (callback != null) {
							callback.onConfirm();
						}

					}
				});

		// The cancel and neutral buttons both need the callback, so a null callback gives a dialog
		// with the confirm button alone.
		if (callback != null) {
			// 需要取消按钮
			if (cancelable) {
				builder.setNegativeButton(StringResIds.cancelText,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.onCancel();
							}
						});
			}

			// 需要第三个按钮
			if (showNeutral) {
				builder.setNeutralButton(neutralString,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								callback.onNeutral();
							}
						});
			}
		}

		confirmDialog = builder.create();
		// The field holds the new dialog even when the Activity is finishing and nothing is shown.
		if (context != null && !((Activity) context).isFinishing()) {
			confirmDialog.show();
		}
	}

	public void showMessage(Context context, int title, String msg, int buttonText) {

		try {
			if (this.messageDialog != null && this.messageDialog.isShowing())
				this.messageDialog.dismiss();
			AlertDialog.Builder builder = createBuilder(context, title, msg);
			// The empty listener still matters: pressing the button closes the dialog, and it is
			// the only way out because createBuilder makes the dialog non-cancelable.
			builder.setNegativeButton(buttonText, new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}

			});

			// Any exception from building or showing is caught and dropped, so a failed call shows
			// nothing and reports nothing.
			this.messageDialog = builder.show();
		} catch (Exception e) {

		}

	}
	
	/**
	 * Builds a fresh dialog on every call and keeps it in loadingDialog, which is the one
	 * dismissLoading later cancels; back or a touch outside can also close it.
	 */
	public void showLoading(Context context,String msg){
		try {
			this.loadingDialog = new LoadingDialog(context, msg);
			this.loadingDialog.setCanceledOnTouchOutside(true);
			this.loadingDialog.setCancelable(true);
			if (context != null
					&& !((Activity) context).isFinishing()
					&& !this.loadingDialog.isShowing())
				this.loadingDialog.show();
		} catch (Exception e) {

		}
	}
	
	/**
	 * 提示对话框
	 * @param context
	 * @param message
	 */
	public void showAlert(Context context,String message){
		// A null context skips the alert instead of reaching the builder.
		if (context != null) {
			showMessage(context,
					StringResIds.dialogTitle,
					message,
					StringResIds.confirmText);
		}
	}
	/**
	 * 网络请求失败：关闭加载框，并在有界面时提示
	 * @param context
	 */
	public void showNetworkError(Context context){
		// The loading dialog is closed first, so the spinner stops before the error alert appears.
		dismissLoading();
		if (context != null) {
			showAlert(context, context.getString(StringResIds.networkError));
		}
	}
	public void showToastRes(Context context,int resId){
		// context must be non-null, because the string is resolved before showToast runs.
		showToast(context, context.getString(resId));
	}
	/**
	 * 弹出Toast
	 * @param context
	 * @param message
	 */
	public void showToast(Context context,String message){
		// Cancels the previous toast, so rapid calls replace each other instead of queuing.
		if(toast!=null){
			toast.cancel();
			toast=null;
		}
		toast=Toast.makeText(context, message, Toast.LENGTH_SHORT);
		toast.show();
	}
}
