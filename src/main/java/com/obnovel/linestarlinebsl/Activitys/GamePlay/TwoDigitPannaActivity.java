/*
 * Lets a user pick a play date and an Open or Close session, enter a two-digit number and points,
 * expand the digits into their three-digit pannas, and collect those as cart rows that go to the
 * server in one request. The balance from the server is split between wallet_amount, which can
 * still be spent, and dumyWalletAmount, which the cart holds. checkBalance moves points into the
 * held share, and UpdateDummyWallet sets the held share to the cart total that UpdateCartData adds
 * up. A background thread checks the clock each second and, once the market time has passed, stops
 * and shows a dialog that leaves the screen. Inits must run before any listener is set, and the
 * lists must exist before cleareListAndAmount runs.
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
 * Acts as the cart adapter's CartListner, so the delete on a cart row comes back through
 * DeleteCart.
 */
public class TwoDigitPannaActivity extends BaseActivity implements CartListner {

    TextView play_date, game_type, title_game;
    EditText point, single_digit;
    MaterialButton add_btn, submit_btn;
    RecyclerView recyclerView;

    CartAdapter cartAdapter;
    User user;
    DialogBox dialogBox;
    List<CartModel> cartModelList;
    List<String> arrangenumberlist;
    /**
     * Only numbersModelList is used, as a scratch list that InsertDataTmpData fills and clears on
     * each add.
     */
    List<NumbersModel> numberModelList,numbersModelList,tmpnumberModelList;

    /**
     * The weekday strings are the market's per-day flags, and showSpinnerPayDate offers a day only
     * when its flag equals "Open"; the two date-time strings use the "dd-MM-yyyy HH:mm:ss" pattern
     * that checkMarketStatus parses.
     */
    String Sun,Mon,Tue,Wed,Thu,Fri,Sat,mrk_id,closeDateTime,openDateTime,market_names;
    /**
     * newgame_types decides whether the session dialog offers Open; it follows the chosen date,
     * keeping game_types for today and becoming "both" for a later date.
     */
    String newgame_types;
    String game_types;
    int uid;

