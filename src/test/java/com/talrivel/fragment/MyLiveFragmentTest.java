package com.talrivel.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talrivel.application.DemoApplication;
import com.talrivel.bean.InformationBean;
import com.talrivel.live.LiveDetailsActivity;
import com.talrivel.live.fragment.IsliveFragment;
import com.talrivel.live.fragment.LivePreviewFragment;
import com.talrivel.live.fragment.ToReviewFragment;
import com.talrivel.view.myview.XListView;
import com.talrivel.yingxuetang.InformationDetailsActivity;
import com.talrivel.yingxuetang.LoginActivity;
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

/** The live tab of the main screen (MyLiveFragment) and its three pages, live now, preview and past lives. */
@RunWith(RobolectricTestRunner.class)
public class MyLiveFragmentTest {

    private MainActivity main;
    private View live;

    /** The main screen as the launcher opens it, switched to its live tab. */
    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        DemoApplication.userId = 1;
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_live).performClick();
        live = fragment(MyLiveFragment.class).getView();
        // the pager adds its three pages on its first layout
        assertTrue(TestSupport.waitUntil(() -> ((ViewPager) live.findViewById(R.id.live_vp)).getChildCount() == 3));
    }

    @After
    public void tearDown() {
        // stops the home tab's announcement ticker
        fragment(HomeFragment.class).mPresent.destroy();
    }

    /** Live now, preview and past lives follow their buttons and swipes; the underline follows. */
    @Test
    public void pagesButtonsAndUnderlineStayInStep() throws Exception {
        TestSupport.settle(300);
        ViewPager pager = live.findViewById(R.id.live_vp);
        RadioGroup buttons = live.findViewById(R.id.live_title_layout);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.live_living, buttons.getCheckedRadioButtonId());

        live.findViewById(R.id.live_review).performClick();
        TestSupport.settle(300);
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(1, false);
        TestSupport.settle(300);
        assertEquals(R.id.live_tell, buttons.getCheckedRadioButtonId());
        // a third of the width a tab, the underline a ninth wide in the middle of the second tab
        int width = main.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.MarginLayoutParams line = (ViewGroup.MarginLayoutParams) live.findViewById(R.id.line).getLayoutParams();
        assertEquals(width / 9, line.width);
        assertEquals(width / 3 + width / 6 - width / 18, line.leftMargin, 2);
    }

    /** Live now lists the live courses, the public one first; a row opens its live course page. */
    @Test
    public void liveNowListsTheLiveCoursesAndARowOpensItsPage() throws Exception {
        final XListView list = list(IsliveFragment.class);
        assertTrue(TestSupport.waitUntil(() -> rows(list) == 2));
        assertEquals("盘前早知道", text(row(list, 0), R.id.title));
        assertEquals("公开课", text(row(list, 0), R.id.live_bg_bigstatus));
        assertEquals("高级课", text(row(list, 1), R.id.live_bg_bigstatus));

        click(list, 1);
        assertEquals(202, opened(LiveDetailsActivity.class).getIntExtra("courseId", 0));

        // the tab's view is made again (as its pager does when it goes away and comes back): the pages come back
        Fragment tab = fragment(MyLiveFragment.class);
        main.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        main.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        final ViewPager pager = tab.getView().findViewById(R.id.live_vp);
        assertTrue(TestSupport.waitUntil(() -> pager.getChildCount() == 3));
        final XListView again = list(IsliveFragment.class);
        assertTrue(TestSupport.waitUntil(() -> rows(again) == 2));
        assertEquals("盘前早知道", text(row(again, 0), R.id.title));
    }

    /**
     * The preview shows the banner and the senior and public lists; a row opens its live course page
     * (a coming one is refused, a logged-out user goes to login), the banner the article screen.
     */
    @Test
    public void previewShowsBannerAndBothListsAndRowsOpenPages() throws Exception {
        LivePreviewFragment preview = fragment(LivePreviewFragment.class);
        XListView seniorList = previewList(preview, "午间行情解读");
        XListView publicList = previewList(preview, "盘前早知道");
        // senior: the live one, the coming one, then the ended ones
        assertEquals("查看直播", text(row(seniorList, 0), R.id.course_announce_live));
        assertEquals("即将开始", text(row(seniorList, 1), R.id.course_announce_live));
        assertEquals("查看录播", text(row(seniorList, 2), R.id.course_announce_live));
        ImageView banner = preview.getView().findViewById(R.id.live_preview_img);
        assertTrue(((BitmapDrawable) banner.getDrawable()).getBitmap() != null);

        click(publicList, 1);
        assertEquals("该课程不能观看", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        click(publicList, 0);
        assertEquals(201, opened(LiveDetailsActivity.class).getIntExtra("courseId", 0));
        banner.performClick();
        Intent article = opened(InformationDetailsActivity.class);
        assertEquals("收评：今日热点", article.getStringExtra("informationTitle"));
        assertEquals(203, ((InformationBean.ArticleListBean) article.getSerializableExtra("entity")).getId());
        DemoApplication.userId = 0;
        click(publicList, 0);
        opened(LoginActivity.class);
    }

    /** Past lives come a page at a time, pull-up adds the next page; a row opens its page. */
    @Test
    public void pastLivesPageOnPullUpAndARowOpensItsPage() throws Exception {
        final XListView list = list(ToReviewFragment.class);
        assertTrue(TestSupport.waitUntil(() -> rows(list) == 2));
        assertEquals("期指夜盘观察", text(row(list, 0), R.id.title));
        assertEquals("公开课", text(row(list, 0), R.id.review_bg_bigstatus));
        assertEquals("高级课", text(row(list, 1), R.id.review_bg_bigstatus));

        // the footer: tap (or pull up) to load the next page
        ListAdapter adapter = list.getAdapter();
        adapter.getView(adapter.getCount() - 1, null, list).performClick();
        assertTrue(TestSupport.waitUntil(() -> rows(list) == 3));
        assertEquals("月度复盘", text(row(list, 2), R.id.title));

        click(list, 2);
        assertEquals(208, opened(LiveDetailsActivity.class).getIntExtra("courseId", 0));
    }

    /** A fragment of the main screen, or a page of the live tab (held by its child fragment manager). */
    private <T extends Fragment> T fragment(Class<T> type) {
        for (Fragment page : FinCourseFragmentTest.fragment(main, MyLiveFragment.class).getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return type.cast(page);
            }
        }
        return type.cast(FinCourseFragmentTest.fragment(main, type));
    }

    private XListView list(Class<? extends Fragment> type) {
        return fragment(type).getView().findViewById(R.id.course_preview_lv);
    }

    /** Waits for both lists of the preview and gives the one whose first course is the given one. */
    private static XListView previewList(LivePreviewFragment preview, String firstCourse) throws Exception {
        final ViewPager pager = preview.getView().findViewById(R.id.course_preview_vp);
        assertTrue(TestSupport.waitUntil(() -> pager.getChildCount() == 2
                && rows((XListView) pager.getChildAt(0)) == 4 && rows((XListView) pager.getChildAt(1)) == 4));
        for (int i = 0; i < 2; i++) {
            XListView list = (XListView) pager.getChildAt(i);
            if (text(row(list, 0), R.id.course_announce_content).equals(firstCourse)) {
                return list;
            }
        }
        throw new AssertionError("no list starting with " + firstCourse);
    }

    /** Data rows (the list's adapter also holds the pull header and the load-more footer). */
    private static int rows(XListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter == null ? -1 : adapter.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    private static View row(XListView list, int index) {
        return list.getAdapter().getView(index + list.getHeaderViewsCount(), null, list);
    }

    private static void click(XListView list, int index) {
        int position = index + list.getHeaderViewsCount();
        list.performItemClick(row(list, index), position, position);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private Intent opened(Class<?> activity) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(activity.getName(), intent.getComponent().getClassName());
        return intent;
    }
}
