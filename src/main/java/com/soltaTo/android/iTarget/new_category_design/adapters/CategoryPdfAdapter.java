/*
 * Fills CategoryRowAdapter rows from CategoryPdfHandler: a note's test_name becomes the title and
 * author_name the detail. Taps are passed, with the adapter position, to an optional
 * OnPdfItemClickListener.
 */
package com.soltaTo.android.iTarget.new_category_design.adapters;

import android.content.Context;
import android.view.View;

import com.soltaTo.android.iTarget.new_category_design.bean.CategoryPdfHandler;

import java.util.ArrayList;

/**
 * Grid cells of a category's notes: the title and the author. A tap goes to the listener.
 */
public class CategoryPdfAdapter extends CategoryRowAdapter<CategoryPdfHandler> {

    OnPdfItemClickListener clickListener;

    public CategoryPdfAdapter(Context context, ArrayList<CategoryPdfHandler> list) {
        super(context, list);
    }

    /**
     * The listener may be set at any time after construction; until it is set, taps do nothing.
     */
    public void setClickListener(OnPdfItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    String title(CategoryPdfHandler item) {
        return item.getTest_name();
    }

    @Override
    String detail(CategoryPdfHandler item) {
        return item.getAuthor_name();
    }

    @Override
    void onRowTap(View view, int position) {
        if (clickListener != null) {
            // The position comes from getAdapterPosition, which is RecyclerView.NO_POSITION (-1)
            // for a row that is being removed.
            clickListener.onPdfAction(view, position);
        }
    }

    public interface OnPdfItemClickListener {
        void onPdfAction(View view, int position);
    }
}
