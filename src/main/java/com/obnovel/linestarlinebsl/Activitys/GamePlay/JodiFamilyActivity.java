/*
 * Lets a user build a cart of two-digit jodi family bets for one market and send the whole cart to
 * the server in one request. onCreate reads the market details from the intent, fills the 100
 * valid two-digit numbers, starts a once-a-second market-close watcher and asks the server for the
 * wallet balance. The add button checks the date, digit and points, then GetFamilyDatas expands
 * the digit into its family and GotoForAddTmpData adds one cart row per family number at the
 * entered stake. wallet_amount and dumyWalletAmount split the balance between them: checkBalance
 * moves stakes into the held amount, and UpdateDummyWallet brings the held amount back to the cart
 * total, which UpdateCartData recomputes after every change. The submit button posts the cart
 * through PlayGames.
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
import com.obnovel.linestarlinebsl.Model.FamilyNumberModel;
import com.obnovel.linestarlinebsl.Model.NumbersModel;
import com.obnovel.linestarlinebsl.Model.PlayDateModel;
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
 * Implements CartListner so that the CartAdapter built in UpdateCartData, which receives this
 * activity, can call DeleteCart when a row is removed.
 */
public class JodiFamilyActivity extends BaseActivity implements CartListner {

    TextView game_type,play_date,wallet_amount_tv;
    AutoCompleteTextView single_digit;
    EditText point;
    MaterialButton add_btn,submit_btn;
    CartAdapter cartAdapter;
    List<CartModel> cartModelList;
    User user;
    /**
     * wallet_amount is the balance still spendable after the cart's stakes are taken out of it. It
     * is set again, less those stakes, whenever a wallet request answers.
     */
    int uid,wallet_amount=0;
    DialogBox dialogBox;
    /**
     * newgame_types starts equal to game_types and is switched by the date chosen in the date
     * dialog.
     */
    String closeDateTime, openDateTime, mrk_id, game_types,market_names,newgame_types;
    /**
     * The market watcher rewrites these three dates on every tick, from the clock and from the
     * intent's open and close times.
     */
    Date curDate=new Date(),openDateTimes=new Date(),closeDateTimes=new Date();
    Thread thread;

    /**
     * One flag per weekday from the intent; a future day is offered in the date dialog only when
     * its flag equals "Open".
     */
    String Sun,Mon,Tue,Wed,Thu,Fri,Sat;

    RecyclerView recyclerView;
    /**
     * dumyWalletAmount is the part of the balance held for stakes, so wallet_amount plus
     * dumyWalletAmount equals the last server balance. total_play_amount is the sum of the cart's
     * points, recomputed by UpdateCartData.
     */
    int dumyWalletAmount=0,total_play_amount=0;

    Toolbar mToolbar;

    List<PlayDateModel> playDateModelList =new ArrayList<>();

    List<NumbersModel> numbersModelList =new ArrayList<>();
    List<FamilyNumberModel> familynumbersModelList =new ArrayList<>();
    /**
     * Filled by addInJodi so that index d holds (d+5) mod 10, e.g. index 2 holds "7" and index 7
     * holds "2".
     */
    List<String> jodf;

