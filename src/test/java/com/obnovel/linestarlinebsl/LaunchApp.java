package com.obnovel.linestarlinebsl;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovel.linestarlinebsl.Activitys.Login.LoginActivity;
import com.obnovel.linestarlinebsl.Activitys.MainActivity;

import org.junit.Test;

/**
 * The README's start: the launcher under Robolectric against the stub server, logged in through
 * its form as a user would, printing what each screen shows. Run alone with -Dtest=LaunchApp.
 */
public class LaunchApp extends AppTest {

    @Test
    public void start() {
        LoginActivity login = launch(LoginActivity.class);
        waitFor("the login form", () -> login.findViewById(R.id.login_form).isShown());
        System.out.println("LOGIN: " + text(login));
        type(login, R.id.user_id, "demo");
        type(login, R.id.password, "demo123");
        click(login, R.id.btn_login);
        waitFor("home", () -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        MainActivity home = next(login, MainActivity.class);
        RecyclerView markets = home.findViewById(R.id.games_information_recycler_view);
        waitFor("the markets", () -> markets.getAdapter() != null
                && ((TextView) home.findViewById(R.id.mobile_nos)).length() > 0);
        row(markets, 0);
        System.out.println("HOME: " + text(home));
    }
}
