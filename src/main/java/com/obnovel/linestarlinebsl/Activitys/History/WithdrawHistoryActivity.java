package com.obnovel.linestarlinebsl.Activitys.History;

/**
 * Lists the logged-in user's "Withdraw" transactions for the day the screen was opened.
 */
public class WithdrawHistoryActivity extends DepositHistoryActivity {

    public WithdrawHistoryActivity() {
        type = "Withdraw";
    }
}
