/*
 * Drives CourseDetailsActivity from end to end under Robolectric. setUp logs in user 1, reports a
 * connected wifi network, makes every lesson file the backend serves playable for LESSON_MS,
 * records each MediaPlayer that gets created, and clears stored play positions. open builds the
 * activity, fires the surface callbacks by hand, runs the rest of the lifecycle and waits for the
 * tab pager's adapter; tearDown closes whatever is still open. Tests act through view ids and flat
 * lesson positions, then check players, toasts, started intents, backend tables and the local
 * DbService store. Players, the position store and DemoApplication.userId are shared, so tests
 * that reopen the screen call close first and set userId themselves.
 */
package com.talrivel.yingxuetang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bokecc.sdk.mobile.download.Downloader;
import com.bokecc.sdk.mobile.play.DWMediaPlayer;
import com.talrivel.application.DemoApplication;
import com.talrivel.backend.Backend;
import com.talrivel.audio.database.AudioDataSet;
import com.talrivel.audio.database.AudioDownloadService;
import com.talrivel.bean.ChartRecordBean;
import com.talrivel.bean.CourseDetailBean;
import com.talrivel.database.DataSet;
import com.talrivel.database.DbService;
import com.talrivel.entity.PublicEntity;
import com.talrivel.service.DownloadService;
import com.talrivel.service.DownloadServiceRule;
import com.talrivel.utils.Address;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/** The course detail screen (CourseDetailsActivity and its tabs) against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailsActivityTest {

    /** Every lesson file the tests play is this long (ms). */
    private static final int LESSON_MS = 30000;

    /**
     * Read to check rows written by the screen, such as play history, comments and purchases, and
     * to add comments before opening.
     */
    private Backend backend;
    private Application app;
    /**
     * Null when no screen is open; close and tearDown rely on that.
     */
    private ActivityController<CourseDetailsActivity> controller;
    private CourseDetailsActivity activity;
    /**
     * Every MediaPlayer the shadow creates, in creation order, including the ones the activity
     * builds itself; the lookups below read its newest entries.
     */
    private final List<MediaPlayer> players = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        app = RuntimeEnvironment.getApplication();
        DemoApplication.userId = 1;
        // Wifi is the default, so the wifi-only setting lets playback through; one test switches
        // to mobile data before opening.
        network(ConnectivityManager.TYPE_WIFI);
        // Test setup of Robolectric's MediaPlayer: the lesson files the backend serves become playable.
        for (String file : new String[]{"video/cc111", "video/cc112", "video/cc211", "audio/122.wav"}) {
            // Each file's data source is full Address.IMAGE_NET plus its path, the same form plays
            // uses, and each gets a 30000 ms duration that the end-of-lesson tests count from.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(Address.IMAGE_NET + file),
                    new ShadowMediaPlayer.MediaInfo(LESSON_MS, 0));
        }
        // This listener is the only way the tests reach players that the activity creates.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
        // the local position store outlives a test: no lesson starts with a stored position
        for (int kpointId : new int[]{111, 112}) {
            DbService.getInstance(app).deleteNote(kpointId);
        }
    }

    @After
    public void tearDown() {
        // Closing here also ends a screen left open by a test that failed partway.
        close();
        DemoApplication.userId = 0;
    }

    private void network(int type) {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only the type changes between calls; the network is always reported as connected and
        // available.
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                type, 0, true, NetworkInfo.State.CONNECTED));
    }

    private void open(Intent intent) throws Exception {
        // Only create runs here: the surface callbacks must fire before start and resume.
        controller = Robolectric.buildActivity(CourseDetailsActivity.class, intent).create();
        activity = controller.get();
        // A device creates the player's surface when the window shows, before any answer is in;
        // Robolectric leaves it to the test.
        SurfaceView surfaceView = (SurfaceView) activity.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surfaceView.getHolder());
        }
        // The remaining lifecycle steps run once the surface exists.
        controller.start().postCreate(null).resume().visible();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // The tests treat the pager's adapter as the sign that the course details have loaded.
        assertTrue(TestSupport.waitUntil(() -> pager.getAdapter() != null));
        // Lets follow-up work after loading settle before a test starts clicking.
        TestSupport.settle(200);
    }

    private void open(int courseId) throws Exception {
        open(new Intent(app, CourseDetailsActivity.class).putExtra("courseId", courseId));
    }

    /**
     * controller is set to null after closing, so a second call does nothing; tests rely on this
     * when they close and reopen.
     */
    private void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    /**
     * Returns the newest DWMediaPlayer, because reopening or picking may create another; it
     * returns null if none exists yet.
     */
    private DWMediaPlayer videoPlayer() {
        DWMediaPlayer last = null;
        for (MediaPlayer player : players) {
            if (player instanceof DWMediaPlayer) {
                last = (DWMediaPlayer) player;
            }
        }
        return last;
    }

    private boolean plays(MediaPlayer player, String file) {
        // The null check covers videoPlayer before any player exists; the player must hold exactly
        // this file's data source and be playing.
        return player != null && DataSource.toDataSource(Address.IMAGE_NET + file).equals(shadowOf(player).getDataSource())
                && player.isPlaying();
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a lesson in the lessons tab by its list position (chapters are expanded). */
    private void pickLesson(int flatPosition) {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.section_list);
        // Flat positions count chapter rows as well as lesson rows, and performItemClick is given
        // the row's view, position and id.
        list.performItemClick(list.getChildAt(flatPosition), flatPosition, list.getItemIdAtPosition(flatPosition));
    }

    private boolean toast(String text) {
        // Only the newest toast is compared, so an earlier toast with the same text does not
        // count.
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /**
     * Details, site switches and the three tabs; the recommend tab shows the course facts and
     * introduction, and its button starts the first lesson.
     */
    @Test
    public void opensCourseWithTabsAndRecommendation() throws Exception {
        open(1);
        assertEquals("K线入门十讲", text(R.id.video_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.shareLayout).getVisibility());
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.course_detail_rg);
        // The third tab button, the one for discussion, is shown for this course.
        assertEquals(View.VISIBLE, tabs.getChildAt(2).getVisibility());
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewPager);
        // Three pages, with discussion as page 2, as the tab check at the end asserts.
        assertEquals(3, pager.getAdapter().getCount());

        assertEquals("免费", text(R.id.recommend_price));
        assertTrue(text(R.id.recommend_info).startsWith("讲师：陈明远"));
        ShadowWebView webView = shadowOf((android.webkit.WebView) activity.findViewById(R.id.recommend_webview));
        // The introduction reaches the web view through loadDataWithBaseURL, so the recorded data
        // holds its text.
        assertTrue(webView.getLastLoadDataWithBaseURL().data.contains("帮助学员系统掌握相关知识与方法"));
        assertEquals("开始学习", text(R.id.recommend_action));
        click(R.id.recommend_action);
        // The recommend button starts the first lesson, cc111, in the video player.
        assertTrue(TestSupport.waitUntil(() -> plays(videoPlayer(), "video/cc111")));
        tabs.check(R.id.course_discuss);
        // Checking the discussion tab button moves the pager to page 2.
        assertEquals(2, pager.getCurrentItem());
    }

    /** The lessons tab lists chapters and lessons; picking one plays it by its kind. */
    @Test
    public void lessonsTabPlaysPickedVideoAudioAndPictureText() throws Exception {
        open(1);
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.section_list);
        // Six flat rows with every chapter expanded: chapter headers and lessons together.
        assertEquals(6, list.getCount());
        // video: the CC player stand-in plays the lesson's file; the title shows the lesson
        pickLesson(2);
        assertTrue(TestSupport.waitUntil(() -> plays(videoPlayer(), "video/cc112")));
        assertEquals("第2节 K线入门十讲（1）", text(R.id.video_title));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.playerBottomLayout).getVisibility());
        // back from the background (the surface goes and comes back), another lesson starts at its own start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        SurfaceView surfaceView = (SurfaceView) activity.findViewById(R.id.surfaceView);
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            // Destroying and recreating the surface mimics leaving and coming back; the same
            // lesson must still be playing afterwards.
            callback.surfaceDestroyed(surfaceView.getHolder());
            callback.surfaceCreated(surfaceView.getHolder());
        }
        assertTrue(TestSupport.waitUntil(() -> plays(videoPlayer(), "video/cc112")));
        pickLesson(1);
        assertTrue(TestSupport.waitUntil(() -> plays(videoPlayer(), "video/cc111")));
        // Under 500 ms: the newly picked lesson did not take over the 5 s position of the one
        // before it.
        assertTrue(videoPlayer().getCurrentPosition() < 500);
        // audio: the screen's own MediaPlayer, with the audio layer over the player
        pickLesson(5);
        // The audio player is not a DWMediaPlayer, so it is found as the newest player rather than
        // through videoPlayer.
        assertTrue(TestSupport.waitUntil(() -> plays(players.get(players.size() - 1), "audio/122.wav")));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.layerImage).getVisibility());
        // played to its end, a tap plays it again; a file that cannot be opened then gives a message
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LESSON_MS - 500));
        assertTrue(TestSupport.waitUntil(() -> "00:00:29".equals(text(R.id.playDuration))));
        // Registering an IOException for the file makes the next attempt to open it fail, and the
        // replay tap triggers that attempt.
        ShadowMediaPlayer.addException(DataSource.toDataSource(Address.IMAGE_NET + "audio/122.wav"), new IOException("offline"));
        click(R.id.btnPlay);
        // Checked right after the click with no wait, so the message must already be shown when
        // the click returns.
        assertTrue(toast("无法播放此音频，请检查网络状态"));
        // no full-screen button: the total time sits at the right end, the seek bar between the times
        View bar = activity.findViewById(R.id.playerBottomLayout);
        // Waits for layout to finish before reading positions and widths.
        assertTrue(TestSupport.waitUntil(() -> !bar.isLayoutRequested()));
        // The total-time label's right edge equals the bar's width, so it ends flush at the right.
        assertEquals(bar.getWidth(), activity.findViewById(R.id.videoDuration).getRight());
        assertTrue(activity.findViewById(R.id.skbProgress).getWidth() > 0);
        // picture-text: its own page
        pickLesson(4);
        assertTrue(TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewCoursePlay.class.getName(), page.getComponent().getClassName());
        // 121 is the kpoint id the picture-text row passes to its page.
        assertEquals(121, page.getIntExtra("kpointId", 0));
        // setup runs the whole lifecycle, so the page loads its content by itself.
        WebViewCoursePlay web = Robolectric.buildActivity(WebViewCoursePlay.class, page).setup().get();
        ShadowWebView webView = shadowOf((android.webkit.WebView) web.findViewById(R.id.course_webview));
        assertTrue(TestSupport.waitUntil(() -> webView.getLastLoadDataWithBaseURL() != null));
        assertTrue(webView.getLastLoadDataWithBaseURL().data.contains("第1节 K线入门十讲（2）"));
    }

    /** The purchase and login gate: a priced course neither plays (the server's message) nor downloads; a guest does not play. */
    @Test
    public void pricedCourseAndGuestAreRefused() throws Exception {
        // Storage permission is granted first, so the download refusal below comes from the
        // purchase check and not from a permission request.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Course 2 is priced and not bought by user 1.
        open(2);
        click(R.id.playVideostart);
        assertTrue(TestSupport.waitUntil(() -> toast("您未购买该课程,请购买后观看")));
        assertFalse(videoPlayer().isPlaying());
        pickLesson(1);
        // Lets the picked lesson's handling finish before download is tapped.
        TestSupport.settle(300);
        click(R.id.downLoadLayout);
        assertTrue(toast("请先购买"));
        // No activity started: the refusal happened before the download picker opened.
        assertNull(shadowOf(activity).getNextStartedActivity());
        // The priced screen is closed before logging out, so the guest check runs on a fresh open
        // of the free course 1.
        close();
        DemoApplication.userId = 0;
        open(1);
        click(R.id.playVideostart);
        assertTrue(TestSupport.waitUntil(() -> toast("请登录后观看")));
        assertFalse(videoPlayer().isPlaying());
    }

    /** The wifi-only setting (on by default) refuses playing on mobile data. */
    @Test
    public void wifiOnlySettingRefusesMobileData() throws Exception {
        // Mobile data must be set before opening, since the screen reads the network when play is
        // tapped.
        network(ConnectivityManager.TYPE_MOBILE);
        open(1);
        click(R.id.playVideostart);
        // Asserted with no wait, so this refusal is shown during the click.
        assertTrue(toast("请在wifi下观看和下载"));
        // Settling before the check gives a late start time to happen, so a player that is not
        // playing means the play was refused.
        TestSupport.settle(300);
        assertFalse(videoPlayer().isPlaying());
    }

    /**
     * With the position store (DbService): the start button plays a free
     * course's first lesson and records it in the history; the player's button pauses and plays; the
     * position is saved every second and a reopened lesson resumes there.
     */
    @Test
    public void startButtonPlaysAndPositionIsKept() throws Exception {
        open(1);
        click(R.id.playVideostart);
        assertTrue(TestSupport.waitUntil(() -> plays(videoPlayer(), "video/cc111")));
        assertEquals(View.GONE, activity.findViewById(R.id.courseImage).getVisibility());
        // Play history row 1 is read from the backend.
        JSONObject history = backend.find("playHistory", 1);
        assertEquals(111, history.getIntValue("kpointId"));
        // An update time different from the seeded one shows that starting the lesson rewrote the
        // row.
        assertFalse("2026-12-10 20:15:32".equals(history.getString("updateTime")));
        // One tap pauses and the next plays again, on the same player.
        click(R.id.btnPlay);
        assertFalse(videoPlayer().isPlaying());
        click(R.id.btnPlay);
        assertTrue(videoPlayer().isPlaying());

        // Seven seconds of play, with the position saved each second, should leave at least 7000
        // ms stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        DbService db = DbService.getInstance(app);
        assertTrue(TestSupport.waitUntil(() -> db.getPlayTime(111) != null && Integer.parseInt(db.getPlayTime(111)) >= 7000));
        // The stored position is kept as text and parsed, and it is read before close, which may
        // save once more.
        int saved = Integer.parseInt(db.getPlayTime(111));
        close();
        open(1);
        click(R.id.playVideostart);
        assertTrue(TestSupport.waitUntil(() -> plays(videoPlayer(), "video/cc111")));
        // The reopened lesson resumes within 500 ms of the saved position.
        assertTrue(Math.abs(videoPlayer().getCurrentPosition() - saved) < 500);
        // The played-time label follows the resumed position, so it reads seven seconds.
        assertTrue(TestSupport.waitUntil(() -> "00:00:07".equals(text(R.id.playDuration))));
    }

    /** A lesson stopped within 9 s of its end starts over, and its record is dropped. */
    @Test
    public void lessonNearItsEndStartsOver() throws Exception {
        open(1);
        click(R.id.playVideostart);
        assertTrue(TestSupport.waitUntil(() -> plays(videoPlayer(), "video/cc111")));
        // 25 s into a 30 s lesson leaves 30000 - 25000 = 5000 ms, which is within the 9 s end
        // window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(25));
        DbService db = DbService.getInstance(app);
        assertTrue(TestSupport.waitUntil(() -> db.getPlayTime(111) != null && Integer.parseInt(db.getPlayTime(111)) >= 25000));
        close();
        open(1);
        click(R.id.playVideostart);
        // The toast marks the restart, and the position then starts again under 500 ms.
        assertTrue(TestSupport.waitUntil(() -> toast("上次记录以播放完毕")));
        assertTrue(TestSupport.waitUntil(() -> plays(videoPlayer(), "video/cc111")));
        assertTrue(videoPlayer().getCurrentPosition() < 500);
    }

    /** From the play history: the stored lesson plays from its stored position. */
    @Test
    public void historyEntryResumesItsLesson() throws Exception {
        // A record keyed by kpoint id 112, with text ccVideo and a position of 9000 ms kept as its
        // comment, is what the history intent resumes from.
        com.example.speedchat.greendao.Note note = new com.example.speedchat.greendao.Note();
        note.setId(112L);
        note.setText("ccVideo");
        note.setComment("9000");
        DbService.getInstance(app).saveNote(note);
        // The extras choose lesson 112 straight from history, with no tap in the lessons tab.
        open(new Intent(app, CourseDetailsActivity.class).putExtra("courseId", 1)
                .putExtra("playHistoryTab", true).putExtra("HistoryKpointId", 112));
        assertTrue(TestSupport.waitUntil(() -> plays(videoPlayer(), "video/cc112")));
        assertTrue(Math.abs(videoPlayer().getCurrentPosition() - 9000) < 500);
    }

    /** Favourite on and off, the state coming back on the next open; a guest goes to login. */
    @Test
    public void favouriteSurvivesReopen() throws Exception {
        // Grey marks the favourite as off and orange as on, read from the collect label's text
        // color.
        int grey = app.getResources().getColor(R.color.color_B3B3B3);
        int orange = app.getResources().getColor(R.color.color_FF9704);
        open(1);
        TextView label = (TextView) activity.findViewById(R.id.collect_text);
        assertEquals(grey, label.getCurrentTextColor());
        click(R.id.collectLayout);
        assertTrue(TestSupport.waitUntil(() -> toast("收藏成功")));
        assertEquals(orange, label.getCurrentTextColor());
        close();
        open(1);
        TextView reopened = (TextView) activity.findViewById(R.id.collect_text);
        // Orange on a fresh open shows the state came from the backend, not from the closed
        // screen.
        assertEquals(orange, reopened.getCurrentTextColor());
        click(R.id.collectLayout);
        assertTrue(TestSupport.waitUntil(() -> toast("取消收藏成功")));
        assertEquals(grey, reopened.getCurrentTextColor());
        close();
        // With userId 0, the favourite tap opens login instead of toggling.
        DemoApplication.userId = 0;
        open(1);
        click(R.id.collectLayout);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The share dialog shares the course through the ShareSDK stand-in; feedback opens from the bottom bar. */
    @Test
    public void shareSendsCourseAndFeedbackOpens() throws Exception {
        open(1);
        click(R.id.shareLayout);
        // The newest dialog is the share dialog opened by the tap.
        ShareDialog dialog = (ShareDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.share_wechat).performClick();
        assertTrue(TestSupport.waitUntil(() -> toast("分享成功")));
        // A successful share closes the dialog.
        assertFalse(dialog.isShowing());
        click(R.id.opinionLayout);
        assertEquals(OpinionFeedbackActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Download opens the lesson picker with the course; the picked lessons are queued for download the way showDiaLog does and reach the downloads screen. */
    @Test
    public void pickedLessonsReachDownloads() throws Exception {
        // Earlier entries for these files are removed, so only this run's queueing can satisfy the
        // asserts.
        DataSet.removeDownloadInfo("111");
        AudioDataSet.removeDownloadInfo("audio/122.wav");
        // Provides the binder for the video download service; finish in the finally block ends it
        // even when an assert fails.
        DownloadServiceRule service = new DownloadServiceRule();
        // the screens bind the audio download service as well: each intent gets its own service
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, DownloadService.class),
                new ComponentName(app, DownloadService.class), service.binder());
        // The audio download service is a real service built by Robolectric, and its onBind result
        // is returned for the audio intent.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(new Intent(app, AudioDownloadService.class),
                new ComponentName(app, AudioDownloadService.class),
                Robolectric.buildService(AudioDownloadService.class).create().get().onBind(new Intent()));
        try {
            shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            open(1);
            pickLesson(1);
            assertTrue(TestSupport.waitUntil(() -> plays(videoPlayer(), "video/cc111")));
            click(R.id.downLoadLayout);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // The picker receives the course entity with its two top-level kpoints.
            assertEquals(2, ((PublicEntity) intent.getSerializableExtra("publicEntity")).getEntity().getCourseKpoints().size());
            DownLoadSelectActivity picker = Robolectric.buildActivity(DownLoadSelectActivity.class, intent).setup().get();
            ListView rows = (ListView) picker.findViewById(R.id.select_list);
            // The picker lists the lessons as flat rows; rows 0 and 3 are picked.
            assertEquals(4, rows.getCount());
            // performItemClick is given a null view; the picker only uses the position and id.
            rows.performItemClick(null, 0, 0);
            rows.performItemClick(null, 3, 3);
            picker.findViewById(R.id.select_download).performClick();
            assertTrue(TestSupport.waitUntil(() -> shadowOf(picker).peekNextStartedActivity() != null));
            Intent downloads = shadowOf(picker).getNextStartedActivity();
            assertEquals(DownloadsActivity.class.getName(), downloads.getComponent().getClassName());
            // The downloads screen is opened with its boolean extra set to true.
            assertTrue(downloads.getBooleanExtra("boolean", false));
            assertEquals("K线入门十讲", DataSet.getDownloadInfo("111").getCourseName());
            // The queued video keeps the course and chapter names it was picked with.
            assertEquals("第1章", DataSet.getDownloadInfo("111").getParentName());
            assertTrue(AudioDataSet.hasDownloadInfo("audio/122.wav"));
            // the download service takes the queued video
            assertTrue(TestSupport.waitUntil(() -> {
                service.deliverStarts();
                return DataSet.getDownloadInfo("111").getStatus() == Downloader.FINISH;
            }));
        } finally {
            // Runs even when an assert above fails, so the service ends before the next test.
            service.finish();
        }
    }

    /** The discussion tab pages the comments and posts one; empty text and a guest are refused. */
    @Test
    public void discussionPagesAndPostsComments() throws Exception {
        // Adds ten comments by user 3 on course 1, each with an id from nextId, before the screen
        // opens so the first page loads them.
        for (int i = 0; i < 10; i++) {
            JSONObject row = new JSONObject();
            row.put("id", backend.nextId("comments"));
            row.put("userId", 3);
            row.put("courseId", 1);
            row.put("content", "评论" + i);
            row.put("createTime", "2026-04-01 10:00:00");
            backend.table("comments").add(row);
        }
        open(1);
        ListView list = (ListView) activity.findViewById(R.id.discuss_list);
        // ten on the first page and the "more" row
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 11));
        activity.findViewById(R.id.discuss_more).performClick();
        // Tapping more loads the next page, and the list grows from 11 to 12 rows.
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getCount() == 12));
        click(R.id.discuss_send);
        // Empty text is refused straight away with a toast, and nothing is posted.
        assertTrue(toast("请输入内容"));
        ((EditText) activity.findViewById(R.id.discuss_edit)).setText("这一课很有用");
        click(R.id.discuss_send);
        assertTrue(TestSupport.waitUntil(() -> toast("评论成功")));
        // After posting, the list reloads to its first page, 11 rows again, with the new comment
        // as item 0.
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter().getCount() == 11));
        assertEquals("这一课很有用", ((ChartRecordBean.CourseAssessListBean) list.getAdapter().getItem(0)).getContent());
        // The login state is changed with the screen still open, so the guest check happens at
        // send time.
        DemoApplication.userId = 0;
        ((EditText) activity.findViewById(R.id.discuss_edit)).setText("游客的话");
        click(R.id.discuss_send);
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** The buy prompt of a priced course opens the order screen with the course; paying ends unpaid. */
    @Test
    public void buyPromptOpensOrder() throws Exception {
        open(2);
        // A priced course's recommend button offers purchase instead of study.
        assertEquals("立即购买", text(R.id.recommend_action));
        click(R.id.recommend_action);
        AlertDialog prompt = (AlertDialog) ShadowDialog.getLatestDialog();
        // Confirming the prompt's positive button opens the order screen.
        prompt.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertTrue(TestSupport.waitUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        // The order intent carries a CourseDetailBean under the same publicEntity key that the
        // download picker reads as a PublicEntity.
        assertEquals(2, ((CourseDetailBean) order.getSerializableExtra("publicEntity")).getCourse().getId());
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, order).setup().get();
        assertEquals("均线系统实战", ((TextView) confirm.findViewById(R.id.order_name)).getText().toString());
        assertEquals("￥119.0", ((TextView) confirm.findViewById(R.id.order_price)).getText().toString());
        confirm.findViewById(R.id.order_pay).performClick();
        TextView state = (TextView) confirm.findViewById(R.id.order_state);
        // The pay attempt ends in the not-completed state, and the purchases table stays empty, so
        // nothing counts as bought.
        assertTrue(TestSupport.waitUntil(() -> "支付未完成,课程未购买".equals(state.getText().toString())));
        assertTrue(backend.table("purchases").isEmpty());
    }
}
