/*
 * Robolectric tests of the home screen, run against a stub server whose seed this class rewrites.
 * The seed's three markets are set so that the open and closed rows come out the same at any hour
 * the suite runs. home() logs in, launches MainActivity and waits until the markets, the admin
 * number and the wallet are all filled. Each test then drives taps, dialogs or a refresh from that
 * state. tap() and the closed-row checks read started intents from the activity's shadow, and each
 * read removes that intent, so every tap is checked against the intent it started itself.
 */
package com.obnovel.linestarlinebsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.gson.JsonObject;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.GamesActivity;
import com.obnovel.linestarlinebsl.Activitys.History.HistoryActivity;
import com.obnovel.linestarlinebsl.Activitys.MainActivity;
import com.obnovel.linestarlinebsl.Activitys.Users.ProfileActivity;
import com.obnovel.linestarlinebsl.Activitys.Wallets.WalletActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Calendar;

/**
 * The home screen: the server's markets, balance and admin number, its taps, pull to refresh and
 * the device token.
 */
public class HomeTest extends AppTest {
    /**
     * Indexed by Calendar.DAY_OF_WEEK minus one: Calendar counts Sunday as 1, so Sunday maps to
     * index 0 ("Sun"), and the order must stay Sunday-first. The same strings are the weekday keys
     * on each seeded market and the extra names on the games intent.
     */
    private static final String[] DAYS = {"Sun", "Mon", "Tue", "Wed", "Thu", "Fri", "Sat"};

    /**
     * Market 1 still open today; market 2 closed since midnight; market 3 open by its times but
     * shut on today's weekday. The opening deposit is 750.
     */
    @Override
    protected JsonObject seed() {
        JsonObject seed = super.seed();
        // 23:58 to 23:59 keeps market 1 open until the last minutes of the day; the first test
        // expects its row to show those times as 11:58 PM and 11:59 PM with "Market Running".
        market(seed, 0, "23:58", "23:59");
        // With open equal to close at 00:00, the close time has already passed at any later hour
        // of the day.
        market(seed, 1, "00:00", "00:00");
        // market() has just set all seven days to "Open", so this write must come after it to
        // replace only today's key; on a Wednesday, DAY_OF_WEEK is 4, giving index 3, "Wed".
        market(seed, 2, "23:58", "23:59").addProperty(DAYS[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1], "Close");
        // The "Wallet: | 750" text asserted in the first test comes from this first seeded
        // transaction's amount.
        seed.getAsJsonArray("transactions").get(0).getAsJsonObject().addProperty("amount", "750");
        return seed;
    }

    /**
     * Takes the seed's market at index i (0-based, so i = 0 is market 1) and edits it in place, so
     * the change lands in the returned seed. It returns the same object, so a caller can add more
     * properties, such as today's "Close".
     */
    private static JsonObject market(JsonObject seed, int i, String open, String close) {
        JsonObject market = seed.getAsJsonArray("markets").get(i).getAsJsonObject();
        market.addProperty("open_time", open);
        market.addProperty("close_time", close);
        for (String day : DAYS) {
            market.addProperty(day, "Open");
        }
        return market;
    }

    /** Home for the logged-in seed user, once the markets, number and balance are shown. */
    private MainActivity home() throws Exception {
        logIn();
        MainActivity home = launch(MainActivity.class);
        // All three conditions must hold, which means the market list, the admin number and the
        // balance answers have all arrived; waiting on only one would let a test read half-filled
        // text.
        waitFor("home", () -> markets(home).getAdapter() != null
                && shown(home, R.id.mobile_nos).length() > 0 && shown(home, R.id.wallet_amount).length() > 0);
        return home;
    }

    private static RecyclerView markets(MainActivity home) {
        return home.findViewById(R.id.games_information_recycler_view);
    }

    /**
     * The id must name a TextView; any other view type throws ClassCastException here.
     */
    private static String shown(MainActivity home, int id) {
        return ((TextView) home.findViewById(id)).getText().toString();
    }

