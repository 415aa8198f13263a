/*
 * Shows notice-board entries, each as a heading and its content in a row_notification row. The
 * holder looks up both TextViews once, and each bind copies the two strings from the model at that
 * position.
 */
package com.obnovel.linestarlinebsl.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obnovel.linestarlinebsl.Model.NoticeBoardModel;
import com.obnovel.linestarlinebsl.R;

import java.util.List;

public class NoticeboardAdapter extends RecyclerView.Adapter<NoticeboardAdapter.NoticeHolder> {

    Context context;

    /**
     * Held by reference; the adapter must be notified before changes to this list appear on
     * screen.
     */
    List<NoticeBoardModel> noticeBoardModelList;

    public NoticeboardAdapter(Context context, List<NoticeBoardModel> noticeBoardModelList) {
        this.context = context;
        this.noticeBoardModelList = noticeBoardModelList;
    }

    @NonNull
    @Override
    public NoticeHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(context).inflate(R.layout.row_notification,parent,false);

        return new NoticeHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull NoticeHolder holder, int position) {
        String heading=noticeBoardModelList.get(position).getHeading();
        String content=noticeBoardModelList.get(position).getContent();

        // Both fields are set on every bind, so a recycled row never keeps the previous notice's
        // text.
        holder.heading.setText(heading);
        holder.content.setText(content);

    }

    @Override
    public int getItemCount() {
        return noticeBoardModelList.size();
    }

    public class NoticeHolder extends RecyclerView.ViewHolder{
        TextView heading,content;
        public NoticeHolder(@NonNull View itemView) {
            super(itemView);
            heading=itemView.findViewById(R.id.heading);
            content=itemView.findViewById(R.id.content);
        }
    }
}
