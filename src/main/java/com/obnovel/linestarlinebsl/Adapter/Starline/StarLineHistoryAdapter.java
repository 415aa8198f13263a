/*
 * Fills nine text fields of one row from each Starline history record. Only the game name is
 * changed, by gameTitle; every other field is copied as the model's string. Rows have no click
 * handling, and the adapter holds no state beyond the context and list given to it.
 */
package com.obnovel.linestarlinebsl.Adapter.Starline;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovel.linestarlinebsl.Model.Starline.StarLineHistoryModel;
import com.obnovel.linestarlinebsl.R;

import java.util.List;

/**
 * History rows of one Starline slot. The game tag a bid was played with ("SingleDigit",
 * "singlePanna", ...) is shown by its game name.
 */
public class StarLineHistoryAdapter extends RecyclerView.Adapter<StarLineHistoryAdapter.StarLineHistoryHolder> {

    Context context;
    /**
     * May be null; getItemCount then returns 0, so onBindViewHolder is never called on it.
     */
    List<StarLineHistoryModel> starLineHistoryModelList;

    public StarLineHistoryAdapter(Context context, List<StarLineHistoryModel> starLineHistoryModelList) {
        this.context = context;
        this.starLineHistoryModelList = starLineHistoryModelList;
    }

    @NonNull
    @Override
    public StarLineHistoryHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_star_line_history, parent, false);
        return new StarLineHistoryHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StarLineHistoryHolder holder, int position) {
        StarLineHistoryModel history = starLineHistoryModelList.get(position);
        holder.particuler.setText(history.getPerticuler());
        // The only field not shown as the raw model value.
        holder.game_name.setText(gameTitle(history.getGameName()));
        holder.game_type.setText(history.getGame_type());
        holder.digit.setText(history.getDigit());
        holder.point.setText(history.getPoint());
        holder.crdr.setText(history.getCrdr());
        holder.balance.setText(history.getBalance());
        holder.p_date.setText(history.getP_date());
        holder.p_time.setText(history.getP_time());
    }

    /**
     * The tags are matched whatever their case; an unknown tag is shown as it is.
     */
    private String gameTitle(String gameName) {
        // A null tag gives an empty label and keeps equalsIgnoreCase from being called on null.
        if (gameName == null) {
            return "";
        } else if (gameName.equalsIgnoreCase("SingleDigit")) {
            return "Single Digit";
        } else if (gameName.equalsIgnoreCase("singlePanna")) {
            return "Single Panna";
        } else if (gameName.equalsIgnoreCase("doublePanna")) {
            return "Double Panna";
        } else if (gameName.equalsIgnoreCase("triplePanna")) {
            return "Triple Panna";
        }
        return gameName;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return starLineHistoryModelList == null ? 0 : starLineHistoryModelList.size();
    }

    public class StarLineHistoryHolder extends RecyclerView.ViewHolder {
        TextView particuler, game_name, game_type, digit, point, crdr, balance, p_date, p_time;

        public StarLineHistoryHolder(@NonNull View itemView) {
            super(itemView);
            particuler = itemView.findViewById(R.id.particuler);
            game_name = itemView.findViewById(R.id.game_name);
            game_type = itemView.findViewById(R.id.game_type);
            digit = itemView.findViewById(R.id.digit);
            point = itemView.findViewById(R.id.point);
            crdr = itemView.findViewById(R.id.crdr);
            balance = itemView.findViewById(R.id.balance);
            // This holder field is bound to the view id play_date, so a change to the layout must
            // keep that id and not p_date.
            p_date = itemView.findViewById(R.id.play_date);
            p_time = itemView.findViewById(R.id.p_time);
        }
    }
}
