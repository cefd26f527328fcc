package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;

/**
 * Plain stand-in for the CC live SDK's replay login callback (com.bokecc.sdk.mobile.live.replay),
 * written from its anonymous implementation in LiveDetailsActivity.
 */
public interface DWLiveReplayLoginListener {

    void onLogin(TemplateInfo templateInfo);

    void onException(DWLiveException e);
}
