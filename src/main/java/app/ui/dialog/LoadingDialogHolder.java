/*
 * Wraps one LoadingDialog for a caller and rebuilds it from the stored context and message when
 * showDialog finds none.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

public class LoadingDialogHolder {
	private Context context;
	private String message;
	private Dialog dialog;

	public LoadingDialogHolder(Context context, String message) {
		this.context = context;
		this.message = message;
		this.dialog = new LoadingDialog(context,message);
		this.dialog.setCanceledOnTouchOutside(true);
		this.dialog.setCancelable(true);
	}

	public void dismissDialog() {
		if(dialog!=null){
			if (dialog.isShowing()){
				dialog.dismiss();
			} else{
				// The reference is cleared only when the dialog is not showing, so a dismiss keeps
				// the instance for the next showDialog to reuse.
				dialog = null;
			}
		}
	}

	public void showDialog()  {
		if(dialog!=null){
			if(!dialog.isShowing()){
				dialog.show();
			}
		}else if (context != null) {
			dialog = new LoadingDialog(context,message);
			// The recursive call finds a non-null dialog and shows it, so the recursion is at most
			// one level deep.
			showDialog();
		} else{
			Log.i("MyDialog", "dialog == null");
		}
	}
}
