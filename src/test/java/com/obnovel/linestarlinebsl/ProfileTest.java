/*
 * Tests of the profile screen, reached by tapping home's profile button after logIn(). They check
 * the stored user's details, that log out clears the session and the task, the game rates list,
 * and the how-to-play link, including what each screen does when the server answers with an error.
 * Each test starts from profile(), which returns the ProfileActivity that home started.
 */
package com.obnovel.linestarlinebsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obnovel.linestarlinebsl.Activitys.GameRateActivity;
import com.obnovel.linestarlinebsl.Activitys.HowToPlayActivity;
import com.obnovel.linestarlinebsl.Activitys.Login.LoginActivity;
import com.obnovel.linestarlinebsl.Activitys.MainActivity;
import com.obnovel.linestarlinebsl.Activitys.Users.ProfileActivity;
import com.obnovel.linestarlinebsl.Storage.SharedPrefrense;

import org.junit.Test;

/**
 * The profile, reached from home's bottom menu, with its game rates, how to play and log out.
 */
public class ProfileTest extends AppTest {

    private ProfileActivity profile() throws Exception {
        logIn();
        MainActivity home = launch(MainActivity.class);
        click(home, R.id.profile);
        // next() takes the activity started from home, so this fails if the profile tap started
        // something else.
        return next(home, ProfileActivity.class);
    }

    private static String shown(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void profileShowsTheLoggedInUser() throws Exception {
        ProfileActivity profile = profile();
        assertEquals("Demo Player", shown(profile, R.id.name));
        assertEquals("9000000001", shown(profile, R.id.mobile));
        assertEquals("demo@example.com", shown(profile, R.id.email));
    }

    @Test
    public void logOutClearsTheUserAndTheTask() throws Exception {
        ProfileActivity profile = profile();
        click(profile, R.id.logout);
        // The stored login flag is cleared before the screen finishes.
        assertFalse(SharedPrefrense.getmInstance(profile).isLoggedIn());
        assertTrue(profile.isFinishing());
        int flags = shadowOf(profile).peekNextStartedActivity().getFlags();
        // Both flags are masked out of any others, so extra flags on the intent do not fail the
        // test; together they clear the back stack behind the login screen.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK,
                flags & (Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
        LoginActivity login = next(profile, LoginActivity.class);
        waitFor("the login form", () -> login.findViewById(R.id.login_form).isShown());
        // With the user logged out, the login screen must stay put rather than send the user on to
        // home.
        assertNull("home opened again", shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void gameRatesListTheServersGames() throws Exception {
        ProfileActivity profile = profile();
        click(profile, R.id.game_rate);
        GameRateActivity rates = next(profile, GameRateActivity.class);
        RecyclerView list = rates.findViewById(R.id.game_rate_recycler_view);
        waitFor("the rates", () -> list.getAdapter() != null);
        // Eight rates, one for each game the server lists; each row reads "*Name(1:rate) | ".
        assertEquals(8, list.getAdapter().getItemCount());
        assertEquals("*Single Digit(1:9.5) | ", text(row(list, 0)));
        assertEquals("*Red Bracket(1:95) | ", text(row(list, 7)));
    }

    /** A server that answers with an error: no rates are listed, and the link, never given, opens nothing. */
    @Test
    public void rulesScreensSurviveAServerError() throws Exception {
        ProfileActivity profile = profile();
        serverAnswersErrors();
        click(profile, R.id.game_rate);
        RecyclerView list = next(profile, GameRateActivity.class).findViewById(R.id.game_rate_recycler_view);
        waitFor("the rates", () -> list.getAdapter() != null);
        // Even on an error answer the adapter is set, with zero items, which is why the wait above
        // still ends.
        assertEquals(0, list.getAdapter().getItemCount());
        click(profile, R.id.how_to_play);
        HowToPlayActivity howTo = next(profile, HowToPlayActivity.class);
        // The link never appears on an error, so there is nothing on screen to wait for; the test
        // instead waits 300 ms of wall-clock time for the answer to be handled.
        long answered = System.currentTimeMillis() + 300;
        waitFor("the answer", () -> System.currentTimeMillis() > answered);
        click(howTo, R.id.link);
        // With no link given, tapping the link view starts nothing.
        assertNull(shadowOf(howTo).getNextStartedActivity());
    }

    @Test
    public void howToPlayOpensTheServersLinkInYouTube() throws Exception {
        ProfileActivity profile = profile();
        click(profile, R.id.how_to_play);
        HowToPlayActivity howTo = next(profile, HowToPlayActivity.class);
        String link = "https://www.youtube.com/watch?v=stubHowTo01";
        // The link text is filled only when the server answers, so the tap must wait for it.
        waitFor("the link", () -> shown(howTo, R.id.link).equals(link));
        click(howTo, R.id.link);
        Intent view = shadowOf(howTo).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse(link), view.getData());
        // The VIEW intent names the YouTube package, so the link goes to that app rather than to a
        // chooser.
        assertEquals("com.google.android.youtube", view.getPackage());
    }
}
