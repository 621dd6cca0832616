/*
 * Shows a list of countries with their area codes and can animate the list to a new set of items
 * in place. animateTo makes the held list match a target list in three passes: removals, then
 * additions, then moves. Each pass changes the held list through removeItem, addItem or moveItem,
 * so every change gets its own notify call. Taps on a row go to an optional listener with the
 * adapter position.
 */
package com.soltaTo.android.iTarget.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.models.CountryHandler;
import com.soltaTo.android.iTarget.utils.CommonUtilities;

import java.util.ArrayList;
import java.util.List;

public class CountryAdapter extends RecyclerView.Adapter<CountryAdapter.MyHolder> {

    List<CountryHandler> models = new ArrayList<>();
    Context context;
    LayoutInflater inflater;

    /**
     * Keeps the caller's list, not a copy, so the edits made by animateTo change that list too.
     */
    public CountryAdapter(Context context, List<CountryHandler> models) {
        this.context = context;
        CommonUtilities._Log(CommonUtilities.logs.e, "Adapter ", "count " + models.size());
        this.models = models;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public MyHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyHolder(inflater.inflate(R.layout.country_row_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(MyHolder holder, int position) {
        holder.country_name.setText(models.get(position).getCountryName());
        holder.country_code.setText(models.get(position).getCountryAreaCode());
        // The typeface is applied on every bind, so recycled rows always use Calibri.
        CommonUtilities.setTypeface(context,holder.country_name,CommonUtilities.VIEW_TYPE.TEXTVIEW,CommonUtilities.TYPE_FACE.CALIBRI,Typeface.NORMAL);
        CommonUtilities.setTypeface(context,holder.country_code,CommonUtilities.VIEW_TYPE.TEXTVIEW,CommonUtilities.TYPE_FACE.CALIBRI,Typeface.NORMAL);
    }

    @Override

    public int getItemCount() {
        return models.size();
    }

    private ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface ClickListener {
        void ItemClicked(View v, int position);
    }


    /**
     * The list changes before the notify call, so the RecyclerView sees the new size when it lays
     * out.
     */
    public CountryHandler removeItem(int position) {
        final CountryHandler model = models.remove(position);

        notifyItemRemoved(position);

        return model;
    }

    public void addItem(int position, CountryHandler model) {
        models.add(position, model);

        notifyItemInserted(position);
    }

    /**
     * Removes the item first, then inserts it at toPosition in the shortened list. For example,
     * moving 0 to 2 in [A, B, C] gives [B, C, A].
     */
    public void moveItem(int fromPosition, int toPosition) {

        final CountryHandler model = models.remove(fromPosition);

        models.add(toPosition, model);

        notifyItemMoved(fromPosition, toPosition);
    }

    /**
     * The order matters. After removals, the held list holds only items that are also in the
     * target; after additions it holds all of them; the moves then fix their order. Membership
     * uses equals on CountryHandler. Example: held [A, B, C], target [C, A]. B is removed, giving
     * [A, C], nothing is added, and A then moves from 0 to 1, giving [C, A].
     */
    public void animateTo(List<CountryHandler> models) {

        applyAndAnimateRemovals(models);

        applyAndAnimateAdditions(models);

        applyAndAnimateMovedItems(models);

    }

    private void applyAndAnimateRemovals(List<CountryHandler> newModels) {


        // Walks backward, so removing index i does not shift the items still to be checked.
        for (int i = models.size() - 1; i >= 0; i--) {

            final CountryHandler model = models.get(i);

            if (!newModels.contains(model)) {

                removeItem(i);

            }

        }

    }

    private void applyAndAnimateAdditions(List<CountryHandler> newModels) {

        // Inserts each missing item at its target index; by then the held list holds every earlier
        // target item, so the index is never past the end.
        for (int i = 0, count = newModels.size(); i < count; i++) {

            final CountryHandler model = newModels.get(i);

            if (!models.contains(model)) {

                addItem(i, model);

            }

        }

    }

    private void applyAndAnimateMovedItems(List<CountryHandler> newModels) {

        // For each target position, starting from the end, finds the item's current index and
        // moves the item only if the two differ.
        for (int toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {

            final CountryHandler model = newModels.get(toPosition);

            final int fromPosition = models.indexOf(model);

            if (fromPosition >= 0 && fromPosition != toPosition) {

                moveItem(fromPosition, toPosition);

            }

        }

    }

    public class MyHolder extends RecyclerView.ViewHolder {

        TextView country_name, country_code;

        public MyHolder(View view) {

            super(view);
            country_code = (TextView)view.findViewById(R.id.country_code);
            country_name = (TextView) view.findViewById(R.id.country_name);

            // The listener is optional; with none set, taps do nothing.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.ItemClicked(v, getAdapterPosition());
                    }
                }
            });
        }
    }
}
