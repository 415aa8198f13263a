/*
 * Runs a betting screen where one digit, typed on either side, becomes ten two-digit numbers that
 * are added together to a local cart at a chosen point value and then submitted in a single
 * request. Each add moves the cost from the shown balance into a local hold, and the hold is
 * recomputed from the cart total whenever the cart changes. A server refresh always takes that
 * hold back off the fresh balance. The play date and the open or close type come from dialogs, and
 * the date picked decides which types may be chosen. A background thread checks the device clock
 * every second against the market times from the Intent and ends the screen once they pass.
 */
package com.obnovel.linestarlinebsl.Activitys.GamePlay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Menu;
import android.view.View;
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
 * Receives DeleteCart calls from the cart adapter through CartListner, so a row removed in the
 * list also leaves cartModelList and its points return to the balance.
 */
public class DigitBasedJodiActivity extends BaseActivity implements CartListner {

    TextView play_date, game_type;
    AutoCompleteTextView left_digit, right_digit;
    EditText point;
    MaterialButton add_btn, submit_btn;
    String mrk_id;
    /**
     * Holds every bet waiting for submission, and is sent as a whole by PlayGames; the total shown
     * on the submit button is always summed from it.
     */
    List<CartModel> cartModelList;
    User user;
    int uid;
    RecyclerView recyclerView;
    CartAdapter cartAdapter;
    DialogBox dialogBox;
    /**
     * The seven weekday strings are flags that the date picker compares with "Open". game_types is
     * the market's type from the Intent, and newgame_types is the type for the date currently
     * picked.
     */
    String openDateTime, closeDateTime, game_types, newgame_types, market_names, Sun, Mon, Tue
            , Wed, Thu, Fri, Sat;

    //wallet section
    TextView wallet_amount_tv;
    /**
     * Points the user can still stake: the server balance less whatever the cart holds back.
     */
    int wallet_amount = 0;
    Date curDate = new Date();
    Date openDateTimes = new Date(), closeDateTimes = new Date();

    /**
     * Points currently held back for the cart; checkBalance adds to it and UpdateDummyWallet sets
     * it to the cart total.
     */
    int dumyWalletAmount = 0;

    /**
     * Sum of the point values of all cart entries, rebuilt by UpdateCartData.
     */
    int total_play_amount = 0;

    /**
     * Scratch list of the ten numbers built by one add; addInCart empties it on both outcomes.
     */
    List<NumbersModel> numbersModelList= new ArrayList<>();
    List<Object> numbers=new ArrayList<>();

