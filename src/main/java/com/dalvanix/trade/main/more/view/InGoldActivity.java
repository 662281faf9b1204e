package com.dalvanix.trade.main.more.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvanix.trade.main.MXApplication;
import com.dalvanix.trade.main.more.datas.BankAccount;

import java.util.ArrayList;

import app.gold.bank.InGoldRequester;

import app.core.ViewResIds;
import app.core.LayoutResIds;
import app.core.StringResIds;

/**
 * Transfer-in screen. It shows the first account in the application's bank account list and submits the
 * amount and trade password for that account.
 */
public class InGoldActivity extends Activity implements View.OnClickListener {

	private InGoldRequester transferHelper;

	private TextView titleView;
	private TextView backView;

	private Button submitButton;

	private EditText bankNameView;
	private EditText clientNameView;

	private EditText amountView;
	private EditText tradePasswordView;

	private ArrayList accounts;
	private BankAccount account;

	/**
	 * True only when amount and password are both non-empty. Text made only of spaces still counts
	 * as filled.
	 */
	private boolean hasRequiredInput() {
		return ((amountView.getText().toString().equals("")
		|| tradePasswordView.getText().toString().equals("")) ==

		false);
	}

	/**
	 * Listeners are attached after transferHelper is created, so a submit click always has a
	 * requester to call.
	 */
	private void loadAccount() {
		accounts = MXApplication.getInstance().getBankAccountList();

		if (accounts.size() > 0) {
			account = (BankAccount) accounts.get(0);
			bankNameView.setText(account.getBankName());
			clientNameView.setText(account.getClientName());
		}

		transferHelper = new InGoldRequester(this);

		submitButton.setOnClickListener(this);
		backView.setOnClickListener(this);
	}

	private void bindViews() {
		bankNameView = (EditText) findViewById(ViewResIds.ET_BankName);
		clientNameView = (EditText) findViewById(ViewResIds.ET_ClientName);

		amountView = (EditText) findViewById(ViewResIds.ET_InGoldAmount);
		tradePasswordView = (EditText) findViewById(ViewResIds.ET_InGoldRemark);

		titleView = (TextView) findViewById(ViewResIds.TV_Title);
		titleView.setText(getString(StringResIds.InGoldTitle));

		backView = (TextView) findViewById(ViewResIds.TV_Back);

		submitButton = (Button) findViewById(ViewResIds.B_InGoldSubmit);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		if (id == ViewResIds.B_InGoldSubmit) {
			// If either field is empty, or there is no bank account, the click is ignored and no
			// message is shown.
			if (hasRequiredInput() && account != null) {
				transferHelper.requestTradeIn(account.getAccount(),
						amountView.getText().toString(), tradePasswordView.getText()
								.toString());
			}
		} else if (id == ViewResIds.TV_Back) {
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutResIds.Layout_InGold);

		// bindViews must come before loadAccount, which writes into the views found here.
		bindViews();

		loadAccount();
	}

}
