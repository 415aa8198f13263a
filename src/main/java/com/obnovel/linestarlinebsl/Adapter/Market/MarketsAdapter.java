/*
 * Shows one row per market with its times, result and a running or closed status, and lets a tap
 * through only on open markets. isClosed computes the status once per bind from the device clock,
 * the model's weekday flags and its close time. That one value drives the label, its color and the
 * click handler. Because it is fixed at bind time, a row stays marked running past its close time
 * until it is bound again, and a tap then still opens the games.
 */
package com.obnovel.linestarlinebsl.Adapter.Market;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovel.linestarlinebsl.Activitys.GamePlay.GamesActivity;
import com.obnovel.linestarlinebsl.Model.Markets.MarketsModel;
import com.obnovel.linestarlinebsl.R;
import com.obnovel.linestarlinebsl.SpecialClesses.DialogBox;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Market rows (name, times, result). A market is closed when today's day flag is not "Open" or
 * today's close time has passed; a tap on an open one opens GamesActivity with its extras.
 */
public class MarketsAdapter extends RecyclerView.Adapter<MarketsAdapter.MarketHolder> {
    Context context;
    List<MarketsModel> marketsModelList;

    public MarketsAdapter(Context context, List<MarketsModel> marketsModelList) {
        this.context = context;
        this.marketsModelList = marketsModelList;
    }

    @NonNull
    @Override
    public MarketHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.row_markets, parent, false);
        return new MarketHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MarketHolder holder, int position) {
        final MarketsModel model = marketsModelList.get(position);
        // Captured once so that label, color and click handler agree; it is not checked again when
        // the row is tapped.
        final boolean closed = isClosed(model);
        holder.market_name.setText(model.getMarket_name());
        holder.open_time.setText(model.getOpen_time());
        holder.close_time.setText(model.getClose_time());
        holder.result.setText(model.getResult());
        holder.status.setText(closed ? "Market Closed" : "Market Running");
        holder.status.setTextColor(context.getResources().getColor(closed ? R.color.colorDarkRed : R.color.colorGreen));
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (closed) {
                    // DialogBox needs an Activity; with any other context a tap on a closed market
                    // does nothing.
                    if (context instanceof Activity) {
                        new DialogBox((Activity) context).ShowDialogBox("Sorry ! Market is Closed !", "error");
                    }
                    return;
                }
                // All values are passed as the model's raw strings, and the seven weekday flags
                // are forwarded as they are.
                Intent i = new Intent(context, GamesActivity.class);
                i.putExtra("mrk_id", model.getMrk_id());
                i.putExtra("openDateTime", model.getOpenDateTime());
                i.putExtra("closeDateTime", model.getCloseDateTime());
                i.putExtra("market_name", model.getMarket_name());
                i.putExtra("Sun", model.getSun());
                i.putExtra("Mon", model.getMon());
                i.putExtra("Tue", model.getTue());
                i.putExtra("Wed", model.getWed());
                i.putExtra("Thu", model.getThu());
                i.putExtra("Fri", model.getFri());
                i.putExtra("Sat", model.getSat());
                context.startActivity(i);
            }
        });
    }

    /**
     * Today's weekday flag must be "Open" and the close time (dd-MM-yyyy HH:mm:ss) not yet past;
     * a close time that does not parse does not close the market.
     */
    private boolean isClosed(MarketsModel model) {
        // Ordered Sunday first to line up with Calendar.DAY_OF_WEEK, which runs from SUNDAY = 1 to
        // SATURDAY = 7. For example, on a Wednesday DAY_OF_WEEK is 4, so days[3], the getWed flag,
        // is checked.
        String[] days = {model.getSun(), model.getMon(), model.getTue(), model.getWed(),
                model.getThu(), model.getFri(), model.getSat()};
        // The match is exact and case-sensitive, so "open", "OPEN" or a null flag all close the
        // market. Calling equals on the literal keeps a null flag from throwing.
        if (!"Open".equals(days[Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1])) {
            return true;
        }
        try {
            // The close time is a full date and time in the device's default time zone, so its
            // date part counts too. A close time on an earlier day closes the market all day, and
            // a close time of 15:30:00 today shows closed from a bind at 15:30:01 on.
            Date close = new SimpleDateFormat("dd-MM-yyyy HH:mm:ss", Locale.getDefault()).parse(model.getCloseDateTime());
            return new Date().after(close);
        } catch (ParseException | NullPointerException e) {
            return false;
        }
    }

    @Override
    public int getItemCount() {
        // Unlike the Starline adapters, a null list makes this throw.
        return marketsModelList.size();
    }

    public class MarketHolder extends RecyclerView.ViewHolder {
        TextView market_name, open_time, close_time, result, status;

        public MarketHolder(@NonNull View itemView) {
            super(itemView);
            market_name = itemView.findViewById(R.id.market_name);
            open_time = itemView.findViewById(R.id.open_time);
            close_time = itemView.findViewById(R.id.close_time);
            result = itemView.findViewById(R.id.result);
            status = itemView.findViewById(R.id.status);
        }
    }
}