    /**
     * The clock-polling thread; kept so the close dialog and onDestroy can interrupt it.
     */
    Thread thread;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_digit_based_jodi);
        recyclerView=findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Views must be bound before any listener below is attached to them.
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
        // The user id is used both for wallet lookups and as the owner of every cart entry.
        uid = user.getUr_id();

        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        newgame_types = game_types = getIntent().getStringExtra("game_types");
        market_names=getIntent().getStringExtra("market_name");

        // Both market_name and gameName must be present in the Intent, because toUpperCase is
        // called on each.
        getSupportActionBar().setTitle(market_names.toUpperCase()+" ("+getIntent().getStringExtra("gameName").toUpperCase()+")");

        cleareListAndAmount();

        getWalletAmount(uid);
        // Polling starts only after the market times and type have been read from the Intent,
        // since the thread uses them.
        checkMarketStatus(openDateTime, closeDateTime, game_types);

        left_digit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Typing in one digit box clears the other, so at most one side holds a digit and
                // addInCart can choose by checking the left box alone. Clearing the other box
                // fires that box's watcher with empty text, which does nothing, so the two
                // watchers do not loop.
                if(!left_digit.getText().toString().equals("")){
                    right_digit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {


            }
        });
        right_digit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if(!right_digit.getText().toString().equals("")){
                    left_digit.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        /**
         * Game type selection; the Open option is only offered when the game type is "both"
         */
        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Dialog dialog = new Dialog(DigitBasedJodiActivity.this, R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                LinearLayout open_layout, close_layout;
                open_layout = dialog.findViewById(R.id.open);
                close_layout = dialog.findViewById(R.id.close);
                // newgame_types is "both" for any date after today, and the market's own type for
                // today, so today's Open choice is hidden unless the market itself is "both".
                if (!newgame_types.equals("both")) {
                    open_layout.setVisibility(View.GONE);
                }
                open_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        game_type.setText("Open");
                        dialog.dismiss();

                    }
                });
                close_layout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        game_type.setText("Close");
                        dialog.dismiss();
                    }
                });
            }
        });


        /**
         * Date Selection fun call with check
         */
        play_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The date list is built locally, yet the picker is still refused without a
                // connection.
                if (isInternetConnction()) {
                    showSpinnerPayDate(mrk_id, Sun, Mon, Tue, Wed, Thu, Fri, Sat);

                } else {
                    showNoNetworkConnection();
                }

            }
        });

        /*
         * add digit in cart rady for play game
         * */
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String ldigit = left_digit.getText().toString();
                String rdigit = right_digit.getText().toString();

                // The play date counts as unset while its label still reads SELECT DATE; the game
                // type label is not checked here.
                if(play_date.getText().toString().equals("SELECT DATE")){
                    dialogBox.ShowDialogBox("Please Select Game Play Date!","error");
                }else if(ldigit.equals("")&&rdigit.equals("")){
                    dialogBox.ShowDialogBox("Any One Digit Required !","error");
                }
                else if(point.getText().toString().equals("")){
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }
                else if (isInternetConnction()) {
                    // Each generated number must carry at least 10 points; for example 10 gives a
                    // cart cost of 100 for the ten numbers.
                    if (Integer.parseInt(point.getText().toString())>=10) {

                        addInCart();
                    } else {
                        point.setError("Minimum 10 Rs Play !");
                        point.requestFocus();
                        point.setFocusable(true);
                    }

                } else {
                    showNoNetworkConnection();
                }


            }
        });

        /*
         *  game submit to server
         * */
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The total is non-zero only when the cart holds entries, since every entry
                // carries at least 10 points.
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
     * Expands the single digit into ten numbers and adds them only if the balance covers all ten.
     * A right digit 5 gives 05, 15, ... 95; a left digit 3 gives 30, 31, ... 39. With 20 points
     * each the cost is 10 × 20 = 200.
     */
    private void addInCart() {

        if(left_digit.getText().toString().equals("")){
            for (int i=0;i<10;i++){
                numbersModelList.add(new NumbersModel("",i+right_digit.getText().toString(),""));
            }
        }else {
            for (int i=0;i<10;i++){
                numbersModelList.add(new NumbersModel("",left_digit.getText().toString()+i,""));
            }
        }


        // checkBalance reserves the cost as it approves it, so the cart entries below must follow
        // only on success.
        if(checkBalance(String.valueOf(numbersModelList.size()*Integer.parseInt(point.getText().toString())))){
            for (int i=0;i< numbersModelList.size();i++){
                // The time of day is stamped on each entry as it is created, next to the date
                // picked in the dialog.
                String selectedTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());

                cartModelList.add(new CartModel(String.valueOf(user.getUr_id()),
                        getIntent().getStringExtra("mrk_id"),"2",numbersModelList.get(i).getNum(),"","","","","Jodi","JodiDigit",point.getText().toString(),play_date.getText().toString(),selectedTime));

            }
            // Clearing the scratch list stops the next add from carrying these ten numbers over.
            numbersModelList.clear();

            UpdateCartData();
        }else {
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
            // The refused numbers are dropped as well, so nothing is half added and nothing was
            // reserved.
            numbersModelList.clear();

        }


    }

    /**
     * Sends the whole cart in one call and keeps the loader up until the server answers or the
     * call fails.
     */
    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false,false);

        NetworkClient
                .getmInstance()
                .getApi()
                .playFinalGamePlay(cartModelList)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                        // Only a "success" body clears the cart and refreshes the balance; any
                        // other answer keeps the cart and shows the error.
                        // getWalletAmount is asynchronous, so its server value arrives after
                        // UpdateCartData has released the reservation locally, and it replaces
                        // that local figure.
                        if (response.body() != null && response.body().getResponse().equals("success")) {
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


    @Override
    public void DeleteCart(int position) {
        cartModelList.remove(position);
        UpdateCartData();
    }

    //update cart data locally
    private void UpdateCartData() {

        // A new adapter is made on each update rather than notifying the old one, so the list
        // always reflects the current cartModelList.
        cartAdapter = new CartAdapter(DigitBasedJodiActivity.this, cartModelList, String.valueOf(uid),"JodiDigit",this);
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

        // Must follow the total recount, because the hold is brought into line with the new total.
        UpdateDummyWallet(total_play_amount);
        left_digit.setText("");
        right_digit.setText("");
        left_digit.requestFocus();
        left_digit.setFocusable(true);

        point.setText("");


    }

    //update dummy wallet
    private void UpdateDummyWallet(int total_amount) {
        if (dumyWalletAmount != total_amount) {

            int newAmount = dumyWalletAmount - total_amount;
            wallet_amount = wallet_amount + newAmount;
            dumyWalletAmount = dumyWalletAmount - newAmount;


        }

    }

    /*Checking device time every second and
         showing the close warning once the market has closed for the game type*/
    private void checkMarketStatus(String opendateTime, String closeDateTime, String game_open_close_type) {

        // One formatter is shared by every tick; every tick runs on the main thread, so only one
        // thread ever uses it.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {

                        // The first check happens one second after start, not at once.
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The current time is formatted and parsed with the same pattern
                                // as the market times, so all three compare at whole-second
                                // precision. A "both" market closes once the open time passes, any
                                // other once the close time passes.
                                String curDateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(curDateTime);
                                    openDateTimes = formatter.parse(opendateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                if (curDate.getTime() > (game_open_close_type.equals("both") ? openDateTimes : closeDateTimes).getTime()) {
                                    // Each passing tick may call this until the interrupt from the
                                    // dialog stops the loop.
                                    showCloseMarketDiloagbox();
                                }

                            }
                        });
                    }

                } catch (InterruptedException e) {
                    // stopped by showCloseMarketDiloagbox
                } catch (Exception e) {
                    // Toasts need the main looper
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                Toast.makeText(DigitBasedJodiActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });

                }
            }
        };

        thread.start();
    }

    /*Show warning dialbox when
         market is close
    */
    private void showCloseMarketDiloagbox() {
        // Interrupting first breaks the worker's sleep, so the loop ends instead of raising more
        // dialogs.
        thread.interrupt();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.warning_market_close, null);

        MaterialButton ok_btn = v.findViewById(R.id.ok_btn);

        builder.setView(v);
        AlertDialog alertDialog = builder.create();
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
     * Reserves the cost when the available balance is strictly greater than it. With 500 available
     * and a cost of 200, 300 stays available and 200 joins the hold. A balance equal to the cost
     * is refused, and a refusal changes nothing.
     */
    private boolean checkBalance(String total_amount) {
        boolean hasBalance;
        if (wallet_amount > Integer.parseInt(total_amount)) {
            wallet_amount = wallet_amount - Integer.parseInt(total_amount);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(total_amount);

            hasBalance = true;
        } else {

            hasBalance = false;
        }
        return hasBalance;

    }

    /*
     * Initlization
     * */
    private void Inits() {
        play_date = findViewById(R.id.play_date);
        game_type = findViewById(R.id.game_type);
        left_digit = findViewById(R.id.left_digit);
        right_digit = findViewById(R.id.right_digit);
        point = findViewById(R.id.point);

        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);


    }

    // get Wallet amount
    private void getWalletAmount(int id) {
        NetworkClient
                .getmInstance()
                .getApi()
                .getWalletAmount(id, Variables.app_id)
                .enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {


                        if (response.body() == null) {
                            return;
                        }
                        // The response body is parsed as a whole number. The points the cart
                        // holds back stay held back from it.
                        wallet_amount = Integer.parseInt(response.body().getResponse()) - dumyWalletAmount;
                        // The label exists only once the options menu is made; it shows the
                        // server's balance.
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
    protected void onStart() {
        // Refreshing on every start picks up any change made while the screen was hidden, for
        // example after a top-up on the wallet screen.
        getWalletAmount(uid);
        super.onStart();
    }

    /*
     * Wallet add on toolbar
     * */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {


        getMenuInflater().inflate(R.menu.user_wallet_menu, menu);

        // The balance label lives inside the menu item's action view, so it exists only after this
        // inflate; getWalletAmount checks for null until then.
        wallet_amount_tv = MenuItemCompat.getActionView(menu.findItem(R.id.wallet_amount)).findViewById(R.id.wallet_am);

        // The fetch is asynchronous; until it returns, the line below shows the local available
        // balance, without the hold.
        getWalletAmount(uid);

        wallet_amount_tv.setText(wallet_amount + "");
        wallet_amount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returning from the wallet screen runs onStart, which fetches the balance again.
                startActivity(new Intent(DigitBasedJodiActivity.this, WalletActivity.class));
            }
        });
        return true;
    }

    /*
     * Show today and the next open dates (four in total)
     * */
    private void showSpinnerPayDate(String id, String sun, String mon, String tue, String wed, String thu
            , String fri, String sat) {

        List<String> dates = new ArrayList<String>();
        List<String> dayNames = new ArrayList<String>();
        // Weekday names for the comparison use English, so they match the literals below on any
        // device locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        String today = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());

        // Today's name follows the device locale; it is only shown, never compared.
        String todayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy");

        dates.add(today);
        dayNames.add(todayName);

        // Today is always listed first, whatever its weekday flag. Only later days whose flag is
        // exactly "Open" are added, until four entries exist; setting i to 30 ends the loop. With
        // no open weekday, today is the only entry and rows two to four are hidden below.
        for (int i = 1; i < 30; i++) {
            // If parsing fails, the date stays at now, and the weekday of today is used for that
            // day.
            Date date = new Date();
            if (dates.size() == 4) {
                i = 30;
            } else {
                String dayfromdate = null;

                // Offset i counts days from now, so the loop looks up to 29 days ahead. For
                // example, on a Monday with Tuesday closed and the rest open, the list is Monday
                // (today), Wednesday, Thursday, Friday.
                String sDate1 = getCalculatedDate("dd-MM-yyyy", i);

                try {
                    date = formatter.parse(sDate1);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                dayfromdate = simpleDateFormat.format(date);

                // Weekday names come from an "EEEE" format in English and are compared with English
                // names.
                if (dayfromdate.equals("Sunday")) {
                    if (sun.equals("Open")) {
                        dates.add(sDate1);
                        dayNames.add(dayfromdate);
                    }

                } else if (dayfromdate.equals("Monday")) {
                    if (mon.equals("Open")) {
                        dates.add(sDate1);
                        dayNames.add(dayfromdate);
                    }

                } else if (dayfromdate.equals("Tuesday")) {
                    if (tue.equals("Open")) {
                        dates.add(sDate1);
                        dayNames.add(dayfromdate);
                    }

                } else if (dayfromdate.equals("Wednesday")) {
                    if (wed.equals("Open")) {
                        dates.add(sDate1);
                        dayNames.add(dayfromdate);
                    }

                } else if (dayfromdate.equals("Thursday")) {
                    if (thu.equals("Open")) {
                        dates.add(sDate1);
                        dayNames.add(dayfromdate);
                    }
                } else if (dayfromdate.equals("Friday")) {
                    if (fri.equals("Open")) {
                        dates.add(sDate1);
                        dayNames.add(dayfromdate);
                    }
                } else if (dayfromdate.equals("Saturday")) {
                    if (sat.equals("Open")) {
                        dates.add(sDate1);
                        dayNames.add(dayfromdate);
                    }

                }

            }
        }

        Dialog dialog = new Dialog(this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LinearLayout dlayout1, dlayout2, dlayout3, dlayout4;
        TextView dtxt1, dtxt2, dtxt3, dtxt4;
        TextView dtxt_day1, dtxt_day2, dtxt_day3, dtxt_day4;

        dlayout1 = dialog.findViewById(R.id.d_first_row);
        dlayout2 = dialog.findViewById(R.id.d_second_row);
        dlayout3 = dialog.findViewById(R.id.d_third_row);
        dlayout4 = dialog.findViewById(R.id.d_fourth_row);

        dtxt1 = dialog.findViewById(R.id.d_first);
        dtxt2 = dialog.findViewById(R.id.d_second);
        dtxt3 = dialog.findViewById(R.id.d_third);
        dtxt4 = dialog.findViewById(R.id.d_fourth);

        dtxt_day1 = dialog.findViewById(R.id.d_first_day);
        dtxt_day2 = dialog.findViewById(R.id.d_second_day);
        dtxt_day3 = dialog.findViewById(R.id.d_third_day);
        dtxt_day4 = dialog.findViewById(R.id.d_fourth_day);

        dtxt1.setText(dates.get(0));
        dtxt_day1.setText(dayNames.get(0));

        // Rows two to four are shown only when all four dates exist; with two or three entries,
        // only the first row shows as well.
        if (dates.size() < 4) {
            dlayout2.setVisibility(View.GONE);
            dlayout3.setVisibility(View.GONE);
            dlayout4.setVisibility(View.GONE);
        } else {
            dtxt2.setText(dates.get(1));
            dtxt_day2.setText(dayNames.get(1));

            dtxt3.setText(dates.get(2));
            dtxt_day3.setText(dayNames.get(2));

            dtxt4.setText(dates.get(3));
            dtxt_day4.setText(dayNames.get(3));
        }


        dlayout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // The first entry is always today, so this row always restores the market's own
                // type; any other row that matches today would do the same.
                if (today.equals(dates.get(0))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(dates.get(0));
                dialog.dismiss();
            }
        });

        dlayout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (today.equals(dates.get(1))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(dates.get(1));
                dialog.dismiss();
            }
        });

        dlayout3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (today.equals(dates.get(2))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(dates.get(2));
                dialog.dismiss();
            }
        });

        dlayout4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (today.equals(dates.get(3))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(dates.get(3));
                dialog.dismiss();
            }
        });


        // The type is cleared on each opening, because a new date can change whether Open is
        // allowed.
        game_type.setText("SELECT GAME TYPE");
    }

    /*
     * date `days` days from today in the given format
     * */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    @Override
    public boolean onSupportNavigateUp() {

        // Up navigation leaves the screen the same way as the close dialog's OK button.
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Empties the cart and zeroes the total without touching the balance or the hold; PlayGames
     * calls it after the server has taken the bets.
     */
    private void cleareListAndAmount(){
        cartModelList.clear();
        total_play_amount = 0;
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
