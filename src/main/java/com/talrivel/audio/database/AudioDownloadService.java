/*
 * Runs downloads as one chain guarded by the stop flag: a start request begins the chain only when
 * it is idle, and each success calls downloadNext again. The chain ends on a failure or when every
 * record is at 400, and in the second case the service stops itself. Bound clients can only read
 * that flag.
 */
package com.talrivel.audio.database;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.talrivel.application.DemoApplication;
import com.talrivel.utils.Address;

import java.io.File;

import cz.msebera.android.httpclient.Header;

/**
 * 离线音频下载服务:按 AudioDataSet 里的顺序一次下载一条未完成的记录,从 Address.IMAGE_NET + url
 * 存到 268AudioDownload/<url 把 "/" 换成 "_">。下载中每次进度都写进记录(Overallprogress 是已下载的
 * 字节数,progress 是百分比);完成一条发广播 "audio_success" 并接着下一条,出错时记录的 erreo 为
 * "error",发广播 "ErreoAudio" 后停下。
 */
public class AudioDownloadService extends Service {

    private DownloadBinder binder = new DownloadBinder();
    private boolean stop = true;

    public class DownloadBinder extends Binder {

        public boolean isStop() {
            return stop;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A start request while a transfer runs is ignored; the running chain rereads the set
        // after each file, so records added in the meantime are still reached.
        if (stop) {
            downloadNext();
        }
        // If the system kills the service it is not restarted; the chain resumes only on the next
        // start request.
        return START_NOT_STICKY;
    }

    private void downloadNext() {
        for (AudioDownloadInfo info : AudioDataSet.getDownloadInfos()) {
            if (info.getStatus() != 400) {
                download(info);
                return;
            }
        }
        stop = true;
        stopSelf();
    }

    private void download(final AudioDownloadInfo info) {
        File dir = new File(Environment.getExternalStorageDirectory(), "268AudioDownload");
        dir.mkdirs();
        final File file = new File(dir, info.getUrl().replace("/", "_"));
        stop = false;
        info.setStatus(200);
        info.setErreo("");
        // Saved before the request so the record shows as downloading even before the first
        // progress event.
        AudioDataSet.updateDownloadInfo(info, info.getUrl());
        DemoApplication.getHttpClient().get(Address.IMAGE_NET + info.getUrl(), new FileAsyncHttpResponseHandler(file) {
            @Override
            public void onProgress(long bytesWritten, long totalSize) {
                info.setOverallprogress("" + bytesWritten);
                // A totalSize of 0 or less means the length is unknown; then only the byte count
                // moves.
                if (totalSize > 0) {
                    info.setProgress((int) (bytesWritten * 100 / totalSize));
                }
                AudioDataSet.updateDownloadInfo(info, info.getUrl());
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                info.setStatus(400);
                info.setProgress(100);
                info.setOverallprogress("" + response.length());
                AudioDataSet.updateDownloadInfo(info, info.getUrl());
                sendBroadcast(new Intent("audio_success"));
                // Continuing from here keeps one transfer at a time; this record now has status
                // 400 and is skipped.
                downloadNext();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, File response) {
                info.setErreo("error");
                AudioDataSet.updateDownloadInfo(info, info.getUrl());
                // The status stays 200, so the next start retries this record.
                stop = true;
                sendBroadcast(new Intent("ErreoAudio"));
            }
        });
    }
}
