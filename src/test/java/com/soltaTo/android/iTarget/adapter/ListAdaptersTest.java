/*
 * Binds three list adapters into a RecyclerView placed in a bare AppCompatActivity and reads their
 * rows. Countries are checked with animateTo, and exam levels with a letter badge, a coloured
 * background, a partly bold count and a row click listener. Comments are checked for a combined
 * date and time. Rows are laid out at a fixed 1080 by 4000 size through PortalTest.layout before
 * each lookup, since a RecyclerView creates view holders only during layout.
 */
package com.soltaTo.android.iTarget.adapter;

import static org.junit.Assert.assertEquals;

import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soltaTo.android.iTarget.PortalTest;
import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.models.CommentDataSet;
import com.soltaTo.android.iTarget.models.CountryHandler;
import com.soltaTo.android.iTarget.models.ExamLevelHandler;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Each adapter bound through a RecyclerView, as a calling screen binds it. */
@RunWith(RobolectricTestRunner.class)
public class ListAdaptersTest {

    private AppCompatActivity screen;
    private RecyclerView list;

    /**
     * A fresh activity and list per test; without the LinearLayoutManager the RecyclerView lays
     * out no rows.
     */
    @Before
    public void showList() {
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        screen.setContentView(list);
    }

    private View row(int position) {
        // Laying out on every call also picks up changes made since the last lookup, such as
        // animateTo; a row never laid out would give a null holder here.
        PortalTest.layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private List<String> countryRows() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // A row reads as name, space, code, such as "India +91".
            rows.add(PortalTest.text(row(i), R.id.country_name) + " " + PortalTest.text(row(i), R.id.country_code));
        }
        return rows;
    }

    private static CountryHandler country(String name, String code) {
        CountryHandler country = new CountryHandler();
        country.setCountryName(name);
        country.setCountryAreaCode(code);
        return country;
    }

    @Test
    public void countriesShowAndAnimateToLeavesExactlyTheFilteredRows() {
        CountryHandler india = country("India", "+91"), nepal = country("Nepal", "+977"), oman = country("Oman", "+968"), peru = country("Peru", "+51");
        CountryAdapter adapter = new CountryAdapter(screen, new ArrayList<>(Arrays.asList(india, nepal, oman, peru)));
        list.setAdapter(adapter);
        assertEquals(Arrays.asList("India +91", "Nepal +977", "Oman +968", "Peru +51"), countryRows());
        // Each row fills the list's 1080 pixel width.
        assertEquals(list.getWidth(), row(0).getWidth());

        // The target drops Nepal and reverses the order of the rest; the rows must come out in
        // exactly that order.
        adapter.animateTo(Arrays.asList(peru, oman, india));
        assertEquals(Arrays.asList("Peru +51", "Oman +968", "India +91"), countryRows());
    }

    private static ExamLevelHandler level(String name, int tests) {
        ExamLevelHandler level = new ExamLevelHandler();
        level.setExamLvlName(name);
        level.setTotalTests(tests);
        return level;
    }

    @Test
    public void examLevelsShowTheirBadgeAndCountAndARowTapReachesTheListener() {
        ExamLevelAdapter adapter = new ExamLevelAdapter(screen, Arrays.asList(level("Beginner", 12), level("Intermediate", 5)));
        // Stays -1 unless the listener runs, then holds the tapped position.
        int[] tapped = {-1};
        adapter.setClickListener((v, position) -> tapped[0] = position);
        list.setAdapter(adapter);

        View first = row(0), second = row(1);
        assertEquals("Beginner", PortalTest.text(first, R.id.exam_levels_name));
        // The badge is the name's first letter: Beginner gives B, Intermediate gives I.
        assertEquals("B", PortalTest.text(first, R.id.txt_level));
        assertEquals("I", PortalTest.text(second, R.id.txt_level));
        // The first row's badge takes colour l1 and the second's l2.
        assertEquals(ContextCompat.getColor(screen, R.color.l1), ((ColorDrawable) first.findViewById(R.id.txt_level).getBackground()).getColor());
        assertEquals(ContextCompat.getColor(screen, R.color.l2), ((ColorDrawable) second.findViewById(R.id.txt_level).getBackground()).getColor());
        CharSequence count = ((TextView) first.findViewById(R.id.test_count)).getText();
        assertEquals("12 Tests", count.toString());
        StyleSpan bold = ((Spanned) count).getSpans(0, count.length(), StyleSpan.class)[0];
        assertEquals(Typeface.BOLD, bold.getStyle());
        // The bold span ends at index 2, so of "12 Tests" only "12" is bold.
        assertEquals(2, ((Spanned) count).getSpanEnd(bold));

        // A tap on the second row's mRow must report position 1.
        second.findViewById(R.id.mRow).performClick();
        assertEquals(1, tapped[0]);
    }

    private static CommentDataSet comment(String text, String date) {
        CommentDataSet comment = new CommentDataSet();
        comment.setCommentText(text);
        comment.setUname("Asha Rao");
        comment.setDate(date);
        // The image is left empty; only text, name and date are checked.
        comment.setImage("");
        return comment;
    }

    @Test
    public void commentsShowTextNameAndFormattedDateWithTime() {
        list.setAdapter(new CommentsAdapterNew(screen, Arrays.asList(
                comment("Great notes", "2026-03-05 14:20:00"), comment("Thanks", "yesterday 09:15"))));
        View first = row(0);
        assertEquals(list.getWidth(), first.getWidth());
        assertEquals("Great notes", PortalTest.text(first, R.id.cmntr_comment));
        assertEquals("Asha Rao", PortalTest.text(first, R.id.cmntr_name));
        // The stored "2026-03-05 14:20:00" shows its date as "05 Mar 2026" and its time after " |
        // ".
        assertEquals("05 Mar 2026 | 14:20:00", PortalTest.text(first, R.id.cmntr_date));
        // a date it cannot read is shown as it came
        assertEquals("yesterday 09:15 | 09:15", PortalTest.text(row(1), R.id.cmntr_date));
    }
}
