/*
 * Opens live course 201 as user 1 and tests its chat, directory and teacher tabs against the
 * backend. The backend field lets a test read stored tables such as liveComments, which shows what
 * a send actually saved. The helpers rows, row and click turn a data index into an adapter
 * position by skipping the XListView header views. Every test uses this mapping, so a row index
 * always counts data rows from 0.
 */
package com.talrivel.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONArray;
import com.talrivel.application.DemoApplication;
import com.talrivel.backend.Backend;
import com.talrivel.live.fragment.ReplayFragment;
import com.talrivel.view.myview.XListView;
import com.talrivel.yingxuetang.CourseDetailsActivity;
import com.talrivel.yingxuetang.LoginActivity;
import com.talrivel.yingxuetang.R;
import com.talrivel.yingxuetang.ShareDialog;
import com.talrivel.yingxuetang.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

/** The chat, directory and teacher tabs of the live course page, against the backend. */
@RunWith(RobolectricTestRunner.class)
public class LiveDetailsTabsTest {

    /**
     * Kept from setUp so that tests can read stored rows directly.
     */
    private Backend backend;
    private LiveDetailsActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        DemoApplication.userId = 1;
        Intent intent = new Intent().putExtra("courseId", 201);
        activity = Robolectric.buildActivity(LiveDetailsActivity.class, intent).setup().get();
        final TextView liveName = activity.findViewById(R.id.live_name);
        // Every test starts only once the header shows course 201's name, so later waits concern
        // only each tab's own data.
        assertTrue(TestSupport.waitUntil(() -> "盘前早知道".equals(liveName.getText().toString())));
    }

    /**
     * The chat lists the messages oldest first; empty text is refused; a posted message shows last; a
     * logged-out user is sent to login; share opens the dialog.
     */
    @Test
    public void chatListsMessagesAndShowsAPostedOne() throws Exception {
        final XListView chat = activity.findViewById(R.id.live_list);
        // rows returns -1 until an adapter exists, so waiting for exactly 2 covers both the load
        // and the count.
        assertTrue(TestSupport.waitUntil(() -> rows(chat) == 2));
        assertEquals("老师早上好！", text(row(chat, 0), R.id.discussion_content));
        assertEquals("李四", text(row(chat, 0), R.id.discussion_name));
        assertEquals("今天关注哪些板块？", text(row(chat, 1), R.id.discussion_content));

        activity.findViewById(R.id.discussion_send).performClick();
        // Checked without waiting: an empty text is refused as soon as send is tapped.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.discuss_setEdit)).setText("讲得真好");
        activity.findViewById(R.id.discussion_send).performClick();
        // The posted message shows last, as row 2, after the two loaded ones.
        assertTrue(TestSupport.waitUntil(() -> rows(chat) == 3));
        assertEquals("讲得真好", text(row(chat, 2), R.id.discussion_content));
        assertEquals("张三", text(row(chat, 2), R.id.discussion_name));

        // User id 0 counts as logged out here, so send starts LoginActivity instead of posting.
        DemoApplication.userId = 0;
        ((EditText) activity.findViewById(R.id.discuss_setEdit)).setText("你好");
        activity.findViewById(R.id.discussion_send).performClick();
        Intent login = shadowOf(activity).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        TestSupport.settle(300);
        // Four stored comments: the three for course 201 shown above, plus the one for course 207
        // that the directory test finds. So the logged-out send stored nothing.
        assertEquals(4, backend.table("liveComments").size());

        activity.findViewById(R.id.live_chat_share).performClick();
        // The latest dialog must be a ShareDialog that is showing, not just one that was created.
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    /** The directory lists the public and senior courses; a row switches the page, chat and teacher to that course. */
    @Test
    public void directoryRowSwitchesTheCourse() throws Exception {
        // Each list is found by its first course name, because the order of the pager's children
        // is not relied on.
        XListView publicList = directoryList("盘前早知道");
        XListView seniorList = directoryList("午间行情解读");
        assertEquals(4, rows(publicList));
        assertEquals(4, rows(seniorList));

        // a coming course is refused
        click(publicList, 1);
        // Asserted at once, with no wait, so a coming course is refused on the click itself.
        assertEquals("该课程不能观看", ShadowToast.getTextOfLatestToast());

        // a senior course without messages: the header, the chat's empty text and the teacher are that course's
        click(seniorList, 0);
        final TextView liveName = activity.findViewById(R.id.live_name);
        final TextView teacherName = activity.findViewById(R.id.live_teacher_name);
        final XListView chat = activity.findViewById(R.id.live_list);
        // The empty-state text is a sibling of the chat list, found through the list's parent.
        final TextView empty = ((View) chat.getParent()).findViewById(R.id.null_text);
        // All three conditions are polled together, so a page that is only partly switched does
        // not pass.
        assertTrue(TestSupport.waitUntil(() -> "午间行情解读".equals(liveName.getText().toString())
                && "林晓岚".equals(teacherName.getText().toString()) && empty.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, chat.getVisibility());
        assertEquals("没有聊天数据\n点击刷新", empty.getText().toString());

        // the ended free one: the page now shows it with its chat, where a message is stored for it
        click(publicList, 3);
        assertTrue(TestSupport.waitUntil(() -> "期指夜盘观察".equals(liveName.getText().toString())
                && "王建国".equals(teacherName.getText().toString()) && chat.getVisibility() == View.VISIBLE));
        // Course 207 has one stored message, so its chat shows one row.
        assertEquals(1, rows(chat));
        assertEquals("回放很有收获。", text(row(chat, 0), R.id.discussion_content));
        ((EditText) activity.findViewById(R.id.discuss_setEdit)).setText("夜盘见");
        activity.findViewById(R.id.discussion_send).performClick();
        assertTrue(TestSupport.waitUntil(() -> rows(chat) == 2));
        JSONArray comments = backend.table("liveComments");
        // The newest stored comment carries course id 207, which shows that send posts to the
        // switched-to course and not to 201.
        assertEquals(207, comments.getJSONObject(comments.size() - 1).getIntValue("courseId"));
        // and play plays its recording
        activity.findViewById(R.id.live_detail_bofang).performClick();
        // An ended course plays through ReplayFragment.
        assertTrue(TestSupport.waitUntil(() -> activity.getSupportFragmentManager()
                .findFragmentById(R.id.player_fragment) instanceof ReplayFragment));
        // another course stops the recording
        VideoView video = activity.getSupportFragmentManager().findFragmentById(R.id.player_fragment)
                .getView().findViewById(R.id.live_video);
        // The VideoView was taken before this click because switching courses removes the player
        // fragment.
        click(seniorList, 0);
        assertTrue(TestSupport.waitUntil(() -> "午间行情解读".equals(liveName.getText().toString())));
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.player_fragment));
        // The recording's shadow state is STOP, so switching stops the video as well as removing
        // its fragment.
        assertEquals(ShadowVideoView.STOP, shadowOf(video).getCurrentVideoState());
    }

    /** The teacher tab shows the teacher's facts and the hot courses; a course opens the course screen. */
    @Test
    public void teacherTabShowsTheTeacherAndOpensAHotCourse() throws Exception {
        final TextView teacherName = activity.findViewById(R.id.live_teacher_name);
        final GridView hot = activity.findViewById(R.id.recommend_HotGridView);
        // The teacher's details and the hot-course adapter may arrive separately, so both are
        // awaited together.
        assertTrue(TestSupport.waitUntil(() -> "陈明远".equals(teacherName.getText().toString())
                && hot.getAdapter() != null));
        // The decor view is passed as the root so that text() can search the whole window.
        assertEquals("二十年证券投资经验", text(activity.getWindow().getDecorView(), R.id.live_teacher_content));
        assertEquals("2节", text(activity.getWindow().getDecorView(), R.id.live_course_number));

        // getView with a null convertView builds the first cell, and that cell is passed to
        // performItemClick.
        View cell = hot.getAdapter().getView(0, null, hot);
        hot.performItemClick(cell, 0, 0);
        Intent course = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), course.getComponent().getClassName());
        // The course id in the cell's tag must equal the courseId extra; getIntExtra falls back to
        // 0 if the extra is missing.
        assertEquals(cell.getTag(R.id.course_id), course.getIntExtra("courseId", 0));
        // Opening the course screen also finishes the live page.
        assertTrue(activity.isFinishing());
    }

    /** Waits for both lists of the directory and gives the one whose first course is the given one. */
    private XListView directoryList(String firstCourse) throws Exception {
        final ViewPager pager = activity.findViewById(R.id.live_directory_vp);
        // Waits until the pager has both children and each list has rows, because the two lists
        // load independently.
        assertTrue(TestSupport.waitUntil(() -> pager.getChildCount() == 2
                && rows((XListView) pager.getChildAt(0)) > 0 && rows((XListView) pager.getChildAt(1)) > 0));
        for (int i = 0; i < 2; i++) {
            XListView list = (XListView) pager.getChildAt(i);
            if (text(row(list, 0), R.id.course_announce_content).equals(firstCourse)) {
                return list;
            }
        }
        // Reached only when neither list starts with the given course.
        throw new AssertionError("no list starting with " + firstCourse);
    }

    /** Data rows (the list's adapter also holds the pull header and the load-more footer). */
    private static int rows(XListView list) {
        ListAdapter adapter = list.getAdapter();
        // For example, an adapter count of 6 with one header and one footer gives 4 data rows. A
        // null adapter gives -1, so waits on a count keep polling.
        return adapter == null ? -1 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(AdapterView<ListAdapter> list, int index) {
        // Only an XListView is offset by its header count; any other AdapterView uses the index
        // directly.
        int position = index + (list instanceof XListView ? ((XListView) list).getHeaderViewsCount() : 0);
        // Builds a fresh view from the adapter instead of reading the one on screen, so it works
        // even before layout.
        return list.getAdapter().getView(position, null, list);
    }

    private static void click(XListView list, int index) {
        int position = index + list.getHeaderViewsCount();
        // The same adapter position is passed as both position and id.
        list.performItemClick(row(list, index), position, position);
    }

    private static String text(View view, int id) {
        // The view with this id must be a TextView, or the cast fails.
        return ((TextView) view.findViewById(id)).getText().toString();
    }
}
