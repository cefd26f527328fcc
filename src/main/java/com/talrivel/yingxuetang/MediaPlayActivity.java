/*
 * Plays a local file with the platform VideoView and a MediaController, starting as soon as the
 * views are set up and stopping playback when the screen is destroyed.
 */
package com.talrivel.yingxuetang;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.TextView;
import android.widget.VideoView;

import com.talrivel.application.BaseActivity;

/**
 * 播放一个已下载的课件(已下载列表点一行打开):extras "path" 是本地文件, "title" 是节名。
 */
public class MediaPlayActivity extends BaseActivity {

    private LinearLayout back_layout;
    private TextView title_text;
    private VideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_media_play);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        videoView = (VideoView) findViewById(R.id.media_videoview);
        title_text.setText(getIntent().getStringExtra("title"));
        // The controller supplies the play, pause and seek overlay on the video.
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("path"));
        // Playback is requested right after the path is set, without waiting for the user.
        videoView.start();
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the player before the activity is torn down.
        videoView.stopPlayback();
        super.onDestroy();
    }
}
