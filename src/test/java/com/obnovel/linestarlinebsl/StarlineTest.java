/*
 * Tests the Starline flow: home's tile, then the markets list, then STAR LINE's time slots, then a
 * slot's game tiles. From there it plays each game, checks the slot's bid history by date, and
 * covers how these screens behave when the server fails. seed() moves two slots so that one has
 * always closed and one stays open until the end of the day. slots() and open() walk the screens
 * in order and play() drives one bid through a game screen, so later steps reuse screens opened
 * earlier. Debits are checked against the server's balance for user 1, which starts at 1000 in the
 * seed.
 */
package com.obnovel.linestarlinebsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obnovel.linestarlinebsl.Activitys.MainActivity;
import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineChoicePannaActivity;
import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineDoublePannaActivity;
import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineGamesActivity;
import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineHistoryActivity;
import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineMarketTimesActivity;
import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineMarketsActivity;
import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineMotorActivity;
import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineOddEvenActivity;
import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineSingleDigitActivity;
import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineSinglePannaActivity;
import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineSpDpTpActivity;
import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineTriplePannaActivity;
import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineTwoDigitPannaActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.function.Consumer;

/**
 * Starline from home's tile: markets, a market's slots, a slot's game tiles, its nine games, the
 * slot's bid history, and the warning of a closed slot.
 */
public class StarlineTest extends AppTest {
    /** Rows of STAR LINE's slots: the first closed since midnight, the last open all day. */
    private static final int PAST = 0, OPEN = 3;

    @Override
    protected JsonObject seed() {
        // Only slots 101 and 104 change: 101 moves to 00:00 (row PAST) and 104 to 23:59:59 (row
        // OPEN); the other two keep their seeded times.
        JsonObject seed = super.seed();
        for (JsonElement slot : seed.getAsJsonArray("starline_slots")) {
            String id = slot.getAsJsonObject().get("st_id").getAsString();
            if (id.equals("101")) {
                slot.getAsJsonObject().addProperty("time", "00:00");
            } else if (id.equals("104")) {
                slot.getAsJsonObject().addProperty("time", "23:59:59");
            }
        }
        return seed;
    }

