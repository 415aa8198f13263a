/*
 * Lets a player build and submit a cart of panna family bets for one market. The player picks a
 * play date from the open weekdays, an Open or Close session, a three-digit number from the picker
 * list and a point stake. The add button expands that number into its family by swapping digits
 * for their partners in jodf, writes each member in picker order and adds one cart entry per
 * member. Two fields track money on the device: wallet_amount is what can still be staked and
 * dumyWalletAmount is what the cart holds, and UpdateDummyWallet brings the held amount back to
 * the cart total after each cart change. Submit posts the whole cart, while a background thread
 * checks every second whether the market time has passed and then closes the screen.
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
 * Implements CartListner so the CartAdapter built in UpdateCartData can report a removed row back
 * through DeleteCart.
 */
public class PannaFamilyActivity extends BaseActivity implements CartListner {

    Toolbar mToolbar;
    DialogBox dialogBox;
    /**
     * Balance still free to stake, meaning the server balance less dumyWalletAmount. It stays 0
     * until the first wallet response arrives, so checkBalance refuses any positive stake before
     * then.
     */
    int wallet_amount = 0;
    TextView wallet_amount_tv,game_type,play_date;
    AutoCompleteTextView single_digit;
    EditText point;
    MaterialButton add_btn,submit_btn;
    /**
     * Sun to Sat hold each weekday's intent flag, compared with "Open" when dates are built.
     * newgame_types is the session rule for the picked date and starts as the market's game_types.
     */
    String Sun,Mon,Tue,Wed,Thu,Fri,Sat,newgame_types;
    Thread thread;
    /**
     * These three are rewritten each second by the polling thread. If a parse fails they keep
     * their last value, which at first is the activity's creation time.
     */
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    String game_types,mrk_id,market_names,openDateTime,closeDateTime;

    User user;
    int uid;

    /**
     * Points held back from wallet_amount for the cart; UpdateDummyWallet moves this toward
     * total_play_amount.
     */
    int dumyWalletAmount=0;
    /**
     * Sum of the points of every cart entry, recounted by UpdateCartData; submit refuses while it
     * is 0.
     */
    int total_play_amount=0;

    List<NumbersModel> numbersModelList = new ArrayList<>();
    /**
     * Scratch list for one family: GetFamilyDatas appends to it, and GotoForAddTmpData clears it
     * on both outcomes.
     */
    List<FamilyNumberModel> familynumbersModelList = new ArrayList<>();
    /**
     * Partner table filled by addInJodi: the index is a digit and the value is that digit plus 5,
     * modulo 10.
     */
    List<String> jodf;

    /**
     * Picker strings backing the autocomplete adapter, appended by ArrangeNumbers.
     */
    List<Object> numbers = new ArrayList<>();
    List<NumbersModel> getnumberlist;
    List<NumbersModel> tmp_number_list;

    RecyclerView recyclerView;
    CartAdapter cartAdapter;
    List<CartModel> cartModelList;

