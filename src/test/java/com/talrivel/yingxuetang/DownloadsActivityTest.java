/*
 * Drives the offline-downloads screen, DownloadsActivity, and the DownloadService behind it,
 * through a DownloadServiceRule made anew for each test. Each test queues lessons with
 * service.queue and opens the screen with open(). Some tests then hold the monitor of a lesson's
 * downloader from Const to freeze that lesson at a known point while they tap rows, switch tabs or
 * delete through the long-press menu. The private waitUntil, open, click and longPressDelete all
 * call service.deliverStarts(), so service starts the screen requests are handed on while the test
 * waits. Rows are read from fresh adapter views. State is then checked on three sides: the
 * DownloadInfo objects, the DataSet records and the files on disk.
 */
package com.talrivel.yingxuetang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import com.bokecc.sdk.mobile.download.DownloadListener;
import com.bokecc.sdk.mobile.download.Downloader;
import com.talrivel.database.DataSet;
import com.talrivel.entity.DownloadInfo;
import com.talrivel.fragment.DownloadingFragment;
import com.talrivel.service.DownloadService;
import com.talrivel.service.DownloadServiceRule;
import com.talrivel.utils.Const;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowVideoView;

import java.io.File;

/** The offline downloads screen (DownloadsActivity with its two lists) and the DownloadService behind it. */
@RunWith(RobolectricTestRunner.class)
public class DownloadsActivityTest {

    /** Size of the lesson file the backend serves (a short sound). */
    private static final long LESSON_BYTES = 24044;

