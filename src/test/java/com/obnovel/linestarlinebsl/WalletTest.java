/*
 * Robolectric tests of the wallet screens, driven through the app's UI against the local server
 * from AppTest with a seed altered in seed(). The helpers chain the steps: home() logs in and
 * opens MainActivity, and clicked() taps a view and returns the same screen so that next() can
 * pick the screen it started. wallet() and balance() wait until the balance the server sent is on
 * screen. submit() enters points and returns the field error, message() reads and closes the last
 * dialog, and rows() turns a request list into one text line per row. The tests compare against
 * the seeded balance of 1250 and the withdraw minimum of 300.
 */
package com.obnovel.linestarlinebsl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.GamesActivity;
import com.obnovel.linestarlinebsl.Activitys.GamePlay.SingleDigitActivity;
import com.obnovel.linestarlinebsl.Activitys.History.DepositRequestHistoryActivity;
import com.obnovel.linestarlinebsl.Activitys.History.WithdrawRequestHistoryActivity;
import com.obnovel.linestarlinebsl.Activitys.MainActivity;
import com.obnovel.linestarlinebsl.Activitys.Wallets.FundRequestActivity;
import com.obnovel.linestarlinebsl.Activitys.Wallets.WalletActivity;
import com.obnovel.linestarlinebsl.Activitys.Wallets.WithdrawFundsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The wallet: its balance from home and from a game screen, add-fund and withdraw requests and
 * their request lists, against the stub server (balance 1250, withdraw minimum 300).
 */
public class WalletTest extends AppTest {

    /**
     * Markets still open while the tests run, a balance of 1250 and a withdraw minimum above the
     * app's fallback of 100.
     */
    @Override
    protected JsonObject seed() {
        JsonObject seed = super.seed();
        for (JsonElement market : seed.getAsJsonArray("markets")) {
            market.getAsJsonObject().addProperty("open_time", "23:58");
            market.getAsJsonObject().addProperty("close_time", "23:59");
        }
        // The minimum test expects exactly this value in its error text, "Minimum 300/- point
        // Accepted !".
        seed.addProperty("withdraw_point", "300");
        // Only the first seeded transaction changes; the tests expect user 1's whole balance to
        // come out as 1250, which server.balanceOf(1) also checks after a deposit request.
        seed.getAsJsonArray("transactions").get(0).getAsJsonObject().addProperty("amount", "1250");
        return seed;
    }

    private MainActivity home() throws Exception {
        logIn();
        return launch(MainActivity.class);
    }

    /** The wallet a screen opened, once it shows the balance. */
    private WalletActivity wallet(Activity from) {
        // next takes the activity that from started, and balance then blocks until its figure
        // arrives, so callers get a wallet that already shows the server's value.
        WalletActivity wallet = next(from, WalletActivity.class);
        balance(wallet);
        return wallet;
    }

    /** The balance a wallet screen shows, once the server's answer replaced the layout's. */
    private static String balance(Activity screen) {
        TextView balance = screen.findViewById(R.id.wallet_amount);
        // Both an empty text and "0" count as not loaded yet, so a real balance of 0 would never
        // end this wait.
        waitFor("the balance", () -> balance.length() > 0 && !balance.getText().toString().equals("0"));
        return balance.getText().toString();
    }

    private WithdrawFundsActivity withdrawScreen() throws Exception {
        WalletActivity wallet = wallet(clicked(home(), R.id.wallets));
        WithdrawFundsActivity withdraw = next(clicked(wallet, R.id.withdraw_funds), WithdrawFundsActivity.class);
        balance(withdraw);
        return withdraw;
    }

    private static <T extends Activity> T clicked(T activity, int id) {
        click(activity, id);
        return activity;
    }

    /** Types the points and taps the button; the field's error, or null. */
    private static CharSequence submit(Activity screen, int button, String points) {
        EditText field = screen.findViewById(R.id.point);
        // Clearing the error first ties the returned value to this tap alone; null then means the
        // field was accepted.
        field.setError(null);
        type(screen, R.id.point, points);
        click(screen, button);
        return field.getError();
    }

    /** The message of the success or error dialog shown last, which is then closed. */
    private static String message() {
        waitFor("a message", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.message) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        String text = ((TextView) dialog.findViewById(R.id.message)).getText().toString();
        // Dismissing is needed because the next message() waits for a showing dialog, and without
        // this it could at once return the same text again.
        dialog.dismiss();
        return text;
    }

