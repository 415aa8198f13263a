/*
 * Lets the user place panna bets for one market: pick a play date and an Open or Close session,
 * enter a single digit and a point value, and every three-digit number from 100 to 999 whose digit
 * sum ends in that digit is added to a cart once it passes the checked single, double or triple
 * pattern. The cart's points are held back from a locally kept wallet figure (wallet_amount plus
 * dumyWalletAmount) until the whole cart is sent to the server in one request. A background thread
 * checks the market time every second and shuts the screen with a dialog once betting is over. The
 * wallet balance is fetched again on start, on menu creation and after a successful submit, with
 * the points still in the cart subtracted.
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
import com.google.android.material.checkbox.MaterialCheckBox;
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

public class SpDpTpActivity extends BaseActivity implements CartListner {

    TextView play_date,game_type;
    String Sun,Mon,Tue,Wed,Thu,Fri,Sat;
    MaterialButton add_btn, submit_btn;
    EditText point, digit;
    MaterialCheckBox sp_check, dp_check, tp_check;
    /**
     * Spendable balance as this screen sees it: the server balance minus the points the cart
     * currently holds.
     */
    int wallet_amount = 0;
    User user;
    TextView wallet_amount_tv;
    RecyclerView recyclerView;
    CartAdapter cartAdapter;
    List<CartModel> cartModelList;
    DialogBox dialogBox;
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    Thread thread;
    /**
     * game_types is the session mode from the intent and stays fixed; newgame_types starts equal
     * to it, and becomes "both" when a date other than today is picked, which decides whether the
     * Open choice is offered.
     */
    String openDateTime,closeDateTime,game_types,newgame_types,market_names;
    /**
     * dumyWalletAmount is the total of points held back for the cart; total_play_amount is the sum
     * of the cart's point values, recomputed on every cart change.
     */
    int dumyWalletAmount = 0, total_play_amount = 0,uid;
    String mrk_id;
    /**
     * Scratch buffer filled by addInCart with the numbers that match one press of Add; it is
     * cleared whether or not the balance check passes, so it never carries over to the next press.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>();
    List<Object> numbers = new ArrayList<>();

    /**
     * Reads the market's weekday flags, times, session mode and names from the intent, fetches the
     * balance and starts the market-time poll before wiring the four controls.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sp_dp_tp);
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
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();
        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        // Both fields start from the same extra; only newgame_types is changed later by the date
        // picker.
        newgame_types = game_types = getIntent().getStringExtra("game_types");
        market_names = getIntent().getStringExtra("market_name");
        getSupportActionBar().setTitle(market_names.toUpperCase()+" ("+getIntent().getStringExtra("gameName").toUpperCase()+")");
        // The cart list was created just above, so this only resets the total to zero.
        cleareListAndAmount();
        getWalletAmount(uid);
        // Starts the once-a-second poll at once, so a market that is already past its cut-off
        // closes the screen about a second after opening.
        checkMarketStatus(openDateTime, closeDateTime,game_types);
        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Dialog dialog = new Dialog(SpDpTpActivity.this,R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                LinearLayout open = dialog.findViewById(R.id.open);
                LinearLayout close = dialog.findViewById(R.id.close);

                // Only "both" offers Open; with any other mode only Close can be chosen, which is
                // why a future date sets the mode to "both".
                if (!newgame_types.equals("both")){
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
                if(isInternetConnction()){
                    showSpinnerPayDate(mrk_id,Sun,Mon,Tue,Wed,Thu,Fri,Sat);
                }else {
                    showNoNetworkConnection();
                }
            }
        });

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in order and stop at the first one that fails: date, session,
                // digit, point, network, then the 10-point minimum.
                if (play_date.getText().toString().equals("SELECT DATE")) {
                    dialogBox.ShowDialogBox("Play Date Required !", "error");
                } else if (game_type.getText().toString().equals("SELECT GAME TYPE")){
                    dialogBox.ShowDialogBox("Game Type Required !", "error");
                } else if (digit.getText().toString().equals("")) {
                    digit.setError("Digit Required !");
                    digit.requestFocus();
                    digit.setFocusable(true);
                } else if (point.getText().toString().equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else {
                    if(isInternetConnction()){
                        // The minimum applies to the points per number; the total charged is this
                        // value times the count of matching numbers.
                        if (Integer.parseInt(point.getText().toString())>=10){
                            addInCart();
                        }else {
                            point.setError("Minimum 10 Rs Play !");
                            point.requestFocus();
                            point.setFocusable(true);
                        }

                    }else {
                        showNoNetworkConnection();
                    }
                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A zero total means the cart is empty, so no request is sent.
                if(total_play_amount != 0){
                    if(isInternetConnction()){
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

    /**
     * Walks every number from 100 to 999, splits it into digits fd, sd and td, and keeps those
     * whose digit sum ends in the entered digit and that fit a checked pattern; then charges count
     * times points against the wallet and moves the matches into the cart. Example: 128 sums to
     * 11, whose last digit 1 matches an entry of "1".
     */
    private void addInCart() {
        String dig = "";
        for (int i = 100; i< 1000;i++){
            dig = String.valueOf(i);
            String fd = String.valueOf(dig.charAt(0));
            String sd = String.valueOf(dig.charAt(1));
            String td = String.valueOf(dig.charAt(2));

            // The sum ranges from 1 to 27, so it has one or two digits.
            int sumr = Integer.parseInt(fd)+Integer.parseInt(sd)+Integer.parseInt(td);

            String ret = String.valueOf(sumr);

            // For a two-digit sum only the units digit is compared, e.g. 19 compares as "9"; a
            // one-digit sum is compared whole in the else branch below.
            if(ret.length() == 2){
                String uni = String.valueOf(ret.charAt(1));
                if(uni.equals(digit.getText().toString())){

                    // Single panna takes strictly rising digits with a trailing zero ranked above
                    // 9: 123 and 120 qualify, 210 does not; any number with a zero in the middle
                    // is never added as single.
                    if(sp_check.isChecked()){
                        if(sd.equals("0") && td.equals("0")){
                            // no single panna when both last digits are zero
                       }else if (!sd.equals("0")){
                            // Here sd is nonzero and td is zero, e.g. 120: only fd below sd is
                            // needed because the zero counts as the highest digit.
                            if(td.equals("0")){
                                if(Integer.parseInt(fd) < Integer.parseInt(sd)){
                                    numbersModelList.add(new NumbersModel("3",fd+sd+td,"singlePanna"));
                                }
                            }else {
                                if(Integer.parseInt(fd) < Integer.parseInt(sd) && Integer.parseInt(sd) < Integer.parseInt(td)){
                                    numbersModelList.add(new NumbersModel("3",fd+sd+td,"singlePanna"));
                                }
                            }
                       }
                    }
                    // Double panna takes exactly one repeated pair in the same ordering: 100 and
                    // 200 (both trailing zeros), 550 (pair before a zero), 112 (pair before a
                    // higher digit) or 122 (lower digit before a pair).
                    if(dp_check.isChecked()){
                        // A zero middle digit qualifies only together with a zero last digit, so
                        // 100, 200 through 900 are the only such numbers added.
                        if(sd.equals("0") && td.equals("0")){
                            numbersModelList.add(new NumbersModel("4",fd+sd+td,"doublePanna"));
                        }else if (!sd.equals("0")){
                            if(td.equals("0")){
                                if(fd.equals(sd)){
                                    numbersModelList.add(new NumbersModel("4",fd+sd+td,"doublePanna"));
                                }
                            }else {
                                // With the pair first, the third digit must be higher, so 112 is
                                // added and 211 is not.
                                if(fd.equals(sd)){
                                    if(Integer.parseInt(td) > Integer.parseInt(sd)){
                                        numbersModelList.add(new NumbersModel("4",fd+sd+td,"doublePanna"));
                                    }
                                }else if(sd.equals(td)){
                                    // With the pair last, the first digit must be lower, so 122 is
                                    // added and 221 is not.
                                    if(Integer.parseInt(fd) < Integer.parseInt(sd)){
                                        numbersModelList.add(new NumbersModel("4",fd+sd+td,"doublePanna"));
                                    }
                                }
                            }
                        }
                    }
                    // Triple panna is any three equal digits, 111 to 999; 000 lies outside the
                    // loop range.
                    if(tp_check.isChecked()){
                        if(fd.equals(sd) && sd.equals(td)){
                            numbersModelList.add(new NumbersModel("5",fd+sd+td,"triplePanna"));
                        }

                    }
                }
            }else {
                // Same three pattern checks as above, applied when the digit sum is a single
                // digit, e.g. 108 sums to 9.
                if(ret.equals(digit.getText().toString())){

                    if(sp_check.isChecked()){
                        if(sd.equals("0") && td.equals("0")){
                            // no single panna when both last digits are zero

                        }else if (!sd.equals("0")){
                            if(td.equals("0")){
                                if(Integer.parseInt(fd) < Integer.parseInt(sd)){
                                    numbersModelList.add(new NumbersModel("3",fd+sd+td,"singlePanna"));
                                }
                            }else {
                                if(Integer.parseInt(fd) < Integer.parseInt(sd) && Integer.parseInt(sd) < Integer.parseInt(td)){
                                    numbersModelList.add(new NumbersModel("3",fd+sd+td,"singlePanna"));
                                }
                            }
                        }
                    }
                    if(dp_check.isChecked()){
                        if(sd.equals("0") && td.equals("0")){
                            numbersModelList.add(new NumbersModel("4",fd+sd+td,"doublePanna"));
                        }else if (!sd.equals("0")){
                            if(td.equals("0")){
                                if(fd.equals(sd)){
                                    numbersModelList.add(new NumbersModel("4",fd+sd+td,"doublePanna"));
                                }
                            }else {
                                if(fd.equals(sd)){
                                    if(Integer.parseInt(td) > Integer.parseInt(sd)){
                                        numbersModelList.add(new NumbersModel("4",fd+sd+td,"doublePanna"));
                                    }
                                }else if(sd.equals(td)){
                                    if(Integer.parseInt(fd) < Integer.parseInt(sd)){
                                        numbersModelList.add(new NumbersModel("4",fd+sd+td,"doublePanna"));
                                    }
                                }
                            }
                        }
                    }
                    if(tp_check.isChecked()){
                        if(fd.equals(sd) && sd.equals(td)){
                            numbersModelList.add(new NumbersModel("5",fd+sd+td,"triplePanna"));
                        }

                    }
                }
            }
        }

        // The charge is matches times points, e.g. 10 matches at 20 points asks for 200; on
        // success checkBalance has already moved the 200 from wallet_amount to dumyWalletAmount.
        if (checkBalance(String.valueOf(numbersModelList.size() * Integer.parseInt(point.getText().toString())))) {
            for (int i = 0; i< numbersModelList.size();i++){
                String time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                // Each match becomes its own cart entry carrying the same points, session text,
                // play date and the current time of day.
                cartModelList.add(new CartModel(String.valueOf(user.getUr_id()), getIntent().getStringExtra("mrk_id"), numbersModelList.get(i).getSpn_id(), numbersModelList.get(i).getNum(),"","", "","",game_type.getText().toString(),
                        numbersModelList.get(i).getMx(), point.getText().toString(), play_date.getText().toString(), time));
            }
            // The buffer is emptied before the cart is redrawn so the next Add starts fresh.
            numbersModelList.clear();
            UpdateCartData();
        }else {
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
            // A failed balance check moves no points and adds nothing to the cart.
            numbersModelList.clear();
        }
    }

    /**
     * Posts the whole cart in one call while a loader is shown; the loader is closed on every
     * outcome before a result dialog appears.
     */
    private void PlayGames(int uid) {
        // show pb
        dialogBox.ShowLoader(false, false);

        // call api
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Only a body whose response field is "success" empties the cart; on any other
                // answer or a failure the cart stays as it was, so the user can submit again.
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

    /**
     * Rebuilds the list from scratch on every change, recomputes total_play_amount from each
     * entry's points, relabels the submit button and then squares the held-back amount with the
     * new total.
     */
    private void UpdateCartData() {
        // The adapter calls back into DeleteCart on this activity when an entry is removed.
        cartAdapter = new CartAdapter(SpDpTpActivity.this, cartModelList, String.valueOf(uid), "SingleDigit", this);
        recyclerView.setAdapter(cartAdapter);
        total_play_amount = 0;
        for (int i = 0; i < cartModelList.size(); i++) {
            total_play_amount += Integer.parseInt(cartModelList.get(i).getPoint());
        }

        if(total_play_amount != 0){
            submit_btn.setText("SUBMIT BID (" + String.valueOf(total_play_amount) + ")");
        }else {
            submit_btn.setText("SUBMIT BID");
        }
        // Must come after the total is recomputed, since it compares the held amount with the new
        // total.
        UpdateDummyWallet(total_play_amount);
        // Clearing the inputs after every redraw readies the form for the next digit.
        digit.setText("");
        digit.setFocusable(true);
        digit.requestFocus();
        point.setText("");

    }

    /**
     * Sets dumyWalletAmount to sub and returns the difference to wallet_amount. Example: 200 held
     * and the total drops to 180 after a delete gives diff 20, so wallet_amount rises by 20 and
     * 180 stays held; a total of 0 after a submit returns all held points.
     */
    private void UpdateDummyWallet(int sub) {
        if (dumyWalletAmount != sub) {
            int diff = dumyWalletAmount - sub;
            wallet_amount = wallet_amount + diff;
            dumyWalletAmount = dumyWalletAmount - diff;
        }
    }

    /**
     * Runs a background loop that sleeps one second and then posts the time check to the main
     * thread, where the current time is compared with the market's open or close time given in
     * dd-MM-yyyy HH:mm:ss form.
     */
    private void checkMarketStatus(String openTime, String closeTime,String game_types) {
        String pattern = "dd-MM-yyyy HH:mm:ss";
        final SimpleDateFormat formatter = new SimpleDateFormat(pattern);


        thread = new Thread() {

            @Override
            public void run() {
                try {
                    // The loop ends on interruption: while sleeping as an InterruptedException,
                    // otherwise through the isInterrupted test.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Formatting now and parsing it back yields a Date cut to whole
                                // seconds in the same pattern as the market times.
                                String currentTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(currentTime);
                                    openDateTimes = formatter.parse(openTime);
                                    closeDateTimes = formatter.parse(closeTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // In "both" mode betting ends once the open time has passed; in
                                // any other mode it ends once the close time has passed.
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
                } catch (InterruptedException e) {
                    // stopped once the market-closed dialog is shown
                } catch (Exception e) {
                    // Toasts need the main looper
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                Toast.makeText(SpDpTpActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };

        thread.start();
    }

    /**
     * Interrupts the poll first so no further checks run, then shows a dialog that cannot be
     * cancelled; its only button leaves the screen.
     */
    private void showCloseMarketDiloagbox() {
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.warning_market_close, null);

        MaterialButton ok_btn = view.findViewById(R.id.ok_btn);

        builder.setView(view);
        final AlertDialog dialog = builder.create();
        // With cancel turned off, back presses and outside taps do not close the dialog, so OK is
        // the only way out.
        dialog.setCancelable(false);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
               finish();
            }
        });
        dialog.show();
    }

    /**
     * Holds the amount back only when the balance is strictly greater: with 200 spendable, a 200
     * charge is refused and 190 is accepted, leaving 10 spendable and adding 190 to the held
     * total.
     */
    private boolean checkBalance(String amount) {
        if (wallet_amount > Integer.parseInt(amount)) {
            wallet_amount = wallet_amount - Integer.parseInt(amount);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(amount);
            return true;
        } else {
            return false;
        }
    }

    private void Inits() {
        play_date = findViewById(R.id.play_date);
        game_type = findViewById(R.id.game_type);
        point = findViewById(R.id.point);
        digit = findViewById(R.id.digit);
        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);
        sp_check = findViewById(R.id.sp_check);
        dp_check = findViewById(R.id.dp_check);
        tp_check = findViewById(R.id.tp_check);
    }
    /**
     * Asks the server for this user's balance under the app's id; an empty body or a failure
     * leaves the local figures as they were.
     */
    private void getWalletAmount(int ur_id) {
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getWalletAmount(ur_id, Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() == null) {
                    return;
                }
                // The server returns the balance as a string in the response field, and it is
                // parsed as a whole number. The points the cart still holds stay held back, and
                // the label, once the menu made it, shows the server's balance.
                wallet_amount = Integer.parseInt(response.body().getResponse()) - dumyWalletAmount;
                if (wallet_amount_tv != null) {
                    wallet_amount_tv.setText((wallet_amount + dumyWalletAmount)+"/-");
                }
            }
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
            }
        });

    }

    /**
     * Refreshes the balance each time the screen becomes visible, e.g. after returning from the
     * wallet screen.
     */
    @Override
    protected void onStart() {
        getWalletAmount(uid);
        super.onStart();
    }

    /**
     * Looks up the wallet label in the action bar's custom view and keeps it in wallet_amount_tv
     * so later balance fetches can update it; tapping it opens the wallet screen.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.user_wallet_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.wallet_amount);

        View view = MenuItemCompat.getActionView(menuItem);
        wallet_amount_tv = view.findViewById(R.id.wallet_am);
        getWalletAmount(uid);
        // Shows the current local figure at once; the fetch started just above replaces it when
        // its reply comes back.
        wallet_amount_tv.setText(wallet_amount+"");
        wallet_amount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(SpDpTpActivity.this, WalletActivity.class));
            }
        });

        return true;
    }


    /**
     * Today's date is always listed first. It is followed by the next three dates, within 29 days,
     * whose weekday is marked "Open" for this market. With no open weekday, today is the only
     * date and rows two to four are hidden.
     */
    private void showSpinnerPayDate(String m_id, String Sun, String Mon, String Tue, String Wed, String Thu, String Fri, String Sat) {
        List<String> dates = new ArrayList<>();
        String date = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        List<String> names = new ArrayList<>();
        String name = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        SimpleDateFormat df = new SimpleDateFormat("dd-MM-yyyy");
        dates.add(date);
        names.add(name);
        // Looks at most 29 days ahead and stops once today plus three open dates are collected.
        for (int i = 1; i < 30; i++) {
            if (dates.size() == 4) {
                break;
            }
            Date dateObj = new Date();
            String ds = getCalculatedDate("dd-MM-yyyy", i);
            try {
                dateObj = df.parse(ds);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            // English day names are used here so the comparisons with "Sunday" to "Saturday" hold
            // whatever the device locale; today's label above uses the default locale instead.
            SimpleDateFormat simpleformat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
            String day = simpleformat.format(dateObj);
            if (day.equals("Sunday")) {
                if (Sun.equals("Open")) {
                    dates.add(ds);
                    names.add(day);
                }
            } else if (day.equals("Monday")) {
                if (Mon.equals("Open")) {
                    dates.add(ds);
                    names.add(day);
                }
            } else if (day.equals("Tuesday")) {
                if (Tue.equals("Open")) {
                    dates.add(ds);
                    names.add(day);
                }
            } else if (day.equals("Wednesday")) {
                if (Wed.equals("Open")) {
                    dates.add(ds);
                    names.add(day);
                }
            } else if (day.equals("Thursday")) {
                if (Thu.equals("Open")) {
                    dates.add(ds);
                    names.add(day);
                }
            } else if (day.equals("Friday")) {
                if (Fri.equals("Open")) {
                    dates.add(ds);
                    names.add(day);
                }
            } else if (day.equals("Saturday")) {
                if (Sat.equals("Open")) {
                    dates.add(ds);
                    names.add(day);
                }
            }
        }

        Dialog dialog = new Dialog(SpDpTpActivity.this,R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        LinearLayout firstRow = dialog.findViewById(R.id.d_first_row);
        LinearLayout secondRow = dialog.findViewById(R.id.d_second_row);
        LinearLayout thirdRow = dialog.findViewById(R.id.d_third_row);
        LinearLayout fourthRow = dialog.findViewById(R.id.d_fourth_row);

        TextView d_first_tv = dialog.findViewById(R.id.d_first);
        TextView d_second_tv = dialog.findViewById(R.id.d_second);
        TextView d_third_tv = dialog.findViewById(R.id.d_third);
        TextView d_fourth_tv = dialog.findViewById(R.id.d_fourth);

        TextView d_first_day_tv = dialog.findViewById(R.id.d_first_day);
        TextView d_second_day_tv = dialog.findViewById(R.id.d_second_day);
        TextView d_third_day_tv = dialog.findViewById(R.id.d_third_day);
        TextView d_fourth_day_tv = dialog.findViewById(R.id.d_fourth_day);

        d_first_tv.setText(dates.get(0));
        d_first_day_tv.setText(names.get(0));

        if (dates.size() < 4) {
            secondRow.setVisibility(View.GONE);
            thirdRow.setVisibility(View.GONE);
            fourthRow.setVisibility(View.GONE);
        } else {
            d_second_tv.setText(dates.get(1));
            d_second_day_tv.setText(names.get(1));

            d_third_tv.setText(dates.get(2));
            d_third_day_tv.setText(names.get(2));

            d_fourth_tv.setText(dates.get(3));
            d_fourth_day_tv.setText(names.get(3));
        }

        // Picking today keeps the market's own session mode; any later date switches to "both" so
        // Open is offered.
        firstRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (date.equals(dates.get(0))){
                    newgame_types = game_types;
                }else {
                    newgame_types = "both";
                }
                play_date.setText(dates.get(0));
                dialog.dismiss();
            }
        });
        secondRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (date.equals(dates.get(1))){
                    newgame_types = game_types;
                }else {
                    newgame_types = "both";
                }
                play_date.setText(dates.get(1));
                dialog.dismiss();
            }
        });
        thirdRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (date.equals(dates.get(2))){
                    newgame_types = game_types;
                }else {
                    newgame_types = "both";
                }
                play_date.setText(dates.get(2));
                dialog.dismiss();
            }
        });
        fourthRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (date.equals(dates.get(3))){
                    newgame_types = game_types;
                }else {
                    newgame_types = "both";
                }
                play_date.setText(dates.get(3));
                dialog.dismiss();
            }
        });
        // A new date makes any earlier session choice invalid, so the session must be picked again
        // before Add is accepted.
        game_type.setText("SELECT GAME TYPE");
    }

    /**
     * Adds the given number of days to the current date in the default time zone and calendar and
     * formats the result with the given pattern, e.g. "dd-MM-yyyy" with 1 gives tomorrow's date.
     */
    public static String getCalculatedDate(String pattern, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(pattern);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * The toolbar's up arrow leaves the screen the same way the market-closed dialog's OK does.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    /**
     * Empties the cart and zeroes the total without touching the held-back wallet amount; the
     * callers reconcile that separately.
     */
    private void cleareListAndAmount(){
        cartModelList.clear();
        total_play_amount = 0;
    }

    /**
     * Called by the cart adapter with the position of the entry to drop; the redraw returns its
     * points to the spendable balance.
     */
    @Override
    public void DeleteCart(int index) {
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
