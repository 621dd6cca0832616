/*
 * Drives the AssignedCourses screen against the portal's get_course answers for a chosen user id.
 * User 101 has three courses shown as rows, and user 102 has none and sees the server's message.
 * When the screen starts offline it shows a no-network image, and a tap on that image retries the
 * load. open stores the user id in shared preferences before building the activity, so the id is
 * in place when setup loads the list.
 */
package com.soltaTo.android.iTarget.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.soltaTo.android.iTarget.PortalTest;
import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AssignedCoursesTest extends PortalTest {

    private AssignedCourses open(String user) {
        SharedPrefManager.setPrefVal(app, "user_id", user);
        return Robolectric.buildActivity(AssignedCourses.class).setup().get();
    }

    /**
     * layout(list) runs first because findViewHolderForAdapterPosition gives null for a position
     * that has no bound holder yet, and itemView would then throw.
     */
    private static View row(RecyclerView list, int position) {
        layout(list);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void theUsersCoursesShowAndAnOpenCourseOpensSubCourses() {
        AssignedCourses screen = open("101");
        RecyclerView list = screen.findViewById(R.id.courses_recyclerview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(3, list.getAdapter().getItemCount());

        // The rows are expected as an open, an upcoming and an expired course. An open row shows
        // its arrow and hides the status, while the other two show a status word instead.
        View open = row(list, 0), upcoming = row(list, 1), expired = row(list, 2);
        assertEquals(list.getWidth(), open.getWidth());
        assertEquals("Algebra Basics", text(open, R.id.courses_title));
        assertEquals("01 Nov 2026", text(open, R.id.course_date));
        assertEquals(View.VISIBLE, open.findViewById(R.id.courses_arrow).getVisibility());
        assertEquals(View.GONE, open.findViewById(R.id.status).getVisibility());
        assertEquals("Upcoming", text(upcoming, R.id.status));
        assertEquals("Expired", text(expired, R.id.status));
        // The side strip colour goes by row: red for the open course, yellow for the upcoming one
        // and green for the expired one. A height above zero checks that the strip has not
        // collapsed inside the row.
        int[] sides = {R.color.red, R.color.yellow, R.color.green};
        for (int i = 0; i < 3; i++) {
            View side = row(list, i).findViewById(R.id.courses_sideview);
            assertEquals(ContextCompat.getColor(app, sides[i]), ((ColorDrawable) side.getBackground()).getColor());
            assertTrue(side.getHeight() > 0);
        }

        // A tap on an upcoming course starts nothing. Only the open course starts SubCourses,
        // carrying its id c1 and its name as extras.
        upcoming.findViewById(R.id.courses_row).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        open.findViewById(R.id.courses_row).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubCourses.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("course_id"));
        assertEquals("Algebra Basics", next.getStringExtra("course_name"));
    }

    @Test
    public void aUserWithoutCoursesSeesTheServersMessage() {
        AssignedCourses screen = open("102");
        // User 102 has no courses, so the wait is on the message view becoming visible. Its text
        // must match the portal's failure message word for word.
        waitFor(() -> screen.findViewById(R.id.courses_no_itm_txt).getVisibility() == View.VISIBLE);
        assertEquals("No course is assigned to you yet.", text(screen.findViewById(R.id.parent), R.id.courses_no_itm_txt));
    }

    @Test
    public void offlineTheNoNetworkImageShowsAndRetries() {
        // setOnline(false) before open makes the very first load take the offline branch during
        // setup.
        setOnline(false);
        AssignedCourses screen = open("101");
        View noNetwork = screen.findViewById(R.id.no_network);
        assertEquals(View.VISIBLE, noNetwork.getVisibility());

        // Back online, a tap on the image must reload: the image goes away and the list fills with
        // the same three courses.
        setOnline(true);
        noNetwork.performClick();
        RecyclerView list = screen.findViewById(R.id.courses_recyclerview);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(View.GONE, noNetwork.getVisibility());
        assertEquals(3, list.getAdapter().getItemCount());
    }
}
