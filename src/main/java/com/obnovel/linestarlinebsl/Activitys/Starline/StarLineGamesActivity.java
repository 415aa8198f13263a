/*
 * Shows the starline game menu for one market and opens the chosen game screen. onCreate reads the
 * market extras, sets the title and starts a polling thread in checkMarketStatus. It then wires
 * each game icon to its activity, passing the same market extras plus a gameName. Each second the
 * thread compares the current time with closeDateTime on the UI thread. Once that time has passed,
 * it stops itself and shows a modal dialog whose only button leaves the screen; onDestroy also
 * interrupts it.
 */
package com.obnovel.linestarlinebsl.Activitys.Starline;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.User;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StarLineGamesActivity extends BaseActivity {
    ImageView single_digit, single_panna, duble_panna, triple_panna, odd_even, sp_motor, dp_motor,
             two_digit_panna, sp_dp_tp, choicepann;
    /**
     * closeDateTime must use the "dd-MM-yyyy HH:mm:ss" pattern, because checkMarketStatus parses
     * it with that pattern every second.
     */
    String st_mrk_id, closeDateTime;

    /**
     * Written once by checkMarketStatus, and interrupted by both showCloseMarketDiloagbox and
     * onDestroy.
     */
    Thread thread;
    /**
     * Both dates start at creation time and are then updated only on the UI thread. When a parse
     * fails, the date keeps its previous value.
     */
    Date curDate = new Date();
    Date closeDateTimes = new Date();
    boolean on_off = true;
    User user;
    int uid;
    String market_name;
    TextView wallet_amount_tv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_star_line_games);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        dialogBox = new DialogBox(this);

        // Must run before the setOnClickListener calls below; until it does, every ImageView field
        // is still null.
        Inits();

        // These three values are copied into every game intent, while st_id is read again from
        // this activity's intent on each click.
        st_mrk_id = getIntent().getStringExtra("st_mrk_id");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        market_name= getIntent().getStringExtra("market_name");

        // Both market_name and show_time extras must be present, since toUpperCase is called on
        // them. For example, "abc" and "10:00 am" give the title "ABC STARLINE (10:00 AM)".
        getSupportActionBar().setTitle(market_name.toUpperCase()+" STARLINE"+ " ("+ getIntent().getStringExtra("show_time").toUpperCase()+")");

        // The first close-time check happens only after a one-second sleep, so the menu is usable
        // until then.
        checkMarketStatus(closeDateTime);

        // Every game listener follows this pattern: without a connection it shows the no-network
        // dialog and starts nothing. The extra keys are the same for all games; only the target
        // class and gameName differ.
        single_digit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()){
                    Intent i = new Intent(StarLineGamesActivity.this, StarLineSingleDigitActivity.class);
                    i.putExtra("st_mrk_id", st_mrk_id);
                    i.putExtra("st_id", getIntent().getStringExtra("st_id"));
                    i.putExtra("closeDateTime", closeDateTime);
                    i.putExtra("gameName", "SingleDigit");
                    i.putExtra("market_name", market_name);
                    startActivity(i);}
                else{
                    showNoNetworkConnection();
                }

            }
        });

        single_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()){
                Intent i = new Intent(StarLineGamesActivity.this, StarLineSinglePannaActivity.class);
                i.putExtra("st_mrk_id", st_mrk_id);
                i.putExtra("st_id", getIntent().getStringExtra("st_id"));
                i.putExtra("closeDateTime", closeDateTime);
                i.putExtra("gameName", "SinglePanna");
                i.putExtra("market_name", market_name);
                startActivity(i);}
                else{
                    showNoNetworkConnection();
                }

            }
        });

        duble_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()){
                Intent i = new Intent(StarLineGamesActivity.this, StarLineDoublePannaActivity.class);
                i.putExtra("st_mrk_id", st_mrk_id);
                i.putExtra("st_id", getIntent().getStringExtra("st_id"));
                i.putExtra("closeDateTime", closeDateTime);
                i.putExtra("gameName", "DoublePanna");
                i.putExtra("market_name", market_name);
                startActivity(i);}
                else{
                    showNoNetworkConnection();
                }

            }
        });

        triple_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()){
                Intent i = new Intent(StarLineGamesActivity.this, StarLineTriplePannaActivity.class);
                i.putExtra("st_mrk_id", st_mrk_id);
                i.putExtra("st_id", getIntent().getStringExtra("st_id"));
                i.putExtra("closeDateTime", closeDateTime);
                i.putExtra("gameName", "TriplePanna");
                i.putExtra("market_name", market_name);
                startActivity(i);}
                else{
                    showNoNetworkConnection();
                }

            }
        });

        odd_even.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()){
                Intent i = new Intent(StarLineGamesActivity.this, StarLineOddEvenActivity.class);
                i.putExtra("st_mrk_id", st_mrk_id);
                i.putExtra("st_id", getIntent().getStringExtra("st_id"));
                i.putExtra("closeDateTime", closeDateTime);
                i.putExtra("gameName", "Odd Even");
                i.putExtra("market_name", market_name);
                startActivity(i);
                }
                else{
                    showNoNetworkConnection();
                }

            }
        });

        // sp_motor and dp_motor open the same StarLineMotorActivity, and the gameName value
        // ("sp_motor" or "dp_motor") is all that tells them apart.
        sp_motor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()){
                Intent i = new Intent(StarLineGamesActivity.this, StarLineMotorActivity.class);
                i.putExtra("st_mrk_id", st_mrk_id);
                i.putExtra("st_id", getIntent().getStringExtra("st_id"));
                i.putExtra("closeDateTime", closeDateTime);
                i.putExtra("gameName", "sp_motor");
                i.putExtra("market_name", market_name);
                startActivity(i);
                }
                else{
                    showNoNetworkConnection();
                }

            }
        });

        dp_motor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()){
                Intent i = new Intent(StarLineGamesActivity.this, StarLineMotorActivity.class);
                i.putExtra("st_mrk_id", st_mrk_id);
                i.putExtra("st_id", getIntent().getStringExtra("st_id"));
                i.putExtra("closeDateTime", closeDateTime);
                i.putExtra("gameName", "dp_motor");
                i.putExtra("market_name", market_name);
                startActivity(i);}
                else{
                    showNoNetworkConnection();
                }
            }
        });

        two_digit_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()){
                Intent i = new Intent(StarLineGamesActivity.this, StarLineTwoDigitPannaActivity.class);
                i.putExtra("st_mrk_id", st_mrk_id);
                i.putExtra("st_id", getIntent().getStringExtra("st_id"));
                i.putExtra("closeDateTime", closeDateTime);
                i.putExtra("gameName", "Two Digit Panna");
                i.putExtra("market_name", market_name);
                startActivity(i);
                }
                else{
                    showNoNetworkConnection();
                }

            }
        });

        sp_dp_tp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()){
                Intent i = new Intent(StarLineGamesActivity.this, StarLineSpDpTpActivity.class);
                i.putExtra("st_mrk_id", st_mrk_id);
                i.putExtra("st_id", getIntent().getStringExtra("st_id"));
                i.putExtra("closeDateTime", closeDateTime);
                i.putExtra("gameName", "sp_dp_tp");
                i.putExtra("market_name", market_name);
                startActivity(i);
                }
                else{
                    showNoNetworkConnection();
                }

            }
        });

        choicepann.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isInternetConnction()){
                Intent i = new Intent(StarLineGamesActivity.this, StarLineChoicePannaActivity.class);
                i.putExtra("st_mrk_id", st_mrk_id);
                i.putExtra("st_id", getIntent().getStringExtra("st_id"));
                i.putExtra("closeDateTime", closeDateTime);
                i.putExtra("gameName", "choice panna");
                i.putExtra("market_name", market_name);
                startActivity(i);
                }
                else{
                    showNoNetworkConnection();
                }

            }
        });
    }

    /**
     * Starts a background loop that sleeps one second and then posts the close check to the UI
     * thread. The check runs there because showCloseMarketDiloagbox builds a dialog, and the date
     * fields are then touched from only one thread. The loop ends when the thread is interrupted.
     */
    private void checkMarketStatus(String closeDateTime) {
        // Created without an explicit Locale, but it parses both the current time and the close
        // time, so both sides go through the same pattern.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        /*checks every second whether the close time has passed*/
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    while (!isInterrupted()) {
                        // An interrupt that arrives during this sleep throws InterruptedException,
                        // which ends the loop through the catch below.
                        Thread.sleep(1000);
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Formatting the current time and parsing it back drops the
                                // milliseconds, so both sides of the comparison are whole seconds.
                                String currentTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss",
                                        Locale.getDefault()).format(new Date());
                                try {
                                    curDate = formatter.parse(currentTime);
                                    // If this parse fails, closeDateTimes keeps its creation-time
                                    // value. The freshly parsed current time is then later than
                                    // it, so the dialog appears on that tick.
                                    closeDateTimes = formatter.parse(closeDateTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // The comparison is strict: with a close time of 14:30:00, the
                                // check at 14:30:00 leaves the menu open and the check at 14:30:01
                                // shows the dialog.
                                if (curDate.getTime() > closeDateTimes.getTime()) {
                                    showCloseMarketDiloagbox();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Also reached when showCloseMarketDiloagbox or onDestroy interrupts the
                    // sleep. After onDestroy, isDestroyed() is true by the time this runs, so no
                    // toast is shown; the "" + turns a null message into text.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!isDestroyed()) {
                                Toast.makeText(StarLineGamesActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };
        thread.start();
    }

    private void showCloseMarketDiloagbox() {
        // Interrupting first stops the polling, so later ticks cannot stack a second dialog on top
        // of this one.
        thread.interrupt();
        AlertDialog.Builder builder = new AlertDialog.Builder(StarLineGamesActivity.this);
        LayoutInflater inflater = getLayoutInflater();
        View view1 = inflater.inflate(R.layout.warning_market_close, null);
        final MaterialButton btn_ok = view1.findViewById(R.id.ok_btn);

        builder.setView(view1);
        final AlertDialog alertDialog = builder.create();
        // Because the dialog cannot be cancelled, back presses and outside taps leave it open, and
        // the OK button is the only way out.
        alertDialog.setCancelable(false);

        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves this screen on OK, so the user cannot reach a game of a market that is
                // already closed.
                onBackPressed();
                finish();
            }
        });

        alertDialog.show();
    }

    /**
     * Binds every game icon to its layout id; note that choicepann is bound to R.id.choice_panna.
     */
    private void Inits() {
        single_digit = findViewById(R.id.single_digit);
        single_panna = findViewById(R.id.single_panna);
        duble_panna = findViewById(R.id.duble_panna);
        triple_panna = findViewById(R.id.triple_panna);
        odd_even = findViewById(R.id.odd_even);
        sp_motor = findViewById(R.id.sp_motor);
        dp_motor = findViewById(R.id.dp_motor);
        two_digit_panna = findViewById(R.id.two_digit_panna);
        sp_dp_tp = findViewById(R.id.sp_dp_tp);
        choicepann=findViewById(R.id.choice_panna);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The action bar Up arrow behaves like the back button.
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    @Override
    protected void onDestroy() {
        // The polling thread would otherwise run on and hold this screen
        if (thread != null) {
            // Stops the loop so that no more ticks post UI work for a screen that has been
            // destroyed.
            thread.interrupt();
        }
        super.onDestroy();
    }
}
