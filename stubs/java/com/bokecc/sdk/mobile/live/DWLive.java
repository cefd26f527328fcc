package com.bokecc.sdk.mobile.live;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.PublishInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.talrivel.utils.Address;

/**
 * Plain stand-in for the CC live SDK's entry class (com.bokecc.sdk.mobile.live.DWLive), written
 * from its callers: LiveDetailsActivity logs in to a room with it, and the player fragment plays
 * the room's stream from getPlayUrl(). Live video is an outside service that is not rebuilt: the
 * login succeeds when userId and roomId are not empty (the password is not checked), and the
 * stream is a file of the replacement backend. Login results come on the main thread.
 */
public class DWLive {

    private static final DWLive instance = new DWLive();

    private DWLiveLoginListener listener;
    private String userId;
    private String roomId;

    public static DWLive getInstance() {
        return instance;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, boolean isSecure, String userId, String roomId,
                                     String viewerName, String password) {
        this.listener = listener;
        this.userId = userId;
        this.roomId = roomId;
    }

    public void setDWLiveLoginParams(DWLiveLoginListener listener, boolean isSecure, String userId, String roomId,
                                     String viewerName) {
        setDWLiveLoginParams(listener, isSecure, userId, roomId, viewerName, null);
    }

    public void startLogin() {
        final DWLiveLoginListener loginListener = listener;
        final boolean ok = !TextUtils.isEmpty(userId) && !TextUtils.isEmpty(roomId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (ok) {
                    loginListener.onLogin(new TemplateInfo(), new Viewer(), new RoomInfo(), new PublishInfo());
                } else {
                    loginListener.onException(new DWLiveException("empty userId or roomId"));
                }
            }
        });
    }

    /** The logged-in room's stream: the replacement backend serves it as the file video/<roomId>. */
    public String getPlayUrl() {
        return Address.IMAGE_NET + "video/" + roomId;
    }
}
