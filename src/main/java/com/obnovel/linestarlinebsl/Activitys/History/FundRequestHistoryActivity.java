/*
 * Only inflates its layout: it sets no title, fetches no data and wires no listeners.
 * HistoryActivity's fund-request entry opens FundRequestActivity instead.
 */
package com.obnovel.linestarlinebsl.Activitys.History;

import android.os.Bundle;

import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.R;

public class FundRequestHistoryActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fund_request_history);
    }
}
