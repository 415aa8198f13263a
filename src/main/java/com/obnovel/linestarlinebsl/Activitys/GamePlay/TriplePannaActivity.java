/*
 * Lets a player build a cart of triple panna bets for one market and then send the whole cart in
 * one request. Each bet is checked against a fixed list of ten numbers, a minimum stake of 10 and
 * the free wallet balance. Its stake is held back locally until the cart is submitted or the entry
 * is removed. checkBalance, UpdateDummyWallet, UpdateCartData and getWalletAmount share
 * wallet_amount, dumyWalletAmount and total_play_amount, and they keep the reserved amount equal
 * to the cart total. A background thread checks every second whether the market's limit time has
 * passed and then forces the screen to close, while the date picker decides whether the Open
 * session may still be chosen.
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
import java.util.Date;
import java.util.List;
import java.util.Locale;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements CartListner, and the activity passes itself to each CartAdapter as the last argument,
 * so deletions come back through DeleteCart.
 */
public class TriplePannaActivity extends BaseActivity implements CartListner {

    TextView play_date, game_type, wallet_amount_tv;
    AutoCompleteTextView triple_panna;
    EditText point;
    MaterialButton add_btn, submit_btn;
    RecyclerView recyclerView;
    List<CartModel> cartModelList;
    CartAdapter cartAdapter;
    DialogBox dialogBox;
    /**
     * Market status for each weekday, taken from the intent; showSpinnerPayDate offers a weekday
     * only when its value is exactly "Open".
     */
    String Sun, Mon, Wed, Thu, Fri, Sat, Tue;
    User user;
    int uid;
    /**
     * The polling thread parses openDateTime and closeDateTime as dd-MM-yyyy HH:mm:ss. game_types
     * is the market's session value as received, while newgame_types is the value for the chosen
     * date and decides whether the Open choice is shown.
     */
    String mrk_id, openDateTime, closeDateTime, game_types, newgame_types, market_names;
    Thread thread;
    /**
     * Free balance, which is the server value minus what the cart has reserved.
     */
    int wallet_amount = 0;
    /**
     * Hold the last parsed times; they start at construction time and are replaced on each tick.
     */
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    /**
     * dumyWalletAmount is the amount reserved by added bets and total_play_amount is the sum of
     * the cart's points. checkBalance and UpdateDummyWallet both leave wallet_amount plus
     * dumyWalletAmount unchanged.
     */
    int dumyWalletAmount = 0, total_play_amount = 0;
    /**
     * numbersModelList is used to validate input and numbers feeds the dropdown. numbers mixes
     * Integer values with the String "000", and ArrayAdapter shows both through toString.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>();
    List<Object> numbers = new ArrayList<>();

    /**
     * Inits must run before any listener or adapter touches the views, and cartModelList must
     * exist before cleareListAndAmount clears it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_triple_panna);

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
        // uid comes from the stored user and is sent with every wallet request and cart entry.
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();
        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        newgame_types = game_types;
        market_names = getIntent().getStringExtra("market_name");
        // Both the market_name and gameName extras are required here, since toUpperCase is called
        // on them directly.
        getSupportActionBar().setTitle(market_names.toUpperCase() + " (" + getIntent().getStringExtra("gameName").toUpperCase() + ")");
        cleareListAndAmount();
        getWalletAmount(uid);
        // Starts the once-a-second market check with the market's own session value, not the value
        // later chosen for a date.
        checkMarketStatus(openDateTime, closeDateTime, game_types);
        // Builds the ten allowed numbers before the adapter created next wraps the numbers list.
        getTriplePannaNumbers();
        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, numbers);
        triple_panna.setAdapter(adapter);
        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(TriplePannaActivity.this, R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                LinearLayout open = dialog.findViewById(R.id.open);
                LinearLayout close = dialog.findViewById(R.id.close);
                // Open is offered only when newgame_types is "both". For today's date it holds the
                // market's own value, so a market that is not "both" offers only Close today.
                if (!newgame_types.equals("both"))
                    open.setVisibility(View.GONE);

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
            public void onClick(View v) {
                if (isInternetConnction())
                    showSpinnerPayDate(mrk_id, Sun, Mon, Tue, Wed, Thu, Fri, Sat);
                else
                    showNoNetworkConnection();
            }
        });
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String playDate = play_date.getText().toString();
                String gameType = game_type.getText().toString();
                String panna_num = triple_panna.getText().toString();
                String points = point.getText().toString();
                // The checks run in this order and stop at the first failure; the date and game
                // type are compared with their prompt labels, and showSpinnerPayDate resets the
                // game type label.
                if (playDate.equals("SELECT DATE")) {
                    dialogBox.ShowDialogBox("Please Select Date", "error");
                } else if (gameType.equals("SELECT GAME TYPE")) {
                    dialogBox.ShowDialogBox("Please Select Game Type", "error");
                } else if (panna_num.equals("")) {
                    triple_panna.setError("Triple Panna Required ! !");
                    triple_panna.requestFocus();
                    triple_panna.setFocusable(true);
                } else if (points.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else {
                    // checkBalance sets the stake aside as soon as it passes, even before the
                    // checks below run. A refusal below brings the reserved amount back in line
                    // with the cart total through UpdateDummyWallet.
                    if (checkBalance(points)) {
                        if (isInternetConnction()) {
                            // A stake of exactly 10 passes, while 9 is refused.
                            if (Integer.parseInt(points) >= 10) {
                                if (isDigitExist(panna_num)) {
                                    InsertDataTmpData(playDate, gameType, panna_num, points, uid, mrk_id, "triplePanna");
                                } else {
                                    UpdateDummyWallet(total_play_amount);
                                    triple_panna.setError("Invalid Triple Panna !");
                                    triple_panna.requestFocus();
                                    triple_panna.setFocusable(true);
                                }
                            } else {
                                // Example: with 500 free and an empty cart, a stake of 5 first
                                // moves the balances to 495 free and 5 reserved, then
                                // UpdateDummyWallet(0) gives the 5 back and leaves 500 and 0.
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
            public void onClick(View v) {
                // total_play_amount is the cart sum recalculated by UpdateCartData, so an empty
                // cart cannot be submitted.
                if (total_play_amount != 0) {
                    if (isInternetConnction())
                        PlayGames(uid);
                    else
                        showNoNetworkConnection();
                } else
                    dialogBox.ShowDialogBox("Please Play Games !", "error");
            }
        });
    }

    /**
     * Requires an exact string match with a listed number: "555" passes, while "556" or " 555" do
     * not.
     */
    private boolean isDigitExist(String panna_num) {
        for (int i = 0; i < numbersModelList.size(); i++) {
            if (numbersModelList.get(i).getNum().equals(panna_num)) {
                return true;
            }
        }
        return false;
    }

