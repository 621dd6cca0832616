/*
 * Binds a list of comments into RecyclerView rows showing the text, the author name, a date with a
 * time, and the author's image, which Glide loads and crops to a circle. The inflater is created
 * once from the constructor's context and reused for every row, and the same context drives the
 * image loads.
 */
package com.soltaTo.android.iTarget.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.models.CommentDataSet;
import com.soltaTo.android.iTarget.utils.CommonUtilities;

import java.util.ArrayList;
import java.util.List;

public class CommentsAdapterNew extends RecyclerView.Adapter<CommentsAdapterNew.MyViewHolder>
{
    /**
     * The caller's list replaces this in the constructor; binding and getItemCount read it
     * directly.
     */
    List<CommentDataSet> lvCommentData = new ArrayList<>();
    Context mContext;
    LayoutInflater inflater;

    public CommentsAdapterNew(Context mContext, List<CommentDataSet> lvCommentData) {
        this.mContext = mContext;
        this.lvCommentData = lvCommentData;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(inflater.inflate(R.layout.comment_list_new,parent,false));
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, int position) {
            // Appending an empty string turns each getter's value into text before it is set.
            holder.cmntr_comment.setText(lvCommentData.get(position).getCommentText()+"");
            holder.cmntr_name.setText(lvCommentData.get(position).getUname()+ "");
            // The whole raw value goes to CommonUtilities.dateFormatter for the date part, and
            // only the second space-separated token is shown after the bar. A raw value "X Y"
            // shows as the formatted result followed by " | Y", so the raw value must contain a
            // space.
            String dtStart = lvCommentData.get(position).getDate();
            String t[] = dtStart.split(" ");
            dtStart = CommonUtilities.dateFormatter(lvCommentData.get(position).getDate());
            String time = t[1];
            holder.cmntr_date.setText(dtStart + " | " + time);

            // asBitmap makes Glide hand a Bitmap to the target, and no_image_icon shows both while
            // the image loads and when the load fails.
            Glide.with(mContext)
                    .load(lvCommentData.get(position).getImage()).asBitmap().centerCrop()
                    .placeholder(R.drawable.no_image_icon)
                    .error(R.drawable.no_image_icon)

                    .into(new BitmapImageViewTarget(holder.cmntr_image)
                    {

                        // Wraps the decoded bitmap in a circular RoundedBitmapDrawable instead of
                        // setting it as it is, and draws nothing if the context is null.
                        @Override
                        protected void setResource(Bitmap resource)
                        {
                            if (mContext == null)
                                return;

                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(mContext.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            holder.cmntr_image.setImageDrawable(circularBitmapDrawable);
                        }
                    });


    }

    @Override
    public int getItemCount() {
        return lvCommentData.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder
    {
            TextView cmntr_comment;
            TextView cmntr_name;
            TextView cmntr_date;
            ImageView cmntr_image;

        public MyViewHolder(View view) {
            super(view);
            cmntr_comment = (TextView) view.findViewById(R.id.cmntr_comment);
            cmntr_name = (TextView) view.findViewById(R.id.cmntr_name);
            cmntr_date  = (TextView) view.findViewById(R.id.cmntr_date);
            cmntr_image  = (ImageView) view.findViewById(R.id.cmntr_image);
        }
    }
}
