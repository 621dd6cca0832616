package com.soltaTo.android.iTarget.new_category_design.adapters;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.new_category_design.bean.CategoryTestListHandler;

import java.util.ArrayList;

/**
 * Rows of a category's tests: the test's name, its questions and its minutes.
 */
public class CategoryTestListAdapter extends RecyclerView.Adapter<CategoryTestListAdapter.TestViewHolder> {

    Fragment fragment;
    Activity activity;
    ArrayList<CategoryTestListHandler> list;
    String categoryId, categoryName;
    boolean isSubTopic;

    public CategoryTestListAdapter(Fragment fragment, Activity activity, ArrayList<CategoryTestListHandler> list, String categoryId, String categoryName, boolean isSubTopic) {
        this.fragment = fragment;
        this.activity = activity;
        this.list = list;
        this.categoryId = categoryId;
        this.categoryName = categoryName;
        this.isSubTopic = isSubTopic;
    }

    public void notifyData(ArrayList<CategoryTestListHandler> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public TestViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TestViewHolder(LayoutInflater.from(activity).inflate(R.layout.category_list_row, parent, false));
    }

    @Override
    public void onBindViewHolder(TestViewHolder holder, int position) {
        CategoryTestListHandler test = list.get(position);
        holder.title.setText(test.getTest_name());
        holder.detail.setText(test.getNum_ques() + " Questions | " + test.getTotal_time() + " Mins");
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public class TestViewHolder extends RecyclerView.ViewHolder {
        TextView title, detail;

        public TestViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_title);
            detail = itemView.findViewById(R.id.item_detail);
        }
    }
}