    // Collects the triple panna numbers (all three digits equal), plus "000"
    private void getTriplePannaNumbers() {
        numbersModelList.clear();
        // Only three-digit values are scanned, so 000 cannot come out of the loop and is added
        // after it.
        for (int i = 100; i < 1000; i++) {
            String num = i + "";
            String first = String.valueOf(num.charAt(0));
            String second = String.valueOf(num.charAt(1));
            String third = String.valueOf(num.charAt(2));
            // Matches 111, 222 and so on up to 999, which is nine numbers; with 000 the total is
            // ten, the count logged below.
            if (first.equals(second) && first.equals(third)) {
                numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
                numbers.add(i);
            }

        }
        numbersModelList.add(new NumbersModel("000", "000", "s"));
        numbers.add("000");
        Log.d("Num", numbers.size() + "");
    }

    /**
     * Sends the whole cart in one call. The cart and its reservation stay as they are unless the
     * reply body says "success", so a failed submit can be sent again.
     */
    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false, false);
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    // The cart is emptied before UpdateCartData, so that call sets the total to 0
                    // and UpdateDummyWallet hands the whole reservation back to wallet_amount; the
                    // wallet request then reloads the real balance from the server.
                    cartModelList.clear();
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

    // Offers today plus the next three open days of the market
    private void showSpinnerPayDate(String mrk_id, String sun, String mon, String tue, String wed, String thu, String fri, String sat) {
        // The two lists grow together, with one weekday name for each date.
        List<String> dateList = new ArrayList<>();
        List<String> dayList = new ArrayList<>();
        // Weekdays are matched against English names below, so this format writes them in English.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        // Today's date uses the same dd-MM-yyyy pattern as getCalculatedDate, so the row handlers
        // can recognise today by string equality.
        String currntDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        // Today's row shows its weekday in the device locale and is listed whether or not the
        // market opens that day.
        String currentDay = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());

        SimpleDateFormat sdf1 = new SimpleDateFormat("dd-MM-yyyy");

        dateList.add(currntDate);
        dayList.add(currentDay);
        // Looks ahead up to 29 days and stops after four dates, with i = 30 ending the loop. Any
        // weekday marked Open occurs at least four times in 29 days, so the list ends with either
        // one or four entries.
        for (int i = 1; i < 30; i++) {
            if (dateList.size() == 4) {
                i = 30;
            } else {
                Date date = new Date();
                // The date is formatted and then parsed back to a Date only to get its English
                // weekday name.
                String dateStr = getCalculatedDate("dd-MM-yyyy", i);
                try {
                    date = sdf1.parse(dateStr);
                } catch (ParseException ex) {
                    ex.printStackTrace();
                }
                String dayWeek = simpleDateFormat.format(date);
                if (dayWeek.equals("Sunday")) {
                    if (sun.equals("Open")) {
                        dateList.add(dateStr);
                        dayList.add(dayWeek);
                    }
                } else if (dayWeek.equals("Monday")) {
                    if (mon.equals("Open")) {
                        dateList.add(dateStr);
                        dayList.add(dayWeek);
                    }
                } else if (dayWeek.equals("Tuesday")) {
                    if (tue.equals("Open")) {
                        dateList.add(dateStr);
                        dayList.add(dayWeek);
                    }
                } else if (dayWeek.equals("Wednesday")) {
                    if (wed.equals("Open")) {
                        dateList.add(dateStr);
                        dayList.add(dayWeek);
                    }
                } else if (dayWeek.equals("Thursday")) {
                    if (thu.equals("Open")) {
                        dateList.add(dateStr);
                        dayList.add(dayWeek);
                    }
                } else if (dayWeek.equals("Friday")) {
                    if (fri.equals("Open")) {
                        dateList.add(dateStr);
                        dayList.add(dayWeek);
                    }
                } else if (dayWeek.equals("Saturday")) {
                    if (sat.equals("Open")) {
                        dateList.add(dateStr);
                        dayList.add(dayWeek);
                    }
                }

            }
        }
        Dialog dialog = new Dialog(this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        LinearLayout first_row = dialog.findViewById(R.id.d_first_row);
        LinearLayout second_row = dialog.findViewById(R.id.d_second_row);
        LinearLayout third_row = dialog.findViewById(R.id.d_third_row);
        LinearLayout fourth_row = dialog.findViewById(R.id.d_fourth_row);
        TextView first_date, second_date, third_date, fourth_date;
        TextView first_day, second_day, third_day, fourth_day;
        first_date = dialog.findViewById(R.id.d_first);
        second_date = dialog.findViewById(R.id.d_second);
        third_date = dialog.findViewById(R.id.d_third);
        fourth_date = dialog.findViewById(R.id.d_fourth);
        first_day = dialog.findViewById(R.id.d_first_day);
        second_day = dialog.findViewById(R.id.d_second_day);
        third_day = dialog.findViewById(R.id.d_third_day);
        fourth_day = dialog.findViewById(R.id.d_fourth_day);
        // The dialog fills its rows from dateList and dayList, which are kept at the same length
        // and order. With no open weekday only today is listed, and the other rows are hidden.
        first_date.setText(dateList.get(0));
        first_day.setText(dayList.get(0));
        if (dateList.size() < 4) {
            second_row.setVisibility(View.GONE);
            third_row.setVisibility(View.GONE);
            fourth_row.setVisibility(View.GONE);
        } else {
            second_date.setText(dateList.get(1));
            second_day.setText(dayList.get(1));
            third_date.setText(dateList.get(2));
            third_day.setText(dayList.get(2));
            fourth_date.setText(dateList.get(3));
            fourth_day.setText(dayList.get(3));
        }
        // Row one always holds today, so picking it restores the market's own session value. The
        // other rows hold later dates, so picking one sets newgame_types to "both" and Open is
        // offered again.
        first_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currntDate.equals(dateList.get(0))) {
                    newgame_types = game_types;
                } else
                    newgame_types = "both";
                play_date.setText(dateList.get(0));
                dialog.dismiss();
            }
        });
        second_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currntDate.equals(dateList.get(1))) {
                    newgame_types = game_types;
                } else
                    newgame_types = "both";
                play_date.setText(dateList.get(1));
                dialog.dismiss();
            }
        });
        third_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currntDate.equals(dateList.get(2))) {
                    newgame_types = game_types;
                } else
                    newgame_types = "both";
                play_date.setText(dateList.get(2));
                dialog.dismiss();
            }
        });
        fourth_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (currntDate.equals(dateList.get(3))) {
                    newgame_types = game_types;
                } else
                    newgame_types = "both";
                play_date.setText(dateList.get(3));
                dialog.dismiss();
            }
        });
        // Clears the game type each time the picker opens, because the allowed choices depend on
        // the date picked.
        game_type.setText("SELECT GAME TYPE");

    }

    /**
     * Adds days to the current time in the default time zone. Adding to DAY_OF_YEAR rolls over
     * into the next month or year, so days = 1 on the last day of a month gives the 1st of the
     * next.
     */
    public static String getCalculatedDate(String dateformat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateformat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    // Checks every second whether the market has closed for the current game type
    private void checkMarketStatus(String openDateTime, String closeDateTime, String gameTypes) {
        // This formatter is used only inside the runnable that runs on the main thread, so this
        // SimpleDateFormat is never used by two threads at once.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // An interrupt during sleep throws InterruptedException into the catch below,
                    // and an interrupt between sleeps ends the loop at its next check.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        // Each tick posts the comparison to the main thread, where the dialog can
                        // be shown.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String currentDateandTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(currentDateandTime);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException ex) {
                                    ex.printStackTrace();
                                }
                                // A "both" market uses the open time as its limit and any other
                                // market uses the close time; once the current time is strictly
                                // later, the close dialog appears.
                                if (gameTypes.equals("both")) {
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
                            // The interrupt sent from onDestroy also ends up here, so the toast is
                            // skipped once the activity is destroyed.
                            if (!isDestroyed()) {
                                Toast.makeText(TriplePannaActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };
        thread.start();

    }

    private void showCloseMarketDiloagbox() {
        // Interrupts the poller first, so the dialog appears once instead of every second.
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton ok = view.findViewById(R.id.ok_btn);
        builder.setView(view);
        AlertDialog dialog = builder.create();
        // The dialog cannot be cancelled, so the only way out is the OK button, which leaves the
        // screen.
        dialog.setCancelable(false);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        dialog.show();
    }

    private boolean checkBalance(String points) {
        // The check is strictly greater, so with 100 free a stake of 100 is refused and a stake of
        // 99 is accepted. Accepting 99 turns 100 free and 0 reserved into 1 free and 99 reserved.
        if (wallet_amount > Integer.parseInt(points)) {
            wallet_amount = wallet_amount - Integer.parseInt(points);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(points);
            return true;
        } else
            return false;
    }

    // Gives back to the wallet whatever was reserved but is no longer in the cart
    private void UpdateDummyWallet(int play_amount) {
        // Moves the difference so that dumyWalletAmount ends equal to play_amount while its sum
        // with wallet_amount stays the same. With 80 reserved and a cart of 50 after a delete,
        // diff is 30, so 30 goes back and 50 stays reserved.
        if (dumyWalletAmount != play_amount) {
            int diff = dumyWalletAmount - play_amount;
            wallet_amount = wallet_amount + diff;
            dumyWalletAmount = dumyWalletAmount - diff;
        }
    }

    private void InsertDataTmpData(String playDate, String gameType, String panna_num, String points, int uid, String mrk_id, String gameName) {
        String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        // Each entry stores uid and the market id as strings, a fixed "5", the number, four blank
        // fields, the session, the game name, the stake as text and the play date, stamped with
        // the time it was added.
        cartModelList.add(new CartModel(String.valueOf(uid), mrk_id, "5", panna_num, "", "", "", "", gameType, gameName, points, playDate, time));
        UpdateCartData();
    }

    /**
     * Runs after every cart change. It rebuilds the adapter instead of notifying it and recomputes
     * the total from each entry's point string.
     */
    private void UpdateCartData() {
        cartAdapter = new CartAdapter(this, cartModelList, String.valueOf(uid), "triplePanna", this);
        recyclerView.setAdapter(cartAdapter);
        total_play_amount = 0;
        for (int i = 0; i < cartModelList.size(); i++) {
            // For entries of 50 and 30 the total is 80, and the button reads SUBMIT BID (80).
            total_play_amount = total_play_amount + Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if (total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID (" + total_play_amount + ")");
        } else
            submit_btn.setText("SUBMIT BID");
        // Must come after the total is calculated; afterwards dumyWalletAmount equals
        // total_play_amount.
        UpdateDummyWallet(total_play_amount);
        // Empties the inputs and puts the focus back on the number field, ready for the next bet.
        triple_panna.setText("");
        point.setText("");
        triple_panna.setFocusable(true);
        triple_panna.requestFocus();
    }

    private void Inits() {
        play_date = findViewById(R.id.play_date);
        game_type = findViewById(R.id.game_type);
        triple_panna = findViewById(R.id.triple_panna);
        point = findViewById(R.id.point);
        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);
    }

    @Override
    protected void onStart() {
        // Reloads the balance each time the screen becomes visible, for example after returning
        // from the wallet screen.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Ending the screen here also stops the poller through onDestroy.
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    private void getWalletAmount(int uid) {
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // A missing body leaves the balances as they are, and a network failure is ignored
                // as well.
                if (response.body() == null) {
                    return;
                }
                // The server's value includes the amounts reserved in the cart, so those stay
                // out of the free balance. The label, once the menu made it, shows the full value.
                wallet_amount = Integer.parseInt(response.body().getResponse()) - dumyWalletAmount;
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
        MenuItem item = menu.findItem(R.id.wallet_amount);
        // The label must be found before getWalletAmount runs, so that the response can update it.
        wallet_amount_tv = MenuItemCompat.getActionView(item).findViewById(R.id.wallet_am);
        getWalletAmount(uid);
        // Until the response arrives, the label shows the free balance; the response then replaces
        // it with the full amount.
        wallet_amount_tv.setText("" + wallet_amount);
        wallet_amount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TriplePannaActivity.this, WalletActivity.class));
            }
        });
        return true;
    }

    private void cleareListAndAmount() {
        // Resets only the cart and its total; the reservation and the button label are left to
        // UpdateCartData.
        cartModelList.clear();
        total_play_amount = 0;
    }

    @Override
    public void DeleteCart(int position) {
        // Removing an entry and running UpdateCartData again returns its stake to the free balance
        // through UpdateDummyWallet.
        cartModelList.remove(position);
        UpdateCartData();
    }

    @Override
    protected void onDestroy() {
        // The polling thread would otherwise run on and hold this screen
        if (thread != null) {
            // Interrupting ends the loop or its sleep, so no more ticks are posted once the screen
            // is gone.
            thread.interrupt();
        }
        super.onDestroy();
    }
}
