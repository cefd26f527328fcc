/*
 * Drives the live course page under Robolectric against the backend that TestSupport.backend()
 * sets up, with user 1 logged in. Each test first calls open, which builds the page for one course
 * id, waits for the course name to load and checks that the player container starts hidden. play
 * then taps the play button and waits for a fragment in that container. video checks the
 * fragment's type, makes sure it is not hidden and returns its VideoView, whose shadow reports the
 * path it was given and its playback state.
 */
package com.talrivel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.talrivel.application.DemoApplication;
import com.talrivel.live.fragment.PlayerFragment;
import com.talrivel.live.fragment.ReplayFragment;
import com.talrivel.utils.Address;
import com.talrivel.utils.FinalUtils;
import com.talrivel.yingxuetang.R;
import com.talrivel.yingxuetang.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

import java.time.Duration;

import cn.pedant.SweetAlert.SweetAlertDialog;

/** The live course page (LiveDetailsActivity): purchase status, details, and play, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailsActivityTest {

    /**
     * Built by open for each test and read by play, video and the assertions, so open must run
     * before either helper.
     */
    private LiveDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        // Called only for its setup effect; the Backend it returns is not needed here.
        TestSupport.backend();
        // A static field, set before any activity is built so the page loads as user 1.
        DemoApplication.userId = 1;
    }

    /** A free live course shows its cover and tabs, and play shows its room's video, which keeps playing. */
    @Test
    public void freeLiveCoursePlays() throws Exception {
        open(201, "盘前早知道");
        play();
        VideoView video = video(PlayerFragment.class);
        // The path is the image host plus the room's video name, so course 201 plays
        // "video/room201".
        assertEquals(Address.IMAGE_NET + "video/room201", shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // Idling five minutes of main-looper time runs any delayed task that is due, including a
        // free-minute cutoff. The video is still at START and the tips stay GONE, so a free course
        // is never cut off.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(5));
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
        assertEquals(View.GONE, activity.findViewById(R.id.live_tips).getVisibility());
    }

    /** The purchase rule: a priced live course is not bought, so after the free minute the unpaid prompt comes. */
    @Test
    public void pricedLiveCourseStopsWithTheUnpaidPrompt() throws Exception {
        open(202, "午间行情解读");
        play();
        VideoView video = video(PlayerFragment.class);
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());

        // 61 seconds is just past the free minute, so the timer for an unpaid course has fired by
        // now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
        TextView tips = activity.findViewById(R.id.live_tips);
        assertEquals(FinalUtils.OVER_TIME_TIPS, tips.getText().toString());
        // The latest dialog is cast to SweetAlertDialog to read its title; a dialog of any other
        // type fails the cast.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("未支付，是否留在此界面 ?", ((SweetAlertDialog) dialog).getTitleText());
        // 否 leaves the page
        dialog.findViewById(cn.pedant.SweetAlert.R.id.cancel_button).performClick();
        assertTrue(activity.isFinishing());
    }

    /** A free replay logs in to the replay and plays its recording. */
    @Test
    public void freeReplayPlays() throws Exception {
        open(207, "期指夜盘观察");
        play();
        VideoView video = video(ReplayFragment.class);
        assertEquals(Address.IMAGE_NET + "video/room207-replay", shadowOf(video).getVideoPath());
        assertEquals(ShadowVideoView.START, shadowOf(video).getCurrentVideoState());
    }

    /** The purchase rule for replays: a priced replay that is not bought does not play. */
    @Test
    public void pricedReplayIsRefused() throws Exception {
        open(206, "新手答疑直播");
        // Tapped directly rather than through play, because play would wait for a fragment that
        // never comes.
        activity.findViewById(R.id.live_detail_bofang).performClick();
        // The refusal toast comes after the backend answers, so the test waits for it.
        assertTrue(TestSupport.waitUntil(() -> "该视频不能播放".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(null, activity.getSupportFragmentManager().findFragmentById(R.id.player_fragment));
    }

    private void open(int courseId, final String name) throws Exception {
        // The Intent has no component; buildActivity supplies the activity class and setup runs it
        // through create, start and resume.
        Intent intent = new Intent().putExtra("courseId", courseId);
        activity = Robolectric.buildActivity(LiveDetailsActivity.class, intent).setup().get();
        final TextView liveName = activity.findViewById(R.id.live_name);
        // The details arrive asynchronously, so the name is polled until it matches.
        assertTrue(TestSupport.waitUntil(() -> name.equals(liveName.getText().toString())));
        assertEquals(View.GONE, activity.findViewById(R.id.player_fragment).getVisibility());
    }

    private void play() throws Exception {
        activity.findViewById(R.id.live_detail_bofang).performClick();
        assertTrue(TestSupport.waitUntil(() ->
                activity.getSupportFragmentManager().findFragmentById(R.id.player_fragment) != null));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.player_fragment).getVisibility());
    }

    private VideoView video(Class<? extends Fragment> type) {
        Fragment player = activity.getSupportFragmentManager().findFragmentById(R.id.player_fragment);
        // isInstance also accepts a subclass of the expected fragment type.
        assertTrue(type.isInstance(player));
        assertFalse(player.isHidden());
        // getView is non-null here because play has already waited for the fragment to be
        // attached.
        return player.getView().findViewById(R.id.live_video);
    }
}
