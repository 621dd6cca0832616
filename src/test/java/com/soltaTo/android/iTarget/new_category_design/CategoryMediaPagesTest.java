/*
 * Checks the videos page (pager item 1) and the notes page (pager item 2) of the category screen
 * for category 12 and user 101. showPage opens the screen through CategoryTestPageTest.open and
 * switches the pager. It then waits for the page's list to get an adapter and lays it out so rows
 * can be found by position. started and unlockDialog report what a tap did. The notes test
 * registers a PDF viewer with the package manager so the intent that opens a note has a target.
 */
package com.soltaTo.android.iTarget.new_category_design;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.webkit.MimeTypeMap;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.soltaTo.android.iTarget.PortalTest;
import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.classes.VideoPlayer;
import com.soltaTo.android.iTarget.classes.YouTubeVideoPlayer;
import com.soltaTo.android.iTarget.utils.CommonUtilities;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class CategoryMediaPagesTest extends PortalTest {

    private CategoryActivity screen;
    private RecyclerView list;

    private void showPage(int page) {
        screen = CategoryTestPageTest.open(this, "12");
        ((ViewPager) screen.findViewById(R.id.pager)).setCurrentItem(page);
        // Any page other than 1 is read from the notes fragment, so showPage only suits pages 1
        // and 2.
        View root = page == 1 ? screen.videoFragment.getView() : screen.pdfFragment.getView();
        list = root.findViewById(R.id.recycler_view);
        waitFor(() -> list.getAdapter() != null);
        layout(list);
    }

    private View tap(int position) {
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        row.performClick();
        return row;
    }

    private String started() {
        Intent next = shadowOf(screen).getNextStartedActivity();
        // The class name and the link are joined into one string so a single assertion checks
        // both; null means nothing was started.
        return next == null ? null : next.getComponent().getClassName() + " " + next.getStringExtra("video_link");
    }

    private static String unlockDialog() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A progress dialog or a dismissed dialog gives null, so only a showing message dialog
        // counts.
        return dialog instanceof ProgressDialog || !dialog.isShowing() ? null : shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void theVideosPageOpensEachVideoInItsPlayer() {
        showPage(1);
        assertEquals(4, list.getAdapter().getItemCount());
        assertEquals("Linear equations", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.item_title));
        assertEquals("YouTube", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.item_detail));

        // Row 0 is a YouTube link and must open YouTubeVideoPlayer with the link as given.
        tap(0);
        assertEquals(YouTubeVideoPlayer.class.getName() + " https://www.youtube.com/watch?v=linear01", started());
        // Row 1's link is one the portal gave as a path. It comes back joined to the portal's
        // address and opens in VideoPlayer.
        tap(1);
        assertEquals(VideoPlayer.class.getName() + " " + portal.url() + "/videos/quadratics.mp4", started());

        // Row 2's file type is not playable, so nothing starts and a snackbar on the row says so.
        View swf = tap(2);
        assertEquals(null, started());
        waitFor(() -> app.getString(R.string.error_file_not_supported).equals(snackbar(swf)));

        // Row 3 is locked for user 101. The tap starts nothing and shows the unlock message
        // instead.
        tap(3);
        assertEquals(null, started());
        assertEquals(app.getString(R.string.unlock_test), unlockDialog());
    }

    @Test
    public void theNotesPageDownloadsANoteOnceAndOpensIt() throws Exception {
        // pdf is mapped to application/pdf here so the app can find a type for the saved file.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf");
        // A made-up viewer activity with a VIEW filter for application/pdf gives the opening
        // intent an activity that resolves it.
        ComponentName viewer = new ComponentName("org.example.viewer", "org.example.viewer.PdfViewer");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(viewer);
        IntentFilter pdfs = new IntentFilter(Intent.ACTION_VIEW);
        pdfs.addCategory(Intent.CATEGORY_DEFAULT);
        pdfs.addDataType("application/pdf");
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(viewer, pdfs);

        showPage(2);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Chapter 1 notes", text(list.findViewHolderForAdapterPosition(0).itemView, R.id.item_title));

        // The note is saved under the app's external path, in a folder named after the user id
        // 101.
        File saved = new File(CommonUtilities.externalPath(app) + "101/chapter1.pdf");
        tap(0);
        Intent[] opened = new Intent[1];
        // The opening intent is started from the application context. The one-element array lets
        // the lambda hand that intent out, since a lambda cannot assign a local variable.
        waitFor(() -> (opened[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals("%PDF-1.4 Chapter 1: linear equations", new String(Files.readAllBytes(saved.toPath())));
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        assertEquals("application/pdf", opened[0].getType());
        assertTrue(opened[0].getData().toString().endsWith("/101/chapter1.pdf"));

        // the saved file opens without the portal
        portal.data.getJSONObject("notes_files").remove("chapter1.pdf");
        // A fresh download would now get a 404, so a started activity shows that the file saved by
        // the first tap was reused.
        tap(0);
        waitFor(() -> shadowOf(app).getNextStartedActivity() != null);

        // Row 1 is locked: the unlock message shows and chapter2.pdf is never written.
        tap(1);
        assertEquals(app.getString(R.string.unlock_test), unlockDialog());
        assertEquals(false, new File(CommonUtilities.externalPath(app) + "101/chapter2.pdf").exists());
    }
}
