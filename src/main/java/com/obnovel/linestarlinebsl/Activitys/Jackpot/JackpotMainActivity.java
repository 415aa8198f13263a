/*
 * Fetches the jackpot market list for Variables.app_id and shows it through a new MarketsAdapter.
 * onCreate loads it once and each pull-to-refresh loads it again; both paths first pass
 * BaseActivity's connectivity check, and offline they show its no-network notice instead. The
 * dialogBox field comes from BaseActivity and is assigned here before the first load, because
 * getAllJackpotMarkets opens and closes its loader.
 */
package com.obnovel.linestarlinebsl.Activitys.Jackpot;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obnovel.linestarlinebsl.Adapter.Market.MarketsAdapter;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.Markets.MarketResponse;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The jackpot markets from the server in MarketsAdapter rows, reloaded on a pull.
 */
public class JackpotMainActivity extends BaseActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jackpot_main);
        getSupportActionBar().setTitle("Jackpot");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.jackpot_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // Must be created before the first getAllJackpotMarkets call below, which uses it straight
        // away.
        dialogBox = new DialogBox(JackpotMainActivity.this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is stopped at once; during the reload, the DialogBox loader is
                // the only busy sign.
                swipeRefreshLayout.setRefreshing(false);
                if (isInternetConnction()) {
                    getAllJackpotMarkets();
                } else {
                    showNoNetworkConnection();
                }
            }
        });
        if (isInternetConnction()) {
            getAllJackpotMarkets();
        } else {
            showNoNetworkConnection();
        }
    }

    private void getAllJackpotMarkets() {
        dialogBox.ShowLoader(true, true);
        Call<MarketResponse> call = NetworkClient.getmInstance().getApi().getAllJackpotMarkets(Variables.app_id);
        call.enqueue(new Callback<MarketResponse>() {
            @Override
            public void onResponse(Call<MarketResponse> call, Response<MarketResponse> response) {
                // The loader is closed on every HTTP response, whatever its content, so an empty
                // or bad body never leaves it open.
                dialogBox.CloseLoader();
                // A null body or null list leaves the current adapter and rows in place. Each
                // successful load replaces the adapter with a new one rather than updating the old
                // one.
                if (response.body() != null && response.body().getMarketsModelList() != null) {
                    recyclerView.setAdapter(new MarketsAdapter(JackpotMainActivity.this, response.body().getMarketsModelList()));
                }
            }

            @Override
            public void onFailure(Call<MarketResponse> call, Throwable t) {
                // A failed call only closes the loader: the earlier rows stay and no message is
                // shown.
                dialogBox.CloseLoader();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow behaves the same as the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
