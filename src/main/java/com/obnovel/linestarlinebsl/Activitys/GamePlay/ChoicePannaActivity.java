/*
 * Builds a cart of panna bids for one market from up to three digit filters, a point value and
 * Single, Double and Triple check boxes, then sends the whole cart in one request. The add handler
 * validates the form. addInCart then scans 100 to 999, keeps the numbers that fit the filled
 * positions and checked kinds, and charges count times point. Two fields hold the balance:
 * wallet_amount is what is left to spend and dumyWalletAmount is what the cart holds, and after
 * each balance fetch their sum is the server's figure. checkBalance moves points into the hold and
 * UpdateDummyWallet sets the hold back to the cart total. A background thread checks the clock
 * every second and blocks the screen once the market time has passed, and the chosen date decides
 * whether Open is offered.
 */
package com.obnovel.linestarlinebsl.Activitys.GamePlay;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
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

/**
 * Implements CartListner so the cart adapter can call DeleteCart with a row position; every cart
 * change then goes through UpdateCartData, which recomputes the total and settles the hold.
 */
public class ChoicePannaActivity extends BaseActivity  implements CartListner {

    /**
     * Both labels double as state: the add handler treats the texts "SELECT DATE" and "SELECT GAME
     * TYPE" as unset, and whatever they show is copied into every cart entry.
     */
    TextView play_date,game_type;
    /**
     * Polling thread created in checkMarketStatus; it is interrupted by the market-closed dialog
     * and by onDestroy.
     */
    Thread thread;
    /**
     * Action-view label from the menu; it is null until onCreateOptionsMenu runs, which is why
     * getWalletAmount checks it.
     */
    TextView wallet_amount_tv;
    /**
     * Local balance: the server's balance from every fetch, less what the cart holds.
     */
    int wallet_amount =0;
    DialogBox dialogBox;
    RecyclerView recyclerView;
    User user;
    /**
     * curDate and the two market times are rewritten by the polling runnable each second; if a
     * parse fails they keep their last values, which start as the time this activity was built.
     */
    Date curDate = new Date();
    Date openDateTimes = new Date();
    Date closeDateTimes = new Date();
    /**
     * addInCart compares each field's text with a single character of the candidate number, so
     * only a one-digit value can ever match a position.
     */
    AutoCompleteTextView left_digit,middle_digit,right_digit;

    /**
     * Entries waiting for submission; the whole list is the request body of PlayGames, and each
     * entry's point is summed into total_play_amount.
     */
    List<CartModel> cartModelList;

