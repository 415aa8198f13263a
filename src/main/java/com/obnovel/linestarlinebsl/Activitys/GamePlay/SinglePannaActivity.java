/*
 * Lets a user build a cart of single panna bets for one market and send the whole cart in one
 * request. onCreate reads the market's times, game type and weekday status from the Intent, builds
 * the list of valid three-digit numbers and starts a thread that blocks the screen once the market
 * time has passed. It then wires the date, game-type, add and submit controls. Adding a bet
 * reserves its points out of the free balance, and UpdateCartData recomputes the cart total and
 * hands back any reservation the cart no longer holds, so wallet_amount, dumyWalletAmount and
 * total_play_amount must move together. A successful submit empties the cart and reloads the
 * wallet.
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
 * Implements CartListner so the cart adapter can call DeleteCart with a row index.
 */
public class SinglePannaActivity extends BaseActivity implements CartListner {

    TextView game_type;
    TextView wallet_amount_tv;
    /**
     * Free balance: the server figure minus the points reserved by bets. checkBalance and
     * UpdateDummyWallet move points between this field and dumyWalletAmount.
     */
    int wallet_amount = 0;
    /**
     * Each weekday's status from the Intent, passed unchanged to showSpinnerPayDate.
     */
    String Sun,Mon,Tue,Wed,Thu,Fri,Sat;

    EditText point;
    TextView play_date;
    RecyclerView recyclerView;
    AutoCompleteTextView single_panna;
    MaterialButton add_btn,submit_btn;
    CartAdapter cartAdapter;
    List<CartModel> cartModelList;
    User user;
    int uid;
    /**
     * game_types is the market's own type from the Intent. newgame_types is what the game-type
     * dialog offers for the chosen date; it starts equal to game_types and is changed by the date
     * dialog.
     */
    String mrk_id,openDateTime,closeDateTime,game_types,newgame_types,market_names;
    /**
     * The market-status poller, kept so showCloseMarketDiloagbox and onDestroy can interrupt it.
     */
    Thread thread;
    /**
     * Reparsed on every poll tick, so these only start as the construction time.
     */
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    /**
     * Points taken out of wallet_amount for bets. After each reconcile it equals
     * total_play_amount.
     */
    int dumyWalletAmount = 0;
    DialogBox dialogBox;
    /**
     * Sum of the points of every cart entry, recomputed by UpdateCartData.
     */
    int total_play_amount = 0;

