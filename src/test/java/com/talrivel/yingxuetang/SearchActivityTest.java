/*
 * Tests the search screen under Robolectric against the TestSupport backend, reached from the home
 * screen's search box. search clears the list's adapter, types the words and taps search, and
 * names reads the course names from whatever adapter the screen sets next, so waiting on names
 * waits for a new result. The test checks a search with one match, one with two matches whose
 * second row opens course 9, and one with no match that shows the empty-result text.
 */
package com.talrivel.yingxuetang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.talrivel.bean.FindCourse_CourseBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The search screen (SearchActivity) against the backend. */
@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    private SearchActivity search;
    private ListView list;

    /**
     * The home search box opens this screen; a word of a course's name finds it, also on the list's
     * second page, and its row opens the course; words no course name holds give the no-result text.
     */
    @Test
    public void homeSearchFindsCourseAndRowOpensIt() throws Exception {
        // Only resets the backend data; the returned handle is not needed here.
        TestSupport.backend();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Tapping the home search box records the start of the search screen instead of opening
        // it.
        main.findViewById(R.id.userName_edit).performClick();
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchActivity.class.getName(), opened.getComponent().getClassName());
        search = Robolectric.buildActivity(SearchActivity.class, opened).setup().get();
        list = (ListView) search.findViewById(R.id.search_list);

        search("风控");
        assertTrue(TestSupport.waitUntil(() -> names().equals(Arrays.asList("资金管理与风控"))));
        search("期");
        assertTrue(TestSupport.waitUntil(() -> names().equals(Arrays.asList("期货交易入门", "期权策略初探"))));
        // Gives the list time to lay out its rows so that getChildAt finds the second one.
        TestSupport.settle(100);
        // Position 1 is the second match, whose course id is expected to be 9.
        list.performItemClick(list.getChildAt(1), 1, 0);
        Intent started = shadowOf(search).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(9, started.getIntExtra("courseId", 0));

        search("外汇");
        // Any adapter, even an empty one, shows that the search answered, because search cleared
        // the adapter beforehand.
        assertTrue(TestSupport.waitUntil(() -> list.getAdapter() != null));
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(View.VISIBLE, search.findViewById(R.id.search_null_text).getVisibility());
    }

    private void search(String words) {
        // Clearing the adapter makes the waits see only this search's result and not the one
        // before.
        list.setAdapter(null);
        ((EditText) search.findViewById(R.id.search_edit)).setText(words);
        search.findViewById(R.id.search_button).performClick();
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        ListAdapter adapter = list.getAdapter();
        // A null adapter gives an empty list, so the waits keep polling until results arrive.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            names.add(((FindCourse_CourseBean.CourseListBean) adapter.getItem(i)).getName());
        }
        return names;
    }
}