    EditText point;
    MaterialButton add_btn,submit_btn;
    CartAdapter cartAdapter;
    /**
     * Weekday flags from the intent; showSpinnerPayDate offers a later date only when that day's
     * flag equals "Open".
     */
    String Sun,Mon,Tue,Wed,Thu,Fri,Sat;
    /**
     * Points held for the cart: it grows in checkBalance and UpdateDummyWallet sets it back to the
     * cart total.
     */
    int dumyWalletAmount = 0;
    int uid;
    /**
     * Sum of point over all cart entries, recomputed from the list in UpdateCartData; submit
     * refuses while it is 0.
     */
    int total_play_amount = 0;
    /**
     * game_types is the market's type as passed in; newgame_types is the type for the chosen date,
     * and it becomes "both" for any later date, which lets the type dialog show Open.
     */
    String game_types,newgame_types,mrk_id,openDateTime,closeDateTime;
    String market_names;
    /**
     * At least one must be checked before an add, and each selects one kind of panna in addInCart.
     */
    MaterialCheckBox sp_check,dp_check,tp_check;
    // Choice Panna
    List<NumbersModel> numbersModelList = new ArrayList<>();
    List<Object> numbers = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choice_panna);
        recyclerView = findViewById(R.id.cart_recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The up arrow leads to onSupportNavigateUp at the end of this class.
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Inits must run before the listeners below are set, since they are attached to the views
        // it looks up.
        Inits();
        // The list must exist before cleareListAndAmount and any add, since both use it.
        cartModelList = new ArrayList<>();
        dialogBox = new DialogBox(this);

        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");
        // The stored user supplies uid, which goes into every cart entry and into each wallet
        // request.
        user = SharedPrefrense.getmInstance(this).getUser();
        uid = user.getUr_id();
        mrk_id = getIntent().getStringExtra("mrk_id");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        game_types  = getIntent().getStringExtra("game_types");
        // Until a date is picked the market's own type applies, so the type dialog hides Open
        // unless that type is "both".
        newgame_types=  game_types;
        market_names  = getIntent().getStringExtra("market_name");
        getSupportActionBar().setTitle(market_names.toUpperCase() + " (" + getIntent().getStringExtra("gameName").toUpperCase() +")");
        cleareListAndAmount();
        // First balance fetch; its callback subtracts the hold, which is still 0 here.
        getWalletAmount(uid);

        // Starts the once-a-second check. A "both" market closes the screen once its open time
        // passes, and any other type once its close time passes.
        checkMarketStatus(openDateTime,closeDateTime,game_types);
        game_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dialog with Open and Close rows; cancelling it leaves game_type as it was.
                final Dialog dialog = new Dialog(ChoicePannaActivity.this,R.style.AlertDialogTheme);
                dialog.setContentView(R.layout.open_or_close_layout);
                dialog.setCancelable(true);
                dialog.setCanceledOnTouchOutside(true);//Required For Click Outside
                dialog.show();

                LinearLayout open = dialog.findViewById(R.id.open);
                LinearLayout close  = dialog.findViewById(R.id.close);
                // Open is hidden whenever the type in effect is not "both": for today that is the
                // market's own type, and for a later date it is always "both".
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


        play_date.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // showSpinnerPayDate builds its dates locally and makes no request; offline, the
                // dialog is simply not shown.
                if(isInternetConnction()) {
                    showSpinnerPayDate(mrk_id, Sun, Mon, Tue, Wed, Thu, Fri, Sat);
                } else {
                    showNoNetworkConnection();
                }

            }
        });



        // on click Add Bid Button
        add_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Play Date Select  Validation
                if (play_date.getText().toString().equals("SELECT DATE")) {
                    dialogBox.ShowDialogBox("Game Date Required !", "error");

                } else if (game_type.getText().toString().equals("SELECT GAME TYPE")) {
                    dialogBox.ShowDialogBox("Game Type Required !", "error");
                } else if (sp_check.isChecked() || dp_check.isChecked() || tp_check.isChecked()){
                    // Every branch in addInCart needs at least one filled digit, and three empty
                    // fields are refused here before any balance is held.
                    if(left_digit.getText().toString().equals("") && middle_digit.getText().toString().equals("") && right_digit.getText().toString().equals("")) {
                        dialogBox.ShowDialogBox("Type Any digit !","error");
                        left_digit.requestFocus();
                        left_digit.setFocusable(true);
                    }else {
                        // The point is tested for emptiness first because checkBalance parses it
                        // as an integer.
                        if (point.getText().toString().equals("")) {
                            point.setError("Point Required !");
                            point.requestFocus();
                            point.setFocusable(true);
                        } else {
                            // checkBalance deducts the point from the local balance when it
                            // returns true; each refusal below hands it back.
                            if(checkBalance(point.getText().toString())) {
                                if(isInternetConnction()) {
                                    // The minimum of 10 is checked after checkBalance has already
                                    // held the point, so this refusal, like the others, has to
                                    // release it.
                                    if (Integer.parseInt(point.getText().toString()) >= 10) {
                                        // The filled digits must not decrease from left to right.
                                        // For example, left 1, middle 4, right 7 passes, while
                                        // left 5, middle 3 is refused as an invalid panel.
                                        if((!left_digit.getText().toString().equals(""))  && (!middle_digit.getText().toString().equals(""))  && (!right_digit.getText().toString().equals(""))) {
                                            if (Integer.parseInt(left_digit.getText().toString()) <= Integer.parseInt(middle_digit.getText().toString()) && Integer.parseInt(middle_digit.getText().toString()) <= Integer.parseInt(right_digit.getText().toString())) {
                                                addInCart();
                                            } else {
                                                dialogBox.ShowDialogBox("Invalid Panel !","error");
                                                // Releases the held point. With a cart total of 50
                                                // the hold is 60 after checkBalance, so
                                                // UpdateDummyWallet(50) adds 10 back to
                                                // wallet_amount and sets the hold to 50.
                                                UpdateDummyWallet(total_play_amount);
                                            }
                                        } else if((!left_digit.getText().toString().equals(""))  && (!middle_digit.getText().toString().equals(""))  && (right_digit.getText().toString().equals(""))) {
                                            if (Integer.parseInt(left_digit.getText().toString()) <= Integer.parseInt(middle_digit.getText().toString())) {
                                                addInCart();
                                            } else {
                                                dialogBox.ShowDialogBox("Invalid Panel !","error");
                                                UpdateDummyWallet(total_play_amount);
                                            }
                                        }else if((!left_digit.getText().toString().equals(""))  && (middle_digit.getText().toString().equals(""))  && (!right_digit.getText().toString().equals(""))) {
                                            if (Integer.parseInt(left_digit.getText().toString()) <= Integer.parseInt(right_digit.getText().toString())) {
                                                addInCart();
                                            } else {
                                                dialogBox.ShowDialogBox("Invalid Panel !","error");
                                                UpdateDummyWallet(total_play_amount);
                                            }
                                        }else if((left_digit.getText().toString().equals(""))  && (!middle_digit.getText().toString().equals(""))  && (!right_digit.getText().toString().equals(""))) {
                                            if (Integer.parseInt(middle_digit.getText().toString()) <= Integer.parseInt(right_digit.getText().toString())) {
                                                addInCart();
                                            } else {
                                                dialogBox.ShowDialogBox("Invalid Panel !","error");
                                                UpdateDummyWallet(total_play_amount);
                                            }
                                        } else {
                                            // Only one digit is filled, so there is no order to
                                            // check.
                                            addInCart();
                                        }



                                    } else {
                                        point.setError("Minimum 10 Rs Play !");
                                        point.requestFocus();
                                        point.setFocusable(true);
                                        UpdateDummyWallet(total_play_amount);
                                    }
                                } else {
                                    showNoNetworkConnection();
                                    // Going offline after the hold also gives the point back.
                                    UpdateDummyWallet(total_play_amount);
                                }
                            } else {
                                // A failed checkBalance holds nothing, so no release is needed. It
                                // fails unless the balance is strictly greater: 10 points against
                                // a balance of 10 are refused.
                                dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
                            }
                        }
                    }

                } else {
                    dialogBox.ShowDialogBox("Select Any Check box !","error");
                }
            }
        });

        submit_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty cart has a total of 0, so no request is sent.
                if (total_play_amount != 0) {
                    if(isInternetConnction()) {
                        PlayGames(uid);
                    } else {
                        showNoNetworkConnection();
                    }
                } else {
                    dialogBox.ShowDialogBox("Please Play Games !","error");
                }
            }
        });

    } // End On Create

    /**
     * Sends the cart in one call behind a loader. Only a body whose response is "success" clears
     * the cart; any other reply or a failed call leaves the cart and the hold as they were, so a
     * second submit resends the same entries.
     */
    private void PlayGames(final int uid) {
        dialogBox.ShowLoader(false,false);
        // The cart list itself is the request body.
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().playFinalGamePlay(cartModelList);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                // A null body is handled like an error reply.
                if(response.body() != null && response.body().getResponse().equals("success")) {
                    // Clearing first lets UpdateCartData compute a total of 0, which moves the
                    // whole hold back into wallet_amount; for example, a hold of 360 is added back
                    // and the hold becomes 0. The balance request queued on the next line replies
                    // later on the main thread and replaces that figure with the server's.
                    cartModelList.clear(); // Clear Arraylist
                    getWalletAmount(uid); // Get Wallet Amount
                    UpdateCartData(); // Update RecyclerView
                    cleareListAndAmount();
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Congratulation ! Game Successful Play !","success");
                } else {
                    dialogBox.CloseLoader();
                    dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");
                }

            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                dialogBox.CloseLoader();
                // A network failure only logs the message and shows the generic error.
                Log.d("Error:",""+t.getMessage());
                dialogBox.ShowDialogBox("Sorry ! Error On Game Play !","error");
            }
        });
    }

    /**
     * Called only from the add handler after its checks pass. Each candidate is tested against
     * each checked kind separately, but a number passes at most one test, because each test
     * accepts only digits of its own kind.
     */
    private void addInCart() {

        // Choice Panna
        String spn_id,mx;
        // Starting at 100 means the first digit is never 0, so a left digit of 0 matches no
        // candidate here; only the 000 case after the loop covers it.
        for(int i=100;i<1000;i++) {
            String single_panna_number = String.valueOf(i);
            // one, two and three are the hundreds, tens and units digits as one-character strings;
            // 472 gives "4", "7" and "2".
            String one = String.valueOf(single_panna_number.charAt(0));
            String two = String.valueOf(single_panna_number.charAt(1));
            String three = String.valueOf(single_panna_number.charAt(2));

            // Set Type and spn id
            if(one.equals(two) && two.equals(three)) {
                mx = "triplePanna";
                spn_id = "5";
            } else  if(one.equals(two) || one.equals(three) || two.equals(three)) {
                mx = "doublePanna";
                spn_id = "4";
            } else {
                mx = "singlePanna";
                spn_id = "3";
            }

            // Exactly one of the seven branches runs per candidate, chosen by which fields are
            // filled, and with all three empty none runs. Each branch applies the same three tests
            // and differs only in which positions must match.
            if((!left_digit.getText().toString().equals(""))  && (middle_digit.getText().toString().equals(""))  && (right_digit.getText().toString().equals(""))) {


                //  For Single panna
                if (sp_check.isChecked()) {

                    // Singles are kept only when the digits rise strictly, or when two rising
                    // digits are followed by a 0. So 123 and 120 pass, but 132, 102 and 210 don't.
                    // With left digit 1 this gives 36 numbers: 8 with tens digit 2, 7 with tens 3,
                    // down to 1 with tens 9.
                    if (one.equals(left_digit.getText().toString()) && !two.equals("0")) {

                        if (Integer.parseInt(one) < Integer.parseInt(two) &&  Integer.parseInt(two) < Integer.parseInt(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three, mx));
                        } else if (three.equals("0") && Integer.parseInt(one) < Integer.parseInt(two)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        }
                    }
                }


                // Double Panna
                if (dp_check.isChecked()) {

                    if (one.equals(left_digit.getText().toString())) {

                        // Doubles are kept in four shapes: x00 such as 500, xx0 such as 550, xxy
                        // with x below y such as 557, and xyy with x below y such as 577. Shapes
                        // like 575 or 755 never appear.
                        if (two.equals("0") && three.equals("0")) {
                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (three.equals("0")) {
                            if(Integer.parseInt(one) == Integer.parseInt(two)) {

                                numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                            }

                        } else if (one.equals(two)  && Integer.parseInt(two) < Integer.parseInt(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (two.equals(three) && Integer.parseInt(one) < Integer.parseInt(two)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        }

                    }

                }

                // Tripel Panna
                if (tp_check.isChecked()) {

                    if (one.equals(left_digit.getText().toString())) {
                        // Only 111 to 999 can match here; 000 lies outside the loop's range.
                        if (one.equals(two) && one.equals(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));

                        }
                    }
                }

            } else if((left_digit.getText().toString().equals(""))  && (!middle_digit.getText().toString().equals(""))  && (right_digit.getText().toString().equals(""))) {

                //  For Single panna
                if (sp_check.isChecked()) {

                    // Same single test keyed on the tens digit; a middle digit of 0 yields no
                    // single, because the tens digit must not be 0.
                    if (two.equals(middle_digit.getText().toString()) && !two.equals("0")) {

                        if (Integer.parseInt(one) < Integer.parseInt(two) &&  Integer.parseInt(two) < Integer.parseInt(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (three.equals("0") && Integer.parseInt(one) < Integer.parseInt(two)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        }
                    }
                }


                // Double Panna
                if (dp_check.isChecked()) {

                    // A middle digit of 0 with Double checked yields the nine numbers 100 to 900
                    // through the x00 shape.
                    if (two.equals(middle_digit.getText().toString())) {

                        if (two.equals("0") && three.equals("0")) {
                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (three.equals("0")) {
                            if(Integer.parseInt(one) == Integer.parseInt(two)) {

                                numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                            }

                        } else if (one.equals(two)  && Integer.parseInt(two) < Integer.parseInt(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (two.equals(three) && Integer.parseInt(one) < Integer.parseInt(two)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        }

                    }

                }

                // Tripel Panna
                if (tp_check.isChecked()) {

                    if (two.equals(middle_digit.getText().toString())) {
                        if (one.equals(two) && one.equals(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));

                        }
                    }
                }




            }  else if((left_digit.getText().toString().equals(""))  && (middle_digit.getText().toString().equals(""))  && (!right_digit.getText().toString().equals(""))) {


                //  For Single panna
                if (sp_check.isChecked()) {

                    // Keyed on the units digit; a right digit of 0 collects the singles that end
                    // in 0, such as 120 or 890.
                    if (three.equals(right_digit.getText().toString()) && !two.equals("0")) {

                        if (Integer.parseInt(one) < Integer.parseInt(two) &&  Integer.parseInt(two) < Integer.parseInt(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (three.equals("0") && Integer.parseInt(one) < Integer.parseInt(two)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        }
                    }
                }


                // Double Panna
                if (dp_check.isChecked()) {

                    if (three.equals(right_digit.getText().toString())) {

                        if (two.equals("0") && three.equals("0")) {
                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (three.equals("0")) {
                            if(Integer.parseInt(one) == Integer.parseInt(two)) {

                                numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                            }

                        } else if (one.equals(two)  && Integer.parseInt(two) < Integer.parseInt(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (two.equals(three) && Integer.parseInt(one) < Integer.parseInt(two)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        }

                    }

                }

                // Tripel Panna
                if (tp_check.isChecked()) {

                    if (three.equals(right_digit.getText().toString())) {
                        if (one.equals(two) && one.equals(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));

                        }
                    }
                }
            }  else if((!left_digit.getText().toString().equals(""))  && (!middle_digit.getText().toString().equals(""))  && (right_digit.getText().toString().equals(""))) {

                //  For Single panna
                if (sp_check.isChecked()) {

                    // Both the hundreds and tens digits must equal the fields, so left 1 and
                    // middle 2 give 120 and 123 to 129.
                    if (one.equals(left_digit.getText().toString()) && two.equals(middle_digit.getText().toString()) && !two.equals("0")) {

                        if (Integer.parseInt(one) < Integer.parseInt(two) &&  Integer.parseInt(two) < Integer.parseInt(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (three.equals("0") && Integer.parseInt(one) < Integer.parseInt(two)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        }
                    }
                }


                // Double Panna
                if (dp_check.isChecked()) {

                    if (one.equals(left_digit.getText().toString()) && two.equals(middle_digit.getText().toString())) {

                        if (two.equals("0") && three.equals("0")) {
                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (three.equals("0")) {
                            if(Integer.parseInt(one) == Integer.parseInt(two)) {

                                numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                            }

                        } else if (one.equals(two)  && Integer.parseInt(two) < Integer.parseInt(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (two.equals(three) && Integer.parseInt(one) < Integer.parseInt(two)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        }

                    }

                }

                // Tripel Panna
                if (tp_check.isChecked()) {

                    if (one.equals(left_digit.getText().toString()) && two.equals(middle_digit.getText().toString())) {
                        if (one.equals(two) && one.equals(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));

                        }
                    }
                }

            }   else if((!left_digit.getText().toString().equals(""))  && (middle_digit.getText().toString().equals(""))  && (!right_digit.getText().toString().equals(""))) {

                //  For Single panna
                if (sp_check.isChecked()) {

                    // Hundreds and units must match while the tens digit varies; for example, left
                    // 1 and right 5 give 125, 135 and 145.
                    if (one.equals(left_digit.getText().toString()) && three.equals(right_digit.getText().toString()) && !two.equals("0")) {

                        if (Integer.parseInt(one) < Integer.parseInt(two) &&  Integer.parseInt(two) < Integer.parseInt(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (three.equals("0") && Integer.parseInt(one) < Integer.parseInt(two)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        }
                    }
                }


                // Double Panna
                if (dp_check.isChecked()) {

                    if (one.equals(left_digit.getText().toString()) && three.equals(right_digit.getText().toString())) {

                        if (two.equals("0") && three.equals("0")) {
                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (three.equals("0")) {
                            if(Integer.parseInt(one) == Integer.parseInt(two)) {

                                numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                            }

                        } else if (one.equals(two)  && Integer.parseInt(two) < Integer.parseInt(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (two.equals(three) && Integer.parseInt(one) < Integer.parseInt(two)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        }

                    }

                }

                // Tripel Panna
                if (tp_check.isChecked()) {

                    if (one.equals(left_digit.getText().toString()) && three.equals(right_digit.getText().toString())) {
                        if (one.equals(two) && one.equals(three)) {
                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));

                        }
                    }
                }

            }   else if((left_digit.getText().toString().equals(""))  && (!middle_digit.getText().toString().equals(""))  && (!right_digit.getText().toString().equals(""))) {


                //  For Single panna
                if (sp_check.isChecked()) {

                    // Tens and units must match while the hundreds digit varies below the tens
                    // digit.
                    if (two.equals(middle_digit.getText().toString()) && three.equals(right_digit.getText().toString()) && !two.equals("0")) {

                        if (Integer.parseInt(one) < Integer.parseInt(two) &&  Integer.parseInt(two) < Integer.parseInt(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (three.equals("0") && Integer.parseInt(one) < Integer.parseInt(two)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        }
                    }
                }


                // Double Panna
                if (dp_check.isChecked()) {

                    if (two.equals(middle_digit.getText().toString()) && three.equals(right_digit.getText().toString())) {

                        if (two.equals("0") && three.equals("0")) {
                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (three.equals("0")) {
                            if(Integer.parseInt(one) == Integer.parseInt(two)) {

                                numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                            }

                        } else if (one.equals(two)  && Integer.parseInt(two) < Integer.parseInt(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (two.equals(three) && Integer.parseInt(one) < Integer.parseInt(two)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        }

                    }

                }

                // Tripel Panna
                if (tp_check.isChecked()) {

                    if (two.equals(middle_digit.getText().toString()) && three.equals(right_digit.getText().toString())) {
                        if (one.equals(two) && one.equals(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));

                        }
                    }
                }

            }
            else if((!left_digit.getText().toString().equals(""))  && (!middle_digit.getText().toString().equals(""))  && (!right_digit.getText().toString().equals(""))) {

                //  For Single panna
                if (sp_check.isChecked()) {

                    // With all three fields filled at most one number can come out: 1, 2, 3 with
                    // Single checked gives 123, while the same digits with only Double checked
                    // give none.
                    if (one.equals(left_digit.getText().toString()) && two.equals(middle_digit.getText().toString()) && three.equals(right_digit.getText().toString()) && !two.equals("0")) {

                        if (Integer.parseInt(one) < Integer.parseInt(two) &&  Integer.parseInt(two) < Integer.parseInt(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (three.equals("0") && Integer.parseInt(one) < Integer.parseInt(two)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        }
                    }
                }


                // Double Panna
                if (dp_check.isChecked()) {

                    if (one.equals(left_digit.getText().toString()) && two.equals(middle_digit.getText().toString()) && three.equals(right_digit.getText().toString())) {

                        if (two.equals("0") && three.equals("0")) {
                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (three.equals("0")) {
                            if(Integer.parseInt(one) == Integer.parseInt(two)) {

                                numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                            }

                        } else if (one.equals(two)  && Integer.parseInt(two) < Integer.parseInt(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        } else if (two.equals(three) && Integer.parseInt(one) < Integer.parseInt(two)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));
                        }

                    }

                }

                // Tripel Panna
                if (tp_check.isChecked()) {

                    if (one.equals(left_digit.getText().toString()) && two.equals(middle_digit.getText().toString()) && three.equals(right_digit.getText().toString())) {
                        if (one.equals(two) && one.equals(three)) {

                            numbersModelList.add(new NumbersModel(spn_id, one + two + three,mx));

                        }
                    }
                }


            }

        }

        // a 000 Panna, when every filled digit is 0
        if((left_digit.getText().toString().equals("0") || left_digit.getText().toString().equals("")) && (middle_digit.getText().toString().equals("0") || middle_digit.getText().toString().equals("")) && (right_digit.getText().toString().equals("0") || right_digit.getText().toString().equals(""))) {

            // Triple panna
            if (tp_check.isChecked()) {
                // Triple is the only kind 000 can be. The add handler refuses three empty fields,
                // so at least one field holds 0 here.
                numbersModelList.add(new NumbersModel("5","000","triplePanna"));
            }
        }

       // The cost is the number of matches times the point. For example, 12 numbers at 10 points
       // cost 120. The add handler already held one point; it is handed back first, so the whole
       // cost is checked against the balance as it was before.
       UpdateDummyWallet(total_play_amount);
       // With no matches the cost is 0, which any positive balance covers; then nothing is added,
       // but UpdateCartData still clears the form.
       if(checkBalance(String.valueOf(numbersModelList.size() * Integer.parseInt(point.getText().toString())))) {
            // Add In Cart
            for (int i = 0; i < numbersModelList.size(); i++) {
                // Each entry is stamped with the current time of day in 24-hour form, taken
                // separately per entry.
                String choiceTime = new SimpleDateFormat("HH:mm:ss", Locale.getDefault()).format(new Date());
                // Every entry copies the current form: uid, market, kind id, number, the game type
                // label, kind, point and play date; the four empty strings are passed as they are.
                cartModelList.add(new CartModel(String.valueOf(uid), mrk_id, numbersModelList.get(i).getSpn_id(), numbersModelList.get(i).getNum(), "", "", "", "", game_type.getText().toString(), numbersModelList.get(i).getMx(), point.getText().toString(), play_date.getText().toString(), choiceTime));
            }

            // The scratch list must be emptied on both paths, or the next add would charge for
            // these numbers again and add them again.
            numbersModelList.clear();
            UpdateCartData();
        } else {
            dialogBox.ShowDialogBox("Insufficient Balance Check Your Wallet","error");
            // The held point was already released before the cost check, so a refusal needs no
            // further wallet change.
            numbersModelList.clear();
        }

    }

    // Update Cart Data
    private void UpdateCartData() {
        // A new adapter is built on every change instead of notifying the old one, and this
        // activity is passed to it as the CartListner for deletes.
        cartAdapter = new CartAdapter(ChoicePannaActivity.this, cartModelList, String.valueOf(uid),"choicePanna",this);
        recyclerView.setAdapter(cartAdapter);
        // The total is rebuilt from the list, so adds, deletes and a cleared cart are all handled
        // the same way.
        total_play_amount = 0;
        for (int i = 0; i < cartModelList.size(); i++) {
            total_play_amount += Integer.parseInt(cartModelList.get(i).getPoint());
        }

        if (total_play_amount != 0) {
            submit_btn.setText("SUBMIT BID (" + total_play_amount + ")");
        } else {
            submit_btn.setText("SUBMIT BID");
        }
        // Brings the hold in line with the cart: a lower total returns the difference to
        // wallet_amount.
        UpdateDummyWallet(total_play_amount);
        // The form is cleared after every cart change, including deletes and a successful submit.
        left_digit.setText("");
        middle_digit.setText("");
        right_digit.setText("");
        sp_check.setChecked(false);
        dp_check.setChecked(false);
        tp_check.setChecked(false);
        point.setText("");
    }


    /**
     * Sets the hold to total and moves the difference into wallet_amount, so their sum stays the
     * same. With a hold of 30 and a total of 20, subAmount is 10, the balance rises by 10 and the
     * hold becomes 20; a total above the hold lowers the balance instead.
     */
    private void UpdateDummyWallet(int total){
        if(dumyWalletAmount != total){
            int subAmount = dumyWalletAmount - total;
            wallet_amount = wallet_amount +   subAmount;
            dumyWalletAmount = dumyWalletAmount - subAmount;
        }
    }

    // Check Game Time Close Or Open
    private void checkMarketStatus(final String openDateTime, final String closeDateTime, final String game_types) {
        // Uses the device's default locale, like the current-time string below; the extras must be
        // in dd-MM-yyyy HH:mm:ss form or the parse fails.
        final SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // An interrupt ends the loop: during the sleep it raises InterruptedException
                    // and reaches the catch block below, and otherwise the while test sees it.
                    while (!isInterrupted()) {
                        Thread.sleep(1000);
                        // The comparison and any dialog run on the main thread, because the dialog
                        // touches views.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Formatting and reparsing the current time drops milliseconds, so
                                // the comparisons are to the second.
                                String cdateTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date()); // Current Date And Time

                                try {
                                    curDate = formatter.parse(cdateTime);
                                    openDateTimes = formatter.parse(openDateTime);
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // A "both" market stops at its open time and any other type at its
                                // close time. With an open time of 10:00:00, the dialog appears at
                                // the first check that reads 10:00:01 or later, since the test is
                                // strictly greater.
                                if(game_types.equals("both")) {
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
                                Toast.makeText(ChoicePannaActivity.this, ""+e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };

        thread.start(); // Start Thread

    }

    /**
     * Stops the polling first, then shows a dialog that can't be cancelled; its OK button leaves
     * the screen.
     */
    private void showCloseMarketDiloagbox(){
        thread.interrupt(); // Thread Stop
        AlertDialog.Builder alBuilder = new AlertDialog.Builder(this);

        View view = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        MaterialButton ok_btn = view.findViewById(R.id.ok_btn);
        alBuilder.setView(view);
        final AlertDialog alertDialog = alBuilder.create();
        alertDialog.setCancelable(false);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back is pressed first and the activity is then finished explicitly.
                ChoicePannaActivity.this.onBackPressed();
                ChoicePannaActivity.this.finish();
            }
        });
        alertDialog.show();
    }

    // Check Balance
    private boolean checkBalance(String amount) {
        // Succeeds only when the balance is strictly above the amount: with 100 left, 99 passes
        // and 100 fails. On success the amount moves from wallet_amount into the hold, so a later
        // UpdateDummyWallet can give it back.
        if(wallet_amount > Integer.parseInt(amount)) {
            wallet_amount = wallet_amount - Integer.parseInt(amount);
            dumyWalletAmount += Integer.parseInt(amount);
            return true;
        } else {
            return false;
        }

    }

    // Inits
    private void Inits() {

        // These ids come from activity_choice_panna; the wallet label lives in the menu and is
        // looked up in onCreateOptionsMenu.
        play_date = findViewById(R.id.play_date);
        game_type  = findViewById(R.id.game_type);
        left_digit  = findViewById(R.id.left_digit);
        middle_digit  = findViewById(R.id.middle_digit);
        right_digit = findViewById(R.id.right_digit);
        point = findViewById(R.id.point);
        add_btn = findViewById(R.id.btn_add);
        submit_btn = findViewById(R.id.btn_submit);
        sp_check = findViewById(R.id.sp_check);
        dp_check = findViewById(R.id.dp_check);
        tp_check = findViewById(R.id.tp_check);
    }

    /**
     * Sets wallet_amount to the server's balance less dumyWalletAmount. A null body or a failed
     * call leaves the current value as it is. A non-numeric response throws NumberFormatException.
     */
    private void getWalletAmount(int uid) {
        // The request sends the user id together with the app id from Variables.
        Call<ResultResponse> call = NetworkClient.getmInstance().getApi().getWalletAmount(uid, Variables.app_id);
        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                if (response.body() == null) {
                    return;
                }
                // For example, a server balance of 1000 with a hold of 360 leaves 640 to spend.
                wallet_amount = Integer.parseInt(response.body().getResponse()) - dumyWalletAmount;
                // The label exists only after the options menu is created, so earlier responses
                // update only the number. It shows the server's balance.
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
        // Refreshes the balance every time the screen starts, for instance on return from
        // WalletActivity.
        getWalletAmount(uid);
        super.onStart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.user_wallet_menu,menu);
        final MenuItem menuItem = menu.findItem(R.id.wallet_amount);
        View actionView = MenuItemCompat.getActionView(menuItem);
        // Stored in the field so balance replies that arrive later can update it.
        wallet_amount_tv = actionView.findViewById(R.id.wallet_am);
        getWalletAmount(uid);
        // Shows the local figure, already reduced by the hold, until the request started just
        // above replies with the server's figure.
        wallet_amount_tv.setText(""+wallet_amount);
        wallet_amount_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the balance opens the wallet screen; onStart fetches the balance again
                // on return.
                startActivity(new Intent(ChoicePannaActivity.this, WalletActivity.class));
            }
        });
        return true;
    }

    // Show Spinner
    private void showSpinnerPayDate(final String mrk_id,final String sun,final String mon,final String tue,final String wed,final String thu,String fri,String sat) {
        // Dates
        List<String> dates = new ArrayList<>();
        List<String> day_names  = new ArrayList<>();

        // Weekday names are formatted in English, as the names compared below are.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("EEEE", Locale.ENGLISH);
        // Today is always the first date, whatever its weekday flag says.
        String currentDate = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault()).format(new Date()); // Current Date

        // Get Current Day
        String day = new SimpleDateFormat("EEEE", Locale.getDefault()).format(new Date());
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy");

        dates.add(currentDate);
        day_names.add(day);
        // Looks up to 29 days ahead and stops once four dates are collected. With no weekday flag
        // "Open", today is the only date and rows two to four are hidden below.
        for (int i=1; i < 30; i++) {

            // Days 1 to 29 contain every weekday at least four times, so a single "Open" weekday
            // is enough to fill all four slots.
            if(dates.size() == 4) {
                break; // Loop Stop
            } else {
                Date date = new Date();
                // The date string is parsed back into a Date only to get its weekday name.
                String dateStr = getCalculatedDate("dd-MM-yyyy",i);
                try {
                    date = dateFormat.parse(dateStr);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                String dayName = simpleDateFormat.format(date);

                if(dayName.equals("Sunday")) {
                    if(sun.equals("Open")) {
                        dates.add(dateStr);
                        day_names.add(dayName);
                    }
                } else if(dayName.equals("Monday")) {
                    if(mon.equals("Open")) {
                        dates.add(dateStr);
                        day_names.add(dayName);
                    }
                } else if(dayName.equals("Tuesday")) {
                    if(tue.equals("Open")) {
                        dates.add(dateStr);
                        day_names.add(dayName);
                    }
                } else if(dayName.equals("Wednesday")) {
                    if(wed.equals("Open")) {
                        dates.add(dateStr);
                        day_names.add(dayName);
                    }
                } else if(dayName.equals("Thursday")) {
                    if(thu.equals("Open")) {
                        dates.add(dateStr);
                        day_names.add(dayName);
                    }
                } else if(dayName.equals("Friday")) {
                    if(fri.equals("Open")) {
                        dates.add(dateStr);
                        day_names.add(dayName);
                    }
                } else if(dayName.equals("Saturday")) {
                    if(sat.equals("Open")) {
                        dates.add(dateStr);
                        day_names.add(dayName);
                    }
                }

            }
        }


        // The dialog has four fixed rows; the code below fills or hides them from the collected
        // dates.
        final Dialog dialog = new Dialog(this,R.style.AlertDialogTheme);
        dialog.setContentView(R.layout.select_date_layout);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);//Required For Click Outside
        dialog.show();

        LinearLayout d_first_row = dialog.findViewById(R.id.d_first_row);
        LinearLayout d_second_row  = dialog.findViewById(R.id.d_second_row);
        LinearLayout d_third_row = dialog.findViewById(R.id.d_third_row);
        LinearLayout d_fourth_row = dialog.findViewById(R.id.d_fourth_row);

        TextView d_first = dialog.findViewById(R.id.d_first);
        TextView d_second  = dialog.findViewById(R.id.d_second);
        TextView d_third = dialog.findViewById(R.id.d_third);
        TextView d_fourth = dialog.findViewById(R.id.d_fourth);

        TextView d_first_day = dialog.findViewById(R.id.d_first_day);
        TextView d_second_day  = dialog.findViewById(R.id.d_second_day);
        TextView d_third_day = dialog.findViewById(R.id.d_third_day);
        TextView d_fourth_day = dialog.findViewById(R.id.d_fourth_day);

        d_first.setText(dates.get(0));
        d_first_day.setText(day_names.get(0));

        // Two or three dates also take this branch, which leaves only today visible; rows two to
        // four are filled only when all four dates were found.
        if (dates.size() < 4) {
            d_second_row.setVisibility(View.GONE);
            d_third_row.setVisibility(View.GONE);
            d_fourth_row.setVisibility(View.GONE);
        } else {
            d_second.setText(dates.get(1));
            d_second_day.setText(day_names.get(1));

            d_third.setText(dates.get(2));
            d_third_day.setText(day_names.get(2));

            d_fourth.setText(dates.get(3));
            d_fourth_day.setText(day_names.get(3));
        }


        d_first_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first row is always today, so it restores the market's own type; rows two to
                // four are later days and set "both".
                if(currentDate.equals(dates.get(0))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(dates.get(0));
                dialog.dismiss();
            }
        });
        d_second_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentDate.equals(dates.get(1))) {
                    newgame_types = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(dates.get(1));

                dialog.dismiss();
            }
        });
        d_third_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentDate.equals(dates.get(2))) {
                    newgame_types  = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(dates.get(2));
                dialog.dismiss();
            }
        });
        d_fourth_row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(currentDate.equals(dates.get(3))) {
                    newgame_types  = game_types;
                } else {
                    newgame_types = "both";
                }
                play_date.setText(dates.get(3));

                dialog.dismiss();
            }
        });

        // The type is reset each time the date dialog opens, even if it is then cancelled, so a
        // type chosen for one date can't carry over to a date with different choices.
        game_type.setText("SELECT GAME TYPE");

    }

    /**
     * Adds the days to the current moment through Calendar, so month and year ends roll over; one
     * day after a month's last day gives the first of the next month.
     */
    public static String getCalculatedDate(String dateFormat, int days) {
        Calendar cal = Calendar.getInstance();
        SimpleDateFormat s = new SimpleDateFormat(dateFormat);
        cal.add(Calendar.DAY_OF_YEAR, days);
        return s.format(new Date(cal.getTimeInMillis()));
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        finish();
        return super.onSupportNavigateUp();
    }

    private void cleareListAndAmount() {
        // dumyWalletAmount is left as it is: in onCreate the hold is still 0, and after a submit
        // UpdateCartData has already reset it.
        cartModelList.clear();
        total_play_amount = 0;
    }

    @Override
    public void DeleteCart(int position) {
        // The position comes from the adapter. UpdateCartData then lowers the total and returns
        // that entry's point to wallet_amount; removing a 10-point entry from a total of 360
        // leaves a hold of 350.
        cartModelList.remove(position);
        UpdateCartData();
    }

    @Override
    protected void onDestroy() {
        // The polling thread would otherwise run on and hold this screen
        if (thread != null) {
            // The interrupt ends the loop through its catch block, and the toast there is skipped
            // once the activity is destroyed.
            thread.interrupt();
        }
        super.onDestroy();
    }
}
