package com.bokecc.sdk.mobile.play;

import android.content.Context;
import android.media.MediaPlayer;

import com.talrivel.utils.Address;

import java.io.IOException;

/**
 * Plain stand-in for the CC video SDK's player (com.bokecc.sdk.mobile.play.DWMediaPlayer), written
 * from its caller CourseDetailsActivity: a MediaPlayer whose setVideoPlayInfo plays
 * Address.IMAGE_NET + "video/" + videoId. userId and apiKey are not checked. The video is kept
 * across reset(): a prepareAsync() after reset() with no new setVideoPlayInfo prepares the same
 * video again (the activity does this when its surface comes back).
 */
public class DWMediaPlayer extends MediaPlayer {

    private String videoUrl;
    private boolean sourceSet;

    public void setVideoPlayInfo(String videoId, String userId, String apiKey, Context context) throws IOException {
        videoUrl = Address.IMAGE_NET + "video/" + videoId;
        setDataSource(videoUrl);
    }

    @Override
    public void setDataSource(String path) throws IOException {
        super.setDataSource(path);
        sourceSet = true;
    }

    @Override
    public void reset() {
        super.reset();
        sourceSet = false;
    }

    @Override
    public void prepareAsync() {
        if (!sourceSet && videoUrl != null) {
            try {
                setDataSource(videoUrl);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        super.prepareAsync();
    }
}
