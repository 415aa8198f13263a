/*
 * Tests the history screens end to end under Robolectric. Each test logs in, opens the history
 * screen from home, and checks what the bid, deposit, withdraw and fund request screens list or
 * show. Bids and withdraws are placed beforehand through the app's own network API. rows() turns
 * each list into one text line per row, so a whole list is compared with a single string. The seed
 * adds an approved deposit and withdraw dated an earlier day, and today's lists must leave them
 * out.
 */
package com.obnovel.linestarlinebsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obnovel.linestarlinebsl.Activitys.History.BidHistoryActivity;
import com.obnovel.linestarlinebsl.Activitys.History.BiddingHistoryActivity;
import com.obnovel.linestarlinebsl.Activitys.History.DepositHistoryActivity;
import com.obnovel.linestarlinebsl.Activitys.History.DepositRequestHistoryActivity;
import com.obnovel.linestarlinebsl.Activitys.History.HistoryActivity;
import com.obnovel.linestarlinebsl.Activitys.History.TransactionHistoryActivity;
import com.obnovel.linestarlinebsl.Activitys.History.WithdrawHistoryActivity;
import com.obnovel.linestarlinebsl.Activitys.MainActivity;
import com.obnovel.linestarlinebsl.Activitys.Wallets.FundRequestActivity;
import com.obnovel.linestarlinebsl.Api.NetworkClient;
import com.obnovel.linestarlinebsl.Model.Cart.CartModel;
import com.obnovel.linestarlinebsl.SpecialClesses.Variables;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;

/**
 * The history screen, opened from home: bids by market and date, deposit and withdraw
 * transactions of the day, and its fund request tile.
 */
public class HistoryTest extends AppTest {
    /**
     * Day, month and four-digit year joined by dashes: the format of the seeded tr_date values and
     * of the screens' date field.
     */
    private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /**
     * Computed once when the class loads and used both for the bids submitted and for the rows
     * expected.
     */
    private static final String TODAY = LocalDate.now().format(DATE);

    /** Besides today's opening deposit, a deposit and a withdraw of an earlier day. */
    @Override
    protected JsonObject seed() {
        JsonObject seed = super.seed();
        // Each pair gives the particuler, the credit or debit marker and the amount of one earlier
        // transaction.
        for (String[] t : new String[][]{{"Deposit", "Credit", "700"}, {"Withdraw", "Debit", "600"}}) {
            JsonObject old = new JsonObject();
            old.addProperty("ur_id", "1");
            old.addProperty("particuler", t[0]);
            old.addProperty("crdr", t[1]);
            old.addProperty("amount", t[2]);
            old.addProperty("status", "approved");
            // A past date, so these entries must stay out of today's deposit and withdraw lists
            // while still being approved.
            old.addProperty("tr_date", "01-01-2020");
            seed.getAsJsonArray("transactions").add(old);
        }
        return seed;
    }

    /**
     * Opens the history screen from the history tile on the home screen, after logging in.
     */
    private HistoryActivity history() throws Exception {
        logIn();
        MainActivity home = launch(MainActivity.class);
        click(home, R.id.history);
        return next(home, HistoryActivity.class);
    }

    /** The bid history of the market in the given row of the history's market list. */
    private BiddingHistoryActivity bids(int market) throws Exception {
        HistoryActivity history = history();
        click(history, R.id.bid_history);
        BidHistoryActivity markets = next(history, BidHistoryActivity.class);
        RecyclerView list = markets.findViewById(R.id.bidding_history_recycler_view);
        // The adapter is set only once the markets have loaded, so the count can't be read before
        // then.
        waitFor("the markets", () -> list.getAdapter() != null);
        // The seed provides five markets, and row 0 shows the first one's name followed by a
        // separator.
        assertEquals(5, list.getAdapter().getItemCount());
        assertEquals("MORNING STAR | ", text(row(list, 0)));
        // performClick returns true only when the row has a click listener, so this also checks
        // that the row can be tapped.
        assertTrue(row(list, market).performClick());
        return next(markets, BiddingHistoryActivity.class);
    }

    /**
     * Plays today's bids of 10 points on a market through the server's API, as a game screen submits
     * them; each bid: game id, digit, open digit, close digit, open panna, close panna, session, tag.
     */
    private static void play(String market, String[]... bids) throws Exception {
        CartModel[] cart = new CartModel[bids.length];
        for (int i = 0; i < bids.length; i++) {
            String[] b = bids[i];
            // User id "1", then the market and the bid fields in order, then 10 points and today's
            // date at a fixed time.
            cart[i] = new CartModel("1", market, b[0], b[1], b[2], b[3], b[4], b[5], b[6], b[7], "10", TODAY, "10:00:00");
        }
        // execute() runs the request synchronously, so a rejected bid fails the test before any
        // screen opens.
        assertEquals("success", NetworkClient.getmInstance().getApi().playFinalGamePlay(Arrays.asList(cart))
                .execute().body().getResponse());
    }

