package com.talrivel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.app.Fragment;
import android.widget.AdapterView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.example.sliderlibrary.SliderLayout;
import com.talrivel.application.DemoApplication;
import com.talrivel.backend.Backend;
import com.talrivel.live.LiveDetailsActivity;
import com.talrivel.yingxuetang.CourseDetailsActivity;
import com.talrivel.yingxuetang.LoginActivity;
import com.talrivel.yingxuetang.MainActivity;
import com.talrivel.yingxuetang.PlayHistoryActivity;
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

/** The home tab (HomeFragment, HomePersenter, HomeModel) in the main screen, against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class HomeFragmentTest {

    private Backend backend;
    private MainActivity main;
    private HomeFragment home;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        DemoApplication.userId = 0;
        open();
    }

    @After
    public void tearDown() {
        // stops the announcement ticker's timer
        home.mPresent.destroy();
    }

    /** Every section shows the data file's records; a pull-down loads them again. */
    @Test
    public void everySectionShowsTheDataAndPullDownReloads() throws Exception {
        assertEquals(3, slides(home.sliderLayout));
        assertEquals(backend.table("teachers").size(), slides(home.home_win_teacher));
        String ticker = home.announcementText.getText().toString();
        assertTrue(ticker, titles(backend.table("announcements")).contains(ticker));

        assertEquals("上证指数", text(home.indexList.get(0), R.id.item_top));
        assertEquals(0xff72cd91, ((TextView) home.indexList.get(1).findViewById(R.id.item_middle)).getCurrentTextColor());
        assertEquals(0xffc80500, ((TextView) home.indexList.get(2).findViewById(R.id.item_middle)).getCurrentTextColor());

        // five recommended live courses: the live one first as the card, the other four in the grid
        assertEquals("盘前早知道", home.commendVideoInfo.getText().toString());
        assertEquals("直播中", home.recommend_live_status.getText().toString());
        assertEquals(4, home.recommend_gv.getAdapter().getCount());
        assertEquals("未开始", text(row(home.recommend_gv, 3), R.id.recommend_live_status));
        // six hot recorded courses, most played first, free and priced
        assertEquals(6, home.hotCourse_gv.getAdapter().getCount());
        assertEquals("资金管理与风控", text(row(home.hotCourse_gv, 0), R.id.hot_course_title));
        assertEquals("219.0", text(row(home.hotCourse_gv, 0), R.id.hot_course_price_num));
        // course announcements: live, then coming, then ended
        assertEquals(6, home.course_ann_lv.getAdapter().getCount());
        assertEquals("查看直播", text(row(home.course_ann_lv, 0), R.id.course_announce_live));
        assertEquals("查看录播", text(row(home.course_ann_lv, 5), R.id.course_announce_live));

        // the data changes; a pull-down shows the new state
        backend.table("banners").remove(0);
        backend.find("lives", 201).put("name", "盘前早知道（加场）");
        backend.find("courses", 10).put("hot", false);
        JSONObject notice = new JSONObject();
        notice.put("id", 9);
        notice.put("title", "明日暂停直播");
        notice.put("content", "<p>明日暂停直播。</p>");
        notice.put("updateTime", "2026-12-16 08:00:00");
        backend.table("announcements").clear();
        backend.table("announcements").add(notice);
        TestSupport.pull(home.refreshScrollView, true);
        assertTrue(TestSupport.waitUntil(() -> slides(home.sliderLayout) == 2
                && "盘前早知道（加场）".equals(home.commendVideoInfo.getText().toString())
                && home.hotCourse_gv.getAdapter().getCount() == 5
                && "明日暂停直播".equals(home.announcementText.getText().toString())));
        // the ticker (every 3 s) now turns through the new list only
        long end = System.currentTimeMillis() + 3500;
        while (System.currentTimeMillis() < end) {
            TestSupport.settle(50);
            assertEquals("明日暂停直播", home.announcementText.getText().toString());
        }
    }

    /**
     * Each tap opens its screen with its extras, or switches the main screen's tab (the search box,
     * the announcement and a teacher: SearchActivityTest, InformationFragmentTest, FinCourseFragmentTest).
     */
    @Test
    public void tapsOpenTheirScreens() throws Exception {
        slide(home.sliderLayout, 0).performClick();
        assertEquals(2, started(CourseDetailsActivity.class).getIntExtra("courseId", 0));
        click(home.hotCourse_gv, 0);
        assertEquals(12, started(CourseDetailsActivity.class).getIntExtra("courseId", 0));
        home.commend_img.performClick();
        assertEquals(201, started(LiveDetailsActivity.class).getIntExtra("courseId", 0));
        click(home.recommend_gv, 0);
        assertEquals(202, started(LiveDetailsActivity.class).getIntExtra("courseId", 0));
        click(home.course_ann_lv, 2);
        assertEquals(203, started(LiveDetailsActivity.class).getIntExtra("courseId", 0));

        home.study_record.performClick();
        started(LoginActivity.class);
        DemoApplication.userId = 1;
        home.study_record.performClick();
        started(PlayHistoryActivity.class);

        // "more": the live tab for the recommended live courses, the course tab for the others
        assertEquals(R.id.main_tab_live, tabAfter(home.small_recommend_more));
        assertEquals(R.id.main_tab_course, tabAfter(home.hot_recommend_more));
        assertEquals(R.id.main_tab_course, tabAfter(home.course_ann_layout));
        assertEquals(R.id.main_tab_course, tabAfter(home.winteacher_more_layout));
    }

    /** Scrolling over the banner shrinks the search bar's margins and fades in its background. */
    @Test
    public void scrollingCollapsesTheSearchBar() throws Exception {
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) home.search_layout.getLayoutParams();
        int left = params.leftMargin;
        int banner = home.sliderLayout.getHeight();
        assertTrue(left > 0 && banner > 0);

        scrollTo(banner / 2);
        assertEquals(left / 2, params.leftMargin, 1);
        scrollTo(banner + 40);
        assertEquals(0, params.leftMargin);
        assertEquals(0, params.topMargin);
        assertEquals(home.getResources().getColor(R.color.backgroundGray), background());
        scrollTo(0);
        assertEquals(left, params.leftMargin);
        assertEquals(0, background());
    }

    /** The status check: an ended live course is not opened; a failed announcement load leaves nothing to tap. */
    @Test
    public void endedLiveCoursesAndMissingAnnouncementsOpenNothing() throws Exception {
        click(home.course_ann_lv, 5);
        assertEquals("该课程不能观看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        // only the ended live 206 is recommended: it becomes the card, and its tap is refused
        JSONArray lives = backend.table("lives");
        for (int i = 0; i < lives.size(); i++) {
            lives.getJSONObject(i).put("recommend", lives.getJSONObject(i).getIntValue("id") == 206);
        }
        // no announcements: the backend answers success false
        backend.table("announcements").clear();
        home.mPresent.destroy();
        open();
        assertEquals("已结束", home.recommend_live_status.getText().toString());
        assertEquals(0, home.recommend_gv.getAdapter().getCount());
        ShadowToast.reset();
        home.commend_img.performClick();
        assertEquals("该课程不能观看", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());

        TestSupport.settle(300);
        assertEquals("", home.announcementText.getText().toString());
        home.announcementText.performClick();
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The tabs are pages: a tap shows its page; the live tab (Laziable) is created only as its page shows. */
    @Test
    public void tabsShowTheirPagesAndTheLiveTabIsCreatedWhenShown() throws Exception {
        ViewPager pager = (ViewPager) main.findViewById(R.id.main_pager);
        main.findViewById(R.id.main_tab_course).performClick();
        assertEquals(1, pager.getCurrentItem());
        // the live page is there, its fragment not yet
        assertFalse(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MyLiveFragment));
        // a swipe past half the width towards it creates it; the live tab is checked
        pager.beginFakeDrag();
        pager.fakeDragBy(-pager.getWidth() * 0.6f);
        assertTrue(fragment(MyLiveFragment.class).isAdded());
        pager.endFakeDrag();
        TestSupport.settle(500);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(R.id.main_tab_live, tabs().getCheckedRadioButtonId());
        main.findViewById(R.id.main_tab_my).performClick();
        assertEquals(5, pager.getCurrentItem());
    }

    /** The main screen as the launcher opens it, once its home tab's sections are in. */
    private void open() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        home = fragment(HomeFragment.class);
        assertTrue(TestSupport.waitUntil(() -> slides(home.home_win_teacher) > 0
                && home.hotCourse_gv.getAdapter() != null && home.course_ann_lv.getAdapter() != null
                && (backend.table("announcements").isEmpty() || home.announcementText.getText().length() > 0)));
    }

    private static int slides(SliderLayout slider) {
        return ((ViewPager) slider.getChildAt(0)).getAdapter().getCount();
    }

    /** The view the slider shows for the slide at this index (what its pager asks the adapter for). */
    private static View slide(SliderLayout slider, int index) {
        ViewPager pager = (ViewPager) slider.getChildAt(0);
        return (View) pager.getAdapter().instantiateItem(pager, index);
    }

    private static View row(AdapterView<?> list, int index) {
        return list.getAdapter().getView(index, null, list);
    }

    private static void click(AdapterView<?> list, int index) {
        list.performItemClick(row(list, index), index, index);
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static List<String> titles(JSONArray rows) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.size(); i++) {
            titles.add(((JSONObject) rows.get(i)).getString("title"));
        }
        return titles;
    }

    /** The next screen the main screen started: of this class, and declared in the manifest. */
    private Intent started(Class<?> screen) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertNotNull(intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        assertNotNull(main.getPackageManager().resolveActivity(intent, 0));
        return intent;
    }

    @SuppressWarnings("unchecked")
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return (T) fragment;
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private RadioGroup tabs() {
        return (RadioGroup) main.findViewById(R.id.main_tabs);
    }

    /** The tab the main screen shows after this "more" of the home tab is tapped. */
    private int tabAfter(View more) {
        main.onSelectPage(0);
        more.performClick();
        return tabs().getCheckedRadioButtonId();
    }

    private void scrollTo(int y) {
        home.refreshScrollView.getChildAt(0).scrollTo(0, y);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private int background() {
        return ((ColorDrawable) home.search_layout.getBackground()).getColor();
    }
}
