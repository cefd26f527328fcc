package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;

/**
 * Plain stand-in for the CC video SDK's download callback (com.bokecc.sdk.mobile.download), for
 * the DownloadService that drives a Downloader. handleProcess, handleException and the FINISH
 * status come from the download thread; the other statuses from the thread that called
 * start/pause/resume.
 */
public interface DownloadListener {

    /** downloaded and total are byte counts; total is -1 when the server gives no length. */
    void handleProcess(long downloaded, long total, String videoId);

    void handleException(DreamwinException e, int status);

    void handleStatus(String videoId, int status);

    void handleCancel(String videoId);
}