    /**
     * The same valid numbers twice: numbersModelList holds strings for isDigitExist, and numbers
     * holds Integers for the autocomplete suggestions.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>();
    List<Object> numbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_single_panna);
        recyclerView = findViewById(R.id.cart_recycler_view);
        dialogBox = new DialogBox(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Inits();

        cartModelList = new ArrayList<>();
        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");
        // A user must already be stored; its id is used for every wallet call and cart entry.
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();
        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        newgame_types = game_types;
        market_names = getIntent().getStringExtra("market_name");
        // Both extras must be present, because calling toUpperCase on a missing one throws.
        getSupportActionBar().setTitle(market_names.toUpperCase()+" ("+getIntent().getStringExtra("gameName").toUpperCase()+")");
        cleareListAndAmount();
        // Loads the balance now; the menu and onStart ask for it again.
        getWalletAmount(uid);
        checkMarketStatus(openDateTime,closeDateTime,game_types);

        // Fills numbers before the suggestion adapter below is built from it.
        getSinglePannaNumbers();

        ArrayAdapter<Object> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, numbers);
        single_panna.setAdapter(adapter);

        game_type.setOnClickListener(v -> {
            final Dialog dialog = new Dialog(SinglePannaActivity.this, R.style.AlertDialogTheme);
            dialog.setContentView(R.layout.open_or_close_layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
            LinearLayout open = dialog.findViewById(R.id.open);
            LinearLayout close = dialog.findViewById(R.id.close);

            // Open is offered only when the chosen date allows both types, for example a later
            // date picked in the date dialog, or today when the market itself is "both".
            if(!newgame_types.equals("both")){
                open.setVisibility(View.GONE);
            }

            open.setOnClickListener(view -> {
                game_type.setText("Open");
                dialog.dismiss();
            });

            close.setOnClickListener(view -> {
                game_type.setText("Close");
                dialog.dismiss();
            });

        });

        play_date.setOnClickListener(v -> {
            // The date dialog is built locally, but only opens when there is a connection.
            if (isInternetConnction()) {
                showSpinnerPayDate(mrk_id, Sun, Mon, Tue, Wed, Thu, Fri, Sat);
            } else {
                showNoNetworkConnection();
            }
        });

        add_btn.setOnClickListener(view -> {
            String playDate = play_date.getText().toString();
            String gameType = game_type.getText().toString();
            String digit = single_panna.getText().toString();
            String points = point.getText().toString();
            // The checks run in order and stop at the first failure. The placeholder texts count
            // as "not chosen".
            if (playDate.equals("SELECT DATE")) {
                dialogBox.ShowDialogBox("Please Select Date", "error");
            } else if (gameType.equals("SELECT GAME TYPE")) {
                dialogBox.ShowDialogBox("Please Select Game Type", "error");
            } else if (digit.equals("")) {
                single_panna.setError("Single Panna Required ! !");
                single_panna.requestFocus();
                single_panna.setFocusable(true);
            } else if (points.equals("")) {
                point.setError("Point Required !");
                point.requestFocus();
                point.setFocusable(true);
            } else if (checkBalance(points)) {
                if(isInternetConnction()){
                    // Example: 5 points passes the balance check, reserves 5, then fails here and
                    // the 5 go back to the wallet.
                    if (Integer.parseInt(points) >= 10) {
                        if(isDigitExist(digit)){
                            // UpdateCartData inside this call adds the new points to the total, so
                            // the total equals the reservation and the reconcile moves nothing.
                            InsertDataTmpData(playDate, gameType, digit, points, uid, mrk_id, "singlePanna");
                        }else{
                            UpdateDummyWallet(total_play_amount);
                            single_panna.setError("Invalid Single Panna !");
                            single_panna.requestFocus();
                            single_panna.setFocusable(true);
                        }
                    } else {
                        UpdateDummyWallet(total_play_amount);
                        point.setError("Minimum 10 Rs Play !");
                        point.requestFocus();
                        point.setFocusable(true);
                    }
                }else {
                    UpdateDummyWallet(total_play_amount);
                    showNoNetworkConnection();
                }
            } else {
                // No points were reserved in this branch, so nothing needs handing back.
                dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
            }

        });

        submit_btn.setOnClickListener(view -> {
            // An empty cart has a total of 0, so nothing is sent.
            if(total_play_amount!=0){
                if (isInternetConnction()) {
                    PlayGames(uid);
                } else {
                    showNoNetworkConnection();
                }
            }else{
                dialogBox.ShowDialogBox("Please Play Games !","error");
            }
        });

    }

    /**
     * Exact string match against the generated numbers. For example "123" and "120" match, but
     * "321", "0123" or " 123" do not.
     */
    private boolean isDigitExist(String digit) {
        boolean isExist = false;
        for(int i=0; i< numbersModelList.size(); i++){
            String temp = numbersModelList.get(i).getNum();
            if(temp.equals(digit)){
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    private void getSinglePannaNumbers() {
        numbersModelList.clear();
        // Keeps a number when its digits strictly rise (123, 789) or when its first two digits
        // rise and the last is 0 (120, 890). That gives 84 rising triples from digits 1-9 plus 36
        // ending in 0, so 120 numbers in all.
        for(int i=100; i<1000; i++){
            String number = i+"";
            String first = String.valueOf(number.charAt(0));
            String second = String.valueOf(number.charAt(1));
            String three = String.valueOf(number.charAt(2));
            if(Integer.parseInt(first) < Integer.parseInt(second) && Integer.parseInt(second) < Integer.parseInt(three)){
                numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                numbers.add(i);
            }else if(Integer.parseInt(first) < Integer.parseInt(second) && three.equals("0")){
                numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                numbers.add(i);
            }
        }
        // Logs the count, which is 120 with the rule above.
        Log.d("Num",numbers.size()+"");
    }

    /**
     * Sends the whole cart in one call. The uid parameter is used only to reload the wallet after
     * success.
     */
    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false, false);
        NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    // Clearing first means UpdateCartData sees an empty cart. Its total of 0 makes
                    // UpdateDummyWallet return every reserved point to wallet_amount until the
                    // wallet response replaces it.
                    cartModelList.clear();
                    getWalletAmount(uid);
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !","success");
                } else {
                    // The cart is kept, so the same bets can be submitted again.
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                Log.d("Error:", "" + t.getMessage());
                dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");
            }
        });

    }

    /**
     * The list always starts with today, whatever its weekday status. It then adds the next days
     * whose weekday extra is "Open", stopping at four entries. With no open weekday, today is the
     * only entry and the dialog hides its other rows. All seven weekday values must be non-null.
     */
    private void showSpinnerPayDate(String mrk_id, String sun, String mon, String tue, String wed, String thu, String fri, String sat) {

        List<String> playDateList = new ArrayList<>();
        List<String> dayNameList = new ArrayList<>();
        // Day names are formatted in English and are compared with English names below.
        SimpleDateFormat formatDay = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        // The date string uses the default locale and is compared with the row dates when a row is
        // clicked, so both must be built in the same format.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        String todayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

        playDateList.add(today);
        dayNameList.add(todayName);
        // Looks up to 29 days ahead. Each weekday occurs at least four times in that window, so a
        // single open weekday already fills the list, and the list ends with either 1 or 4
        // entries.
        for (int i = 1; i < 30; i++) {
            if (playDateList.size() == 4) {
                break;
            }
            Date date = new Date();
            String dateStr = getCalculatedDate("dd-MM-yyyy", i);
            try {
                // The date string is parsed back only to get its English day name. If parsing
                // fails, date keeps the current time.
                date = formatter.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String newDay = formatDay.format(date);

            if (newDay.equals("Sunday")) {
                if (sun.equals("Open")) {
                    playDateList.add(dateStr);
                    dayNameList.add(newDay);
                }
            } else if (newDay.equals("Monday")) {
                if (mon.equals("Open")) {
                    playDateList.add(dateStr);
                    dayNameList.add(newDay);
                }
            } else if (newDay.equals("Tuesday")) {
                if (tue.equals("Open")) {
                    playDateList.add(dateStr);
                    dayNameList.add(newDay);
                }
            } else if (newDay.equals("Wednesday")) {
                if (wed.equals("Open")) {
                    playDateList.add(dateStr);
                    dayNameList.add(newDay);
                }
            } else if (newDay.equals("Thursday")) {
                if (thu.equals("Open")) {
                    playDateList.add(dateStr);
                    dayNameList.add(newDay);
                }
            } else if (newDay.equals("Friday")) {
                if (fri.equals("Open")) {
                    playDateList.add(dateStr);
                    dayNameList.add(newDay);
                }
            } else if (newDay.equals("Saturday")) {
                if (sat.equals("Open")) {
                    playDateList.add(dateStr);
                    dayNameList.add(newDay);
                }
            }
        }

        final Dialog dialog = new Dialog(this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LinearLayout first_row = dialog.findViewById(R.id.d_first_row);
        LinearLayout second_row = dialog.findViewById(R.id.d_second_row);
        LinearLayout third_row = dialog.findViewById(R.id.d_third_row);
        LinearLayout fourth_row = dialog.findViewById(R.id.d_fourth_row);

        TextView d_first_date = dialog.findViewById(R.id.d_first);
        TextView d_second_date = dialog.findViewById(R.id.d_second);
        TextView d_third_date = dialog.findViewById(R.id.d_third);
        TextView d_fourth_date = dialog.findViewById(R.id.d_fourth);

        TextView d_first_day = dialog.findViewById(R.id.d_first_day);
        TextView d_second_day = dialog.findViewById(R.id.d_second_day);
        TextView d_third_day = dialog.findViewById(R.id.d_third_day);
        TextView d_fourth_day = dialog.findViewById(R.id.d_fourth_day);

        d_first_date.setText(playDateList.get(0));
        d_first_day.setText(dayNameList.get(0));
        // With the list sizes above, this branch only runs for the single-entry case.
        if (playDateList.size() < 4) {
            second_row.setVisibility(View.GONE);
            third_row.setVisibility(View.GONE);
            fourth_row.setVisibility(View.GONE);
        } else {
            d_second_date.setText(playDateList.get(1));
            d_second_day.setText(dayNameList.get(1));
            d_third_date.setText(playDateList.get(2));
            d_third_day.setText(dayNameList.get(2));
            d_fourth_date.setText(playDateList.get(3));
            d_fourth_day.setText(dayNameList.get(3));
        }

        first_row.setOnClickListener(view -> {
            // The row for today keeps the market's own type; any later date offers both Open and
            // Close.
            if(today.equals(playDateList.get(0))){
                newgame_types = game_types;
            }else{
                newgame_types = "both";
            }
            play_date.setText(playDateList.get(0));
            dialog.dismiss();
        });

        second_row.setOnClickListener(view -> {
            if(today.equals(playDateList.get(1))){
                newgame_types = game_types;
            }else{
                newgame_types = "both";
            }
            play_date.setText(playDateList.get(1));
            dialog.dismiss();
        });

        third_row.setOnClickListener(view -> {
            if(today.equals(playDateList.get(2))){
                newgame_types = game_types;
            }else{
                newgame_types = "both";
            }
            play_date.setText(playDateList.get(2));
            dialog.dismiss();
        });

        fourth_row.setOnClickListener(view -> {
            if(today.equals(playDateList.get(3))){
                newgame_types = game_types;
            }else{
                newgame_types = "both";
            }
            play_date.setText(playDateList.get(3));
            dialog.dismiss();
        });


        // The allowed types may have changed with the date, so the game type has to be chosen
        // again.
        game_type.setText("SELECT GAME TYPE");

    }

    /**
     * Adds days to the current time on the default calendar and formats the result with the given
     * pattern. For example, 1 gives tomorrow's date.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Every second, checks on the UI thread whether play has ended. For a "both" market it ends
     * once the open time has passed, and for any other type once the close time has passed. Both
     * times must use the "dd-MM-yyyy HH:mm:ss" pattern; if parsing fails, the previous Date values
     * stay.
     */
    private void checkMarketStatus(String openTime, String closeTime, String gameType) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // An interrupt during sleep throws InterruptedException, which leaves the loop
                    // through the catch below.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        // The comparison and any dialog run on the main thread, because the dialog
                        // touches views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String currentDateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate = dateFormat.parse(currentDateTime);
                                    openDateTimes = dateFormat.parse(openTime);
                                    closeDateTimes = dateFormat.parse(closeTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                if (gameType.equals("both")) {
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
                            if (!isDestroyed()) {
                                Toast.makeText(SinglePannaActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };
        thread.start();
    }

    private void showCloseMarketDiloagbox() {
        // Interrupts the poller first so the check stops repeating. The dialog cannot be
        // cancelled, and OK leaves the screen.
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = view.findViewById(R.id.ok_btn);
        builder.setView(view);
        final AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        ok_btn.setOnClickListener(view1 -> {
            onBackPressed();
            finish();
        });
        dialog.show();
    }

    /**
     * Balance must be strictly greater than the points, so betting the whole balance is refused.
     * On success it reserves the points at once: wallet_amount drops and dumyWalletAmount rises by
     * the same amount, before the later minimum-point and number checks run; a refusal there
     * hands it back through UpdateDummyWallet.
     */
    private boolean checkBalance(String points) {
        boolean isGreaterThen = false;
        // Parses points again for each use, so points must be a plain integer string.
        if (wallet_amount > Integer.parseInt(points)) {
            wallet_amount -= Integer.parseInt(points);
            dumyWalletAmount += Integer.parseInt(points);
            isGreaterThen = true;
        }
        return isGreaterThen;
    }

    /**
     * Gives back any reservation that is not covered by the cart total. Example: wallet 100, add
     * 20 (wallet 80, reserved 20), then a 5-point try fails the minimum (wallet 75, reserved 25).
     * Reconciling with the cart total of 20 gives diff = 5, so wallet returns to 80 and reserved
     * to 20.
     */
    private void UpdateDummyWallet(int total_play_amount) {
        if (dumyWalletAmount != total_play_amount) {
            // diff is the reservation not backed by cart entries. Moving it back leaves
            // dumyWalletAmount equal to the cart total.
            int diff = dumyWalletAmount - total_play_amount;
            wallet_amount += diff;
            dumyWalletAmount = dumyWalletAmount - diff;
        }
    }


    /**
     * Appends one cart entry stamped with the time it was added, then refreshes the list, total
     * and balance through UpdateCartData.
     */
    private void InsertDataTmpData(String playDate, String gameType, String digit, String points, int uid, String mrk_id, String gameName) {

        String CurrentTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

        cartModelList.add(new CartModel("" + uid, mrk_id,"3", digit, "", "", "", "", gameType,gameName,
                points, playDate, CurrentTime));

        UpdateCartData();

    }


    /**
     * Binds the input views. It runs before the listeners in onCreate are attached to them.
     */
    private void Inits() {
        play_date = findViewById(R.id.play_date);
        game_type = findViewById(R.id.game_type);
        single_panna = findViewById(R.id.single_panna);
        point = findViewById(R.id.point);
        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);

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

    /**
     * Asynchronous. A null body or a failed call leaves wallet_amount and the label unchanged, and
     * a body must be an integer string.
     */
    private void getWalletAmount(int uid) {
        NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() == null) {
                    return;
                }
                // The server figure less the points the cart still holds is the free balance. The
                // label shows the server figure once the menu has made it.
                wallet_amount = Integer.parseInt(response.body().getResponse()) - dumyWalletAmount;
                // The label exists only once onCreateOptionsMenu has run, and onCreate and onStart
                // can get here earlier.
                if (wallet_amount_tv != null) {
                    wallet_amount_tv.setText((wallet_amount + dumyWalletAmount) + "/-");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }


    private void UpdateCartData() {
        // Builds a new adapter each time over the same list, which is how deletions and additions
        // are shown.
        cartAdapter = new CartAdapter(this, cartModelList, String.valueOf(uid), "singlePanna",this);
        recyclerView.setAdapter(cartAdapter);
        total_play_amount = 0;
        // Each entry's point must be an integer string.
        for (int i = 0; i < cartModelList.size(); i++) {
            total_play_amount += Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if(total_play_amount!=0){
            submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        }else{
            submit_btn.setText("SUBMIT BID");
        }
        // Example: a cart of 20 and 30 with 50 reserved, after deleting the 30, gives a total of
        // 20 and a diff of 30, so 30 go back to the wallet.
        UpdateDummyWallet(total_play_amount);
        // Clears the inputs and returns focus to the number field for the next bet.
        single_panna.setText("");
        point.setText("");
        single_panna.setFocusable(true);
        single_panna.requestFocus();

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_wallet_menu, menu);
        MenuItem wallet = menu.findItem(R.id.wallet_amount);
        // Keeps the label so the wallet response can update it later.
        wallet_amount_tv = MenuItemCompat.getActionView(wallet).findViewById(R.id.wallet_am);
        getWalletAmount(uid);
        // Shows the current free balance until the response above replaces it with the server
        // figure.
        wallet_amount_tv.setText("" + wallet_amount);
        wallet_amount_tv.setOnClickListener(view -> {
            startActivity(new Intent(SinglePannaActivity.this, WalletActivity.class));
        });
        return true;
    }

    /**
     * Resets only the cart and its total. The reservation is reconciled separately by
     * UpdateDummyWallet.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    @Override
    public void DeleteCart(int i) {
        // Called by the adapter with a row index. UpdateCartData then frees that entry's points.
        cartModelList.remove(i);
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
