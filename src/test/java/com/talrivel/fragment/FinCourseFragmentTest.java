package com.talrivel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.talrivel.backend.Backend;
import com.talrivel.bean.FindCourse_CourseBean;
import com.talrivel.view.myview.XListView;
import com.talrivel.yingxuetang.CourseDetailsActivity;
import com.talrivel.yingxuetang.MainActivity;
import com.talrivel.yingxuetang.R;
import com.talrivel.yingxuetang.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The boutique course tab (FinCourseFragment) of the main screen against the backend. */
@RunWith(RobolectricTestRunner.class)
public class FinCourseFragmentTest {

    private Backend backend;
    private MainActivity main;
    private FinCourseFragment fin;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
    }

    /** Starts the main screen and taps the boutique course tab. */
    private void open() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_course).performClick();
        fin = (FinCourseFragment) fragment(main, FinCourseFragment.class);
    }

    /** The main screen's tab fragment of this class. */
    static Fragment fragment(MainActivity main, Class<?> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** Pages of ten by date, load more to the end, pull down restarts; each filter narrows; a row opens its course. */
    @Test
    public void listPagesFiltersAndOpensCourse() throws Exception {
        open();
        assertTrue(TestSupport.waitUntil(() -> ids().equals(Arrays.asList(1, 13, 2, 3, 4, 5, 6, 7, 8, 9))));

        TextView footer = (TextView) fin.courseListView.findViewById(R.id.xlistview_footer_hint);
        ((View) footer.getParent()).performClick();
        assertTrue(TestSupport.waitUntil(() -> ids().size() == 13));
        assertEquals(Arrays.asList(10, 11, 12), ids().subList(10, 13));
        ((View) footer.getParent()).performClick();
        assertTrue(TestSupport.waitUntil(() -> "没有更多数据".equals(footer.getText().toString())));
        assertEquals(13, ids().size());

        pullDown(fin.courseListView);
        assertTrue(TestSupport.waitUntil(() -> ids().size() == 10));
        assertEquals("查看更多", footer.getText().toString());

        // subject 技术分析 (2), then teacher 陈明远 (1) as well: nothing; subject back to 全部; then only free ones
        choose(fin.course_classfycation, "技术分析");
        assertTrue(TestSupport.waitUntil(() -> ids().equals(Arrays.asList(2, 6, 10))));
        choose(fin.course_teacher, "陈明远");
        assertTrue(TestSupport.waitUntil(() -> fin.nullText.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, fin.courseListView.getVisibility());
        choose(fin.course_classfycation, "全部");
        assertTrue(TestSupport.waitUntil(() -> ids().equals(Arrays.asList(1, 13, 5, 9))));
        choose(fin.course_date, "免费");
        assertTrue(TestSupport.waitUntil(() -> ids().equals(Arrays.asList(13, 1))));
        assertEquals("陈明远", fin.course_teacher.getText().toString());
        assertEquals("免费", fin.course_date.getText().toString());

        clickRow(fin.courseListView, 13);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(13, started.getIntExtra("courseId", 0));
    }

    /** A teacher slide on the home tab switches to this tab, filtered by that teacher. */
    @Test
    public void teacherSlideOnHomeFiltersByThatTeacher() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewGroup pager = (ViewGroup) ((ViewGroup) main.findViewById(R.id.home_win_teacher)).getChildAt(0);
        assertTrue(TestSupport.waitUntil(() -> pager.getChildCount() > 0));
        // the first slide is the first teacher, 陈明远 (id 1)
        View slide = pager.getChildAt(0);
        assertTrue(hasText(slide, "陈明远"));
        slide.performClick();

        assertTrue(((RadioButton) main.findViewById(R.id.main_tab_course)).isChecked());
        fin = (FinCourseFragment) fragment(main, FinCourseFragment.class);
        assertTrue(TestSupport.waitUntil(() -> ids().equals(Arrays.asList(1, 13, 5, 9))));
        assertEquals("陈明远", fin.course_teacher.getText().toString());
    }

    /** An empty first page shows the tap-to-reload text; tapping it once there are courses shows them. */
    @Test
    public void emptyFirstPageShowsReloadText() throws Exception {
        backend.table("courses").clear();
        open();
        assertTrue(TestSupport.waitUntil(() -> fin.nullText.getVisibility() == View.VISIBLE));
        assertEquals("没有精品课程\n点击刷新", fin.nullText.getText().toString());

        backend.reset();
        fin.nullText.performClick();
        assertTrue(TestSupport.waitUntil(() -> ids().size() == 10));
        assertEquals(View.GONE, fin.nullText.getVisibility());
    }

    private static boolean hasText(View view, String text) {
        if (view instanceof TextView) {
            return text.equals(((TextView) view).getText().toString());
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Opens a filter panel with its button and taps the tag of that name. */
    private void choose(View button, String tag) throws Exception {
        button.performClick();
        assertTrue(TestSupport.waitUntil(() -> fin.pop_layout.getVisibility() == View.VISIBLE && tagView(tag) != null));
        tagView(tag).performClick();
        assertEquals(View.GONE, fin.pop_layout.getVisibility());
    }

    private View tagView(String name) {
        for (int i = 0; i < fin.tagFlowLayout.getChildCount(); i++) {
            if (name.equals(((TextView) fin.tagFlowLayout.getChildAt(i)).getText().toString())) {
                return fin.tagFlowLayout.getChildAt(i);
            }
        }
        return null;
    }

    /** The course ids of the list's rows, visible or not; empty while the list is hidden. */
    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        ListAdapter adapter = fin.courseListView.getAdapter();
        if (adapter == null || fin.courseListView.getVisibility() != View.VISIBLE) {
            return ids;
        }
        ListAdapter rows = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            ids.add(((FindCourse_CourseBean.CourseListBean) rows.getItem(i)).getId());
        }
        return ids;
    }

    /** Drags the list down from its top and lets go. */
    static void pullDown(XListView list) {
        long time = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 100, 20, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 100, 120, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_MOVE, 100, 220, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 150, MotionEvent.ACTION_UP, 100, 220, 0));
    }

    /** Taps the shown row that carries this course id. */
    static void clickRow(XListView list, int courseId) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (Integer.valueOf(courseId).equals(row.getTag(R.id.course_id))) {
                list.performItemClick(row, list.getPositionForView(row), 0);
                return;
            }
        }
        throw new AssertionError("no row for course " + courseId);
    }
}
