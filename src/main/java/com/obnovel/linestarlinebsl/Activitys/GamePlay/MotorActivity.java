/*
 * Runs the SP and DP motor bet screen: the user picks a play date and an Open or Close session,
 * types a set of distinct digits and a point value, and the screen expands the digits into
 * three-digit numbers and adds one cart entry per number. The intent extra gameName picks the
 * single-panna or double-panna expansion everywhere it is read. Three fields share the wallet
 * bookkeeping: wallet_amount is what may still be spent, dumyWalletAmount is what the cart holds
 * back, and total_play_amount is the sum of cart points. Adding, deleting, submitting and each
 * server wallet reply keep these three in step. A background thread checks the clock every second
 * and closes the screen once the market time has passed.
 */
package com.obnovel.linestarlinebsl.Activitys.GamePlay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
 * Passed to each CartAdapter as its CartListner; DeleteCart is the callback that removes an entry
 * by position.
 */
public class MotorActivity extends BaseActivity implements CartListner {

    /**
     * play_date and game_type act as selectors: the add handler treats their texts SELECT DATE and
     * SELECT GAME TYPE as nothing chosen.
     */
    TextView play_date,game_type,wallet_amount_tv,title_game;
    /**
     * single_digit holds the digit set, kept free of repeated characters by its watcher; point
     * holds the points charged for each generated number.
     */
    EditText single_digit,point;
    MaterialButton add_btn,submit_btn;
    RecyclerView recyclerView;
    CartAdapter cartAdapter;
    List<CartModel> cartModelList;
    DialogBox dialogBox;
    /**
     * Set by checkMarketStatus; interrupted when the closed dialog appears and in onDestroy.
     */
    Thread thread;
    /**
     * Sun to Sat carry the market's flag for each weekday, and only the exact text Open makes that
     * day selectable. game_types is the session mode from the intent and is passed unchanged to
     * the clock check. newgame_types starts equal to it and becomes both whenever a date other
     * than today is picked, which decides whether Open is offered.
     */
    String Sun,Mon,Tue,Wed,Thu,Fri,Sat,market_names,openDateTime,closeDateTime,mrk_id,game_types,newgame_types;
    User user;

    /**
     * Read once from the stored user; used for every wallet request.
     */
    int uid;

    /**
     * Spendable balance: the server balance minus what the cart holds. checkBalance lowers it and
     * UpdateDummyWallet moves amounts back and forth.
     */
    int wallet_amount = 0;

    /**
     * Last parsed current, open and close times; if a parse fails they keep their earlier values,
     * starting with the moment the activity was built.
     */
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    /**
     * Scratch lists for InsertDataTmpData: numberModelList gets one entry per typed digit,
     * arrangenumberlist the sorted digit strings, tmpnumberModelList the raw three-digit
     * combinations, and numbersModelList the final numbers after zero handling and sorting.
     */
    List<String> arrangenumberlist;
    List<NumbersModel> numberModelList;
    List<NumbersModel>  numbersModelList;
    List<NumbersModel> tmpnumberModelList;

    /**
     * Points currently held for the cart. After each UpdateCartData it equals total_play_amount;
     * during an add it briefly also covers the single-point hold.
     */
    int dumyWalletAmount = 0;


