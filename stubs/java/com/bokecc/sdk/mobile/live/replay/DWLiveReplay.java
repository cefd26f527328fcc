package com.bokecc.sdk.mobile.live.replay;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.talrivel.utils.Address;

/**
 * Plain stand-in for the CC live SDK's replay entry class
 * (com.bokecc.sdk.mobile.live.replay.DWLiveReplay), written from its callers: LiveDetailsActivity
 * logs in to a recorded lesson with it, and the replay fragment plays the recording from
 * getPlayUrl(). Replay video is an outside service that is not rebuilt: the login succeeds when
 * userId, roomId and liveId are not empty (the password is not checked), and the recording is a
 * file of the replacement backend. Login results come on the main thread.
 */
public class DWLiveReplay {

    private static final DWLiveReplay instance = new DWLiveReplay();

    private DWLiveReplayLoginListener listener;
    private String userId;
    private String roomId;
    private String liveId;

    public static DWLiveReplay getInstance() {
        return instance;
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, boolean isSecure, String userId, String roomId,
                               String liveId, String viewerName, String password) {
        this.listener = listener;
        this.userId = userId;
        this.roomId = roomId;
        this.liveId = liveId;
    }

    public void setLoginParams(DWLiveReplayLoginListener listener, boolean isSecure, String userId, String roomId,
                               String liveId, String viewerName) {
        setLoginParams(listener, isSecure, userId, roomId, liveId, viewerName, null);
    }

    public void startLogin() {
        final DWLiveReplayLoginListener loginListener = listener;
        final boolean ok = !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(roomId) && !TextUtils.isEmpty(liveId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    loginListener.onLogin(new TemplateInfo());
                } else {
                    loginListener.onException(new DWLiveException("empty userId, roomId or liveId"));
                }
            }
        });
    }

    /** The logged-in recording: the replacement backend serves it as the file video/<liveId>. */
    public String getPlayUrl() {
        return Address.IMAGE_NET + "video/" + liveId;
    }
}