    /**
     * A new rule for each test, set in setUp and finished in tearDown, so queued lessons and
     * service state do not leak between tests.
     */
    private DownloadServiceRule service;
    /**
     * Stays null when a test never opens the screen, or after a test has destroyed it itself;
     * tearDown then skips the destroy.
     */
    private ActivityController<DownloadsActivity> controller;
    private DownloadsActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        // The backend is prepared before the rule exists, so the downloads the rule runs can fetch
        // the lesson file.
        service = new DownloadServiceRule();
    }

    @After
    public void tearDown() {
        if (controller != null) {
            // The screen goes first, so its timer and service connection end before the service is
            // finished.
            controller.pause().stop().destroy();
        }
        service.finish();
    }

    /** A queued lesson downloads on its own; a tap pauses and resumes; finished ones move tabs and the next starts. */
    @Test
    public void queuedLessonsDownloadOneAfterAnother() throws Exception {
        // The sixth argument, 111, is the key used later with Const.get("111") and
        // DataSet.getDownloadInfo("111"). Both lessons share course 1 and chapter 110.
        DownloadInfo first = service.queue(1, "K线入门十讲", "images/course1.png", 110, "第1章", 111, "第1节", "cc111");
        DownloadInfo second = service.queue(1, "K线入门十讲", "images/course1.png", 110, "第1章", 112, "第2节", "cc112");
        // the download thread writes under its downloader's lock: holding it keeps the first lesson at 0 bytes
        synchronized (Const.get("111")) {
            // Only the first lesson starts; the second stays queued, and the row check below
            // expects it to show as waiting.
            assertTrue(waitUntil(() -> first.getStatus() == Downloader.DOWNLOAD));
            open();
            // Shows the downloading tab, which the screen does not open on by default.
            activity.download_ing.performClick();
            ListView downloading = list(R.id.downloading_listview);
            // The lock keeps the written size at 0, so the first row settles at exactly "0%".
            assertTrue(waitUntil(() -> "0%".equals(text(downloading, 0, R.id.downloading_progress))));
            assertEquals("等待中", text(downloading, 1, R.id.downloading_progress));
            // The row name joins the chapter name and the lesson name with a hyphen.
            assertEquals("第1章-第1节", text(downloading, 0, R.id.video_name));
            // the list's timer learns the running title from the service within a second; then a tap pauses
            TestSupport.settle(1200);
            // Only after the timer has seen the running title does the tap pause the lesson. The
            // pause is then checked both on the in-memory object and in the stored record.
            click(downloading, 0);
            assertEquals(Downloader.PAUSE, first.getStatus());
            assertEquals(Downloader.PAUSE, DataSet.getDownloadInfo("111").getStatus());
        }
        ListView downloading = list(R.id.downloading_listview);
        // Read after leaving the synchronized block, so the download thread is free to act on the
        // pause.
        assertTrue(waitUntil(() -> "暂停".equals(text(downloading, 0, R.id.downloading_progress))));
        TestSupport.settle(300);
        // The file stays at 0 bytes after the lock is released, so the paused thread wrote
        // nothing.
        assertEquals(0, new File(first.getFilePath()).length());
        // Pausing one lesson does not put the service's binder into its stopped state.
        assertFalse(service.binder().isStop());

        // a second tap resumes; the lesson finishes, the next one starts by itself and finishes too
        click(downloading, 0);
        assertTrue(waitUntil(() -> first.getStatus() == Downloader.FINISH && second.getStatus() == Downloader.FINISH));
        // Both files reach the full 24044 bytes, so the resumed download wrote the whole file, and
        // so did the one that started after it.
        assertEquals(LESSON_BYTES, new File(first.getFilePath()).length());
        assertEquals(LESSON_BYTES, new File(second.getFilePath()).length());
        assertEquals(100, first.getProgress());
        // Finished lessons leave the downloading list, so its count falls to 0.
        assertTrue(waitUntil(() -> downloading.getAdapter().getCount() == 0));

        // both now show in the downloaded tab with their size
        activity.download_success.performClick();
        ListView downloaded = list(R.id.downloaded_listview);
        assertEquals(2, downloaded.getAdapter().getCount());
        assertEquals("K线入门十讲", text(downloaded, 0, R.id.course_name));
        // 24044 bytes is about 0.023 MB, which the row shows as "0.02M".
        assertEquals("0.02M", text(downloaded, 0, R.id.downloading_progressText));
    }

    /** A downloaded row opens MediaPlayActivity, which plays that lesson's file. */
    @Test
    public void downloadedLessonPlays() throws Exception {
        DownloadInfo lesson = service.queue(4, "财报阅读基础", "images/course4.png", 410, "第1章", 411, "第1节", "cc411");
        // Waits for the download to finish before opening the screen, so the lesson is already on
        // the downloaded list.
        assertTrue(waitUntil(() -> lesson.getStatus() == Downloader.FINISH));
        open();
        click(list(R.id.downloaded_listview), 0);

        // Robolectric only records the started intent, so the test builds MediaPlayActivity from
        // that intent itself.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MediaPlayActivity.class.getName(), intent.getComponent().getClassName());
        MediaPlayActivity player = Robolectric.buildActivity(MediaPlayActivity.class, intent).setup().get();
        assertEquals("第1节", ((TextView) player.findViewById(R.id.title_text)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.media_videoview));
        assertEquals(lesson.getFilePath(), video.getVideoPath());
        // ShadowVideoView records the path it was given and that playback was started. The file at
        // that path holds the full lesson.
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        assertEquals(LESSON_BYTES, new File(video.getVideoPath()).length());
    }

    /** The edit label turns edit mode on the visible list; checked rows are deleted with their files, "empty" deletes the rest. */
    @Test
    public void editModeChecksAndDeletesDownloadedRows() throws Exception {
        DownloadInfo first = service.queue(1, "K线入门十讲", "images/course1.png", 110, "第1章", 111, "第1节", "cc111");
        DownloadInfo second = service.queue(1, "K线入门十讲", "images/course1.png", 110, "第1章", 112, "第2节", "cc112");
        DownloadInfo third = service.queue(4, "财报阅读基础", "images/course4.png", 410, "第1章", 411, "第1节", "cc411");
        assertTrue(waitUntil(() -> first.getStatus() == Downloader.FINISH && second.getStatus() == Downloader.FINISH && third.getStatus() == Downloader.FINISH));
        open();
        ListView downloaded = list(R.id.downloaded_listview);
        assertEquals(3, downloaded.getAdapter().getCount());
        // The check mark is hidden outside edit mode.
        assertEquals(View.GONE, row(downloaded, 0).findViewById(R.id.imagecheck).getVisibility());

        // email_text is the edit label: one tap turns it to "完成" and shows the bar under the
        // downloaded list.
        activity.email_text.performClick();
        assertEquals("完成", activity.email_text.getText().toString());
        assertEquals(View.VISIBLE, downloadedBar().getVisibility());
        assertEquals(View.VISIBLE, row(downloaded, 0).findViewById(R.id.imagecheck).getVisibility());

        // check the second row and delete it: its record and file go, the others stay
        click(downloaded, 1);
        downloadedBar().findViewById(R.id.delete).performClick();
        // Deleting removes both the record and the file of 112 only.
        assertFalse(DataSet.hasDownloadInfo("112"));
        assertFalse(new File(second.getFilePath()).exists());
        assertTrue(new File(first.getFilePath()).exists());
        assertEquals(2, downloaded.getAdapter().getCount());
        assertEquals("第1章-第1节", text(downloaded, 1, R.id.video_name));

        // long-press delete on the first row
        longPressDelete(downloaded, 0, 20000001);
        assertFalse(DataSet.hasDownloadInfo("111"));
        assertFalse(new File(first.getFilePath()).exists());

        // back in edit mode, "empty" deletes the rest and the empty note shows
        activity.email_text.performClick();
        activity.email_text.performClick();
        // "empty" deletes every remaining row without any row being checked.
        downloadedBar().findViewById(R.id.empty).performClick();
        assertFalse(new File(third.getFilePath()).exists());
        assertTrue(DataSet.getDownloadInfos().isEmpty());
        assertEquals(View.GONE, downloaded.getVisibility());
        // The empty note sits in the list's parent, beside the now hidden list.
        assertEquals(View.VISIBLE, ((View) downloaded.getParent()).findViewById(R.id.null_layout).getVisibility());
    }

    /** Deleting the running download cancels it and removes its file; the next one then downloads. */
    @Test
    public void deletingRunningDownloadCancelsIt() throws Exception {
        DownloadInfo first = service.queue(1, "K线入门十讲", "images/course1.png", 110, "第1章", 111, "第1节", "cc111");
        DownloadInfo second = service.queue(1, "K线入门十讲", "images/course1.png", 110, "第1章", 112, "第2节", "cc112");
        // Freezes the first lesson at 0 bytes while it is the running download.
        synchronized (Const.get("111")) {
            assertTrue(waitUntil(() -> first.getStatus() == Downloader.DOWNLOAD));
            open();
            activity.download_ing.performClick();
            ListView downloading = list(R.id.downloading_listview);
            // The running download has already created its file, so the delete must remove an
            // existing file.
            assertTrue(new File(first.getFilePath()).exists());
            TestSupport.settle(1200);
            longPressDelete(downloading, 0, 20000000);
            // Once deleted, lesson 111 is no longer the service's running title.
            assertTrue(service.binder().getTitle() == null || !"111".equals(service.binder().getTitle()));
        }
        assertFalse(DataSet.hasDownloadInfo("111"));
        assertFalse(new File(first.getFilePath()).exists());
        assertTrue(waitUntil(() -> second.getStatus() == Downloader.FINISH));
        TestSupport.settle(300);
        // Checked again after a pause: the first lesson's thread, free again, has not recreated
        // the deleted file.
        assertFalse(new File(first.getFilePath()).exists());
        assertEquals(LESSON_BYTES, new File(second.getFilePath()).length());
    }

    /** On the downloading list, opened as the lesson picker opens it: edit mode there, and "empty" cancels and removes all. */
    @Test
    public void emptyingDownloadingListCancelsAll() throws Exception {
        DownloadInfo first = service.queue(1, "K线入门十讲", "images/course1.png", 110, "第1章", 111, "第1节", "cc111");
        DownloadInfo second = service.queue(1, "K线入门十讲", "images/course1.png", 110, "第1章", 112, "第2节", "cc112");
        synchronized (Const.get("111")) {
            assertTrue(waitUntil(() -> first.getStatus() == Downloader.DOWNLOAD));
            // The boolean extra opens the screen on the downloading list.
            open(new Intent(RuntimeEnvironment.getApplication(), DownloadsActivity.class).putExtra("boolean", true));
            TestSupport.settle(1200);
            activity.email_text.performClick();
            assertEquals("完成", activity.email_text.getText().toString());
            // The downloading list's own bar is two parents up from the list; only it turns
            // visible, not the downloaded list's bar.
            View bar = ((View) list(R.id.downloading_listview).getParent().getParent()).findViewById(R.id.del_null);
            assertEquals(View.VISIBLE, bar.getVisibility());
            assertEquals(View.GONE, downloadedBar().getVisibility());
            bar.findViewById(R.id.empty).performClick();
            // Emptying the downloading list stops the service's binder, unlike the single pause in
            // the first test.
            assertTrue(service.binder().isStop());
        }
        assertTrue(DataSet.getDownloadInfos().isEmpty());
        TestSupport.settle(300);
        assertFalse(new File(first.getFilePath()).exists());
        assertFalse(new File(second.getFilePath()).exists());
        // Both records and both files are gone and the list is empty, although the first lesson
        // was running.
        assertEquals(0, list(R.id.downloading_listview).getAdapter().getCount());
    }

    /** The downloading list's view made anew (its fragment detached and attached) keeps working; its timer stops with the screen. */
    @Test
    public void downloadingListViewMadeAnewAndTimerStopsWithScreen() throws Exception {
        // Counts alive java.util.Timer threads, named "Timer-" and a number, before the screen
        // exists, as the baseline for the checks below.
        long timers = timerThreads();
        open(new Intent(RuntimeEnvironment.getApplication(), DownloadsActivity.class).putExtra("boolean", true));
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment downloading = null;
        // The screen adds DownloadingFragment itself, so it is found by type among the manager's
        // fragments.
        for (Fragment f : fm.getFragments()) {
            if (f instanceof DownloadingFragment) {
                downloading = f;
            }
        }
        // commitNow runs the detach and the attach at once, so the fragment's view is destroyed
        // and created anew before the checks.
        fm.beginTransaction().detach(downloading).commitNow();
        fm.beginTransaction().attach(downloading).commitNow();
        TestSupport.settle(50);
        // Nothing is queued in this test, so the new view shows its empty note.
        assertEquals(View.VISIBLE, downloading.getView().findViewById(R.id.null_layout).getVisibility());
        // Exactly one timer thread more than before: making the view anew did not leave a second
        // timer running.
        assertEquals(timers + 1, timerThreads());

        controller.pause().stop().destroy();
        // Already destroyed here, so nulling the controller keeps tearDown from destroying it
        // twice.
        controller = null;
        // The timer thread ends after the destroy, so the count returns to the baseline.
        assertTrue(TestSupport.waitUntil(() -> timerThreads() == timers));
    }

    /** Before the service has connected: a tap starts that lesson, a long-press delete removes its row. */
    @Test
    public void rowsActBeforeServiceConnects() throws Exception {
        DownloadInfo first = service.queue(1, "K线入门十讲", "images/course1.png", 110, "第1章", 111, "第1节", "cc111");
        DownloadInfo second = service.queue(1, "K线入门十讲", "images/course1.png", 110, "第1章", 112, "第2节", "cc112");
        Application app = RuntimeEnvironment.getApplication();
        // both wait, as after a restart, and the service connection does not come
        shadowOf(app).clearStartedServices();
        shadowOf(app).declareComponentUnbindable(new ComponentName(app, DownloadService.class));
        open(new Intent(app, DownloadsActivity.class).putExtra("boolean", true));
        ListView downloading = list(R.id.downloading_listview);
        assertEquals(2, downloading.getAdapter().getCount());
        // Holds the second lesson's downloader so it stays at its start while the rows are
        // checked.
        synchronized (Const.get("112")) {
            // A tap on the second row starts that lesson directly, and the first lesson stays
            // waiting.
            click(downloading, 1);
            assertEquals(Downloader.DOWNLOAD, second.getStatus());
            assertEquals(Downloader.WAIT, first.getStatus());
            longPressDelete(downloading, 0, 20000000);
        }
        // The long-press delete removed the first lesson's record and file without the service.
        assertFalse(DataSet.hasDownloadInfo("111"));
        assertFalse(new File(first.getFilePath()).exists());
        assertTrue(waitUntil(() -> second.getStatus() == Downloader.FINISH));
        assertEquals(LESSON_BYTES, new File(second.getFilePath()).length());
    }

    /** A delete above the running lesson moves its row; its progress still goes into its own row and record. */
    @Test
    public void progressFollowsRunningRowAfterDeleteAbove() throws Exception {
        DownloadInfo first = service.queue(1, "K线入门十讲", "images/course1.png", 110, "第1章", 111, "第1节", "cc111");
        DownloadInfo second = service.queue(1, "K线入门十讲", "images/course1.png", 110, "第1章", 112, "第2节", "cc112");
        DownloadInfo third = service.queue(1, "K线入门十讲", "images/course1.png", 110, "第1章", 113, "第3节", "cc113");
        Application app = RuntimeEnvironment.getApplication();
        // Service starts are dropped as in the previous test, but binding stays allowed.
        shadowOf(app).clearStartedServices();
        open(new Intent(app, DownloadsActivity.class).putExtra("boolean", true));
        ListView downloading = list(R.id.downloading_listview);
        // the third lesson's downloader, whose progress reports the test sends as the SDK would
        DownloadListener[] reports = new DownloadListener[1];
        // Keeps the listener the screen or service gives this downloader, so the test can report
        // progress itself.
        Downloader downloader = new Downloader(new File(third.getFilePath()), "cc113", "YOUR_CC_USER_ID", "YOUR_CC_API_KEY") {
            @Override
            public void setDownloadListener(DownloadListener listener) {
                reports[0] = listener;
                super.setDownloadListener(listener);
            }
        };
        // Stored before the tap, so starting lesson 113 uses this downloader and its listener
        // reaches reports[0].
        Const.set("113", downloader);
        // Holding this downloader's monitor keeps the real download from writing while the test
        // sends its own report.
        synchronized (downloader) {
            click(downloading, 2);
            assertEquals(Downloader.DOWNLOAD, third.getStatus());
            TestSupport.settle(1200);
            // Deleting row 0 moves the running lesson from row 2 to row 1.
            longPressDelete(downloading, 0, 20000000);
            assertEquals(2, downloading.getAdapter().getCount());
            // 12022 of 24044 bytes is 50%. The report must reach lesson 113 at its new row, not
            // whatever now sits at its old index.
            reports[0].handleProcess(12022, 24044, "cc113");
            TestSupport.settle(1200);
            assertEquals(50, third.getProgress());
            assertEquals(50, DataSet.getDownloadInfo("113").getProgress());
            // Lesson 112, now at row 0, keeps 0 progress, so the report did not land on the wrong
            // row.
            assertEquals(0, second.getProgress());
            assertEquals("50%", text(downloading, 1, R.id.downloading_progress));
        }
        // Released, the third lesson finishes and the second follows it.
        assertTrue(waitUntil(() -> third.getStatus() == Downloader.FINISH && second.getStatus() == Downloader.FINISH));
    }

    private static long timerThreads() {
        // java.util.Timer names its threads "Timer-" and a number; only live ones count.
        return Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.isAlive() && t.getName().startsWith("Timer-")).count();
    }

    private void open() throws Exception {
        open(new Intent(RuntimeEnvironment.getApplication(), DownloadsActivity.class));
    }

    private void open(Intent intent) throws Exception {
        // setup() takes the activity through create, start and resume. The short settle then lets
        // posted work run before the pending service starts are delivered.
        controller = Robolectric.buildActivity(DownloadsActivity.class, intent).setup();
        activity = controller.get();
        TestSupport.settle(50);
        service.deliverStarts();
    }

    /**
     * Delivers the service starts on every poll, so a start the screen requests while waiting
     * still reaches the service.
     */
    private boolean waitUntil(java.util.concurrent.Callable<Boolean> done) throws Exception {
        return TestSupport.waitUntil(() -> {
            service.deliverStarts();
            return done.call();
        });
    }

    private ListView list(int id) {
        return (ListView) activity.findViewById(id);
    }

    private View downloadedBar() {
        // Each list's edit bar, del_null, is found two parents above that list.
        return ((View) list(R.id.downloaded_listview).getParent().getParent()).findViewById(R.id.del_null);
    }

    private static View row(ListView list, int position) {
        // Inflates a new row from the adapter rather than the one on screen. Reads are current,
        // but the row is not the list's child.
        return list.getAdapter().getView(position, null, list);
    }

    private static String text(ListView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /** A tap on a row, with the row view the list would pass. */
    private void click(ListView list, int position) throws Exception {
        // Measures and lays the list out at 720 by 1200 so it has child views. getChildAt takes an
        // index relative to the first visible position.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1200, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1200);
        View view = list.getChildAt(position - list.getFirstVisiblePosition());
        list.performItemClick(view, position, list.getAdapter().getItemId(position));
        TestSupport.settle(50);
        // Delivers any service start the tap requested.
        service.deliverStarts();
    }

    /** The "删除" item of a row's long-press menu. */
    private void longPressDelete(ListView list, int position, int group) throws Exception {
        RoboMenuItem item = new RoboMenuItem(0) {
            @Override
            public android.view.ContextMenu.ContextMenuInfo getMenuInfo() {
                // Supplies the context-menu info a real long press would give: the row, with its
                // position serving as both position and id.
                return new AdapterView.AdapterContextMenuInfo(row(list, position), position, position);
            }
        };
        item.setGroupId(group);
        // Activity routes a menu item under FEATURE_CONTEXT_MENU to onContextItemSelected, as a
        // real long-press menu would.
        activity.onMenuItemSelected(Window.FEATURE_CONTEXT_MENU, item);
        TestSupport.settle(50);
        service.deliverStarts();
    }
}
