/*
 * Lets a user build a cart of double panna bids for one market and send them to the server in a
 * single call, within the market's schedule and the set of valid numbers. onCreate reads the
 * market's timing and weekday flags from the Intent, builds the list of accepted numbers, and
 * starts a one-second poller that closes the screen once the cutoff passes. It also wires the
 * date, game-type, add and submit controls. Adding a bid runs checkBalance, then InsertDataTmpData
 * and UpdateCartData, which recompute the cart total and call UpdateDummyWallet to keep
 * wallet_amount, dumyWalletAmount and total_play_amount in step. A delete through the adapter's
 * DeleteCart callback and a successful PlayGames take the same recompute path, and getWalletAmount
 * reloads the balance when the screen starts, when the menu is built and after a submit.
 */
package com.obnovel.linestarlinebsl.Activitys.GamePlay;

import android.annotation.SuppressLint;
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
 * Screen for adding double panna bids to a local cart and submitting them together. Points added
 * to the cart are held back from wallet_amount in dumyWalletAmount until the cart total changes; a
 * server balance reload sets wallet_amount to that balance less dumyWalletAmount.
 */
public class DublePannaActivity extends BaseActivity implements CartListner {

    TextView play_date;
    TextView game_type;
    AutoCompleteTextView double_panna;
    EditText point;
    MaterialButton add_btn, submit_btn;
    TextView wallet_amount_tv;
    /**
     * Spendable balance, which is the server balance minus the points held in dumyWalletAmount.
     * checkBalance takes each bid from it, and UpdateDummyWallet gives released points back.
     */
    int wallet_amount = 0;
    User user;
    int uid;
    String mrk_id;
    /**
     * Cutoff strings from the Intent, in the dd-MM-yyyy HH:mm:ss form that checkMarketStatus
     * parses.
     */
    String closeDateTime, openDateTime;
    /**
     * Written on the UI thread on each poll tick. If a parse fails, the previous value is kept,
     * which at first is the moment the activity was created.
     */
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    /**
     * Market poller started by checkMarketStatus and interrupted by showCloseMarketDiloagbox and
     * onDestroy.
     */
    Thread thread;
    int dumyWalletAmount = 0;
    /**
     * Sum of the points of every cart row, rebuilt from scratch by UpdateCartData. While it is
     * zero, submit refuses to send.
     */
    int total_play_amount = 0;
    RecyclerView recyclerView;
    CartAdapter cartAdapter;
    List<CartModel> cartModelList;
    DialogBox dialogBox;
    /**
     * Accepted numbers as strings, searched by isDigitExist. The numbers list holds the same
     * values as Integers for the suggestion adapter.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>();
    List<Object> numbers = new ArrayList<>();
    /**
     * Weekday flags from the Intent. A day is offered only when its flag equals Open exactly.
     */
    String Sun, Mon, Tue, Wed, Thu, Fri, Sat;
    /**
     * game_types is the market's own session setting and decides the poller's cutoff.
     * newgame_types starts equal to it, becomes both when a later date is picked, and decides
     * whether Open is offered.
     */
    String game_types, newgame_types, market_names;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duble_panna);
        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The views must be bound before any listener below reads them.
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
        user = SharedPrefrense.getmInstance(this).getUser();
        // A stored user is required here, because a null user makes this call throw.
        uid = user.getUr_id();
        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        newgame_types = getIntent().getStringExtra("game_types");
        market_names = getIntent().getStringExtra("market_name");
        // The market_name and gameName extras must be present, because toUpperCase on a missing
        // one throws.
        getSupportActionBar().setTitle(market_names.toUpperCase()+" ("+getIntent().getStringExtra("gameName").toUpperCase()+")");
        // The cart starts empty with a zero total, and dumyWalletAmount is still zero, so the
        // first wallet reload stores the whole balance as spendable.
        cleareListAndAmount();
        getWalletAmount(uid);

        // This passes game_types rather than newgame_types, so the cutoff follows the market's
        // setting whatever date is picked later.
        checkMarketStatus(openDateTime, closeDateTime, game_types);
        // Fills numbers, which the suggestion adapter built below displays.
        getDoublePannaNumbers();

        ArrayAdapter adapter = new ArrayAdapter(this, android.R.layout.simple_list_item_1, numbers);
        double_panna.setAdapter(adapter);
        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Dialog dialog = new Dialog(DublePannaActivity.this, R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                LinearLayout open = dialog.findViewById(R.id.open);
                LinearLayout close = dialog.findViewById(R.id.close);
                // Open is offered only when the chosen date allows both sessions, and otherwise
                // only Close is offered. For example, a market passed in as close-only shows just
                // Close for today, while picking any later date sets newgame_types to both.
                if (!newgame_types.equals("both")){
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
            public void onClick(View v) {
                if (isInternetConnction()){
                    showSpinnerPayDate(mrk_id, Sun, Mon, Tue, Wed, Thu, Fri, Sat);
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order and stop at the first failure: date, game type, number,
                // points, and then balance.
                String playDate = play_date.getText().toString();
                String gameType = game_type.getText().toString();
                String digit = double_panna.getText().toString();
                String point_ = point.getText().toString();
                if (playDate.equals("SELECT DATE")){
                    dialogBox.ShowDialogBox("Please Select Date", "error");
                } else if (gameType.equals("SELECT GAME TYPE")){
                    dialogBox.ShowDialogBox("Please Select Game Type", "error");
                }  else if (digit.equals("")){
                    double_panna.setError("Double Panna Required ! !");
                    double_panna.requestFocus();
                    double_panna.setFocusable(true);
                }else if (point_.equals("")){
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else {
                    // checkBalance moves the points from wallet_amount into dumyWalletAmount
                    // before the network, minimum and number checks run. If one of those rejects
                    // the bid, UpdateDummyWallet hands the held amount back at once.
                    if (checkBalance(point_)){
                        if (isInternetConnction()){
                            // A bid of exactly 10 passes. A bid of 9 is refused, and the points
                            // checkBalance held for it are returned.
                            if (Integer.parseInt(point_) >= 10){
                                // The typed number must be one of the accepted double panna
                                // values.
                                if (isDigitExist(digit)){
                                    // The bid joins the cart. UpdateCartData then raises
                                    // total_play_amount by the same points, so the amount held for
                                    // it stays held.
                                    InsertDataTmpData(playDate, gameType, digit, point_, uid, mrk_id, "doublePanna");
                                }else {
                                    UpdateDummyWallet(total_play_amount);
                                    double_panna.setError("Invalid Double Panna !");
                                    double_panna.requestFocus();
                                    double_panna.setFocusable(true);
                                }
                            }else {
                                UpdateDummyWallet(total_play_amount);
                                point.setError("Minimum 10 Rs Play !");
                                point.requestFocus();
                                point.setFocusable(true);
                            }
                        }else {
                            UpdateDummyWallet(total_play_amount);
                            showNoNetworkConnection();
                        }
                    }else {
                        // checkBalance holds nothing when it fails, so no UpdateDummyWallet call
                        // is needed on this path.
                        dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
                    }
                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart sums to zero, so no request is sent.
                if (total_play_amount != 0){
                    if (isInternetConnction()){
                        PlayGames(uid);
                    }else {
                        showNoNetworkConnection();
                    }
                }else {
                    dialogBox.ShowDialogBox("Please Play Games !", "error");
                }
            }
        });
    }

    private boolean isDigitExist(String digit) {
        // Linear scan using exact string equality against getNum() of each accepted entry. The
        // first match returns true.
        for (int i=0; i<numbersModelList.size(); i++){
            if (numbersModelList.get(i).getNum().equals(digit)){
                return true;
            }
        }

        return false;
    }

    // Fills numbersModelList and the suggestion list with the accepted double panna numbers
    private void getDoublePannaNumbers() {
        numbersModelList.clear();
        // Every three-digit value is tested, and its string form supplies the first, second and
        // third digits.
        for (int i=100; i<1000; i++){
            String n = i+"";
            String first = String.valueOf(n.charAt(0));
            String second = String.valueOf(n.charAt(1));
            String third = String.valueOf(n.charAt(2));
            // Only values with a repeated adjacent pair go further. For example, 121 and 123 are
            // skipped.
            if (first.equals(second) || second.equals(third)) {
                // Digits in non-increasing order are kept only in the two zero forms below, so
                // 211, 221 and 111 are dropped.
                if (Integer.parseInt(first) >= Integer.parseInt(second) && Integer.parseInt(second) >= Integer.parseInt(third)) {
                    // The x00 form, 100 through 900.
                    if (second.equals("0") && third.equals("0")) {
                        numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
                        numbers.add(i);
                    } else if (first.equals(second) && third.equals("0")) {
                        numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
                        numbers.add(i);
                    }
                } else {
                    // Any other value with a pair is kept, such as 112 or 122. That gives 36 of
                    // form xxy and 36 of form xyy with x below y, plus nine each of x00 and xx0,
                    // for 90 numbers in all.
                    numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
                    numbers.add(i);
                }
            }
        }
        Log.d("Num", ""+numbers.size());
    }

    private void PlayGames(final int uid) {
        // The loader stays up until one of the callbacks below closes it.
        dialogBox.ShowLoader(false,false);
        // The whole cart goes in one request, and the server's response text decides whether it
        // succeeded.
        NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Only a body whose response is success clears the cart. Any other reply leaves
                // the cart and the held points as they were, so the same bids can be sent again.
                if (response.body() != null && response.body().getResponse().equals("success")){
                    cartModelList.clear();
                    // The reload is asynchronous and its callback runs after this one returns. By
                    // then UpdateCartData below has released every held point, so the new balance
                    // is stored in full.
                    getWalletAmount(uid);
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !", "success");
                }else {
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
     * Offers today plus the next three dates within 29 days whose weekday flag is "Open". Today is
     * listed whatever its flag. Each flag must be non-null.
     * Twenty-nine days cover every weekday at least four times, so one open weekday fills all four
     * rows. With none open, today alone is offered and the other rows are hidden.
     */
    private void showSpinnerPayDate(String mrkId, String sun, String mon, String tue, String wed, String thu, String fri, String sat) {
        // Parallel lists: index k of payDate pairs with index k of payDay.
        List<String> payDate = new ArrayList<>();
        List<String> payDay = new ArrayList<>();

        // Day names are formatted in English, so the comparisons with "Sunday" and the rest match
        // whatever the device's language.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        // Today's day label uses the device locale, while later days use the English names from
        // sdf.
        String now_date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        String str_day = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());

        // Parses the strings made by getCalculatedDate back into Date objects so their weekday can
        // be read.
        SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy");
        payDate.add(now_date);
        payDay.add(str_day);
        // Collects today plus the next open days until four dates are found
        for (int i = 1; i < 30; i++) {
            if (payDate.size() == 4){
                // Pushes the counter past the bound, which ends the loop once four dates are held.
                i = 30;
            }else {

                Date date = new Date();
                String dateStr = getCalculatedDate("dd-MM-yyyy", i);
                try {
                    // On a parse error, date keeps the current time, so that day would be read as
                    // today's weekday.
                    date = s.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String new_day = sdf.format(date);
                if (new_day.equals("Sunday")) {
                    if (sun.equals("Open")) {
                        payDate.add(dateStr);
                        payDay.add(new_day);
                    }
                } else if (new_day.equals("Monday")) {
                    if (mon.equals("Open")) {
                        payDate.add(dateStr);
                        payDay.add(new_day);
                    }
                } else if (new_day.equals("Tuesday")) {
                    if (tue.equals("Open")) {
                        payDate.add(dateStr);
                        payDay.add(new_day);
                    }
                } else if (new_day.equals("Wednesday")) {
                    if (wed.equals("Open")) {
                        payDate.add(dateStr);
                        payDay.add(new_day);
                    }
                } else if (new_day.equals("Thursday")) {
                    if (thu.equals("Open")) {
                        payDate.add(dateStr);
                        payDay.add(new_day);
                    }
                } else if (new_day.equals("Friday")) {
                    if (fri.equals("Open")) {
                        payDate.add(dateStr);
                        payDay.add(new_day);
                    }
                } else if (new_day.equals("Saturday")) {
                    if (sat.equals("Open")) {
                        payDate.add(dateStr);
                        payDay.add(new_day);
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

        // Today's row is always filled, because payDate starts with today.
        d_first.setText(payDate.get(0));
        d_first_day.setText(payDay.get(0));
        if (payDate.size() < 4) {
            d_second_row.setVisibility(View.GONE);
            d_third_row.setVisibility(View.GONE);
            d_fourth_row.setVisibility(View.GONE);
        } else {
            d_second.setText(payDate.get(1));
            d_second_day.setText(payDay.get(1));
            d_third.setText(payDate.get(2));
            d_third_day.setText(payDay.get(2));
            d_fourth.setText(payDate.get(3));
            d_fourth_day.setText(payDay.get(3));
        }

        d_first_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking today keeps the market's own session setting, and any later date allows
                // both Open and Close. The other three rows follow the same rule.
                if (now_date.equals(payDate.get(0))){
                    newgame_types = game_types;
                }else {
                    newgame_types = "both";
                }
                play_date.setText(payDate.get(0));
                dialog.dismiss();
            }
        });

        d_second_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (now_date.equals(payDate.get(1))){
                    newgame_types = game_types;
                }else {
                    newgame_types = "both";
                }
                play_date.setText(payDate.get(1));
                dialog.dismiss();
            }
        });

        d_third_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (now_date.equals(payDate.get(2))){
                    newgame_types = game_types;
                }else {
                    newgame_types = "both";
                }
                play_date.setText(payDate.get(2));
                dialog.dismiss();
            }
        });

        d_fourth_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (now_date.equals(payDate.get(3))){
                    newgame_types = game_types;
                }else {
                    newgame_types = "both";
                }
                play_date.setText(payDate.get(3));
                dialog.dismiss();
            }
        });

        // Opening the date dialog clears the game type, because the allowed sessions can change
        // with the date chosen.
        game_type.setText("SELECT GAME TYPE");
    }

    /**
     * Returns the current moment moved by the given number of calendar days, formatted with the
     * given pattern in the default time zone and locale. Negative days move back.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        // Adding to DAY_OF_YEAR rolls over month and year ends, so 31-12 plus one day gives 01-01
        // of the next year.
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    // Checks every second whether the market has closed and shows the warning when it has
    private void checkMarketStatus(final String openDateTime, final String closeDateTime, final String gameTypes) {
        // Shared by every tick, and used only inside the runnables posted to the UI thread.
        @SuppressLint("SimpleDateFormat") final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The loop ends when the thread is interrupted, either at this check or when
                    // sleep throws InterruptedException into the catch below.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        // Date work and any dialog run on the main thread. This worker only sleeps
                        // and posts.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                @SuppressLint("SimpleDateFormat")
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                                // The current time is formatted and parsed back, which drops
                                // milliseconds, so comparisons are to the whole second.
                                String currentDateAndTime = simpleDateFormat.format(new Date());
                                try {
                                    curDate = formatter.parse(currentDateAndTime);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // When both sessions are offered, the open time is the cutoff, and
                                // otherwise the close time is. For example, with open 12:00:00,
                                // close 14:00:00 and gameTypes both, the warning appears on the
                                // first tick after 12:00:00.
                                if (gameTypes.equals("both")){
                                    if (curDate.getTime() > openDateTimes.getTime()){
                                        showCloseMarketDiloagbox();
                                    }
                                }else {
                                    if (curDate.getTime() > closeDateTimes.getTime()){
                                        showCloseMarketDiloagbox();
                                    }
                                }
                            }
                        });
                    }
                }catch (Exception e){
                    // Toasts need the main looper
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                Toast.makeText(DublePannaActivity.this, e.getMessage()+"", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };

        thread.start();
    }

    private void showCloseMarketDiloagbox() {
        // Stopping the poller first keeps later ticks from raising the dialog again.
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = view.findViewById(R.id.ok_btn);
        builder.setView(view);
        final AlertDialog alertDialog = builder.create();
        // The dialog can't be cancelled, so the only way out is the OK button, which leaves the
        // screen.
        alertDialog.setCancelable(false);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
                finish();
            }
        });
        alertDialog.show();
    }

    private boolean checkBalance(String get_amount) {
        // The balance must be strictly greater, so a bid equal to the whole balance is refused.
        // For example, with a wallet of 100, a bid of 100 returns false, while a bid of 60 leaves
        // the wallet at 40 and adds 60 to dumyWalletAmount.
        if (wallet_amount > Integer.parseInt(get_amount)){
            wallet_amount = wallet_amount - Integer.parseInt(get_amount);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(get_amount);
        }
        else{
            return false;
        }
        return true;
    }

    // Gives back to the wallet whatever is held beyond the current cart total
    private void UpdateDummyWallet(int useAmount) {
        // Worked trace: 80 is held and the cart total is 50 after a delete, so diff is 30, the
        // wallet rises by 30 and the held amount drops to 50. If the total exceeds the held
        // amount, diff is negative and the shortfall comes out of wallet_amount. When the two
        // already match, nothing changes.
        if (dumyWalletAmount != useAmount){
            int diff = dumyWalletAmount - useAmount;
            wallet_amount = wallet_amount + diff;
            dumyWalletAmount = dumyWalletAmount - diff;
        }
    }

    private void InsertDataTmpData(String playDate, String gameType, String digit, String point_, int uid, String mrk_id, String gameName) {
        // Each cart row records the time it was added, in the device time zone.
        String currentDateAndTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        // point_ is stored as text, and UpdateCartData parses it back when summing.
        cartModelList.add(new CartModel(String.valueOf(uid), mrk_id, "4", digit, "", "", "","", gameType, gameName, point_,playDate,currentDateAndTime));
        UpdateCartData();
    }

    private void UpdateCartData() {
        // A new adapter is built on every change with this activity as its CartListner, so row
        // deletions come back through DeleteCart.
        cartAdapter = new CartAdapter(this, cartModelList, String.valueOf(uid), "doublePanna", this);
        recyclerView.setAdapter(cartAdapter);

        total_play_amount = 0;
        for (int i=0; i<cartModelList.size(); i++){
            // Each row's point must parse as an int, and a value too large for an int makes
            // parseInt throw.
            total_play_amount = total_play_amount + Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if (total_play_amount != 0){
            submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        }else {
            submit_btn.setText("SUBMIT BID");
        }

        // Brings the held amount in line with the new total, which releases points after a delete
        // or a submit.
        UpdateDummyWallet(total_play_amount);
        // The inputs are cleared after every cart change, deletes included.
        double_panna.setText("");
        point.setText("");
        double_panna.setFocusable(true);
        double_panna.requestFocus();
    }


    private void Inits() {
        play_date = findViewById(R.id.play_date);
        game_type = findViewById(R.id.game_type);
        double_panna = findViewById(R.id.double_panna);
        point = findViewById(R.id.point);
        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);
    }

    @Override
    protected void onStart() {
        // Runs on every return to this screen, such as coming back from WalletActivity, so the
        // balance picks up changes made elsewhere while held points stay deducted.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Leaves the screen the same way the market-close dialog does.
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    private void getWalletAmount(int uid) {
        // Every wallet request sends Variables.app_id along with the user id.
        NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // A null body leaves both amounts untouched, and so does a failed call below.
                if (response.body() == null) {
                    return;
                }
                // The response body must carry the balance as an integer string. The points the
                // cart holds stay held back; the label, once the menu made it, shows the full balance.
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
        // The wallet label lives in the menu item's action view, so wallet_amount_tv stays null
        // until the menu is built.
        MenuItem menuItem = menu.findItem(R.id.wallet_amount);
        View actionView = MenuItemCompat.getActionView(menuItem);
        wallet_amount_tv = actionView.findViewById(R.id.wallet_am);
        getWalletAmount(uid);
        // Shows the local spendable value until the reload above answers and writes the full
        // balance.
        wallet_amount_tv.setText(wallet_amount+"");
        wallet_amount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(DublePannaActivity.this, WalletActivity.class));
            }
        });
        return true;
    }

    private void cleareListAndAmount() {
        // Only the list and the total are reset here. Any held amount is settled through
        // UpdateDummyWallet.
        cartModelList.clear();
        total_play_amount = 0;
    }

    @Override
    public void DeleteCart(int index) {
        // The index comes from the adapter. Removing a row shifts later rows down, and
        // UpdateCartData rebuilds the adapter so the positions match again.
        cartModelList.remove(index);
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
