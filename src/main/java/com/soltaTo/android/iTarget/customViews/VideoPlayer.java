/*
 * Full-screen activity that plays the video whose path or URL arrives in the launching intent's
 * "video_link" extra. onCreate binds the views, hands the path to the VideoView and wires three
 * listeners: once the player is prepared it starts playback and hides the loading overlay, on a
 * playback error it shows a toast and closes, and the close icon stops playback before finishing.
 * Playback begins only from the prepared callback, so nothing plays until the source has loaded.
 */
package com.soltaTo.android.iTarget.customViews;

import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import com.soltaTo.android.iTarget.R;
import com.soltaTo.android.iTarget.utils.CommonUtilities;

public class VideoPlayer extends AppCompatActivity {

    VideoView videoview;
    MediaController mediacontroller;
    private RelativeLayout layer;
    private ProgressBar progress;
    private LinearLayout progress_layer;
    private ImageView close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_dialog);

        videoview = (VideoView) findViewById(R.id.VideoView);
        mediacontroller = new MediaController(this);

        String path = getIntent().getExtras().getString("video_link");

        // Setting the path starts preparation asynchronously; the prepared listener registered
        // below reacts when the source is ready.
        videoview.setVideoPath(path);

        layer = (RelativeLayout) findViewById(R.id.relative);
        progress = (ProgressBar) findViewById(R.id.progress);
        progress_layer = (LinearLayout) findViewById(R.id.progress_layer);
        close = (ImageView) findViewById(R.id.cross_image);

        // Anchoring the controller to the video view positions its control bar over the video.
        mediacontroller.setAnchorView(videoview);

        // Attach the media controls to the VideoView
        videoview.setMediaController(mediacontroller);

        mediacontroller.setAnchorView(videoview);

        videoview.requestFocus();

        videoview
                .setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {

                        videoview.start();
                        // The progress overlay and the layer's background stay visible during
                        // loading and are cleared here only after start has been called.
                        progress_layer.setVisibility(View.GONE);
                        progress.setVisibility(View.GONE);
                        layer.setBackgroundColor(Color.TRANSPARENT);
                    }
                });

        videoview.setOnErrorListener(new MediaPlayer.OnErrorListener() {

            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                CommonUtilities.showToast(VideoPlayer.this, "Video format not supported");
                finish();
                // Returning true marks the error as handled, so VideoView shows no error dialog of
                // its own and no completion callback follows.
                return true;
            }
        });


        // Stop playback and close the player
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // stopPlayback is called only while playing, but finish runs either way, so a
                // paused or still-loading video also closes the screen.
                if (videoview.isPlaying()) {
                    videoview.stopPlayback();
                }
                finish();

            }
        });
    }

    /**
     * Only delegates to the superclass; configuration changes get no extra handling here.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
