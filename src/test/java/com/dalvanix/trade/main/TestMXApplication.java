package com.dalvanix.trade.main;

import org.robolectric.util.ReflectionHelpers;

import app.ui.dialog.DialogManager;

/**
 * The application as Robolectric starts it for each test (it picks Test + the manifest's
 * application class): all tests share one process, so the dialog manager's singleton is dropped
 * first, or it would try to dismiss an earlier test's dialog and show nothing.
 */
public class TestMXApplication extends MXApplication {

	@Override
	public void onCreate() {
		ReflectionHelpers.setStaticField(DialogManager.class, "instance", null);
		super.onCreate();
	}
}
