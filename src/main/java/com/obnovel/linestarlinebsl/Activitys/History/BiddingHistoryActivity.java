/*
 * Shows one market's bids or winnings for the logged-in user on a single day. onCreate reads the
 * market id, market name and option from the intent, picks the title from the option, and loads
 * today's records right away. The date field starts as today in dd-MM-yyyy form. Picking a date
 * only rewrites that text, and the search button sends whatever text the field holds.
 * Pull-to-refresh reloads the date captured when the screen opened, not the date shown in the
 * field. Each response replaces the list and installs a new BiddingAdapter.
 */
package com.obnovel.linestarlinebsl.Activitys.History;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.button.MaterialButton;
import com.obnovel.linestarlinebsl.Adapter.BiddingAdapter;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.Bidding.BiddingModel;
import com.obnovel.linestarlinebsl.Model.Bidding.BiddingResultResponse;
import com.obnovel.linestarlinebsl.Model.User;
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

public class BiddingHistoryActivity extends BaseActivity {
    RecyclerView recyclerView;
    BiddingAdapter biddingAdapter;
    List<BiddingModel> biddingModelList;
    SwipeRefreshLayout swipeRefreshLayout;
    TextView select_date;
    MaterialButton btn_search;
    /**
     * Assigned later in onCreate than the click listener that passes it to the dialog. The
     * listener reads this field only at click time, so it is set by then.
     */
    DatePickerDialog.OnDateSetListener onDateSetListener;
    /**
     * Market id from the intent, sent with every history request.
     */
    String mrk_id;
    String option;
    String market_name;
    User user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bidding_history);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mrk_id = getIntent().getStringExtra("mrk_id");
        market_name = getIntent().getStringExtra("market_name");
        option = getIntent().getStringExtra("option");
        // Requires the "option" extra to be present. "Game Play" selects the bid-history title and
        // any other value selects the other title; the same string is also sent to the server with
        // each request.
        if (option.equals("Game Play")) {
            getSupportActionBar().setTitle(market_name + " Bid History");
        } else {
            getSupportActionBar().setTitle(market_name + " Wining History");
        }
        recyclerView = findViewById(R.id.gameplay_recycler_view);
        select_date = findViewById(R.id.select_date);
        btn_search = findViewById(R.id.btn_search);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        biddingModelList = new ArrayList<>();
        dialogBox = new DialogBox(this);
        user= SharedPrefrense.getmInstance(this).getUser();
        // Same pattern as the text onDateSet writes, so the search button sends one format whether
        // or not a date was picked. For example, the fifth of March becomes "05-03-" followed by
        // the four-digit year.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
        Date date = new Date();
        String dateNow = formatter.format(date);
        if (isInternetConnction()) {
            getAllBiddingHistory(user.getUr_id(), dateNow, option);
        } else {
            showNoNetworkConnection();
        }
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipeRefreshLayout.setRefreshing(false);//progress not visible
                if (isInternetConnction()) {
                    // Uses the dateNow captured in onCreate, so a refresh ignores any date picked
                    // since, and any change of day while the screen stays open.
                    getAllBiddingHistory(user.getUr_id(), dateNow, option);
                } else {
                    showNoNetworkConnection();
                }
            }
        });
        select_date.setText(dateNow);
        select_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker always opens on the current day, not on the date already in the
                // field.
                Calendar c = Calendar.getInstance();
                int year = c.get(Calendar.YEAR);
                int month = c.get(Calendar.MONTH);
                int day = c.get(Calendar.DAY_OF_MONTH);
                DatePickerDialog datePickerDialog = new DatePickerDialog(BiddingHistoryActivity.this, onDateSetListener, year, month, day);
                datePickerDialog.show();
            }
        });
        onDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int year, int month, int day) {
                // DatePicker months are zero-based; March arrives as 2 and becomes 3 here.
                month = month + 1;
                String month_set, day_set;
                // Values below 10 get a leading zero so the text matches dd-MM-yyyy: month 3
                // becomes "03", month 11 stays "11", and day 7 becomes "07".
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
                // Only the label changes; nothing is fetched until the search button is pressed.
                select_date.setText(day_set + "-" + month_set + "-" + year);
            }
        };
        btn_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                    // The label text is sent unparsed; it holds either today's date from onCreate
                    // or the last picked date.
                    String selectedDate = select_date.getText().toString();
                    if (isInternetConnction()) {
                        getAllBiddingHistory(user.getUr_id(), selectedDate, option);
                    } else {
                        showNoNetworkConnection();
                    }
                }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    private void getAllBiddingHistory(int ur_id, String dateNow, String option) {
        // Sends the stored user's id as a string, together with the market id, the date in the
        // dd-MM-yyyy text form built above, the option, and the app id from Variables.
        Call<BiddingResultResponse> call = NetworkClient.getmInstance().getApi().getAllBidingHistory(String.valueOf(user.getUr_id()), mrk_id, dateNow, option, Variables.app_id);
        call.enqueue(new Callback<BiddingResultResponse>() {
            @Override
            public void onResponse(Call<BiddingResultResponse> call, Response<BiddingResultResponse> response) {
                // Runs on the main thread under Retrofit's Android callback executor. The list is
                // emptied before the body check, so a null body, as Retrofit gives for an
                // unsuccessful status, leaves an empty list for the new adapter.
                biddingModelList.clear();
                if (response.body() != null) {
                    biddingModelList = response.body().getBiddingList();
                }
                biddingAdapter = new BiddingAdapter(BiddingHistoryActivity.this, biddingModelList);
                recyclerView.setAdapter(biddingAdapter);
            }

            // Failures leave the current adapter and its rows untouched.
            @Override
            public void onFailure(Call<BiddingResultResponse> call, Throwable t) {

            }
        });
    }
}
