/*
 * Checks VideoPlayer through Robolectric's VideoView shadow, so no real media is loaded. The
 * activity is opened with a video_link extra, and the test calls by hand the prepared and error
 * listeners the activity set on the view. It also checks that the close image finishes the
 * activity.
 */
package com.soltaTo.android.iTarget.classes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.VideoView;

import com.soltaTo.android.iTarget.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    private static final String LINK = "http://localhost/videos/quadratics.mp4";

    private VideoPlayer open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayer.class).putExtra("video_link", LINK);
        return Robolectric.buildActivity(VideoPlayer.class, intent).setup().get();
    }

    @Test
    public void itPlaysTheLinkOnceItIsPrepared() {
        VideoPlayer player = open();
        VideoView video = player.findViewById(R.id.VideoView);
        ShadowVideoView shadow = shadowOf(video);
        // The link reaches the view unchanged as its path, and the progress layer stays visible
        // until the video is prepared.
        assertEquals(LINK, shadow.getVideoPath());
        assertEquals(View.VISIBLE, player.findViewById(R.id.progress_layer).getVisibility());

        // Firing the prepared listener must start playback and hide both the progress layer and
        // the progress view.
        shadow.getOnPreparedListener().onPrepared(null);
        assertEquals(ShadowVideoView.START, shadow.getCurrentVideoState());
        assertEquals(View.GONE, player.findViewById(R.id.progress_layer).getVisibility());
        assertEquals(View.GONE, player.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void anErrorSaysSoAndClosesAsDoesTheCloseImage() {
        VideoPlayer player = open();
        // An error with what 1 and extra 0 must show the format toast and finish the activity.
        shadowOf((VideoView) player.findViewById(R.id.VideoView)).getOnErrorListener().onError(null, 1, 0);
        assertEquals("Video format not supported", ShadowToast.getTextOfLatestToast());
        assertTrue(player.isFinishing());

        // A fresh activity is opened for the close image, since the first one is already
        // finishing.
        VideoPlayer closed = open();
        closed.findViewById(R.id.cross_image).performClick();
        assertTrue(closed.isFinishing());
    }
}
