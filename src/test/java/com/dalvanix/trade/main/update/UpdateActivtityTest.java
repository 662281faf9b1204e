package com.dalvanix.trade.main.update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.dalvanix.trade.TestSupport;
import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.login.datas.LoginInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

import app.core.StyleResIds;
import app.core.ViewResIds;
import stub.Updates;

/** The update screen against the stub's update XML and package. */
@RunWith(RobolectricTestRunner.class)
public class UpdateActivtityTest {

	private UpdateActivtity start(String serverVersion) throws Exception {
		TestSupport.stub();
		Updates.version = serverVersion;
		return Robolectric.buildActivity(UpdateActivtity.class).setup().get();
	}

	/** Waits for a shown alert whose message contains text. */
	private static AlertDialog alertWith(final String text) throws Exception {
		TestSupport.waitFor("alert " + text, () -> {
			AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
			return d != null && d.isShowing() && String.valueOf(shadowOf(d).getMessage()).contains(text);
		});
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/** Confirms the update-now dialog. */
	private static void updateNow(UpdateActivtity activity) throws Exception {
		activity.findViewById(ViewResIds.update_now).performClick();
		alertWith(activity.getString(StyleResIds.update_confirm)).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
	}

	@Test
	public void updateLaterOffersNewerVersion() throws Exception {
		UpdateActivtity activity = start("1.1");
		activity.findViewById(ViewResIds.update_later).performClick();
		alertWith("发现新版本 1.1");
	}

	@Test
	public void updateLaterWithEqualVersionSaysNone() throws Exception {
		UpdateActivtity activity = start("1.0");
		activity.findViewById(ViewResIds.update_later).performClick();
		alertWith("当前已是最新版本 1.0");
	}

	@Test
	public void updateNowLoggedInDownloadsAndInstalls() throws Exception {
		LoginInfo login = new LoginInfo();
		login.setUserID("10001");
		MXApplication.getInstance().setLoginInfo(login);
		final UpdateActivtity activity = start("1.1");
		updateNow(activity);
		TestSupport.waitFor("install intent", () -> shadowOf(activity).peekNextStartedActivity() != null);
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		File apk = new File(intent.getData().getPath());
		assertTrue(apk.length() > 0);
	}

	@Test
	public void updateNowLoggedOutAsksForLogin() throws Exception {
		UpdateActivtity activity = start("1.1");
		updateNow(activity);
		alertWith(activity.getString(StyleResIds.login_required));
	}
}
