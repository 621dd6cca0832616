package com.soltaTo.android.iTarget.new_category_design.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.new_category_design.bean.CategoryVideoHandler;

import java.util.ArrayList;

/**
 * Grid cells of a category's videos: the title and the author. A tap goes to the listener.
 */
public class CategoryVideoAdapter extends RecyclerView.Adapter<CategoryVideoAdapter.VideoViewHolder> {

    Context context;
    ArrayList<CategoryVideoHandler> list;
    OnVideoItemClickListener clickListener;

    public CategoryVideoAdapter(Context context, ArrayList<CategoryVideoHandler> list) {
        this.context = context;
        this.list = list;
    }

    public void notifyData(ArrayList<CategoryVideoHandler> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setClickListener(OnVideoItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public VideoViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(context).inflate(R.layout.category_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        holder.title.setText(list.get(position).getTest_name());
        holder.detail.setText(list.get(position).getAuthor_name());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class VideoViewHolder extends RecyclerView.ViewHolder {
        TextView title, detail;

        public VideoViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            detail = itemView.findViewById(R.id.item_detail);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onVideoAction(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnVideoItemClickListener {
        void onVideoAction(View view, int position);
    }
}
