/*
 * Supplies ListView-style rows for course attendance records, each with a course name, a progress
 * bar and a percentage label. Rows reuse the recycled view the list passes in, with child views
 * cached in a ViewHolder stored as the view's tag, so findViewById runs only when a row is first
 * inflated.
 */
package com.soltaTo.android.iTarget.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.models.CourseAttendanceBean;

import java.util.ArrayList;

public class CourseAttendanceAdapter extends BaseAdapter {

    LayoutInflater inflater;
    Context context;
    ArrayList<CourseAttendanceBean> data;
    Drawable[] progress_drawables;

    public CourseAttendanceAdapter(Context context, ArrayList<CourseAttendanceBean> data) {
        this.context = context;
        this.data = data;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Four template drawables; getView takes a fresh copy of one on each bind rather than
        // sharing these instances.
        progress_drawables = new Drawable[]{ContextCompat.getDrawable(context, R.drawable.progressbar_red),
                ContextCompat.getDrawable(context, R.drawable.progressbar_orange),
                ContextCompat.getDrawable(context, R.drawable.progressbar_blue),
                ContextCompat.getDrawable(context, R.drawable.progressbar_green)};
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
        // The position doubles as the id, so an item's id changes when items ahead of it are added
        // or removed.
        return i;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        ViewHolder holder;
        // Inflates the row and looks up its children only for a new row; a recycled row gets its
        // cached holder back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.course_wise_row, viewGroup, false);

            holder = new ViewHolder();
            holder.course_name = (TextView) view.findViewById(R.id.course_name);
            holder.progress = (ProgressBar) view.findViewById(R.id.progress);
            holder.percentage_txt = (TextView) view.findViewById(R.id.percentage_txt);

            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        holder.course_name.setText(data.get(i).getCourseName());
        // ProgressBar.setProgress takes an int, hence the cast; the label shows the uncast value
        // followed by " %".
        holder.progress.setProgress((int) data.get(i).getProgress());
        holder.percentage_txt.setText(data.get(i).getProgress() + " %");
        // The bar drawable cycles by row index, not by value. Rows 0 to 3 get red, orange, blue
        // and green, and row 5 gets orange again. Each bar gets its own copy, since a drawable
        // holds one level.
        holder.progress.setProgressDrawable(progress_drawables[i % 4].getConstantState().newDrawable());
        // Only values above 60 get white text, so 60 shows in black and 61 in white.
        holder.percentage_txt.setTextColor(data.get(i).getProgress() > 60 ? Color.WHITE : Color.BLACK);
        return view;
    }

    class ViewHolder {
        TextView course_name, percentage_txt;
        ProgressBar progress;
    }
}
