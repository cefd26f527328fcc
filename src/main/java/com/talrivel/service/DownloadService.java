/*
 * Runs offline video downloads one at a time through the SDK Downloader. The binder, the service
 * and each Listener share five fields: title, downloader, stop and the two byte counters.
 * onStartCommand starts a title when the service is idle, or resumes it when it is the current
 * paused one; download() then reads the DataSet record, reuses or builds a Downloader cached in
 * Const, resets the state and starts it. Each Listener moves SDK callbacks to the main thread and
 * drops those from a downloader that is no longer current. Statuses go to saveStatus, and FINISH
 * goes to finish(), which starts the next unfinished record or stops the service.
 */
package com.talrivel.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.exception.DreamwinException;
import com.talrivel.database.DataSet;
import com.talrivel.entity.DownloadInfo;
import com.talrivel.utils.Const;
import com.talrivel.utils.ParamsUtil;

import java.io.File;
import java.util.List;

/**
 * 离线视频下载服务:一次只下载一条记录(title = "" + videoId)。
 * 每次状态变化都写进 DataSet 并发出广播 "demo.service.downloading"(title, status;出错时还有
 * errorCode);下载完成时再发 "demo.service.downloaded",然后自己开始下一条未完成的记录。
 * 暂停中的下载不算停止:isStop 只在没有下载(未开始、完成、取消、出错)时为 true。
 */
public class DownloadService extends Service {

    /**
     * Posts listener work to the main looper, so stop, title and downloader change on one thread;
     * only the byte counters are written elsewhere.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private DownloadBinder binder = new DownloadBinder();

    private String title;
    private Downloader downloader;
    /**
     * True when no download runs, and set back by finish, cancel and errors. After an error, title
     * and downloader stay set, so getTitle and getDownloadStatus still report the failed download.
     */
    private boolean stop = true;
    /**
     * Written by handleProcess without going through the handler and read on the main thread,
     * hence volatile.
     */
    private volatile long downloaded;
    private volatile long total;

    public class DownloadBinder extends Binder {

        public boolean isStop() {
            return stop;
        }

        public String getTitle() {
            return title;
        }

        public int getDownloadStatus() {
            // Reports WAIT when nothing is attached, as after finish or cancel.
            return downloader == null ? Downloader.WAIT : downloader.getStatus();
        }

        public void pause() {
            // Ignored while stopped, when downloader may be null or may belong to a failed
            // download.
            if (!stop) {
                downloader.pause();
            }
        }

        public void download() {
            if (!stop) {
                downloader.resume();
            }
        }

        public void cancel() {
            if (!stop) {
                downloader.cancel();
            }
        }

        public int getProgress() {
            return DownloadService.this.getProgress();
        }

        public String getProgressText() {
            return DownloadService.this.getProgressText();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String newTitle = intent == null ? null : intent.getStringExtra("title");
        // A null intent or a missing title extra is ignored.
        if (newTitle != null) {
            if (stop) {
                download(newTitle);
            } else if (newTitle.equals(title) && downloader.getStatus() == Downloader.PAUSE) {
                downloader.resume();
            }
            // 正在下载别的:这一条在列表里等着,前一条完成后轮到它
        }
        return START_NOT_STICKY;
    }

