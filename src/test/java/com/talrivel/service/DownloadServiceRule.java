package com.talrivel.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Environment;

import com.bokecc.sdk.mobile.download.Downloader;
import com.talrivel.database.DataSet;
import com.talrivel.entity.DownloadInfo;
import com.talrivel.utils.Const;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.Date;

/**
 * Runs the app's DownloadService in a test: Robolectric neither creates a service for bindService nor
 * starts one for startService, so this creates it once, hands its binder to every bindService, and
 * passes on the start intents the app sent (call deliverStarts while waiting).
 */
public class DownloadServiceRule {

    private final ServiceController<DownloadService> controller;
    private final Application app;

    public DownloadServiceRule() {
        // a phone with its storage in place (Robolectric starts with none mounted)
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        controller = Robolectric.buildService(DownloadService.class).create();
        ComponentName name = new ComponentName(app, DownloadService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                controller.get().onBind(new Intent(app, DownloadService.class)));
    }

    /** Passes every DownloadService start the app asked for to the service, in order. */
    public void deliverStarts() {
        Intent intent;
        while ((intent = shadowOf(app).peekNextStartedService()) != null) {
            shadowOf(app).getNextStartedService();
            if (DownloadService.class.getName().equals(intent.getComponent().getClassName())) {
                controller.withIntent(intent).startCommand(0, 1);
            }
        }
    }

    public DownloadService.DownloadBinder binder() {
        return (DownloadService.DownloadBinder) controller.get().onBind(new Intent());
    }

    /**
     * Queues a lesson for download the way the course screen does (CourseDetailsActivity.showDiaLog):
     * a Downloader in Const, a waiting record in DataSet, and a start of the service when it is idle.
     */
    public DownloadInfo queue(int courseId, String courseName, String logo, int parentId, String parentName,
                              int kpointId, String videoName, String videoUrl) {
        File file = Const.createFile("" + kpointId);
        Downloader downloader = new Downloader(file, videoUrl, "YOUR_CC_USER_ID", "YOUR_CC_API_KEY");
        Const.set("" + kpointId, downloader);
        DownloadInfo downloadInfo = new DownloadInfo(courseId, parentId, kpointId, courseName, logo, parentName,
                videoName, "", videoUrl, 0, "", Downloader.WAIT, new Date(), 0, file.getPath());
        DataSet.addDownloadInfo(downloadInfo);
        if (binder().isStop()) {
            Intent intent = new Intent(app, DownloadService.class);
            intent.putExtra("title", kpointId + "");
            app.startService(intent);
        }
        return downloadInfo;
    }

    /** Stops what is still running, so no download goes on into the next test. */
    public void finish() {
        if (!binder().isStop()) {
            binder().cancel();
        }
        controller.destroy();
    }
}
