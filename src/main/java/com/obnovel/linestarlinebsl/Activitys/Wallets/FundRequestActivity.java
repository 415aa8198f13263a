/*
 * On open, fetches the wallet balance into wallet_amounts and the admin's number into mobile_no.
 * Both calls run in the background with no loader and stay silent on failure. The button checks
 * the points and calls GotoForDeposit, which sends one SaveTransactions call. The balance it sends
 * is computed from the cached wallet_amounts, so its value depends on whether getWalletAmount's
 * response has already arrived.
 */
package com.obnovel.linestarlinebsl.Activitys.Wallets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.obnovel.linestarlinebsl.Activitys.History.DepositRequestHistoryActivity;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.ResultResponse;
import com.obnovel.linestarlinebsl.Model.User;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;
import com.obnovel.linestarlinebsl.Storage.SharedPrefrense;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The add-fund twin of WithdrawFundsActivity: records a pending "Deposit"/"Credit" request for
 * the points entered (the admin approves it); its link lists the deposit requests.
 */
public class FundRequestActivity extends BaseActivity {
    TextView mobile_no;
    TextView wallet_amount;
    TextView view_transaction;
    EditText point;
    MaterialButton btn_add_fund;

    User user;
    /**
     * Cached balance. It stays 0 until getWalletAmount's response sets it, and GotoForDeposit
     * reads it to compute the new balance.
     */
    int wallet_amounts = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request);
        getSupportActionBar().setTitle("Add Funds");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        dialogBox = new DialogBox(FundRequestActivity.this);
        user = SharedPrefrense.getmInstance(FundRequestActivity.this).getUser();
        // The views must be bound before the fetches start, because the callbacks write into
        // wallet_amount and mobile_no.
        Inits();
        if (isInternetConnction()) {
            getWalletAmount(user.getUr_id());
            getAdminMobile(mobile_no);
        } else {
            showNoNetworkConnection();
        }

        btn_add_fund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String points = point.getText().toString();
                // Rejects empty text and any value of 0 or below. For example, "0" shows the error
                // and "50" goes on to the network check.
                if (points.equals("") || Integer.parseInt(points) <= 0) {
                    point.setError("Point Required !");
                    point.requestFocus();
                } else if (isInternetConnction()) {
                    // Opened here; both callbacks of GotoForDeposit close it.
                    dialogBox.ShowLoader(false, false);
                    GotoForDeposit(points);
                } else {
                    showNoNetworkConnection();
                }
            }
        });

        view_transaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(FundRequestActivity.this, DepositRequestHistoryActivity.class));
            }
        });
    }

    private void GotoForDeposit(String points) {
        // Example: a cached balance of 200 with "50" points gives 250, which is sent as the string
        // "250". Before the balance has loaded, the same input sends "50".
        int balance = wallet_amounts + Integer.parseInt(points);

        Call<ResultResponse> call = NetworkClient.getmInstance().getApi()
                .SaveTransactions(
                        String.valueOf(user.getUr_id()), points, "Deposit",
                        "Credit", "", "Offline", String.valueOf(balance), Variables.app_id
                );
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                dialogBox.CloseLoader();
                // Only the exact response "success" counts. Clearing the field means a second tap
                // fails the points check instead of sending the same request again.
                if (response.body() != null && "success".equals(response.body().getResponse())) {
                    point.setText("");
                    dialogBox.ShowDialogBox("Congratulation ! Add Fund Request Successful", "success");
                } else {
                    dialogBox.ShowDialogBox("Sorry ! Add Fund Request Failed !", "error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Sorry ! Add Fund Request Failed !", "error");
            }
        });
    }

    private void getWalletAmount(int ur_id) {
        NetworkClient.getmInstance().getApi().getWalletAmount(ur_id, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    // The response text is parsed as an int, cached, and then shown from that int.
                    wallet_amounts = Integer.parseInt(response.body().getResponse());
                    wallet_amount.setText(wallet_amounts + "");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    private void getAdminMobile(TextView mobile_no) {
        NetworkClient.getmInstance().getApi().getAdminInfo(Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null) {
                    // The returned text is shown with "+91" in front of it.
                    mobile_no.setText("+91" + response.body().getResponse());
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Binds every view used by onCreate and the callbacks.
     */
    private void Inits() {
        mobile_no = findViewById(R.id.mobile_no);
        wallet_amount = findViewById(R.id.wallet_amount);
        view_transaction = findViewById(R.id.view_transaction);
        point = findViewById(R.id.point);
        btn_add_fund = findViewById(R.id.btn_add_fund);
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
