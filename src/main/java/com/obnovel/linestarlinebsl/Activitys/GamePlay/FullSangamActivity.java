/*
 * Lets a user build a cart of full sangam bids for one market and submit them together. onCreate
 * reads the market id, open and close times, game type and seven weekday flags from the launching
 * intent, builds the list of accepted pannas for the two autocomplete fields, and starts a thread
 * that checks once a second whether the market time has passed and, if so, shows a dialog that
 * cannot be dismissed. Each Add checks the entry, holds its points back from the local wallet
 * figure and appends a cart row; Submit posts the whole cart in one request. wallet_amount,
 * dumyWalletAmount and total_play_amount are kept in step by checkBalance, UpdateDummyWallet and
 * UpdateCartData.
 */
package com.obnovel.linestarlinebsl.Activitys.GamePlay;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.obnovel.linestarlinebsl.Activitys.Wallets.WalletActivity;
import com.obnovel.linestarlinebsl.Adapter.Cart.CartAdapter;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.Cart.CartModel;
import com.obnovel.linestarlinebsl.Model.NumbersModel;
import com.obnovel.linestarlinebsl.Model.PlayDateModel;
import com.obnovel.linestarlinebsl.Model.ResultResponse;
import com.obnovel.linestarlinebsl.Model.User;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.CartListner;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;
import com.obnovel.linestarlinebsl.Storage.SharedPrefrense;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements CartListner so that the CartAdapter built in UpdateCartData can call DeleteCart when
 * a row is removed.
 */
public class FullSangamActivity extends BaseActivity implements CartListner {
    Toolbar mToolbar;
    DialogBox dialogBox;
    User user;
    TextView wallet_amount_tv;
    TextView play_date, game_type;
    AutoCompleteTextView openpanna, closepanna;
    EditText point;
    MaterialButton add_btn, submit_btn;
    /**
     * Bids added but not yet submitted; PlayGames sends this whole list, and UpdateCartData sums
     * its points.
     */
    List<CartModel> cartModelList;
    CartAdapter cartAdapter;
    RecyclerView recyclerView;
    /**
     * Balance left to spend after the points held by the cart are taken out; it is the server
     * balance minus dumyWalletAmount.
     */
    int wallet_amount = 0;
    /**
     * Parsed by the polling thread on each tick; if parsing fails, these keep their previous
     * values, which start as the moment the screen was created.
     */
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();

