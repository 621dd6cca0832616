package com.soltaTo.android.iTarget;

import static org.junit.Assert.assertEquals;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class DemoTest {

    private static void tapUp(EditText edit, float x) {
        long now = SystemClock.uptimeMillis();
        edit.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, edit.getHeight() / 2f, 0));
    }

    @Test
    public void aTapOnTheRightDrawableReachesTheListenerAndOneOnTheTextDoesNot() {
        EditText edit = Robolectric.buildActivity(Demo.class).setup().get().findViewById(R.id.editComment);
        assertEquals(true, edit.getRight() > edit.getCompoundDrawables()[2].getBounds().width());

        tapUp(edit, 1);
        assertEquals(0, ShadowLog.getLogsForTag("Demo ").size());
        tapUp(edit, edit.getRight() - 2);
        assertEquals(1, ShadowLog.getLogsForTag("Demo ").size());
        assertEquals("editComment.setOnTouchListener", ShadowLog.getLogsForTag("Demo ").get(0).msg);
    }
}
