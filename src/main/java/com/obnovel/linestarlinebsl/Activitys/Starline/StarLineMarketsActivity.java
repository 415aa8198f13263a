/*
 * Lists the starline markets for the configured app id. Each resume and each swipe-to-refresh runs
 * one Retrofit request. Its callback replaces the shared model list with the response's list,
 * wraps that list in a new adapter and sets the adapter on the RecyclerView. A loader dialog is
 * shown for the request and closed in both callbacks, and a failure also opens an error dialog.
 */
package com.obnovel.linestarlinebsl.Activitys.Starline;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obnovel.linestarlinebsl.Adapter.Starline.StarLineMarketAdapter;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.Starline.StarLineMarketModel;
import com.obnovel.linestarlinebsl.Model.Starline.StarLineMarketModelResponse;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineMarketsActivity extends BaseActivity {

    RecyclerView recyclerView;
    List<StarLineMarketModel> starLineMarketModels;
    StarLineMarketAdapter starLineMarketAdapter;


    //swipe refresh layout
    SwipeRefreshLayout swipeRefreshLayout;
    String option;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_markets);

        //action bar title and up button
        getSupportActionBar().setTitle("STARLINE GAMES");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        recyclerView = findViewById(R.id.start_line_market_recycler_view);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        starLineMarketModels = new ArrayList<>();
        // dialogBox is the base class's field, and it must exist before onResume's first fetch
        // calls ShowLoader.
        dialogBox = new DialogBox(this);


        //swipe refresh
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The swipe spinner is stopped immediately, and the loader dialog takes over as
                // the progress indicator.
                swipeRefreshLayout.setRefreshing(false);

                //CALL API TO GET MARKETS
                getAllStarLineMarket();
            }
        });

    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onResume() {
        // Loading here refreshes the markets on first display and again whenever the screen
        // returns to the foreground.
        getAllStarLineMarket();
        super.onResume();
    }

    /**
     * Loads the markets for the configured app id and shows a loader until the call ends.
     */
    private void getAllStarLineMarket() {
        dialogBox.ShowLoader(true,true);
        Call<StarLineMarketModelResponse> call = NetworkClient.getmInstance().getApi().getAllStarLineMarkets(Variables.app_id);
        call.enqueue(new Callback<StarLineMarketModelResponse>() {
            @Override
            public void onResponse(Call<StarLineMarketModelResponse> call, Response<StarLineMarketModelResponse> response) {
                // clear empties the list currently held by the adapter. With a non-null body the
                // field is then pointed at the response's list; otherwise the empty list remains
                // and the screen shows no rows.
                starLineMarketModels.clear();
                StarLineMarketModelResponse starLineMarketModelResponse = response.body();
                if (starLineMarketModelResponse != null) {
                    starLineMarketModels = starLineMarketModelResponse.getStarLineMarketList();
                }
                // A fresh adapter is created for every response instead of the existing one being
                // notified of changes.
                starLineMarketAdapter = new StarLineMarketAdapter(StarLineMarketsActivity.this, starLineMarketModels);
                recyclerView.setAdapter(starLineMarketAdapter);
                dialogBox.CloseLoader();
            }

            @Override
            public void onFailure(Call<StarLineMarketModelResponse> call, Throwable t) {
                // The loader is closed first so that only the error dialog remains on screen.
                dialogBox.CloseLoader();
                dialogBox.ShowDialogBox("Sorry ! Server Not Reachable !", "error");
            }
        });
    }

}
