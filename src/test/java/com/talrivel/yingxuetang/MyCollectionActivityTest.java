/*
 * Drives the my-tab screens under Robolectric against the TestSupport backend, with
 * DemoApplication.userId set to 1 before each test so every screen acts as that user. The
 * favourites test first stores two favourites through the course screen with collect. It then
 * opens the collection screen from the my tab, deletes one row in edit mode, and checks both the
 * list and the backend's favourites table. The second test opens orders, study and courses in turn
 * from the my tab and checks their rows or empty views. Each asynchronous result is awaited with
 * waitUntil rather than read at once.
 */
package com.talrivel.yingxuetang;

import static com.talrivel.yingxuetang.MyTabTests.text;
import static com.talrivel.yingxuetang.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talrivel.application.DemoApplication;
import com.talrivel.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/**
 * My collection (MyCollectionActivity) and the plain lists: my orders (MyOrderActivity with
 * MyAudioPrderFragment), my study (PersonalResume) and my courses (MyCourseActivity).
 */
@RunWith(RobolectricTestRunner.class)
public class MyCollectionActivityTest {

    /**
     * Fresh backend from setUp; the tests read its tables to confirm what the screens sent to the
     * server.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // Runs before userId is set, so each test starts from the data TestSupport.backend
        // provides. The expected counts below (two favourites after collecting, three studied
        // courses, no orders or courses) rest on that data for user 1.
        backend = TestSupport.backend();
        DemoApplication.userId = 1;
    }

    /**
     * Gives -1 while the screen has set no adapter yet, so a condition such as rows == 2 stays
     * false until the load ends instead of throwing on a null adapter.
     */
    private static int rows(ListView list) {
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

    /**
     * Inflates a fresh row from the adapter rather than reading a laid-out child, so any position
     * works whether or not the list has been measured.
     */
    private static String title(ListView list, int position) {
        View row = list.getAdapter().getView(position, null, list);
        return ((TextView) row.findViewById(R.id.collection_titleText)).getText().toString();
    }

    /** Favourites made on the course screen are listed; the checked one is deleted. */
    @Test
    public void favouritesListedAndCheckedOnesDeleted() throws Exception {
        // Courses 1 and 4 become user 1's favourites, so the collection list is expected to hold
        // exactly two rows.
        collect(1);
        collect(4);
        MyCollectionActivity screen = MyTabTests.fromMyTab(R.id.layout_personcollection, MyCollectionActivity.class).get();
        ListView list = screen.findViewById(R.id.collection_list);
        assertTrue(waitUntil(() -> rows(list) == 2));
        // Saves the second row's title because the first row is the one checked and deleted; after
        // the reload it must be the only row left.
        String kept = title(list, 1);

        // Edit mode shows the delete control, and item clicks then check rows instead of opening
        // them.
        screen.findViewById(R.id.collection_edit).performClick();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.collection_delete).getVisibility());
        // A null view is enough here, because the click only has to reach the list's item listener
        // with position 0.
        list.performItemClick(null, 0, 0);
        screen.findViewById(R.id.collection_delete).performClick();
        // The toast and the smaller list are awaited together, since the list shrinks only after
        // the server answers.
        assertTrue(waitUntil(() -> MyTabTests.toast("删除成功") && rows(list) == 1));
        assertEquals(kept, title(list, 0));
        // Exactly one favourite of user 1 must remain in the backend, which shows the delete
        // reached the server and not only the adapter.
        assertEquals(1, backend.table("favourites").stream()
                .filter(o -> ((JSONObject) o).getIntValue("userId") == 1).count());
    }

    /** Orders, study and courses list what the user has, or say there is nothing. */
    @Test
    public void ordersStudyAndCourses() throws Exception {
        // User 1 has no orders, so the empty view must appear.
        MyOrderActivity orders = MyTabTests.fromMyTab(R.id.layout_myorder, MyOrderActivity.class).get();
        assertTrue(waitUntil(() -> orders.findViewById(R.id.order_empty).getVisibility() == View.VISIBLE));
        ((RadioButton) orders.findViewById(R.id.order_tab_audio)).setChecked(true);
        // Checking the audio tab swaps the content: the audio part shows and the course part is
        // gone.
        assertEquals(View.VISIBLE, orders.findViewById(R.id.order_audio_content).getVisibility());
        assertEquals(View.GONE, orders.findViewById(R.id.order_course_layout).getVisibility());

        PersonalResume study = MyTabTests.fromMyTab(R.id.layout_mystudy, PersonalResume.class).get();
        ListView studied = study.findViewById(R.id.course_list);
        // Three studied courses are expected for user 1 in the backend's data.
        assertTrue(waitUntil(() -> rows(studied) == 3));
        assertEquals("我的学习", text(study, R.id.title_text));

        MyCourseActivity courses = MyTabTests.fromMyTab(R.id.layout_mycourse, MyCourseActivity.class).get();
        assertTrue(waitUntil(() -> courses.findViewById(R.id.course_list_empty).getVisibility() == View.VISIBLE));
        assertEquals("暂无课程", text(courses, R.id.course_list_empty));
    }

    /** Marks the course as a favourite on the course screen. */
    private void collect(int courseId) throws Exception {
        // The activity is only created here, not started, so the surface callbacks can fire before
        // the remaining lifecycle steps.
        ActivityController<CourseDetailsActivity> controller = Robolectric.buildActivity(CourseDetailsActivity.class,
                new Intent().putExtra("courseId", courseId)).create();
        CourseDetailsActivity course = controller.get();
        // the player's surface, which a device creates when the window shows
        SurfaceView surfaceView = course.findViewById(R.id.surfaceView);
        // Each callback the screen registered on Robolectric's fake holder is told that the
        // surface now exists.
        for (SurfaceHolder.Callback callback : shadowOf(surfaceView).getFakeSurfaceHolder().getCallbacks()) {
            callback.surfaceCreated(surfaceView.getHolder());
        }
        // The rest of the lifecycle runs only after the surface has been reported.
        controller.start().postCreate(null).resume().visible();
        // Waits until the course data is shown, marked by the pager getting an adapter, before
        // tapping collect.
        assertTrue(waitUntil(() -> ((ViewPager) course.findViewById(R.id.viewPager)).getAdapter() != null));
        // Clears earlier toasts so the wait below cannot match a success toast left over from a
        // previous collect call.
        ShadowToast.reset();
        course.findViewById(R.id.collectLayout).performClick();
        assertTrue(waitUntil(() -> MyTabTests.toast("收藏成功")));
        // Tears the course screen down before the next collect call or the collection screen runs.
        controller.pause().stop().destroy();
    }
}
