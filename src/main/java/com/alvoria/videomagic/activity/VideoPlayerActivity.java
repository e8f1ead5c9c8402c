/*
 * Plays the file path passed in the starting intent as soon as the screen is created. The share
 * button passes that same path to Utils for sharing.
 */
package com.alvoria.videomagic.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.VideoView;

import com.alvoria.videomagic.Constants;
import com.alvoria.videomagic.R;
import com.alvoria.videomagic.Utils;

/**
 * Plays the video whose path arrives under KEY_VIDEO_TO_PLAY and shares it on request.
 */
public class VideoPlayerActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        // Final so that the share listener can capture it; a missing extra gives null.
        final String videoToPlay = getIntent().getStringExtra(Constants.KEY_VIDEO_TO_PLAY);
        VideoView videoView = findViewById(R.id.videoView);
        videoView.setVideoPath(videoToPlay);
        videoView.start();
        findViewById(R.id.btnShare).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Utils.shareVideo(VideoPlayerActivity.this, videoToPlay);
            }
        });
    }
}
