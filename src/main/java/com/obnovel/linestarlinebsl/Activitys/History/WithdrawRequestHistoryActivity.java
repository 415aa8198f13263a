package com.obnovel.linestarlinebsl.Activitys.History;

/**
 * Lists the user's withdraw requests, on any date.
 */
public class WithdrawRequestHistoryActivity extends DepositRequestHistoryActivity {

    public WithdrawRequestHistoryActivity() {
        type = "Withdraw";
    }
}
