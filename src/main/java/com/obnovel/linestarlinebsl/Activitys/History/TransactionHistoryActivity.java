/*
 * Menu with two rows: withdraw history opens WithdrawHistoryActivity, and add-funds history opens
 * DepositHistoryActivity. Inits finds both views and must run before the click listeners are
 * attached, because the fields are null until then.
 */
package com.obnovel.linestarlinebsl.Activitys.History;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.User;
import com.obnovel.linestarlinebsl.R;

public class TransactionHistoryActivity extends BaseActivity {
    RelativeLayout withdraw_funds_history, add_funds_history;
    ProgressDialog progressDialog;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_history);
        getSupportActionBar().setTitle("Transaction History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Inits();
        withdraw_funds_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TransactionHistoryActivity.this, WithdrawHistoryActivity.class));
            }
        });
        add_funds_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TransactionHistoryActivity.this, DepositHistoryActivity.class));
            }
        });
    }

    /**
     * Looks up the two rows in activity_transaction_history. Calling it before setContentView
     * would find nothing.
     */
    private void Inits() {
        withdraw_funds_history = findViewById(R.id.withdraw_funds_history);
        add_funds_history = findViewById(R.id.add_funds_history);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed closes this screen before the super result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
