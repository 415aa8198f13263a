/*
 * Lists Starline markets and forwards a tap to the time-slot screen with the market's id, name and
 * an option. The option is read once in the constructor from the hosting Activity's launch intent,
 * so every row of one list shares it and later changes to that intent are not seen. This lets a
 * screen opened for history pass that mode on to the slots screen, whose adapter then picks
 * history over play.
 */
package com.obnovel.linestarlinebsl.Adapter.Starline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovel.linestarlinebsl.Activitys.Starline.StarLineMarketTimesActivity;
import com.obnovel.linestarlinebsl.Model.Starline.StarLineMarketModel;
import com.obnovel.linestarlinebsl.R;

import java.util.List;

/**
 * Starline market rows. A row opens the market's time slots, passing on the "option" extra of the
 * screen holding the list; the home screen sends none, which means play.
 */
public class StarLineMarketAdapter extends RecyclerView.Adapter<StarLineMarketAdapter.StarLineMarketHolder> {

    Context context;
    List<StarLineMarketModel> starLineMarketModelList;
    /**
     * Stays PLAY when the context is not an Activity or its intent carries no "option" extra.
     */
    String option = StarLineMarketTimesAdapter.PLAY;

    public StarLineMarketAdapter(Context context, List<StarLineMarketModel> starLineMarketModelList) {
        this.context = context;
        this.starLineMarketModelList = starLineMarketModelList;
        // getIntent returns the intent that started the hosting Activity, so the value depends on
        // how that screen was launched.
        String hostOption = context instanceof Activity
                ? ((Activity) context).getIntent().getStringExtra("option") : null;
        if (hostOption != null) {
            option = hostOption;
        }
    }

    @NonNull
    @Override
    public StarLineMarketHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_star_line_market, parent, false);
        return new StarLineMarketHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StarLineMarketHolder holder, int position) {
        StarLineMarketModel market = starLineMarketModelList.get(position);
        holder.market_name.setText(market.getMarket_name());

        // market is captured by the listener, which is set again on each bind so a reused holder
        // opens its current market.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, StarLineMarketTimesActivity.class);
                intent.putExtra("option", option);
                intent.putExtra("st_mrk_id", market.getSt_mrk_id());
                intent.putExtra("market_name", market.getMarket_name());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return starLineMarketModelList == null ? 0 : starLineMarketModelList.size();
    }

    public class StarLineMarketHolder extends RecyclerView.ViewHolder {
        TextView market_name;

        public StarLineMarketHolder(@NonNull View itemView) {
            super(itemView);
            market_name = itemView.findViewById(R.id.market_name);
        }
    }
}
