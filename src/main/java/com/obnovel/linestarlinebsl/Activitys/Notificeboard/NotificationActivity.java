/*
 * Fetches the notice board list for Variables.app_id and shows it through a new
 * NoticeboardAdapter. The list loads once in onCreate and again on each pull-to-refresh; both
 * paths first pass BaseActivity's connectivity check, and offline they show its no-network notice.
 * dialogBox is assigned before the first load, because getNotices opens and closes its loader.
 */
package com.obnovel.linestarlinebsl.Activitys.Notificeboard;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.obnovel.linestarlinebsl.Adapter.NoticeboardAdapter;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.NoticeBoardResponse;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The notice board from the server in NoticeboardAdapter rows, reloaded on a pull.
 */
public class NotificationActivity extends BaseActivity {
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        getSupportActionBar().setTitle("Notice Board");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView = findViewById(R.id.notice_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        // Created before the first getNotices call below, which needs it.
        dialogBox = new DialogBox(NotificationActivity.this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The pull spinner is cleared at once; while the notices reload, the DialogBox
                // loader marks the screen as busy.
                swipeRefreshLayout.setRefreshing(false);
                if (isInternetConnction()) {
                    getNotices();
                } else {
                    showNoNetworkConnection();
                }
            }
        });
        if (isInternetConnction()) {
            getNotices();
        } else {
            showNoNetworkConnection();
        }
    }

    private void getNotices() {
        dialogBox.ShowLoader(true, true);
        Call<NoticeBoardResponse> call = NetworkClient.getmInstance().getApi().getNotices(Variables.app_id);
        call.enqueue(new Callback<NoticeBoardResponse>() {
            @Override
            public void onResponse(Call<NoticeBoardResponse> call, Response<NoticeBoardResponse> response) {
                // Closed on every HTTP response, so a bad or empty body never leaves the loader
                // showing.
                dialogBox.CloseLoader();
                // A null body or null list keeps the rows already shown. A successful load swaps
                // in a whole new adapter instead of updating the old one.
                if (response.body() != null && response.body().getNoticeBoardList() != null) {
                    recyclerView.setAdapter(new NoticeboardAdapter(NotificationActivity.this, response.body().getNoticeBoardList()));
                }
            }

            @Override
            public void onFailure(Call<NoticeBoardResponse> call, Throwable t) {
                // On failure, only the loader is closed: the old notices stay and no error is
                // shown.
                dialogBox.CloseLoader();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up acts like back.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
