/*
 * Plays a recorded live lesson in a VideoView with no time limit: initView sets the path from
 * DWLiveReplay, each onResume starts playback, onPause pauses it and onDestroyView stops it.
 */
package com.talrivel.live.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.VideoView;

import com.bokecc.sdk.mobile.live.replay.DWLiveReplay;
import com.talrivel.application.BaseFragment;
import com.talrivel.yingxuetang.R;

/**
 * 功能:直播回放. Plays the recorded lesson the DWLiveReplay login opened.
 */
public class ReplayFragment extends BaseFragment {
    private VideoView live_video;
    private View inflate;

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Same layout as PlayerFragment; only its video view is used here.
        inflate = inflater.inflate(R.layout.fragment_player, container, false);
        return inflate;
    }

    @Override
    public void initView() {
        live_video = (VideoView) inflate.findViewById(R.id.live_video);
        live_video.setVideoPath(DWLiveReplay.getInstance().getPlayUrl());
    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onPause() {
        super.onPause();
        live_video.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback starts here and again on every return to the screen, going on from where pause
        // left it.
        live_video.start();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        live_video.stopPlayback();
    }
}
