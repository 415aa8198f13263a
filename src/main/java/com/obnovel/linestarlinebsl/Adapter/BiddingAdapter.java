/*
 * Fills bidding-history rows from a list of BiddingModel. Each bind first copies the common fields
 * and resets the two digit labels. It then chooses, from getGameName, which values appear in the
 * digit field and in the second "open" field, and whether that second field is shown.
 * BiddingHolder looks up every row view once, so binds only set text and visibility.
 */
package com.obnovel.linestarlinebsl.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovel.linestarlinebsl.Model.Bidding.BiddingModel;
import com.obnovel.linestarlinebsl.R;

import java.util.List;

public class BiddingAdapter extends RecyclerView.Adapter<BiddingAdapter.BiddingHolder> {

    Context context;
    /**
     * Held by reference; RecyclerView reads its size and entries on each layout pass.
     */
    List<BiddingModel> biddingModelList;

    public BiddingAdapter(Context context, List<BiddingModel> biddingModelList) {
        this.context = context;
        this.biddingModelList = biddingModelList;
    }

    @NonNull
    @Override
    public BiddingAdapter.BiddingHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.row_bidding_history,parent,false);
        return new BiddingAdapter.BiddingHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BiddingAdapter.BiddingHolder holder, int position) {
        holder.game_name.setText(biddingModelList.get(position).getGame_name());
        holder.crdr.setText(biddingModelList.get(position).getCrdr());
        holder.p_date.setText(biddingModelList.get(position).getP_date());
        holder.p_time.setText(biddingModelList.get(position).getP_time());
        holder.point.setText(biddingModelList.get(position).getPoint());
        holder.balance.setText(biddingModelList.get(position).getBalance());
        holder.game_type.setText(biddingModelList.get(position).getGame_type());
        holder.particuler.setText(biddingModelList.get(position).getPerticuler());
        // A recycled row may have shown another game: its labels and second field start as laid out.
        holder.digit_title.setText(R.string.row_digit);
        holder.open_digit_title.setText(R.string.row_close);
        holder.open_digit.setVisibility(View.VISIBLE);
        holder.open_digit_title.setVisibility(View.VISIBLE);

        // The branch key is getGameName, a different getter from getGame_name shown in game_name.
        // The matches are case-sensitive, which is why several names are tested in two
        // capitalisations.
        if(biddingModelList.get(position).getGameName().equals("SingleDigit")){
            holder.digit.setText(biddingModelList.get(position).getDigit());
            holder.open_digit.setVisibility(View.GONE);
            holder.open_digit_title.setVisibility(View.GONE);

        }else if(biddingModelList.get(position).getGameName().equals("JodiDigit")){
            holder.digit.setText(biddingModelList.get(position).getDigit());
            holder.open_digit.setVisibility(View.GONE);
            holder.open_digit_title.setVisibility(View.GONE);
        }else if(biddingModelList.get(position).getGameName().equals("singlePanna") || biddingModelList.get(position).getGameName().equals("SinglePanna")){
            holder.digit.setText(biddingModelList.get(position).getDigit());
            holder.digit_title.setText("Single Panna");
            holder.open_digit.setVisibility(View.GONE);
            holder.open_digit_title.setVisibility(View.GONE);

        }else if(biddingModelList.get(position).getGameName().equals("doublePanna") || biddingModelList.get(position).getGameName().equals("DoublePanna")){
            holder.digit.setText(biddingModelList.get(position).getDigit());
            holder.digit_title.setText("Double Panna");
            holder.open_digit.setVisibility(View.GONE);
            holder.open_digit_title.setVisibility(View.GONE);
        }else if(biddingModelList.get(position).getGameName().equals("triplePanna") || biddingModelList.get(position).getGameName().equals("TriplePanna")){
            holder.digit.setText(biddingModelList.get(position).getDigit());
            holder.digit_title.setText("Triple Panna");
            holder.open_digit.setVisibility(View.GONE);
            holder.open_digit_title.setVisibility(View.GONE);
        }else if(biddingModelList.get(position).getGameName().equals("redBracket")){
            holder.digit.setText(biddingModelList.get(position).getDigit());

            holder.open_digit.setVisibility(View.GONE);
            holder.open_digit_title.setVisibility(View.GONE);
        }else if(biddingModelList.get(position).getGameName().equals("")){
            if(biddingModelList.get(position).getGame_type().equals("Open")){
            holder.digit.setText(biddingModelList.get(position).getDigit());

            holder.open_digit.setVisibility(View.GONE);
            holder.open_digit_title.setVisibility(View.GONE);
            }else {
                holder.digit.setText(biddingModelList.get(position).getDigit());

                holder.open_digit.setVisibility(View.GONE);
                holder.open_digit_title.setVisibility(View.GONE);
            }
        }else if(biddingModelList.get(position).getGameName().equals("halfSangam") || biddingModelList.get(position).getGameName().equals("HalfSangam")){
          // Example: if getOpendigit is "", the row shows Open Panna = getOpenpanna and Close
          // Digit = getClosedigit; otherwise it shows Open Digit = getOpendigit and Close Panna =
          // getClosepanna.
          if(biddingModelList.get(position).getOpendigit().equals("")){
              holder.digit_title.setText("Open Panna");
              holder.digit.setText(biddingModelList.get(position).getOpenpanna());
              holder.open_digit_title.setText("Close Digit");
              holder.open_digit.setText(biddingModelList.get(position).getClosedigit());
          }else{
              holder.digit_title.setText("Open Digit");
              holder.digit.setText(biddingModelList.get(position).getOpendigit());
              holder.open_digit_title.setText("Close Panna");
              holder.open_digit.setText(biddingModelList.get(position).getClosepanna());
          }
        }else if(biddingModelList.get(position).getGameName().equals("fullSangam") || biddingModelList.get(position).getGameName().equals("FullSangam")){
            holder.digit_title.setText("Open Panna");
            holder.digit.setText(biddingModelList.get(position).getOpenpanna());
            holder.open_digit_title.setText("Close Panna");
            holder.open_digit.setText(biddingModelList.get(position).getClosepanna());
        }


    }

    @Override
    public int getItemCount() {
        return biddingModelList.size();
    }

    /**
     * Caches the row's TextViews; p_date is bound to R.id.play_date.
     */
    public class BiddingHolder extends RecyclerView.ViewHolder{

        TextView game_name,crdr,p_date,p_time,point,balance,game_type,digit,open_digit,particuler,digit_title,open_digit_title;


        public BiddingHolder(@NonNull View itemView) {
            super(itemView);
            particuler=itemView.findViewById(R.id.particuler);
            game_name=itemView.findViewById(R.id.game_name);
            crdr=itemView.findViewById(R.id.crdr);
            p_date=itemView.findViewById(R.id.play_date);
            p_time=itemView.findViewById(R.id.p_time);
            point=itemView.findViewById(R.id.point);
            balance=itemView.findViewById(R.id.balance);
            game_type=itemView.findViewById(R.id.game_type);
            digit_title=itemView.findViewById(R.id.digit_title);
            open_digit_title=itemView.findViewById(R.id.open_digit_title);
            digit=itemView.findViewById(R.id.digit);
            open_digit=itemView.findViewById(R.id.open_digit);

        }
    }
}
