/*
 * Lets the signed-in user ask to withdraw wallet points. onCreate reads the stored user and binds
 * the views. If online, it starts three separate async requests: one for the minimum withdrawal,
 * one for the wallet balance and one for the admin mobile number. Their callbacks write
 * min_withdraw_point, wallet_amounts and the matching TextViews. The withdraw button checks the
 * typed points against those two fields, shows a loader and posts a debit transaction; that call's
 * callback closes the loader and shows the outcome. The requests run in no set order, so each
 * check uses whatever values have arrived by then.
 */
package com.obnovel.linestarlinebsl.Activitys.Wallets;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;
import com.obnovel.linestarlinebsl.Activitys.History.WithdrawRequestHistoryActivity;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.PointModel;
import com.obnovel.linestarlinebsl.Model.ResultResponse;
import com.obnovel.linestarlinebsl.Model.User;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;
import com.obnovel.linestarlinebsl.Storage.SharedPrefrense;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WithdrawFundsActivity extends BaseActivity {
    TextView mobile_no;
    TextView wallet_amount;
    TextView watch_withdraw;
    TextView view_transaction;
    EditText point;
    MaterialButton btn_withdraw;

    User user;
    /**
     * Balance as last parsed from the server. It stays 0 until getWalletAmount answers, so until
     * then any positive entry is refused as "Insufficient Balance".
     */
    int wallet_amounts = 0;

    /**
     * Minimum withdrawal as text from getPointData. While it is still empty, the click handler
     * puts "100" in its place.
     */
    String min_withdraw_point = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_withdraw_funds);
        getSupportActionBar().setTitle("Withdraw Funds");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // dialogBox is inherited from BaseActivity and must exist before any withdraw callback
        // shows or closes the loader.
        dialogBox = new DialogBox(WithdrawFundsActivity.this);
        // The user is read once here; its getUr_id feeds both the balance request and the saved
        // transaction.
        user = SharedPrefrense.getmInstance(WithdrawFundsActivity.this).getUser();
        // Views must be bound before the requests start, because their callbacks write into
        // wallet_amount and mobile_no.
        Inits();
        if (isInternetConnction()) {
            getPointData();
            getWalletAmount(user.getUr_id());
            getAdminMobile(mobile_no);

        } else {
            // Offline, none of the three loads run, so the balance stays 0 and the minimum stays
            // empty until a click fills in the default.
            showNoNetworkConnection();
        }

        btn_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This refresh is asynchronous and answers only after the checks below have run,
                // so this click compares against a value stored by an earlier response, or against
                // the default.
                getPointData();
                if(min_withdraw_point.equals("")){
                min_withdraw_point="100";
                }
                String points = point.getText().toString();
                if (!points.equals("")) {
                    // Example: with a minimum of "100", an entry of "150" goes on to the balance
                    // check, while "50" shows "Minimum 100/- point Accepted !".
                    if (Integer.parseInt(points) >= Integer.parseInt(min_withdraw_point)) {
                        // Example: with a balance of 120, an entry of 150 is refused; with a
                        // balance of 500 it goes on to withdrawIfOnline.
                        if (wallet_amounts >= Integer.parseInt(points)) {
                            withdrawIfOnline(points);
                        } else {
                            point.setError("Insufficient Balance !");
                        }
                    }else{
                        point.setError("Minimum "+min_withdraw_point+"/- point Accepted !");
                        point.requestFocus();
                        point.setFocusable(true);
                    }
                } else {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }
            }
        });

        view_transaction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(WithdrawFundsActivity.this, WithdrawRequestHistoryActivity.class));
            }
        });

    }

    private void getPointData() {
        NetworkClient.getmInstance().getApi().getPointManagement(Variables.app_id).enqueue(new Callback<PointModel>() {
            @Override
            public void onResponse(Call<PointModel> call, Response<PointModel> response) {
                PointModel model = response.body();
                if (model != null) {
                    // Only a non-null body overwrites the minimum; a failed call leaves the
                    // earlier value in place.
                    min_withdraw_point = model.getWithdraw_point();
                }
            }

            @Override
            public void onFailure(Call<PointModel> call, Throwable t) {

            }
        });
    }

    private void withdrawIfOnline(String points) {
        if (isInternetConnction()) {
            dialogBox.ShowLoader(false, false);
            // The loader shown above stays up until one of GotoForWithdraw's callbacks closes it.
            GotoForWithdraw(points);
        } else {
            showNoNetworkConnection();
        }

    }

    private void GotoForWithdraw(String points) {
        // The remaining balance is worked out on the device and sent with the request, e.g. 500 -
        // 150 = 350. wallet_amounts itself is not lowered here.
        int balance = wallet_amounts - Integer.parseInt(points);

        // The arguments are positional: user id, points, "Withdraw", "Debit", an empty string,
        // "Offline", the remaining balance and the app id, in the order the API method takes them.
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi()
                .SaveTransactions(
                        String.valueOf(user.getUr_id()), points, "Withdraw",
                        "Debit", "", "Offline", String.valueOf(balance),Variables.app_id
                );
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                 // A null body becomes "", which falls through to the failure dialog.
                 String responses = response.body() != null ? response.body().getResponse() : "";
                 if(responses.equals("success")) {
                     dialogBox.CloseLoader();
                     dialogBox.ShowDialogBox("Congratulation ! Withdraw Request Successful", "success");
                 }else if(responses.equals("exist")) {
                     dialogBox.CloseLoader();
                     dialogBox.ShowDialogBox("Already Requested Please Clear This..", "success");

                 }else {
                     dialogBox.CloseLoader();
                     dialogBox.ShowDialogBox("Sorry ! Withdraw Request Failed !", "error");
                 }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Sorry ! Withdraw Request Failed !", "error");
            }
        });

    }

    /*
     * Get Wallet Balance By user id
     * */
    private void getWalletAmount(int ur_id) {

        NetworkClient.getmInstance().getApi().getWalletAmount(ur_id,Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                if (response.body() != null) {
                    // The response string is parsed as the whole-number balance used by the click
                    // checks, and is also shown in wallet_amount.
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
                    // The number returned by the server is shown with "+91" in front of it.
                    mobile_no.setText("+91" + response.body().getResponse());
                }

            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });

    }

    private void Inits() {

        mobile_no = findViewById(R.id.mobile_no);
        wallet_amount = findViewById(R.id.wallet_amount);
        watch_withdraw = findViewById(R.id.watch_withdraw);
        view_transaction = findViewById(R.id.view_transaction);
        point = findViewById(R.id.point);
        btn_withdraw = findViewById(R.id.btn_withdraw);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow behaves like the back button and leaves this screen.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
