/*
 * Turns each GameRateModel into one text line in a row_game_rate row. The holder keeps the single
 * TextView, and each bind joins the name and rate into it.
 */
package com.obnovel.linestarlinebsl.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovel.linestarlinebsl.Model.GameRateModel;
import com.obnovel.linestarlinebsl.R;

import java.util.List;

public class GameRateAdapter extends RecyclerView.Adapter<GameRateAdapter.RateHolder> {
    Context context;
    /**
     * Held by reference, so the adapter shows the caller's list as it stands at each bind.
     */
    List<GameRateModel> gameRateModelList;

    public GameRateAdapter(Context context, List<GameRateModel> gameRateModelList) {
        this.context = context;
        this.gameRateModelList = gameRateModelList;
    }


    @NonNull
    @Override
    public GameRateAdapter.RateHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view=LayoutInflater.from(context).inflate(R.layout.row_game_rate,parent,false);
        return new RateHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GameRateAdapter.RateHolder holder, int position) {

        String game_name=gameRateModelList.get(position).getGame_name();
        String rate=gameRateModelList.get(position).getRate();
        // Example: name "Single Digit" with rate "9.5" is shown as "*Single Digit(1:9.5)".
        holder.game_name.setText("*"+game_name+"(1:"+rate+")");

    }

    @Override
    public int getItemCount() {
        return gameRateModelList.size();
    }

    public class RateHolder extends RecyclerView.ViewHolder{
        TextView game_name;
        public RateHolder(@NonNull View itemView) {
            super(itemView);
            game_name=itemView.findViewById(R.id.game_name_with_price);
        }
    }
}
