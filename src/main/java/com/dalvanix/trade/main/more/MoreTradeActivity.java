/*
 * Shows a menu with a password change row and a gold row, each opening its screen only for a
 * logged-in user. onClick treats a non-null login info from MXApplication as logged in; without
 * it, both rows fall through to a login-required toast instead of starting an activity.
 */
package com.dalvanix.trade.main.more;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalvanix.trade.main.MXApplication;

import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;
import app.ui.dialog.DialogManager;

public class MoreTradeActivity
        extends Activity
        implements View.OnClickListener {
    private TextView titleView;
    private TextView backView;
    private RelativeLayout goldLayout, changePwdLayout;

    private void setListeners() {
        changePwdLayout.setOnClickListener(this);
        backView.setOnClickListener(this);
        goldLayout.setOnClickListener(this);
    }

    private void initViews() {
        changePwdLayout = (RelativeLayout) findViewById(ViewResIds.change_password_layout);
        goldLayout = (RelativeLayout) findViewById(ViewResIds.gold_layout);
        titleView = (TextView) findViewById(ViewResIds.title_text);
        backView = (TextView) findViewById(ViewResIds.back_text);
        titleView.setText(getString(StringResIds.more_trade_title));
    }

    @Override
    public void onClick(View v) {
        Intent intent;
        int id = v.getId();
        if (id == ViewResIds.change_password_layout) {
            // Login is checked at click time rather than in onCreate, so the result reflects the
            // login info at the moment of the tap.
            if (MXApplication.getInstance()
                    .getLoginInfo() != null) {
                intent = new Intent(this, ChangeWordActivity.class);
                startActivity(intent);
                return;
            }
        } else {
            // Ids other than the gold row return here, so back finishes the screen and an unknown
            // id does nothing; neither reaches the toast.
            if (id != ViewResIds.gold_layout) {
                if (id == ViewResIds.back_text) {
                    finish();
                }
                return;
            }
            if (MXApplication.getInstance()
                    .getLoginInfo() != null) {
                intent = new Intent(this, GoldMenuActivity.class);
                startActivity(intent);
                // Each successful start returns early, so only the not-logged-in paths reach the
                // toast below.
                return;
            }
        }
        // Not logged in
        DialogManager.getInstance()
                .showToast(this, getString(StringResIds.login_required));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_more_trade);
        initViews();
        setListeners();
    }
}
