/*
 * Lists exam levels in a RecyclerView, each row showing the level name, a one-letter badge and a
 * bold test count. The badge takes the first letter of the name and a background color chosen by
 * row position from six colors. Every text view gets its typeface set during binding. Row taps go
 * to an optional listener, registered with setClickListener, which receives the adapter position.
 */
package com.soltaTo.android.iTarget.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.customViews.CustomTextviews;
import com.soltaTo.android.iTarget.models.ExamLevelHandler;
import com.soltaTo.android.iTarget.utils.CommonUtilities;

import java.util.List;

public class ExamLevelAdapter extends RecyclerView.Adapter<ExamLevelAdapter.ExamViewHolder> {


    /**
     * The caller's list, read by reference on each bind and each count.
     */
    List<ExamLevelHandler> mModels;
    Context context;

    public ExamLevelAdapter(Context mContext, List<ExamLevelHandler> mList) {
        context = mContext;
        mModels = mList;
    }

    @Override
    public ExamViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.exam_lvl_id_row, parent, false);
        return new ExamViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ExamViewHolder holder, int position) {
        holder.examLvlName.setText(mModels.get(position).getExamLvlName());
        holder.examLvlName.setCustomTypeface(CommonUtilities.TYPE_FACE.CALIBRI, Typeface.NORMAL);
        holder.attemptCount.setText(mModels.get(position).getTotalAttemptedTests() + "");
        holder.attemptCount.setCustomTypeface(CommonUtilities.TYPE_FACE.CALIBRI, Typeface.NORMAL);
        // The check mark comes from a string resource and is drawn with the icon font set further
        // down.
        holder.attemptIcon.setText(context.getString(R.string.checkmark_icon));
        holder.txt_level.setCustomTypeface(CommonUtilities.TYPE_FACE.CALIBRI, Typeface.NORMAL);
        // substring(0, 1) throws for an empty or null name. The catch then empties the badge, so
        // a recycled holder shows no letter of another level.
        try {
            holder.txt_level.setText(mModels.get(position).getExamLvlName().substring(0, 1));
        } catch (Exception e) {
            holder.txt_level.setText("");
            e.printStackTrace();
        }
        // Badge colors repeat every six rows: position 8 gives 8 % 6 = 2, color l3. Position is
        // never negative, so one case always matches.
        switch (position % 6) {
            case 0:
                holder.txt_level.setBackgroundColor(ContextCompat.getColor(context, R.color.l1));
                break;
            case 1:
                holder.txt_level.setBackgroundColor(ContextCompat.getColor(context, R.color.l2));
                break;
            case 2:
                holder.txt_level.setBackgroundColor(ContextCompat.getColor(context, R.color.l3));
                break;
            case 3:
                holder.txt_level.setBackgroundColor(ContextCompat.getColor(context, R.color.l4));
                break;
            case 4:
                holder.txt_level.setBackgroundColor(ContextCompat.getColor(context, R.color.l5));
                break;
            case 5:
                holder.txt_level.setBackgroundColor(ContextCompat.getColor(context, R.color.l6));
                break;
        }

        // Builds text such as "12 Tests" and makes only the number bold: the span runs from 0 to
        // the length of "12", which is 2.
        String Tests = mModels.get(position).getTotalTests() + "";
        String line2 = Tests + " Tests";
        Spannable wordtoSpan1 = new SpannableString(line2);
        wordtoSpan1.setSpan(new StyleSpan(Typeface.BOLD), 0, Tests.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.testCounts.setText(wordtoSpan1);
        holder.examLvlName.setCustomTypeface(CommonUtilities.TYPE_FACE.CALIBRI, Typeface.NORMAL);
        holder.attemptCount.setCustomTypeface(CommonUtilities.TYPE_FACE.CALIBRI, Typeface.NORMAL);
        holder.testCounts.setCustomTypeface(CommonUtilities.TYPE_FACE.CALIBRI, Typeface.NORMAL);
        // The check mark uses the icon font; the other views use Calibri.
        holder.attemptIcon.setCustomTypeface(CommonUtilities.TYPE_FACE.ICON_FONT_EXAMPREP, Typeface.NORMAL);
        holder.txt_level.setCustomTypeface(CommonUtilities.TYPE_FACE.CALIBRI, Typeface.NORMAL);
        // Both views are filled above and then hidden on every bind, so rows show neither the
        // attempt count nor the check mark.
        holder.attemptCount.setVisibility(View.GONE);
        holder.attemptIcon.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        return mModels.size();
    }

    public class ExamViewHolder extends RecyclerView.ViewHolder {
        CustomTextviews examLvlName;
        CustomTextviews attemptCount;
        CustomTextviews attemptIcon, testCounts,txt_level;
        RelativeLayout row;

        public ExamViewHolder(final View itemView) {
            super(itemView);
            examLvlName = (CustomTextviews) itemView.findViewById(R.id.exam_levels_name);
            testCounts = (CustomTextviews) itemView.findViewById(R.id.test_count);
            attemptCount = (CustomTextviews) itemView.findViewById(R.id.attempt_count);
            attemptIcon = (CustomTextviews) itemView.findViewById(R.id.attempt_icon);
            txt_level = (CustomTextviews) itemView.findViewById(R.id.txt_level);
            row = (RelativeLayout) itemView.findViewById(R.id.mRow);
            // Clicks are taken on the inner row layout found by id and are dropped while no
            // listener is set. getAdapterPosition gives NO_POSITION (-1) when the holder has no
            // current position.
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.ItemClicked(v, getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Null until setClickListener is called.
     */
    ClickListener clickListener;

    public void setClickListener(ClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Callback for row taps, given the tapped view and its adapter position.
     */
    public interface ClickListener {
        void ItemClicked(View v, int position);
    }
}
