/*
 * Menu screen with three tappable rows, each opening another screen: bid history, transaction
 * history, and the fund request screen from the Wallets package. The views are found in onCreate
 * before their listeners are set, and no data is loaded here.
 */
package com.obnovel.linestarlinebsl.Activitys.History;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.obnovel.linestarlinebsl.Activitys.Wallets.FundRequestActivity;
import com.obnovel.linestarlinebsl.BaseActivity;
import com.obnovel.linestarlinebsl.R;

public class HistoryActivity extends BaseActivity {
    RelativeLayout bid_history, transaction_history, fund_request;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history);
        getSupportActionBar().setTitle("History");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        bid_history=findViewById(R.id.bid_history);
        transaction_history=findViewById(R.id.transaction_history);
        fund_request=findViewById(R.id.fund_request);
        bid_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(HistoryActivity.this, BidHistoryActivity.class);
                // BidHistoryActivity uses "title" for its action bar and hands "option" on to
                // MarketNameAdapter. "Game Play" is also the value BiddingHistoryActivity checks
                // to title a bid history.
                intent.putExtra("title", "Bid History");
                intent.putExtra("option", "Game Play");
                startActivity(intent);
            }
        });
        transaction_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(HistoryActivity.this, TransactionHistoryActivity.class));
            }
        });
        fund_request.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the fund request screen itself, not FundRequestHistoryActivity.
                startActivity(new Intent(HistoryActivity.this, FundRequestActivity.class));
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        // onBackPressed closes this menu before the super result is returned.
        onBackPressed();
        return super.onSupportNavigateUp();
    }
}
