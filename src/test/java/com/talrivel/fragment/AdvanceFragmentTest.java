/*
 * Robolectric tests of the advanced course tab. setUp opens MainActivity, taps the advance tab,
 * finds its AdvanceFragment with FinCourseFragmentTest.fragment, and waits for the first list and
 * the type buttons. Tests tap a type button or the empty text, then read the list's course ids
 * back through ids(), which unwraps the header adapter. Backend tables are edited in place and
 * reset to restore them.
 */
package com.talrivel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import com.talrivel.backend.Backend;
import com.talrivel.bean.AdvanceCourseBean;
import com.talrivel.yingxuetang.AdvanceCourseDetailActivity;
import com.talrivel.yingxuetang.MainActivity;
import com.talrivel.yingxuetang.R;
import com.talrivel.yingxuetang.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The advanced course tab (AdvanceFragment) of the main screen against the backend. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceFragmentTest {

    private Backend backend;
    private MainActivity main;
    private AdvanceFragment advance;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_advance).performClick();
        advance = (AdvanceFragment) FinCourseFragmentTest.fragment(main, AdvanceFragment.class);
        // Seven courses under 全部, plus four buttons (全部 and one per member type), mark the first
        // load as done.
        assertTrue(TestSupport.waitUntil(() -> ids().size() == 7 && advance.course_rg.getChildCount() == 4));
    }

    /** One button per member type after 全部; a type shows its courses; a row opens its advanced course. */
    @Test
    public void typeButtonsFilterAndRowOpensCourse() throws Exception {
        assertEquals(Arrays.asList("全部", "白银会员", "黄金会员", "钻石会员"), buttons());
        button("黄金会员").performClick();
        // 黄金会员 narrows the list to courses 5, 6 and 8, in that order.
        assertTrue(TestSupport.waitUntil(() -> ids().equals(Arrays.asList(5, 6, 8))));

        // clickRow taps the shown row whose course_id tag is 6; the next started intent must carry
        // courseId 6.
        FinCourseFragmentTest.clickRow(advance.advanceListView, 6);
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AdvanceCourseDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(6, started.getIntExtra("courseId", 0));
    }

    /** A member type the server no longer has fails: the empty text shows, and tapping it reloads that type. */
    @Test
    public void failedTypeShowsReloadText() throws Exception {
        // Removes record 3 of memberTypes. The 钻石会员 button tapped next stays on screen, and its
        // request fails with 请求失败.
        backend.table("memberTypes").remove(backend.find("memberTypes", 3));
        button("钻石会员").performClick();
        assertTrue(TestSupport.waitUntil(() -> advance.nullText.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, advance.advanceListView.getVisibility());
        assertEquals("请求失败", ShadowToast.getTextOfLatestToast());

        // reset restores the removed record, so tapping the empty text reloads the type still
        // selected and shows courses 11 and 12.
        backend.reset();
        advance.nullText.performClick();
        assertTrue(TestSupport.waitUntil(() -> ids().equals(Arrays.asList(11, 12))));
    }

    private List<String> buttons() {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < advance.course_rg.getChildCount(); i++) {
            titles.add(((RadioButton) advance.course_rg.getChildAt(i)).getText().toString());
        }
        return titles;
    }

    private View button(String title) {
        // indexOf gives -1 for a title that is not there, and getChildAt(-1) returns null, so
        // performClick on it throws.
        return advance.course_rg.getChildAt(buttons().indexOf(title));
    }

    /** The course ids of the list's rows; empty while the list is hidden. */
    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        ListAdapter adapter = advance.advanceListView.getAdapter();
        // A hidden list, or one with no adapter yet, gives an empty list. That never equals the
        // expected ids, so waitUntil keeps polling.
        if (adapter == null || advance.advanceListView.getVisibility() != View.VISIBLE) {
            return ids;
        }
        // The list wraps its row adapter with header and footer views. Rows are therefore read
        // from the wrapped adapter, where position 0 is the first course rather than a header.
        ListAdapter rows = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            ids.add(((AdvanceCourseBean.CourseListBean) rows.getItem(i)).getId());
        }
        return ids;
    }
}
