package com.soltaTo.android.iTarget.classes;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Plays a YouTube video_link (the YouTube player itself is not part of this app);
 * its own screen is not part of this code.
 */
public class YouTubeVideoPlayer extends AppCompatActivity {
}
