/*
 * Lets a user build a cart of half-sangam bids and send it to the server as one batch. In "odcp"
 * mode each bid is an open digit plus a close panna; in any other mode it is a close digit plus an
 * open panna, and the panna must be one of the three-digit numbers built at start-up. Points are
 * checked against a local wallet: wallet_amount is what is still free, and dumyWalletAmount is
 * what the cart holds back. checkBalance reserves points first, and UpdateDummyWallet then sets
 * the hold back to the cart total after every add, reject, delete or submit. A background thread
 * checks the market times each second and, once they pass, blocks the screen with a dialog that
 * leaves it.
 */
package com.obnovel.linestarlinebsl.Activitys.GamePlay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * Passes itself to CartAdapter as the CartListner, so DeleteCart runs when the adapter reports a
 * row to remove.
 */
public class HalfSangamActivity extends BaseActivity implements CartListner {

    TextView play_date, game_type, wallet_amount_tv;
    LinearLayout open_digit_close_panna,close_digit_open_panna;
    AutoCompleteTextView openpanna, closepanna;
    EditText open_digit, close_digit, point;
    RecyclerView recyclerView;
    CartAdapter cartAdapter;
    List<CartModel> cartModelList;
    DialogBox dialogBox;
    MaterialButton add_btn, submit_btn, btn_change;
    Toolbar mToolbar;
    /**
     * Per-weekday extras; showSpinnerPayDate offers a date only when its weekday's value equals
     * "Open".
     */
    String Sun, Mon, Tue, Wed, Thu, Fri, Sat;
    User user;
    int uid;
    /**
     * newgame_types starts as game_types, and picking any date other than today in the date dialog
     * sets it to "both".
     */
    String mrk_id, openDateTime, closeDateTime,market_names,game_types,newgame_types;
    /**
     * "odcp" reads the open digit and close panna fields; btn_change flips it to "cdop", which
     * reads the close digit and open panna fields.
     */
    String trigger = "odcp";

