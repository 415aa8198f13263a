/*
 * Lists the user's starline bid or win history for one market on a chosen day. The option extra
 * chooses the title and is sent to the server, together with the stored user id and the market
 * ids. getAllHistory enqueues the request, and each reply installs a new adapter over the returned
 * list. A date picker writes a dd-MM-yyyy string into select_date, which the search button and
 * swipe-to-refresh read. onResume always loads today's records, and this also makes the first load
 * after onCreate.
 */
package com.obnovel.linestarlinebsl.Activitys.Starline;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.obnovel.linestarlinebsl.Adapter.Starline.StarLineHistoryAdapter;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.Starline.StarLineHistoryModel;
import com.obnovel.linestarlinebsl.Model.Starline.StarLineHistoryModelResponse;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;
import com.obnovel.linestarlinebsl.Storage.SharedPrefrense;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StarLineHistoryActivity extends BaseActivity {
    /**
     * option "GamePlay" selects bid history; any other value gives the win history title.
     */
    String option, ur_id, st_id, st_mrk_id, market_name, show_time;
    /**
     * Replaced by the server's list on each response that has a body, so it does not keep the
     * ArrayList created in onCreate.
     */
    List<StarLineHistoryModel> starLineHistoryModelList;
    RecyclerView recyclerView;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView select_date;
    MaterialButton btn_search;
    DatePickerDialog.OnDateSetListener onDateSetListener;
    StarLineHistoryAdapter starLineHistoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        option = getIntent().getStringExtra("option");
        // The stored user's id is sent to the server as a string.
        ur_id = String.valueOf(SharedPrefrense.getmInstance(StarLineHistoryActivity.this).getUser().getUr_id());
        st_id = getIntent().getStringExtra("st_id");
        st_mrk_id = getIntent().getStringExtra("st_mrk_id");
        market_name = getIntent().getStringExtra("market_name");
        show_time = getIntent().getStringExtra("show_time");

        recyclerView = findViewById(R.id.bidding_history_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        select_date = findViewById(R.id.select_date);
        btn_search = findViewById(R.id.btn_search);

        dialogBox=new DialogBox(StarLineHistoryActivity.this);

        starLineHistoryModelList = new ArrayList<>();

        // The option extra must be present, since equals is called on it.
        if (option.equals("GamePlay")) {
            getSupportActionBar().setTitle(show_time.toUpperCase() + " BID HISTORY");
        } else {
            getSupportActionBar().setTitle(show_time.toUpperCase() + " WIN HISTORY");
        }

        /*today's date as the default filter*/
        String today = new SimpleDateFormat("dd-MM-yyyy",
                Locale.getDefault()).format(new Date());
        select_date.setText(today);

        select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker always opens on today's date, not on the date already shown in
                // select_date.
                Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DATE);
                // onDateSetListener is assigned further down in onCreate, but it is read only when
                // the user clicks, by which point it is set.
                DatePickerDialog dialog = new DatePickerDialog(StarLineHistoryActivity.this,
                        onDateSetListener, year, month, day);
                dialog.show();
            }
        });

        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                String day_set, month_set;
                // DatePicker months count from 0. For example, month 2 becomes 3 and is padded to
                // "03", and day 7 becomes "07", which matches the dd-MM-yyyy form used for today.
                month = month + 1;
                if (month > 9) {
                    month_set = String.valueOf(month);
                } else {
                    month_set = "0" + month;
                }
                if (day > 9) {
                    day_set = String.valueOf(day);
                } else {
                    day_set = "0" + day;
                }
                select_date.setText(day_set + "-" + month_set + "-" + year);
            }
        };

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // The spinner is hidden at once rather than when the reply arrives.
                swipeRefreshLayout.setRefreshing(false);
                if (isInternetConnction()){
                    String selDate = select_date.getText().toString();
                    getAllHistory(ur_id, st_mrk_id, st_id, option, selDate);
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike refresh, this path has no connectivity check; a failed request reaches
                // onFailure, which shows the no-network dialog.
                String selDate = select_date.getText().toString();
                getAllHistory(ur_id, st_mrk_id, st_id, option, selDate);
            }
        });
    }

    private void getAllHistory(String ur_id, String st_mrk_id, String st_id, String option, String date) {
        // The API takes st_id before st_mrk_id, the reverse of this method's parameter order. The
        // date is sent as the dd-MM-yyyy text.
        NetworkClient.getmInstance().getApi().getStarLineHistory(ur_id, st_id, st_mrk_id, option, date, Variables.app_id)
                .enqueue(new Callback<StarLineHistoryModelResponse>() {
                    @Override
                    public void onResponse(Call<StarLineHistoryModelResponse> call, Response<StarLineHistoryModelResponse> response) {
                        // Clearing first means a reply with no body shows an empty list instead of
                        // the previous date's results.
                        starLineHistoryModelList.clear();
                        if (response.body() != null) {
                            starLineHistoryModelList = response.body().getHistoryModelList();
                        }
                        // A new adapter is built on every reply, so the view always shows exactly
                        // the latest list.
                        starLineHistoryAdapter = new StarLineHistoryAdapter(StarLineHistoryActivity.this, starLineHistoryModelList);
                        recyclerView.setAdapter(starLineHistoryAdapter);
                    }

                    // On failure no results are shown for the date asked for, and the user is told.
                    @Override
                    public void onFailure(Call<StarLineHistoryModelResponse> call, Throwable t) {
                        starLineHistoryModelList.clear();
                        recyclerView.setAdapter(new StarLineHistoryAdapter(StarLineHistoryActivity.this, starLineHistoryModelList));
                        showNoNetworkConnection();
                    }
                });
    }

    @Override
    protected void onResume() {
        // Runs after onCreate too, so this is where the first load happens. It queries today
        // regardless of the text in select_date.
        if (isInternetConnction()) {
            String today = new SimpleDateFormat("dd-MM-yyyy",
                    Locale.getDefault()).format(new Date());
            getAllHistory(ur_id, st_mrk_id, st_id, option, today);
        }else {
            showNoNetworkConnection();
        }
        super.onResume();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

}
