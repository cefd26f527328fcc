package com.bokecc.sdk.mobile.download;

import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.bokecc.sdk.mobile.exception.ErrorCode;
import com.talrivel.utils.Address;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain stand-in for the CC video SDK's downloader (com.bokecc.sdk.mobile.download.Downloader),
 * written from its callers: DownloadingFragment and CourseDetailsActivity build it with
 * (file, videoId, userId, apiKey), and the DownloadService drives it. It fetches
 * Address.IMAGE_NET + "video/" + videoId over HTTP into the file on a worker thread. A resumed
 * download asks for the rest with a Range header and starts over if the server sends the whole
 * file. userId and apiKey are not checked.
 */
public class Downloader {

    public static final int WAIT = 100;
    public static final int DOWNLOAD = 200;
    public static final int PAUSE = 300;
    public static final int FINISH = 400;

    private final File file;
    private final String videoId;
    private DownloadListener listener;
    private volatile int status = WAIT;
    /** The thread allowed to write; pause and cancel clear it, so a running thread stops. */
    private Thread worker;

    public Downloader(File file, String videoId, String userId, String apiKey) {
        this.file = file;
        this.videoId = videoId;
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public int getStatus() {
        return status;
    }

    /** Starts, or goes on from the bytes already in the file. */
    public void start() {
        synchronized (this) {
            if (status == DOWNLOAD || status == FINISH) {
                return;
            }
            status = DOWNLOAD;
            worker = new Thread(new Runnable() {
                @Override
                public void run() {
                    download();
                }
            }, "Downloader-" + videoId);
        }
        if (listener != null) {
            listener.handleStatus(videoId, DOWNLOAD);
        }
        worker.start();
    }

    public void resume() {
        start();
    }

    public void pause() {
        synchronized (this) {
            if (status != DOWNLOAD) {
                return;
            }
            status = PAUSE;
            worker = null;
        }
        if (listener != null) {
            listener.handleStatus(videoId, PAUSE);
        }
    }

    /** Stops for good; the file stays (callers delete it). */
    public void cancel() {
        synchronized (this) {
            if (status == DOWNLOAD) {
                status = PAUSE;
            }
            worker = null;
        }
        if (listener != null) {
            listener.handleCancel(videoId);
        }
    }

    private void download() {
        Thread me = Thread.currentThread();
        HttpURLConnection connection = null;
        try {
            long offset = file.length();
            connection = (HttpURLConnection) new URL(Address.IMAGE_NET + "video/" + videoId).openConnection();
            if (offset > 0) {
                connection.setRequestProperty("Range", "bytes=" + offset + "-");
            }
            int code = connection.getResponseCode();
            if (code >= 400) {
                fail(me, ErrorCode.INVALID_REQUEST, "HTTP " + code);
                return;
            }
            if (code != HttpURLConnection.HTTP_PARTIAL) {
                offset = 0;
            }
            long length = connection.getContentLengthLong();
            long total = length < 0 ? -1 : offset + length;
            RandomAccessFile out;
            try {
                out = new RandomAccessFile(file, "rw");
            } catch (IOException e) {
                fail(me, ErrorCode.PROCESS_FAIL, e.toString());
                return;
            }
            try (InputStream in = connection.getInputStream()) {
                synchronized (this) {
                    if (worker != me) {
                        return;
                    }
                    out.setLength(offset);
                    out.seek(offset);
                }
                byte[] buffer = new byte[16 * 1024];
                long downloaded = offset;
                for (int n; (n = in.read(buffer)) > 0; ) {
                    synchronized (this) {
                        if (worker != me) {
                            return;
                        }
                        out.write(buffer, 0, n);
                    }
                    downloaded += n;
                    if (listener != null) {
                        listener.handleProcess(downloaded, total, videoId);
                    }
                }
            } finally {
                out.close();
            }
            synchronized (this) {
                if (worker != me) {
                    return;
                }
                status = FINISH;
                worker = null;
            }
            if (listener != null) {
                listener.handleStatus(videoId, FINISH);
            }
        } catch (IOException e) {
            fail(me, ErrorCode.NETWORK_ERROR, e.toString());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** A failed download stops as paused, so resume() tries again. */
    private void fail(Thread me, ErrorCode code, String message) {
        synchronized (this) {
            if (worker != me) {
                return;
            }
            status = PAUSE;
            worker = null;
        }
        if (listener != null) {
            listener.handleException(new DreamwinException(code, message), PAUSE);
        }
    }
}