    /** The request list's rows, once loaded: type, points, credit or debit, status and its colour. */
    private static String rows(Activity list) {
        RecyclerView rows = list.findViewById(R.id.transaction_recycler_view);
        waitFor("the requests", () -> rows.getAdapter() != null);
        StringBuilder out = new StringBuilder();
        // Rows are read in adapter order, so the expected strings list requests in the order the
        // list holds them, for example "Deposit 500/- Credit pending red" followed by a newline
        // for one pending deposit.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            View row = row(rows, i);
            for (int id : new int[]{R.id.particuler, R.id.amount, R.id.crdr, R.id.status}) {
                out.append(((TextView) row.findViewById(id)).getText()).append(' ');
            }
            int colour = ((TextView) row.findViewById(R.id.status)).getCurrentTextColor();
            // Any colour other than the two checked becomes "?", so a status drawn in a third
            // colour fails the comparisons in the tests.
            out.append(colour == ContextCompat.getColor(list, R.color.colorDarkRed) ? "red"
                    : colour == ContextCompat.getColor(list, R.color.colorGreen) ? "green" : "?").append('\n');
        }
        return out.toString();
    }

    @Test
    public void walletShowsTheServersBalanceFromHomeAndFromAGame() throws Exception {
        MainActivity home = home();
        assertEquals("1250", balance(wallet(clicked(home, R.id.wallets))));

        RecyclerView markets = home.findViewById(R.id.games_information_recycler_view);
        waitFor("the markets", () -> markets.getAdapter() != null);
        // Opening the first market leads to the games list and then to the single-digit game,
        // whose screen must show the same 1250 and whose wallet view must open the wallet.
        assertTrue(row(markets, 0).performClick());
        GamesActivity games = next(home, GamesActivity.class);
        SingleDigitActivity game = next(clicked(games, R.id.single_digit), SingleDigitActivity.class);
        assertEquals(1250, balanceShown(game));
        assertTrue(game.getWindow().getDecorView().findViewById(R.id.wallet_am).performClick());
        assertEquals("1250", balance(wallet(game)));
    }

    @Test
    public void addFundRequestIsPendingInTheDepositRequestList() throws Exception {
        WalletActivity wallet = wallet(clicked(home(), R.id.wallets));
        FundRequestActivity add = next(clicked(wallet, R.id.add_funds), FundRequestActivity.class);
        assertEquals("Point Required !", submit(add, R.id.btn_add_fund, "").toString());

        assertNull(submit(add, R.id.btn_add_fund, "500"));
        assertEquals("Congratulation ! Add Fund Request Successful", message());
        // The balance stays 1250 after the 500 request because the server counts only approved
        // transactions, and the new one is pending.
        assertEquals(1250, server.balanceOf(1));
        DepositRequestHistoryActivity list = next(clicked(add, R.id.view_transaction), DepositRequestHistoryActivity.class);
        // The list holds the seeded approved deposit in green and then the new pending one in red.
        assertEquals("Deposit 1250/- Credit approved green\nDeposit 500/- Credit pending red\n", rows(list));
    }

    @Test
    public void withdrawIsPendingInTheWithdrawRequestListAndASecondIsRefused() throws Exception {
        WithdrawFundsActivity withdraw = withdrawScreen();
        // 400 is at least the minimum of 300 and within the balance of 1250, so it is accepted;
        // the second request, 300, is refused only because the first is still pending.
        assertNull(submit(withdraw, R.id.btn_withdraw, "400"));
        assertEquals("Congratulation ! Withdraw Request Successful", message());
        assertNull(submit(withdraw, R.id.btn_withdraw, "300"));
        assertEquals("Already Requested Please Clear This..", message());

        WithdrawRequestHistoryActivity list = next(clicked(withdraw, R.id.view_transaction), WithdrawRequestHistoryActivity.class);
        // Only the accepted 400 appears, since the refused 300 left no row.
        assertEquals("Withdraw 400/- Debit pending red\n", rows(list));
    }

    /**
     * A server that answers with an error, or none at all: the withdraw screen stays up, and a
     * request closes its loader and says it failed.
     */
    @Test
    public void withdrawTellsAServerError() throws Exception {
        WithdrawFundsActivity withdraw = withdrawScreen();
        serverAnswersErrors();
        launch(WithdrawFundsActivity.class);
        assertNull(submit(withdraw, R.id.btn_withdraw, "400"));
        assertEquals("Sorry ! Withdraw Request Failed !", message());
        // The same failure text is expected whether the server answers with an error or cannot be
        // reached at all.
        serverUnreachable();
        assertNull(submit(withdraw, R.id.btn_withdraw, "400"));
        assertEquals("Sorry ! Withdraw Request Failed !", message());
        // message() closed each failure dialog, so zero showing dialogs also means the loader was
        // closed after each failed request.
        assertEquals(0, dialogsShowing());
    }

    @Test
    public void withdrawRefusesNoPointsPointsUnderTheServersMinimumAndMoreThanTheBalance() throws Exception {
        WithdrawFundsActivity withdraw = withdrawScreen();
        assertEquals("Point Required !", submit(withdraw, R.id.btn_withdraw, "").toString());
        // The minimum arrives with the screen's first answers; until then the fallback 100 holds.
        waitFor("the server's minimum", () -> "Minimum 300/- point Accepted !".equals(
                String.valueOf(submit(withdraw, R.id.btn_withdraw, "1"))));
        // 250 is below the server's 300 but above the fallback 100, so this error proves the
        // server's minimum is in force; 1251 is one point more than the balance of 1250.
        assertEquals("Minimum 300/- point Accepted !", submit(withdraw, R.id.btn_withdraw, "250").toString());
        assertEquals("Insufficient Balance !", submit(withdraw, R.id.btn_withdraw, "1251").toString());
        // The empty list shows that none of the refused amounts became a withdraw request.
        assertEquals("", rows(next(clicked(withdraw, R.id.view_transaction), WithdrawRequestHistoryActivity.class)));
    }
}
