/*
 * Fills transaction-history rows from a list of TransactionModel. Each bind colours the status by
 * its value, then copies the particulars, credit/debit, the two dates and the amount into the
 * holder's cached TextViews.
 */
package com.obnovel.linestarlinebsl.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovel.linestarlinebsl.Model.TransactionModel;
import com.obnovel.linestarlinebsl.R;

import java.util.List;

public class TransactionsAdapter extends RecyclerView.Adapter<TransactionsAdapter.TransactionHolder> {

    Context context;
    List<TransactionModel> transiactionModelList;

    public TransactionsAdapter(Context context, List<TransactionModel> transiactionModelList) {
        this.context = context;
        this.transiactionModelList = transiactionModelList;
    }

    @NonNull
    @Override
    public TransactionsAdapter.TransactionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.row_transaction_history,parent,false);
        return new TransactionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionsAdapter.TransactionHolder holder, int position) {
        String status=transiactionModelList.get(position).getStatus();
        String tr_date=transiactionModelList.get(position).getTr_date();
        String crm_date=transiactionModelList.get(position).getCrm_date();
        // A null status skips this block, leaving the status view's text and colour unchanged.
        if(status!=null){
            // Only the exact lowercase "pending" is shown in dark red; any other non-null status,
            // e.g. "Pending" or "success", is shown in green.
            if(status.equals("pending")){
                holder.status.setText(status);
                holder.status.setTextColor(context.getResources().getColor(R.color.colorDarkRed));
            }else{
                holder.status.setText(status);
                holder.status.setTextColor(context.getResources().getColor(R.color.colorGreen));
            }
        }

        holder.particuler.setText(transiactionModelList.get(position).getParticuler());
        holder.crdr.setText(transiactionModelList.get(position).getCrdr());
        holder.tr_date.setText(tr_date);
        holder.confirm_date.setText(crm_date);
        // "/-" is appended after the amount, e.g. 250 is shown as "250/-".
        holder.amount.setText(transiactionModelList.get(position).getAmount()+"/-");
    }

    @Override
    public int getItemCount() {
        return transiactionModelList.size();
    }

    /**
     * Looks up the six row views once, so each bind only sets text and colour.
     */
    public class TransactionHolder extends RecyclerView.ViewHolder{
        TextView particuler,crdr,tr_date,confirm_date,amount,status;
        public TransactionHolder(@NonNull View itemView) {
            super(itemView);
            particuler=itemView.findViewById(R.id.particuler);
            crdr=itemView.findViewById(R.id.crdr);
            tr_date=itemView.findViewById(R.id.tr_date);
            confirm_date=itemView.findViewById(R.id.confirm_date);
            amount=itemView.findViewById(R.id.amount);
            status=itemView.findViewById(R.id.status);
        }
    }
}