    /** A list's rows, once a new adapter is set: the texts the given views show, a line each. */
    private static String rows(RecyclerView list, RecyclerView.Adapter<?> before, int... ids) {
        // A null before accepts the first adapter. Passing the adapter from before a search makes
        // rows() wait until the reload has replaced it.
        waitFor("the list", () -> list.getAdapter() != null && list.getAdapter() != before);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View row = row(list, i);
            for (int id : ids) {
                TextView view = row.findViewById(id);
                // Hidden or empty views are skipped, so each kind of bid shows only its own
                // fields. Every kept text is followed by a space and every row ends with a
                // newline, so an empty list gives "".
                if (view.getVisibility() == View.VISIBLE && view.length() > 0) {
                    out.append(view.getText()).append(' ');
                }
            }
            out.append('\n');
        }
        return out.toString();
    }

    private static String bidRows(BiddingHistoryActivity screen, RecyclerView.Adapter<?> before) {
        // Per row: game name, game type, digit title, digit, open-digit title, open digit and
        // points.
        return rows(screen.findViewById(R.id.gameplay_recycler_view), before, R.id.game_name,
                R.id.game_type, R.id.digit_title, R.id.digit, R.id.open_digit_title, R.id.open_digit, R.id.point);
    }

    @Test
    public void bidHistoryShowsAMarketsBidsOfTheDayPicked() throws Exception {
        // One bid each on markets 1 and 2. Row 1 must list only the close bid of 5, so the screen
        // filters by market.
        play("1", new String[]{"1", "3", "", "", "", "", "Open", "SingleDigit"});
        play("2", new String[]{"1", "5", "", "", "", "", "Close", "SingleDigit"});
        BiddingHistoryActivity screen = bids(1);
        // The date field starts at today.
        assertEquals(TODAY, ((TextView) screen.findViewById(R.id.select_date)).getText().toString());
        assertEquals("Single Digit Close Digit 5 10 \n", bidRows(screen, null));

        click(screen, R.id.select_date);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        LocalDate yesterday = LocalDate.now().minusDays(1);
        // DatePicker months are zero-based, hence the minus one.
        picker.updateDate(yesterday.getYear(), yesterday.getMonthValue() - 1, yesterday.getDayOfMonth());
        assertTrue(picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick());
        TextView date = screen.findViewById(R.id.select_date);
        waitFor("the date picked", () -> date.getText().toString().equals(yesterday.format(DATE)));
        // Captured before the search so that bidRows waits for the adapter the search installs.
        RecyclerView.Adapter<?> todays = ((RecyclerView) screen.findViewById(R.id.gameplay_recycler_view)).getAdapter();
        click(screen, R.id.btn_search);
        // Both bids are dated today, so the day before lists nothing.
        assertEquals("", bidRows(screen, todays));
    }

    @Test
    public void bidRowsShowEachKindOfBid() throws Exception {
        // One bid of each kind on market 1 (row 0). The tag decides which titles and values the
        // row shows.
        play("1",
                new String[]{"1", "5", "", "", "", "", "Open", "SingleDigit"},
                new String[]{"2", "47", "", "", "", "", "Jodi", "JodiDigit"},
                new String[]{"3", "128", "", "", "", "", "Open", "singlePanna"},
                new String[]{"4", "112", "", "", "", "", "Open", "doublePanna"},
                new String[]{"5", "777", "", "", "", "", "Close", "triplePanna"},
                new String[]{"8", "16", "", "", "", "", "Red Bracket", "redBracket"},
                new String[]{"6", "", "4", "", "", "256", "Half Sangam", "halfSangam"},
                new String[]{"6", "", "", "3", "139", "", "Half Sangam", "halfSangam"},
                new String[]{"7", "", "", "", "123", "456", "Full Sangam", "fullSangam"});
        // The two half sangam rows show their titles in different orders: open digit 4 with close
        // panna 256, then open panna 139 with close digit 3.
        assertEquals("Single Digit Open Digit 5 10 \n"
                + "Jodi Digit Jodi Digit 47 10 \n"
                + "Single Panna Open Single Panna 128 10 \n"
                + "Double Panna Open Double Panna 112 10 \n"
                + "Triple Panna Close Triple Panna 777 10 \n"
                + "Red Bracket Red Bracket Digit 16 10 \n"
                + "Half Sangam Half Sangam Open Digit 4 Close Panna 256 10 \n"
                + "Half Sangam Half Sangam Open Panna 139 Close Digit 3 10 \n"
                + "Full Sangam Full Sangam Open Panna 123 Close Panna 456 10 \n", bidRows(bids(0), null));
    }

    /** A row reused for another kind of bid, as a scrolled list does, shows what a new row shows. */
    @Test
    @SuppressWarnings({"rawtypes", "unchecked"})
    public void reusedBidRowsShowTheirOwnBid() throws Exception {
        play("1",
                new String[]{"1", "5", "", "", "", "", "Open", "SingleDigit"},
                new String[]{"8", "16", "", "", "", "", "Red Bracket", "redBracket"},
                new String[]{"7", "", "", "", "123", "456", "Full Sangam", "fullSangam"});
        BiddingHistoryActivity screen = bids(0);
        // Called only to wait until the list has loaded.
        bidRows(screen, null);
        RecyclerView list = screen.findViewById(R.id.gameplay_recycler_view);
        RecyclerView.Adapter adapter = list.getAdapter();
        // A single holder of view type 0 is rebound from the last position to the first. Each bind
        // therefore starts from the views the previous kind left visible or filled.
        RecyclerView.ViewHolder reused = adapter.createViewHolder(list, 0);
        for (int i = adapter.getItemCount() - 1; i >= 0; i--) {
            adapter.bindViewHolder(reused, i);
            assertEquals(text(row(list, i)), text(reused.itemView));
        }
    }

    /** A server that answers with an error leaves each history list empty, the screen up. */
    @Test
    public void historyListsStayEmptyOnAServerError() throws Exception {
        HistoryActivity history = history();
        click(history, R.id.transaction_history);
        TransactionHistoryActivity transactions = next(history, TransactionHistoryActivity.class);
        // From here on every request fails. The transactions screen was opened first so that it is
        // already up.
        serverAnswersErrors();
        click(history, R.id.bid_history);
        Activity markets = next(history, BidHistoryActivity.class);
        click(transactions, R.id.add_funds_history);
        // Pairs of a screen and the id of its list. The bidding history screen is launched
        // directly, with the extras a market row would pass.
        Object[] lists = {markets, R.id.bidding_history_recycler_view,
                next(transactions, DepositHistoryActivity.class), R.id.transaction_recycler_view,
                launch(DepositRequestHistoryActivity.class), R.id.transaction_recycler_view,
                launch(BiddingHistoryActivity.class, new Intent().putExtra("mrk_id", "1")
                        .putExtra("market_name", "MORNING STAR").putExtra("option", "Game Play")), R.id.gameplay_recycler_view};
        // Steps by two, one screen-and-list pair at a time.
        for (int i = 0; i < lists.length; i += 2) {
            RecyclerView list = ((Activity) lists[i]).findViewById((Integer) lists[i + 1]);
            waitFor("the answer", () -> list.getAdapter() != null);
            // An adapter is set even on an error, but it holds no rows.
            assertEquals(0, list.getAdapter().getItemCount());
        }
    }

    @Test
    public void depositAndWithdrawHistoryListTheDaysTransactionsOfTheirType() throws Exception {
        // A 300 withdraw saved today through the API. It is expected back as pending.
        assertEquals("success", NetworkClient.getmInstance().getApi().SaveTransactions("1", "300", "Withdraw",
                "Debit", "", "Offline", "800", Variables.app_id).execute().body().getResponse());
        HistoryActivity history = history();
        click(history, R.id.transaction_history);
        TransactionHistoryActivity transactions = next(history, TransactionHistoryActivity.class);
        click(transactions, R.id.add_funds_history);
        DepositHistoryActivity deposits = next(transactions, DepositHistoryActivity.class);
        // Only today's 1000 deposit appears, with its date and confirm date both today. The
        // earlier 700 deposit is left out.
        assertEquals("Deposit 1000/- Credit approved " + TODAY + " " + TODAY + " \n", transactionRows(deposits));
        click(transactions, R.id.withdraw_funds_history);
        WithdrawHistoryActivity withdraws = next(transactions, WithdrawHistoryActivity.class);
        // A single date is shown because the pending withdraw's confirm date is empty and skipped.
        // The earlier 600 withdraw is left out.
        assertEquals("Withdraw 300/- Debit pending " + TODAY + " \n", transactionRows(withdraws));
    }

    private static String transactionRows(Activity screen) {
        // Per row: particuler, amount, credit or debit, status, transaction date and confirm date.
        return rows(screen.findViewById(R.id.transaction_recycler_view), null, R.id.particuler, R.id.amount,
                R.id.crdr, R.id.status, R.id.tr_date, R.id.confirm_date);
    }

    @Test
    public void fundRequestTileOpensAddFunds() throws Exception {
        HistoryActivity history = history();
        click(history, R.id.fund_request);
        FundRequestActivity add = next(history, FundRequestActivity.class);
        TextView balance = add.findViewById(R.id.wallet_amount);
        // 1100 matches the seeded approved entries: 1000 + 700 − 600.
        waitFor("the balance", () -> balance.getText().toString().equals("1100"));
    }
}
