/*
 * Lets a player build a cart of "Red Bracket" bids for one market and submit them together.
 * onCreate reads the market's weekday schedule and times from the intent, builds the 20 bracket
 * numbers, and starts a once-a-second check that closes the screen after the open time. Each added
 * bid first reserves points from the local wallet figure (checkBalance). UpdateCartData then
 * recomputes the cart total, and UpdateDummyWallet brings the reserve in line with it. The
 * wallet_amount, dumyWalletAmount and total_play_amount fields are shared by these methods and by
 * the async wallet reply, so a change to one of them must keep the other two consistent.
 */
package com.obnovel.linestarlinebsl.Activitys.GamePlay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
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
 * Implements CartListner so that CartAdapter can call DeleteCart when the player removes a cart
 * row.
 */
public class RedBracketActivity extends BaseActivity implements CartListner {

    TextView play_date;
    AutoCompleteTextView red_bracket_digit;
    EditText point;
    MaterialButton add_btn, submit_btn;
    RecyclerView recyclerView;
    List<CartModel> cartModelList;
    CartAdapter cartAdapter;
    /**
     * newgame_types starts equal to game_types and is reset by the date picker: it keeps
     * game_types when today is chosen and becomes "both" for any later date.
     */
    String mrk_id, game_types, openDateTime, closeDateTime, newgame_types, market_names;
    /**
     * Each weekday field holds the intent extra for that day. The date picker compares it with
     * "Open" and calls equals on it, so a missing extra throws when that weekday is reached.
     */
    String Sun, Mon, Tue, Wed, Thu, Fri, Sat;
    DialogBox dialogBox;
    User user;
    int uid;
    String bid_check_msg = "notAll";
    /**
     * The polling thread started by checkMarketStatus. It is interrupted by the close-market
     * dialog and by onDestroy.
     */
    Thread thread;
    CheckBox bid_all_bracket;
    LinearLayout red_jodi_container;
    /**
     * jodf has ten entries. Index d holds the pair digit of d, as filled by addInJodi.
     */
    List<String> jodf;
    TextView wallet_amount_tv;
    /**
     * wallet_amount is the spendable balance: the server balance minus the points already reserved
     * for the cart.
     */
    int wallet_amount = 0;
    Date curDate = new Date(), openDateTimes = new Date(), closeDateTimes = new Date();
    /**
     * dumyWalletAmount is the points held back for the cart. After each UpdateCartData it equals
     * total_play_amount, the sum of all cart points.
     */
    int dumyWalletAmount = 0, total_play_amount = 0;
    List<NumbersModel> numbersModelList = new ArrayList<>();
    /**
     * numbers holds the sorted bracket numbers as text. It feeds the dropdown adapter, and
     * checkBalance uses its size as the multiplier for an "All" bid.
     */
    List<Object> numbers = new ArrayList<>();
    /**
     * Index into jodf used while building the numbers for positions 10 to 19. It is reset to 0
     * after the last one, so the build does not depend on its earlier value.
     */
    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_red_bracket);
        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Inits must bind the views before any listener below uses them.
        Inits();
        cartModelList = new ArrayList<>();
        jodf = new ArrayList<>();
        dialogBox = new DialogBox(this);

        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");

        // Must run before getRedBracketNumbers, which reads jodf by index.
        addInJodi();
        // getUser must return a stored user, since getUr_id is called on it directly.
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();
        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        market_names = getIntent().getStringExtra("market_name");
        newgame_types = game_types;

        // The "market_name" and "gameName" extras are required, because toUpperCase is called on
        // each of them.
        getSupportActionBar().setTitle(market_names.toUpperCase() + " (" + getIntent().getStringExtra("gameName").toUpperCase() + ")");
        getWalletAmount(uid);
        // Empties the cart and zeroes the total, so the first UpdateDummyWallet call compares
        // against 0.
        cleareListAndAmount();
        // Fills numbers before the adapter below is created from that list.
        getRedBracketNumbers();
        checkMarketStatus(openDateTime, closeDateTime, game_types);

        // Checking "all" hides the single-digit entry row. The add button then bids on every
        // bracket number instead of the typed one.
        bid_all_bracket.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    bid_check_msg = "All";
                    red_jodi_container.setVisibility(View.GONE);
                } else {
                    bid_check_msg = "notAll";
                    red_jodi_container.setVisibility(View.VISIBLE);
                }
            }
        });

        // The adapter wraps the numbers list itself, so the dropdown suggests exactly the 20
        // bracket numbers.
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, numbers);
        red_bracket_digit.setAdapter(adapter);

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
                // "SELECT DATE" is the label play_date keeps until the date picker sets a real
                // date.
                String playDate = play_date.getText().toString(), bid_digit, points = point.getText().toString();
                if (bid_all_bracket.isChecked()) {
                    bid_digit = "All";
                } else {
                    bid_digit = red_bracket_digit.getText().toString();
                }

                if (playDate.equals("SELECT DATE")) {
                    dialogBox.ShowDialogBox("Please Select Date", "error");
                } else if (bid_digit.equals("")) {
                    red_bracket_digit.setError("Bracket Digits Required ! !");
                    red_bracket_digit.requestFocus();
                    red_bracket_digit.setFocusable(true);
                } else if (points.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else {
                    // Balance is checked and reserved before the network, minimum-point and digit
                    // checks. A bid that those checks then reject hands its reserve back through
                    // UpdateDummyWallet.
                    if (checkBalance(points)) {
                        if (isInternetConnction()) {
                            // points must parse as an integer, otherwise Integer.parseInt throws
                            // here and in checkBalance.
                            if (Integer.parseInt(points) >= 10) {
                                if (bid_digit.equals("All")) {
                                    InsertDataTmpDataAll(playDate, "Red Bracket", points, uid, mrk_id, "redBracket");
                                } else {
                                    // The typed text must match one of the 20 bracket numbers
                                    // exactly, for example "05" and not "5".
                                    if (isDigitExist(bid_digit)) {
                                        InsertDataTmpData(playDate, "Red Bracket", bid_digit, points, uid, mrk_id, "redBracket");
                                    } else {
                                        UpdateDummyWallet(total_play_amount);
                                        red_bracket_digit.setError("Invalid Digit! Please Correct It !");
                                        red_bracket_digit.requestFocus();
                                        red_bracket_digit.setFocusable(true);
                                    }
                                }
                            } else {
                                UpdateDummyWallet(total_play_amount);
                                point.setError("Minimum 10 Rs Play !");
                                point.requestFocus();
                                point.setFocusable(true);
                            }
                        } else {
                            UpdateDummyWallet(total_play_amount);
                            showNoNetworkConnection();
                        }
                    } else {
                        dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
                    }
                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero total means the cart is empty or every point in it is zero, so nothing is
                // sent.
                if (total_play_amount != 0) {
                    if (isInternetConnction()) {
                        PlayGames(uid);
                    } else {
                        showNoNetworkConnection();
                    }
                } else {
                    dialogBox.ShowDialogBox("Please Play Games !", "error");
                }
            }
        });
    }

    /**
     * Adds one cart row per bracket number, all sharing the same date and points. Each row gets
     * the current time at the moment it is made.
     */
    private void InsertDataTmpDataAll(String playDate, String gameType, String points, int uid, String mrkID, String gameName) {
        for (int i = 0; i < numbersModelList.size(); i++) {
            String gameTimes = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
            cartModelList.add(new CartModel(String.valueOf(uid), mrkID, "8", numbersModelList.get(i).getNum(), "", "", "", "", gameType, gameName, points, playDate, gameTimes));
        }
        UpdateCartData();
    }

    /**
     * Recreates the adapter on every change, then recomputes the total from the points of every
     * row. Example: three rows of 10, 20 and 50 give 80, and the button reads "SUBMIT BID (80)".
     */
    private void UpdateCartData() {
        cartAdapter = new CartAdapter(this, cartModelList, String.valueOf(uid), "redBracket", this);
        recyclerView.setAdapter(cartAdapter);
        total_play_amount = 0;
        for (int i = 0; i < cartModelList.size(); i++) {
            total_play_amount = total_play_amount + Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if (total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID (" + total_play_amount + ")");
        } else {
            submit_btn.setText("SUBMIT BID");
        }
        // Setting the reserve equal to the new total makes this the point where a reserve taken by
        // checkBalance becomes final. After a deletion, the same call returns the freed points to
        // wallet_amount.
        UpdateDummyWallet(total_play_amount);
        red_bracket_digit.setText("");
        point.setText("");
        red_bracket_digit.setFocusable(true);
        red_bracket_digit.requestFocus();
    }

    /**
     * Linear search over the 20 numbers by exact text match. Empty text never matches, because
     * every number has two characters.
     */
    private boolean isDigitExist(String bid_digit) {
        for (int i = 0; i < numbersModelList.size(); i++) {
            if (numbersModelList.get(i).getNum().equals(bid_digit)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds 20 entries. Positions 0 to 9 carry a doubled digit ("00" to "99"). Positions 10 to 19
     * carry counter followed by jodf[counter], for example "05", "16", "27", "38", "49", "50",
     * "61", "72", "83" and "94". jodf must already be filled by addInJodi.
     */
    private void getRedBracketNumbers() {
        for (int j = 0; j < 20; j++) {
            if (j < 10) {
                numbersModelList.add(new NumbersModel(String.valueOf(j), j + "" + j, "s"));
            } else {
                numbersModelList.add(new NumbersModel(String.valueOf(j), counter + jodf.get(counter), "s"));
                counter++;
                if (j == 19) {
                    counter = 0;
                }
            }
        }
        arrangeNumbers(numbersModelList);
    }

    private void arrangeNumbers(List<NumbersModel> numbersModelList1) {
        // Sorts by getNum as plain text, so the order is lexicographic. With two-digit strings
        // this matches numeric order.
        Collections.sort(numbersModelList1, new Comparator<NumbersModel>() {
            @Override
            public int compare(NumbersModel o1, NumbersModel o2) {
                return o1.getNum().compareTo(o2.getNum());
            }
        });
        // Appends to numbers without clearing it, so calling this twice would list every number
        // twice.
        for (int i = 0; i < numbersModelList1.size(); i++) {
            numbers.add(numbersModelList1.get(i).getNum());
        }
    }


    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false, false);
        // Sends the whole cart as a single request. The server reply decides whether any of it is
        // accepted.
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Only a "success" reply clears the cart; any other reply keeps it and shows the
                // error.
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    cartModelList.clear();
                    // The wallet refresh is async. UpdateCartData runs first on the now-empty
                    // cart, sets the total to 0 and returns the whole reserve to wallet_amount.
                    // The later reply then sets wallet_amount to the server balance minus a
                    // reserve of 0.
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
                // On a network failure the cart and the reserve stay as they are, so the player
                // can submit again.
                dialogBox.CloseLoader();
                Log.d("Error:", "" + t.getMessage());
                dialogBox.ShowDialogBox("Sorry ! Error On Game Play !", "error");
            }
        });
    }

    // Checks every second whether the market's open time has passed and closes the screen if so
    private void checkMarketStatus(String openDateTime, String closeDateTime, String game_types) {
        // The formatter has no explicit locale. openDateTime and closeDateTime must use the
        // pattern dd-MM-yyyy HH:mm:ss.
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        // The comparison and the dialog run on the UI thread. The background
                        // thread only sleeps and posts.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String currentTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    // If a parse fails, the previous value of the field stays in
                                    // use. Before the first success these are the Dates created
                                    // with the activity.
                                    curDate = format.parse(currentTime);
                                    openDateTimes = format.parse(openDateTime);
                                    closeDateTimes = format.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Only the open time decides closing. Example: with open
                                // "10-05-2024 11:00:00", the first tick after 11:00:00 shows the
                                // dialog.
                                if (curDate.getTime() > openDateTimes.getTime()) {
                                    showCloseMarketDiloagbox();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Toasts need the main looper
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                Toast.makeText(RedBracketActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };
        thread.start();
    }

    private void showCloseMarketDiloagbox() {
        // Stops the polling first, so the loop ends and no new ticks are posted.
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view1 = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = view1.findViewById(R.id.ok_btn);
        builder.setView(view1);
        AlertDialog alertDialog = builder.create();
        // The dialog cannot be dismissed, so the only way out is the OK button, which leaves the
        // screen.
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
     * Reserves the cost of the new bid if the wallet strictly exceeds it, and returns false
     * without changes otherwise. Example: wallet 500 and an "All" bid of 10 cost 20 × 10 = 200,
     * leaving wallet 300 with 200 reserved. A wallet exactly equal to the cost is refused.
     */
    private boolean checkBalance(String points) {
        int digitPoints = Integer.parseInt(points);
        if (bid_all_bracket.isChecked()) {
            if (wallet_amount > numbers.size() * digitPoints) {
                wallet_amount = wallet_amount - (numbers.size() * digitPoints);
                dumyWalletAmount += numbers.size() * digitPoints;
                return true;
            } else {
                return false;
            }
        } else {
            if (wallet_amount > Integer.parseInt(points)) {
                wallet_amount = wallet_amount - Integer.parseInt(points);
                dumyWalletAmount += Integer.parseInt(points);
                return true;
            } else {
                return false;
            }
        }
    }

    // Brings the reserved amount back in line with the cart total, returning the difference to the wallet
    private void UpdateDummyWallet(int total_play_amount) {
        // Moves the difference between reserve and total back to the wallet. Afterwards the
        // reserve equals the total. Example: reserve 300 and total 200 give diff 100, so the
        // wallet gains 100 and the reserve becomes 200. A negative diff moves points from the
        // wallet into the reserve.
        if (dumyWalletAmount != total_play_amount) {
            int diff = dumyWalletAmount - total_play_amount;
            wallet_amount = wallet_amount + diff;
            dumyWalletAmount = dumyWalletAmount - diff;
        }
    }

    private void InsertDataTmpData(String playDate, String gameType, String bidDigit, String points, int uid, String mrkID, String gameName) {
        String gameTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        // One cart row for the typed bracket number. The timestamp is taken when the row is added,
        // not when the bids are submitted.
        cartModelList.add(new CartModel(String.valueOf(uid), mrkID, "8", bidDigit, "", "", "", "", gameType, gameName, points, playDate, gameTime));
        UpdateCartData();
    }

    /**
     * Offers today plus the next market days marked "Open", up to four in total. Today is always
     * first, whether or not its weekday is open.
     */
    private void showSpinnerPayDate(String mrk_id, String sun, String mon, String tue, String wed, String thu, String fri, String sat) {
        List<String> date = new ArrayList<>();
        List<String> dayNames = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        String day = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
        date.add(currentDate);
        dayNames.add(day);
        // Scans from tomorrow up to 29 days ahead. Setting i to 30 ends the loop as soon as four
        // dates are collected.
        for (int i = 1; i < 30; i++) {
            if (date.size() == 4) {
                i = 30;
            } else {
                // The date is re-parsed from the formatted string so that the day name is taken
                // from the same calendar date the row will show.
                Date actdate = new Date();
                String dateStr = getCalculatedDate("dd-MM-yyyy", i);
                try {
                    actdate = format.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // Day names come from a formatter in English and are matched against English names,
                // whatever the device's language.
                String dayName = simpleDateFormat.format(actdate);
                if (dayName.equals("Sunday")) {
                    if (sun.equals("Open")) {
                        date.add(dateStr);
                        dayNames.add(dayName);
                    }
                } else if (dayName.equals("Monday")) {
                    if (mon.equals("Open")) {
                        date.add(dateStr);
                        dayNames.add(dayName);
                    }
                } else if (dayName.equals("Tuesday")) {
                    if (tue.equals("Open")) {
                        date.add(dateStr);
                        dayNames.add(dayName);
                    }
                } else if (dayName.equals("Wednesday")) {
                    if (wed.equals("Open")) {
                        date.add(dateStr);
                        dayNames.add(dayName);
                    }
                } else if (dayName.equals("Thursday")) {
                    if (thu.equals("Open")) {
                        date.add(dateStr);
                        dayNames.add(dayName);
                    }
                } else if (dayName.equals("Friday")) {
                    if (fri.equals("Open")) {
                        date.add(dateStr);
                        dayNames.add(dayName);
                    }
                } else if (dayName.equals("Saturday")) {
                    if (sat.equals("Open")) {
                        date.add(dateStr);
                        dayNames.add(dayName);
                    }
                }
            }
        }


        Dialog dialog = new Dialog(this, R.style.AlertDialogTheme);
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

        // Any single weekday marked Open recurs four times within the 29 days scanned, so one open
        // weekday is enough to fill the list. With none, only today's row is shown.
        d_first.setText(date.get(0));
        d_first_day.setText(dayNames.get(0));

        // Rows two to four appear only when all four dates were found. With two or three dates,
        // only today's row is shown.
        if (date.size() < 4) {
            d_second_row.setVisibility(View.GONE);
            d_third_row.setVisibility(View.GONE);
            d_fourth_row.setVisibility(View.GONE);
        } else {
            d_second.setText(date.get(1));
            d_second_day.setText(dayNames.get(1));

            d_third.setText(date.get(2));
            d_third_day.setText(dayNames.get(2));

            d_fourth.setText(date.get(3));
            d_fourth_day.setText(dayNames.get(3));
        }

        d_first_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing today keeps the market's own game type. Any later date switches
                // newgame_types to "both".
                if (currentDate.equals(date.get(0))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(date.get(0));
                dialog.dismiss();
            }
        });
        d_second_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentDate.equals(date.get(1))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(date.get(1));
                dialog.dismiss();
            }
        });

        d_third_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentDate.equals(date.get(2))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(date.get(2));
                dialog.dismiss();
            }
        });

        d_fourth_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (currentDate.equals(date.get(3))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(date.get(3));
                dialog.dismiss();
            }
        });
    }

    /**
     * Adds the given number of days to the current date and formats the result. Example: days 1 on
     * 31-12-2024 gives "01-01-2025" with pattern dd-MM-yyyy. The formatter has no explicit locale.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    private void Inits() {
        play_date = findViewById(R.id.play_date);
        red_bracket_digit = findViewById(R.id.red_bracket_digit);
        point = findViewById(R.id.point);
        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);
        bid_all_bracket = findViewById(R.id.bid_all_bracket);
        red_jodi_container = findViewById(R.id.red_jodi_container);
    }

    @Override
    protected void onStart() {
        // Refreshes the balance each time the screen becomes visible, for example after returning
        // from WalletActivity.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    private void getWalletAmount(int uid) {
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // A reply whose text is not an integer makes parseInt throw inside this callback.
                if (response.body() != null) {
                    // The server reply is the balance as text. The points the cart holds
                    // (dumyWalletAmount) stay held back from it.
                    wallet_amount = Integer.parseInt(response.body().getResponse()) - dumyWalletAmount;
                    // The label exists only once the options menu is created.
                    if (wallet_amount_tv != null) {
                        // The label shows the full server balance, with the cart reserve added
                        // back.
                        wallet_amount_tv.setText((wallet_amount + dumyWalletAmount) + "/-");
                    }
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
        final MenuItem menuItem = menu.findItem(R.id.wallet_amount);
        // Needs the menu item to declare an action view containing wallet_am, otherwise
        // findViewById fails on null.
        View actionView = MenuItemCompat.getActionView(menuItem);
        wallet_amount_tv = actionView.findViewById(R.id.wallet_am);
        getWalletAmount(uid);
        // Shows the current local figure straight away. The async reply started just above
        // overwrites it with the server balance and the reserve added back.
        wallet_amount_tv.setText(wallet_amount + "/-");
        wallet_amount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(RedBracketActivity.this, WalletActivity.class));
            }
        });
        return true;
    }

    // Builds the pair digit for each digit 0-9 (digit + 5, wrapping past 9)
    private void addInJodi() {
        jodf.clear();
        for (int i = 0; i < 10; i++) {
            if (i < 5) {
                jodf.add(String.valueOf(i + 5));
            } else {
                jodf.add(String.valueOf(i - 5));
            }
        }
    }

    /**
     * Resets only the cart and its total. dumyWalletAmount is settled later by UpdateDummyWallet.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    @Override
    public void DeleteCart(int position) {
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
