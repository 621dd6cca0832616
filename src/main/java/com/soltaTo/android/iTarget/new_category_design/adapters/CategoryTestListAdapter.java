/*
 * A CategoryRowAdapter for CategoryTestListHandler rows, showing each test's name and a line of
 * its question count and minutes. The fragment, category id, category name and sub-topic flag are
 * stored, but title and detail read only the item. There is no onRowTap override, so taps fall to
 * the base no-op.
 */
package com.soltaTo.android.iTarget.new_category_design.adapters;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import com.soltaTo.android.iTarget.new_category_design.bean.CategoryTestListHandler;

import java.util.ArrayList;

/**
 * Rows of a category's tests: the test's name, its questions and its minutes.
 */
public class CategoryTestListAdapter extends CategoryRowAdapter<CategoryTestListHandler> {

    Fragment fragment;
    String categoryId, categoryName;
    boolean isSubTopic;

    public CategoryTestListAdapter(Fragment fragment, Activity activity, ArrayList<CategoryTestListHandler> list, String categoryId, String categoryName, boolean isSubTopic) {
        // The activity serves as the context for inflating rows.
        super(activity, list);
        this.fragment = fragment;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.isSubTopic = isSubTopic;
    }

    @Override
    String title(CategoryTestListHandler item) {
        return item.getTest_name();
    }

    @Override
    String detail(CategoryTestListHandler item) {
        // For example, num_ques 25 and total_time 30 give "25 Questions | 30 Mins".
        return item.getNum_ques() + " Questions | " + item.getTotal_time() + " Mins";
    }
}
