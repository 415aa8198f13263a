/*
 * Shows the stored user's deposit requests in a TransactionsAdapter. onCreate reads the user, sets
 * a pull-to-refresh listener and then loads once. Both routes check connectivity and pass the user
 * id as text to getAllRequests. The server's list replaces the local one on each response and a
 * fresh adapter is attached, while a failed call changes nothing.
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

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lists the user's requests of one type ("Deposit" here, "Withdraw" in
 * WithdrawRequestHistoryActivity). Unlike DepositHistoryActivity, no date is sent, so the result
 * is not limited to one day.
 */
public class DepositRequestHistoryActivity extends BaseActivity {
    RecyclerView recyclerView;
    TransactionsAdapter transactionAdapter;
    List<TransactionModel> transiactionModelList;
    SwipeRefreshLayout swipeRefreshLayout;
    User user;
    /**
     * Read by getAllRequests as the request filter and used in the title "Deposit Request
     * History".
     */
    String type = "Deposit";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit_request_history);
        getSupportActionBar().setTitle(type + " Request History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.transaction_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        transiactionModelList = new ArrayList<>();
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        dialogBox = new DialogBox(this);
        // Must be set before either load path runs, since both read its id.
        user=SharedPrefrense.getmInstance(this).getUser();
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);//progress not visible
                if (isInternetConnction()){
                    getAllRequests(String.valueOf(user.getUr_id()));
                } else {
                    showNoNetworkConnection();
                }
            }
        });
        if (isInternetConnction()){
            // The refresh listener is already in place during this first load. A pull while the
            // request is pending starts a second, independent call, and whichever answers last
            // sets the adapter.
            getAllRequests(String.valueOf(user.getUr_id()));
        } else {
            showNoNetworkConnection();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed closes this screen before the super result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Queries only by user id, the screen's type and the app id. Each response replaces the
     * list and builds a new adapter.
     */
    private void getAllRequests(String ur_id) {
        Call<TransactionResponse> call = NetworkClient.getmInstance().getApi().getAllTransaction(ur_id, type, Variables.app_id);
        call.enqueue(new Callback<TransactionResponse>() {
            @Override
            public void onResponse(Call<TransactionResponse> call, Response<TransactionResponse> response) {
                // Runs on the main thread. The old list is cleared before the body check, so a
                // null body, as Retrofit returns for an unsuccessful status, leaves the new
                // adapter empty.
                transiactionModelList.clear();
                if (response.body() != null) {
                    transiactionModelList = response.body().getTransactionModelList();
                }
                transactionAdapter = new TransactionsAdapter(DepositRequestHistoryActivity.this, transiactionModelList);
                recyclerView.setAdapter(transactionAdapter);
            }

            // Failure leaves the displayed rows as they were.
            @Override
            public void onFailure(Call<TransactionResponse> call, Throwable t) {

            }
        });
    }
}