    /** Taps a view and returns the intent it sent. */
    private static Intent tap(MainActivity home, View view) {
        // performClick returns true only when the view has a click listener, so this fails fast on
        // a view with no handler.
        assertTrue(view.performClick());
        // Runs the work queued on the main looper, so an activity started from a posted task is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        // getNextStartedActivity removes the intent it returns, so the next tap cannot see this
        // one again.
        Intent sent = shadowOf(home).getNextStartedActivity();
        assertTrue("nothing was started", sent != null);
        return sent;
    }

    @Test
    public void homeShowsMarketsBalanceAndNumberAndRegistersTheToken() throws Exception {
        MainActivity home = home();
        // Five rows, one for each market in the seed.
        assertEquals(5, markets(home).getAdapter().getItemCount());
        // Fetches row 0 before the screen's text is read; the expected text below includes that
        // row's name, result and times.
        row(markets(home), 0);
        // The seed's settings show every section.
        String shown = text(home);
        // The seed's 24-hour times are shown in 12-hour form, so "23:58" appears as "11:58 PM";
        // shown pieces are joined by " | ".
        assertTrue(shown, shown.contains("Wallet: | 750 | Call Admin | +919876543210 | WhatsApp Admin | +919876543210"
                + " | Play Starline | Play Jackpot | Play Games"
                + " | MORNING STAR | 123-68-459 | Open: | 11:58 PM | Close: | 11:59 PM | Market Running | "));
        assertTrue(shown, shown.contains("Profile | Wallet | History"));
        // The token is sent after home loads, so the check polls until the server holds one for
        // user "1" and then compares it with the Firebase instance token.
        waitFor("the token", () -> server.tokenOf("1") != null);
        assertEquals(FirebaseInstanceId.getInstance().getInstanceId().getResult().getToken(), server.tokenOf("1"));

        Intent games = tap(home, row(markets(home), 0));
        // openDateTime is today's date as dd-MM-yyyy plus the seed's HH:mm with ":00" appended, so
        // "23:58" becomes "<today> 23:58:00".
        String today = LocalDate.now().format(DateTimeFormatter.ofPattern("dd-MM-yyyy"));
        assertEquals("1", games.getStringExtra("mrk_id"));
        assertEquals(today + " 23:58:00", games.getStringExtra("openDateTime"));
        assertEquals(today + " 23:59:00", games.getStringExtra("closeDateTime"));
        for (String day : DAYS) {
            assertEquals(day, "Open", games.getStringExtra(day));
        }
        // Launching GamesActivity with the tapped row's intent shows that these extras are enough
        // for the dashboard; its title is the market name followed by " DASHBOARD".
        GamesActivity dashboard = launch(GamesActivity.class, games);
        assertEquals("MORNING STAR DASHBOARD", dashboard.getSupportActionBar().getTitle().toString());
    }

    /**
     * A server that answers with an error, or none at all: home stays up and its loader closes,
     * with a word when the markets can't be had.
     */
    @Test
    public void homeTellsAServerError() throws Exception {
        MainActivity home = home();
        // The first home has already loaded normally; from here on, every server answer is an
        // error.
        serverAnswersErrors();
        launch(MainActivity.class);
        // Waits until no dialog remains: the error answer closes the loader and leaves no message
        // behind.
        waitFor("the loaders to close", () -> dialogsShowing() == 0);
        serverUnreachable();
        // Returning to the first home makes it ask the server again, which now cannot be reached;
        // the single dialog left is the message, with the loader already closed.
        leaveAndReturn(home);
        assertTrue(dialogText().contains("Sorry ! Server Not Reachable !"));
        assertEquals(1, dialogsShowing());
    }

