package com.talrivel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.talrivel.adapter.CommonFragmentAdapter;
import com.talrivel.backend.Backend;
import com.talrivel.bean.AnnouncementBean;
import com.talrivel.bean.InformationBean;
import com.talrivel.view.myview.WheelView;
import com.talrivel.yingxuetang.InformationDetailsActivity;
import com.talrivel.yingxuetang.MainActivity;
import com.talrivel.yingxuetang.R;
import com.talrivel.yingxuetang.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/**
 * The information tab of the main screen (InformationFragment with its SubInformationFragment pages) and the
 * article screen, against the replacement backend.
 */
@RunWith(RobolectricTestRunner.class)
public class InformationFragmentTest {

    private Backend backend;
    private MainActivity main;
    private InformationFragment information;

    /** The main screen as the launcher opens it, switched to its information tab. */
    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // a finger on the screen: the window is in touch mode, as a phone's is
        InstrumentationRegistry.getInstrumentation().setInTouchMode(true);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_information).performClick();
        information = fragment(InformationFragment.class);
        assertTrue(TestSupport.waitUntil(() -> pager().getAdapter() != null));
    }

    @After
    public void tearDown() {
        // stops the home tab's announcement ticker
        fragment(HomeFragment.class).mPresent.destroy();
    }

    /** One tab and one page per seeded article type, each page asking for its own type. */
    @Test
    public void tabShowsOnePagePerArticleType() throws Exception {
        JSONArray types = backend.table("articleTypes");
        RadioGroup tabs = (RadioGroup) information.getView().findViewById(R.id.information_tab_rg);
        assertEquals(types.size(), pager().getAdapter().getCount());
        assertEquals(types.size(), tabs.getChildCount());
        for (int i = 0; i < types.size(); i++) {
            assertEquals(types.getJSONObject(i).getString("name"), ((RadioButton) tabs.getChildAt(i)).getText().toString());
        }
        // tapping the second tab shows the second type's page with that type's articles only
        tabs.getChildAt(1).performClick();
        assertEquals(1, pager().getCurrentItem());
        SubInformationFragment second = page(1);
        assertTrue(TestSupport.waitUntil(() -> !titles(second).isEmpty()));
        assertEquals(expected(types.getJSONObject(1).getIntValue("id"), 0, null).subList(0, titles(second).size()), titles(second));
    }

    /** Ten articles a page, pull up appends the next page, past the end the list stays; a pull down restarts. */
    @Test
    public void articleListPagesAndEmptyTextReloads() throws Exception {
        SubInformationFragment first = page(0);
        List<String> all = expected(1, 0, null);
        assertTrue(all.size() > 10);
        assertTrue(TestSupport.waitUntil(() -> titles(first).size() == 10));
        assertEquals(all.subList(0, 10), titles(first));

        // a failed pull up is asked again: with the articles gone page 2 fails, once back it comes
        backend.table("articles").clear();
        first.onLoadMore();
        assertTrue(TestSupport.waitUntil(() -> "资讯课没有数据".equals(ShadowToast.getTextOfLatestToast())));
        backend.reset();
        first.onLoadMore();
        assertTrue(TestSupport.waitUntil(() -> titles(first).size() == all.size()));
        assertEquals(all, titles(first));

        first.onLoadMore();
        assertTrue(TestSupport.waitUntil(() -> "资讯课没有数据".equals(ShadowToast.getTextOfLatestToast())));
        assertEquals(all, titles(first));
        assertEquals(View.VISIBLE, first.newest_dynamic_lv.getVisibility());

        // a pull down whose finger starts on a lower row restarts at page 1 and opens no article
        TestSupport.pull(first.newest_dynamic_lv, true);
        assertTrue(TestSupport.waitUntil(() -> titles(first).size() == 10));
        assertNull(shadowOf(main).getNextStartedActivity());

        // the articles are gone: the empty text replaces the list, and tapping it loads again
        backend.table("articles").clear();
        first.onRefresh();
        assertTrue(TestSupport.waitUntil(() -> first.nullText.getVisibility() == View.VISIBLE));
        assertEquals("没有最新动态\n点击刷新", first.nullText.getText().toString());
        backend.reset();
        first.nullText.performClick();
        assertTrue(TestSupport.waitUntil(() -> first.newest_dynamic_lv.getVisibility() == View.VISIBLE));
        assertEquals(all.subList(0, 10), titles(first));
    }

    /** On a type-2 page the teacher panel narrows the list to one author, then the date wheels to one day. */
    @Test
    public void teacherAndDateFiltersNarrowTheList() throws Exception {
        ((RadioButton) ((RadioGroup) information.getView().findViewById(R.id.information_tab_rg)).getChildAt(1)).performClick();
        SubInformationFragment teachers = page(1);
        assertTrue(TestSupport.waitUntil(() -> !titles(teachers).isEmpty()));
        assertEquals(View.VISIBLE, teachers.informationRg.getVisibility());

        teachers.informationTeacher.performClick();
        assertTrue(TestSupport.waitUntil(() -> teachers.pop_layout.getVisibility() == View.VISIBLE
                && teachers.pop_flowlayout.getChildCount() > 0));
        assertEquals("全部", ((TextView) teachers.pop_flowlayout.getChildAt(0)).getText().toString());
        TextView chen = null;
        for (int i = 0; i < teachers.pop_flowlayout.getChildCount(); i++) {
            TextView tag = (TextView) teachers.pop_flowlayout.getChildAt(i);
            if ("陈明远".equals(tag.getText().toString())) {
                chen = tag;
            }
        }
        chen.performClick();
        List<String> byAuthor = expected(2, 1, null);
        assertTrue(TestSupport.waitUntil(() -> titles(teachers).equals(byAuthor)));
        assertEquals(View.GONE, teachers.pop_layout.getVisibility());
        assertEquals("陈明远", teachers.informationTeacher.getText().toString());

        teachers.informationDate.performClick();
        assertTrue(TestSupport.waitUntil(() -> teachers.pop_layout.getVisibility() == View.VISIBLE
                && !"".equals(((WheelView) teachers.timePickerLayout.findViewById(R.id.year)).getSelectedText())));
        WheelView year = (WheelView) teachers.timePickerLayout.findViewById(R.id.year);
        WheelView day = (WheelView) teachers.timePickerLayout.findViewById(R.id.day);
        // February under 全部, then the year 2025: its days end at the 28th
        drag(teachers.timePickerLayout.findViewById(R.id.month), 1);
        drag(year, 1);
        drag(day, 40);
        assertEquals("2025-2-28", teachers.timePickerLayout.getDateInfo());
        year.setDefault(2); // 全部, 2025, 2026
        ((WheelView) teachers.timePickerLayout.findViewById(R.id.month)).setDefault(2);
        ((WheelView) teachers.timePickerLayout.findViewById(R.id.day)).setDefault(6);
        teachers.popKongLayout.performClick();
        List<String> byAuthorAndDay = expected(2, 1, "2026-03-07");
        assertEquals(1, byAuthorAndDay.size());
        assertTrue(TestSupport.waitUntil(() -> titles(teachers).equals(byAuthorAndDay)));
        assertEquals("2026-3-7", teachers.informationDate.getText().toString());
    }

    /** A finger drags the wheel up by the given number of its items and lifts. */
    private static void drag(View wheel, int items) {
        float step = wheel.getHeight() / 5f;
        long time = SystemClock.uptimeMillis();
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10, step * 3, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_MOVE, 10, step * (3 - items), 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(time, time + 100, MotionEvent.ACTION_UP, 10, step * (3 - items), 0));
    }

    /**
     * A row and the home tab's announcement each open the article screen with their entity; it shows
     * the title it is given and the entity's text.
     */
    @Test
    public void rowAndHomeAnnouncementOpenArticleScreen() throws Exception {
        SubInformationFragment first = page(0);
        assertTrue(TestSupport.waitUntil(() -> !titles(first).isEmpty()));
        ListAdapter rows = ((HeaderViewListAdapter) first.newest_dynamic_lv.getAdapter()).getWrappedAdapter();
        View row = rows.getView(0, null, first.newest_dynamic_lv);
        int headers = first.newest_dynamic_lv.getHeaderViewsCount();
        first.newest_dynamic_lv.performItemClick(row, headers, headers);
        JSONObject article = backend.find("articles", ((InformationBean.ArticleListBean) row.getTag(R.id.entity_id)).getId());
        InformationDetailsActivity details = details();
        assertEquals("最新动态", ((TextView) details.findViewById(R.id.title_text)).getText().toString());
        assertEquals(article.getString("title"), ((TextView) details.findViewById(R.id.information_details_title)).getText().toString());
        String text = ((TextView) details.findViewById(R.id.information_details_content)).getText().toString();
        assertTrue(text, text.contains(article.getString("content").replaceAll("<[^>]+>", "").substring(0, 10)));

        main.findViewById(R.id.main_tab_home).performClick();
        TextView ticker = (TextView) main.findViewById(R.id.announcementText);
        assertTrue(TestSupport.waitUntil(() -> ticker.getTag() != null));
        JSONObject announcement = backend.find("announcements", ((AnnouncementBean) ticker.getTag()).getId());
        ticker.performClick();
        details = details();
        assertEquals("公告详情", ((TextView) details.findViewById(R.id.title_text)).getText().toString());
        assertEquals(announcement.getString("title"), ((TextView) details.findViewById(R.id.information_details_title)).getText().toString());
        assertEquals(announcement.getString("content").replaceAll("<[^>]+>", ""),
                ((TextView) details.findViewById(R.id.information_details_content)).getText().toString().trim());
    }

    /** The article screen the main screen started last. */
    private InformationDetailsActivity details() {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationDetailsActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(InformationDetailsActivity.class, intent).setup().get();
    }

    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private ViewPager pager() {
        return (ViewPager) information.getView().findViewById(R.id.information_vp);
    }

    private SubInformationFragment page(int position) {
        return (SubInformationFragment) ((CommonFragmentAdapter) pager().getAdapter()).getItem(position);
    }

    /** The titles of the articles in a page's list, in order. */
    private static List<String> titles(SubInformationFragment page) {
        List<String> titles = new ArrayList<>();
        if (page.newest_dynamic_lv == null || !(page.newest_dynamic_lv.getAdapter() instanceof HeaderViewListAdapter)) {
            return titles;
        }
        ListAdapter rows = ((HeaderViewListAdapter) page.newest_dynamic_lv.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < rows.getCount(); i++) {
            View row = rows.getView(i, null, page.newest_dynamic_lv);
            titles.add(((InformationBean.ArticleListBean) row.getTag(R.id.entity_id)).getTitle());
        }
        return titles;
    }

    /** The seeded titles of one type (author 0 = any, day null = any), newest first. */
    private List<String> expected(int type, int author, String day) {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray articles = backend.table("articles");
        for (int i = 0; i < articles.size(); i++) {
            JSONObject article = articles.getJSONObject(i);
            if (article.getIntValue("type") == type && (author == 0 || article.getIntValue("author") == author)
                    && (day == null || article.getString("updateTime").startsWith(day))) {
                rows.add(article);
            }
        }
        rows.sort((a, b) -> b.getString("updateTime").compareTo(a.getString("updateTime")));
        List<String> titles = new ArrayList<>();
        for (JSONObject article : rows) {
            titles.add(article.getString("title"));
        }
        return titles;
    }
}
