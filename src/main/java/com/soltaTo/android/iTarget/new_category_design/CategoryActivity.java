/*
 * Builds three fragments, gives each one the intent's extras, and places them in a ViewPager
 * through PagesAdapter. Lists load when a page is selected: the listener calls the loader of the
 * page just shown. The loader runs again each time the user returns to that page.
 */
package com.soltaTo.android.iTarget.new_category_design;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.adapter.PagesAdapter;
import com.soltaTo.android.iTarget.new_category_design.fragments.CategoryPdfFragment;
import com.soltaTo.android.iTarget.new_category_design.fragments.CategoryTestFragment;
import com.soltaTo.android.iTarget.new_category_design.fragments.CategoryVideoFragment;

/**
 * One category's tests, videos and notes, a page each in feature_type order. The intent's extras
 * (category_id, category_name, sub_cat_id, exam_level_id, topic_id) are each page's arguments,
 * and the page shown loads its list.
 */
public class CategoryActivity extends AppCompatActivity {

    /**
     * These fragments are kept as fields so that the page listener can call their loaders.
     */
    CategoryTestFragment testFragment;
    CategoryVideoFragment videoFragment;
    CategoryPdfFragment pdfFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_screen);

        testFragment = new CategoryTestFragment();
        // The first page loads on its first resume.
        testFragment.isReload = true;
        videoFragment = new CategoryVideoFragment();
        pdfFragment = new CategoryPdfFragment();
        // The order of this array fixes the page positions that the switch below relies on.
        Fragment[] pages = {testFragment, videoFragment, pdfFragment};
        for (Fragment page : pages) {
            page.setArguments(getIntent().getExtras());
        }

        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new PagesAdapter(getSupportFragmentManager(), pages));
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions 0, 1 and 2 map to tests, videos and notes; reordering the pages array
                // requires this switch to change too. ViewPager does not report the page it opens
                // on as selected, so page 0 gets no call here until the user returns to it.
                switch (position) {
                    case 0:
                        testFragment.getTestList();
                        break;
                    case 1:
                        videoFragment.getVideoList();
                        break;
                    case 2:
                        pdfFragment.getPdfList();
                        break;
                }
            }
        });
    }
}
