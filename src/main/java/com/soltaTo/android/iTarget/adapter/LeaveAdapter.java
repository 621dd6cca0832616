/*
 * Binds a list of LeaveStatusBean records to rows of the leave_row layout for a ListView. Each
 * recycled row keeps its five TextViews in a ViewHolder stored as the row's tag, so findViewById
 * runs only when a row is first inflated. Every call to getView after that just refills the text
 * from the record at that position.
 */
package com.soltaTo.android.iTarget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.models.LeaveStatusBean;

import java.util.ArrayList;

/**
 * ListView adapter showing each leave record's batch, dates, month, status and reason.
 */
public class LeaveAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    ArrayList<LeaveStatusBean> data;

    /**
     * The list is kept by reference, not copied, so getCount and getView always read its current
     * contents.
     */
    public LeaveAdapter(Context context, ArrayList<LeaveStatusBean> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int i) {
        return data.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids are not stable once the list is reordered or
        // changed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // A null view means the ListView has no recycled row to hand back, so one is inflated and
        // its holder is built and attached as its tag.
        if (view == null) {
            view = inflater.inflate(R.layout.leave_row, viewGroup, false);

            holder = new ViewHolder();
            holder.batch = (TextView) view.findViewById(R.id.leave_batch);
            holder.dates = (TextView) view.findViewById(R.id.leave_dates);
            holder.month = (TextView) view.findViewById(R.id.leave_month);
            holder.status = (TextView) view.findViewById(R.id.leave_status);
            holder.reason = (TextView) view.findViewById(R.id.leave_reason);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        LeaveStatusBean leave = data.get(i);
        holder.batch.setText(leave.getBatch_name());
        // The two dates are joined as given, without parsing; for example, a from value A and a to
        // value B show as "A - B".
        holder.dates.setText(leave.getFromdate() + " - " + leave.getTodate());
        holder.month.setText(leave.getMonthName());
        holder.status.setText(leave.getStatus());
        holder.reason.setText(leave.getReason());
        return view;
    }

    /**
     * This is a non-static inner class; it only caches view lookups and holds no data of its own.
     */
    class ViewHolder {
        TextView batch, dates, month, status, reason;
    }
}