    TextView wallet_amount_tv;
    /**
     * Spendable balance kept locally. Points already put in the cart are moved out of it into
     * dumyWalletAmount, so wallet_amount plus dumyWalletAmount stays the same while the cart
     * changes.
     */
    int wallet_amount = 0;
    /**
     * These three dates are overwritten on each tick of the market check, so their starting values
     * only matter if parsing fails.
     */
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    /**
     * The market-status poller, which showCloseMarketDiloagbox and onDestroy interrupt.
     */
    Thread thread;
    /**
     * Points held by the cart, which UpdateDummyWallet sets to total_play_amount after each cart
     * change.
     */
    int dumyWalletAmount = 0;
    /**
     * Sum of the point values on all cart rows, which UpdateCartData recomputes; the submit button
     * does nothing but warn while it is 0.
     */
    int total_play_amount=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_two_digit_panna);

        // The layout manager is set now, and the adapter is attached later by UpdateCartData.
        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Must come before any setOnClickListener below, since the listeners use the view fields
        // it fills.
        Inits();

        cartModelList = new ArrayList<>();
        arrangenumberlist = new ArrayList<>();
        numberModelList = new ArrayList<>();
        numbersModelList = new ArrayList<>();
        tmpnumberModelList = new ArrayList<>();
        dialogBox = new DialogBox(TwoDigitPannaActivity.this);
        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");
        // uid is read from the stored user and passed to every wallet fetch and each cart row.
        user = SharedPrefrense.getmInstance(TwoDigitPannaActivity.this).getUser();
        uid = user.getUr_id();
        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        // Both fields start as the market's own session type, and date selection later changes
        // only newgame_types.
        newgame_types = game_types = getIntent().getStringExtra("game_types");
        market_names = getIntent().getStringExtra("market_name");
        getSupportActionBar().setTitle(market_names.toUpperCase()+" (" + getIntent().getStringExtra("gameName") +")");
        getSupportActionBar().setShowHideAnimationEnabled(true);

        // The lists created above must exist here, since the cart is cleared through them.
        cleareListAndAmount();
        // The balance arrives asynchronously, and the wallet label shows it only once the menu has
        // been created.
        getWalletAmount(uid);
        // Starts the one-second poller that closes this screen when the market time passes.
        checkMarketStatus(openDateTime,closeDateTime,game_types);

        //Open and Close Box Dialog
        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              Dialog dialog = new Dialog(TwoDigitPannaActivity.this, R.style.AlertDialogTheme);
              dialog.setContentView(R.layout.open_or_close_layout);
              dialog.setCancelable(true);
              dialog.setCanceledOnTouchOutside(true);
              dialog.show();

                LinearLayout open = dialog.findViewById(R.id.open);
                LinearLayout close = dialog.findViewById(R.id.close);

                // When the selected date keeps a session type other than "both", only Close can be
                // picked. For example, today on a market whose type is not "both" hides Open,
                // while a later date sets "both" and shows both rows.
                if(!newgame_types.equals("both")) {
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

         //Spinner of changed dates on click function
         play_date.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View view) {
                 if(isInternetConnction()) {
                     showSpinnerPayDate(mrk_id, Sun, Mon, Tue, Wed, Thu, Fri, Sat);
                 }
                 else {
                     showNoNetworkConnection();
                 }
             }
         });

         //Add to cart button function
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checks run in order, and only the first one that fails reports. "SELECT DATE"
                // and "SELECT GAME TYPE" are the label texts until a choice is made, and
                // showSpinnerPayDate resets the game type to its placeholder.
                String playDate = play_date.getText().toString();
                String gameType = game_type.getText().toString();
                String sdigit = single_digit.getText().toString();
                String points = point.getText().toString();

                if (playDate.equals("SELECT DATE")) {
                    dialogBox.ShowDialogBox("Please Select Date", "error");
                } else if (gameType.equals("SELECT GAME TYPE"))
                {
                    dialogBox.ShowDialogBox("Please Select Game Type", "error");
                } else if (sdigit.equals("")) {
                    single_digit.setError("Digits Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                } else if (sdigit.length() < 2)
                {
                    single_digit.setError("Minimum 2 Digits Required ! !");
                    single_digit.requestFocus();
                    single_digit.setFocusable(true);
                }
                else if (points.equals("")) {
                    point.setError("Point Required !");
                    point.requestFocus();
                    point.setFocusable(true);
                } else if (checkBalance(points)) {
                    if (isInternetConnction()) {
                        if(Integer.parseInt(points) >= 10)
                        {
                            InsertDataTmpData(playDate, gameType, sdigit, points,uid,mrk_id);
                        }
                        else {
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
        });

        //Submit button function
        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty cart never reaches the server.
                if(total_play_amount != 0) {
                    if (isInternetConnction()) {
                        PlayGames(uid);
                    } else {
                        showNoNetworkConnection();
                    }
                }
                else {
                    dialogBox.ShowDialogBox("Please play Games !","error");
                }
            }
        });
    }

    /**
     * Expands a digit pair into one cart row per panna. First the pair is ordered: the smaller
     * digit goes first, except that 0 always goes last. So "53" becomes 3,5, and both "50" and
     * "05" become 5,0. Then a third digit 0..9 is added in its place. For "35" this gives 135,
     * 235, 335, 345, 350 and 355..359, ten rows. For "50" it gives 150, 250, 350, 450, 550 and
     * 500, six rows. "00" gives only 000.
     */
    private void InsertDataTmpData(String playDate, String gameType, String digit,String points, int userId, String mr_id) {

        // i is the third digit being added, and each value from 0 to 9 yields at most one panna.
        for (int i = 0; i < 10; i++) {
        String num = String.valueOf(i);
        // The pair is put in order again on every pass, and each pass gets the same result, as the
        // method comment describes.
        String fd = String.valueOf(digit.charAt(0));
        String sd = String.valueOf(digit.charAt(1));
        if(Integer.parseInt(fd) > Integer.parseInt(sd))
        {
            if(!sd.equals("0")) {
                sd = String.valueOf(digit.charAt(0));
                fd = String.valueOf(digit.charAt(1));
            }

        }
        else
        {
            if(fd.equals("0")) {
                sd = String.valueOf(digit.charAt(0));
                fd = String.valueOf(digit.charAt(1));
            }
        }
        String numfd = fd;
        String numsd = sd;
        String filed = "singlePanna";
        // x is the first NumbersModel argument. It is 3 for a panna with three different digits, 4
        // when two of the three are the same, and 5 when all three are the same.
        String x = "3";
        // A panna is triple only when the added digit equals both digits of the pair, so only
        // "00", "11" and the like can give one.
        if (num.equals(numfd) && numfd.equals(numsd)){
            filed = "triplePanna";
            x = "5";
        }
        else if (num.equals(numfd) || num.equals(numsd) || numfd.equals(numsd)){
            filed = "doublePanna";
            x = "4";
        }

        // Added digits up to the first digit go in front; 0 instead goes at the end, since 0 is
        // placed last. Added digits between the pair go in the middle, larger ones after the pair.
        if (i <= Integer.parseInt(numfd))
        {
            // The 0 is placed last, so for "35" this gives 350. For "00", where the first digit is
            // also 0, it gives 000.
            if (i == 0)
            {
                 numbersModelList.add(new NumbersModel(x,numfd + numsd + num,filed));
            }
            else {
                    numbersModelList.add(new NumbersModel(x,num + numfd + numsd,filed));
            }
        }
        else
        {
            // An added digit between the pair goes in the middle. With 0 as the second digit, any
            // added digit larger than the first would come after the 0, so those are skipped.
            if (i < Integer.parseInt(numsd)) {
                numbersModelList.add(new NumbersModel(x, numfd + num + numsd, filed));
            } else if(!numsd.equals("0")) {
                numbersModelList.add(new NumbersModel(x, numfd + numsd + num, filed));
            }

        }
    }
        // Every num has three characters, so comparing them as strings puts them in numeric order.
        // For example, "35" ends up as 135, 235, 335, 345, 350, 355 and so on.
        Collections.sort(numbersModelList, new Comparator<NumbersModel>() {
            @Override
            public int compare(NumbersModel o1, NumbersModel o2) {
                return o1.getNum().compareTo(o2.getNum());
            }

        });
        // The cost is the number of pannas times the points per panna. For "35" at 10 points that
        // is 10 × 10 = 100. The add handler already held one panna's points; they are handed back
        // first, so the whole cost is checked against the balance as it was before.
        UpdateDummyWallet(total_play_amount);
        // The points per panna are read again from the points field, which still holds the value
        // passed in as points.
        if (checkBalance(String.valueOf(numbersModelList.size() * Integer.parseInt(point.getText().toString())))) {
            for (int j = 0; j < numbersModelList.size(); j++) {
                String currentTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                // Each panna becomes its own cart row carrying the full points for the entry, so
                // the cart total grows by the number of pannas times the points.
                cartModelList.add(new CartModel(String.valueOf(userId), mr_id, numbersModelList.get(j).getSpn_id(), numbersModelList.get(j).getNum(), "", "", "", "", gameType, numbersModelList.get(j).getMx(), points, playDate, currentTime));
            }
            numbersModelList.clear();
            // Recomputes total_play_amount from the new rows and moves that much into the held
            // share.
            UpdateCartData();
        } else {
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet", "error");
            // Nothing is added here; the single entry's hold was already handed back above, and
            // the failed check moved nothing, so the balance split is as it was before the add.
            numbersModelList.clear();
        }
    }

    /**
     * Only the cart and its total are reset here; the balance split is left as it is.
     */
    private void cleareListAndAmount() {
        cartModelList.clear();
        total_play_amount = 0;
    }

    private void PlayGames(int user_id) {

        dialogBox.ShowLoader(false,false);
        // The whole cart goes in one request. The wallet is refreshed only after a "success"
        // response; anything else shows the error.
        NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if(response.body() != null && response.body().getResponse().equals("success")) {
                    // The cart is emptied before UpdateCartData, so the total drops to 0 and the
                    // held points go back to wallet_amount. The wallet response is handled on the
                    // main thread after this callback returns, so it sees a held share of 0 and
                    // shows the new server balance.
                    cartModelList.clear();
                    getWalletAmount(user_id);
                    UpdateCartData();
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !", "success");
                } else {
                    // On an error response the cart and its held points stay as they were, so the
                    // user can submit again.
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Sorry ! Error On Game Play !", "error");
                }
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                // A network failure also leaves the cart in place.
                dialogBox.CloseLoader();
                Log.d("Error:",""+t.getMessage());
                dialogBox.ShowDialogBox("Sorry ! Error On Game Play !", "error");
            }
        });
    }

    /**
     * Builds up to four selectable play dates. Today is always first. After it come the next days,
     * up to 29 ahead, whose weekday flag is "Open". With no open weekday, today is the only entry
     * and the dialog hides its other rows.
     */
    private void showSpinnerPayDate(String mr_id, String sun, String mon, String tue, String wed, String thu, String fri, String sat)
    {
        List<String> dates = new ArrayList<String>();
        List<String> dayNames = new ArrayList<String>();

        // Today is listed no matter what its weekday flag says, and its string is kept so that the
        // click handlers can tell whether today was picked.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy",Locale.getDefault()).format(new Date());
        String dayofweek = new SimpleDateFormat("EEEE",Locale.getDefault()).format(new Date());
        SimpleDateFormat format = new SimpleDateFormat("dd-MM-yyyy");
             dates.add(currentDate);
             dayNames.add(dayofweek);

        // Days 1 to 29 are checked, stopping once four dates are listed. Those 29 days hold at
        // least four of every weekday, so a single open weekday already fills all four rows; fewer
        // than four is only possible when no weekday is open.
        for (int j = 1; j<30 ; j++)
        {
            if(dates.size() == 4)
            {
               break;
            }
            else {
                Date date = new Date();
                String dd = getCalculatedDate("dd-MM-yyyy", j);
                try {
                    date = format.parse(dd);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                // English day names are used so the comparisons with "Sunday" through "Saturday"
                // work whatever the device locale is.
                SimpleDateFormat simpleDateformat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
                String dayName = simpleDateformat.format(date);

                //Add Only Sunday Dates in list
                if (dayName.equals("Sunday")) {
                    if(sun.equals("Open"))
                    {
                        dates.add(dd);
                        dayNames.add(dayName);
                    }
                }
                //Monday
                if (dayName.equals("Monday")) {
                    if(mon.equals("Open"))
                    {
                        dates.add(dd);
                        dayNames.add(dayName);
                    }
                }
                //Tuesday
                if (dayName.equals("Tuesday"))
                {
                    if(tue.equals("Open"))
                    {
                        dates.add(dd);
                        dayNames.add(dayName);
                    }
                }

                //Wednesday
                if (dayName.equals("Wednesday"))
                {
                    if(wed.equals("Open"))
                    {
                        dates.add(dd);
                        dayNames.add(dayName);
                    }
                }

                //Thursday
                if (dayName.equals("Thursday"))
                {
                    if(thu.equals("Open"))
                    {
                        dates.add(dd);
                        dayNames.add(dayName);
                    }
                }

                //Friday
                if (dayName.equals("Friday"))
                {
                    if(fri.equals("Open"))
                    {
                        dates.add(dd);
                        dayNames.add(dayName);
                    }
                }
                //Saturday
                if (dayName.equals("Saturday"))
                {
                    if(sat.equals("Open"))
                    {
                        dates.add(dd);
                        dayNames.add(dayName);
                    }
                }
            }
        }
        Dialog dialog = new Dialog(TwoDigitPannaActivity.this,R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();

        LinearLayout first = dialog.findViewById(R.id.d_first_row);
        LinearLayout second = dialog.findViewById(R.id.d_second_row);
        LinearLayout third = dialog.findViewById(R.id.d_third_row);
        LinearLayout fourth = dialog.findViewById(R.id.d_fourth_row);

        TextView date1 = dialog.findViewById(R.id.d_first);
        TextView date2 = dialog.findViewById(R.id.d_second);
        TextView date3 = dialog.findViewById(R.id.d_third);
        TextView date4 = dialog.findViewById(R.id.d_fourth);

        TextView day1 = dialog.findViewById(R.id.d_first_day);
        TextView day2 = dialog.findViewById(R.id.d_second_day);
        TextView day3 = dialog.findViewById(R.id.d_third_day);
        TextView day4 = dialog.findViewById(R.id.d_fourth_day);

        date1.setText(dates.get(0));
        day1.setText(dayNames.get(0));
        // With fewer than four dates only the first row is shown, so dates.get(1) to dates.get(3)
        // are only read by listeners on rows that can be seen.
        if (dates.size() < 4) {
            second.setVisibility(View.GONE);
            third.setVisibility(View.GONE);
            fourth.setVisibility(View.GONE);
        } else {
            date2.setText(dates.get(1));
            day2.setText(dayNames.get(1));
            date3.setText(dates.get(2));
            day3.setText(dayNames.get(2));
            date4.setText(dates.get(3));
            day4.setText(dayNames.get(3));
        }

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Picking today keeps the market's own session type, while any later date allows
                // both Open and Close.
                if(currentDate.equals(dates.get(0)))
                {
                    newgame_types = game_types;
                }
                else
                {
                    newgame_types = "both";
                }
                play_date.setText(dates.get(0));
                dialog.dismiss();
            }
        });

        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentDate.equals(dates.get(1)))
                {
                    newgame_types = game_types;
                }
                else
                {
                    newgame_types = "both";
                }

                play_date.setText(dates.get(1));
                dialog.dismiss();
            }
        });

        third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentDate.equals(dates.get(2)))
                {
                    newgame_types = game_types;
                }
                else
                {
                    newgame_types = "both";
                }

                play_date.setText(dates.get(2));
                dialog.dismiss();
            }
        });

        fourth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(currentDate.equals(dates.get(3)))
                {
                    newgame_types = game_types;
                }
                else
                {
                    newgame_types = "both";
                }
                play_date.setText(dates.get(3));
                dialog.dismiss();
            }
        });

        // The game type goes back to its placeholder, so the user must pick it again under the
        // rule for the new date.
        game_type.setText("SELECT GAME TYPE");
    }
    
    /**
     * Adds the given number of days to the current time and formats the result in the given
     * pattern. For example, a days value of 1 with "dd-MM-yyyy" gives tomorrow's date in that
     * form.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    private  void checkMarketStatus(String openTime,String closeTime,String gameTypes)
    {
        // The one formatter is shared by every tick, and all use of it happens on the main thread
        // through runOnUiThread.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread()
        {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // An interrupt while sleeping throws InterruptedException, which ends the
                        // loop through the catch below.
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                String currentTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(currentTime);
                                    openDateTimes = formatter.parse(openTime);
                                    closeDateTimes = formatter.parse(closeTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // A "both" market closes for this screen once its open time
                                // passes, and any other market once its close time passes. For
                                // example, with the open time at 10:00:00, a "both" market shows
                                // the closed dialog from 10:00:01 on.
                                if(gameTypes.equals("both")) {
                                    if (curDate.getTime() > openDateTimes.getTime()) {
                                        showCloseMarketDiloagbox();
                                    }
                                }
                                else {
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
                                Toast.makeText(TwoDigitPannaActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };
        thread.start();
    }

    private void showCloseMarketDiloagbox() {
        // Stopping the poller keeps the closed dialog from being built again on each later tick.
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(TwoDigitPannaActivity.this);
        View v = getLayoutInflater().inflate(R.layout.warning_market_close,null);
        MaterialButton ok = v.findViewById(R.id.ok_btn);
        builder.setView(v);
        final AlertDialog alertDialog = builder.create();
        // The dialog cannot be dismissed, so the only way on is OK, which leaves this screen.
        alertDialog.setCancelable(false);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        alertDialog.show();
    }

    private boolean checkBalance(String pnt) {

        // The balance must be strictly greater than the cost, so a balance of 100 cannot cover 100
        // points. On success the points move from the spendable share to the held share, and on
        // failure nothing changes.
        if (wallet_amount > Integer.parseInt(pnt)) {
            wallet_amount = wallet_amount - Integer.parseInt(pnt);
            dumyWalletAmount = dumyWalletAmount + Integer.parseInt(pnt);
            return true;
        } else {
            return false;
        }
    }

    private void UpdateDummyWallet(int input) {
        // Sets the held share to input and moves the difference into or out of the spendable
        // share, so the sum of the two stays the same. For example, with 150 held and an input of
        // 100, the difference is 50, so 50 goes back to wallet_amount and 100 stays held; a larger
        // input moves points the other way.
        if (dumyWalletAmount != input) {
            int diff = dumyWalletAmount - input;
            wallet_amount = wallet_amount + diff;
            dumyWalletAmount = dumyWalletAmount - diff;
        }
    }

    private void UpdateCartData() {

        // A new adapter is made on every cart change, and it is given this activity so that row
        // deletes call DeleteCart.
        cartAdapter = new CartAdapter(TwoDigitPannaActivity.this, cartModelList, String.valueOf(uid), "SingleDigit",this);
        recyclerView.setAdapter(cartAdapter);
        total_play_amount=0;
        for(int i=0;i<cartModelList.size();i++)
        {
            // Each cart row stores its points as a string, parsed back here to add up the total.
            total_play_amount = total_play_amount + Integer.parseInt(cartModelList.get(i).getPoint());
        }
        if(total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID (" + total_play_amount + ")");
        }
        else {
            submit_btn.setText("SUBMIT BID");
        }
        // Keeps the held share equal to the new cart total, so adding or deleting rows moves
        // points between the two shares.
        UpdateDummyWallet(total_play_amount);

        // Clearing the inputs after each update gets the screen ready for the next number.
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
        title_game = findViewById(R.id.title_game);
    }

    @Override
    protected void onStart() {
        // The balance is refreshed each time the screen starts, for example on returning from the
        // wallet screen.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }


    private void getWalletAmount(int userId)
    {
        NetworkClient.getmInstance().getApi().getWalletAmount(userId,Variables.app_id).enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // With no body the local balance is left as it was.
                if (response.body() == null) {
                    return;
                }
                // The response body is parsed as a whole number. The points the cart holds stay
                // held, and the label shows the server's balance.
                wallet_amount = Integer.parseInt(response.body().getResponse()) - dumyWalletAmount;
                // The label only exists after onCreateOptionsMenu, so a response that comes
                // earlier updates only the field.
                if (wallet_amount_tv != null) {
                    wallet_amount_tv.setText((wallet_amount + dumyWalletAmount) + "/-");
                }
            }

            // A failed fetch leaves the last known balance in place.
            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_wallet_menu, menu);
        MenuItem menuItem = menu.findItem(R.id.wallet_amount);
        View view = MenuItemCompat.getActionView(menuItem);
        // Once this field is set, later wallet responses can update the label.
        wallet_amount_tv = view.findViewById(R.id.wallet_am);

        getWalletAmount(uid);
        // Shows the local value until the fetch above answers and replaces it with the server's
        // balance.
        wallet_amount_tv.setText(wallet_amount + "");
        // Tapping the balance opens the wallet screen, and onStart refreshes the balance on
        // return.
        wallet_amount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(TwoDigitPannaActivity.this, WalletActivity.class));
            }
        });
        return true;
    }

    @Override
    public void DeleteCart(int position) {
        // position is the row index that the adapter reports. UpdateCartData then recomputes the
        // total, and the removed row's points go back to the spendable share.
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
