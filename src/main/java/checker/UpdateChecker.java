/*
 * Checks for a newer app version. checkUpdate fetches and parses the update XML on a worker
 * thread, then moves to the UI thread, where showResult compares the server version with the
 * installed versionName. It then shows an alert or an update prompt. Confirming the prompt needs a
 * logged-in user, whose id is passed to UpdateHelper. getInstance hands out one shared instance.
 */
package checker;

import android.app.Activity;
import android.util.Xml;

import app.config.ServerConfig;
import app.core.StringResIds;
import app.net.UrlStreamLoader;
import app.ui.callback.DialogCallback;
import app.ui.dialog.DialogManager;

import com.dalvanix.trade.main.MXApplication;

import org.xmlpull.v1.XmlPullParser;

import java.io.InputStream;

import updater.UpdateHelper;

/**
 * 检查更新：读取服务器上的更新说明 ServerConfig.updateXmlUrl
 * （<update><version>1.1</version><url>安装包地址</url></update>），
 * 版本比本机新时提示更新
 */
public class UpdateChecker {

	private static UpdateChecker instance = null;

	/**
	 * synchronized, so two first calls made at the same time still create a single instance.
	 */
	public static synchronized UpdateChecker getInstance() {
		if (instance == null) {
			instance = new UpdateChecker();
		}
		return instance;
	}

	/**
	 * 在后台读取更新说明，结果在主线程提示
	 * 
	 * @param activity 显示提示的界面
	 * @param showLatest 为 true 时，没有新版本（或检查失败）也提示
	 */
	public void checkUpdate(final Activity activity, final boolean showLatest) {
		// The network read runs off the UI thread, because Android forbids network access on that
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String[] info = null;
				try {
					info = readUpdateInfo();
				} catch (Exception e) {
					e.printStackTrace();
				}
				final String[] update = info;
				// Dialogs must be shown on the UI thread, hence runOnUiThread.
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						showResult(activity, update, showLatest);
					}
				});
			}
		}).start();
	}

	private void showResult(final Activity activity, String[] update, boolean showLatest) {
		String current = MXApplication.getInstance().getPackageInfo().versionName;
		if (update == null) {
			if (showLatest) {
				DialogManager.getInstance().showAlert(activity, "检查更新失败");
			}
		} else if (isNewer(update[0], current)) {
			DialogManager.getInstance().showConfirm(activity, "发现新版本 " + update[0] + "，是否更新？",
					true, new DialogCallback() {
						@Override
						public void onConfirm() {
							if (MXApplication.getInstance().getLoginInfo() == null) {
								DialogManager.getInstance().showAlert(activity, activity.getString(StringResIds.login_required));
								return;
							}
							new UpdateHelper(activity).startUpdate(MXApplication.getInstance().getLoginInfo().getUserID());
						}

						@Override
						public void onCancel() {
						}

						@Override
						public void onNeutral() {
						}
					});
		} else if (showLatest) {
			DialogManager.getInstance().showAlert(activity, "当前已是最新版本 " + current);
		}
	}

	/**
	 * 读取更新说明，返回 {版本, 安装包地址}；服务器没有更新说明时返回 null
	 */
	public String[] readUpdateInfo() throws Exception {
		InputStream in = UrlStreamLoader.open(ServerConfig.updateXmlUrl);
		if (in == null) {
			return null;
		}
		String[] info = new String[2];
		try {
			XmlPullParser parser = Xml.newPullParser();
			parser.setInput(in, "UTF-8");
			// Scans every start tag at any depth. If a tag repeats, the last one wins, and a
			// missing tag leaves its slot null.
			for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
				if (type == XmlPullParser.START_TAG) {
					if ("version".equals(parser.getName())) {
						info[0] = parser.nextText().trim();
					} else if ("url".equals(parser.getName())) {
						info[1] = parser.nextText().trim();
					}
				}
			}
		} finally {
			in.close();
		}
		return info;
	}

	/**
	 * 逐段比较版本号，如 1.10 比 1.9 新
	 */
	private boolean isNewer(String server, String current) {
		// Each segment must be a plain integer, or parseInt throws. A missing segment counts as 0,
		// so 1.2 is not newer than 1.2.0, while 1.10 is newer than 1.9 because 10 > 9.
		String[] a = server.split("\\.");
		String[] b = current.split("\\.");
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? Integer.parseInt(a[i]) : 0;
			int y = i < b.length ? Integer.parseInt(b[i]) : 0;
			if (x != y) {
				return x > y;
			}
		}
		return false;
	}
}