    /** Home's Starline tile, the markets it lists, and the slots of the first (STAR LINE). */
    private StarLineMarketTimesActivity slots() throws Exception {
        // Each step waits on the next screen's list, since every list is filled by a server
        // answer.
        logIn();
        MainActivity home = launch(MainActivity.class);
        click(home, R.id.play_star_line);
        StarLineMarketsActivity markets = next(home, StarLineMarketsActivity.class);
        RecyclerView list = markets.findViewById(R.id.start_line_market_recycler_view);
        waitFor("the markets", () -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertTrue(text(row(list, 1)).contains("GOLD LINE"));
        // Row 0 is STAR LINE; the slot tests and titles below depend on this choice.
        assertTrue(row(list, 0).performClick());
        StarLineMarketTimesActivity times = next(markets, StarLineMarketTimesActivity.class);
        waitFor("the slots", () -> slotList(times).getAdapter() != null);
        return times;
    }

    private static RecyclerView slotList(Activity times) {
        return times.findViewById(R.id.market_times_recycler_view);
    }

    /** Taps slot row i and opens the game tiles it starts. */
    private StarLineGamesActivity open(StarLineMarketTimesActivity times, int i) {
        // performClick returns true only if the row has a click listener; next() then takes the
        // activity the tap started.
        assertTrue(row(slotList(times), i).performClick());
        return next(times, StarLineGamesActivity.class);
    }

    /** Plays a tile's game (its screen titled title) for the slot; the wallet must lose debit. */
    private void play(StarLineGamesActivity games, int tile, Class<? extends Activity> screen, String title,
            int debit, Consumer<Activity> inputs) {
        // The order of steps below is the order the screen needs: the date first, then the inputs,
        // then add, and only then submit.
        click(games, tile);
        Activity game = next(games, screen);
        assertEquals("STAR LINE (" + title + ")", ((AppCompatActivity) game).getSupportActionBar().getTitle().toString());
        // The balance the screen shows before the bid is the base for the debit check at the end.
        int before = balanceShown(game);
        pickDateAndOpen(game);
        inputs.accept(game);
        click(game, R.id.btn_add);
        // The submit label carries the total of all added bids, so it must equal the expected
        // debit; for example, single digit 5 at 10 points gives "SUBMIT BID (10)".
        assertEquals("SUBMIT BID (" + debit + ")", ((TextView) game.findViewById(R.id.btn_submit)).getText().toString());
        click(game, R.id.btn_submit);
        // The answer's message shows before the next screen's dialogs.
        waitFor("the answer's message", () -> ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        assertTrue(dialogText().contains("Successful"));
        // Compares against the server's stored balance, not the screen, so a debit the server did
        // not record fails here.
        assertEquals(screen.getSimpleName() + " debited", before - debit, server.balanceOf(1));
    }

    /** Inputs as pairs of field id and text; a null text ticks the field instead. */
    private static Consumer<Activity> enter(Object... idsAndValues) {
        // Arguments must come in pairs, each an Integer view id followed by a text or null. For
        // example, enter(R.id.odd_check, null, R.id.point, "10") ticks the odd box and types 10
        // points.
        return game -> {
            for (int i = 0; i < idsAndValues.length; i += 2) {
                int id = (Integer) idsAndValues[i];
                if (idsAndValues[i + 1] == null) {
                    ((CompoundButton) game.findViewById(id)).setChecked(true);
                } else {
                    type(game, id, (String) idsAndValues[i + 1]);
                }
            }
        };
    }

    @Test
    public void homeTileListsMarketsSlotsAndGameTiles() throws Exception {
        StarLineMarketTimesActivity times = slots();
        RecyclerView list = slotList(times);
        assertEquals(4, list.getAdapter().getItemCount());
        // The slot's time is shown in 12-hour form, so "00:00" becomes "12:00 AM"; a slot with a
        // declared result shows it, as in "128-1".
        assertTrue(text(row(list, PAST)).startsWith("12:00 AM | Result | 128-1 | Bid History"));
        assertTrue(text(row(list, 1)).startsWith("12:00 PM | Result | 470-1"));
        // The open slot has no result yet, so its result shows as "***-*".
        assertTrue(text(row(list, OPEN)).startsWith("11:59 PM | Result | ***-*"));
        StarLineGamesActivity games = open(times, OPEN);
        assertEquals("STAR LINE STARLINE (11:59 PM)", games.getSupportActionBar().getTitle().toString());
        String tiles = text(games);
        // Ten tiles are checked here, while play() below covers the nine game screens, since SP
        // Motor and DP Motor share StarLineMotorActivity.
        for (String name : new String[]{"Single Digit", "Single Panna", "Double Panna", "Triple Panna",
                "Odd Even", "SP Motor", "DP Motor", "Two Digit Panna", "SP DP TP", "Choice Panna"}) {
            assertTrue(name + " in " + tiles, tiles.contains(name));
        }
    }

    @Test
    public void eachGameDebitsTheWalletForTheSlot() throws Exception {
        StarLineGamesActivity games = open(slots(), OPEN);
        play(games, R.id.single_digit, StarLineSingleDigitActivity.class, "SINGLEDIGIT", 10,
                enter(R.id.single_digit, "5", R.id.point, "10"));
        play(games, R.id.single_panna, StarLineSinglePannaActivity.class, "SINGLEPANNA", 10,
                enter(R.id.single_panna, "123", R.id.point, "10"));
        play(games, R.id.duble_panna, StarLineDoublePannaActivity.class, "DOUBLEPANNA", 10,
                enter(R.id.double_panna, "112", R.id.point, "10"));
        play(games, R.id.triple_panna, StarLineTriplePannaActivity.class, "TRIPLEPANNA", 10,
                enter(R.id.triple_panna, "777", R.id.point, "10"));
        play(games, R.id.odd_even, StarLineOddEvenActivity.class, "ODD EVEN", 50, enter(R.id.odd_check, null, R.id.point, "10"));
        // SP MOTOR and DP MOTOR open the same activity with the same digits, yet they debit 40 and
        // 120, so the tile chosen sets what is bid.
        play(games, R.id.sp_motor, StarLineMotorActivity.class, "SP MOTOR", 40, enter(R.id.single_digit, "1234", R.id.point, "10"));
        play(games, R.id.dp_motor, StarLineMotorActivity.class, "DP MOTOR", 120, enter(R.id.single_digit, "1234", R.id.point, "10"));
        play(games, R.id.two_digit_panna, StarLineTwoDigitPannaActivity.class, "Two Digit Panna", 100,
                enter(R.id.single_digit, "35", R.id.point, "10"));
        play(games, R.id.sp_dp_tp, StarLineSpDpTpActivity.class, "SP_DP_TP", 10,
                enter(R.id.tp_check, null, R.id.digit, "3", R.id.point, "10"));
        play(games, R.id.choice_panna, StarLineChoicePannaActivity.class, "CHOICE PANNA", 10,
                enter(R.id.tp_check, null, R.id.left_digit, "1", R.id.point, "10"));
        // The ten debits sum to 10+10+10+10+50+40+120+100+10+10 = 370, taken from the seeded 1000.
        assertEquals(1000 - 370, server.balanceOf(1));
    }

    @Test
    public void slotBidHistoryShowsTodaysBidsAndNoneOnAnotherDate() throws Exception {
        StarLineMarketTimesActivity times = slots();
        // A single bid of 20 points leaves 1000 - 20 = 980, the balance the history row must show.
        play(open(times, OPEN), R.id.single_panna, StarLineSinglePannaActivity.class, "SINGLEPANNA", 20,
                enter(R.id.single_panna, "128", R.id.point, "20"));
        assertTrue(row(slotList(times), OPEN).findViewById(R.id.bid_history).performClick());
        StarLineHistoryActivity history = next(times, StarLineHistoryActivity.class);
        assertEquals("11:59 PM BID HISTORY", history.getSupportActionBar().getTitle().toString());
        RecyclerView bids = history.findViewById(R.id.bidding_history_recycler_view);
        waitFor("today's bids", () -> bids.getAdapter() != null);
        assertEquals(1, bids.getAdapter().getItemCount());
        String bid = text(row(bids, 0));
        // The history row for that bid shows its kind, game, session, number, points, direction
        // and balance after.
        assertTrue(bid, bid.contains("Game Play | ") && bid.contains("Single Panna | ") && bid.contains("Open | ")
                && bid.contains("128 | ") && bid.contains("20 | ") && bid.contains("Debit | ") && bid.contains("980 | "));

        LocalDate yesterday = LocalDate.now().minusDays(1);
        click(history, R.id.select_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are 0-based, hence the minus one.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The chosen date is shown as dd-MM-yyyy with zero-padded day and month.
        assertEquals(String.format("%02d-%02d-%d", yesterday.getDayOfMonth(), yesterday.getMonthValue(),
                yesterday.getYear()), ((TextView) history.findViewById(R.id.select_date)).getText().toString());
        // The search sets a new adapter, so only an identity change shows that its answer arrived.
        RecyclerView.Adapter<?> today = bids.getAdapter();
        click(history, R.id.btn_search);
        waitFor("that day's bids", () -> bids.getAdapter() != today);
        assertEquals(0, bids.getAdapter().getItemCount());
    }

    /**
     * A server that fails or answers with an error: loaders close with a word, lists stay empty,
     * and a search that failed shows no other day's bids.
     */
    @Test
    public void starlineScreensTellAServerError() throws Exception {
        StarLineMarketTimesActivity times = slots();
        play(open(times, OPEN), R.id.single_panna, StarLineSinglePannaActivity.class, "SINGLEPANNA", 20,
                enter(R.id.single_panna, "128", R.id.point, "20"));
        assertTrue(row(slotList(times), OPEN).findViewById(R.id.bid_history).performClick());
        StarLineHistoryActivity history = next(times, StarLineHistoryActivity.class);
        RecyclerView bids = history.findViewById(R.id.bidding_history_recycler_view);
        // Waits for exactly today's one bid, so the failed search below has a row it must clear.
        waitFor("today's bids", () -> bids.getAdapter() != null && bids.getAdapter().getItemCount() == 1);
        // Clearing every dialog first makes the count after the failed search start from zero.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            dialog.dismiss();
        }
        serverUnreachable();
        click(history, R.id.btn_search);
        // A failed search empties the list instead of leaving today's bid under the other date.
        waitFor("the search", () -> bids.getAdapter().getItemCount() == 0);
        // Only the message remains open; the loader has already closed.
        assertEquals(1, dialogsShowing());
        ShadowDialog.getLatestDialog().dismiss();

        StarLineMarketsActivity markets = launch(StarLineMarketsActivity.class);
        String shown = dialogText();
        assertTrue(shown, shown.contains("Sorry ! Server Not Reachable !"));
        assertEquals(1, dialogsShowing());
        ShadowDialog.getLatestDialog().dismiss();
        // Returning to the slots screen makes it load again, which again shows one unreachable
        // message.
        leaveAndReturn(times);
        shown = dialogText();
        assertTrue(shown, shown.contains("Sorry ! Server Not Reachable !"));
        assertEquals(1, dialogsShowing());
        ShadowDialog.getLatestDialog().dismiss();

        serverAnswersErrors();
        // With error answers, each of the three screens reloads on return and must close its
        // loader without leaving a message.
        for (Activity screen : new Activity[]{history, markets, times}) {
            leaveAndReturn(screen);
            waitFor("the loader to close", () -> dialogsShowing() == 0);
        }
        // After the error answer, the slots list is left with no rows.
        assertEquals(0, slotList(times).getAdapter().getItemCount());
    }

    @Test
    public void onlyASlotPastItsCloseTimeShowsTheClosingWarning() throws Exception {
        StarLineMarketTimesActivity times = slots();
        open(times, OPEN);
        // Waits 1.5 s of real time and then runs the main looper's queued work, so a warning that
        // appears after a delay would be caught as well.
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        open(times, PAST);
        // Opening the slot that closed at midnight shows the closing warning as the latest dialog.
        assertTrue(dialogText().startsWith("Market Closed | Betting for this market is closed now."));
    }
}
