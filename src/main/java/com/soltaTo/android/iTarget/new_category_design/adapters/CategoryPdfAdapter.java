package com.soltaTo.android.iTarget.new_category_design.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.new_category_design.bean.CategoryPdfHandler;

import java.util.ArrayList;

/**
 * Grid cells of a category's notes: the title and the author. A tap goes to the listener.
 */
public class CategoryPdfAdapter extends RecyclerView.Adapter<CategoryPdfAdapter.PdfViewHolder> {

    Context context;
    ArrayList<CategoryPdfHandler> list;
    OnPdfItemClickListener clickListener;

    public CategoryPdfAdapter(Context context, ArrayList<CategoryPdfHandler> list) {
        this.context = context;
        this.list = list;
    }

    public void notifyData(ArrayList<CategoryPdfHandler> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setClickListener(OnPdfItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public PdfViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PdfViewHolder(LayoutInflater.from(context).inflate(R.layout.category_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(PdfViewHolder holder, int position) {
        holder.title.setText(list.get(position).getTest_name());
        holder.detail.setText(list.get(position).getAuthor_name());
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class PdfViewHolder extends RecyclerView.ViewHolder {
        TextView title, detail;

        public PdfViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            detail = itemView.findViewById(R.id.item_detail);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onPdfAction(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    public interface OnPdfItemClickListener {
        void onPdfAction(View view, int position);
    }
}
