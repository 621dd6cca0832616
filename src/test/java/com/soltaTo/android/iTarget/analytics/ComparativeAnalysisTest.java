/*
 * Opens GeneralAnalysis for a user and test and moves its static pager to the comparative analysis
 * page. It then checks what the portal's answer makes that page show. A subscribed user gets the
 * five comparison rows and chart, other users the subscribe message and unlock prompt, and an
 * unknown test a closing message. An answer that arrives on another page changes nothing, and
 * offline there is a retry icon. Loading ends when the page's parent view becomes visible or a
 * message dialog appears.
 */
package com.soltaTo.android.iTarget.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.soltaTo.android.iTarget.PortalTest;
import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.utils.CommonUtilities;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class ComparativeAnalysisTest extends PortalTest {

    private GeneralAnalysis screen;
    private View page;

    private void open(String user, String test) {
        // The user id is read from stored values and the test from the intent extras, so both are
        // set before the screen is built.
        SharedPrefManager.setPrefVal(app, "user_id", user);
        Intent intent = new Intent(app, GeneralAnalysis.class).putExtra("test_id", test).putExtra("ttakenId", "9").putExtra("main_cat_id", "12");
        screen = Robolectric.buildActivity(GeneralAnalysis.class, intent).setup().get();
        // analysisPager is a static field, so this drives the pager of the screen just built. Item
        // 4 holds the comparative fragment, whose view is taken only afterward.
        GeneralAnalysis.analysisPager.setCurrentItem(4);
        page = screen.comparativeAnalysisFragment.getView();
    }

    private static AlertDialog messageDialog() {
        // Skips the loading dialog, which is also an AlertDialog, to reach the message dialog.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private String row(int id, int column) {
        // Reads the text of a column view inside one of the five row views.
        return text(page.findViewById(id), column);
    }

    @Test
    public void aSubscribedUserSeesTheFiveRowsAndTheChart() {
        open("101", "501");
        waitFor(() -> page.findViewById(R.id.parent).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, page.findViewById(R.id.output).getVisibility());
        assertEquals("Kiran Das", row(R.id.first_row, R.id.tv_3));
        assertEquals("87%", row(R.id.second_row, R.id.tv_2));
        assertEquals("99%", row(R.id.second_row, R.id.tv_3));
        // The progress bars carry the same numbers as the percentages, 87 and 99.
        assertEquals(87, ((ProgressBar) page.findViewById(R.id.second_row).findViewById(R.id.progress_2)).getProgress());
        assertEquals(99, ((ProgressBar) page.findViewById(R.id.second_row).findViewById(R.id.progress_3)).getProgress());
        assertEquals("120", row(R.id.third_row, R.id.tv_2));
        assertEquals("40 s", row(R.id.fourth_row, R.id.tv_3));
        assertEquals("80%", row(R.id.fifth_row, R.id.tv_2));
        // The chart is HTML loaded into the WebView, and its data holds one array per person.
        String chart = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL().data;
        assertTrue(chart.contains("[\"You\",40,32,120]"));
        assertTrue(chart.contains("[\"Kiran\",50,48,180]"));
    }

    @Test
    public void aUserNotSubscribedSeesTheMessageAndTheUnlockPrompt() {
        open("102", "501");
        waitFor(() -> page.findViewById(R.id.subscribed).getVisibility() == View.VISIBLE);
        // Without a subscription the results block stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.output).getVisibility());
        assertEquals("Subscribe to compare your result with the topper's.", text(page, R.id.text_msg));
        page.findViewById(R.id.subscribe_btn).performClick();
        // The unlock prompt uses the app's unlock_test string.
        assertEquals(app.getString(R.string.unlock_test), shadowOf(messageDialog()).getMessage().toString());

        // success 2: the server's message in place, with no unlock button, and the screen stays
        screen.comparativeAnalysisFragment.getWebResponse("{\"success\":2,\"message\":\"Results are not out yet.\"}",
                CommonUtilities.SERVICE_TYPE.FRIENDS_COMPARISON, true);
        assertEquals("Results are not out yet.", text(page, R.id.text_msg));
        assertEquals(View.GONE, page.findViewById(R.id.subscribe_btn).getVisibility());
        // Unlike the unknown-test case, this answer leaves the screen open.
        assertEquals(false, screen.isFinishing());
    }

    @Test
    public void anUnknownTestShowsTheMessageAndItsButtonClosesTheScreen() {
        open("101", "999");
        AlertDialog dialog = messageDialog();
        assertEquals("You have not taken this test yet.", shadowOf(dialog).getMessage().toString());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The dialog's button closes the whole screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAnswerArrivingOnAnotherPageChangesNothing() {
        open("101", "999");
        // Switches away before the answer arrives.
        GeneralAnalysis.analysisPager.setCurrentItem(3);
        // the answer has come when the loading dialog goes
        waitFor(() -> !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
                || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // The answer came on another page, so the comparative page stays hidden and no message
        // dialog replaced the loading one.
        assertEquals(View.GONE, page.findViewById(R.id.parent).getVisibility());
        assertTrue(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog);
        assertEquals(false, screen.isFinishing());
    }

    @Test
    public void offlineTheRetryIconShowsAndLoads() {
        // Going offline before opening stops the first request, so only the retry icon shows.
        setOnline(false);
        open("101", "501");
        View retry = page.findViewById(R.id.no_network);
        assertEquals(View.VISIBLE, retry.getVisibility());
        setOnline(true);
        // Back online, a tap on the icon loads the page and hides the icon.
        retry.performClick();
        waitFor(() -> page.findViewById(R.id.parent).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, retry.getVisibility());
        assertEquals("Kiran Das", row(R.id.first_row, R.id.tv_3));
    }
}
