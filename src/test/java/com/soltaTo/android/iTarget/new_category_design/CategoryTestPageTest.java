/*
 * Checks the tests page of the category screen. A category's tests come back from the portal's
 * test_list action as rows, and an empty or broken answer shows an error text. An offline start
 * shows a network layer whose try-again button loads the list. open is shared with
 * CategoryMediaPagesTest and always uses user 101. error waits for the error view to become
 * visible before reading its text.
 */
package com.soltaTo.android.iTarget.new_category_design;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soltaTo.android.iTarget.PortalTest;
import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

public class CategoryTestPageTest extends PortalTest {

    /** The category screen as the app opens it; its first page is the tests page. */
    static CategoryActivity open(PortalTest test, String category) {
        // The user id must be stored before setup, because the page loads during setup.
        SharedPrefManager.setPrefVal(test.app(), "user_id", "101");
        Intent intent = new Intent(test.app(), CategoryActivity.class).putExtra("category_id", category)
                .putExtra("category_name", "Algebra").putExtra("sub_cat_id", "5").putExtra("exam_level_id", 2).putExtra("topic_id", 0);
        return Robolectric.buildActivity(CategoryActivity.class, intent).setup().get();
    }

    private View page;

    private String error() {
        waitFor(() -> page.findViewById(R.id.tv_error).getVisibility() == View.VISIBLE);
        return text(page, R.id.tv_error);
    }

    @Test
    public void aCategorysTestsComeAsRows() {
        page = open(this, "12").testFragment.getView();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        layout(list);
        assertEquals(2, list.getAdapter().getItemCount());
        // Row 1 is the second of category 12's two tests; its detail line joins the question count
        // and the time.
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Algebra Test 2", text(row, R.id.item_title));
        assertEquals("40 Questions | 45 Mins", text(row, R.id.item_detail));
    }

    @Test
    public void anEmptyCategoryAndABrokenAnswerSaySo() throws Exception {
        page = open(this, "13").testFragment.getView();
        // Category 13 yields an empty test list, which the page shows as no record rather than as
        // an error.
        assertEquals("No record found.", error());

        // a test row without its num_ques: the whole answer is refused
        portal.data.getJSONArray("category_items").put(new JSONObject()
                .put("category_id", "14").put("feature_type", 0).put("row", new JSONObject().put("test_id", "9").put("test_name", "Broken")));
        // The row is added to the portal's data before open, so the very next request reads it.
        page = open(this, "14").testFragment.getView();
        assertEquals("Something went wrong.", error());
    }

    @Test
    public void offlineTheNetworkLayerShowsAndTryAgainLoads() {
        // Offline at setup, the page shows its network layer in place of the list.
        setOnline(false);
        page = open(this, "12").testFragment.getView();
        View layer = page.findViewById(R.id.v_network_layer);
        assertEquals(View.VISIBLE, layer.getVisibility());

        setOnline(true);
        // Try again must hide the layer and load the same two rows.
        page.findViewById(R.id.try_again).performClick();
        RecyclerView list = page.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, layer.getVisibility());
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
