/*
 * Robolectric tests of AudioDownloadService. setUp reports external storage as mounted, records
 * every audio_success and ErreoAudio broadcast, and creates the service without starting it. Each
 * test queues records in AudioDataSet, starts the service with startCommand, and polls with
 * TestSupport.waitUntil until the records change. It then checks the records, the files under
 * 268AudioDownload, the broadcasts and the binder's isStop flag.
 */
package com.talrivel.audio.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Environment;

import com.talrivel.yingxuetang.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/** Audio downloads: AudioDataSet records fetched one by one by AudioDownloadService. */
@RunWith(RobolectricTestRunner.class)
public class AudioDownloadServiceTest {

    /**
     * Holds actions in the order they arrive; assertions index into it, so the first finished
     * download's broadcast is element 0.
     */
    private final List<String> broadcasts = new ArrayList<>();
    private ServiceController<AudioDownloadService> service;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        // Downloads are checked under getExternalStorageDirectory (see file()), so storage is
        // reported as mounted before the service exists.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        Application app = RuntimeEnvironment.getApplication();
        IntentFilter filter = new IntentFilter("audio_success");
        filter.addAction("ErreoAudio");
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                broadcasts.add(intent.getAction());
            }
        }, filter);
        // Only onCreate runs here; the startCommand in each test is what begins downloading.
        service = Robolectric.buildService(AudioDownloadService.class).create();
    }

    /** Two queued audio lessons download one after the other (in AudioDataSet's order); each finished one is announced. */
    @Test
    public void queuedAudioDownloadsOneByOne() throws Exception {
        AudioDownloadInfo first = queue("audio/122.wav", "第2节 K线入门十讲（2）");
        AudioDownloadInfo second = queue("audio/422.wav", "第2节 财报阅读基础（2）");
        // onBind is called directly to get the binder. isStop is then read before start, while
        // running, and after the queue drains.
        AudioDownloadService.DownloadBinder binder = (AudioDownloadService.DownloadBinder) service.get().onBind(new Intent());
        assertTrue(binder.isStop());
        service.startCommand(0, 1);
        assertFalse(binder.isStop());

        // Waits on the record objects themselves, which the service updates in place, until both
        // reach status 400.
        assertTrue(TestSupport.waitUntil(() -> first.getStatus() == 400 && second.getStatus() == 400));
        assertTrue(binder.isStop());
        for (AudioDownloadInfo info : new AudioDownloadInfo[]{first, second}) {
            assertEquals(400, info.getStatus());
            assertEquals(100, info.getProgress());
            // Each file is 24044 bytes. file() maps a url such as audio/122.wav to
            // 268AudioDownload/audio_122.wav under external storage.
            assertEquals(24044, file(info.getUrl()).length());
        }
        // There is one broadcast per finished file, so two; only the first action is checked by
        // name.
        assertEquals(2, broadcasts.size());
        assertEquals("audio_success", broadcasts.get(0));
        // the records are in the table too: a fresh start reads them back
        AudioDataSet.init(RuntimeEnvironment.getApplication());
        assertEquals(400, findOne("audio/422.wav").getStatus());
    }

    /** A file the server does not have: the record is marked "error", ErreoAudio is sent and the service stops. */
    @Test
    public void missingFileMarksError() throws Exception {
        AudioDownloadInfo info = queue("app/no_such_audio", "缺失的音频");
        service.startCommand(0, 1);
        // Waits on the erreo field turning to "error"; a failed record's status is not asserted.
        assertTrue(TestSupport.waitUntil(() -> "error".equals(info.getErreo())));
        assertEquals("ErreoAudio", broadcasts.get(0));
        AudioDownloadService.DownloadBinder binder = (AudioDownloadService.DownloadBinder) service.get().onBind(new Intent());
        assertTrue(binder.isStop());
    }

    /** Queues an audio lesson as the course screen does (CourseDetailsActivity.showDiaLog, kind "Aduio"). */
    private static AudioDownloadInfo queue(String url, String name) {
        AudioDownloadInfo downloadInfo = new AudioDownloadInfo();
        downloadInfo.setAudioName(name);
        downloadInfo.setUrl(url);
        downloadInfo.setProgress(0);
        // Status and progress start at 0 and erreo is empty, so a completed or failed record is
        // told apart from this starting state.
        downloadInfo.setStatus(0);
        downloadInfo.setFileType("AUDIO");
        downloadInfo.setCourseName(name);
        downloadInfo.setVideoImageUrl("images/course1.png");
        downloadInfo.setOverallprogress("");
        downloadInfo.setParentName("第2章");
        downloadInfo.setErreo("");
        downloadInfo.setTeacherName(name);
        downloadInfo.setPlaycount(0);
        downloadInfo.setParentId(120);
        // Adding to AudioDataSet is all the queuing there is; the service picks the records up
        // once it is started.
        AudioDataSet.addDownloadInfo(downloadInfo);
        return downloadInfo;
    }

    private static AudioDownloadInfo findOne(String url) {
        for (AudioDownloadInfo info : AudioDataSet.getDownloadInfos()) {
            if (url.equals(info.getUrl())) {
                return info;
            }
        }
        // Returns null when no record has this url; the caller then fails with a
        // NullPointerException rather than an assertion.
        return null;
    }

    private static File file(String url) {
        return new File(new File(Environment.getExternalStorageDirectory(), "268AudioDownload"), url.replace("/", "_"));
    }
}
