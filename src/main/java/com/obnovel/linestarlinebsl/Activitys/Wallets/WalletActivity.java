/*
 * Reads the stored user once in onCreate but fetches the balance in onResume. The balance
 * therefore loads on first show and again each time the user returns from FundRequestActivity or
 * WithdrawFundsActivity. The balance is shown as the server's response string, without parsing.
 * The two links start their screens on top of this one.
 */
package com.obnovel.linestarlinebsl.Activitys.Wallets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.ResultResponse;
import com.obnovel.linestarlinebsl.Model.User;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;
import com.obnovel.linestarlinebsl.Storage.SharedPrefrense;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The stored user's wallet balance, fetched on every return, with links to add funds and to
 * withdraw.
 */
public class WalletActivity extends BaseActivity {
    TextView wallet_amount, add_funds, withdraw_funds;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wallet);
        getSupportActionBar().setTitle("Wallet");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Must be set here: onResume runs after onCreate and reads this user's id.
        user = SharedPrefrense.getmInstance(WalletActivity.this).getUser();
        wallet_amount = findViewById(R.id.wallet_amount);
        add_funds = findViewById(R.id.add_funds);
        withdraw_funds = findViewById(R.id.withdraw_funds);
        add_funds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, FundRequestActivity.class));
            }
        });
        withdraw_funds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WalletActivity.this, WithdrawFundsActivity.class));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Offline, the last shown balance stays and the no-network notice is shown.
        if (isInternetConnction()) {
            getWalletAmount(user.getUr_id());
        } else {
            showNoNetworkConnection();
        }
    }

    private void getWalletAmount(int ur_id) {
        NetworkClient.getmInstance().getApi().getWalletAmount(ur_id, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    // Shown exactly as the server returned it, with no number parsing.
                    wallet_amount.setText(response.body().getResponse());
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow does what the back button does.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
