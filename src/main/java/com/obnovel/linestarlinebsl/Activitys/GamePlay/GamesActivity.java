/*
 * Shows a grid of game tiles for one market and opens the matching game screen when a tile is
 * tapped, forwarding the market data that arrived in the starting intent. onCreate copies the
 * intent extras into fields, starts a background poller through checkMarketStatus, and then gives
 * each tile a click handler. Every second the poller switches game_types from "both" to
 * "open_close" on the main thread once the current time is past the open time. Each handler reads
 * game_types when it is tapped, so the value a game screen receives depends on when the tile was
 * tapped. Six tiles are also gated by isBeforeOpenTime and show an error dialog after the open
 * time instead of opening, while the other eleven open at any time; onDestroy interrupts the
 * poller.
 */
package com.obnovel.linestarlinebsl.Activitys.GamePlay;

import android.content.Intent;
import android.os.Bundle;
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

/**
 * isBeforeOpenTime and the poller's main-thread task both write curDate and openDateTimes, so each
 * comparison uses whatever the most recent parse left in those shared fields.
 */
public class GamesActivity extends BaseActivity {

    /**
     * Seventeen tiles, bound in Inits; sp_motor and dp_motor lead to the same screen and differ
     * only by the gameName extra they send.
     */
    ImageView single_digit,jodi_digit,single_panna,
            duble_panna,triple_panna,red_bracket,half_sangam,
            full_sangam,jodi_family,panna_family,odd_even,sp_motor,dp_motor,
            choice_panna,digit_based_jodi,two_digit_panna,sp_dp_tp;
    /**
     * Copied from the intent in onCreate and forwarded unchanged to every game screen; both date
     * strings must match the dd-MM-yyyy HH:mm:ss pattern that isBeforeOpenTime and the poller
     * parse, or those parses fail and the old Date values are kept.
     */
    String mrk_id,openDateTime,closeDateTime,market_name;
    /**
     * Per-day values from the intent; this class never inspects them and only forwards them to the
     * game screens under the same keys.
     */
    String Sun,Mon,Tue,Wed,Thu,Fri,Sat;
    TextView wallet_amount_tv;
    User user;
    /**
     * These start as the construction time rather than null, so a failed parse still leaves a Date
     * to compare against, namely the construction time or the last value that parsed.
     */
    Date curDate = new Date();
    Date openDateTimes=new Date();
    Date closeDateTimes=new Date();
    int uid;
    boolean on_off=true;
    /**
     * The poller started by checkMarketStatus, kept so that onDestroy and showCloseMarketDiloagbox
     * can interrupt it.
     */
    Thread thread;
    /**
     * Sent as the game_types extra by every tile; the poller sets it to "open_close" once the open
     * time has passed, and nothing sets it back, so it stays "open_close" for the rest of this
     * screen's life.
     */
    String game_types="both";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_games);
        // Relies on the activity theme providing an action bar; the up arrow enabled here is
        // handled in onSupportNavigateUp.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Assigns the inherited dialogBox before any click handler can use it to show the
        // closed-market error.
        dialogBox = new DialogBox(GamesActivity.this);
        // Must come after setContentView, because findViewById searches the inflated layout, and
        // before the setOnClickListener calls below, which need the bound views.
        Inits();
        // A string extra missing from the intent comes back as null and is forwarded to the game
        // screens as null.
        mrk_id = getIntent().getStringExtra("mrk_id");
        Sun = getIntent().getStringExtra("Sun");
        Mon = getIntent().getStringExtra("Mon");
        Tue = getIntent().getStringExtra("Tue");
        Wed = getIntent().getStringExtra("Wed");
        Thu = getIntent().getStringExtra("Thu");
        Fri = getIntent().getStringExtra("Fri");
        Sat = getIntent().getStringExtra("Sat");
        openDateTime = getIntent().getStringExtra("openDateTime");
        closeDateTime = getIntent().getStringExtra("closeDateTime");
        market_name = getIntent().getStringExtra("market_name");

        // market_name is required here, because a null value makes toUpperCase throw before any
        // tile gets a handler; for example "night" gives the title "NIGHT DASHBOARD".
        getSupportActionBar().setTitle(market_name.toUpperCase()+" DASHBOARD");
        // Starts the one-second poller; until its first tick, at least a second from now,
        // game_types stays "both" even if the open time has already passed.
        checkMarketStatus(openDateTime,closeDateTime);
        // Ungated tile: after the network check it opens its screen at any time of day, forwarding
        // the market fields, the current game_types and a fixed gameName.
        single_digit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every handler checks connectivity first; when that returns false it calls
                // showNoNetworkConnection and opens nothing.
                if(isInternetConnction()){
                    Intent i = new Intent(GamesActivity.this,SingleDigitActivity.class);
                    i.putExtra("mrk_id",mrk_id);
                    i.putExtra("openDateTime",openDateTime);
                    i.putExtra("closeDateTime",closeDateTime);
                    // Read at tap time, so the same tile sends "both" before the poller's switch
                    // and "open_close" after it.
                    i.putExtra("game_types",game_types);
                    // Besides the target class, gameName is the only extra that differs from tile
                    // to tile.
                    i.putExtra("gameName","Single Digit");
                    i.putExtra("market_name",market_name);
                    i.putExtra("Sun",Sun);
                    i.putExtra("Mon",Mon);
                    i.putExtra("Tue",Tue);
                    i.putExtra("Wed",Wed);
                    i.putExtra("Thu",Thu);
                    i.putExtra("Fri",Fri);
                    i.putExtra("Sat",Sat);

                    startActivity(i);
                }else
                    showNoNetworkConnection();
            }
        });

        // Gated tile: besides the network check, isBeforeOpenTime must return true, meaning now is
        // not later than the open time to the second; otherwise the "Market is Closed" error
        // dialog is shown and nothing opens.
        jodi_digit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetConnction()){
                    // This gate parses openDateTime again on every tap, so it uses the current
                    // clock even if the poller has not ticked yet. It passes only while now is not
                    // past the open time, which is the condition under which the poller has not
                    // switched, so gated tiles normally forward "both".
                    if(isBeforeOpenTime(openDateTime)){
                        Intent i = new Intent(GamesActivity.this,JodiDigitActivity.class);
                        i.putExtra("mrk_id",mrk_id);
                        i.putExtra("openDateTime",openDateTime);
                        i.putExtra("closeDateTime",closeDateTime);
                        i.putExtra("game_types",game_types);
                        i.putExtra("gameName","Jodi Digit");
                        i.putExtra("market_name",market_name);
                        i.putExtra("Sun",Sun);
                        i.putExtra("Mon",Mon);
                        i.putExtra("Tue",Tue);
                        i.putExtra("Wed",Wed);
                        i.putExtra("Thu",Thu);
                        i.putExtra("Fri",Fri);
                        i.putExtra("Sat",Sat);
                        startActivity(i);
                    }else
                        dialogBox.ShowDialogBox("Sorry ! Market is Closed !","error");
                }else
                    showNoNetworkConnection();
            }
        });

        // Gated the same way as jodi_digit; after the open time only the error dialog appears.
        red_bracket.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetConnction()){
                    if(isBeforeOpenTime(openDateTime)){
                        Intent i =new Intent(GamesActivity.this,RedBracketActivity.class);
                        i.putExtra("mrk_id",mrk_id);
                        i.putExtra("openDateTime",openDateTime);
                        i.putExtra("closeDateTime",closeDateTime);
                        i.putExtra("game_types",game_types);
                        i.putExtra("gameName","Red Bracket");
                        i.putExtra("market_name",market_name);
                        i.putExtra("Sun",Sun);
                        i.putExtra("Mon",Mon);
                        i.putExtra("Tue",Tue);
                        i.putExtra("Wed",Wed);
                        i.putExtra("Thu",Thu);
                        i.putExtra("Fri",Fri);
                        i.putExtra("Sat",Sat);

                        startActivity(i);
                    }else
                        dialogBox.ShowDialogBox("Sorry ! Market is Closed !","error");
                }else
                    showNoNetworkConnection();
            }
        });

        // Gated by isBeforeOpenTime like the other jodi and bracket tiles.
        half_sangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetConnction()){
                    if(isBeforeOpenTime(openDateTime)){
                        Intent i =new Intent(GamesActivity.this,HalfSangamActivity.class);
                        i.putExtra("mrk_id",mrk_id);
                        i.putExtra("openDateTime",openDateTime);
                        i.putExtra("closeDateTime",closeDateTime);
                        i.putExtra("game_types",game_types);
                        i.putExtra("gameName","Half Sangam");
                        i.putExtra("market_name",market_name);
                        i.putExtra("Sun",Sun);
                        i.putExtra("Mon",Mon);
                        i.putExtra("Tue",Tue);
                        i.putExtra("Wed",Wed);
                        i.putExtra("Thu",Thu);
                        i.putExtra("Fri",Fri);
                        i.putExtra("Sat",Sat);
                        startActivity(i);
                    }else
                        dialogBox.ShowDialogBox("Sorry ! Market is Closed !","error");
                }else
                    showNoNetworkConnection();
            }
        });

        // Gated by isBeforeOpenTime; forwards the same extras as every other tile.
        full_sangam.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetConnction()){
                    if(isBeforeOpenTime(openDateTime)){
                        Intent i =new Intent(GamesActivity.this,FullSangamActivity.class);
                        i.putExtra("mrk_id",mrk_id);
                        i.putExtra("openDateTime",openDateTime);
                        i.putExtra("closeDateTime",closeDateTime);
                        i.putExtra("game_types",game_types);
                        i.putExtra("gameName","Full Sangam");
                        i.putExtra("market_name",market_name);
                        i.putExtra("Sun",Sun);
                        i.putExtra("Mon",Mon);
                        i.putExtra("Tue",Tue);
                        i.putExtra("Wed",Wed);
                        i.putExtra("Thu",Thu);
                        i.putExtra("Fri",Fri);
                        i.putExtra("Sat",Sat);
                        startActivity(i);
                    }else
                        dialogBox.ShowDialogBox("Sorry ! Market is Closed !","error");
                }else
                    showNoNetworkConnection();
            }
        });

        // Ungated; opens whenever the network check passes, including after the open time, when it
        // forwards "open_close".
        single_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetConnction()){
                    Intent i =new Intent(GamesActivity.this,SinglePannaActivity.class);
                    i.putExtra("mrk_id",mrk_id);
                    i.putExtra("openDateTime",openDateTime);
                    i.putExtra("closeDateTime",closeDateTime);
                    i.putExtra("game_types",game_types);
                    i.putExtra("gameName","Single Panna");
                    i.putExtra("market_name",market_name);
                    i.putExtra("Sun",Sun);
                    i.putExtra("Mon",Mon);
                    i.putExtra("Tue",Tue);
                    i.putExtra("Wed",Wed);
                    i.putExtra("Thu",Thu);
                    i.putExtra("Fri",Fri);
                    i.putExtra("Sat",Sat);
                    startActivity(i);
                }else
                    showNoNetworkConnection();
            }
        });

        // Ungated; the target class is spelled DublePannaActivity, while the gameName sent is
        // "Double Panna".
        duble_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetConnction()){
                    Intent i =new Intent(GamesActivity.this, DublePannaActivity.class);
                    i.putExtra("mrk_id",mrk_id);
                    i.putExtra("openDateTime",openDateTime);
                    i.putExtra("closeDateTime",closeDateTime);
                    i.putExtra("game_types",game_types);
                    i.putExtra("gameName","Double Panna");
                    i.putExtra("market_name",market_name);
                    i.putExtra("Sun",Sun);
                    i.putExtra("Mon",Mon);
                    i.putExtra("Tue",Tue);
                    i.putExtra("Wed",Wed);
                    i.putExtra("Thu",Thu);
                    i.putExtra("Fri",Fri);
                    i.putExtra("Sat",Sat);
                    startActivity(i);
                }else
                    showNoNetworkConnection();
            }
        });

        // Ungated; same extras as the other panna tiles, with gameName "Triple Panna".
        triple_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetConnction()){
                    Intent i=new Intent(GamesActivity.this, TriplePannaActivity.class);
                    i.putExtra("mrk_id",mrk_id);
                    i.putExtra("openDateTime",openDateTime);
                    i.putExtra("closeDateTime",closeDateTime);
                    i.putExtra("game_types",game_types);
                    i.putExtra("gameName","Triple Panna");
                    i.putExtra("market_name",market_name);
                    i.putExtra("Sun",Sun);
                    i.putExtra("Mon",Mon);
                    i.putExtra("Tue",Tue);
                    i.putExtra("Wed",Wed);
                    i.putExtra("Thu",Thu);
                    i.putExtra("Fri",Fri);
                    i.putExtra("Sat",Sat);
                    startActivity(i);
                }else
                    showNoNetworkConnection();
            }
        });

        // Gated by isBeforeOpenTime; after the open time it shows the closed-market dialog.
        jodi_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetConnction()){
                    if(isBeforeOpenTime(openDateTime)){
                        Intent i=new Intent(GamesActivity.this,JodiFamilyActivity.class);
                        i.putExtra("mrk_id",mrk_id);
                        i.putExtra("openDateTime",openDateTime);
                        i.putExtra("closeDateTime",closeDateTime);
                        i.putExtra("game_types",game_types);
                        i.putExtra("gameName","Jodi Family");
                        i.putExtra("market_name",market_name);
                        i.putExtra("Sun",Sun);
                        i.putExtra("Mon",Mon);
                        i.putExtra("Tue",Tue);
                        i.putExtra("Wed",Wed);
                        i.putExtra("Thu",Thu);
                        i.putExtra("Fri",Fri);
                        i.putExtra("Sat",Sat);
                        startActivity(i);
                    }else
                        dialogBox.ShowDialogBox("Sorry ! Market is Closed !","error");
                }else
                    showNoNetworkConnection();
            }
        });

        // Ungated, unlike jodi_family; it opens after the open time too.
        panna_family.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetConnction()){
                    Intent i=new Intent(GamesActivity.this,PannaFamilyActivity.class);
                    i.putExtra("mrk_id",mrk_id);
                    i.putExtra("openDateTime",openDateTime);
                    i.putExtra("closeDateTime",closeDateTime);
                    i.putExtra("game_types",game_types);
                    i.putExtra("gameName","Panna Family");
                    i.putExtra("market_name",market_name);
                    i.putExtra("Sun",Sun);
                    i.putExtra("Mon",Mon);
                    i.putExtra("Tue",Tue);
                    i.putExtra("Wed",Wed);
                    i.putExtra("Thu",Thu);
                    i.putExtra("Fri",Fri);
                    i.putExtra("Sat",Sat);
                    startActivity(i);
                }else
                    showNoNetworkConnection();
            }
        });

        // Ungated; opens at any time once the network check passes.
        odd_even.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetConnction()){
                    Intent i=new Intent(GamesActivity.this,OddEvenActivity.class);
                    i.putExtra("mrk_id",mrk_id);
                    i.putExtra("openDateTime",openDateTime);
                    i.putExtra("closeDateTime",closeDateTime);
                    i.putExtra("game_types",game_types);
                    i.putExtra("gameName","Odd Even");
                    i.putExtra("market_name",market_name);
                    i.putExtra("Sun",Sun);
                    i.putExtra("Mon",Mon);
                    i.putExtra("Tue",Tue);
                    i.putExtra("Wed",Wed);
                    i.putExtra("Thu",Thu);
                    i.putExtra("Fri",Fri);
                    i.putExtra("Sat",Sat);
                    startActivity(i);
                }else
                    showNoNetworkConnection();
            }
        });

        // sp_motor and dp_motor both start MotorActivity; the gameName extra, "sp_motor" or
        // "dp_motor", is the only thing that tells that screen which variant was chosen.
        sp_motor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetConnction()){
                    Intent i=new Intent(GamesActivity.this,MotorActivity.class);
                    i.putExtra("mrk_id",mrk_id);
                    i.putExtra("openDateTime",openDateTime);
                    i.putExtra("closeDateTime",closeDateTime);
                    i.putExtra("game_types",game_types);
                    i.putExtra("gameName","sp_motor");
                    i.putExtra("market_name",market_name);
                    i.putExtra("Sun",Sun);
                    i.putExtra("Mon",Mon);
                    i.putExtra("Tue",Tue);
                    i.putExtra("Wed",Wed);
                    i.putExtra("Thu",Thu);
                    i.putExtra("Fri",Fri);
                    i.putExtra("Sat",Sat);
                    startActivity(i);
                }else
                    showNoNetworkConnection();
            }
        });

        // Same target and extras as sp_motor, except gameName is "dp_motor".
        dp_motor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetConnction()){
                    Intent i=new Intent(GamesActivity.this,MotorActivity.class);
                    i.putExtra("mrk_id",mrk_id);
                    i.putExtra("openDateTime",openDateTime);
                    i.putExtra("closeDateTime",closeDateTime);
                    i.putExtra("game_types",game_types);
                    i.putExtra("gameName","dp_motor");
                    i.putExtra("market_name",market_name);
                    i.putExtra("Sun",Sun);
                    i.putExtra("Mon",Mon);
                    i.putExtra("Tue",Tue);
                    i.putExtra("Wed",Wed);
                    i.putExtra("Thu",Thu);
                    i.putExtra("Fri",Fri);
                    i.putExtra("Sat",Sat);
                    startActivity(i);
                }else
                    showNoNetworkConnection();
            }
        });

        // Ungated; opens at any time once the network check passes.
        choice_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetConnction()){
                    Intent i=new Intent(GamesActivity.this, ChoicePannaActivity.class);
                    i.putExtra("mrk_id",mrk_id);
                    i.putExtra("openDateTime",openDateTime);
                    i.putExtra("closeDateTime",closeDateTime);
                    i.putExtra("game_types",game_types);
                    i.putExtra("gameName","Choice Panna");
                    i.putExtra("market_name",market_name);
                    i.putExtra("Sun",Sun);
                    i.putExtra("Mon",Mon);
                    i.putExtra("Tue",Tue);
                    i.putExtra("Wed",Wed);
                    i.putExtra("Thu",Thu);
                    i.putExtra("Fri",Fri);
                    i.putExtra("Sat",Sat);
                    startActivity(i);
                }else
                    showNoNetworkConnection();
            }
        });

        // Gated by isBeforeOpenTime, the last of the six time-gated tiles.
        digit_based_jodi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetConnction()){
                    if(isBeforeOpenTime(openDateTime)){
                        Intent i=new Intent(GamesActivity.this, DigitBasedJodiActivity.class);
                        i.putExtra("mrk_id",mrk_id);
                        i.putExtra("openDateTime",openDateTime);
                        i.putExtra("closeDateTime",closeDateTime);
                        i.putExtra("game_types",game_types);
                        i.putExtra("gameName","Digit Based Jodi");
                        i.putExtra("market_name",market_name);
                        i.putExtra("Sun",Sun);
                        i.putExtra("Mon",Mon);
                        i.putExtra("Tue",Tue);
                        i.putExtra("Wed",Wed);
                        i.putExtra("Thu",Thu);
                        i.putExtra("Fri",Fri);
                        i.putExtra("Sat",Sat);
                        startActivity(i);
                    }else
                        dialogBox.ShowDialogBox("Sorry ! Market is Closed !","error");
                }else
                    showNoNetworkConnection();
            }
        });

        // Ungated; opens at any time once the network check passes.
        two_digit_panna.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetConnction()){
                    Intent i=new Intent(GamesActivity.this, TwoDigitPannaActivity.class);
                    i.putExtra("mrk_id",mrk_id);
                    i.putExtra("openDateTime",openDateTime);
                    i.putExtra("closeDateTime",closeDateTime);
                    i.putExtra("game_types",game_types);
                    i.putExtra("gameName","Two Digit Panna");
                    i.putExtra("market_name",market_name);
                    i.putExtra("Sun",Sun);
                    i.putExtra("Mon",Mon);
                    i.putExtra("Tue",Tue);
                    i.putExtra("Wed",Wed);
                    i.putExtra("Thu",Thu);
                    i.putExtra("Fri",Fri);
                    i.putExtra("Sat",Sat);
                    startActivity(i);
                }else
                    showNoNetworkConnection();
            }
        });

        // Ungated; opens at any time once the network check passes.
        sp_dp_tp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isInternetConnction()){
                    Intent i=new Intent(GamesActivity.this, SpDpTpActivity.class);
                    i.putExtra("mrk_id",mrk_id);
                    i.putExtra("openDateTime",openDateTime);
                    i.putExtra("closeDateTime",closeDateTime);
                    i.putExtra("game_types",game_types);
                    i.putExtra("gameName","Sp Dp Tp");
                    i.putExtra("market_name",market_name);
                    i.putExtra("Sun",Sun);
                    i.putExtra("Mon",Mon);
                    i.putExtra("Tue",Tue);
                    i.putExtra("Wed",Wed);
                    i.putExtra("Thu",Thu);
                    i.putExtra("Fri",Fri);
                    i.putExtra("Sat",Sat);
                    startActivity(i);
                }else
                    showNoNetworkConnection();
            }
        });
    }

    /**
     * Binds every tile by id from activity_games; a tile id absent from that layout would leave
     * its field null, and the matching setOnClickListener in onCreate would then throw.
     */
    private void Inits() {
        single_digit = findViewById(R.id.single_digit);
        jodi_digit = findViewById(R.id.jodi_digit);
        single_panna = findViewById(R.id.single_panna);
        duble_panna = findViewById(R.id.duble_panna);
        triple_panna = findViewById(R.id.triple_panna);
        red_bracket = findViewById(R.id.red_bracket);
        half_sangam = findViewById(R.id.half_sangam);
        full_sangam = findViewById(R.id.full_sangam);
        jodi_family = findViewById(R.id.jodi_family);
        panna_family = findViewById(R.id.panna_family);
        odd_even = findViewById(R.id.odd_even);
        sp_motor = findViewById(R.id.sp_motor);
        dp_motor = findViewById(R.id.dp_motor);
        choice_panna = findViewById(R.id.choice_panna);
        digit_based_jodi = findViewById(R.id.digit_based_jodi);
        two_digit_panna = findViewById(R.id.two_digit_panna);
        sp_dp_tp = findViewById(R.id.sp_dp_tp);
    }

    /**
     * The up arrow acts like the back key: onBackPressed runs first, and then the superclass
     * result is returned.
     */
    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return super.onSupportNavigateUp();
    }

    // True while the open time has not yet passed
    private boolean isBeforeOpenTime( String openTime){
        // Formatting now with the seconds-level pattern and parsing it back drops the
        // milliseconds, so the comparison below works in whole seconds.
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        String currentDateandTime = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).format(new Date()); // current time
        try {
            // A ParseException is only logged; curDate and openDateTimes then keep the last value
            // that parsed, or the construction time, and the comparison uses those. These are the
            // same fields the poller writes on each tick.
            curDate = sdf.parse(currentDateandTime);
            openDateTimes = sdf.parse(openTime); //open time
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Example: with an open time of 11:00:00 today, a tap at 11:00:00.400 truncates to
        // 11:00:00.000, which is equal, so the result is still true; from 11:00:01 the result is
        // false.
        return curDate.getTime() <= openDateTimes.getTime();
    }

    // Polls once a second and switches the game type once the open time has passed
    private void checkMarketStatus(String openTime, String closeTime) {
        // Created once and captured by the runnable below; it is only used inside runOnUiThread,
        // so all its parse calls happen on the main thread.
        SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss");
        // An anonymous Thread subclass, so isInterrupted() in the loop reads this thread's own
        // interrupt flag.
        thread = new Thread() {
            @Override
            public void run() {
                try {
                    // The loop ends in one of two ways: an interrupt during sleep throws
                    // InterruptedException into the catch below, and one that arrives between
                    // sleeps is seen here, so the loop exits without a toast.
                    while (!isInterrupted()) {
                        // Sleeping before the first check puts the first evaluation about a second
                        // after onCreate, and the one-second tick bounds how late the switch to
                        // "open_close" can be.
                        Thread.sleep(1000);
                        // The checks and the write to game_types run on the main thread. The click
                        // handlers and isBeforeOpenTime read and write the same fields there, so no
                        // locking is needed.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A per-tick formatter for the current time; re-parsing its output
                                // with formatter truncates to whole seconds, the same as
                                // isBeforeOpenTime does.
                                SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault());
                                String currentDateandTime = sdf.format(new Date()); // current time
                                try {
                                    // openTime and closeTime are the strings captured when polling
                                    // started and are parsed again on each tick; on failure the
                                    // exception is logged and the previous field values stay.
                                    curDate = formatter.parse(currentDateandTime);
                                    openDateTimes = formatter.parse(openTime);
                                    closeDateTimes = formatter.parse(closeTime);
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                // Strict greater-than mirrors the less-or-equal in isBeforeOpenTime,
                                // so the game type switches at the same moment that check starts
                                // returning false. Because polling runs once a second, there can
                                // be up to a second in which the gated tiles already refuse but
                                // game_types is still "both".
                                if(curDate.getTime() > openDateTimes.getTime()){
                                    // Runs on every tick after the open time, not just once;
                                    // repeated calls only assign the same value again.
                                    openMarketClosed();
                                }
                            }
                        });
                    }
                } catch (Exception e) {
                    // Reached when the sleep is interrupted, for example by onDestroy or
                    // showCloseMarketDiloagbox. The toast is posted to the main thread because
                    // Toast needs a looper thread, and "" + e.getMessage() turns a null message
                    // into the text "null".
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // When the interrupt came from onDestroy, this runs after onDestroy
                            // returns, isDestroyed is true, and no toast is shown for the finished
                            // screen.
                            if (!isDestroyed()) {
                                Toast.makeText(GamesActivity.this, "" + e.getMessage(), Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }
            }
        };
        // Started once per onCreate; the thread field is kept only so the thread can be
        // interrupted later.
        thread.start();
    }

    /**
     * Only switches the flag; it does not stop polling or change anything on screen.
     */
    private void openMarketClosed(){
        game_types = "open_close";
    }

    /**
     * Stops polling, then shows a modal warning built from warning_market_close; its ok button is
     * the only way out, and pressing it leaves this screen.
     */
    private void showCloseMarketDiloagbox(){
        // Interrupted first, so the poller stops ticking and rewriting game_types behind the
        // dialog.
        thread.interrupt();
        final AlertDialog.Builder builder = new AlertDialog.Builder(GamesActivity.this);
        // Inflated with a null parent because the dialog, not an existing view group, hosts the
        // layout; ok_btn is looked up in this inflated view, not in the activity layout.
        final View customLayout = getLayoutInflater().inflate(R.layout.warning_market_close, null);
        final MaterialButton ok_btn = customLayout.findViewById(R.id.ok_btn);
        builder.setView(customLayout);
        final AlertDialog dialog = builder.create();
        // Not cancelable, so the back key and taps outside the dialog do not dismiss it.
        dialog.setCancelable(false);
        ok_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // finish() after onBackPressed makes sure this screen ends whatever the back
                // handling does.
                onBackPressed();
                finish();
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // The polling thread would otherwise run on and hold this screen
        if (thread != null) {
            // thread is null only if onCreate threw before reaching checkMarketStatus, for example
            // on a null market_name. Interrupting does not wait for the thread; its loop ends at
            // the next sleep or isInterrupted check, and the isDestroyed check keeps its catch
            // from showing a toast.
            thread.interrupt();
        }
        // super.onDestroy runs last, after the interrupt has been requested.
        super.onDestroy();
    }
}