    /**
     * Sum of getPoint over all cart entries, recomputed by UpdateCartData; zero blocks submission.
     */
    int total_play_amount = 0;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_motor);

        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must run before title_game is set below, since it binds the form views.
        Inits();

        // Created before cleareListAndAmount, which clears cartModelList.
        cartModelList = new ArrayList<>();
        arrangenumberlist = new ArrayList<>();
        numberModelList = new ArrayList<>();
        numbersModelList = new ArrayList<>();
        tmpnumberModelList = new ArrayList<>();
        dialogBox = new DialogBox(MotorActivity.this);

        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");

        // The stored user supplies uid for wallet requests and the user id on every cart entry.
        user = SharedPrefrense.getmInstance(MotorActivity.this).getUser();
        uid = user.getUr_id();

        mrk_id = getIntent().getStringExtra("mrk_id");

        // Both times arrive as text that checkMarketStatus parses with the pattern dd-MM-yyyy
        // HH:mm:ss.
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        // Until a date is picked, the session choice follows the market's own mode.
        newgame_types = game_types;

        market_names = getIntent().getStringExtra("market_name");


        // Only the exact value sp_motor selects SP; any other name is treated as DP. The same test
        // is repeated in the add handler and in InsertDataTmpData.
        if(getIntent().getStringExtra("gameName").equals("sp_motor")){
            getSupportActionBar().setTitle(market_names.toUpperCase()+" (SP MOTOR)");
            title_game.setText("SP MOTOR");
        }
        else{
            getSupportActionBar().setTitle(market_names.toUpperCase()+" (DP MOTOR)");
            title_game.setText("DP MOTOR");
        }
        getSupportActionBar().setShowHideAnimationEnabled(true);


        // Starts from an empty cart and a zero total before the first wallet reply arrives.
        cleareListAndAmount();
        getWalletAmount(uid);

        // Starts the once-per-second clock check that can close the screen.
        checkMarketStatus(openDateTime,closeDateTime,game_types);

        // Keeps only the first occurrence of each character, so the length test in the add handler
        // counts distinct digits.
        single_digit.addTextChangedListener(new TextWatcher() {
                      @Override
                      public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                      }

                      @Override
                      public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                          String input = single_digit.getText().toString();
                          String output = removeDuplicates(input);


                          // Rewrites only when something was removed: setText fires this watcher
                          // again, and on that pass output equals input, which ends the recursion.
                          // The cursor is moved to the end because setText resets it. Typing 1231
                          // leaves 123.
                          if(!output.equals(input)){
                              single_digit.setText(output);
                              single_digit.setSelection(single_digit.getText().length());
                          }

                      }

                      @Override
                      public void afterTextChanged(Editable editable) {

                      }
                  });


        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(MotorActivity.this, R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);

                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);

                dialog.show();


                LinearLayout open, close;
                open = dialog.findViewById(R.id.open);
                close = dialog.findViewById(R.id.close);

                // Open is offered only when newgame_types is both; otherwise Close is the only
                // choice.
                if (!newgame_types.equals("both")) {
                    open.setVisibility(View.GONE);
                }

                open.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        game_type.setText("Open");
                        dialog.dismiss();

                    }
                });

                close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        game_type.setText("Close");
                        dialog.dismiss();
                    }
                });


            }
        });


        play_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The date dialog opens only while isInternetConnction reports a connection.
                if (isInternetConnction()) {
                    showSpinnerPayDate(mrk_id,Sun,Mon,Tue,Wed,Thu,Fri,Sat);

                } else {
                    showNoNetworkConnection();
                }
            }
        });



        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // gametype and gametypecode are the label and code stored on each cart entry:
                // singlePanna with 3 for SP, doublePanna with 4 for DP.
                String playDate =  play_date.getText().toString(),
                        gameType = game_type.getText().toString(),
                        digits =  single_digit.getText().toString(),
                        points =  point.getText().toString(),
                        gametype =  "",
                        gametypecode="";

                if(getIntent().getStringExtra("gameName").equals("sp_motor")){
                    gametype = "singlePanna";
                    gametypecode = "3";
                }
                else{
                    gametype = "doublePanna";
                    gametypecode = "4";
                }

                // Checks run in this order and stop at the first failure; date and session are
                // judged by their placeholder texts.
                if(playDate.equals("SELECT DATE")){
                    dialogBox.ShowDialogBox("Please Select Date","error");
                }else if (gameType.equals("SELECT GAME TYPE")) {
                    dialogBox.ShowDialogBox("Please Select Game Type","error");
                } else if (digits.equals("")) {
                    single_digit.setError("Digits Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                }else if (digits.length() < 4) {
                    single_digit.setError("Minimum 4 Digits Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                } else if (points.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }else if (checkBalance(points)) {
                        if (isInternetConnction()) {

                            // The minimum applies to each generated number: 10 points on four
                            // digits costs 40 for SP.
                            if(Integer.parseInt(points) >= 10) {
                                InsertDataTmpData(playDate, gameType, digits, points, uid, mrk_id, gametype, gametypecode);
                            }
                            else{
                                UpdateDummyWallet(total_play_amount);
                                point.setError("Minimum 10 Rs Play !");
                                point.requestFocus();
                                point.setFocusable(true);
                            }

                        } else {
                            UpdateDummyWallet(total_play_amount);
                            showNoNetworkConnection();
                        }
                    }
                    else{
                    dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
                }
            }
        });


        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Submission needs a non-zero cart total; the connection is checked only after
                // that.
                if(total_play_amount != 0){
                    if(isInternetConnction()){
                        PlayGames(uid);
                    }
                    else{
                        showNoNetworkConnection();
                    }
                }
                else{
                    dialogBox.ShowDialogBox("Please play Games !","error");
                }

            }
        });

    }


    /**
     * Appends a character only if it is not yet in the result, so the first occurrence wins and
     * order is kept: 3133 gives 31, and an empty string gives an empty string.
     */
    public String removeDuplicates(String str)
    {
        // Create a StringBuilder to store result.
        StringBuilder result = new StringBuilder();

        // We traverse the string and only add character
        // to result if it isn't already present there.
        for (int i = 0; i < str.length(); i++) {
            if (result.indexOf(String.valueOf(str.charAt(i))) == -1)
                result.append(str.charAt(i));
        }

        return result.toString();
    }




    /**
     * Leaves wallet_amount and dumyWalletAmount unchanged; in PlayGames, UpdateCartData has
     * already released the hold before this runs.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }


    /**
     * Sends the whole cart in one request while a loader blocks the screen. uid is used only for
     * the wallet refresh.
     */
    private void PlayGames(int uid) {

        dialogBox.ShowLoader(false,false);

        NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                // Only a body whose response is success counts; any other reply, or a null body,
                // keeps the cart so it can be submitted again.
                if (response.body() != null && response.body().getResponse().equals("success")) {
                    cartModelList.clear();
                    // The wallet request is asynchronous, so its reply lands after UpdateCartData
                    // below has released the hold; with the hold at zero, the reply sets
                    // wallet_amount to the server balance.
                    getWalletAmount(uid);
                    // With the cart empty, this sets the total to 0, and UpdateDummyWallet(0)
                    // moves the whole hold back into wallet_amount.
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !","success");

                }
                else{
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                Log.d("Error:",""+t.getMessage());
                dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");
            }
        });

    }


    /**
     * Adds days to the current moment and formats the result with the given pattern in the default
     * locale. Adding to DAY_OF_YEAR carries over month and year ends, and a negative count goes
     * back in time.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Builds a list of up to four dates. Today always comes first, whether or not it is open. Up
     * to 29 following days are then scanned, and only those whose weekday flag equals "Open" are
     * added.
     */
    private void showSpinnerPayDate(String market_id, String sun, String mon, String tue, String wed, String thu, String fri, String sat) {



        // The two lists are kept in step: index k in dayList is the weekday of index k in
        // dateList.
        List<String> dateList = new ArrayList<String>();
        List<String> dayList = new ArrayList<String>();

        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        // today is also read by the row handlers, which compare the chosen date with it.
        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());

        // todayName uses the default locale while later day names use English, so the first row's
        // weekday follows the device language.
        String todayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy");

        dateList.add(today);
        dayList.add(todayName);

        // collect today plus the next three days on which the market is open
        for(int i = 1; i < 30; i++){

            // Setting i to 30 ends the loop once four dates are held. Otherwise the scan stops
            // after 29 days, and if no weekday is open only today is listed.
            if(dateList.size() == 4){
                i = 30;
            }
            else{

                Date date = new Date();

                // The date is formatted and parsed back to get a Date for that day. If parsing
                // fails, date stays at now and today's weekday is used.
                String dateStr = getCalculatedDate("dd-MM-yyyy",i);
                try {
                    date = simpleDateFormat.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                String day = sdf.format(date);
                // The weekday names are compared as English strings. sdf formats them in English.
                if(day.equals("Sunday")){
                    if (sun.equals("Open")){
                        dateList.add(dateStr);
                        dayList.add(day);
                    }
                }
                else if(day.equals("Monday")){
                    if(mon.equals("Open")){
                        dateList.add(dateStr);
                        dayList.add(day);
                    }
                }
                else if(day.equals("Tuesday")){
                    if(tue.equals("Open")){
                        dateList.add(dateStr);
                        dayList.add(day);
                    }
                }
                else if(day.equals("Wednesday")){
                    if(wed.equals("Open")){
                        dateList.add(dateStr);
                        dayList.add(day);
                    }
                }
                else if(day.equals("Thursday")){
                    if(thu.equals("Open")){
                        dateList.add(dateStr);
                        dayList.add(day);
                    }
                }
                else if(day.equals("Friday")){
                    if(fri.equals("Open")){
                        dateList.add(dateStr);
                        dayList.add(day);
                    }
                }
                else if(day.equals("Saturday")){
                    if(sat.equals("Open")){
                        dateList.add(dateStr);
                        dayList.add(day);
                    }
                }

            }
        }


        final Dialog dialog = new Dialog(MotorActivity.this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);

        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        dialog.show();

        LinearLayout dfirstrow,dsecondrow,dthirdrow,dfourthrow;

        dfirstrow = dialog.findViewById(R.id.d_first_row);
        dsecondrow = dialog.findViewById(R.id.d_second_row);
        dthirdrow = dialog.findViewById(R.id.d_third_row);
        dfourthrow = dialog.findViewById(R.id.d_fourth_row);




        final TextView dfirst,dsecond,dthird,dfourth,dfirstday,dsecondday,dthirdday,dfourthday;


        //find Date
        dfirst = dialog.findViewById(R.id.d_first);
        dsecond = dialog.findViewById(R.id.d_second);
        dthird = dialog.findViewById(R.id.d_third);
        dfourth = dialog.findViewById(R.id.d_fourth);

        //find Day
        dfirstday = dialog.findViewById(R.id.d_first_day);
        dsecondday = dialog.findViewById(R.id.d_second_day);
        dthirdday = dialog.findViewById(R.id.d_third_day);
        dfourthday = dialog.findViewById(R.id.d_fourth_day);

        //set Data
        dfirst.setText(dateList.get(0));

        dfirstday.setText(dayList.get(0));

        // Rows two to four are filled only when all four dates were found. Otherwise they are
        // hidden and only today can be picked, even if one or two open days were found.
        if (dateList.size() < 4) {
            dsecondrow.setVisibility(View.GONE);
            dthirdrow.setVisibility(View.GONE);
            dfourthrow.setVisibility(View.GONE);
        } else {
            dsecond.setText(dateList.get(1));
            dsecondday.setText(dayList.get(1));

            dthird.setText(dateList.get(2));
            dthirdday.setText(dayList.get(2));

            dfourth.setText(dateList.get(3));
            dfourthday.setText(dayList.get(3));
        }



        // Picking today keeps the market's own mode; any later date allows both sessions.
        // dateList.get(0) is always today, so this row always restores game_types.
        dfirstrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(today.equals(dateList.get(0))){
                    newgame_types = game_types;
                }
                else{
                    newgame_types = "both";
                }

                play_date.setText(dateList.get(0));
                dialog.dismiss();

            }
        });

        // Same rule as the first row; this row and the two after it are visible only when four
        // dates were found.
        dsecondrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(today.equals(dateList.get(1))){
                    newgame_types = game_types;
                }
                else{
                    newgame_types = "both";
                }

                play_date.setText(dateList.get(1));
                dialog.dismiss();

            }
        });

        dthirdrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(today.equals(dateList.get(2))){
                    newgame_types = game_types;
                }
                else{
                    newgame_types = "both";
                }

                play_date.setText(dateList.get(2));
                dialog.dismiss();

            }
        });

        dfourthrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(today.equals(dateList.get(3))){
                    newgame_types = game_types;
                }
                else{
                    newgame_types = "both";
                }

                play_date.setText(dateList.get(3));
                dialog.dismiss();

            }
        });

        // The session choice is cleared whenever the date dialog opens, because the allowed
        // sessions depend on the date; the add handler then asks for a new one.
        game_type.setText("SELECT GAME TYPE");

    }

    /**
     * Sleeps on a worker thread but does the parsing and the check on the UI thread through
     * runOnUiThread, once a second. A both market counts as closed once its open time has passed,
     * and any other mode once its close time has passed. The comparison uses the times from the
     * intent, not the chosen play date.
     */
    private void checkMarketStatus(String openTime,String closeTime,String game_types) {


        // This formatter has no locale, unlike the one that formats the current time; it is used
        // only inside the UI runnable.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The loop ends on interrupt: either isInterrupted becomes true, or sleep
                    // throws InterruptedException, which the catch below shows as a toast.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                String cDateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(cDateTime);
                                    openDateTimes = formatter.parse(openTime);
                                    closeDateTimes = formatter.parse(closeTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // Example: with open at 10:00:00 and close at 12:00:00 on the same
                                // day, a both market shows the dialog from 10:00:01; any other
                                // mode shows it only after 12:00:00.
                                if(game_types.equals("both")){
                                    if (curDate.getTime() > openDateTimes.getTime()){
                                        showCloseMarketDiloagbox();
                                    }
                                }
                                else{
                                    if (curDate.getTime() > closeDateTimes.getTime()){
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
                            // Skips the toast when the interrupt came from onDestroy.
                            if (!isDestroyed()) {
                                Toast.makeText(MotorActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };

        thread.start();

    }

    /**
     * Stops the polling thread before showing the dialog.
     */
    private void showCloseMarketDiloagbox() {

        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(MotorActivity.this);
        final View customLayout = getLayoutInflater().inflate(R.layout.warning_market_close, null);

        MaterialButton ok;

        ok = customLayout.findViewById(R.id.ok_btn);

        builder.setView(customLayout);
        final AlertDialog dialog = builder.create();

        // The dialog cannot be cancelled, so OK is the only way out, and it leaves the screen.
        dialog.setCancelable(false);


        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();
                finish();
            }
        });

        dialog.show();

    }


    /**
     * Holds back price only when wallet_amount is strictly larger: with 100 in the wallet, a price
     * of 100 fails, while 99 passes and leaves 1. On success the amount moves into
     * dumyWalletAmount; on failure nothing changes. price must be integer text.
     */
    private boolean checkBalance(String price) {

        if(wallet_amount > Integer.parseInt(price)) {
            wallet_amount -= Integer.parseInt(price);
            dumyWalletAmount += Integer.parseInt(price);
            return true;
        }
        else{
            return false;
        }

    }


    /**
     * Sets the hold to exactly cart_amt and moves the difference to or from wallet_amount, so
     * their sum is unchanged. Example: hold 50 and cart 40 give diff 10, so the wallet rises by 10
     * and the hold becomes 40. Hold 30 and cart 40 give diff -10, so the wallet falls by 10.
     */
    private void UpdateDummyWallet(int cart_amt) {


            if(dumyWalletAmount != cart_amt){
                int diff = dumyWalletAmount - cart_amt;
                wallet_amount += diff;
                dumyWalletAmount = dumyWalletAmount - diff;
            }


    }

    /**
     * Expands the digit set into three-digit numbers and, if the wallet covers points times their
     * count, appends one cart entry per number. Digits are sorted first, so each number's
     * characters are in ascending order before the zero adjustment.
     */
    private void InsertDataTmpData(String playDate, String gameType, String digits, String points,int uid, String market_id, String gametype,String gametypecode) {

        String num1;

        // numbersModelList is not cleared here; it is emptied at the end of both outcomes below.
        numberModelList.clear();
        arrangenumberlist.clear();
        tmpnumberModelList.clear();

        for (int i = 0; i < digits.length(); i++){
            numberModelList.add(new NumbersModel("", String.valueOf(digits.charAt(i)),""));
        }


        // Each entry holds one character, so comparing the strings sorts the digits in character
        // order.
        Collections.sort(numberModelList, new Comparator<NumbersModel>(){
            public int compare(NumbersModel s1, NumbersModel s2) {
                return s1.getNum().compareTo(s2.getNum());
            }
        });


        if (numberModelList.size() > 0){

            for (int i = 0; i < numberModelList.size(); i++) {
                arrangenumberlist.add(numberModelList.get(i).getNum());
            }

        }

        if(getIntent().getStringExtra("gameName").equals("sp_motor")){

            // SP picks index triples i < i+j+1 < i+j+k+2. The bounds on j and k, together with the
            // size test, reach every ascending triple exactly once. Digits 1234 give 123, 124, 134
            // and 234; n digits give n(n-1)(n-2)/6 numbers.
            for(int i =0; i <= arrangenumberlist.size()-2;i++){

                for(int j =0; j < arrangenumberlist.size()-2;j++){

                    for(int k =0; k < arrangenumberlist.size()-2;k++){

                        if(arrangenumberlist.size() > i + j + k + 2) {
                            tmpnumberModelList.add(new NumbersModel("", arrangenumberlist.get(i) + arrangenumberlist.get(i + j + 1) + arrangenumberlist.get(i + j + k + 2), ""));
                        }

                    }

                }

            }

                for (int i =0;i<tmpnumberModelList.size();i++){
                    num1 = String.valueOf(tmpnumberModelList.get(i).getNum());
                    String n1 =  String.valueOf(num1.charAt(0));
                    String n2 =  String.valueOf(num1.charAt(1));
                    String n3 =  String.valueOf(num1.charAt(2));

                    // Digits are distinct and sorted, so only the first character can be 0, and it
                    // is moved to the end: 012 becomes 120.
                    if(n1.equals("0")){
                        numbersModelList.add(new NumbersModel("",n2+n3+n1,""));
                    }
                    else{
                        numbersModelList.add(new NumbersModel("",num1, ""));
                    }
                }



            // Sorted as strings: digits 0123 end as 120, 123, 130, 230.
            Collections.sort(numbersModelList, new Comparator<NumbersModel>(){
                public int compare(NumbersModel s1, NumbersModel s2) {
                    return s1.getNum().compareTo(s2.getNum());
                }
            });

        }
        else {

            // DP: for every index pair a < b, the first loop builds a+a+b and the second builds
            // a+b+b, so each pair yields two numbers with one repeated digit: 12 gives 112 and
            // 122. Four digits give 12 numbers; n digits give n(n-1).
            for(int i =0; i <= arrangenumberlist.size()-1;i++){

                for(int j =0; j <= arrangenumberlist.size()-1;j++){

                    if(arrangenumberlist.size() > i + j + 1) {
                        tmpnumberModelList.add(new NumbersModel("", arrangenumberlist.get(i) + arrangenumberlist.get(i) + arrangenumberlist.get(i + j + 1), ""));
                    }

                }

            }

            for(int i =0; i <= arrangenumberlist.size()-1;i++){

                for(int j =0; j <= arrangenumberlist.size()-1;j++){

                    if(arrangenumberlist.size() > i + j + 1) {
                        tmpnumberModelList.add(new NumbersModel("", arrangenumberlist.get(i) + arrangenumberlist.get(i + j + 1) + arrangenumberlist.get(i + j + 1), ""));
                    }

                }

            }

            for (int i =0;i<tmpnumberModelList.size();i++){
                num1 = String.valueOf(tmpnumberModelList.get(i).getNum());
                String n1 =  String.valueOf(num1.charAt(0));
                String n2 =  String.valueOf(num1.charAt(1));
                String n3 =  String.valueOf(num1.charAt(2));

                // Two leading zeros come from 00b and become b00; a single leading zero comes from
                // 0bb and becomes bb0. Digits 01 give 001 and 011, stored as 100 and 110.
                if(n1.equals("0") && n2.equals("0")){
                    numbersModelList.add(new NumbersModel("",n3+n2+n1,""));
                }
                else if(n1.equals("0")){
                    numbersModelList.add(new NumbersModel("",n2+n3+n1,""));
                }
                else{
                    numbersModelList.add(new NumbersModel("",num1, ""));
                }


            }

            Collections.sort(numbersModelList, new Comparator<NumbersModel>(){
                public int compare(NumbersModel s1, NumbersModel s2) {
                    return s1.getNum().compareTo(s2.getNum());
                }
            });

        }


        // Every generated number costs the full point value: DP on four digits at 10 points gives
        // 12 × 10 = 120.
        int payamount = numbersModelList.size() * Integer.parseInt(point.getText().toString());

        // This is the second balance check in the add flow. The single-point hold taken in the
        // click handler is handed back first, so this check sees the balance from before it.
        // Example: wallet 200, point 10, 4 numbers. After the hand-back the wallet is 200 again;
        // after this check the wallet is 160 and 40 is held.
        UpdateDummyWallet(total_play_amount);
        if(checkBalance(String.valueOf(payamount))){

            for (int i = 0; i < numbersModelList.size(); i++){


                // Each entry is stamped with the time of this add, in HH:mm:ss.
                String ctime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

                // Stores the current texts of point and play_date; gameType is the Open or Close
                // label read when the add button was pressed.
                cartModelList.add(new CartModel(String.valueOf(user.getUr_id()), getIntent().getStringExtra("mrk_id"), gametypecode, numbersModelList.get(i).getNum(), "", "", "", "", gameType, gametype, point.getText().toString(), play_date.getText().toString(),ctime));

            }


            numbersModelList.clear();
            // The new total equals the hold, so UpdateCartData's call to UpdateDummyWallet moves
            // nothing; it also clears both inputs.
            UpdateCartData();

        }
        else{
            // The single-point hold was returned above and the failed check held nothing, so the
            // hold stays at the old cart total.
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
            numbersModelList.clear();
        }
    }

    /**
     * Builds a new adapter over cartModelList on every change instead of notifying the existing
     * one. The total is summed from each entry's point text, so every point must parse as an
     * integer.
     */
    private void UpdateCartData() {

        cartAdapter = new CartAdapter(MotorActivity.this,cartModelList,String.valueOf(uid),"SingleDigit",MotorActivity.this);
        recyclerView.setAdapter(cartAdapter);


        total_play_amount = 0;

        for (int i = 0; i < cartModelList.size(); i++){
            total_play_amount += Integer.parseInt(cartModelList.get(i).getPoint());
        }

        if(total_play_amount != 0){
            submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        }
        else {
            submit_btn.setText("SUBMIT BID");
        }

        // Brings the hold in line with the new total; after a deletion, the removed points return
        // to wallet_amount.
        UpdateDummyWallet(total_play_amount);

        // Runs after every rebuild, including deletes and submits, so the form is reset each time.
        single_digit.setText("");
        point.setText("");

        single_digit.setFocusable(true);
        single_digit.requestFocus();
    }

    /**
     * Binds the form views; the wallet label is bound later, in onCreateOptionsMenu.
     */
    private void Inits() {

        play_date = findViewById(R.id.play_date);
        game_type = findViewById(R.id.game_type);

        single_digit = findViewById(R.id.single_digit);

        point = findViewById(R.id.point);

        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);

        title_game = findViewById(R.id.title_game);

    }


    /**
     * Refreshes the wallet each time the screen becomes visible. The reply, less the points the
     * cart holds, replaces the local amount.
     */
    @Override
    protected void onStart() {
        getWalletAmount(uid);
        super.onStart();
    }

    /**
     * Up navigation behaves like back and also finishes the screen.
     */
    @Override
    public boolean onSupportNavigateUp() {

        //previous Activity
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }



    /**
     * A null body or a failure leaves the current values as they are; the reply text must parse as
     * an integer. The label shows wallet_amount plus the hold, which is the server balance: server
     * 500 with a hold of 40 gives wallet_amount 460 and the label 500/-.
     */
    private void getWalletAmount(int uid) {

        NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                if (response.body() == null) {
                    return;
                }
                // The points the cart holds stay held back from the server's balance.
                wallet_amount = Integer.parseInt(response.body().getResponse()) - dumyWalletAmount;
                // The label exists only once the options menu is created.
                if (wallet_amount_tv != null) {
                    wallet_amount_tv.setText((wallet_amount + dumyWalletAmount) + "/-");
                }

            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });

    }

    /**
     * Binds wallet_amount_tv, which getWalletAmount needs before it can update the label. The text
     * set right away is the local amount without the hold or the /- suffix, and the reply replaces
     * it.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        getMenuInflater().inflate(R.menu.user_wallet_menu,menu);

        MenuItem menuItem = menu.findItem(R.id.wallet_amount);

        View view = MenuItemCompat.getActionView(menuItem);

        wallet_amount_tv = view.findViewById(R.id.wallet_am);

        getWalletAmount(uid);

        wallet_amount_tv.setText(wallet_amount+"");

        // Tapping the balance opens WalletActivity; onStart refreshes the balance when this screen
        // returns.
        wallet_amount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               startActivity(new Intent(MotorActivity.this, WalletActivity.class));
            }
        });

         return true;
    }

    /**
     * position is used as an index into cartModelList; the rebuild then releases the removed
     * entry's points from the hold.
     */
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
