/*
 * Tests that home's notice and Jackpot entries open lists filled from the stub server, and that a
 * Jackpot row opens that market's dashboard. fromHome() logs in, taps a view on home and returns
 * the opened screen's list once its adapter is set. The push tests call MyFirebaseMessagingService
 * directly through Robolectric.setupService instead of delivering through Firebase. They check the
 * token sent for the logged-in user and the layout, title and body of each posted notification.
 */
package com.obnovel.linestarlinebsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.GamesActivity;
import com.obnovel.linestarlinebsl.Activitys.Jackpot.JackpotMainActivity;
import com.obnovel.linestarlinebsl.Activitys.MainActivity;
import com.obnovel.linestarlinebsl.Activitys.Notificeboard.NotificationActivity;
import com.obnovel.linestarlinebsl.Notification.MyFirebaseMessagingService;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/**
 * The notice board and Jackpot, opened from home, and the push service.
 */
public class NoticeJackpotPushTest extends AppTest {

    /** JACKPOT NIGHT closes late today, so its row opens whatever the hour the test runs. */
    @Override
    protected JsonObject seed() {
        JsonObject seed = super.seed();
        // Index 1 is the second Jackpot market, JACKPOT NIGHT; the 23:58 to 23:59 times keep it
        // "Market Running" until the last minutes of the day.
        JsonObject night = seed.getAsJsonArray("jackpot_markets").get(1).getAsJsonObject();
        night.addProperty("open_time", "23:58");
        night.addProperty("close_time", "23:59");
        return seed;
    }

    /** Opens a screen from a view of home, once its list shows the server's rows. */
    private <T extends android.app.Activity> RecyclerView fromHome(int view, Class<T> screen, int list) throws Exception {
        logIn();
        MainActivity home = launch(MainActivity.class);
        click(home, view);
        RecyclerView rows = next(home, screen).findViewById(list);
        waitFor("the list", () -> rows.getAdapter() != null);
        return rows;
    }

    @Test
    public void noticeBoardListsTheServersNotices() throws Exception {
        RecyclerView notices = fromHome(R.id.notifications, NotificationActivity.class, R.id.notice_recycler_view);
        // Two rows, one for each seeded notice; each row's text pieces are joined by " | " with a
        // trailing separator.
        assertEquals(2, notices.getAdapter().getItemCount());
        assertEquals("Welcome | Markets open every day. Play responsibly. | ", text(row(notices, 0)));
        assertEquals("Withdrawals | Withdraw requests are cleared within 24 hours. | ", text(row(notices, 1)));
    }

    @Test
    public void jackpotRowOpensThatMarketsDashboard() throws Exception {
        RecyclerView markets = fromHome(R.id.play_jackpot, JackpotMainActivity.class, R.id.jackpot_recycler_view);
        assertEquals(2, markets.getAdapter().getItemCount());
        // Row 0 is JACKPOT NOON; only its name is checked, since its open state depends on the
        // hour the test runs.
        assertTrue(text(row(markets, 0)).startsWith("JACKPOT NOON | "));
        View night = row(markets, 1);
        assertTrue(text(night), text(night).contains("JACKPOT NIGHT | ") && text(night).contains("Market Running"));
        assertTrue(night.performClick());
        // The list's context is the Jackpot activity, which is needed to read the intent the
        // tapped row started.
        JackpotMainActivity jackpot = (JackpotMainActivity) markets.getContext();
        GamesActivity games = next(jackpot, GamesActivity.class);
        // "32" is the seeded id of JACKPOT NIGHT, passed on as the games screen's market id.
        assertEquals("32", games.getIntent().getStringExtra("mrk_id"));
        assertEquals("JACKPOT NIGHT DASHBOARD", games.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void newTokenIsRegisteredForTheStoredUser() throws Exception {
        logIn();
        // logIn() stored user 1, and the new token is sent for that user; the send is
        // asynchronous, hence the polling wait.
        Robolectric.setupService(MyFirebaseMessagingService.class).onNewToken("token-42");
        waitFor("the token", () -> "token-42".equals(server.tokenOf("1")));
    }

    @Test
    public void dataMessagesArePostedWithTheLayoutOfTheirKind() {
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        // extra_info "result" selects notification_layout, while "notice", a missing kind or an
        // empty message all use notification_layout_all. Titles are shown in upper case, and an
        // empty map yields empty title and body rather than a failure.
        service.onMessageReceived(new RemoteMessage(Map.of("title", "Day Gold", "msg", "240-63-139", "extra_info", "result")));
        assertPosted(R.layout.notification_layout, "DAY GOLD", "240-63-139");
        service.onMessageReceived(new RemoteMessage(Map.of("title", "Holiday", "msg", "Closed today", "extra_info", "notice")));
        assertPosted(R.layout.notification_layout_all, "HOLIDAY", "Closed today");
        service.onMessageReceived(new RemoteMessage(Map.of("title", "Hello", "msg", "No kind given")));
        assertPosted(R.layout.notification_layout_all, "HELLO", "No kind given");
        service.onMessageReceived(new RemoteMessage(Map.of()));
        assertPosted(R.layout.notification_layout_all, "", "");
    }

    /**
     * Every message is posted under id 1000, so each call reads the latest notification, which has
     * replaced the one before it. The RemoteViews are inflated with apply so the shown title and
     * body can be read.
     */
    private static void assertPosted(int layout, String title, String body) {
        Context context = RuntimeEnvironment.getApplication();
        Notification posted = shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE))
                .getNotification(1000);
        assertEquals(layout, posted.contentView.getLayoutId());
        View shown = posted.contentView.apply(context, null);
        assertEquals(title, ((TextView) shown.findViewById(R.id.title)).getText().toString());
        assertEquals(body, ((TextView) shown.findViewById(R.id.body)).getText().toString());
    }
}