    /** Each message's OK closes that message, also under a newer one. */
    @Test
    public void messagesCloseOneByOne() throws Exception {
        MainActivity home = home();
        home.dialogBox.ShowDialogBox("First", "error");
        Dialog first = ShadowDialog.getLatestDialog();
        home.dialogBox.ShowDialogBox("Second", "success");
        Dialog second = ShadowDialog.getLatestDialog();
        // The first dialog's OK is tapped while the second dialog is newer, so each button must
        // close its own dialog rather than the latest one.
        assertTrue(first.findViewById(R.id.btn_ok).performClick());
        assertFalse(first.isShowing());
        assertTrue(second.isShowing());
    }

    @Test
    public void closedMarketRowsRefuseTheTap() throws Exception {
        MainActivity home = home();
        // Row 1 is closed by its times and row 2 by today's weekday flag; both must refuse the tap
        // in the same way.
        for (int i : new int[]{1, 2}) {
            View row = row(markets(home), i);
            assertTrue(text(row), text(row).endsWith("Market Closed | "));
            assertTrue(row.performClick());
            assertTrue(dialogText().contains("Sorry ! Market is Closed !"));
            // Dismissing here keeps the next pass's dialogText() on the new message rather than
            // this one.
            ShadowDialog.getLatestDialog().dismiss();
            // The tap showed a message but started no activity.
            assertNull(shadowOf(home).getNextStartedActivity());
        }
    }

    @Test
    public void homeTapsSendTheirIntents() throws Exception {
        MainActivity home = home();
        Intent dial = tap(home, home.findViewById(R.id.calls));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:+919876543210", dial.getDataString());

        // No WhatsApp activity is installed yet, so this tap must start nothing.
        home.findViewById(R.id.whatsapp).performClick();
        assertNull("started without WhatsApp", shadowOf(home).getNextStartedActivity());
        ComponentName whatsApp = new ComponentName("com.whatsapp", "com.whatsapp.Conversation");
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(whatsApp);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("https");
        // Registers a WhatsApp activity that accepts VIEW https intents in the default category;
        // after this, the same tap does start the chat intent.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(whatsApp, filter);
        Intent chat = tap(home, home.findViewById(R.id.whatsapp));
        assertEquals(Intent.ACTION_VIEW, chat.getAction());
        assertEquals("com.whatsapp", chat.getPackage());
        // The admin number from the seed is placed in the phone parameter, with a fixed greeting
        // as the text.
        assertEquals("https://api.whatsapp.com/send?phone=+919876543210&text=Hello+Admin..", chat.getDataString());

        assertEquals(ProfileActivity.class.getName(), tap(home, home.findViewById(R.id.profile)).getComponent().getClassName());
        assertEquals(WalletActivity.class.getName(), tap(home, home.findViewById(R.id.wallet)).getComponent().getClassName());
        assertEquals(HistoryActivity.class.getName(), tap(home, home.findViewById(R.id.history)).getComponent().getClassName());
    }

    @Test
    public void pullToRefreshReloadsTheMarkets() throws Exception {
        MainActivity home = home();
        // Kept so the wait below can tell a newly set adapter from the old one.
        RecyclerView.Adapter<?> before = markets(home).getAdapter();
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_refresh);
        // The layout calls its listener when its spinner's animation ends, as a frame is drawn;
        // Robolectric draws none, so the end of the pull is played by calling the listener.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        // mListener is a private field of SwipeRefreshLayout; if the library renames it,
        // getDeclaredField throws NoSuchFieldException.
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        // The refresh shows its loader at once, before the server answers.
        assertTrue("no loader", ShadowDialog.getLatestDialog().isShowing());
        // The reload sets a new adapter instance, so only an identity change shows that the answer
        // arrived.
        waitFor("the markets again", () -> markets(home).getAdapter() != before);
        assertEquals(5, markets(home).getAdapter().getItemCount());
        // After the reload, both the spinner and the loader must be off.
        assertFalse(swipe.isRefreshing() || ShadowDialog.getLatestDialog().isShowing());
    }
}
