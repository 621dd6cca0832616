/*
 * Checks the UserAttendance screen for user 101, who has course attendance and leave records, and
 * for user 103, who has neither. open sets the user id, builds the screen and waits until the
 * leave list has an adapter or the no-item message shows. Either one marks the end of the load,
 * whichever user is used. The first test also builds a CourseAttendanceAdapter directly with five
 * made-up rows to check the progress bars. It then tries the view-more and apply buttons, online
 * and offline.
 */
package com.soltaTo.android.iTarget.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import com.soltaTo.android.iTarget.PortalTest;
import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.adapter.CourseAttendanceAdapter;
import com.soltaTo.android.iTarget.models.CourseAttendanceBean;
import com.soltaTo.android.iTarget.utils.Constants;
import com.soltaTo.android.iTarget.utils.SharedPrefManager;

import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.Robolectric;

public class UserAttendanceTest extends PortalTest {

    private UserAttendance open(String user) {
        SharedPrefManager.setPrefVal(app, "user_id", user);
        UserAttendance screen = Robolectric.buildActivity(UserAttendance.class).setup().get();
        ListView leaves = screen.findViewById(R.id.leave_list);
        waitFor(() -> leaves.getAdapter() != null || screen.findViewById(R.id.courses_no_itm_txt).getVisibility() == View.VISIBLE);
        return screen;
    }

    @Test
    public void fourCoursesAndTwoLeavesShowAndTheButtonsOpenTheirScreens() {
        UserAttendance screen = open("101");
        ListView courses = screen.findViewById(R.id.course_attendance_list);
        ListView leaves = screen.findViewById(R.id.leave_list);
        assertEquals(4, courses.getAdapter().getCount());
        View first = courses.getAdapter().getView(0, null, courses);
        assertEquals("Algebra Basics", text(first, R.id.course_name));
        // The text keeps one decimal, 92.5 %, while the bar gets 92 and not 93. The fraction is
        // dropped for the bar rather than rounded up.
        assertEquals("92.5 %", text(first, R.id.percentage_txt));
        assertEquals(92, ((ProgressBar) first.findViewById(R.id.progress)).getProgress());
        // a fifth course takes the first one's colour, and each bar still shows its own value
        ArrayList<CourseAttendanceBean> five = new ArrayList<>();
        for (int i = 1; i <= 5; i++) {
            five.add(new CourseAttendanceBean());
            // Row i - 1 gets progress 10 * i, so rows 0 to 4 hold 10, 20, 30, 40 and 50.
            five.get(i - 1).setProgress(10 * i);
        }
        CourseAttendanceAdapter fiveBars = new CourseAttendanceAdapter(screen, five);
        ProgressBar bar1 = fiveBars.getView(0, null, courses).findViewById(R.id.progress);
        // The progress layer's level is the progress scaled to 0 to 10000. Row 0's 10 out of a max
        // of 100 gives 1000. Building row 4, whose 50 would give 5000, must leave bar1 unchanged.
        fiveBars.getView(4, null, courses);
        assertEquals(1000, ((LayerDrawable) bar1.getProgressDrawable()).findDrawableByLayerId(android.R.id.progress).getLevel());
        assertEquals(2, leaves.getAdapter().getCount());
        View leave = leaves.getAdapter().getView(0, null, leaves);
        assertEquals("Morning Batch", text(leave, R.id.leave_batch));
        assertEquals("Approved", text(leave, R.id.leave_status));
        // Idling the main looper lets the leave list lay out its children, so getChildCount counts
        // real row views and not just adapter entries.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, leaves.getChildCount());
        assertEquals("Family event", text(leaves.getChildAt(1), R.id.leave_reason));

        View viewMore = screen.findViewById(R.id.view_more);
        // For user 101, view more is visible and opens LeaveStatus, and apply opens
        // TutorApplyLeave.
        assertEquals(View.VISIBLE, viewMore.getVisibility());
        viewMore.performClick();
        assertEquals(LeaveStatus.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.apply).performClick();
        assertEquals(TutorApplyLeave.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // Offline, apply starts nothing and shows the NO_NETWORK text in a snackbar on the scroll
        // view instead.
        setOnline(false);
        screen.findViewById(R.id.apply).performClick();
        assertNull(shadowOf(screen).getNextStartedActivity());
        waitFor(() -> Constants.NO_NETWORK.equals(snackbar(screen.findViewById(R.id.scroll))));
    }

    @Test
    public void withoutARecordTheServersMessageShowsInPlaceOfTheLists() {
        UserAttendance screen = open("103");
        // User 103 gets the server's message in the no-item text, and the scroll view is gone.
        assertEquals("No attendance is recorded for you yet.", text(screen.findViewById(R.id.parent), R.id.courses_no_itm_txt));
        assertEquals(View.GONE, screen.findViewById(R.id.scroll).getVisibility());
    }
}
