/*
 * Lets a user build a cart of two-digit Jodi bids for one market and submit the whole cart to the
 * server in one call. onCreate reads the market's weekday status, open and close times and session
 * setting from the launching Intent. It then starts a once-a-second check that ends the screen
 * once the open time passes, and wires the date, game-type, add and submit controls. The points of
 * each added bid move from wallet_amount into dumyWalletAmount, and UpdateDummyWallet keeps that
 * reservation equal to the cart total after every add, rejected add or delete, so the two add up
 * to the last server balance once one has arrived. PlayGames posts cartModelList and, on success,
 * empties the cart and fetches the balance again.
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

/**
 * Implements CartListner so the cart adapter can call DeleteCart with a row to drop;
 * UpdateCartData passes this activity to each new adapter as that listener.
 */
public class JodiDigitActivity extends BaseActivity implements CartListner {
    TextView play_date, game_type, wallet_amount_tv;
    RecyclerView recyclerView;
    List<CartModel> cartModelList;
    EditText single_digit, point;
    MaterialButton add_btn, submit_btn;
    /**
     * Per-weekday market status from the Intent; showSpinnerPayDate offers a later date only when
     * its weekday's value is exactly "Open".
     */
    String Sun, Mon, Tue, Wed, Thu, Fri, Sat;
    CartAdapter cartAdapter;
    /**
     * game_types is the session setting passed in; newgame_types is the setting for the chosen
     * date, and only the value "both" lets the Open choice appear in the game-type dialog.
     */
    String mrk_id,openDateTime,closeDateTime,game_types,newgame_types,market_names;
    DialogBox dialogBox ;
    User user;
    /**
     * Holds the spendable balance: the server value minus the points reserved by the cart.
     */
    int uid,wallet_amount = 0;
    /**
     * Polling thread started by checkMarketStatus; it is interrupted by the market-closed dialog
     * or by onDestroy.
     */
    Thread thread;
    /**
     * These three are rewritten each second on the UI thread; if a parse fails they keep their
     * last values, which start as the time this activity was created.
     */
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    /**
     * Points held back by the bids in the cart. checkBalance and UpdateDummyWallet move points
     * between this and wallet_amount without changing their sum.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the point values in cartModelList, recomputed from scratch by UpdateCartData.
     */
    int total_play_amount = 0;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodi_digit);
        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Views must be looked up before the listeners below and the wallet callbacks use them.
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

        // uid comes from the stored user, not the Intent, and is sent with every wallet request
        // and every cart row.
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();

        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        newgame_types  = game_types;
        market_names = getIntent().getStringExtra("market_name");
        getSupportActionBar().setTitle(market_names.toUpperCase() +" ("+getIntent().getStringExtra("gameName").toUpperCase() +")");
        getSupportActionBar().setShowHideAnimationEnabled(true);
        cleareListAndAmount();
        // The reply arrives later on the main thread; until then wallet_amount stays 0, so every
        // bid fails checkBalance with the insufficient-balance message.
        getWalletAmount(uid);
        checkMarketStatus(openDateTime,closeDateTime,game_types);
        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final Dialog dialog = new Dialog(JodiDigitActivity.this,R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();
                LinearLayout open_linear = dialog.findViewById(R.id.open);
                LinearLayout close_linear = dialog.findViewById(R.id.close);
                // Unless the setting is "both", which is set when a future date was picked, only
                // Close is offered.
                if (!newgame_types.equals("both")){
                    open_linear.setVisibility(View.GONE);
                }
                open_linear.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        game_type.setText("Open");
                        dialog.dismiss();
                    }
                });
                close_linear.setOnClickListener(new View.OnClickListener() {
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
                if (isInternetConnction()) {
                    showSpinnerPayDate(mrk_id, Sun, Mon, Tue, Wed, Thu, Fri, Sat);
                }else{
                    showNoNetworkConnection();
                }
            }
        });
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in this order: date picked, digits entered, points entered, then
                // checkBalance, which already moves the points into the reservation. Each later
                // rejection (no network, under 10 points, a one-character jodi) calls
                // UpdateDummyWallet with the unchanged cart total to hand those points back.
                String playingDate = play_date.getText().toString();
                String digits = single_digit.getText().toString();
                String point_ = point.getText().toString();
                if (playingDate.equals("SELECT DATE")){
                    dialogBox.ShowDialogBox("Please Select Date","error");
                }else if (digits.equals("")){
                    single_digit.setError("Jodi Digits Required !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                } else if (point_.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else if (checkBalance(point_)){
                    if (isInternetConnction()) {
                        if (Integer.parseInt(point_) >= 10) {
                            // Any entry of two or more characters is accepted here; a single
                            // character is rejected.
                            if (digits.length() > 1) {
                                InsertDataTmpData(playingDate, "Jodi", digits, point_, uid, mrk_id, "JodiDigit");
                            } else {
                                UpdateDummyWallet(total_play_amount);
                                single_digit.setError("Invalid Digit! Please Correct It !");
                                single_digit.requestFocus();
                                single_digit.setFocusable(true);
                            }
                        } else {
                            UpdateDummyWallet(total_play_amount);
                            point.setError("Minimum 10 Rs Play !");
                            point.requestFocus();
                            point.setFocusable(true);
                        }
                    }else{
                        UpdateDummyWallet(total_play_amount);
                        showNoNetworkConnection();
                    }
                }else{
                    dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
                }
            }
        });
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // total_play_amount is 0 whenever the cart is empty, since every accepted bid
                // carries at least 10 points.
                if (total_play_amount != 0) {
                    if (isInternetConnction()) {
                        PlayGames(uid);
                    }else{
                        showNoNetworkConnection();
                    }
                }else{
                    dialogBox.ShowDialogBox("Please Play Games !","error");
                }
            }
        });

    }

    /**
     * Sends the whole cart in one request. Only a body whose response string is "success" clears
     * the cart. On any other reply or a network failure, the cart and its reservation stay as they
     * were, so the same bids can be sent again.
     */
    private void PlayGames(int uid) {
       dialogBox.ShowLoader(false,false);
        NetworkClient.getmInstance()
                .getApi().playFinalGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() != null && response.body().getResponse().equals("success")){
                    // Emptying the list first makes UpdateCartData compute a total of 0, so
                    // UpdateDummyWallet returns the whole reservation to wallet_amount and sets
                    // dumyWalletAmount to 0. The refetched balance is delivered later on the main
                    // thread and then sets wallet_amount to the new server value minus 0.
                    cartModelList.clear();
                    getWalletAmount(uid);
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !","success");
                }else{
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
     * Builds up to four playable dates: today always, then the following dates, up to 29 days
     * ahead, whose weekday is marked "Open". The dates are shown as rows in a dialog, and picking
     * a row sets play_date and newgame_types.
     */
    private void showSpinnerPayDate(String mrk_id, String sun, String mon, String tue, String wed, String thu, String fri, String sat) {
        List<String> dateList= new ArrayList<>(); List<String> dayList=new ArrayList<>();
        // Weekday names are formatted in English, as the comparisons below expect ("Sunday").
        final SimpleDateFormat sdf2 = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        // now is compared with the picked row to decide whether the market's own session setting
        // applies. nowDay labels the first row in the device's locale, while later rows use the
        // English names from sdf2.
        final String now = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        final String nowDay = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        dateList.add(now);
        dayList.add(nowDay);
        // Collect today plus the next three dates whose weekday is open for this market
        for (int i = 1 ; i < 30 ; i++){
            // Example: if today is Saturday and only Sunday is closed, i=1 (Sunday) is skipped and
            // i=2, 3 and 4 fill the list, ending the loop early.
            if (dateList.size() == 4){
                break;
            }else{
                Date convertedDate = new Date();
                String dateStr = getCalculatedDate("dd-MM-yyyy",i);
                try {
                    convertedDate = sdf.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String day = sdf2.format(convertedDate);
                if (day.equals("Sunday")){
                    if (sun.equals("Open")){
                        dateList.add(dateStr);
                        dayList.add(day);
                    }
                } else if (day.equals("Monday")){
                    if (mon.equals("Open")){
                        dateList.add(dateStr);
                        dayList.add(day);
                    }
                }else if (day.equals("Tuesday")){
                    if (tue.equals("Open")){
                        dateList.add(dateStr);
                        dayList.add(day);
                    }
                }else if (day.equals("Wednesday")){
                    if (wed.equals("Open")){
                        dateList.add(dateStr);
                        dayList.add(day);
                    }
                } else if (day.equals("Thursday")){
                    if (thu.equals("Open")){
                        dateList.add(dateStr);
                        dayList.add(day);
                    }
                }else if (day.equals("Friday")){
                    if (fri.equals("Open")){
                        dateList.add(dateStr);
                        dayList.add(day);
                    }
                }else if(day.equals("Saturday")){
                    if (sat.equals("Open")){
                        dateList.add(dateStr);
                        dayList.add(day);
                    }
                }
            }
        }
        final Dialog dialog = new Dialog(this,R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        LinearLayout f_row = dialog.findViewById(R.id.d_first_row);
        LinearLayout s_row = dialog.findViewById(R.id.d_second_row);
        LinearLayout t_row = dialog.findViewById(R.id.d_third_row);
        LinearLayout fr_row = dialog.findViewById(R.id.d_fourth_row);
        TextView first_date = dialog.findViewById(R.id.d_first);
        TextView second_date = dialog.findViewById(R.id.d_second);
        TextView third_date = dialog.findViewById(R.id.d_third);
        TextView four_date = dialog.findViewById(R.id.d_fourth);
        TextView first_date_day = dialog.findViewById(R.id.d_first_day);
        TextView second_date_day = dialog.findViewById(R.id.d_second_day);
        TextView third_date_day = dialog.findViewById(R.id.d_third_day);
        TextView four_date_day = dialog.findViewById(R.id.d_fourth_day);

        first_date.setText(dateList.get(0));
        first_date_day.setText(dayList.get(0));
        // Rows two to four are shown only when exactly four dates were found; with fewer, only
        // today's row is shown.
        if (dateList.size() < 4) {
            s_row.setVisibility(View.GONE);
            t_row.setVisibility(View.GONE);
            fr_row.setVisibility(View.GONE);
        } else {
            second_date.setText(dateList.get(1));
            second_date_day.setText(dayList.get(1));
            third_date.setText(dateList.get(2));
            third_date_day.setText(dayList.get(2));
            four_date.setText(dateList.get(3));
            four_date_day.setText(dayList.get(3));
        }
        f_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking today keeps the market's own session setting; any later date sets
                // "both", so Open and Close can both be chosen.
                if (now.equals(dateList.get(0))){
                    newgame_types = game_types;
                }else{
                    newgame_types = "both";
                }
                play_date.setText(dateList.get(0));
                dialog.dismiss();
            }
        });
        s_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (now.equals(dateList.get(1))){
                    newgame_types = game_types;
                }else{
                    newgame_types = "both";
                }
                play_date.setText(dateList.get(1));
                dialog.dismiss();
            }
        });
        t_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (now.equals(dateList.get(2))){
                    newgame_types = game_types;
                }else{
                    newgame_types = "both";
                }
                play_date.setText(dateList.get(2));
                dialog.dismiss();
            }
        });
        fr_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (now.equals(dateList.get(3))){
                    newgame_types = game_types;
                }else{
                    newgame_types = "both";
                }
                play_date.setText(dateList.get(3));
                dialog.dismiss();
            }
        });
        // Runs when the dialog opens, so any earlier game-type choice is cleared whenever the date
        // picker is shown.
        game_type.setText("SELECT GAME TYPE");
    }
    /**
     * Adds days to the current date in the device calendar and formats the result. Calendar.add
     * carries over month and year ends, so days=1 on the last day of a year gives the first day of
     * the next.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    // Checks every second whether the market's open time has passed
    private void checkMarketStatus( final String openDateTime, String closeDateTime, String game_types) {
        // formatter is used only inside the runnables posted to the main thread, so two threads
        // never use it at the same time.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread(){
            @Override
            public void run() {
                try{
                    // Each tick only posts work to the UI thread, where the parsing and the
                    // comparison happen.
                    while (!isInterrupted()){
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(date);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Only the open time is compared: once the current second is later
                                // than openDateTime, the closed-market dialog is shown.
                                if (curDate.getTime() > openDateTimes.getTime()){
                                    showCloseMarketDiloagbox();
                                }
                            }
                        });
                    }
                }catch (Exception e){
                    // Toasts need the main looper
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // An interrupt during sleep ends the loop and lands in the catch; the
                            // isDestroyed check keeps the toast from showing once the activity is
                            // destroyed.
                            if (!isDestroyed()) {
                                Toast.makeText(JodiDigitActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };

        thread.start();
    }

    /**
     * Interrupting first stops any new ticks from being posted. The dialog cannot be cancelled,
     * and its OK button leaves the screen.
     */
    private void showCloseMarketDiloagbox() {

        thread.interrupt();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View v = getLayoutInflater().inflate(R.layout.warning_market_close,null);
        MaterialButton ok_btn  = v.findViewById(R.id.ok_btn);
        builder.setView(v);
        AlertDialog dialog = builder.create();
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

    /**
     * Reserves the points when it returns true. The balance must be strictly greater than the bid:
     * with wallet_amount 100, a 100-point bid is refused and a 99-point bid leaves 1. Text that is
     * not a whole number makes Integer.parseInt throw.
     */
    private boolean checkBalance(String point) {
        if (wallet_amount > Integer.parseInt(point)){
            wallet_amount = wallet_amount - Integer.parseInt(point);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(point);
             return true;
        }else{
            return false;
        }
    }
    // Brings the reserved amount in line with the cart total, returning the difference to the wallet
    private void UpdateDummyWallet(int total_play_amount) {
        // Example: the reservation is 150 after bids of 100 and 50. Deleting the 50 gives a total
        // of 100 and a diff of 50, so wallet_amount gains 50 and the reservation drops to 100. A
        // negative diff moves points the other way.
        if (dumyWalletAmount != total_play_amount){
            int diff = dumyWalletAmount - total_play_amount;
            wallet_amount = wallet_amount+diff;
            dumyWalletAmount =  dumyWalletAmount-diff;
        }
    }

    /**
     * Appends one bid and refreshes the list. checkBalance has already reserved this bid's points,
     * so UpdateCartData finds the reservation equal to the new total and moves nothing.
     */
    private void InsertDataTmpData(String playingDate, String gameType, String digits, String point_, int uid, String mrk_id, String gameName) {
        // Local time the bid was added, stored on the row.
        String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
        // Fields are positional in the CartModel constructor; "Jodi" fills the open/close slot and
        // gameName tags the bet type.
        cartModelList.add(new CartModel(String.valueOf(uid),mrk_id,"2",digits,"","","","",gameType,gameName,point_,playingDate,currentTime));
        UpdateCartData();
    }

    private void UpdateCartData() {
        // A new adapter is built on every change rather than updating the existing one.
        cartAdapter = new CartAdapter(this,cartModelList,String.valueOf(uid),"JodiDigit",this);
        recyclerView.setAdapter(cartAdapter);
        total_play_amount=0;
        for (int i = 0; i<cartModelList.size(); i++){
            // Each row's point text is parsed again; the add path only reaches InsertDataTmpData
            // after the same parse has succeeded.
            total_play_amount = total_play_amount + Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if (total_play_amount != 0){
            submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        }else{
            submit_btn.setText("SUBMIT BID");
        }
        // Brings the reservation back to the new total after a delete or a successful submit.
        UpdateDummyWallet(total_play_amount);

        // Inputs are cleared after every cart change, including deletes and the refresh after a
        // submit.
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
        // Fetched on every start, so returning from WalletActivity shows a fresh balance.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up navigation leaves the screen the same way as the OK button of the closed-market
        // dialog.
        this.onBackPressed();
        this.finish();
        return super.onSupportNavigateUp();
    }

    private void getWalletAmount(int uid) {
        // Sends uid with Variables.app_id. A null body or a network failure leaves wallet_amount
        // unchanged.
        NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() == null) {
                    return;
                }
                // The response string is parsed as the whole-number balance; the points the
                // cart holds back stay held back.
                wallet_amount = Integer.parseInt(response.body().getResponse()) - dumyWalletAmount;
                // wallet_amount_tv is assigned in onCreateOptionsMenu, so a reply that comes
                // before the menu only sets the number. The label shows the server's balance.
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
        MenuItem menuItem = menu.findItem(R.id.wallet_amount);
        View actionView = MenuItemCompat.getActionView(menuItem);
        // Until this line runs, wallet_amount_tv is null, which is why getWalletAmount checks it.
        wallet_amount_tv = actionView.findViewById(R.id.wallet_am);
        getWalletAmount(uid);
        // Shows the spendable figure for now; the reply to the call above replaces it with the
        // server balance.
        wallet_amount_tv.setText(wallet_amount+"");
        wallet_amount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(JodiDigitActivity.this, WalletActivity.class));
            }
        });
        return true;
    }

    /**
     * Clears only the list and the total; wallet_amount and dumyWalletAmount are left as they are.
     * In PlayGames it runs after UpdateCartData has already returned the reservation.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount=0;
    }
    @Override
    public void DeleteCart(int position) {
        // position comes from the adapter; UpdateCartData then gives the deleted bid's points back
        // to wallet_amount.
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
