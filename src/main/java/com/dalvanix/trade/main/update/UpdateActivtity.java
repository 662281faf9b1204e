/*
 * Shows an update screen with the installed version name and buttons to update now, check again
 * later, or close. onCreate sets the layout, then finds views, then loads data, then binds clicks,
 * and onClick routes each button by its view id. Updating now asks for confirmation first and
 * hands the current login's user ID to UpdateHelper. gotoTradeMain instead clears the application
 * login and account and opens the trade screen.
 */
package com.dalvanix.trade.main.update;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import checker.UpdateChecker;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.TradeMainActivty;
import com.dalvanix.trade.main.login.datas.LoginInfo;

import updater.UpdateHelper;

import app.config.ServerConfig;
import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;
import app.ui.dialog.DialogManager;
import app.ui.callback.DialogCallback;

public class UpdateActivtity extends Activity implements View.OnClickListener{
	/**
	 * 更新处理模块
	 */
	private UpdateHelper updateHelper;
	/**
	 * 当前登录用户信息
	 */
	private LoginInfo loginInfo;
	/**
	 * 立即更新
	 */
	private TextView updateButton;
	/**
	 * 下次更新
	 */
	private TextView laterButton;
	/**
	 * 更新提示信息
	 */
	private TextView hintView;
	/**
	 * 关闭程序
	 */
	private TextView closeButton;

	/**
	 * 版本号
	 */
	private TextView versionView;

	/**
	 * 弹出框
	 */
	private void showDialog(){
		// The later button goes to the shared UpdateChecker with this activity, not to this
		// screen's updateHelper.
		UpdateChecker.getInstance().checkUpdate(this, true);
	}

	/**
	 * 初始化数据
	 */
	private void initData(){
		updateHelper = new UpdateHelper(this);

		// This is a snapshot taken at creation. Confirming an update reads the login again.
		loginInfo = MXApplication.getInstance().getLoginInfo();

		PackageInfo packageInfo = MXApplication.getInstance().getPackageInfo();
		versionView.setText(packageInfo.versionName);
	}

	/**
	 * 绑定事件
	 */
	private void bindListeners(){
		updateButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);
		laterButton.setOnClickListener(this);
	}

	/**
	 * 初始化界面
	 */
	private void initViews(){
		updateButton = (TextView)findViewById(ViewResIds.update_now);

		laterButton = (TextView)findViewById(ViewResIds.update_later);
		hintView = (TextView)findViewById(ViewResIds.update_hint);
		hintView.setText(getString(StringResIds.update_hint_text));
		closeButton = (TextView)findViewById(ViewResIds.update_close);
		versionView = (TextView)findViewById(ViewResIds.version_name);

	}

	/**
	 * 跳转到交易
	 */
	public void gotoTradeMain(){
		MXApplication.getInstance().setLoginInfo(null);
		MXApplication.getInstance().setAccount(null);
		Intent intent = new Intent(UpdateActivtity.this,TradeMainActivty.class);
		Bundle bundle = new Bundle();
		bundle.putString(ServerConfig.tradeKeyName, "14");
		// The extras travel as a Bundle nested under the key "bundle", so the receiving screen
		// must unwrap it before reading the trade key.
		intent.putExtra("bundle", bundle);
		startActivity(intent);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		// Clicks on any other view id fall through without effect.
		if(id == ViewResIds.update_close){
			finish();
		}else if(id == ViewResIds.update_later){
			showDialog();
		}else if(id == ViewResIds.update_now){

			// Nothing starts on the click itself; only onConfirm can start an update, while the
			// neutral and cancel callbacks do nothing.
			DialogManager.getInstance().showConfirm(UpdateActivtity.this, getString(StringResIds.update_confirm),
					true, new DialogCallback() {
						@Override
						public void onConfirm() {
							// The application-wide login is read again at confirm time, because it
							// may have changed since the screen opened.
							loginInfo = MXApplication.getInstance().getLoginInfo();
							if(loginInfo == null){
								DialogManager.getInstance().showAlert(UpdateActivtity.this,getString(StringResIds.login_required));
								return;
							}

							// Reached only with a non-null login, so getUserID is never called on
							// null.
							updateHelper.startUpdate(loginInfo.getUserID());
						}

						@Override
						public void onNeutral() {

						}

						@Override
						public void onCancel() {

						}
					});
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutResIds.activity_update);
		// Views must be found first because initData writes the version into versionView, and
		// listeners are bound last, once every button exists.
		initViews();
		initData();
		bindListeners();
	}
}
