/*
 * Checks on the Demo screen that a tap over the comment field's right-hand drawable is logged
 * under the tag "Demo " and a tap on its text is not. It checks this again after the field is
 * shifted right inside its window.
 */
package com.soltaTo.android.iTarget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    /** A finger down and up at x inside the field, sent to the window as a user's tap is. */
    private static void tap(Demo screen, EditText edit, float x) {
        int[] at = new int[2];
        // Window coordinates are needed because the event enters at the screen's
        // dispatchTouchEvent, not at the field.
        edit.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // The y coordinate is the field's vertical middle; both events share one down time, as
            // a single gesture.
            screen.dispatchTouchEvent(MotionEvent.obtain(now, now, action, at[0] + x, at[1] + edit.getHeight() / 2f, 0));
        }
    }

    @Test
    public void aTapOnTheRightDrawableReachesTheListenerAndOneOnTheTextDoesNot() {
        Demo screen = Robolectric.buildActivity(Demo.class).setup().get();
        EditText edit = screen.findViewById(R.id.editComment);
        // Index 2 of getCompoundDrawables is the right drawable; its width marks the tappable
        // strip at the field's end.
        int drawable = edit.getCompoundDrawables()[2].getBounds().width();
        assertEquals(true, edit.getRight() > drawable);

        tap(screen, edit, 1);
        assertEquals(0, ShadowLog.getLogsForTag("Demo ").size());
        tap(screen, edit, edit.getWidth() - 2);
        assertEquals(1, ShadowLog.getLogsForTag("Demo ").size());
        assertEquals("editComment.setOnTouchListener", ShadowLog.getLogsForTag("Demo ").get(0).msg);

        // inside a parent that stands off the screen's left edge, the text just left of the drawable is still text
        ((View) edit.getParent().getParent()).setPadding(100, 0, 0, 0);
        // Runs the pending layout so the new padding moves the field before its location is read.
        shadowOf(Looper.getMainLooper()).idle();
        // Fifty pixels left of the drawable, on the text, so the log count must stay at one.
        tap(screen, edit, edit.getWidth() - drawable - 50);
        assertEquals(1, ShadowLog.getLogsForTag("Demo ").size());
        tap(screen, edit, edit.getWidth() - 2);
        assertEquals(2, ShadowLog.getLogsForTag("Demo ").size());
    }
}
