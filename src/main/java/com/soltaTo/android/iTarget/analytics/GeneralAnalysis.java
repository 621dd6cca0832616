package com.soltaTo.android.iTarget.analytics;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.adapter.PagesAdapter;

/**
 * The analyses of one taken test, a page each. The comparison with the topper is page 4 and loads
 * when it is selected; pages 0 to 3 hold analyses that are not part of this code.
 */
public class GeneralAnalysis extends AppCompatActivity {

    public static ViewPager analysisPager;
    ComparativeAnalysisFragment comparativeAnalysisFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pager_screen);

        comparativeAnalysisFragment = new ComparativeAnalysisFragment();
        // test_id, ttakenId and main_cat_id come in the intent's extras.
        comparativeAnalysisFragment.setArguments(getIntent().getExtras());
        Fragment[] pages = {new Fragment(), new Fragment(), new Fragment(), new Fragment(), comparativeAnalysisFragment};

        analysisPager = findViewById(R.id.pager);
        analysisPager.setAdapter(new PagesAdapter(getSupportFragmentManager(), pages));
        analysisPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == 4) {
                    comparativeAnalysisFragment.getData();
                }
            }
        });
    }
}
