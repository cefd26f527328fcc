/*
 * Opens the advanced course detail screen for course 2 against the backend from TestSupport. open
 * builds the activity and waits for the tab pager's adapter, swipe feeds a drag gesture through
 * the activity's touch dispatch, and text reads a TextView by id. Each test sets the static user
 * id only where it needs a logged-in user, and tearDown resets it afterwards. One test first edits
 * the site settings table, so the page loads with a changed backend row.
 */
package com.talrivel.yingxuetang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.talrivel.application.DemoApplication;
import com.talrivel.backend.Backend;
import com.talrivel.bean.BuyCourseBean;
import com.talrivel.view.myview.CourseDetailViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The advanced course detail screen against the replacement backend. */
@RunWith(RobolectricTestRunner.class)
public class AdvanceCourseDetailActivityTest {

    private AdvanceCourseDetailActivity activity;
    /**
     * Kept from setUp so that a test can edit backend tables before the page opens.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
    }

    @After
    public void tearDown() {
        // Resets the static user to 0, so that a test which sets none, such as shareAndGuestBuy,
        // runs as a guest.
        DemoApplication.userId = 0;
    }

    private void open(int courseId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AdvanceCourseDetailActivity.class)
                .putExtra("courseId", courseId);
        activity = Robolectric.buildActivity(AdvanceCourseDetailActivity.class, intent).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.advance_course_detail_vp);
        // The adapter is set only once the details have loaded, so its presence marks the page as
        // ready.
        assertTrue(TestSupport.waitUntil(() -> pager.getAdapter() != null));
    }

    /** A finger drags across the middle of the view by the given part of its width, through the window. */
    private void swipe(View view, float part) throws InterruptedException {
        // Brings the whole view on screen so that the window coordinates used below fall on it.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // A leftward drag (negative part) starts at 85% of the width and a rightward one at 15%,
        // so the finger stays inside the view. With width 1000 and part -0.7, it runs from 850 to
        // 150.
        float x = location[0] + view.getWidth() * (part < 0 ? 0.85f : 0.15f);
        float y = location[1] + view.getHeight() / 2f;
        long time = SystemClock.uptimeMillis();
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves, 20 ms apart, each covering a tenth of the distance; the up event follows at
        // 220 ms at the final point.
        for (int i = 1; i <= 10; i++) {
            activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 20 * i, MotionEvent.ACTION_MOVE, x + view.getWidth() * part * i / 10, y, 0));
        }
        activity.dispatchTouchEvent(MotionEvent.obtain(time, time + 220, MotionEvent.ACTION_UP, x + view.getWidth() * part, y, 0));
        // Gives the pager's page change time to finish before the current item is asserted.
        TestSupport.settle(200);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The details fill the page and its two tabs; buy opens the order screen with the course. */
    @Test
    public void detailsFillPageAndBuyOpensOrder() throws Exception {
        // Set before open so that buy goes to the order screen rather than to login.
        DemoApplication.userId = 1;
        open(2);
        assertEquals("林晓岚", text(R.id.advance_course_detail_titletext));
        assertEquals("时长：365天", text(R.id.advance_course_detail_time));
        assertEquals("￥119", text(R.id.advance_course_detail_price));
        assertEquals("立即购买", text(R.id.advance_course_detail_buy));
        assertTrue(text(R.id.advance_course_detail_content).contains("第1节 均线系统实战（1）"));
        ViewPager pager = (ViewPager) activity.findViewById(R.id.advance_course_detail_vp);
        assertTrue(pager instanceof CourseDetailViewPager);
        assertEquals(2, pager.getAdapter().getCount());
        // Dragging left by 70% of the width moves from the first tab to the second.
        swipe(pager, -0.7f);
        assertEquals(1, pager.getCurrentItem());
        swipe(pager, 0.7f);
        assertEquals(0, pager.getCurrentItem());
        // After swiping back to tab 0, tapping the list tab selects page 1.
        activity.findViewById(R.id.advance_course_detail_list).performClick();
        assertEquals(1, pager.getCurrentItem());
        activity.findViewById(R.id.advance_course_detail_buy).performClick();
        Intent order = shadowOf(activity).getNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), order.getComponent().getClassName());
        assertTrue(order.getBooleanExtra("isAdvanceCourse", false));
        // The order screen receives course 2 as a serialized BuyCourseBean.
        assertEquals(2, ((BuyCourseBean) order.getSerializableExtra("buyCourseBean")).getId());
    }

    /** Share opens the share dialog; a guest's buy goes to login. */
    @Test
    public void shareAndGuestBuy() throws Exception {
        open(2);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.advance_course_detail_share).getVisibility());
        activity.findViewById(R.id.advance_course_detail_share).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        activity.findViewById(R.id.advance_course_detail_buy).performClick();
        // With no user set, buy starts LoginActivity.
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** A site setting without its discussion switch leaves the screen up and its loading closed. */
    @Test
    public void missingSwitchIsNoCrash() throws Exception {
        // The key is removed from the first settings row before the page opens, so the page reads
        // settings without the discussion switch.
        backend.table("siteSettings").getJSONObject(0).remove("verifyCourseDiscuss");
        open(2);
        TestSupport.settle(500);
        assertEquals("林晓岚", text(R.id.advance_course_detail_titletext));
        // getLatestDialog must be non-null here, so a dialog was shown while loading and has since
        // been closed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