    int counter = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_panna_family);

        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Inits must run before any listener or adapter below touches the views.
        Inits();
        cartModelList = new ArrayList<>();
        numbersModelList = new ArrayList<>();
        getnumberlist = new ArrayList<>();
        tmp_number_list = new ArrayList<>();
        // jodf has to exist before addInJodi clears and fills it a few steps later.
        jodf = new ArrayList<>();

        dialogBox = new DialogBox(PannaFamilyActivity.this);
        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");

        addInJodi();

        user = SharedPrefrense.getmInstance(PannaFamilyActivity.this).getUser();
        // The stored user supplies the id used for wallet loads and for each cart entry.
        uid = user.getUr_id();

        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types = getIntent().getStringExtra("game_types");
        newgame_types = game_types;
        market_names = getIntent().getStringExtra("market_name");
        // Both extras must be present, because toUpperCase on a missing one throws
        // NullPointerException.
        getSupportActionBar().setTitle(market_names.toUpperCase() + " ("+getIntent().getStringExtra("gameName").toUpperCase()+")");

        cleareListAndAmount();
        getWalletAmount(uid);

        // Starts the once-a-second time check. It is given the intent's game_types, not the
        // session the player chooses later.
        checkMarketStatus(openDateTime,closeDateTime,game_types);

        // Fills numbers before the adapter is built next, so the picker offers every accepted
        // panna from the start.
        getPannaNumbers();

        ArrayAdapter<Object> adapter = new ArrayAdapter<>(PannaFamilyActivity.this, android.R.layout.simple_list_item_1, numbers);
        single_digit.setAdapter(adapter);

        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // newgame_types is read each time this dialog opens, so it reflects the latest
                // date choice.
                final Dialog dialog = new Dialog(PannaFamilyActivity.this, R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);
                dialog.show();

                LinearLayout open = dialog.findViewById(R.id.open);
                LinearLayout close = dialog.findViewById(R.id.close);


                // For today's date newgame_types is the market's own game_types, so unless that is
                // "both" only Close can be chosen. Any later date sets it to "both".
                if(!newgame_types.equals("both")){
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
                if(isInternetConnction()) {
                    // The weekday flags must be non-null, since showSpinnerPayDate calls equals on
                    // the flag of each day it visits.
                    showSpinnerPayDate(mrk_id, Sun, Mon, Tue, Wed, Thu, Fri, Sat);
                }else{
                    showNoNetworkConnection();
                }
            }
        });

        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String selected_date = play_date.getText().toString();
                String selected_game_type = game_type.getText().toString();
                String selected_digit = single_digit.getText().toString();
                String selected_point = point.getText().toString();

                // The labels hold placeholder text until a date or session is chosen. Opening the
                // date dialog puts the session label back to its placeholder.
                if (selected_date.equals("SELECT DATE")) {
                    dialogBox.ShowDialogBox("Please Select Date","error");
                }else if (selected_game_type.equals("SELECT GAME TYPE")) {
                    dialogBox.ShowDialogBox("Please Select Game Type","error");
                }else if(selected_digit.equals("")){
                    single_digit.setError("Panna Family Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                }else if(selected_point.equals("")){
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                }else {
                    // This holds the stake once; GotoForAddTmpData hands it back and holds the
                    // family amount, and each refusal below hands the stake back.
                    if (checkBalance(selected_point)) {
                        if (isInternetConnction()) {
                            // The minimum applies to each family member, so a family of 8 at 10
                            // points later needs more than 80 free.
                            if(Integer.parseInt(selected_point)>=10) {
                                // Only exact picker numbers pass, which also guarantees the three
                                // characters GetFamilyDatas reads.
                                if (isDigitExist(selected_digit)) {
                                    GetFamilyDatas(selected_date, selected_game_type, selected_digit, selected_point, uid, mrk_id);
                                } else {
                                    single_digit.setError("Invalid Jodi Digit !");
                                    single_digit.requestFocus();
                                    single_digit.setFocusable(true);
                                    UpdateDummyWallet(total_play_amount);
                                }
                            }else{
                                point.setError("Minimum 10 Rs Play !");
                                point.requestFocus();
                                point.setFocusable(true);
                                UpdateDummyWallet(total_play_amount);
                            }
                        } else {
                            showNoNetworkConnection();
                            UpdateDummyWallet(total_play_amount);
                        }
                    } else {
                        dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
                    }
                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(total_play_amount != 0) {
                    if (isInternetConnction()) {
                        PlayGames(uid);
                    } else {
                        showNoNetworkConnection();
                    }
                }else{
                    dialogBox.ShowDialogBox("Please Play Games !","error");
                }
            }
        });

    }

    /**
     * Expands the chosen panna into its family. Each loop index swaps a different subset of the
     * digits a, b and c for their jodf partners. The loop stops after four entries when all digits
     * match, after six when a equals b or b equals c, and otherwise keeps all eight. Example: 123
     * gives 123, 128, 178, 678, 623, 673, 173 and 628.
     */
    private void GetFamilyDatas(String selected_date, String selected_game_type, String selected_digit, String selected_point, int uid, String mrk_id) {

        // Refills jodf before any partner lookup.
        addInJodi();
        getnumberlist.clear();
        tmp_number_list.clear();

        String a = String.valueOf(selected_digit.charAt(0));
        String b = String.valueOf(selected_digit.charAt(1));
        String c = String.valueOf(selected_digit.charAt(2));

        for (int i = 0; i < 8; i++) {
            if (i == 0) {
                getnumberlist.add(new NumbersModel("", a + b + "" + c, ""));
            } else if (i == 1) {
                getnumberlist.add(new NumbersModel("",a+b+""+jodf.get(Integer.parseInt(c)),""));
            } else if (i == 2) {
                getnumberlist.add(new NumbersModel("", a+""+jodf.get(Integer.parseInt(b))+""+jodf.get(Integer.parseInt(c)), ""));
            }else if (i == 3) {
                getnumberlist.add(new NumbersModel("", jodf.get(Integer.parseInt(a))+""+jodf.get(Integer.parseInt(b))+""+jodf.get(Integer.parseInt(c)), ""));

                // Example 555: the entries are 555, 550, 500 and 000, and the loop ends here.
                if(a.equals(b) && a.equals(c)){
                    break;
                }

            }else if (i == 4) {
                getnumberlist.add(new NumbersModel("", jodf.get(Integer.parseInt(a))+b+c, ""));
            }else if (i == 5) {
                getnumberlist.add(new NumbersModel("", jodf.get(Integer.parseInt(a))+jodf.get(Integer.parseInt(b))+c, ""));

                // Example 112: the six entries are 112, 117, 167, 667, 612 and 662.
                if(a.equals(b) || b.equals(c)){
                    break;
                }
            }else if (i == 6) {
                getnumberlist.add(new NumbersModel("",a+jodf.get(Integer.parseInt(b))+c,""));
            }else if (i == 7) {
                getnumberlist.add(new NumbersModel("", jodf.get(Integer.parseInt(a))+b+""+jodf.get(Integer.parseInt(c)),""));
            }

        }

        // Each entry is split into one-character models and sorted as strings, which for single
        // digits is numeric order.
        for(int i=0;i<getnumberlist.size();i++) {
            tmp_number_list.clear();
            for (int j = 0; j < 3; j++) {
                tmp_number_list.add(new NumbersModel("", getnumberlist.get(i).getNum().charAt(j) + "", ""));
            }

            Collections.sort(tmp_number_list, new Comparator<NumbersModel>() {
                @Override
                public int compare(NumbersModel set, NumbersModel set2) {
                    return set.getNum().compareTo(set2.getNum());
                }
            });

            // Writes the digits in the picker's order, with zeros moved last. Sorted digits 0,0,5
            // give 500, digits 0,3,8 give 380, and 1,2,6 (from 612) give 126.
            if(tmp_number_list.get(0).getNum().equals("0") && tmp_number_list.get(1).getNum().equals("0")){
                familynumbersModelList.add(new FamilyNumberModel(tmp_number_list.get(2).getNum()+""+tmp_number_list.get(0).getNum()+""+tmp_number_list.get(1).getNum(), "s"));
            }else  if(tmp_number_list.get(0).getNum().equals("0")){
                familynumbersModelList.add(new FamilyNumberModel(tmp_number_list.get(1).getNum()+""+tmp_number_list.get(2).getNum()+""+tmp_number_list.get(0).getNum(), "s"));
            }else {
                familynumbersModelList.add(new FamilyNumberModel(tmp_number_list.get(0).getNum()+""+tmp_number_list.get(1).getNum()+""+tmp_number_list.get(2).getNum(), "s"));
            }

        }

        // The field itself is passed, and GotoForAddTmpData clears it so the next add starts
        // empty.
        GotoForAddTmpData( selected_date,  selected_game_type,  selected_point,  uid,  mrk_id, familynumbersModelList);

    }

    private void GotoForAddTmpData(String selected_date, String selected_game_type, String selected_point, int uid, String mrk_id, List<FamilyNumberModel> familynumbersModelList) {


        int size = familynumbersModelList.size();
        // The point is staked on every member, so 10 points on a family of 8 needs 80.
        int minus_amount = Integer.parseInt(selected_point)*size;


        // The add button already held one stake; it is handed back first, so the whole family is
        // checked against the balance as it was before.
        UpdateDummyWallet(total_play_amount);
        // checkBalance needs strictly more than minus_amount free, so an 80-point family is
        // refused with exactly 80 free.
        if(checkBalance(String.valueOf(minus_amount))) {


            for (int i = 0; i < familynumbersModelList.size(); i++) {
                String selected_digit = familynumbersModelList.get(i).getNumbers();

                String a = String.valueOf(selected_digit.charAt(0));
                String b = String.valueOf(selected_digit.charAt(1));
                String c = String.valueOf(selected_digit.charAt(2));

                String gameName, gameId;

                // Equal digits sit next to each other after the ordering in GetFamilyDatas. So 555
                // is triple (id 5), 550 and 100 are double (id 4), and 128 is single (id 3).
                if (a.equals(b) && a.equals(c)) {
                    gameName = "triplePanna";
                    gameId = "5";
                } else if (a.equals(b) || b.equals(c)) {
                    gameName = "doublePanna";
                    gameId = "4";
                } else {
                    gameName = "singlePanna";
                    gameId = "3";
                }

                // Each entry is stamped with the device time of day at which it was added.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
                String cur_time = simpleDateFormat.format(new Date());

                cartModelList.add(new CartModel(String.valueOf(uid),  mrk_id, gameId,  selected_digit, "", "", "", "",  selected_game_type,  gameName,  selected_point,  selected_date, cur_time));
            }

            familynumbersModelList.clear();
            // UpdateCartData recounts the total. The held amount already equals that total,
            // because checkBalance just added point times size to it.
            UpdateCartData();
        }else{
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
            // The add button's stake was handed back before the check, so a refusal leaves both
            // amounts as they were before the click.
            familynumbersModelList.clear();
        }

    }

    /**
     * Linear exact-text search, so a number whose digits are merely in another order, such as 213,
     * is not found.
     */
    private boolean isDigitExist(String selected_digit) {
        for(int i=0;i<numbersModelList.size();i++){
            if(numbersModelList.get(i).getNum().equals(selected_digit)){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds the pannas the picker accepts. Every number kept has its digits ascending with any 0
     * moved last, e.g. 123, 120, 112, 122, 110, 100, 111. Other orderings of the same digits, such
     * as 102, 210 or 211, are left out.
     */
    private void getPannaNumbers() {
        numbersModelList.clear();
        // Only three-digit values are scanned here, which is why 000 is added after the loop.
        for(int i=100;i<1000;i++){
            String cnum = String.valueOf(i);
            String a = String.valueOf(cnum.charAt(0));
            String b = String.valueOf(cnum.charAt(1));
            String c = String.valueOf(cnum.charAt(2));


            // Strictly rising digits, e.g. 123.
            if((Integer.parseInt(a) < Integer.parseInt(b)) && (Integer.parseInt(b) < Integer.parseInt(c))){
                numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
            }else if((Integer.parseInt(a) < Integer.parseInt(b)) && (c.equals("0"))){
                numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
            }else if ((a.equals(b) || b.equals(c)) && !a.equals(c)) {

                    // Among those, a non-rising order is kept only in the forms 200 or 550. So 211
                    // and 221 are dropped.
                    if((Integer.parseInt(a) >= Integer.parseInt(b)) && (Integer.parseInt(b) >= Integer.parseInt(c))){
                        if(b.equals("0") && c.equals("0")){
                            numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                        }else if(a.equals(b) && c.equals("0")){
                            numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                        }
                    }else{
                        // Any other layout with an adjacent pair, e.g. 112 or 122, is kept.
                        numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
                    }
                }else if (a.equals(b) && a.equals(c)){
                // All three digits equal, e.g. 111.
                numbersModelList.add(new NumbersModel(String.valueOf(i),String.valueOf(i),"s"));
            }

        }

        numbersModelList.add(new NumbersModel("000","000","s"));

        ArrangeNumbers(numbersModelList);
    }



    private void ArrangeNumbers(List<NumbersModel> numbersModelList) {

        // tmp_list is the same list object, so this sort also reorders numbersModelList.
        List<NumbersModel> tmp_list = numbersModelList;

        // String order puts 000 first, then 100, 110, 111, 112 and so on.
        Collections.sort(tmp_list, new Comparator<NumbersModel>() {
            @Override
            public int compare(NumbersModel set, NumbersModel set2) {
                return set.getNum().compareTo(set2.getNum());
            }
        });

        if(tmp_list.size()>0){
            for(int i=0;i<tmp_list.size();i++){
                // Only the number text goes into numbers, as plain strings for the picker.
                numbers.add(tmp_list.get(i).getNum());
            }
        }

    }

    /**
     * Sends the whole cart in one request; only a body whose response is "success" clears the cart
     * and reloads the wallet, anything else shows the error.
     */
    private void PlayGames(int uid) {
        dialogBox.ShowLoader(false,false);
        NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // A reply without a parsed body counts as an error, just as any text other than
                // "success" does.
                if(response.body() != null && response.body().getResponse().equals("success")){
                    // The cart is emptied before UpdateCartData, whose recount to 0 returns every
                    // held point to wallet_amount. The wallet reload answers later and replaces
                    // that value with the server balance.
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
     * Builds up to four playable dates, starting with today and then the next days whose weekday
     * flag is "Open". They are shown in a dialog, and choosing a row sets play_date and
     * newgame_types.
     */
    private void showSpinnerPayDate(String mrk_id, String sun, String mon, String tue, String wed, String thu, String fri, String sat) {
        List<String> dates = new ArrayList<>();
        List<String> dayNames = new ArrayList<>();

        // English weekday names, so they match the literals below whatever the device language is.
        // Today's label uses the default locale instead.
        SimpleDateFormat sdf = new SimpleDateFormat("EEEE", Locale.ENGLISH);

        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date());
        String dow = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());

        // Parses back the date text from getCalculatedDate with the same pattern.
        SimpleDateFormat sdfDate = new SimpleDateFormat("dd-MM-yyyy");

        dates.add(currentDate);
        dayNames.add(dow);

        // Any 29 days contain each weekday four times, so one weekday flagged "Open" fills the last
        // three slots. With none, today is the only entry and the dialog hides the other rows.
        for (int i = 1; i < 30; i++) {

            if(dates.size() == 4){
                break;
            }

            Date date = new Date();
            String tempDate = getCalculatedDate("dd-MM-yyyy", i);
            // On a ParseException, date stays at the current moment, so that day is tested with
            // today's weekday.
            try {
                date = sdfDate.parse(tempDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

            String dayName = sdf.format(date);

            if (dayName.equals("Sunday")) {
                if (sun.equals("Open")) {
                    dates.add(tempDate);
                    dayNames.add(dayName);
                }
            } else if (dayName.equals("Monday")) {
                if (mon.equals("Open")) {
                    dates.add(tempDate);
                    dayNames.add(dayName);
                }
            } else if (dayName.equals("Tuesday")) {
                if (tue.equals("Open")) {
                    dates.add(tempDate);
                    dayNames.add(dayName);
                }
            } else if (dayName.equals("Wednesday")) {
                if (wed.equals("Open")) {
                    dates.add(tempDate);
                    dayNames.add(dayName);
                }
            } else if (dayName.equals("Thursday")) {
                if (thu.equals("Open")) {
                    dates.add(tempDate);
                    dayNames.add(dayName);
                }
            } else if (dayName.equals("Friday")) {
                if (fri.equals("Open")) {
                    dates.add(tempDate);
                    dayNames.add(dayName);
                }
            } else if (dayName.equals("Saturday")) {
                if (sat.equals("Open")) {
                    dates.add(tempDate);
                    dayNames.add(dayName);
                }
            }


        }

        final Dialog dialog = new Dialog(PannaFamilyActivity.this, R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LinearLayout first_row = dialog.findViewById(R.id.d_first_row);
        LinearLayout second_row = dialog.findViewById(R.id.d_second_row);
        LinearLayout third_row = dialog.findViewById(R.id.d_third_row);
        LinearLayout fourth_row = dialog.findViewById(R.id.d_fourth_row);

        TextView d_first = dialog.findViewById(R.id.d_first);
        TextView d_second = dialog.findViewById(R.id.d_second);
        TextView d_third = dialog.findViewById(R.id.d_third);
        TextView d_fourth = dialog.findViewById(R.id.d_fourth);

        TextView d_first_day = dialog.findViewById(R.id.d_first_day);
        TextView d_second_day = dialog.findViewById(R.id.d_second_day);
        TextView d_third_day = dialog.findViewById(R.id.d_third_day);
        TextView d_fourth_day = dialog.findViewById(R.id.d_fourth_day);

        d_first.setText(dates.get(0));
        d_first_day.setText(dayNames.get(0));

        // dates holds either one entry or four here, so this test chooses between showing today
        // alone and showing all four rows.
        if (dates.size() < 4) {
            second_row.setVisibility(View.GONE);
            third_row.setVisibility(View.GONE);
            fourth_row.setVisibility(View.GONE);
        } else {
            d_second.setText(dates.get(1));
            d_second_day.setText(dayNames.get(1));

            d_third.setText(dates.get(2));
            d_third_day.setText(dayNames.get(2));

            d_fourth.setText(dates.get(3));
            d_fourth_day.setText(dayNames.get(3));
        }



        // selected Data Here

        first_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Only today's date keeps the market's session limit; a later date allows both
                // sessions. The other rows follow the same rule.
                if (currentDate.equals(dates.get(0))) {
                    newgame_types = game_types;
                }else {
                    newgame_types = "both";
                }

                play_date.setText(dates.get(0));
                dialog.dismiss();
            }
        });

        second_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (currentDate.equals(dates.get(1))) {
                    newgame_types = game_types;
                }else {
                    newgame_types = "both";
                }

                play_date.setText(dates.get(1));
                dialog.dismiss();
            }
        });

        third_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (currentDate.equals(dates.get(2))) {
                    newgame_types = game_types;
                }else {
                    newgame_types = "both";
                }

                play_date.setText(dates.get(2));
                dialog.dismiss();
            }
        });



        fourth_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (currentDate.equals(dates.get(3))) {
                    newgame_types = game_types;
                }else {
                    newgame_types = "both";
                }

                play_date.setText(dates.get(3));
                dialog.dismiss();
            }
        });

        // This runs when the dialog opens, so the session must be chosen again after a date is
        // picked, since the Open option depends on the date.
        game_type.setText("SELECT GAME TYPE");

    }

    /**
     * Adds whole days with Calendar, which rolls over into the next month or year: two days after
     * 30-12 is 01-01.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    /**
     * Sleeps on a worker thread and does the comparison on the UI thread once a second. A market
     * whose game_types is "both" closes for this screen once the open time passes; any other value
     * closes it once the close time passes. The current time is formatted and then parsed back, so
     * all three values go through the same dd-MM-yyyy HH:mm:ss pattern.
     */
    private void checkMarketStatus(String openDateTime, String closeDateTime, String game_types) {
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");

        thread = new Thread() {

            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // Interrupting the thread during this sleep throws InterruptedException,
                        // which ends the loop through the catch below.
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                                String cur_time = simpleDateFormat.format(new Date());

                                try {
                                    curDate = formatter.parse(cur_time);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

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
                } catch (Exception e) {
                    // Toasts need the main looper
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                Toast.makeText(PannaFamilyActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };

        thread.start();

    }

    /**
     * Stops the polling before the dialog shows. The dialog cannot be cancelled, so its OK button
     * is the only way on, and that leaves the screen.
     */
    private void showCloseMarketDiloagbox() {
        thread.interrupt();

        AlertDialog.Builder builder = new AlertDialog.Builder(PannaFamilyActivity.this);
        View dialog_view = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = dialog_view.findViewById(R.id.ok_btn);

        builder.setView(dialog_view);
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
     * Holds the stake when wallet_amount is strictly greater: 100 free with 40 asked leaves 60
     * free and 40 more held. With 40 free and 40 asked the stake is refused and nothing changes. A
     * non-numeric point throws NumberFormatException.
     */
    private boolean checkBalance(String selected_point) {
        if (wallet_amount > Integer.parseInt(selected_point)) {
            wallet_amount = wallet_amount - Integer.parseInt(selected_point);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(selected_point);
            return true;
        }
        return false;
    }

    /**
     * Brings the held amount in line with the cart total and returns any surplus to wallet_amount.
     * Example: a family of 8 at 10 points from 1000 leaves wallet 920 and held 80. Deleting one
     * entry makes the cart total 70, so 10 goes back: 930 and 70.
     */
    private void UpdateDummyWallet(int total_play_amount) {
        if(dumyWalletAmount != total_play_amount){
            // A negative diff moves points the other way: with 0 held and a cart total of 20, 20
            // is taken from wallet_amount.
            int diff = dumyWalletAmount - total_play_amount;
            wallet_amount = wallet_amount + diff;
            dumyWalletAmount = dumyWalletAmount - diff;
        }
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
        // Reloads the balance whenever the screen comes back, e.g. from WalletActivity. uid is set
        // in onCreate before the first onStart.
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
     * The response text is the balance as a whole number; wallet_amount becomes it less what the
     * cart holds, and the label shows it.
     */
    private void getWalletAmount(int uid) {
        NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // Without a body, wallet_amount keeps its old value.
                if (response.body() == null) {
                    return;
                }
                // Example: a server balance of 1000 with 80 held makes wallet_amount 920, while
                // the label still shows 1000/-.
                wallet_amount = Integer.parseInt(response.body().getResponse()) - dumyWalletAmount;
                // The label is null until onCreateOptionsMenu has built the menu.
                if (wallet_amount_tv != null) {
                    wallet_amount_tv.setText((wallet_amount + dumyWalletAmount) + "/-");
                }
            }

            // A failed call leaves wallet_amount and the label unchanged.
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_wallet_menu, menu);
        final MenuItem item = menu.findItem(R.id.wallet_amount);
        // The label lives in the menu's action view, so getWalletAmount can only write to it after
        // this point.
        wallet_amount_tv = MenuItemCompat.getActionView(item).findViewById(R.id.wallet_am);
        getWalletAmount(uid);
        // Until the reload answers, this shows wallet_amount without the held amount and without
        // the /- suffix.
        wallet_amount_tv.setText(wallet_amount+"");
        wallet_amount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PannaFamilyActivity.this, WalletActivity.class));
            }
        });
        return true;
    }


    /**
     * Example pairs: 0 with 5, 3 with 8, and 7 with 2.
     */
    private void addInJodi() {
        jodf.clear();

        for (int i = 0; i < 10; i++) {
            if(i>=5){
                jodf.add(String.valueOf(i-5));
            }else{
                jodf.add(String.valueOf(i+5));
            }
        }

    }

    /**
     * Rebuilds the adapter on every change and passes this activity as the listener, so deletions
     * come back to DeleteCart.
     */
    private void UpdateCartData() {

        cartAdapter = new CartAdapter(PannaFamilyActivity.this, cartModelList, String.valueOf(uid),"Panna", PannaFamilyActivity.this);
        recyclerView.setAdapter(cartAdapter);

        total_play_amount = 0;

        for(int i=0;i<cartModelList.size();i++){
            // Each point is parsed as a whole number.
            total_play_amount+=Integer.parseInt(cartModelList.get(i).getPoint());
        }

        if(total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID (" + total_play_amount + ")");
        }else{
            submit_btn.setText("SUBMIT BID");
        }

        // Reconciling here means every cart change, whether an add, a delete or a submit, moves
        // the difference between wallet_amount and the held amount.
        UpdateDummyWallet(total_play_amount);
        // The inputs are cleared after each add, delete and submit that reaches this method.
        single_digit.setText("");
        point.setText("");
        single_digit.setFocusable(true);
        single_digit.requestFocus();
    }

    /**
     * Leaves dumyWalletAmount as it is; when called from onCreate it is still 0.
     */
    private void cleareListAndAmount(){
        cartModelList.clear();
        total_play_amount = 0;
    }

    @Override
    public void DeleteCart(int pos) {

        // pos comes from the adapter. After the removal, UpdateCartData returns that entry's
        // points to wallet_amount.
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
