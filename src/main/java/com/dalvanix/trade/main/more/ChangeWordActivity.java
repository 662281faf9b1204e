/*
 * Lets the user change either the trade password or the login password, chosen from a small
 * drop-down under the type field. onCreate inflates the layout, then initViews finds the widgets
 * and creates the option list and the PasswordChanger, then buildTypeOptions fills the list, and
 * only then are listeners attached; this order matters because each later step uses fields an
 * earlier one set. Clicking the type field shows a popup offering the other type, and picking it
 * rewrites the field's text. Submitting sends the old and new passwords to the changer only when
 * the new and confirm entries match, and shows a mismatch toast otherwise.
 */
package com.dalvanix.trade.main.more;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

import app.gold.bank.PasswordChanger;
import app.core.LayoutResIds;
import app.core.StringResIds;
import app.core.ViewResIds;
import app.ui.dialog.DialogManager;
import ui.popup.SelectPopup;

public class ChangeWordActivity
        extends Activity
        implements View.OnClickListener {
    private PasswordChanger changeHelper;
    private TextView titleView;
    private EditText oldPasswordEdit, newPasswordEdit, confirmPasswordEdit;
    private Button submitButton;
    private ArrayList typeOptions;
    private SelectPopup typePopup;
    private TextView typeView;
    private TextView backView;

    /**
     * Exact, case-sensitive comparison; two empty entries count as equal, and value1 is
     * dereferenced, so it must not be null.
     */
    private boolean isSameText(String value1, String value2) {
        return value1.equals(value2);
    }

    // Offers the password type that is not currently selected
    private void buildTypeOptions() {
        // Clearing first keeps repeated clicks from piling up entries; if the text matches neither
        // type, the list is left empty.
        typeOptions.clear();
        if (typeView.getText().toString().equals(getString(StringResIds.trade_password))) {
            typeOptions.add(getString(StringResIds.login_password));
        } else if (typeView.getText().toString().equals(
                getString(StringResIds.login_password))) {
            typeOptions.add(getString(StringResIds.trade_password));
        }
    }

    private void setListeners() {
        submitButton.setOnClickListener(this);
        backView.setOnClickListener(this);
        typeView.setOnClickListener(this);
    }

    private void initViews() {
        oldPasswordEdit = (EditText) findViewById(ViewResIds.old_password_edit);
        newPasswordEdit = (EditText) findViewById(ViewResIds.new_password_edit);
        confirmPasswordEdit = (EditText) findViewById(ViewResIds.confirm_password_edit);
        submitButton = (Button) findViewById(ViewResIds.submit_button);
        typeView = (TextView) findViewById(ViewResIds.password_type_text);
        titleView = (TextView) findViewById(ViewResIds.title_text);
        backView = (TextView) findViewById(ViewResIds.back_text);
        titleView.setText(getString(StringResIds.change_password_title));
        // The list is created here, so initViews must run before buildTypeOptions, or clear()
        // would be called on a null list.
        typeOptions = new ArrayList();
        changeHelper = new PasswordChanger(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewResIds.submit_button) {
            // The path is chosen from the shown text: only an exact match with the trade password
            // label takes the trade branch, and any other text, empty included, takes the login
            // branch.
            if (typeView.getText().toString()
                    .equals(getString(StringResIds.trade_password))) {
                if (isSameText(newPasswordEdit.getText()
                        .toString(), confirmPasswordEdit.getText()
                        .toString())) {
                    changeHelper.changeTradePassword(oldPasswordEdit
                            .getText()
                            .toString(), newPasswordEdit.getText()
                            .toString());
                    return;
                }
            } else if (isSameText(newPasswordEdit.getText()
                    .toString(), confirmPasswordEdit.getText()
                    .toString())) {
                changeHelper.changeLoginPassword(oldPasswordEdit
                        .getText()
                        .toString(), newPasswordEdit.getText().toString());
                return;
            }
            // Reached only when the new and confirm entries differ, for either type, because both
            // matching cases return before this.
            DialogManager.getInstance()
                    .showToast(this, getString(StringResIds.password_mismatch));
            return;
        }
        if (id == ViewResIds.back_text) {
            finish();
            return;
        }
        if (id == ViewResIds.password_type_text) {
            buildTypeOptions();
            // A new popup is built on every click from the list just rebuilt, so it offers the
            // type opposite to the one shown now.
            typePopup = new SelectPopup(typeOptions);
            // The width follows the type field so the list lines up under it.
            typePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
            typePopup.setWidth(typeView.getMeasuredWidth());
            if (!typePopup.isShowing()) {
                typePopup.showAsDropDown(typeView, 0, 1);
            }
            typePopup
                    .setOnItemSelectListener(new SelectPopup.OnItemSelectListener() {
                        @Override
                        public void onItemSelected(String item) {
                            // The chosen label written here is what the next buildTypeOptions call
                            // and the submit branch both read to decide the type.
                            typeView.setText(item);
                        }
                    });
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutResIds.activity_change_word);
        initViews();
        buildTypeOptions();
        setListeners();
    }
}
