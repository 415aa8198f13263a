/*
 * Robolectric tests of the app's start path through LoginActivity, run against the local server
 * that AppTest provides and seeds. seed() adjusts the shared seed for each test and uses the
 * TestName rule to turn maintenance on only for tests whose name starts with "maintenance". Each
 * test launches the login screen and then does one of three things: it follows the activity that
 * screen starts (opened), waits for the login form (loginForm) or waits for an error dialog
 * (errorShown).
 */
package com.obnovel.linestarlinebsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.obnovel.linestarlinebsl.Activitys.Login.LoginActivity;
import com.obnovel.linestarlinebsl.Activitys.MainActivity;
import com.obnovel.linestarlinebsl.Activitys.MaintainanceActivity;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.Model.User;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;
import com.obnovel.linestarlinebsl.Storage.SharedPrefrense;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The launcher: the settings and maintenance at start, then home for a stored user or the login
 * form.
 */
public class StartTest extends AppTest {
    /**
     * The rule holds the running test's method name, which seed() reads, so the maintenance seed
     * is produced only while such a test runs.
     */
    @Rule
    public TestName test = new TestName();

    /** Mixed section flags; maintenance on for the maintenance test. */
    @Override
    protected JsonObject seed() {
        // The first test checks these five flags on home: each "no" should hide its section and
        // each "yes" should show it.
        JsonObject seed = super.seed();
        JsonObject settings = seed.getAsJsonObject("settings");
        settings.addProperty("wallet_system", "no");
        settings.addProperty("game_play_section", "yes");
        settings.addProperty("number_session", "no");
        settings.addProperty("starline_and_jackpot_section", "yes");
        settings.addProperty("menu_section", "no");
        if (test.getMethodName().startsWith("maintenance")) {
            seed.getAsJsonObject("maintenance").addProperty("status", "on");
        }
        return seed;
    }

    /** The screen the given one started, once it has started one. */
    private <T extends Activity> T opened(Activity from, Class<T> screen) {
        // peekNextStartedActivity stays null until this screen starts another activity, so the
        // wait keeps next from reading an intent too early.
        waitFor(screen.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, screen);
    }

    private LoginActivity loginForm() {
        LoginActivity login = launch(LoginActivity.class);
        // isShown is false while the form is hidden, so this waits until the start checks are done
        // and the form appears.
        waitFor("the login form", () -> login.findViewById(R.id.login_form).isShown());
        return login;
    }

    /** The message of the error dialog shown last, once one shows. */
    private static String errorShown() {
        waitFor("an error dialog", () -> {
            Dialog dialog = ShadowDialog.getLatestDialog();
            // Requiring R.id.message means only a dialog that carries a message text ends the
            // wait.
            return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.message) != null;
        });
        return dialogText();
    }

    @Test
    public void startSavesSettingsAndSkipsTheFormForAStoredUser() throws Exception {
        // This logs in through the app's own Api, synchronously, to get the server's user, then
        // stores it so that the launch below finds a saved user and goes straight to home.
        User user = NetworkClient.getmInstance().getApi().login("demo", "demo123", Variables.app_id)
                .execute().body().getUser();
        SharedPrefrense.getmInstance(RuntimeEnvironment.getApplication()).SaveUser(user);
        LoginActivity login = launch(LoginActivity.class);
        MainActivity home = opened(login, MainActivity.class);
        assertTrue(login.isFinishing());
        assertFalse(login.findViewById(R.id.login_form).isShown());
        // With the seed above, wallet_system "no" hides wallets, game_play_section "yes" shows
        // play_text, number_session "no" hides its section, starline "yes" shows its section and
        // menu_section "no" hides the bottom navigation.
        assertEquals(View.GONE, home.findViewById(R.id.wallets).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.play_text).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.number_session).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.starline_and_jackpot_section).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.bottom_navigation).getVisibility());
    }

    @Test
    public void maintenanceShowsTheReasonAndDate() {
        LoginActivity login = launch(LoginActivity.class);
        // The test name starts with "maintenance", so seed() turned the maintenance status on, and
        // the start opens the maintenance screen instead of the form or home.
        MaintainanceActivity maintenance = opened(login, MaintainanceActivity.class);
        assertTrue(login.isFinishing());
        String shown = text(maintenance);
        assertTrue(shown, shown.contains("Scheduled server upgrade") && shown.contains("01-01-2030"));
    }

    @Test
    public void startWithoutTheServerShowsTheError() {
        // Stopping the server before the launch makes the start's first requests fail, so an error
        // dialog is expected, and neither the form nor another screen may appear.
        server.stop();
        LoginActivity login = launch(LoginActivity.class);
        assertTrue(errorShown().contains("Sorry ! Server Not Reachable !"));
        assertFalse(login.findViewById(R.id.login_form).isShown());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }

    @Test
    public void logInSavesTheUserAndOpensHome() {
        LoginActivity login = loginForm();
        type(login, R.id.user_id, "demo");
        type(login, R.id.password, "demo123");
        click(login, R.id.btn_login);
        opened(login, MainActivity.class);
        // The tap must have saved the user the server returned, and the values checked are those
        // of the seeded demo user.
        User saved = SharedPrefrense.getmInstance(login).getUser();
        assertEquals(1, saved.getUr_id());
        assertEquals("demo", saved.getUserid());
        assertEquals("demo@example.com", saved.getEmail());
    }

    @Test
    public void logInRefusesEmptyFieldsAndAWrongPassword() {
        LoginActivity login = loginForm();
        EditText userId = login.findViewById(R.id.user_id);
        EditText password = login.findViewById(R.id.password);
        // The assertion below expects a user id made only of spaces to be refused like an empty
        // one, and the same holds for the password.
        type(login, R.id.user_id, "  ");
        type(login, R.id.password, "demo123");
        click(login, R.id.btn_login);
        assertEquals("User Id Required !", String.valueOf(userId.getError()));
        type(login, R.id.user_id, "demo");
        type(login, R.id.password, " ");
        click(login, R.id.btn_login);
        assertEquals("Password Required !", String.valueOf(password.getError()));
        // The latest dialog must not be showing, because a dialog showing here would mean one of
        // the refused taps sent a request.
        assertFalse("a request was sent", ShadowDialog.getLatestDialog().isShowing());
        type(login, R.id.password, "wrong");
        click(login, R.id.btn_login);
        // Both fields are now filled, so the request goes out and the server's refusal text
        // appears in the error dialog; no user is saved and no screen starts.
        assertTrue(errorShown().contains("Invalid user id or password"));
        assertFalse(SharedPrefrense.getmInstance(login).isLoggedIn());
        assertNull(shadowOf(login).peekNextStartedActivity());
    }
}
