/*
 * Shows the list of markets fetched from the server. onCreate reads the "title" and "option"
 * extras, sets up a pull-to-refresh listener and then loads once. Both the refresh and the first
 * load pass the same connectivity check before calling getMarketNames. Each response replaces the
 * list and builds a fresh MarketNameAdapter that receives the option string, so the value sent by
 * the opening screen reaches the adapter.
 */
package com.obnovel.linestarlinebsl.Activitys.History;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obnovel.linestarlinebsl.Adapter.Market.MarketNameAdapter;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.Markets.MarketNameResponse;
import com.obnovel.linestarlinebsl.Model.Markets.MatketNameModel;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BidHistoryActivity extends BaseActivity {
    RecyclerView recyclerView;
    MarketNameAdapter marketNameAdapter;
    List<MatketNameModel> matketNameModelList;
    SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Value of the "option" extra, passed unchanged to every MarketNameAdapter; HistoryActivity
     * sends "Game Play".
     */
    String option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bid_history);
        getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.bidding_history_recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        matketNameModelList = new ArrayList<>();
        dialogBox = new DialogBox(this);
        option = getIntent().getStringExtra("option");
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is hidden at once, so no progress shows while the request below
                // runs.
                swipeRefreshLayout.setRefreshing(false);
                if (isInternetConnction()) {
                    getMarketNames();
                } else {
                    showNoNetworkConnection();
                }
            }
        });
        if (isInternetConnction()) {
            getMarketNames();
        } else {
            showNoNetworkConnection();
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed closes this screen; the super call's result is then returned as the
        // up-navigation result.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void getMarketNames() {
        Call<MarketNameResponse> call = NetworkClient.getmInstance().getApi().getMarkets();
        call.enqueue(new Callback<MarketNameResponse>() {
            @Override
            public void onResponse(Call<MarketNameResponse> call, Response<MarketNameResponse> response) {
                // Retrofit delivers this callback on the main thread, which lets the adapter be
                // swapped here. The old list is emptied first, so a null body, as Retrofit gives
                // for an unsuccessful HTTP status, leaves that empty list for the new adapter.
                matketNameModelList.clear();
                if (response.body() != null) {
                    matketNameModelList = response.body().getMarketListResponse();
                }
                marketNameAdapter = new MarketNameAdapter(matketNameModelList, BidHistoryActivity.this, option);
                recyclerView.setAdapter(marketNameAdapter);
            }

            // A failed call changes nothing, so whatever list was shown before stays on screen.
            @Override
            public void onFailure(Call<MarketNameResponse> call, Throwable t) {

            }
        });
    }
}
