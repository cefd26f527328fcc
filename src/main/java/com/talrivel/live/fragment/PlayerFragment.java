/*
 * Plays the live stream of the room opened by DWLive, with a timed trial for viewers who have not
 * paid. initView sets the video path and, unless status is 1, schedules overTime on a Handler
 * after FREE_TIME; the lifecycle methods pause, resume and stop the video, and onDestroyView
 * cancels the pending trial end.
 */
package com.talrivel.live.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.bokecc.sdk.mobile.live.DWLive;
import com.talrivel.application.BaseFragment;
import com.talrivel.inface.OnLiveTimerListener;
import com.talrivel.utils.FinalUtils;
import com.talrivel.yingxuetang.R;

/**
 * 功能:直播播放. Plays the room the DWLive login opened. Argument "status" (LIVE_STATUS_INFO): 1 free
 * or bought; otherwise the viewer watches FREE_TIME, then the video stops, the tips say
 * OVER_TIME_TIPS and the pay listener is told.
 */
public class PlayerFragment extends BaseFragment {
    /**
     * 试看时长(毫秒)
     */
    private static final int FREE_TIME = 60 * 1000;
    private VideoView live_video;
    private TextView live_tips;
    private View inflate;
    private OnLiveTimerListener forwardToPayListener;
    /**
     * Created with the fragment, so overTime runs on the thread that built it.
     */
    private Handler handler = new Handler();
    /**
     * Bundle.getInt gives 0 when "status" is missing, which counts as not bought.
     */
    private int status;

    /**
     * 试看结束:停止播放,提示购买
     */
    private Runnable overTime = new Runnable() {
        @Override
        public void run() {
            live_video.stopPlayback();
            live_tips.setText(FinalUtils.OVER_TIME_TIPS);
            live_tips.setVisibility(View.VISIBLE);
            // The listener is optional; without one the video still stops and the tips show.
            if (forwardToPayListener != null) {
                forwardToPayListener.onForwardToPay();
            }
        }
    };

    public void setForwardToPayListener(OnLiveTimerListener forwardToPayListener) {
        this.forwardToPayListener = forwardToPayListener;
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Kept so initView can find the children.
        inflate = inflater.inflate(R.layout.fragment_player, container, false);
        return inflate;
    }

    @Override
    public void initView() {
        live_video = (VideoView) inflate.findViewById(R.id.live_video);
        live_tips = (TextView) inflate.findViewById(R.id.live_tips);
        status = getArguments().getInt("status");
        live_video.setVideoPath(DWLive.getInstance().getPlayUrl());
        if (status != 1) {//未购买
            // The trial counts from initView, not from the moment playback starts; e.g. a stream
            // that takes 10 s to start leaves 50 s of video.
            handler.postDelayed(overTime, FREE_TIME);
        }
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
        // The tips only show after the trial ends, so a return to this screen then keeps the video
        // stopped.
        if (live_tips.getVisibility() != View.VISIBLE) {
            live_video.start();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removes the pending trial end so it cannot touch the views once they are gone.
        handler.removeCallbacks(overTime);
        live_video.stopPlayback();
    }
}
