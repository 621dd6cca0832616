/*
 * Shows a RecyclerView list of assigned courses, one row per item with a title, a date, a colored
 * side bar, and either a status label or an arrow. Binding reads each item's status code to choose
 * which of the two is shown. Row taps go to an optional listener, registered through
 * setClickListner, which receives the adapter position.
 */
package com.soltaTo.android.iTarget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.models.AssignedCoursesHandler;

import java.util.List;

public class AssignedCoursesAdapter extends RecyclerView.Adapter <AssignedCoursesAdapter.CustomViewHolder> {

    /**
     * The caller's list itself, not a copy; getItemCount and binding read it directly, so the
     * caller must notify the adapter after changing it.
     */
    List<AssignedCoursesHandler> data;
    Context mContext;
    int clickCheck = 0;
    int[] colors;

    public AssignedCoursesAdapter(Context mContext,List<AssignedCoursesHandler> data) {
        this.data = data;
        this.mContext=mContext;
        // Six resolved colors, and binding picks one by position modulo 6, so the index always
        // stays in range.
        colors = new int[] {ContextCompat.getColor(mContext,R.color.red), ContextCompat.getColor(mContext,R.color.yellow), ContextCompat.getColor(mContext,R.color.green),ContextCompat.getColor(mContext,R.color.purple),ContextCompat.getColor(mContext,R.color.blue),ContextCompat.getColor(mContext,R.color.dark_gray)};
    }

    @Override
    public CustomViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
         return new CustomViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.courses_list_row,parent,false));
    }

    @Override
    public void onBindViewHolder(CustomViewHolder holder, int position) {
        // Colors repeat every six rows: position 7 gives 7 % 6 = 1, the yellow entry.
        holder.courseSideView.setBackgroundColor(colors[position%6]);
        holder.courseTitle.setText(data.get(position).getCourse_name());
        holder.date.setText(data.get(position).getDate());
        // Status 1 shows a green Upcoming label and status 2 a red Expired label. Status 0 shows
        // the arrow and hides and empties the label. Each branch sets both views because holders
        // are recycled, so any other status leaves them as the previous row set them.
        if(data.get(position).getStatus()==1) {
            holder.status.setText("Upcoming");
            holder.status.setTextColor(ContextCompat.getColor(mContext,R.color.green));
            holder.status.setVisibility(View.VISIBLE);
            holder.arrow.setVisibility(View.GONE);
        }
        else if (data.get(position).getStatus()==2)
        {
            holder.status.setText("Expired");
            holder.status.setVisibility(View.VISIBLE);
            holder.status.setTextColor(ContextCompat.getColor(mContext,R.color.red));
            holder.arrow.setVisibility(View.GONE);
        }
        else if(data.get(position).getStatus()==0)
        {
            holder.arrow.setVisibility(View.VISIBLE);
            holder.status.setVisibility(View.GONE);
            holder.status.setText("");
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }



    public class CustomViewHolder extends RecyclerView.ViewHolder
    {
        TextView courseTitle,date,status;
        ImageView arrow;
        View courseSideView;
        RelativeLayout coursesRow;
        public CustomViewHolder(final View itemView) {
            super(itemView);
            courseTitle=itemView.findViewById(R.id.courses_title);
            date=itemView.findViewById(R.id.course_date);
            status=itemView.findViewById(R.id.status);
            arrow=itemView.findViewById(R.id.courses_arrow);
            courseSideView=itemView.findViewById(R.id.courses_sideview);
            coursesRow=itemView.findViewById(R.id.courses_row);
            // Passes getAdapterPosition, which is NO_POSITION (-1) when the holder has no current
            // position, and ignores taps while no listener is set.
            coursesRow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(clickListner!=null)
                    {
                        clickListner.itemClicked(v,getAdapterPosition());
                    }

                }
            });
        }
    }

    /**
     * Null until setClickListner is called; the holder's click handler checks for that.
     */
    ClickListner clickListner;

    public void setClickListner(ClickListner clickListner)
    {
        this.clickListner=clickListner;
    }

    public interface ClickListner
    {
        void itemClicked(View V,int position);
    }
}
