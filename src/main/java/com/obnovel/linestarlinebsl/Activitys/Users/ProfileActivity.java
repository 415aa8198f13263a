/*
 * Reads the stored User once in onCreate to fill the name, mobile and email views; nothing is
 * fetched from the server, so the screen shows whatever SharedPrefrense holds. Three clickable
 * text views are wired up: two open information screens on top of this one, and the third logs
 * out.
 */
package com.obnovel.linestarlinebsl.Activitys.Users;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.obnovel.linestarlinebsl.Activitys.GameRateActivity;
import com.obnovel.linestarlinebsl.Activitys.HowToPlayActivity;
import com.obnovel.linestarlinebsl.Activitys.Login.LoginActivity;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.Model.User;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.Storage.SharedPrefrense;

/**
 * The stored user's name, mobile and email, with Game Rate, How To Play and log out. Log out
 * clears the stored user and starts the login screen in a new task, so back cannot return home.
 */
public class ProfileActivity extends BaseActivity {
    TextView name, mobile, email, game_rate, how_to_play, logout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile);
        getSupportActionBar().setTitle("Profile");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        name = findViewById(R.id.name);
        mobile = findViewById(R.id.mobile);
        email = findViewById(R.id.email);
        game_rate = findViewById(R.id.game_rate);
        how_to_play = findViewById(R.id.how_to_play);
        logout = findViewById(R.id.logout);

        // Read once; if the stored user changes, the change shows only when this screen is
        // recreated.
        User user = SharedPrefrense.getmInstance(ProfileActivity.this).getUser();
        // The full name is the first and last name joined by a single space.
        name.setText(user.getFname() + " " + user.getLname());
        mobile.setText(user.getMobile());
        email.setText(user.getEmail());

        game_rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started on top of the profile, so back returns here.
                startActivity(new Intent(ProfileActivity.this, GameRateActivity.class));
            }
        });
        how_to_play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProfileActivity.this, HowToPlayActivity.class));
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored data is cleared before LoginActivity starts, because that screen goes
                // straight to home whenever SharedPrefrense reports a logged-in user.
                SharedPrefrense.getmInstance(ProfileActivity.this).clear();
                Intent intent = new Intent(ProfileActivity.this, LoginActivity.class);
                // NEW_TASK with CLEAR_TASK drops the profile, the home screen and everything else
                // in the task; finish() then ends this instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                finish();
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The Up arrow acts as back.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
