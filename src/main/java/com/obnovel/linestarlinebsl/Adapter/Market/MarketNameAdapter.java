/*
 * Binds a list of markets to one-text rows and turns each tap into a launch of the bidding history
 * screen. The list, context and option are fixed at construction and read again at bind and click
 * time. The adapter keeps no other state, so a changed list shows only after its owner notifies
 * the adapter.
 */
package com.obnovel.linestarlinebsl.Adapter.Market;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovel.linestarlinebsl.Activitys.History.BiddingHistoryActivity;
import com.obnovel.linestarlinebsl.Model.Markets.MatketNameModel;
import com.obnovel.linestarlinebsl.R;

import java.util.List;

/**
 * Market name rows; a tap opens BiddingHistoryActivity for that market with the option the list
 * was built with ("Game Play" for bids).
 */
public class MarketNameAdapter extends RecyclerView.Adapter<MarketNameAdapter.MarketNameHolder> {
    /**
     * Held by reference and read directly by getItemCount and onBindViewHolder, so it must not be
     * null.
     */
    List<MatketNameModel> matketNameModelList;
    Context context;
    /**
     * Passed on unchanged as the "option" extra of every row's intent; a null here arrives as a
     * null string extra.
     */
    String option;

    public MarketNameAdapter(List<MatketNameModel> matketNameModelList, Context context, String option) {
        this.matketNameModelList = matketNameModelList;
        this.context = context;
        this.option = option;
    }

    @NonNull
    @Override
    public MarketNameHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View view = LayoutInflater.from(context).inflate(R.layout.row_market_name, parent, false);
        return new MarketNameHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketNameHolder holder, int position) {
        final MatketNameModel model = matketNameModelList.get(position);
        holder.market_name.setText(model.getMarket_name());
        // The listener is set again on each bind, so a recycled holder opens the market of its
        // current position, not of an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, BiddingHistoryActivity.class);
                intent.putExtra("mrk_id", model.getMrk_id());
                intent.putExtra("market_name", model.getMarket_name());
                intent.putExtra("option", option);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return matketNameModelList.size();
    }

    public class MarketNameHolder extends RecyclerView.ViewHolder {
        TextView market_name;

        public MarketNameHolder(@NonNull View itemView) {
            super(itemView);
            market_name = itemView.findViewById(R.id.market_name);
        }
    }
}
