/*
 * A generic RecyclerView adapter for a category page's list. Subclasses supply the title and
 * detail text for an item and may override onRowTap. The base class inflates category_list_row,
 * binds both lines, and routes clicks to onRowTap. notifyData swaps the whole list and redraws
 * every row.
 */
package com.soltaTo.android.iTarget.new_category_design.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltaTo.android.iTarget.R;

import java.util.ArrayList;

/**
 * Rows of a category page: a title and a detail line per item. Each page's adapter says what they
 * show and what a tap does.
 */
public abstract class CategoryRowAdapter<T> extends RecyclerView.Adapter<CategoryRowAdapter.RowHolder> {

    Context context;
    ArrayList<T> list;

    CategoryRowAdapter(Context context, ArrayList<T> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * The new list replaces the old reference without copying, and notifyDataSetChanged redraws
     * every row, with no per-item animations.
     */
    public void notifyData(ArrayList<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    abstract String title(T item);

    abstract String detail(T item);

    /**
     * The default does nothing, so rows of a subclass that does not override it, such as
     * CategoryTestListAdapter, ignore taps.
     */
    void onRowTap(View view, int position) {
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RowHolder holder = new RowHolder(LayoutInflater.from(context).inflate(R.layout.category_list_row, parent, false));
        // The click listener is attached once per holder at creation, and it reads the position
        // only at tap time, so a recycled holder reports the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRowTap(v, holder.getAdapterPosition());
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        holder.title.setText(title(list.get(position)));
        holder.detail.setText(detail(list.get(position)));
    }

    @Override
    public int getItemCount() {
        // The count follows whichever list the constructor or notifyData last set.
        return list.size();
    }

    public static class RowHolder extends RecyclerView.ViewHolder {
        TextView title, detail;

        RowHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            detail = itemView.findViewById(R.id.item_detail);
        }
    }
}
