/*
 * Loads today's deposit transactions for the stored user and shows them through a
 * TransactionsAdapter. onCreate takes the user from SharedPrefrense, formats the current day once
 * as dd-MM-yyyy and requests it. The pull-to-refresh listener repeats the same request with that
 * same day and type. Every response swaps in the server's list and a new adapter, while failures
 * leave the screen as it was.
 */
package com.obnovel.linestarlinebsl.Activitys.History;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obnovel.linestarlinebsl.Adapter.TransactionsAdapter;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.TransactionModel;
import com.obnovel.linestarlinebsl.Model.TransactionResponse;
import com.obnovel.linestarlinebsl.Model.User;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;
import com.obnovel.linestarlinebsl.Storage.SharedPrefrense;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the logged-in user's transactions of one type ("Deposit" here, "Withdraw" in
 * WithdrawHistoryActivity) for the day the screen was opened.
 */
public class DepositHistoryActivity extends BaseActivity {
    RecyclerView recyclerView;
    TransactionsAdapter transactionAdapter;
    List<TransactionModel> transactionModelList;
    SwipeRefreshLayout swipeRefreshLayout;
    User user;
    /**
     * Fixed filter value; it also builds the action bar title "Deposit History".
     */
    String type = "Deposit";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_history);
        getSupportActionBar().setTitle(type + " History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.transaction_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        transactionModelList = new ArrayList<>();
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        dialogBox = new DialogBox(this);
        // The stored user is read once here and its id is reused by every later request, so this
        // must come before the first load.
        user= SharedPrefrense.getmInstance(this).getUser();
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date = new Date();
        // Computed once and captured by the refresh listener, so staying on the screen past
        // midnight keeps asking for the day it was opened. For example, the fifth of March gives
        // "05-03-" plus the year.
        String dateNow = formatter.format(date);
        if (isInternetConnction()) {
            // The type filter is the same for both the first load and refreshes.
            getAllTransactionHistory(user.getUr_id(), dateNow, type);
        } else {
            showNoNetworkConnection();
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);//progress not visible
                if (isInternetConnction()){
                    getAllTransactionHistory(user.getUr_id(), dateNow, type);
                } else {
                    showNoNetworkConnection();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed closes the screen before the super result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void getAllTransactionHistory(int ur_id, String dateNow, String type) {
        // The int user id is sent as a string, alongside the day, the type and the app id from
        // Variables.
        Call<TransactionResponse> call = NetworkClient.getmInstance().getApi().getAllTransiactionHistory(String.valueOf(ur_id), dateNow, type, Variables.app_id);
        call.enqueue(new Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                // Callbacks arrive on the main thread, so the adapter can be replaced here.
                // Clearing first means a null body, as from an unsuccessful status, shows an empty
                // list.
                transactionModelList.clear();
                if (response.body() != null) {
                    transactionModelList = response.body().getTransactionModelList();
                }
                transactionAdapter = new TransactionsAdapter(DepositHistoryActivity.this, transactionModelList);
                recyclerView.setAdapter(transactionAdapter);
            }

            // A failed call leaves whatever rows are already displayed.
            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {

            }
        });
    }
}
