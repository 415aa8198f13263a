/*
 * Shows a vertical list of game rates fetched from the server. onCreate sets up the list and the
 * dialog helper. It then starts one asynchronous request, or shows the no-network message
 * inherited from BaseActivity. The Retrofit callback attaches a new adapter built over whatever
 * list the reply carried, so the screen stays empty until a reply arrives.
 */
package com.obnovel.linestarlinebsl.Activitys;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovel.linestarlinebsl.Adapter.GameRateAdapter;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.GameRateModel;
import com.obnovel.linestarlinebsl.Model.GameRateResponse;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GameRateActivity extends BaseActivity {

    RecyclerView recyclerView;
    List<GameRateModel>gameRateModelList;
    GameRateAdapter gameRateAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_game_rate);
        getSupportActionBar().setTitle("Game Rate");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        recyclerView=findViewById(R.id.game_rate_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        gameRateModelList=new ArrayList<>();
        dialogBox=new DialogBox(GameRateActivity.this);

        // The request is made only once, at creation, and nothing here retries it after the
        // connection returns.
        if(isInternetConnction())
        {
            getAllGameRateList();
        }
        else
        {
            showNoNetworkConnection();
        }
    }

    private void getAllGameRateList()
    {
        Call<GameRateResponse>call = NetworkClient
                .getmInstance()
                .getApi()
                .getGameRate();
        // Retrofit runs the request off the main thread and, on Android, delivers onResponse and
        // onFailure on the main thread, so views can be touched directly in the callback.
        call.enqueue(new Callback<GameRateResponse>() {
            @Override
            public void onResponse(Call<GameRateResponse> call, Response<GameRateResponse> response)
            {
                // Clearing first means a null body, such as from an error status, leaves an empty
                // list, and an empty adapter is still attached. A non-null body points the field
                // at the response's own list.
                gameRateModelList.clear();
                if (response.body() != null) {
                    gameRateModelList = response.body().getGameRateList();
                }
                // A fresh adapter is made on each reply instead of notifying an old one, because
                // the field may now refer to a different list object.
                gameRateAdapter=new GameRateAdapter(GameRateActivity.this,gameRateModelList);
                recyclerView.setAdapter(gameRateAdapter);

            }

            // On failure nothing is shown and the list stays as it was.
            @Override
            public void onFailure(Call<GameRateResponse> call, Throwable t) {

            }
        });
    }

    /**
     * Up in the action bar acts like Back and closes this screen before the default handling runs.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