    /**
     * Balance still free to bid: the server balance minus dumyWalletAmount. For example, a balance
     * of 500 with 60 held in the cart gives 440.
     */
    int wallet_amount = 0;
    /**
     * Refreshed once a second by the market-status poller; each keeps its last value if a parse
     * fails.
     */
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    Thread thread;
    /**
     * Points held back from wallet_amount. The sum wallet_amount + dumyWalletAmount stays
     * unchanged when checkBalance and UpdateDummyWallet move points between the two.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the points of all cart rows, recomputed from scratch in UpdateCartData.
     */
    int total_play_amount = 0;
    /**
     * numbersModelList is the accepted panna list used by isDigitExist; numbers holds the same
     * values as strings and backs the autocomplete suggestions.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>();
    List<Object> numbers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_half_sangam);

        recyclerView = findViewById(R.id.cart_recycler_view);
        // The cart list is shown here, and UpdateCartData swaps in a new adapter on each change.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //=====================Toolbar======================//
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        //===============Initialization===============//
        Inits();
        // Created after Inits but before any handler can fire, so add, delete and submit always
        // find a list.
        cartModelList = new ArrayList<>();
        dialogBox = new DialogBox(this);

        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");


        // The stored user must be present, as getUr_id is called on it straight away.
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();
        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        newgame_types = game_types;
        market_names = getIntent().getStringExtra("market_name");
        String gameName = getIntent().getStringExtra("gameName");

        // The market_name and gameName extras must be non-null, or toUpperCase throws here.
        getSupportActionBar().setTitle(market_names.toUpperCase()+" ("+gameName.toUpperCase()+")");

        cleareListAndAmount();
        // Asynchronous; wallet_amount stays 0 until the response arrives, so checkBalance refuses
        // every bid until then.
        getWalletAmount(uid);

        // Fills numbers synchronously, so the adapter below is built over a complete list.
        getAllNumbers();

        // Starts the once-a-second poller that closes the screen when the market time has passed.
        checkMarketStatus(openDateTime, closeDateTime, game_types);


        // One adapter backs both panna fields, so both suggest the same accepted numbers.
        ArrayAdapter<Object> arr = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, numbers);
        openpanna.setAdapter(arr);
        closepanna.setAdapter(arr);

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

        btn_change.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one input pair is visible at a time, and trigger tells the add handler
                // which pair to read.
                if (trigger.equals("odcp")) {
                    trigger = "cdop";
                    open_digit_close_panna.setVisibility(View.GONE);
                    close_digit_open_panna.setVisibility(View.VISIBLE);
                } else {
                    trigger = "odcp";
                    open_digit_close_panna.setVisibility(View.VISIBLE);
                    close_digit_open_panna.setVisibility(View.GONE);

                }
            }
        });

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // "SELECT DATE" is the field's text until a date is picked in showSpinnerPayDate.
                String game_date = play_date.getText().toString();
                String opn_digit,cls_digit,op_panna,cl_panna;
                // The pair not read in the current mode stays "", so each cart row carries empty
                // strings for the other digit and panna.
                opn_digit = cls_digit = op_panna = cl_panna = "";

                if (trigger.equals("odcp")) {
                    opn_digit = open_digit.getText().toString();
                    cl_panna = closepanna.getText().toString();
                } else {
                    cls_digit = close_digit.getText().toString();
                    op_panna = openpanna.getText().toString();
                }

                String pointText = point.getText().toString();

                if(trigger.equals("odcp")){
                    if (game_date.equals("SELECT DATE")) {
                        dialogBox.ShowDialogBox("Please Selete Date", "error");
                    } else if (opn_digit.equals("")) {
                        open_digit.setError("Open Digit Required !");
                        open_digit.requestFocus();
                        open_digit.setFocusable(true);
                    } else if (cl_panna.equals("")) {
                        closepanna.setError("Close Panna Required !");
                        closepanna.requestFocus();
                        closepanna.setFocusable(true);
                    } else if (pointText.equals("")) {
                        point.setError("Point Required !");
                        point.requestFocus();
                        point.setFocusable(true);
                    } else if (checkBalance(pointText)) {
                        if (isInternetConnction()) {
                            // Only the panna is checked against the accepted list, by exact string
                            // match.
                            if(isDigitExist(cl_panna)){
                                // The minimum bid is 10 points. A passing bid stays reserved,
                                // because after the row is added the cart total equals the hold.
                                if (Integer.parseInt(pointText) >= 10) {

                                    //========Insert Data IN Tmp Table===========//
                                    InsertDataTmpData(game_date, "Half Sangam", opn_digit, cls_digit, op_panna, cl_panna, pointText, uid, mrk_id, "halfSangam");

                                } else {
                                    UpdateDummyWallet(total_play_amount);
                                    point.setError("Minimum 10 Rs Play !");
                                    point.requestFocus();
                                    point.setFocusable(true);
                                }
                            }else{
                                UpdateDummyWallet(total_play_amount);
                                closepanna.setError("Invalid Close Panna! Please Correct !");
                                closepanna.requestFocus();
                                closepanna.setFocusable(true);
                            }

                        } else {
                            UpdateDummyWallet(total_play_amount);
                            showNoNetworkConnection();
                        }
                    } else {
                        // checkBalance refused, so nothing was reserved and no rollback is needed.
                        // It needs more than the points, so a wallet of exactly 100 refuses a bid
                        // of 100.
                        dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
                    }
                }else{
                    // Mirrors the "odcp" branch with the close digit and open panna. Each
                    // rejection after checkBalance passes gives the reserved points back the same
                    // way.
                    if(game_date.equals("SELECT DATE")){
                        dialogBox.ShowDialogBox("Please Select Date","error");
                    }
                    else if(cls_digit.equals("")){
                        close_digit.setError("Close Digit Required !");
                        close_digit.requestFocus();
                        close_digit.setFocusable(true);
                    }
                    else if(op_panna.equals("")){
                        openpanna.setError("Open Panna Required !");
                        openpanna.requestFocus();
                        openpanna.setFocusable(true);
                    }
                    else if(pointText.equals("")){
                        point.setError("Point Required !");
                        point.requestFocus();
                        point.setFocusable(true);
                    }
                    else if(checkBalance(pointText)){
                        if (isInternetConnction()) {

                            if(isDigitExist(op_panna)){
                                if (Integer.parseInt(pointText) >= 10) {

                                    //========Insert Data IN Tmp Table===========//
                                    InsertDataTmpData(game_date, "Half Sangam", opn_digit, cls_digit, op_panna, cl_panna, pointText, uid, mrk_id, "halfSangam");

                                } else {
                                    UpdateDummyWallet(total_play_amount);
                                    point.setError("Minimum 10 Rs Play !");
                                    point.requestFocus();
                                    point.setFocusable(true);
                                }
                            }else{
                                UpdateDummyWallet(total_play_amount);
                                openpanna.setError("Invalid Open Panna! Please Correct !");
                                openpanna.requestFocus();
                                openpanna.setFocusable(true);
                            }

                        } else {
                            UpdateDummyWallet(total_play_amount);
                            showNoNetworkConnection();
                        }
                    }else{
                        dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
                    }

                }


            }
        });


        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A cart total of zero means the cart is empty, since each row has at least 10
                // points.
                if (total_play_amount != 0) {
                    if (isInternetConnction()) {
                        PlayGames(uid);
                    } else {
                        showNoNetworkConnection();
                    }
                } else {
                    dialogBox.ShowDialogBox("Please Play Games!", "error");
                }

            }
        });
    }

    private void PlayGames(int uid) {

        // The loader stays up until one of the callback branches below closes it.
        dialogBox.ShowLoader(false,false);

        // The whole cart is sent in one request; each row already carries the user, market, date
        // and time.
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList);

        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if(response.body() != null){

                    // Only the exact response "success" counts; on any other outcome the cart is
                    // kept, so the user can submit again.
                    if(response.body().getResponse().equals("success")){

                        // Clearing before UpdateCartData makes the total 0, so
                        // UpdateDummyWallet(0) releases the whole hold. The wallet response, which
                        // Retrofit delivers later on the main thread, then subtracts a hold of 0
                        // from the new server balance.
                        cartModelList.clear();

                        //=========Get Wallet Amount===========//
                        getWalletAmount(uid);

                        //========Updating Cart OR Refresh Data========//
                        UpdateCartData();

                        // Leaves the cart empty and the total at zero; the wallet fields are
                        // already settled by UpdateCartData.
                        cleareListAndAmount();


                        dialogBox.CloseLoader();
                        dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !","success");
                    }else{
                        dialogBox.CloseLoader();
                        dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");
                    }
                }else{
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                // Failure leaves the cart and the hold as they were.
                Log.d("Error:",""+t.getMessage());
                dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");

            }
        });
    }

    /**
     * Exact string match against the accepted list, so "12" or "210" is rejected; only the
     * three-digit forms built by getAllNumbers pass.
     */
    private boolean isDigitExist(String num) {
        for (int i = 0; i < numbersModelList.size(); i++) {
            if (numbersModelList.get(i).getNum().equals(num)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the fixed list of accepted three-digit numbers. Read 0 as ten: the digits never
     * decrease from left to right, and 000 is added after the loop. For example, 120, 100, 110,
     * 112, 122 and 111 are kept, while 210 and 101 are dropped.
     */
    private void getAllNumbers() {

        // Starts from an empty list on each call.
        numbersModelList.clear();

        // Only 100 to 999 are built, so every string has exactly three characters; 000 is appended
        // after the loop.
        for (int i = 100; i < 1000; i++) {
            String num = i + "";
            String firstdigit, secondigit, thirddigit;
            firstdigit = String.valueOf(num.charAt(0));
            secondigit = String.valueOf(num.charAt(1));
            thirddigit = String.valueOf(num.charAt(2));

            // Strictly increasing digits, such as 123 or 189.
            if (Integer.parseInt(firstdigit) < Integer.parseInt(secondigit) && Integer.parseInt(secondigit) < Integer.parseInt(thirddigit)) {
                //(123)
                numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
            } else if (Integer.parseInt(firstdigit) < Integer.parseInt(secondigit) && thirddigit.equals("0")) {
                //(120)
                numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
            } else if ((!firstdigit.equals(secondigit) && !secondigit.equals(thirddigit)) || (firstdigit.equals(secondigit) && secondigit.equals(thirddigit))) {
                //(777)
                if (firstdigit.equals(secondigit) && firstdigit.equals(thirddigit)) {
                    numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
                }
            } else if (Integer.parseInt(firstdigit) >= Integer.parseInt(secondigit) && Integer.parseInt(secondigit) >= Integer.parseInt(thirddigit)) {
                //(100), (110)
                if (secondigit.equals("0") && thirddigit.equals("0")) {
                    numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
                } else if (firstdigit.equals(secondigit) && thirddigit.equals("0")) {
                    numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
                }
            } else {
                //(112), (122)
                numbersModelList.add(new NumbersModel(String.valueOf(i), String.valueOf(i), "s"));
            }

        }
        // 000 is added by hand because the loop starts at 100.
        numbersModelList.add(new NumbersModel("000", "000", "s"));

        AddNumberList(numbersModelList);
    }

    private void AddNumberList(List<NumbersModel> pannaList) {
        //===========Sort list===========//
        Collections.sort(pannaList, new Comparator<NumbersModel>() {
            @Override
            public int compare(NumbersModel o1, NumbersModel o2) {
                return o1.getNum().compareTo(o2.getNum());
            }
        });

        if (pannaList.size() > 0) {
            for (int i = 0; i < pannaList.size(); i++) {
                // Appends to the list the autocomplete adapter was built on, so the suggestions
                // follow this sorted order.
                numbers.add(pannaList.get(i).getNum());
            }
        }
    }

    private void checkMarketStatus(String openDateTime, String closeDateTime, String game_types) {
        // Used only inside the runnable, which runs on the main thread, so the parses never
        // overlap.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // An interrupt either ends the loop here or makes sleep throw, and the outer
                    // catch then ends the thread.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        // Date work and dialogs run on the main thread; this thread only times the
                        // ticks.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // Formatting and parsing back with the same pattern drops the
                                // milliseconds, so the comparison below is to the second.
                                SimpleDateFormat s = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                                String currentTime = s.format(new Date());

                                try {
                                    curDate = sdf.parse(currentTime);
                                    // Both extras must be in dd-MM-yyyy HH:mm:ss form; otherwise
                                    // the previous values, first set when the screen was created,
                                    // are used.
                                    openDateTimes = sdf.parse(openDateTime);
                                    closeDateTimes = sdf.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // For "both" the deadline is the open time; any other value uses
                                // the close time. Example: with open time 10:00:00, the "both"
                                // dialog appears on the first tick after 10:00:00.
                                if (game_types.equals("both")) {
                                    if (curDate.getTime() > openDateTimes.getTime()) {
                                        //==========Show Dialog For Close Market==========//
                                        showCloseMarketDiloagbox();
                                    }
                                } else {
                                    if (curDate.getTime() > closeDateTimes.getTime()) {
                                        //==========Show Dialog For Close Market==========//
                                        showCloseMarketDiloagbox();
                                    }
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                }
            }
        };
        thread.start();
    }

    private void showCloseMarketDiloagbox() {
        // Stops the poller so it queues no more ticks before the dialog appears.
        thread.interrupt();
        AlertDialog.Builder dialogbuilder = new AlertDialog.Builder(this);
        View viewInflated = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = viewInflated.findViewById(R.id.ok_btn);

        dialogbuilder.setView(viewInflated);
        AlertDialog dialog = dialogbuilder.create();
        // Not cancellable, so the OK button is the only way out, and it leaves the screen.
        dialog.setCancelable(false);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        dialog.show();
    }


    private boolean checkBalance(String amount) {
        // Needs strictly more balance than the bid. On success it moves the points from
        // wallet_amount into the hold: wallet 300 and 50 points give wallet 250 and hold 50.
        if (wallet_amount > Integer.parseInt(amount)) {
            wallet_amount = wallet_amount - Integer.parseInt(amount);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(amount);
            return true;
        } else {
            return false;
        }
    }

    private void UpdateDummyWallet(int dt_amount) {
        // Sets the hold to dt_amount and moves the difference back into wallet_amount, leaving
        // their sum unchanged. Example: wallet 440, hold 60, dt_amount 50 gives diff 10, then
        // wallet 450 and hold 50.
        if (dumyWalletAmount != dt_amount) {
            int diff = dumyWalletAmount - dt_amount;
            wallet_amount = wallet_amount + diff;
            dumyWalletAmount = dumyWalletAmount - diff;
        }
    }

    private void InsertDataTmpData(String game_date, String gameName, String opn_digit, String cls_digit, String op_panna, String cl_panna, String points, int uid, String mrk_id, String game_tag_code) {

        // Each row is stamped with the device time of day, in addition to the chosen play date.
        SimpleDateFormat s = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
        String currentTime = s.format(new Date());

        // The third and fourth arguments are fixed values passed as they stand for every
        // half-sangam row.
        cartModelList.add(new CartModel(String.valueOf(uid), mrk_id, "6", "", opn_digit, cls_digit, op_panna, cl_panna, gameName, game_tag_code, points, game_date, currentTime));


        //========Updating Cart OR Refresh Data========//
        UpdateCartData();

    }

    private void UpdateCartData() {
        // A new adapter is built over the same list on each change, so the shown rows always match
        // cartModelList.
        cartAdapter = new CartAdapter(this, cartModelList, String.valueOf(uid),"halfSangam", this);
        recyclerView.setAdapter(cartAdapter);

        total_play_amount = 0;
        for (int a = 0; a < cartModelList.size(); a++) {
            // Each row's points must be a numeric string; they are parsed again on every recount.
            total_play_amount = total_play_amount + Integer.parseInt(cartModelList.get(a).getPoint());
        }

        if (total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID " + "(" + total_play_amount + ")");
        } else {
            submit_btn.setText("SUBMIT BID");
        }

        //======Update Dummy Wallet totl_paly_amount===
        UpdateDummyWallet(total_play_amount);

        //======Empty All Input Field========//
        close_digit.setText("");
        // Clears the inputs of both modes, whichever is showing, ready for the next bid.
        open_digit.setText("");
        openpanna.setText("");
        closepanna.setText("");
        point.setText("");
    }

    /**
     * Offers today plus the next open days, stopping once four dates are held; setting i to 30
     * ends the loop. Today is always first, whatever its day flag says. With no open weekday,
     * today is the only date and the dialog hides its other three rows.
     */
    private void showSpinnerPayDate(String mrk_id, String sun, String mon, String tue, String wed, String thu, String fri, String sat) {
        List<String> dates = new ArrayList<>();
        List<String> day_list = new ArrayList<>();

        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH); // the day of the week spelled out completely

        // Today is formatted in the default locale, while the later dates use simpleDateformat2
        // without one, and they are compared as strings in the row handlers.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        // Today's name uses the default locale, but later days use English names, so the first row
        // can show a different language.
        String todayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        String date;
        SimpleDateFormat simpleDateformat2 = new SimpleDateFormat("dd-MM-yyyy");

        dates.add(today);
        day_list.add(todayName);
        // i counts days ahead of today, up to 29. The size check comes at the start of each pass,
        // so a fourth date found at day i ends the loop at day i+1.
        for (int i = 1; i < 30; i++) {
            if (dates.size() == 4) {
                i = 30;
            } else {
                Date date1 = new Date();
                // The date is built as text and parsed back to get a Date for its weekday name.
                date = getCalculatedDate("dd-MM-yyyy", i);

                try {
                    // If the parse fails, date1 stays at now, so the weekday checked would be
                    // today's.
                    date1 = simpleDateformat2.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String day = simpleDateformat.format(date1);

                // Day names are formatted in English, so these English names match whatever the
                // device's language. The extra for a weekday must be non-null
                // once that weekday is reached.
                if (day.equals("Sunday")) {
                    if (sun.equals("Open")) {
                        dates.add(date);
                        day_list.add(day);
                    }
                } else if (day.equals("Monday")) {
                    if (mon.equals("Open")) {
                        dates.add(date);
                        day_list.add(day);
                    }
                } else if (day.equals("Tuesday")) {
                    if (tue.equals("Open")) {
                        dates.add(date);
                        day_list.add(day);
                    }
                } else if (day.equals("Wednesday")) {
                    if (wed.equals("Open")) {
                        dates.add(date);
                        day_list.add(day);
                    }
                } else if (day.equals("Thursday")) {
                    if (thu.equals("Open")) {
                        dates.add(date);
                        day_list.add(day);
                    }
                } else if (day.equals("Friday")) {
                    if (fri.equals("Open")) {
                        dates.add(date);
                        day_list.add(day);
                    }
                } else if (day.equals("Saturday")) {
                    if (sat.equals("Open")) {
                        dates.add(date);
                        day_list.add(day);
                    }
                }

            }
        }

        Dialog dialog = new Dialog(this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LinearLayout row_one = dialog.findViewById(R.id.d_first_row);
        LinearLayout row_two = dialog.findViewById(R.id.d_second_row);
        LinearLayout row_three = dialog.findViewById(R.id.d_third_row);
        LinearLayout row_four = dialog.findViewById(R.id.d_fourth_row);


        TextView date_one = dialog.findViewById(R.id.d_first);
        TextView date_two = dialog.findViewById(R.id.d_second);
        TextView date_three = dialog.findViewById(R.id.d_third);
        TextView date_four = dialog.findViewById(R.id.d_fourth);

        TextView day_one = dialog.findViewById(R.id.d_first_day);
        TextView day_two = dialog.findViewById(R.id.d_second_day);
        TextView day_three = dialog.findViewById(R.id.d_third_day);
        TextView day_four = dialog.findViewById(R.id.d_fourth_day);

        date_one.setText(dates.get(0));
        day_one.setText(day_list.get(0));

        // Fewer than four dates happens only when no weekday is "Open". Days 1 to 28 hold each
        // weekday four times, so one open weekday already supplies the three dates needed.
        if (dates.size() < 4) {
            row_two.setVisibility(View.GONE);
            row_three.setVisibility(View.GONE);
            row_four.setVisibility(View.GONE);
        } else {
            date_two.setText(dates.get(1));
            day_two.setText(day_list.get(1));

            date_three.setText(dates.get(2));
            day_three.setText(day_list.get(2));

            date_four.setText(dates.get(3));
            day_four.setText(day_list.get(3));
        }

        // Each row sets play_date to its date; a row matching today keeps game_types, and any
        // later date sets newgame_types to "both".
        row_one.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //=======Check Today Date=======//
                if(today.equals(dates.get(0))){
                    newgame_types = game_types;
                }else{
                    newgame_types = "both";
                }
                play_date.setText(dates.get(0));
                dialog.dismiss();
            }
        });

        row_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //=======Check Today Date=======//
                if(today.equals(dates.get(1))){
                    newgame_types = game_types;
                }else{
                    newgame_types = "both";
                }
                play_date.setText(dates.get(1));
                dialog.dismiss();
            }
        });

        row_three.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //=======Check Today Date=======//
                if(today.equals(dates.get(2))){
                    newgame_types = game_types;
                }else{
                    newgame_types = "both";
                }

                play_date.setText(dates.get(2));
                dialog.dismiss();
            }
        });

        row_four.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //=======Check Today Date=======//
                if(today.equals(dates.get(3))){
                    newgame_types = game_types;
                }else{
                    newgame_types = "both";
                }

                play_date.setText(dates.get(3));
                dialog.dismiss();
            }
        });
    }


    /**
     * Adds the days through Calendar, so month and year roll over: 30-12 plus 3 days gives 02-01
     * of the next year.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Must run after setContentView, since every lookup here reads the inflated layout.
     */
    private void Inits() {
        play_date = findViewById(R.id.play_date);
        game_type = findViewById(R.id.game_type);
        openpanna = findViewById(R.id.open_panna);
        closepanna = findViewById(R.id.close_panna);
        open_digit = findViewById(R.id.open_digit);
        close_digit = findViewById(R.id.close_digit);
        point = findViewById(R.id.point);
        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);
        open_digit_close_panna = findViewById(R.id.open_digit_close_panna);
        close_digit_open_panna = findViewById(R.id.close_digit_open_panna);
        btn_change = findViewById(R.id.btn_change);
    }


    @Override
    protected void onStart() {
        // Refreshes the balance whenever the screen comes back, for example after the wallet
        // screen opened from the toolbar.
        getWalletAmount(uid);

        super.onStart();
    }


    @Override
    public boolean onSupportNavigateUp() {
        // Leaves the screen; the poller is stopped in onDestroy.
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }


    private void getWalletAmount(int uid) {
        // Sends the user id together with the app id from Variables.
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id);

        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // A missing body leaves the current balance and hold untouched.
                if (response.body() == null) {
                    return;
                }
                // The response must be a numeric string, or this line throws. The points the cart
                // holds stay held back.
                wallet_amount = Integer.parseInt(response.body().getResponse()) - dumyWalletAmount;
                // The label exists only after onCreateOptionsMenu, so an early response just
                // updates the field.
                if (wallet_amount_tv != null) {
                    // Shows the full server balance, free plus held. Example: server 500 and hold
                    // 60 leave wallet_amount at 440 but show 500/-.
                    wallet_amount_tv.setText((wallet_amount + dumyWalletAmount) + "/-");
                }
            }

            // On failure the earlier balance stays in place.
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    //=========Wallet Actionbar=======//
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.user_wallet_menu, menu);

        // The wallet entry uses a custom action view, and the balance label is found inside it.
        View view = MenuItemCompat.getActionView(menu.findItem(R.id.wallet_amount));
        wallet_amount_tv = view.findViewById(R.id.wallet_am);

        getWalletAmount(uid);

        // Until the fetch above answers, this shows the current free amount; the response then
        // replaces it with free plus held.
        wallet_amount_tv.setText(wallet_amount + "/-");

        wallet_amount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the balance opens the wallet screen, and onStart refreshes the balance
                // on return.
                startActivity(new Intent(HalfSangamActivity.this, WalletActivity.class));
            }
        });

        return true;
    }

    private void cleareListAndAmount(){
        // Touches neither wallet_amount nor the hold; UpdateCartData settles those when it runs.
        cartModelList.clear();
        total_play_amount = 0;
    }


    @Override
    public void DeleteCart(int position) {
        // Position comes from the adapter. UpdateCartData then lowers the total, and
        // UpdateDummyWallet returns the removed row's points. Example: rows 50 and 20 with hold
        // 70; deleting the 20 gives total 50 and puts 20 back in wallet_amount.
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
