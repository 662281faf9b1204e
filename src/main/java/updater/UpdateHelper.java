/*
 * Downloads a new app package and hands it to the system installer. startUpdate shows a loading
 * dialog, then reads the package URL from UpdateChecker on a worker thread and downloads it with
 * the user id appended. Control then returns to the main thread, which closes the dialog and
 * either shows a failure alert or starts the install.
 */
package updater;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.FileProvider;

import app.net.UrlStreamLoader;
import app.ui.dialog.DialogManager;

import checker.UpdateChecker;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLEncoder;

/**
 * 下载更新说明里的安装包，保存到缓存目录后交给系统安装
 */
public class UpdateHelper {

	private Activity activity;

	public UpdateHelper(Activity activity) {
		this.activity = activity;
	}

	/**
	 * 在后台下载安装包（带上用户编号），完成后在主线程打开安装界面
	 */
	public void startUpdate(final String userId) {
		DialogManager.getInstance().showLoading(activity, "正在下载新版本");
		new Thread(new Runnable() {
			@Override
			public void run() {
				File file = null;
				try {
					String[] info = UpdateChecker.getInstance().readUpdateInfo();
					// The second element of the update info is the package URL; a missing entry
					// leaves file null and ends in the failure alert.
					if (info != null && info[1] != null) {
						// URLEncoder.encode throws on a null userId; like any other exception
						// here, it is caught and reported as a failed download.
						file = download(info[1] + "?USER_ID=" + URLEncoder.encode(userId, "UTF-8"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				// Copied into a final local so the UI runnable can read it.
				final File apk = file;
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						DialogManager.getInstance().dismissLoading();
						if (apk == null) {
							DialogManager.getInstance().showAlert(activity, "下载新版本失败");
						} else {
							install(apk);
						}
					}
				});
			}
		}).start();
	}

	private File download(String url) throws Exception {
		InputStream in = UrlStreamLoader.open(url);
		if (in == null) {
			return null;
		}
		// The file name never changes, so each download overwrites the previous one.
		File file = new File(activity.getCacheDir(), "update.apk");
		OutputStream out = new FileOutputStream(file);
		try {
			byte[] buffer = new byte[8192];
			// Copies until read returns -1 at the end of the stream.
			for (int n; (n = in.read(buffer)) > 0;) {
				out.write(buffer, 0, n);
			}
		} finally {
			out.close();
			in.close();
		}
		return file;
	}

	private void install(File file) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// 安装包经 FileProvider 交给安装程序(targetSdk 24 起不能传 file:// 地址)
		intent.setDataAndType(FileProvider.getUriForFile(activity, "com.dalvanix.trade.update", file),
				"application/vnd.android.package-archive");
		// The read grant lets the installer open the content URI; the authority string must match
		// a FileProvider declared for the app.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		activity.startActivity(intent);
	}
}
