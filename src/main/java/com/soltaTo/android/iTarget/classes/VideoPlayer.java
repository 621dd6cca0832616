/*
 * Plays the video whose path is passed in the video_link extra, using a VideoView with a
 * MediaController. A progress layer covers the view until the player is prepared; then playback
 * starts, the layer and spinner are hidden and the background turns transparent. A playback error
 * shows a toast and closes the screen, and the close image stops any playback before finishing.
 */
package com.soltaTo.android.iTarget.classes;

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
    private ProgressBar progress;
    private RelativeLayout layer;
    private LinearLayout progress_layer;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_player_dialog);

        videoview = findViewById(R.id.VideoView);

        mediacontroller = new MediaController(this);

        // The caller must supply extras with a video_link string; without extras getExtras returns
        // null and this line throws.
        String VideoURL = getIntent().getExtras().getString("video_link");

        videoview.setVideoPath(VideoURL);
        layer = findViewById(R.id.relative);
        progress = findViewById(R.id.progress);
        progress_layer = findViewById(R.id.progress_layer);
        close = findViewById(R.id.cross_image);

        mediacontroller.setAnchorView(videoview);
        videoview.setMediaController(mediacontroller);
        mediacontroller.setAnchorView(videoview);

        videoview.requestFocus();
        // Playback starts only once preparation finishes, so the spinner stays up while the source
        // loads.
        videoview.setOnPreparedListener(mediaPlayer -> {
            videoview.start();
            progress_layer.setVisibility(View.GONE);
            progress.setVisibility(View.GONE);
            layer.setBackgroundColor(Color.TRANSPARENT);
        });

        // Returning true marks the error as handled, so the completion listener is not called
        // after it.
        videoview.setOnErrorListener((mediaPlayer, i, i1) -> {
            CommonUtilities.showToast(VideoPlayer.this,"Video format not supported");
            finish();
            return true;
        });

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Release the video view resource usage
                if (videoview.isPlaying()) {
                    videoview.stopPlayback();
                }
                finish();
            }
        });
    }
    /**
     * Declared after onCreate but assigned inside it; field order in the class does not affect
     * this.
     */
    private ImageView close;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

}