    ProgressDialog progressDialog;
    int uid;
    String game_types, newgame_types, market_names, mrk_id, openDateTime, closeDateTime;
    /**
     * Weekday flags from the intent; showSpinnerPayDate offers a future date only when the flag
     * for its weekday equals "Open".
     */
    String Sun, Mon, Tue, Wed, Thu, Fri, Sat;
    /**
     * Points currently held back from wallet_amount; after each reconcile it equals
     * total_play_amount.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the points of every cart row, recomputed from cartModelList by UpdateCartData.
     */
    int total_play_amount = 0;
    boolean on_off = true;
    Thread thread;
    int insert_counter = 0;
    List<PlayDateModel> playDateModelList = new ArrayList<>();
    List<NumbersModel> numbersModelList = new ArrayList<>();
    /**
     * Panna strings shown as suggestions; AddNumberList appends to it, and both autocomplete
     * fields share one adapter over it.
     */
    List<Object> numbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_full_sangam);

        recyclerView = findViewById(R.id.cart_recycler_view);
        progressDialog = new ProgressDialog(this, ProgressDialog.THEME_HOLO_LIGHT);
        progressDialog.setMessage("PleaseWait");
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Inits();
        cartModelList = new ArrayList<>();
        dialogBox = new DialogBox(FullSangamActivity.this);

        // A missing extra leaves the flag null, and showSpinnerPayDate calls equals on each flag.
        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");

        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();

        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        // Starts equal to game_types; only a row click in the date dialog changes it.
        newgame_types = game_types;
        market_names = getIntent().getStringExtra("market_name");

        // Needs both "market_name" and "gameName" extras, since toUpperCase is called on each.
        getSupportActionBar().setTitle(market_names.toUpperCase() + " (" + getIntent().getStringExtra("gameName").toUpperCase() + ")");
        cleareListAndAmount();
        getWalletAmount(uid);
        // Must run before the adapter below is built so the suggestion list already holds every
        // panna.
        getAllNumbers();
        // Uses the game_types from the intent, so the close check ignores the date later picked in
        // the dialog.
        checkMarketStatus(openDateTime, closeDateTime, game_types);

        ArrayAdapter adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_list_item_1, numbers);

        openpanna.setAdapter(adapter);
        closepanna.setAdapter(adapter);

        play_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isInternetConnction()) {
                    showSpinnerPayDate(mrk_id, Sun, Mon, Tue, Wed, Thu, Fri, Sat);
                } else {
                    showNoNetworkConnection();
                }
            }
        });

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String playDate = play_date.getText().toString();
                String openPanna = openpanna.getText().toString();
                String closePanna = closepanna.getText().toString();
                String pointStr = point.getText().toString();
                // "SELECT DATE" is the label play_date shows until a row in the date dialog sets a
                // real date.
                if (playDate.equals("SELECT DATE")) {
                    dialogBox.ShowDialogBox("Please Select Date", "error");
                } else if (openPanna.equals("")) {
                    openpanna.setError("Open Panna Required !");
                    openpanna.requestFocus();
                    openpanna.setFocusable(true);
                } else if (closePanna.equals("")) {
                    closepanna.setError("Close Panna Required !");
                    closepanna.requestFocus();
                    closepanna.setFocusable(true);
                } else if (pointStr.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else if (checkBalance(pointStr)) {
                    if (isInternetConnction()) {
                        if (isDigitExist(openPanna)) {
                            if (isDigitExist(closePanna)) {
                                // Example: with wallet 500 and point "5", checkBalance leaves
                                // wallet 495 and held 5; this branch fails, and
                                // UpdateDummyWallet(0) restores wallet 500 and held 0.
                                if (Integer.parseInt(pointStr) >= 10) {
                                    // The game type label and game name are fixed here;
                                    // InsertDataTmpData then refreshes the cart, which keeps the
                                    // deduction made above.
                                    InsertDataTmpData(playDate, "Full Sangam", openPanna, closePanna, pointStr, uid, mrk_id, "fullSangam");
                                } else {
                                    UpdateDummyWallet(total_play_amount);
                                    point.setError("Minimum 10 Rs Play !");
                                    point.requestFocus();
                                    point.setFocusable(true);
                                }
                            } else {
                                UpdateDummyWallet(total_play_amount);
                                closepanna.setError("Invalid Close Panna! Please Correct !");
                                closepanna.requestFocus();
                                closepanna.setFocusable(true);
                            }
                        } else {
                            UpdateDummyWallet(total_play_amount);
                            openpanna.setError("Invalid Open Panna! Please Correct !");
                            openpanna.requestFocus();
                            openpanna.setFocusable(true);
                        }

                    } else {
                        UpdateDummyWallet(total_play_amount);
                        showNoNetworkConnection();
                    }

                } else {
                    dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero total means the cart is empty, since every accepted bid is at least 10
                // points.
                if (total_play_amount != 0) {
                    if (isInternetConnction()) {
                        PlayGames(uid);
                    } else {
                        showNoNetworkConnection();
                    }
                } else {
                    dialogBox.ShowDialogBox("Please play Game !", "error");
                }
            }
        });


    }

    /**
     * The uid parameter shadows the field of the same name and is used only for the wallet refresh
     * after success.
     */
    private void PlayGames(int uid) {

        dialogBox.ShowLoader(false, false);
        Call<ResultResponse> playFinalGamePlay = NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList);

        playFinalGamePlay.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Only the exact response text "success" clears the cart; any other body, or a
                // null body, leaves the cart as it was.
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    cartModelList.clear();
                    // The wallet callback runs later on the main thread, after UpdateCartData
                    // below has set the held amount back to 0, so the new balance is not reduced
                    // by the submitted bids.
                    getWalletAmount(uid);
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !", "success");
                } else {
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Sorry ! Error On Game Play !", "error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                Log.d("Error:", "" + t.getMessage());
                dialogBox.ShowDialogBox("Sorry ! Error On Game Play !", "error");
            }
        });

    }

    /**
     * Linear scan of numbersModelList for an exact string match; for example "123" is found, but
     * "0123" and "12" are not. An empty list returns false.
     */
    private boolean isDigitExist(String curent_digits) {
        boolean result = false;
        for (int i = 0; i < numbersModelList.size(); i++) {
            if (numbersModelList.get(i).getNum().equals(curent_digits)) {
                result = true;
                break;
            } else {
                result = false;
            }
        }
        return result;
    }

    /**
     * Builds the accepted panna list from 100 to 999 by the order of the three digits. For
     * example, 123 and 120 pass the first two tests, 777 passes the equal-digit test, 100 and 110
     * pass the non-increasing test, and 112 and 122 reach the last branch.
     */
    private void getAllNumbers() {
        // Cleared first so the loop below starts from an empty list.
        numbersModelList.clear();
        String digits;
        for (int i = 100; i < 1000; i++) {
            digits = "" + i;
            String first_d = String.valueOf(digits.charAt(0));
            String second_d = String.valueOf(digits.charAt(1));
            String third_d = String.valueOf(digits.charAt(2));

            if (Integer.parseInt(first_d) < Integer.parseInt(second_d) && Integer.parseInt(second_d) < Integer.parseInt(third_d)) {
                numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
            } else if (Integer.parseInt(first_d) < Integer.parseInt(second_d) && third_d.equals("0")) {
                numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
            } else if ((!first_d.equals(second_d) && !second_d.equals(third_d)) || (first_d.equals(second_d) && second_d.equals(third_d))) {
                if (first_d.equals(second_d) && first_d.equals(third_d)) {
                    numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
                }
            } else if (Integer.parseInt(first_d) >= Integer.parseInt(second_d) && Integer.parseInt(second_d) >= Integer.parseInt(third_d)) {
                if (second_d.equals("0") && third_d.equals("0")) {
                    numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
                } else if (first_d.equals(second_d) && third_d.equals("0")) {
                    numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
                }
            } else {
                // Numbers with one equal neighbouring pair and a rise, such as 112 or 122, land
                // here.
                numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
            }
        }
        // Added after the loop because the loop starts at 100.
        numbersModelList.add(new NumbersModel("000", "000", "s"));
        AddNumberList(numbersModelList);
    }

    private void AddNumberList(List<NumbersModel> numbersModelList) {
        // Every entry is three characters long, so string order matches numeric order and "000"
        // sorts first.
        Collections.sort(numbersModelList, new Comparator<NumbersModel>() {
            @Override
            public int compare(NumbersModel t1, NumbersModel t2) {
                return t1.getNum().compareTo(t2.getNum());
            }
        });
        if (numbersModelList.size() > 0) {
            for (int i = 0; i < numbersModelList.size(); i++) {
                // Appends without clearing, so the list grows by the full set on each call.
                numbers.add(numbersModelList.get(i).getNum());
            }
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void checkMarketStatus(String openTime, String closeTime, String gametype) {
        // The pattern has no time zone, so the default zone is used both for formatting the
        // current time and for parsing the intent times; both must use "dd-MM-yyyy HH:mm:ss".
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The loop ends once showCloseMarketDiloagbox or onDestroy interrupts the
                    // thread; an interrupt during sleep throws and lands in the catch below.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Formatting and then parsing again drops the milliseconds, so the
                                // comparison below is to the second.
                                String currentTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(currentTime);
                                    openDateTimes = formatter.parse(openTime);
                                    closeDateTimes = formatter.parse(closeTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // With "both", the open time is the cutoff; for any other game
                                // type, the close time is.
                                if (gametype.equals("both")) {
                                    if (curDate.getTime() > openDateTimes.getTime()) {
                                        showCloseMarketDiloagbox();
                                    }
                                } else {
                                    if (curDate.getTime() > closeDateTimes.getTime()) {
                                        showCloseMarketDiloagbox();
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Toasts must be shown from the main thread
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Skipped once the screen is destroyed, because showing a Toast there
                            // would use a dead context.
                            if (!isDestroyed()) {
                                Toast.makeText(FullSangamActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };
        thread.start();
    }

    private void showCloseMarketDiloagbox() {
        // Stops the polling first so that later ticks do not queue more dialogs.
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        @SuppressLint("InflateParams") final View view = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = view.findViewById(R.id.ok_btn);
        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // The dialog cannot be dismissed by back or an outside tap; the only way out is the
        // button, which leaves the screen.
        alertDialog.setCancelable(false);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Strictly greater than: with wallet 100, a bet of 100 is refused but 99 is accepted. On
     * success the bet moves from wallet_amount into dumyWalletAmount.
     */
    private boolean checkBalance(String bet_amount) {
        boolean hasBalance = false;
        if (wallet_amount > Integer.parseInt(bet_amount)) {
            wallet_amount = wallet_amount - Integer.parseInt(bet_amount);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(bet_amount);
            hasBalance = true;
        } else {
            hasBalance = false;
        }
        return hasBalance;
    }

    /**
     * Moves the difference back so dumyWalletAmount ends equal to total_play_amount. Example: held
     * 50, total 0 gives diff 50, so wallet gains 50 and held becomes 0; when held already equals
     * total, nothing changes.
     */
    private void UpdateDummyWallet(int total_play_amount) {
        if (dumyWalletAmount != total_play_amount) {
            int diff = dumyWalletAmount - total_play_amount;
            wallet_amount = wallet_amount + diff;
            dumyWalletAmount = dumyWalletAmount - diff;
        }
    }

    @SuppressLint("SimpleDateFormat")
    private void InsertDataTmpData(String playDate, String gameType, String openPanna, String closePanna, String amount, int uid, String marketId, String gameName) {
        String play_time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        // The playing time is taken at the moment of adding, not at submit.
        cartModelList.add(new CartModel(String.valueOf(uid), marketId, "7", "", "", "", openPanna, closePanna, gameType, gameName, amount, playDate, play_time));
        UpdateCartData();
    }

    private void UpdateCartData() {
        // A new adapter is built on every change so that the RecyclerView shows the current list.
        cartAdapter = new CartAdapter(this, cartModelList, String.valueOf(uid), "fullSangam", this);
        recyclerView.setAdapter(cartAdapter);

        total_play_amount = 0;
        for (int i = 0; i < cartModelList.size(); i++) {
            // Each point string is assumed to be a whole number; Integer.parseInt throws
            // otherwise.
            total_play_amount = total_play_amount + Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if (total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID (" + total_play_amount + ")");
        } else {
            submit_btn.setText("SUBMIT BID");
        }
        // After an add, held equals the new total and nothing moves. After a delete or a
        // successful submit the total drops, and the difference goes back into wallet_amount.
        UpdateDummyWallet(total_play_amount);
        openpanna.setText("");
        closepanna.setText("");
        point.setText("");

        openpanna.requestFocus();
        openpanna.setFocusable(true);
    }

    @SuppressLint("SimpleDateFormat")
    private void showSpinnerPayDate(String id, String sun, String mon, String tue, String wed, String thu, String fri, String sat) {

        List<String> playDatelist = new ArrayList<>();
        List<String> dayslist = new ArrayList<>();
        // Weekday names are formatted in English so that the comparisons with "Sunday" to
        // "Saturday" below hold in any device locale.
        SimpleDateFormat df2 = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        String todayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");
        // Today is always offered first, whatever its weekday flag.
        playDatelist.add(today);
        dayslist.add(todayName);
        for (int i = 1; i < 30; i++) {
            // Stops once four dates are collected: today plus the next three open days within 29
            // days. Example: with only Sunday open, the first three Sundays after today are added.
            if (playDatelist.size() == 4) {
                break;
            }
            Date date = new Date();
            // Each date string is parsed back into a Date only so that its weekday can be read.
            String dateStr = getCalculatedDate("dd-MM-yyyy", i);

            try {
                date = formatter.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            String dayName = df2.format(date);
            if (dayName.equals("Sunday")) {
                if (sun.equals("Open")) {
                    playDatelist.add(dateStr);
                    dayslist.add(dayName);
                }
            } else if (dayName.equals("Monday")) {
                if (mon.equals("Open")) {
                    playDatelist.add(dateStr);
                    dayslist.add(dayName);
                }
            } else if (dayName.equals("Tuesday")) {
                if (tue.equals("Open")) {
                    playDatelist.add(dateStr);
                    dayslist.add(dayName);
                }
            } else if (dayName.equals("Wednesday")) {
                if (wed.equals("Open")) {
                    playDatelist.add(dateStr);
                    dayslist.add(dayName);
                }
            } else if (dayName.equals("Thursday")) {
                if (thu.equals("Open")) {
                    playDatelist.add(dateStr);
                    dayslist.add(dayName);
                }
            } else if (dayName.equals("Friday")) {
                if (fri.equals("Open")) {
                    playDatelist.add(dateStr);
                    dayslist.add(dayName);
                }
            } else if (dayName.equals("Saturday")) {
                if (sat.equals("Open")) {
                    playDatelist.add(dateStr);
                    dayslist.add(dayName);
                }
            }
        }

        final Dialog dialog = new Dialog(FullSangamActivity.this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LinearLayout d_first_row = dialog.findViewById(R.id.d_first_row);
        LinearLayout d_second_row = dialog.findViewById(R.id.d_second_row);
        LinearLayout d_third_row = dialog.findViewById(R.id.d_third_row);
        LinearLayout d_fourth_row = dialog.findViewById(R.id.d_fourth_row);

        TextView d_first = dialog.findViewById(R.id.d_first);
        TextView d_second = dialog.findViewById(R.id.d_second);
        TextView d_third = dialog.findViewById(R.id.d_third);
        TextView d_fourth = dialog.findViewById(R.id.d_fourth);

        TextView d_first_day = dialog.findViewById(R.id.d_first_day);
        TextView d_second_day = dialog.findViewById(R.id.d_second_day);
        TextView d_third_day = dialog.findViewById(R.id.d_third_day);
        TextView d_fourth_day = dialog.findViewById(R.id.d_fourth_day);

        // The dialog has four rows. A market with no open weekday lists today alone, and the
        // other three rows are hidden.
        d_first.setText(playDatelist.get(0));
        d_first_day.setText(dayslist.get(0));

        // Rows two to four are filled only when all four dates exist; any shorter list shows just
        // today.
        if (playDatelist.size() < 4) {
            d_second_row.setVisibility(View.GONE);
            d_third_row.setVisibility(View.GONE);
            d_fourth_row.setVisibility(View.GONE);
        } else {
            d_second.setText(playDatelist.get(1));
            d_second_day.setText(dayslist.get(1));

            d_third.setText(playDatelist.get(2));
            d_third_day.setText(dayslist.get(2));

            d_fourth.setText(playDatelist.get(3));
            d_fourth_day.setText(dayslist.get(3));
        }

        d_first_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing today keeps the intent's game type; any later date sets "both".
                if (today.equals(playDatelist.get(0))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(playDatelist.get(0));
                dialog.dismiss();
            }
        });

        d_second_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (today.equals(playDatelist.get(1))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(playDatelist.get(1));
                dialog.dismiss();
            }
        });

        d_third_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (today.equals(playDatelist.get(2))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(playDatelist.get(2));
                dialog.dismiss();
            }
        });

        d_fourth_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (today.equals(playDatelist.get(3))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(playDatelist.get(3));
                dialog.dismiss();
            }
        });
    }

    /**
     * Returns today shifted by the given number of days, in the given pattern. Example: days 1
     * with "dd-MM-yyyy" gives tomorrow's date; DAY_OF_YEAR rolls into the next month and year.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Must run after setContentView, and before onCreate adds any listeners to these views.
     */
    private void Inits() {
        play_date = findViewById(R.id.play_date);
        game_type = findViewById(R.id.game_type);
        openpanna = findViewById(R.id.open_panna);
        closepanna = findViewById(R.id.close_panna);
        point = findViewById(R.id.point);
        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);
    }

    @Override
    protected void onStart() {
        // Refreshes the balance each time the screen becomes visible, such as on return from the
        // wallet screen.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * The response text must be a whole number; a failed call leaves the balance as it was.
     */
    private void getWalletAmount(int uid) {
        Call<ResultResponse> walletBalance = NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id);
        walletBalance.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() == null) {
                    return;
                }
                // The server's figure less the points the cart still holds back.
                wallet_amount = Integer.parseInt(response.body().getResponse()) - dumyWalletAmount;
                if (wallet_amount_tv != null) {
                    // Adding the held amount back shows the full server balance, not the spendable
                    // part.
                    wallet_amount_tv.setText((wallet_amount + dumyWalletAmount) + "/-");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_wallet_menu, menu);
        final MenuItem menuItem_wallet = menu.findItem(R.id.wallet_amount);
        View actionview = MenuItemCompat.getActionView(menuItem_wallet);
        wallet_amount_tv = actionview.findViewById(R.id.wallet_am);
        getWalletAmount(uid);
        // Shows the current local figure at once; the request above replaces it with the server
        // total when it answers.
        wallet_amount_tv.setText(wallet_amount + "/-");
        wallet_amount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(FullSangamActivity.this ,WalletActivity.class));
            }
        });
        return true;
    }

    /**
     * Does not touch dumyWalletAmount; UpdateDummyWallet is what returns the held points.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    @Override
    public void DeleteCart(int position) {
        // Removing the row and rebuilding lowers the total, so UpdateDummyWallet returns that
        // row's points to the wallet.
        cartModelList.remove(position);
        UpdateCartData();
    }

    @Override
    protected void onDestroy() {
        // The polling thread would otherwise run on and hold this screen
        if (thread != null) {
            thread.interrupt();
        }
        super.onDestroy();
    }
}
