/*
 * Fills CategoryRowAdapter rows from CategoryVideoHandler: a video's test_name becomes the title
 * and author_name the detail. Taps are passed, with the adapter position, to an optional
 * OnVideoItemClickListener.
 */
package com.soltaTo.android.iTarget.new_category_design.adapters;

import android.content.Context;
import android.view.View;

import com.soltaTo.android.iTarget.new_category_design.bean.CategoryVideoHandler;

import java.util.ArrayList;

/**
 * Grid cells of a category's videos: the title and the author. A tap goes to the listener.
 */
public class CategoryVideoAdapter extends CategoryRowAdapter<CategoryVideoHandler> {

    OnVideoItemClickListener clickListener;

    public CategoryVideoAdapter(Context context, ArrayList<CategoryVideoHandler> list) {
        super(context, list);
    }

    /**
     * The listener may be set at any time after construction; until it is set, taps do nothing.
     */
    public void setClickListener(OnVideoItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    String title(CategoryVideoHandler item) {
        return item.getTest_name();
    }

    @Override
    String detail(CategoryVideoHandler item) {
        return item.getAuthor_name();
    }

    @Override
    void onRowTap(View view, int position) {
        if (clickListener != null) {
            // The position comes from getAdapterPosition, which is RecyclerView.NO_POSITION (-1)
            // for a row that is being removed.
            clickListener.onVideoAction(view, position);
        }
    }

    public interface OnVideoItemClickListener {
        void onVideoAction(View view, int position);
    }
}