    /**
     * 开始(或接着)下载 title;已删除或已下载完的不再下载。应用重启后 Const 是空的,就按记录新建 Downloader。
     */
    private void download(String newTitle) {
        DownloadInfo info = DataSet.getDownloadInfo(newTitle);
        // A missing record means the entry was deleted; a finished one is not downloaded again.
        if (info == null || info.getStatus() == Downloader.FINISH) {
            return;
        }
        Downloader newDownloader = Const.get(newTitle);
        if (newDownloader == null) {
            File file = Const.createFile(newTitle);
            // External storage is not mounted, so nothing starts and the service state stays as it
            // was.
            if (file == null) {
                return;
            }
            newDownloader = new Downloader(file, info.getVideoUrl(), "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
            // finish() removes this entry; after a cancel or an error it stays and is reused by
            // the next start of the same title.
            Const.set(newTitle, newDownloader);
        }
        title = newTitle;
        downloader = newDownloader;
        // Must come before start() so that callbacks raised from it pass isCurrent; the counters
        // are zeroed so the previous title's bytes are not shown.
        stop = false;
        downloaded = 0;
        total = 0;
        downloader.setDownloadListener(new Listener(newTitle, newDownloader));
        downloader.start();
    }

    private int getProgress() {
        // Multiplies before dividing, in long: 5242880 of 20971520 bytes gives 25, and a zero or
        // negative total gives 0.
        return total > 0 ? (int) (downloaded * 100 / total) : 0;
    }

    private String getProgressText() {
        // 1572864 of 3145728 bytes reads "1.50M/3.00M"; a negative total shows as 0.00.
        return ParamsUtil.byteToM(downloaded) + "M/" + ParamsUtil.byteToM(Math.max(total, 0)) + "M";
    }

    /**
     * 把当前进度和状态写进记录并广播。
     */
    private void saveStatus(String title, int status, int errorCode) {
        DownloadInfo info = DataSet.getDownloadInfo(title);
        if (info != null) {
            info.setStatus(status);
            // Other statuses overwrite the stored progress only when there is a new value, so a
            // pause or error right after a restart keeps what the record had.
            if (status == Downloader.FINISH) {
                info.setProgress(100);
            } else if (getProgress() > 0) {
                info.setProgress(getProgress());
            }
            if (downloaded > 0) {
                info.setProgressText(getProgressText());
            }
            DataSet.updateDownloadInfo(info, title);
        }
        Intent intent = new Intent("demo.service.downloading");
        intent.putExtra("title", title);
        intent.putExtra("status", status);
        // -1 means no error, so the extra is added only for failures.
        if (errorCode != -1) {
            intent.putExtra("errorCode", errorCode);
        }
        sendBroadcast(intent);
    }

    private void finish(String finishedTitle) {
        // Clearing the state and the Const entry first lets the download() call below install its
        // own downloader.
        stop = true;
        title = null;
        downloader = null;
        Const.remove(finishedTitle);
        saveStatus(finishedTitle, Downloader.FINISH, -1);
        sendBroadcast(new Intent("demo.service.downloaded"));
        // 接着下载最早加入的未完成记录
        List<DownloadInfo> infos = DataSet.getDownloadInfos();
        for (DownloadInfo info : infos) {
            if (info.getStatus() != Downloader.FINISH) {
                download("" + info.getVideoId());
                return;
            }
        }
        // No unfinished record is left.
        stopSelf();
    }

    private void runOnMain(Runnable runnable) {
        // Runs inline on the main thread so the change takes effect before returning; posts it
        // otherwise.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }

    /**
     * 一个 Downloader 的回调。下载线程的回调转到主线程;取消后旧下载迟到的回调不再算数。
     */
    private class Listener implements DownloadListener {
        private final String listenerTitle;
        private final Downloader listenerDownloader;

        Listener(String title, Downloader downloader) {
            this.listenerTitle = title;
            this.listenerDownloader = downloader;
        }

        /**
         * Both tests are needed: stop rejects callbacks after an error, and the identity check
         * rejects a cancelled or replaced downloader.
         */
        private boolean isCurrent() {
            return !stop && listenerDownloader == downloader;
        }

        @Override
        public void handleProcess(long downloadedBytes, long totalBytes, String videoId) {
            // Checks identity only, so the bytes keep updating after an error; it runs on the
            // calling thread.
            if (listenerDownloader == downloader) {
                downloaded = downloadedBytes;
                total = totalBytes;
            }
        }

        @Override
        public void handleException(final DreamwinException e, int status) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (isCurrent()) {
                        // An error is stored as PAUSE with its code; setting stop lets the next
                        // onStartCommand call download() again, which reuses the cached
                        // downloader.
                        stop = true;
                        saveStatus(listenerTitle, Downloader.PAUSE, e.getErrorCode().Value());
                    }
                }
            });
        }

        @Override
        public void handleStatus(String videoId, final int status) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (!isCurrent()) {
                        return;
                    }
                    if (status == Downloader.FINISH) {
                        finish(listenerTitle);
                    } else {
                        saveStatus(listenerTitle, status, -1);
                    }
                }
            });
        }

        @Override
        public void handleCancel(String videoId) {
            runOnMain(new Runnable() {
                @Override
                public void run() {
                    if (isCurrent()) {
                        // Cancel only clears the state; the record is left untouched and nothing
                        // is broadcast.
                        stop = true;
                        title = null;
                        downloader = null;
                    }
                }
            });
        }
    }
}
