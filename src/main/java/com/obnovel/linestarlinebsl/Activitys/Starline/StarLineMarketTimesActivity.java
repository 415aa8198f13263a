/*
 * Shows the timing list for one starline market, using the market id, name and option passed in as
 * intent extras. Each resume or swipe-to-refresh fetches the timings through the Retrofit API, but
 * only when a connection is available. The asynchronous callback replaces the shared list field
 * with the response's list and builds a new adapter around it, passing the option and market name
 * on. A loader dialog from the base class covers each request and is closed in both the success
 * and the failure callback.
 */
package com.obnovel.linestarlinebsl.Activitys.Starline;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obnovel.linestarlinebsl.Adapter.Starline.StarLineMarketTimesAdapter;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.Starline.StarLineTimeLineModel;
import com.obnovel.linestarlinebsl.Model.Starline.StarLineTimeLineModelResponse;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineMarketTimesActivity extends BaseActivity {

    RecyclerView recyclerView;

    String option;
    String st_mrk_id;
    String market_name;


    //class objects
    List<StarLineTimeLineModel> starLineTimeLineModelList;
    StarLineMarketTimesAdapter starLineMarketTimesAdapter;

    //refresh layout
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_market_times);

        // The market_name extra is required here, because getStringExtra returns null when it is
        // missing and toUpperCase would then throw. For example, "morning" gives the title
        // "MORNING STARLINE".
        getSupportActionBar().setTitle(getIntent().getStringExtra("market_name").toUpperCase() + " STARLINE");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView = findViewById(R.id.market_times_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // dialogBox is the base class's field, and it must be created before onResume runs the
        // first fetch that calls ShowLoader.
        dialogBox = new DialogBox(this);

        swipeRefreshLayout = findViewById(R.id.swipe_refresh);

        //get intent value
        option = getIntent().getStringExtra("option");
        // st_mrk_id is kept in a field so that both the refresh listener and onResume can pass it
        // to each fetch.
        st_mrk_id = getIntent().getStringExtra("st_mrk_id");
        market_name = getIntent().getStringExtra("market_name");

        starLineTimeLineModelList = new ArrayList<>();



        //swipe refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped at once, and the loader dialog shows progress for
                // the new request instead.
                swipeRefreshLayout.setRefreshing(false);

                //CALL API TO GET MARKET TIMINGS
                if (isInternetConnction()) getAllMarketsTiming(st_mrk_id);
                else showNoNetworkConnection();

            }
        });

    }

    @Override
    protected void onResume() {
        // Fetching here rather than in onCreate reloads the timings on first display and each time
        // the screen returns to the foreground.
        if (isInternetConnction()) getAllMarketsTiming(st_mrk_id);
        else showNoNetworkConnection();
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    /**
     * Fetches timings for this market and app id. The loader stays up until the call ends.
     */
    private void getAllMarketsTiming(String st_mrk_id) {
        dialogBox.ShowLoader(true,true);
        Call<StarLineTimeLineModelResponse> call = NetworkClient.getmInstance()
                .getApi().getAllStarLineResultDatas(st_mrk_id, Variables.app_id);
        call.enqueue(new Callback<StarLineTimeLineModelResponse>() {
            @Override
            public void onResponse(Call<StarLineTimeLineModelResponse> call, Response<StarLineTimeLineModelResponse> response) {
                // When the body is null the list stays cleared, so the screen shows no rows rather
                // than the previous results.
                starLineTimeLineModelList.clear();
                if (response.body() != null) {
                    // The field is pointed at the response's own list rather than filled from it.
                    starLineTimeLineModelList = response.body().getStarLineResultModelList();
                }
                // A new adapter is built for every response, and it reads option and market name
                // again from the intent. These hold the same values the fields received in
                // onCreate.
                starLineMarketTimesAdapter = new StarLineMarketTimesAdapter(
                        StarLineMarketTimesActivity.this,
                        starLineTimeLineModelList,
                        getIntent().getStringExtra("option"),
                        getIntent().getStringExtra("market_name"));
                recyclerView.setAdapter(starLineMarketTimesAdapter);
                dialogBox.CloseLoader();
            }

            @Override
            public void onFailure(Call<StarLineTimeLineModelResponse> call, Throwable t) {
                // The loader is closed before the error dialog opens, so the two are not shown at
                // once.
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Sorry ! Server Not Reachable !", "error");
            }
        });
    }

}
