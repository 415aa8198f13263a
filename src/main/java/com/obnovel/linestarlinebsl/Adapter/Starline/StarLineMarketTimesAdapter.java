/*
 * Lists the time slots of one Starline market and routes taps by the option fixed at construction.
 * In PLAY mode a row tap opens the game screen with the slot's ids and close time, and a visible
 * link opens the slot's bids. In any other mode the link is hidden and a row tap opens history
 * with that option. openHistory builds the history intent for both the link and the row tap. The
 * market name is not on the slot model, so it is carried in through the constructor.
 */
package com.obnovel.linestarlinebsl.Adapter.Starline;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineGamesActivity;
import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineHistoryActivity;
import com.obnovel.linestarlinebsl.Model.Starline.StarLineTimeLineModel;
import com.obnovel.linestarlinebsl.R;

import java.util.List;

/**
 * Time slot rows of one Starline market (time and result). With the option PLAY a row opens the
 * slot's game tiles and its "Bid History" link the slot's bids; with any other option (such as
 * BID_HISTORY) a row opens the slot's history for that option.
 */
public class StarLineMarketTimesAdapter extends RecyclerView.Adapter<StarLineMarketTimesAdapter.StarLineTimeHolder> {
    /**
     * Matched with equals, so only this exact casing selects play mode; StarLineMarketAdapter also
     * uses it as its default option.
     */
    public static final String PLAY = "Play";
    /**
     * The option StarLineHistoryActivity shows as bid history.
     */
    public static final String BID_HISTORY = "GamePlay";

    Context context;
    List<StarLineTimeLineModel> starLineTimeLineModelList;
    /**
     * Never null after construction, so the option.equals calls cannot throw.
     */
    String option;
    String market_name;

    public StarLineMarketTimesAdapter(Context context, List<StarLineTimeLineModel> starLineTimeLineModelList,
            String option, String market_name) {
        this.context = context;
        this.starLineTimeLineModelList = starLineTimeLineModelList;
        this.option = option == null ? PLAY : option;
        this.market_name = market_name;
    }

    @NonNull
    @Override
    public StarLineTimeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_star_line_market_times, parent, false);
        return new StarLineTimeHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StarLineTimeHolder holder, int position) {
        StarLineTimeLineModel slot = starLineTimeLineModelList.get(position);
        holder.show_time.setText(slot.getShow_time());
        String result = slot.getResult();
        // A null or empty result is shown as "***".
        holder.result.setText(result == null || result.isEmpty() ? "***" : result);

        // The link is shown only in PLAY mode; the option is the same for every row, so each bind
        // sets the same visibility.
        holder.bid_history.setVisibility(option.equals(PLAY) ? View.VISIBLE : View.GONE);
        holder.bid_history.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Always BID_HISTORY, not the adapter's option, because the link is visible only
                // in PLAY mode.
                openHistory(slot, BID_HISTORY);
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (option.equals(PLAY)) {
                    Intent intent = new Intent(context, StarLineGamesActivity.class);
                    intent.putExtra("st_mrk_id", slot.getSt_mrk_id());
                    intent.putExtra("st_id", slot.getSt_id());
                    intent.putExtra("closeDateTime", slot.getCloseDateTime());
                    intent.putExtra("market_name", market_name);
                    intent.putExtra("show_time", slot.getShow_time());
                    context.startActivity(intent);
                } else {
                    // The option is passed on as it is. For example, a list built with "GamePlay"
                    // sends "GamePlay", and any other value other than PLAY reaches the server,
                    // which per Api returns wins for it.
                    openHistory(slot, option);
                }
            }
        });
    }

    /**
     * Sends the slot's ids and time, plus the market name this adapter was given, with
     * historyOption choosing between bids and wins.
     */
    private void openHistory(StarLineTimeLineModel slot, String historyOption) {
        Intent intent = new Intent(context, StarLineHistoryActivity.class);
        intent.putExtra("option", historyOption);
        intent.putExtra("st_id", slot.getSt_id());
        intent.putExtra("st_mrk_id", slot.getSt_mrk_id());
        intent.putExtra("market_name", market_name);
        intent.putExtra("show_time", slot.getShow_time());
        context.startActivity(intent);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return starLineTimeLineModelList == null ? 0 : starLineTimeLineModelList.size();
    }

    public class StarLineTimeHolder extends RecyclerView.ViewHolder {
        TextView show_time, result, bid_history;

        public StarLineTimeHolder(@NonNull View itemView) {
            super(itemView);
            show_time = itemView.findViewById(R.id.show_time);
            result = itemView.findViewById(R.id.result);
            bid_history = itemView.findViewById(R.id.bid_history);
        }
    }
}