    /**
     * Holds the strings "00" to "99"; it feeds the suggestions and is the list isDigitExist checks
     * against.
     */
    List<Object> numbers=new ArrayList<>();
    int counter=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jodi_family);

        recyclerView=findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        Inits();

        cartModelList=new ArrayList<>();
        // jodf must exist before addInJodi runs, because addInJodi clears it first.
        jodf=new ArrayList<>();
        dialogBox=new DialogBox(this);

        Sun=getIntent().getStringExtra("Sun");
        Mon=getIntent().getStringExtra("Mon");
        Tue=getIntent().getStringExtra("Tue");
        Wed=getIntent().getStringExtra("Wed");
        Thu=getIntent().getStringExtra("Thu");
        Fri=getIntent().getStringExtra("Fri");
        Sat=getIntent().getStringExtra("Sat");

        addInJodi();

        user=SharedPrefrense.getmInstance(this).getUser();
        uid=user.getUr_id();
        mrk_id =getIntent().getStringExtra("mrk_id");
        openDateTime =getIntent().getStringExtra("openDateTime");
        closeDateTime =getIntent().getStringExtra("closeDateTime");
        newgame_types = game_types =getIntent().getStringExtra("game_types");
        market_names=getIntent().getStringExtra("market_name");
        getSupportActionBar().setTitle(market_names.toUpperCase()+" ("+getIntent().getStringExtra("gameName").toUpperCase()+")");

        cleareListAndAmount();
        getWalletAmount(uid);

        // Starts the background watcher that closes this screen once the market time has passed.
        checkMarketStatus(openDateTime, closeDateTime, game_types);

        //for getting jodi digit numbers
        getJodiNumbers();

        //used type for show auto suggest number
        ArrayAdapter adapter = new ArrayAdapter(this,
                android.R.layout.simple_list_item_1, numbers);
        // numbers is filled on the line above, before the adapter wraps it, so all 100 suggestions
        // are there from the start.
        single_digit.setAdapter(adapter);

        play_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isInternetConnction()){
                    showSpinnerPayDate(mrk_id,Sun,Mon,Tue,Wed,Thu,Fri,Sat);
                }
                else {
                    showNoNetworkConnection();
                }
            }
        });


        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String play_dates=play_date.getText().toString();
                String single_digits=single_digit.getText().toString();
                String points=point.getText().toString();

                // "SELECT DATE" is the label's text until a date is picked in the date dialog.
                if(play_dates.equals("SELECT DATE"))
                {
                    dialogBox.ShowDialogBox("Please Select Date","error");
                }
                else if(single_digits.equals(""))
                {
                    single_digit.setError("Jodi Digit Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                }
                else if(points.equals(""))
                {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }
                else if(checkBalance(points)){
                    if(isInternetConnction()){
                        // Each number needs at least 10 points; the same stake applies to every
                        // family number.
                        if(Integer.parseInt(points)>=10){

                            // Only an exact two-character string from "00" to "99" passes, so "7"
                            // fails but "07" passes; this is what lets GetFamilyDatas read
                            // charAt(1) and parse each digit.
                            if(isDigitExist(single_digits)){
                                GetFamilyDatas(play_dates,"Jodi",single_digits,points,uid, mrk_id,"JodiDigit");
                            }
                            else {
                                UpdateDummyWallet(total_play_amount);
                                single_digit.setError("Invalid Jodi Digit !");
                                single_digit.requestFocus();
                                single_digit.setFocusable(true);
                            }
                        }
                        else {
                            UpdateDummyWallet(total_play_amount);
                            point.setError("Minimum 10 Rs Play !");
                            point.requestFocus();
                            point.setFocusable(true);
                        }
                    }
                    else {
                        UpdateDummyWallet(total_play_amount);
                        showNoNetworkConnection();
                    }
                }
                else
                    dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Every row carries at least 10 points, so a total of zero means the cart is
                // empty.
                if (total_play_amount!=0)
                {
                    if(isInternetConnction()){
                        PlayGames(uid);
                    }
                    else {
                        showNoNetworkConnection();
                    }
                }
                else
                {
                    dialogBox.ShowDialogBox("Please Play Games !","error");
                }
            }
        });

    }


    //For Family Mulit Game Play OF DIGIT TYPE JODF GAME TYPE
    private void GetFamilyDatas(String play_date,String gameName,String digit, String point,int uid,String mrk_ids,String type) {
        // Rebuilds jodf so the digit mapping is complete before it is indexed below.
        addInJodi();
        String s1 = "", s2 = "";
        // Each of the eight steps adds one family combination of the two digits and their jodf
        // partners. For "12" (partners 7 and 6) the steps give 12, 21, 26, 62, 71, 17, 67, 76.
        for (int i = 0; i < 8; i++) {
            s1 = String.valueOf(digit.charAt(0));
            s2 = String.valueOf(digit.charAt(1));

            if (i == 0) {
                familynumbersModelList.add(new FamilyNumberModel(s1 + s2,"f"));
            } else if (i == 1) {
                if (!s1.equals(s2)) {
                    familynumbersModelList.add(new FamilyNumberModel(s2 + s1,"f"));
                }
            } else if (i == 2) {
                // For equal digits steps 1, 3, 4 and 7 add nothing and this step puts the partner
                // first, so "11" gives 11, 61, 16, 66.
                if (!s1.equals(s2)) {
                    familynumbersModelList.add(new FamilyNumberModel(s2 + jodf.get(Integer.parseInt(s1)),"f"));
                } else {
                    familynumbersModelList.add(new FamilyNumberModel(jodf.get(Integer.parseInt(s1)) + s2,"f"));
                }
            } else if (i == 3) {
                if (!s1.equals(s2)) {
                    familynumbersModelList.add(new FamilyNumberModel(jodf.get(Integer.parseInt(s1)) + s2,"f"));
                }
            } else if (i == 4) {
                if (!s1.equals(s2)) {
                    familynumbersModelList.add(new FamilyNumberModel(jodf.get(Integer.parseInt(s2)) + s1,"f"));
                }
            } else if (i == 5) {
                familynumbersModelList.add(new FamilyNumberModel(s1 + jodf.get(Integer.parseInt(s2)),"f"));
            } else if (i == 6) {
                familynumbersModelList.add(new FamilyNumberModel(jodf.get(Integer.parseInt(s1)) + jodf.get(Integer.parseInt(s2)),"f"));
            } else if (i == 7) {
                if (!s1.equals(s2)) {
                    familynumbersModelList.add(new FamilyNumberModel(jodf.get(Integer.parseInt(s2)) + jodf.get(Integer.parseInt(s1)),"f"));
                }
            }
        }

        //remove duplicate family numbers
        for (int i = 0; i < familynumbersModelList.size(); i++) {
            // A pair whose digits are partners repeats numbers. E.g. "16" gives 16, 61, 66, 66,
            // 11, 11, 61, 16, and this pass leaves 16, 61, 66, 11.
            for (int j = i + 1; j < familynumbersModelList.size(); j++) {
                if (familynumbersModelList.get(i).getNumbers().equals(familynumbersModelList.get(j).getNumbers()))
                {
                    familynumbersModelList.remove(j);
                }
            }
        }
        // The field list is passed on, and GotoForAddTmpData clears it in both branches, so the
        // next add starts from an empty family.
        GotoForAddTmpData(play_date,gameName,digit,point,uid,mrk_ids,type,familynumbersModelList);
    }

    //Family Mult Game Add For Final Data
    private void GotoForAddTmpData(String play_date, String gameName, String digit, String pointsFamily, int uid, String mrk_ids, String type, List<FamilyNumberModel> familynumbersModelList) {
        int size=familynumbersModelList.size();
        // The family costs the stake times its size, e.g. 10 points × 8 numbers = 80.
        int finalAmount=Integer.parseInt(pointsFamily)*size;
        // The add button already held back one stake; it is handed back first, so the whole
        // family is checked against the balance as it was before.
        UpdateDummyWallet(total_play_amount);
        // Holds the whole family amount at once. E.g. with 100 spendable and nothing held, 80
        // leaves 20 spendable and 80 held.
        if(checkBalance(String.valueOf(finalAmount))){
            for (int i =0; i < familynumbersModelList.size(); i++) {

                // Each row is stamped with the device's current time of day.
                String current_time = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                // One row per family number, all sharing the entered stake, play date, game name
                // and type.
                cartModelList.add(new CartModel(String.valueOf(uid), mrk_ids, "2", familynumbersModelList.get(i).getNumbers(), ""
                        , "", "", "", gameName, type, pointsFamily, play_date, current_time));
            }
            familynumbersModelList.clear();
            // The new cart total now equals the held amount, so the UpdateDummyWallet call inside
            // UpdateCartData moves nothing.
            UpdateCartData();
        }
        else {
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
            // Nothing is held for this add: the first stake was returned above and checkBalance
            // refused the family amount.
            familynumbersModelList.clear();
        }
    }

    //Update cart data after playing games
    private void UpdateCartData() {
        // A new adapter is built over the whole cart each time, with this activity as the delete
        // listener.
        cartAdapter=new CartAdapter(this,cartModelList,String.valueOf(uid),"JodiDigit",this);
        recyclerView.setAdapter(cartAdapter);

        // The total is summed from scratch from every row's point string, so additions and
        // deletions both land here.
        total_play_amount=0;
        for (int i=0;i<cartModelList.size();i++)
        {
            total_play_amount=total_play_amount+Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if(total_play_amount!=0)
            submit_btn.setText("SUBMIT BID ("+total_play_amount+")");
        else
            submit_btn.setText("SUBMIT BID");

        //update dummy wallet
        UpdateDummyWallet(total_play_amount);

        // Clears the inputs so the next jodi can be entered right away.
        single_digit.setText("");
        point.setText("");
        single_digit.setFocusable(true);
        single_digit.requestFocus();
    }

    //checking and confirm entered digit is exist in the game types
    private boolean isDigitExist(String s) {
        boolean check=false;
        // Compares the typed text with each stored string, so the match must be exact, leading
        // zero included.
        for (int i=0;i<numbers.size();i++){
            if (numbers.get(i).equals(s)){
                check=true;
                return check;
            }
        }
        return check;
    }

    //get jodi pana numbers
    private void getJodiNumbers() {
        // Two nested loops of ten give 100 strings in order: "00", "01", and so on up to "99".
        for (int i=0;i<=9;i++){
            for (int j=0;j<=9;j++){
                numbers.add(""+i+j);
            }
        }

    }

    //For Play Games Sending Server
    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false,false);
        // The whole cart goes in one request; on any failure the cart is left as it was, so the
        // user can submit again.
        NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Success needs both a body and the exact response text "success".
                if (response.body()!=null && response.body().getResponse().equals("success")){
                    cartModelList.clear();
                    // The wallet answer arrives later on the callback. By then UpdateCartData,
                    // running on an empty cart, has made the total 0 and released the hold, so the
                    // server balance is taken whole.
                    getWalletAmount(uid);
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !","success");
                }
                else {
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

    //show date in dialog box for Game Play
    private void showSpinnerPayDate( String mrk_id,String sun,String mon,String tue,String wed,String thu,String fri,String sat) {
        // dates and dayNames stay index-aligned; entry 0 is always today.
        final List<String> dates = new ArrayList<String>();
        final List<String> dayNames = new ArrayList<String>();
        SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH); // the day of the week spelled out completely
        final String currentDateMonthyr = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        String currentDayName = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
        // Today is added whatever its weekday flag says.
        dates.add(currentDateMonthyr);
        dayNames.add(currentDayName);

        // Setting i to 30 ends the loop once four dates are collected, so the dialog offers today
        // plus at most three open days within the next 29.
        for (int i=1;i<30;i++){
            if (dates.size()==4){
                i=30;
            }
            else {
                Date nextDate=new Date();
                String DateMonthyr=getCalculatedDate("dd-MM-yyyy",i);
                try {
                    // Formats the day and parses it back to get a Date for the weekday name; if
                    // parsing fails, nextDate keeps the current time.
                    nextDate =  sdf.parse(DateMonthyr);
                }
                catch (ParseException e) {
                    e.printStackTrace();
                }
                String DayName= simpleDateformat.format(nextDate);
                // The day name is formatted in English and matched against English weekday names.
                if (DayName.equals("Sunday"))
                {
                    if (sun.equals("Open"))
                    {
                        dates.add(DateMonthyr);
                        dayNames.add(DayName);
                    }
                }
                else if (DayName.equals("Monday"))
                {
                    if (mon.equals("Open"))
                    {
                        dates.add(DateMonthyr);
                        dayNames.add(DayName);
                    }
                }
                else if (DayName.equals("Tuesday"))
                {
                    if (tue.equals("Open"))
                    {
                        dates.add(DateMonthyr);
                        dayNames.add(DayName);
                    }
                }
                else if (DayName.equals("Wednesday"))
                {
                    if (wed.equals("Open"))
                    {
                        dates.add(DateMonthyr);
                        dayNames.add(DayName);
                    }
                }
                else if (DayName.equals("Thursday"))
                {
                    if (thu.equals("Open"))
                    {
                        dates.add(DateMonthyr);
                        dayNames.add(DayName);
                    }
                }
                else if (DayName.equals("Friday"))
                {
                    if (fri.equals("Open"))
                    {
                        dates.add(DateMonthyr);
                        dayNames.add(DayName);
                    }
                }
                else if (DayName.equals("Saturday"))
                {
                    if (sat.equals("Open"))
                    {
                        dates.add(DateMonthyr);
                        dayNames.add(DayName);
                    }
                }
            }
        }

        final Dialog dialog = new Dialog(this,R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LinearLayout first_ver,second_ver,third_ver,fourth_ver;
        TextView first,second,third,fourth,f_d,s_d,t_d,fo_d;
        first_ver=dialog.findViewById(R.id.d_first_row);
        second_ver=dialog.findViewById(R.id.d_second_row);
        third_ver=dialog.findViewById(R.id.d_third_row);
        fourth_ver=dialog.findViewById(R.id.d_fourth_row);

        first=dialog.findViewById(R.id.d_first);
        second=dialog.findViewById(R.id.d_second);
        third=dialog.findViewById(R.id.d_third);
        fourth=dialog.findViewById(R.id.d_fourth);

        f_d=dialog.findViewById(R.id.d_first_day);
        s_d=dialog.findViewById(R.id.d_second_day);
        t_d=dialog.findViewById(R.id.d_third_day);
        fo_d=dialog.findViewById(R.id.d_fourth_day);

        first.setText(dates.get(0));
        f_d.setText(dayNames.get(0));

        // Fewer than four dates hides rows two to four, so only today can be picked even if one or
        // two open days were found.
        if (dates.size() < 4) {
            second_ver.setVisibility(View.GONE);
            third_ver.setVisibility(View.GONE);
            fourth_ver.setVisibility(View.GONE);
        } else {
            second.setText(dates.get(1));
            s_d.setText(dayNames.get(1));

            third.setText(dates.get(2));
            t_d.setText(dayNames.get(2));

            fourth.setText(dates.get(3));
            fo_d.setText(dayNames.get(3));
        }

        first_ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picking today keeps the market's own game type; any later date sets the type to
                // "both".
                if(currentDateMonthyr.equals(dates.get(0))){
                    newgame_types=game_types;
                }
                else{
                    newgame_types="both";
                }
                play_date.setText(dates.get(0));
                dialog.dismiss();
            }
        });

        second_ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentDateMonthyr.equals(dates.get(1))){
                    newgame_types=game_types;
                }
                else{
                    newgame_types="both";
                }
                play_date.setText(dates.get(1));
                dialog.dismiss();
            }
        });

        third_ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(currentDateMonthyr.equals(dates.get(2))){
                    newgame_types=game_types;
                }
                else{
                    newgame_types="both";
                }
                play_date.setText(dates.get(2));
                dialog.dismiss();
            }
        });

        fourth_ver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if(currentDateMonthyr.equals(dates.get(3))){
                    newgame_types=game_types;
                }
                else{
                    newgame_types="both";
                }
                play_date.setText(dates.get(3));
                dialog.dismiss();
            }
        });

    }

    //calculat date of feature according to opening day of markets
    public static String getCalculatedDate(String dateFormat, int days) {
        // Calendar.add carries the count over month and year ends, so the result is always the
        // calendar day that many days ahead.
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    //check market status is available or not in real time
    private void checkMarketStatus(String openDateTime, String closeDateTime, String game_types) {
        // The formatter is built here but used only inside the runnables, which run on the UI
        // thread.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread  = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // Sleeping first means the first check runs one second after the thread
                        // starts.
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The clock is formatted and parsed back, so now is whole seconds
                                // in the same pattern as the market times.
                                String current_time_date = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate =  formatter.parse(current_time_date);
                                    openDateTimes=formatter.parse(openDateTime);
                                    closeDateTimes=formatter.parse(closeDateTime);
                                }
                                catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // For "both" the screen closes once the open time has passed;
                                // otherwise it closes once the close time has passed.
                                if (game_types.equals("both"))
                                {
                                    if (curDate.getTime()>openDateTimes.getTime())
                                    {
                                        showCloseMarketDiloagbox();
                                    }
                                }
                                else
                                {
                                    if (curDate.getTime()>closeDateTimes.getTime())
                                    {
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
                            // Interrupting the thread while it sleeps throws InterruptedException
                            // into this catch, as showCloseMarketDiloagbox and onDestroy do; the
                            // check keeps the toast off a destroyed screen.
                            if (!isDestroyed()) {
                                Toast.makeText(JodiFamilyActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };

        thread.start();
    }

    private void showCloseMarketDiloagbox() {
        // Interrupting ends the polling loop, so the checks stop once the dialog has been asked
        // for.
        thread.interrupt();
        AlertDialog.Builder alertdialogbuilder = new AlertDialog.Builder(this);
        View dialogView = getLayoutInflater().inflate(R.layout.warning_market_close,null);
        MaterialButton ok_btn=dialogView.findViewById(R.id.ok_btn);
        alertdialogbuilder.setView(dialogView);
        final AlertDialog dialog = alertdialogbuilder.create();
        // The dialog can't be dismissed, so the only way out is OK, which goes back and finishes
        // this screen.
        dialog.setCancelable(false);

        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                JodiFamilyActivity.this.onBackPressed();
                JodiFamilyActivity.this.finish();
            }
        });
        dialog.show();
    }

    //For checking entered point is less than equals to wallet amount
    private boolean checkBalance(String s) {

        // The test is strict, so a balance equal to the amount fails: 80 spendable against a stake
        // of 80 returns false. On success the amount moves from wallet_amount to the held amount.
        if (wallet_amount > Integer.parseInt(s))
        {
            wallet_amount=wallet_amount-Integer.parseInt(s);
            dumyWalletAmount=dumyWalletAmount+Integer.parseInt(s);
            return true;
        }
        else
            return false;
    }

    //update wallet when cancle and delete game in cart layout
    private void UpdateDummyWallet(int amount) {
        // Sets the held amount to the given total and moves the difference into wallet_amount.
        // E.g. 80 held and total 70 gives dummy_point 10, so wallet_amount rises by 10 and 70
        // stays held; a larger total makes the difference negative and lowers wallet_amount.
        int dummy_point=dumyWalletAmount-amount;
        if (dumyWalletAmount!=amount){
            wallet_amount=wallet_amount+dummy_point;
            dumyWalletAmount=dumyWalletAmount-dummy_point;
        }
    }

    //All Form Inits
    private void Inits() {
        // Must run after setContentView, since it looks up views in the activity layout.
        play_date=findViewById(R.id.play_date);
        game_type=findViewById(R.id.game_type);
        single_digit=findViewById(R.id.single_digit);
        point=findViewById(R.id.point);
        add_btn=findViewById(R.id.btn_add);
        submit_btn=findViewById(R.id.btn_submit);
    }

    @Override
    protected void onStart() {
        // Refreshes the balance each time the screen returns, e.g. from WalletActivity opened
        // through the menu label.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    //For getting Wallet Amount
    private void getWalletAmount(int uid) {
        NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // A missing body leaves the current balance and label unchanged.
                if (response.body() == null) {
                    return;
                }
                // The cart's stakes stay held back from the server's balance.
                wallet_amount=Integer.parseInt(response.body().getResponse())-dumyWalletAmount;
                // The label exists only once the options menu is made; it shows the server's balance.
                if (wallet_amount_tv != null) {
                    wallet_amount_tv.setText((wallet_amount+dumyWalletAmount)+"/-");
                }
            }

            // A failed request leaves the balance unchanged.
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_wallet_menu, menu);
        final MenuItem menuItem = menu.findItem(R.id.wallet_amount);

        View actionView = MenuItemCompat.getActionView(menuItem);
        // From here on the label exists, so every later wallet answer also updates it.
        wallet_amount_tv = actionView.findViewById(R.id.wallet_am);
        getWalletAmount(uid);
        // Shows the local spendable value until the request started on the line above answers.
        wallet_amount_tv.setText(""+wallet_amount);
        wallet_amount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(JodiFamilyActivity.this, WalletActivity.class));
            }
        });

        return true;
    }

    //Adding Jodi Numbers
    private void addInJodi() {
        // Clearing first keeps the list at ten entries however often it is rebuilt.
        jodf.clear();
        for (int i=0;i<10;i++){
            // Digits 5 to 9 map down by five and digits 0 to 4 map up by five, e.g. 3 gives 8 and
            // 8 gives 3.
            if (i>=5)
            {
                jodf.add(String.valueOf(i-5));
            }
            else
            {
                jodf.add(String.valueOf(i+5));
            }
        }

    }

    //clear list And amount when game successfully play or when to singlepage open
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount=0;
    }

    //cancel and remove from cartonclick
    @Override
    public void DeleteCart(int position) {
        // UpdateCartData then computes the smaller total, and its UpdateDummyWallet call returns
        // the removed stake. E.g. with 80 held, removing a 10-point row makes wallet_amount rise
        // by 10.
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
