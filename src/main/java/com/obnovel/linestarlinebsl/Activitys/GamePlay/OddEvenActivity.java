/*
 * Lets a user place odd or even bets on a market's single digits. Ticking odd or even and entering
 * a point adds five cart entries, one per matching digit, each at that point, and submit sends the
 * whole cart to the server in one call. A local hold (dumyWalletAmount) takes each added batch's
 * cost out of wallet_amount at once, and UpdateCartData reconciles that hold with the cart total
 * after every change, so balance checks see what the cart has already spent. The balance itself
 * comes from the server and is refetched on start, on menu creation and after a successful submit.
 * A background thread started in onCreate checks the clock each second and closes the screen
 * through a dialog once the market's cut-off passes; onDestroy stops it.
 */
package com.obnovel.linestarlinebsl.Activitys.GamePlay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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

public class OddEvenActivity extends BaseActivity implements CartListner {
    TextView play_date,game_type,wallet_amount_tv;
    EditText point;
    MaterialCheckBox odd_check,even_check;
    MaterialButton add_btn,submit_btn;
    RecyclerView recyclerView;
    List<CartModel> cartModelList;
    CartAdapter cartAdapter;
    DialogBox dialogBox;
    String Sun,Mon,Tue,Wed,Thu,Fri,Sat,mrk_id, closeDateTime, openDateTime,game_types,market_names,newgame_types;
    /**
     * wallet_amount is the spendable balance, the server balance minus what the cart holds; it is
     * only changed on the main thread.
     */
    int uid,wallet_amount =0;
    User user;
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    /**
     * Points currently held for cart entries: checkBalance raises it, UpdateDummyWallet brings it
     * back to the cart total, and getWalletAmount subtracts it from each fresh server balance.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the points of all cart entries, rebuilt by UpdateCartData; submit is refused while it
     * is 0.
     */
    int total_play_amount = 0;
    Thread thread;
    /**
     * Scratch list of the digits for one add; addInCart empties it on both paths so batches don't
     * accumulate.
     */
    List<NumbersModel> numbersModelList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_odd_even);

        recyclerView= findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Views must be bound before the listeners below are set and before checkMarketStatus
        // starts.
        Inits();

        // Created before cleareListAndAmount, which clears it, and before any add or delete.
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
        // game_types is the market's session setting from the caller; newgame_types starts equal
        // to it and is switched by the date picker to widen the session choice for later dates.
        newgame_types = game_types = getIntent().getStringExtra("game_types");
        market_names = getIntent().getStringExtra("market_name");
        // Both extras must be present: toUpperCase on a null extra throws and the screen fails to
        // open.
        getSupportActionBar().setTitle(market_names.toUpperCase()+" ("+getIntent().getStringExtra("gameName").toUpperCase()+")");
        cleareListAndAmount();
        getWalletAmount(uid);
        checkMarketStatus(openDateTime,closeDateTime,game_types);

        // The two listeners keep odd and even mutually exclusive; only a check clears the other
        // box, so clearing one never cascades.
        odd_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    even_check.setChecked(false);
                }
            }
        });
        even_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    odd_check.setChecked(false);
                }
            }
        });

        // Picks the session that is written into each cart entry as its game type.
        game_type.setOnClickListener(view -> {
            Dialog dialog = new Dialog(OddEvenActivity.this, R.style.AlertDialogTheme);
            dialog.setContentView(R.layout.open_or_close_layout);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();

            LinearLayout open = dialog.findViewById(R.id.open);
            LinearLayout close = dialog.findViewById(R.id.close);

            // Unless the chosen date allows both sessions, only Close is offered, so "Open" can
            // only be set when newgame_types is "both".
            if (!newgame_types.equals("both")) {
                open.setVisibility(View.GONE);
            }

            open.setOnClickListener(view13 -> {
                game_type.setText("Open");
                dialog.dismiss();
            });
            close.setOnClickListener(view1 -> {
                game_type.setText("Close");
                dialog.dismiss();
            });
        });

        play_date.setOnClickListener(view -> {
            if (isInternetConnction()){
                showSpinnerPayDate(mrk_id,Sun,Mon,Tue,Wed,Thu,Fri,Sat);
            }else {
                showNoNetworkConnection();
            }

        });

        add_btn.setOnClickListener(view -> {

            // Validation compares against the placeholder texts themselves, so these strings must
            // match what the layout and showSpinnerPayDate put in the views.
            if (play_date.getText().toString().equals("SELECT DATE")){
                dialogBox.ShowDialogBox("Play Date Required !","error");
            }else if (game_type.getText().toString().equals("SELECT GAME TYPE")){
                dialogBox.ShowDialogBox("Game Type Required !","error");
            }else if (odd_check.isChecked() || even_check.isChecked()){
                if (point.getText().toString().equals("")){
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }else {
                    if (isInternetConnction()){
                        // parseInt throws on text that is not an int; values below 10 are refused
                        // here, so 10 is the smallest point per digit.
                        if (Integer.parseInt(point.getText().toString()) >= 10){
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
            }else {
                dialogBox.ShowDialogBox("Please Select Odd & Even","error");
            }

        });
        submit_btn.setOnClickListener(view -> {
            // total_play_amount is 0 exactly when the cart is empty, as UpdateCartData recomputes
            // it after every change.
            if (total_play_amount != 0){
                if (isInternetConnction()){
                    PlayGames(uid);
                }else {
                    showNoNetworkConnection();
                }
            }else {
                dialogBox.ShowDialogBox("Please Play Games !","error");
            }
        });


    }

    private void PlayGames( int uid) {
        // The loader stays up until one of the two callbacks closes it.
        dialogBox.ShowLoader(false,false);

        // The whole cart goes in one request; the uid parameter is not part of the call.
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {

                // Only a body whose response field is exactly "success" clears the cart; any other
                // body or a null body leaves the cart and the hold as they were.
                if (response.body() != null && response.body().getResponse().equals("success")){
                    cartModelList.clear();
                    // The refetch is asynchronous, so its callback runs after UpdateCartData below
                    // has released the hold to 0, and the fresh balance is taken in full.
                    getWalletAmount(uid);
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !","success");
                }else {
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

    private void addInCart() {

        // Odd selects 1,3,5,7,9; even selects 0,2,4,6,8
        for (int i = 0; i < 10; i++) {
            // Odd is tested first, but the listeners never leave both checked, and the add button
            // requires one of them.
            if (odd_check.isChecked()){
                if (i % 2 != 0){
                    NumbersModel numbersModel =new NumbersModel("",""+i,"");
                    numbersModelList.add(numbersModel);
                }
            }else if (even_check.isChecked()){
                if (i % 2 == 0){
                    NumbersModel numbersModel =new NumbersModel("",""+i,"");
                    numbersModelList.add(numbersModel);
                }
            }
        }


        // Cost is digits times point: five digits at 20 points need 100, and checkBalance refuses
        // it unless wallet_amount is above 100.
        if (checkBalance(String.valueOf(numbersModelList.size() * Integer.parseInt(point.getText().toString())))){
            for (int i = 0; i < numbersModelList.size(); i++) {
                // Each entry gets the local time of day of the add, in HH:mm:ss.
                String game_date_time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                CartModel  cartModel = new CartModel(String.valueOf(user.getUr_id()),
                        getIntent().getStringExtra("mrk_id"), "1",numbersModelList.get(i).getNum(),"","", "", "", game_type.getText().toString(),"SingleDigit", point.getText().toString(),
                        play_date.getText().toString(),game_date_time);

                cartModelList.add(cartModel);
            }
            // Clearing after the copy keeps the next add from re-adding these digits.
            numbersModelList.clear();


            UpdateCartData();
        }else {
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
            numbersModelList.clear();
        }






    }

    private void UpdateCartData() {

        // A new adapter is built on every change, with this activity as the listener that receives
        // DeleteCart.
        cartAdapter = new CartAdapter(this,cartModelList,String.valueOf(uid),"SingleDigit",this);
        recyclerView.setAdapter(cartAdapter);

        total_play_amount = 0;

        for (int i = 0; i < cartModelList.size(); i++) {
            // Each entry's point is a string parsed back to int; five entries at 20 give 100,
            // shown as "SUBMIT BID (100)".
            total_play_amount = total_play_amount + Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if (total_play_amount != 0){
            submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        }else {
            submit_btn.setText("SUBMIT BID");
        }

        // Brings the hold in line with the new total, so deletions and a cleared cart return their
        // points to wallet_amount.
        UpdateDummyWallet(total_play_amount);
        odd_check.setChecked(false);
        even_check.setChecked(false);
        point.setText("");
    }

    // Gives back to the wallet whatever was reserved beyond the current cart total
    private void UpdateDummyWallet(int total_play_amount) {
        // Example: the hold is 100 after one batch of five at 20; deleting one entry makes the
        // total 80, diff is 20, wallet_amount rises by 20 and the hold falls to 80. Right after an
        // add the hold already equals the total, so nothing changes.
        if (dumyWalletAmount != total_play_amount){
            int diff = dumyWalletAmount - total_play_amount;

            wallet_amount = wallet_amount + diff;
            dumyWalletAmount = dumyWalletAmount - diff;
        }
    }

    // Polls every second and shows the closed-market dialog once betting time is over
    private void checkMarketStatus(String openDateTime, String closeDateTime, String game_types) {
        // Both time strings must be in this pattern; a string that fails to parse leaves its field
        // at the prior value, which starts as the activity's creation time.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");


        thread = new Thread() {

            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // The sleep is where interrupt() from showCloseMarketDiloagbox or
                        // onDestroy usually lands, ending the loop through the catch below.
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                               // Formatting and then reparsing now truncates it to whole seconds,
                               // the same precision as the market times.
                               String cdt = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(cdt);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes =formatter.parse(closeDateTime);

                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }


                                // For a "both" market the cut-off is the open time, otherwise the
                                // close time; with a "both" market opening at 10:00:00, the first
                                // tick after that shows the dialog.
                                if (game_types.equals("both")){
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
                } catch (Exception e) {
                    // Toasts need the main looper
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The interrupt sent from onDestroy also ends up here; by the time
                            // this runs the screen is destroyed and no toast is made.
                            if (!isDestroyed()) {
                                Toast.makeText(OddEvenActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };

        thread.start();


    }

    private void showCloseMarketDiloagbox() {
        // Stops the poller first so the dialog is not stacked again on each following tick.
        thread.interrupt();

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton ok = view.findViewById(R.id.ok_btn);

        builder.setView(view);
        AlertDialog alertDialog = builder.create();
        // Not cancelable, so the OK button, which leaves the screen, is the only way out.
        alertDialog.setCancelable(false);

        ok.setOnClickListener(view12 -> {
            onBackPressed();
            finish();
        });

        alertDialog.show();
    }

    private boolean checkBalance(String amount) {
        // The balance must be strictly greater: a wallet of 100 with a cost of 100 is refused. On
        // success the amount moves from wallet_amount into the hold.
        if (wallet_amount > Integer.parseInt(amount)){
            wallet_amount = wallet_amount - Integer.parseInt(amount);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(amount);
            return true;
        }
        return false;
    }

    private void Inits() {
        play_date = findViewById(R.id.play_date);
        game_type = findViewById(R.id.game_type);
        point = findViewById(R.id.point);
        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);
        odd_check = findViewById(R.id.odd_check);
        even_check = findViewById(R.id.even_check);
    }

    private void getWalletAmount(int uid) {
        // On failure nothing changes and wallet_amount keeps its last value.
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getWalletAmount(uid,Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() == null) {
                    return;
                }
                // The balance arrives as a string in the response field and is parsed as an int.
                // The points the cart holds stay held back from it.
                wallet_amount = Integer.parseInt(response.body().getResponse()) - dumyWalletAmount;
                // The label exists only once the options menu is created.
                if (wallet_amount_tv != null) {
                    // Adding the hold back shows the full server balance, not the spendable part.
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
        // Refetches on every return to the screen, for example after topping up in WalletActivity.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_wallet_menu, menu);
        MenuItem item = menu.findItem(R.id.wallet_amount);
        View view = MenuItemCompat.getActionView(item);
        wallet_amount_tv = view.findViewById(R.id.wallet_am);

        getWalletAmount(uid);
        // Shows the currently known spendable amount at once; the fetch started above replaces it
        // with the full balance when it returns.
        wallet_amount_tv.setText(""+wallet_amount);

        wallet_amount_tv.setOnClickListener(view1 -> startActivity(new Intent(OddEvenActivity.this, WalletActivity.class)));
        return true;
    }

    private void showSpinnerPayDate(String mrkId, String sun, String mon, String tue, String wed, String thu, String fri, String sat) {

        List<String> playDateList = new ArrayList<>();
        List<String> dayNameList = new ArrayList<>();

        // The day checks below compare against English names, so this formatter yields English
        // day names.
        SimpleDateFormat simpledateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        Date date = new Date();
        String DayName = simpledateformat.format(date);
        String cdate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        // Today's day label follows the device language, while later labels come from the English
        // formatter above.
        String todayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());

        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        playDateList.add(cdate);
        dayNameList.add(todayName);

        // Collect today plus the next three days on which the market is open
        for (int i = 1; i < 30; i++) {

            // Stops at today plus three dates. Each weekday occurs at least four times in days 1
            // to 29, so the list ends with either 1 or 4 entries.
            if (playDateList.size() == 4) {
                break;
            }

            // getCalculatedDate and sdf use the same numeric pattern, so the string parses back to
            // that calendar day.
            String dateStr = getCalculatedDate("dd-MM-yyyy", i);
            Date date1 = new Date();
            try {
                date1 = sdf.parse(dateStr);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            DayName = simpledateformat.format(date1);

            // A weekday extra must hold "Open" for its dates to be offered; a null extra for a day
            // that comes up throws here.
            if (DayName.equals("Sunday")) {
                if (sun.equals("Open")){
                    playDateList.add(dateStr);
                    dayNameList.add(DayName);
                }
            } else if (DayName.equals("Monday")) {
                if (mon.equals("Open")){
                    playDateList.add(dateStr);
                    dayNameList.add(DayName);
                }
            } else if (DayName.equals("Tuesday")) {
                if (tue.equals("Open")){
                    playDateList.add(dateStr);
                    dayNameList.add(DayName);
                }
            } else if (DayName.equals("Wednesday")) {
                if (wed.equals("Open")){
                    playDateList.add(dateStr);
                    dayNameList.add(DayName);
                }

            } else if (DayName.equals("Thursday")) {
                if (thu.equals("Open")){
                    playDateList.add(dateStr);
                    dayNameList.add(DayName);
                }
            } else if (DayName.equals("Friday")) {
                if (fri.equals("Open")){
                    playDateList.add(dateStr);
                    dayNameList.add(DayName);
                }
            } else if (DayName.equals("Saturday")) {
                if (sat.equals("Open")){
                    playDateList.add(dateStr);
                    dayNameList.add(DayName);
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


        // A market with no open weekday lists today alone: rows two to four are then hidden.
        d_first.setText(playDateList.get(0));
        d_first_day.setText(dayNameList.get(0));
        if (playDateList.size() < 4) {
            d_second_row.setVisibility(View.GONE);
            d_third_row.setVisibility(View.GONE);
            d_fourth_row.setVisibility(View.GONE);
        } else {
            d_second.setText(playDateList.get(1));
            d_second_day.setText(dayNameList.get(1));
            d_third.setText(playDateList.get(2));
            d_third_day.setText(dayNameList.get(2));
            d_fourth.setText(playDateList.get(3));
            d_fourth_day.setText(dayNameList.get(3));
        }

        d_first_row.setOnClickListener(view -> {
            // Choosing today keeps the market's session setting; any later date allows both
            // sessions, so Open shows in the game type dialog.
            if (cdate.equals(playDateList.get(0))) {
                newgame_types = game_types;
            } else {
                newgame_types = "both";

            }

            play_date.setText(playDateList.get(0));
            dialog.dismiss();
        });

        d_second_row.setOnClickListener(view -> {
            if (cdate.equals(playDateList.get(1))) {
                newgame_types = game_types;
            } else {
                newgame_types = "both";

            }
            play_date.setText(playDateList.get(1));
            dialog.dismiss();

        });

        d_third_row.setOnClickListener(view -> {
            if (cdate.equals(playDateList.get(2))) {
                newgame_types = game_types;
            } else {
                newgame_types = "both";

            }
            play_date.setText(playDateList.get(2));
            dialog.dismiss();

        });
        d_fourth_row.setOnClickListener(view -> {
            if (cdate.equals(playDateList.get(3))) {
                newgame_types = game_types;
            } else {
                newgame_types = "both";

            }

            play_date.setText(playDateList.get(3));
            dialog.dismiss();

        });

        // This runs as soon as the date dialog opens, so the session must be picked again after a
        // date, as the offered sessions depend on it.
        game_type.setText("SELECT GAME TYPE");
    }

    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        // Calendar rolls over month and year ends, so adding days past the end of a month gives a
        // date in the next month.
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }
    @Override
    public boolean onSupportNavigateUp() {
        // Leaves the screen when the toolbar's up arrow is pressed.
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    private void cleareListAndAmount() {
        // The hold is not touched here; only UpdateDummyWallet releases it.
        cartModelList.clear();
        total_play_amount = 0;
    }

    @Override
    public void DeleteCart(int pos) {
        // Called by CartAdapter with the tapped entry's position; UpdateCartData then returns that
        // entry's points to wallet_amount.
        cartModelList.remove(pos);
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
