/*
 * Shows a menu of bank fund screens and opens the one whose row is tapped. onCreate inflates the
 * layout, finds the rows and title, creates a BankAccountFetcher and asks it for bank accounts,
 * and only then attaches the click listeners, which need the rows found first. onClick compares
 * the clicked view's id with each row id in turn, starts the matching activity and returns, while
 * the back text finishes this screen.
 */
package com.dalvanix.trade.main.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvanix.trade.main.more.view.EverBankActivity;
import com.dalvanix.trade.main.more.view.InGoldActivity;
import com.dalvanix.trade.main.more.view.OutGoldActivity;
import com.dalvanix.trade.main.more.view.TodayBankActivity;

import app.gold.bank.BankAccountFetcher;
import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;

public class GoldMenuActivity
        extends Activity
        implements View.OnClickListener {
    /**
     * Kept for the activity's lifetime; the bank account request goes out every time onCreate
     * runs, so a recreated activity asks again.
     */
    private BankAccountFetcher goldHelper;
    private TextView titleView;
    private TextView backView;
    private RelativeLayout outGoldLayout, inGoldLayout, todayBankLayout,
            extraLayout, everBankLayout;

    private void initHelper() {
        goldHelper = new BankAccountFetcher(this);
        // Issued before any listener is attached, so the request is already under way by the time
        // a row can be tapped.
        goldHelper.requestBankAccounts();
    }

    private void setListeners() {
        inGoldLayout.setOnClickListener(this);
        outGoldLayout.setOnClickListener(this);
        todayBankLayout.setOnClickListener(this);
        extraLayout.setOnClickListener(this);
        everBankLayout.setOnClickListener(this);
        // Every listener points at this activity, so onClick must tell the rows apart by view id.
        backView.setOnClickListener(this);
    }

    private void initViews() {
        inGoldLayout = (RelativeLayout) findViewById(ViewResIds.in_gold_layout);
        outGoldLayout = (RelativeLayout) findViewById(ViewResIds.out_gold_layout);
        todayBankLayout = (RelativeLayout) findViewById(ViewResIds.today_bank_layout);
        extraLayout = (RelativeLayout) findViewById(ViewResIds.gold_extra_layout);
        everBankLayout = (RelativeLayout) findViewById(ViewResIds.ever_bank_layout);
        titleView = (TextView) findViewById(ViewResIds.title_text);
        titleView.setText(getString(StringResIds.gold_menu_title));
        backView = (TextView) findViewById(ViewResIds.back_text);
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == ViewResIds.in_gold_layout) {
            intent = new Intent(this, InGoldActivity.class);
            // Started activities stack on top of this one, so pressing back in them returns to
            // this menu.
            startActivity(intent);
            return;
        }
        if (id == ViewResIds.out_gold_layout) {
            intent = new Intent(this, OutGoldActivity.class);
            startActivity(intent);
            return;
        }
        if (id == ViewResIds.today_bank_layout) {
            intent = new Intent(this, TodayBankActivity.class);
            startActivity(intent);
            return;
        }
        if (id == ViewResIds.ever_bank_layout) {
            intent = new Intent(this, EverBankActivity.class);
            startActivity(intent);
            return;
        }
        // An id that matches none of the branches falls through and nothing happens.
        if (id == ViewResIds.back_text) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_gold_menu);
        initViews();
        initHelper();
        setListeners();
    }
}
