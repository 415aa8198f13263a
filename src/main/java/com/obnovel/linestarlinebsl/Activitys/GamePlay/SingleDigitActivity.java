/*
 * Lets a user build a cart of single-digit bids for one market and submit them in one request,
 * while a wallet balance and a market-closing check are kept current. onCreate reads the market's
 * weekday flags, open and close times and game type from the launching Intent, then wires the
 * date, game-type, add and submit controls. Each add reserves the points through checkBalance,
 * appends a CartModel and rebuilds the list in UpdateCartData. UpdateCartData totals the cart and
 * calls UpdateDummyWallet, so wallet_amount plus dumyWalletAmount stays equal to the last server
 * balance. A background thread re-checks the clock each second and closes the screen through a
 * dialog once the market time has passed.
 */
package com.obnovel.linestarlinebsl.Activitys.GamePlay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SingleDigitActivity extends BaseActivity implements CartListner {

    TextView play_date, game_type, wallet_amount_tv;
    EditText single_digit, point;
    MaterialButton add_btn, submit_btn;

    /**
     * The seven weekday strings hold per-day flags that showSpinnerPayDate compares with "Open".
     * game_types is the market's own type from the Intent, while newgame_types is the one the
     * game-type dialog reads, and it is reset each time a date is picked.
     */
    String Sun, Mon, Tue, Wed, Thu, Fri, Sat, mrk_id, game_types, newgame_types, market_names, openDateTime, closeDateTime;

    RecyclerView recyclerView;
    CartAdapter cartAdapter;
    List<CartModel> cartModelList;
    Thread thread;
    DialogBox dialogBox;
    User user;
    int uid;
    /**
     * Spendable points: the last server balance minus dumyWalletAmount. Read it together with
     * dumyWalletAmount, since points move between the two and their sum stays fixed between server
     * refreshes.
     */
    int wallet_amount = 0;
    /**
     * Last parsed times used by the polling check. Each tick overwrites them, and when parsing
     * fails the earlier values stay in use.
     */
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    /**
     * Points held back for the cart, plus any amount checkBalance reserved for an add that has not
     * yet reached the cart.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the points of every cart entry, recomputed from cartModelList in UpdateCartData.
     * Submit is refused while it is zero.
     */
    int total_play_amount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_digit);

        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Inits();

        cartModelList = new ArrayList<>();
        dialogBox = new DialogBox(this);
        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");
        user = SharedPrefrense.getmInstance(SingleDigitActivity.this).getUser();
        uid = user.getUr_id();

        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        newgame_types = game_types;
        market_names = getIntent().getStringExtra("market_name");
        // Reads "market_name" and "gameName" from the Intent and upper-cases both, so both extras
        // must be present or this line throws.
        getSupportActionBar().setTitle("" + market_names.toUpperCase() + " (" + getIntent().getStringExtra("gameName").toUpperCase() + ")");
        getSupportActionBar().setShowHideAnimationEnabled(true);
        cleareListAndAmount();

        // The wallet fetch is asynchronous. checkMarketStatus starts the one-second poll thread
        // that onDestroy stops.
        getWalletAmount(uid);
        checkMarketStatus(openDateTime,closeDateTime,game_types);

        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(SingleDigitActivity.this, R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                LinearLayout open = dialog.findViewById(R.id.open);
                LinearLayout close = dialog.findViewById(R.id.close);

                // Open is offered only when newgame_types is "both". For today that is the
                // market's own type, and for any later date showSpinnerPayDate sets it to "both",
                // so a single-type market can still pick Open for a future day.
                if (!newgame_types.equals("both")) {
                    open.setVisibility(View.GONE);
                }

                open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        game_type.setText("Open");
                        dialog.dismiss();
                    }
                });
                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        game_type.setText("Close");
                        dialog.dismiss();
                    }
                });
            }
        });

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
                String gameType = game_type.getText().toString();
                String sdigit = single_digit.getText().toString();
                String points = point.getText().toString();


                // The checks run in this order and stop at the first failure. The placeholder
                // texts are what the two pickers show before a choice, and showSpinnerPayDate puts
                // the game type back to its placeholder.
                if (playDate.equals("SELECT DATE")) {
                    dialogBox.ShowDialogBox("Please Select Date", "error");
                } else if (gameType.equals("SELECT GAME TYPE")) {
                    dialogBox.ShowDialogBox("Please Select Game Type", "error");
                } else if (sdigit.equals("")) {
                    single_digit.setError("Single Digits Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                } else if (points.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else if (checkBalance(points)) {

                    if (isInternetConnction()) {
                        // Entries of 10 points or more go to the cart. After InsertDataTmpData the
                        // new total equals the hold, so the reservation stands.
                        if (Integer.parseInt(points) >= 10) {
                            InsertDataTmpData(playDate, gameType, sdigit, points, uid, mrk_id, "SingleDigit");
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
        });


        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // total_play_amount mirrors the cart, so a nonzero value means the cart holds at
                // least one entry with points.
                if (total_play_amount != 0) {
                    if (isInternetConnction()) {
                        PlayGames(uid);
                    } else {
                        showNoNetworkConnection();
                    }
                } else {
                    dialogBox.ShowDialogBox("Please play Games !", "error");
                }
            }
        });


    }

    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    /**
     * Sends the whole cart in one request while the loader shows. On any response other than
     * "success", or on a failure, the cart and the hold stay as they were, so the user can submit
     * again.
     */
    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false, false);
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList);

        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    cartModelList.clear();
                    // The list is cleared before UpdateCartData, so its total becomes zero and
                    // UpdateDummyWallet returns every held point to wallet_amount and sets the
                    // hold to zero. The wallet refresh started here answers later on the main
                    // thread and then subtracts nothing.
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
     * Offers today plus the next three days within 29 days whose flag in the matching argument is
     * exactly "Open". Today is always listed, whatever its own flag. With no open weekday, today
     * is the only entry and the dialog hides its other rows.
     */
    private void showSpinnerPayDate(String mrk_id, String sun, String mon, String tue, String wed, String thu, String fri, String sat) {
        // The two lists stay index-aligned: entry k of selectDays names the day of entry k of
        // selectDates.
        List<String> selectDates = new ArrayList<>();
        List<String> selectDays = new ArrayList<>();

        // Formats in English, as the branches below compare against English day names.
        SimpleDateFormat dayNameFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        String dateNow = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());

        // Today's label follows the device locale, while later labels are English names from
        // dayNameFormat.
        String dayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("dd-MM-yyyy");
        selectDates.add(dateNow);
        selectDays.add(dayName);
        // collect today plus the next open days until four dates are found
        for (int i = 1; i < 30; i++) {
            if (selectDates.size() == 4) {
                // Setting i to 30 ends the loop at the next check, so at most four dates are
                // collected. If the 29 days give fewer, the list stays shorter.
                i = 30;
            } else {
                String dateStr = getCalculatedDate("dd-MM-yyyy", i);
                Date inputDate = new Date();
                try {
                    // The date text is parsed back so its weekday can be named. If parsing fails,
                    // inputDate keeps the current time, and today's weekday is used for that day.
                    inputDate = simpleDateFormat1.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String dayName1 = dayNameFormat.format(inputDate);
                if (dayName1.equals("Sunday")) {
                    if (sun.equals("Open")) {
                        selectDates.add(dateStr);
                        selectDays.add(dayName1);
                    }
                } else if (dayName1.equals("Monday")) {
                    if (mon.equals("Open")) {
                        selectDates.add(dateStr);
                        selectDays.add(dayName1);
                    }

                } else if (dayName1.equals("Tuesday")) {
                    if (tue.equals("Open")) {
                        selectDates.add(dateStr);
                        selectDays.add(dayName1);
                    }
                } else if (dayName1.equals("Wednesday")) {
                    if (wed.equals("Open")) {
                        selectDates.add(dateStr);
                        selectDays.add(dayName1);

                    }
                } else if (dayName1.equals("Thursday")) {
                    if (thu.equals("Open")) {
                        selectDates.add(dateStr);
                        selectDays.add(dayName1);
                    }
                } else if (dayName1.equals("Friday")) {
                    if (fri.equals("Open")) {
                        selectDates.add(dateStr);
                        selectDays.add(dayName1);
                    }
                } else if (dayName1.equals("Saturday")) {
                    if (sat.equals("Open")) {
                        selectDates.add(dateStr);
                        selectDays.add(dayName1);
                    }
                }
            }

        }


        final Dialog dialog = new Dialog(SingleDigitActivity.this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        final LinearLayout linearLayout1 = dialog.findViewById(R.id.d_first_row);
        final LinearLayout linearLayout2 = dialog.findViewById(R.id.d_second_row);
        final LinearLayout linearLayout3 = dialog.findViewById(R.id.d_third_row);
        final LinearLayout linearLayout4 = dialog.findViewById(R.id.d_fourth_row);
        final TextView date_1 = dialog.findViewById(R.id.d_first);
        final TextView date_2 = dialog.findViewById(R.id.d_second);
        final TextView date_3 = dialog.findViewById(R.id.d_third);
        final TextView date_4 = dialog.findViewById(R.id.d_fourth);
        final TextView date_day_1 = dialog.findViewById(R.id.d_first_day);
        final TextView date_day_2 = dialog.findViewById(R.id.d_second_day);
        final TextView date_day_3 = dialog.findViewById(R.id.d_third_day);
        final TextView date_day_4 = dialog.findViewById(R.id.d_fourth_day);

        date_1.setText(selectDates.get(0));
        date_day_1.setText(selectDays.get(0));

        // With one to three entries only the first row, today, is shown. Rows two to four appear
        // only when all four dates were found.
        if (selectDates.size() < 4) {
            linearLayout2.setVisibility(View.GONE);
            linearLayout3.setVisibility(View.GONE);
            linearLayout4.setVisibility(View.GONE);
        } else {
            date_2.setText(selectDates.get(1));
            date_day_2.setText(selectDays.get(1));

            date_3.setText(selectDates.get(2));
            date_day_3.setText(selectDays.get(2));

            date_4.setText(selectDates.get(3));
            date_day_4.setText(selectDays.get(3));
        }


        linearLayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Picking today keeps the market's own game type. Any later date allows both, and
                // the game-type dialog reads that choice.
                if (dateNow.equals(selectDates.get(0))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(selectDates.get(0));
                dialog.dismiss();

            }
        });
        linearLayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateNow.equals(selectDates.get(1))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(selectDates.get(1));
                dialog.dismiss();
            }
        });
        linearLayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateNow.equals(selectDates.get(2))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(selectDates.get(2));
                dialog.dismiss();
            }
        });

        linearLayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dateNow.equals(selectDates.get(3))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(selectDates.get(3));
                dialog.dismiss();
            }
        });

        // Opening the date dialog clears the game-type choice, so the add check forces a fresh
        // pick that matches the newgame_types set by the chosen date.
        game_type.setText("SELECT GAME TYPE");
    }


    /**
     * Adds the given number of days to the current date and formats the result with the given
     * pattern. Calendar carries the sum across month and year ends. Example: days 1 with
     * "dd-MM-yyyy" gives tomorrow's date in that form.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Starts one background thread that wakes each second and posts the check to the UI thread,
     * since the dialog must be built there. Both times from the Intent must match "dd-MM-yyyy
     * HH:mm:ss". A "both" market closes this screen once the current time passes the open time,
     * and any other type closes it once the time passes the close time. The thread runs until
     * showCloseMarketDiloagbox or onDestroy interrupts it.
     */
    private void checkMarketStatus(String openDateTime, String closeDateTime,String game_types) {
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        thread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                                // The current time is formatted and re-parsed with the same
                                // pattern, which drops the milliseconds, so the comparison works
                                // in whole seconds.
                                String dateTime = simpleDateFormat.format(new Date()); // current date and time
                                try {
                                    curDate = formatter.parse(dateTime);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e1) {
                                    e1.printStackTrace();
                                }
                                if (game_types.equals("both")) {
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
                    // Toasts need the main looper
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An interrupt that arrives while the thread sleeps lands in this
                            // catch and ends the loop. The toast is skipped once the screen is
                            // destroyed.
                            if (!isDestroyed()) {
                                Toast.makeText(SingleDigitActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };
        thread.start();
    }

    private void showCloseMarketDiloagbox() {
        // Interrupting the poll here stops the thread from scheduling more checks, so the warning
        // is not rebuilt every second.
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(SingleDigitActivity.this);
        View view = getLayoutInflater().inflate(R.layout.warning_market_close, null);

        MaterialButton ok = view.findViewById(R.id.ok_btn);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // The dialog cannot be dismissed. Its only way out is the OK button, which leaves the
        // screen.
        alertDialog.setCancelable(false);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Returns true only when the wallet holds strictly more than the entered points, and in that
     * case moves them into the hold at once. Example: wallet 100 and points 100 returns false,
     * while wallet 101 and points 100 leaves wallet 1 and adds 100 to dumyWalletAmount. The text
     * must parse as an int, or parseInt throws.
     */
    private boolean checkBalance(String point) {
        boolean check = false;
        if (wallet_amount > Integer.parseInt(point)) {
            check = true;
            wallet_amount = wallet_amount - Integer.parseInt(point);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(point);

        } else {
            check = false;
        }
        return check;
    }

    /**
     * Makes the hold equal to the given cart total by moving the difference back into
     * wallet_amount, so the sum of the two never changes. Example: held 80 and cart total 50 give
     * diff 30, so the wallet rises by 30 and the hold drops to 50. A negative diff moves points
     * the other way.
     */
    private void UpdateDummyWallet(int total_play_amount) {

        if (dumyWalletAmount != total_play_amount) {
            int diff = dumyWalletAmount - total_play_amount;
            wallet_amount = wallet_amount + diff;
            dumyWalletAmount = dumyWalletAmount - diff;
        }

    }


    /**
     * Appends one cart entry stamped with the current local time, passing the unused digit fields
     * as empty strings. UpdateCartData then refreshes the list, the total and the hold.
     */
    private void InsertDataTmpData(String date, String gameType, String digit, String points, int uid, String marketID, String gameName) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String localTime = simpleDateFormat.format(new Date()); // current local time
        cartModelList.add(
                new CartModel(String.valueOf(uid), marketID, "1", digit, "", "", "", "", gameType, gameName,
                        points, date, localTime));
        UpdateCartData();
    }

    /**
     * Rebuilds the adapter over the same list on every change and passes this activity as the
     * CartListner, so deletions come back through DeleteCart. It recomputes the total from each
     * entry's points, labels the submit button with it, and calls UpdateDummyWallet so the hold
     * follows the cart. Last, it clears both inputs and returns focus to the digit field for the
     * next entry.
     */
    private void UpdateCartData() {
        cartAdapter = new CartAdapter(SingleDigitActivity.this, cartModelList, String.valueOf(uid), "SingleDigit", this);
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

        //Update Wallet Checking Ammount
        UpdateDummyWallet(total_play_amount);
        single_digit.setText("");
        point.setText("");
        single_digit.setFocusable(true);
        single_digit.requestFocus();
    }

    private void Inits() {
        play_date = findViewById(R.id.play_date);
        game_type = findViewById(R.id.game_type);
        single_digit = findViewById(R.id.single_digit);
        point = findViewById(R.id.point);
        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);
    }

    @Override
    protected void onStart() {
        // Refreshes the balance each time the screen becomes visible, such as after returning from
        // WalletActivity.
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
     * The response string is parsed as a whole number; a non-numeric value throws inside the
     * callback. A null body and failures are ignored and keep the last known amount.
     */
    private void getWalletAmount(int uid) {
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() == null) {
                    return;
                }
                // The points the cart holds stay held back from the server's balance.
                wallet_amount = Integer.parseInt(response.body().getResponse()) - dumyWalletAmount;
                // wallet_amount_tv is assigned only in onCreateOptionsMenu. A response that
                // arrives before the menu is created updates only the number.
                if (wallet_amount_tv != null) {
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

        // The balance is shown in this menu item's action view, and wallet_amount_tv gets assigned
        // here.
        final MenuItem menuItem = menu.findItem(R.id.wallet_amount);
        View actionView = MenuItemCompat.getActionView(menuItem);
        wallet_amount_tv = actionView.findViewById(R.id.wallet_am);
        getWalletAmount(uid);
        // Until the request started above answers, the label shows wallet_amount alone, without
        // the held points and the "/-" suffix that the response callback adds.
        wallet_amount_tv.setText(""+wallet_amount);

        wallet_amount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SingleDigitActivity.this, WalletActivity.class));
            }
        });
        return true;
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
