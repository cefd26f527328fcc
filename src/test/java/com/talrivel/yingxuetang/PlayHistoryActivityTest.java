package com.talrivel.yingxuetang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.example.speedchat.greendao.Note;
import com.talrivel.application.DemoApplication;
import com.talrivel.backend.Backend;
import com.talrivel.database.DbService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Play history (PlayHistoryActivity) of a logged-in user from the backend, with the local play positions. */
@RunWith(RobolectricTestRunner.class)
public class PlayHistoryActivityTest {

    private Backend backend;
    private ActivityController<PlayHistoryActivity> controller;
    private PlayHistoryActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        DemoApplication.userId = 1;
    }

    @After
    public void tearDown() {
        DemoApplication.userId = 0;
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The user's records, latest first, each with its course, study time and the local "学习至" position; a row reopens its course. */
    @Test
    public void listsHistoryAndReopensCourse() throws Exception {
        Note note = new Note();
        note.setId(412L);
        note.setText("ccVideo");
        note.setComment("725000");
        note.setTime("00:12:05");
        DbService.getInstance(org.robolectric.RuntimeEnvironment.getApplication()).saveNote(note);
        open();

        assertEquals(3, list().getAdapter().getCount());
        assertEquals("趋势线与通道", text(0, R.id.collection_titleText));
        assertEquals("2026-12-14 21:03 学习", text(0, R.id.collection_keshifenlei));
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.playHistory_lin).getVisibility());
        assertEquals("学习至：00:00:00", text(0, R.id.playHistory));
        assertEquals("财报阅读基础", text(1, R.id.collection_titleText));
        assertEquals(View.VISIBLE, row(1).findViewById(R.id.playHistory_lin).getVisibility());
        assertEquals("学习至：12分05秒", text(1, R.id.playHistory));
        assertEquals("K线入门十讲", text(2, R.id.collection_titleText));
        // every row is whole: the last one ends inside the list
        assertEquals(3, list().getChildCount());
        assertTrue(list().getChildAt(2).getBottom() <= list().getHeight());

        // pull down reloads page 1, pull up finds no page 2 and keeps the rows
        TestSupport.pull(activity.mScrollView, true);
        assertTrue(TestSupport.waitUntil(() -> list().getAdapter().getCount() == 3));
        TestSupport.pull(activity.mScrollView, false);
        TestSupport.settle(300);
        assertEquals(3, list().getAdapter().getCount());

        row(1).findViewById(R.id.history_study).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(CourseDetailsActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(4, intent.getIntExtra("courseId", 0));
        assertEquals(412, intent.getIntExtra("HistoryKpointId", 0));
        assertTrue(intent.getBooleanExtra("playHistoryTab", false));
        assertTrue(intent.getBooleanExtra("noRecord", false));
    }

    /** Edit mode: checked rows are deleted on the server, then "清空" clears the rest; the list reloads each time. */
    @Test
    public void deletesCheckedRowsThenClearsAll() throws Exception {
        open();
        TextView edit = (TextView) activity.findViewById(R.id.playhistory_image_edit);
        View bar = activity.findViewById(R.id.playhistory_del_null);

        // nothing checked: only a hint
        edit.performClick();
        assertEquals("完成", edit.getText().toString());
        assertEquals(View.VISIBLE, bar.getVisibility());
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.imagecheck).getVisibility());
        activity.findViewById(R.id.playhistory_delete).performClick();
        assertEquals("请选择要删除的收藏课程!", ShadowToast.getTextOfLatestToast());

        // check the newest and the oldest record and delete them
        check(0);
        check(2);
        activity.findViewById(R.id.playhistory_delete).performClick();
        confirm();
        assertTrue(TestSupport.waitUntil(() -> list().getAdapter().getCount() == 1));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        assertEquals("财报阅读基础", text(0, R.id.collection_titleText));
        assertEquals(Arrays.asList(2, 4), ids());
        // still in edit mode after the reload
        assertEquals(View.VISIBLE, row(0).findViewById(R.id.imagecheck).getVisibility());

        activity.findViewById(R.id.playhistory_empty).performClick();
        confirm();
        assertTrue(TestSupport.waitUntil(() -> activity.nulltext.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, list().getVisibility());
        assertEquals(Arrays.asList(4), ids());
    }

    private void open() throws Exception {
        controller = Robolectric.buildActivity(PlayHistoryActivity.class).setup();
        activity = controller.get();
        assertTrue(TestSupport.waitUntil(() -> list().getAdapter() != null && list().getAdapter().getCount() > 0));
    }

    private ListView list() {
        return (ListView) activity.findViewById(R.id.history_listview);
    }

    private View row(int position) {
        return list().getAdapter().getView(position, null, list());
    }

    private String text(int position, int id) {
        return ((TextView) row(position).findViewById(id)).getText().toString();
    }

    /** A tap on the row (outside its course part), as edit mode takes it. */
    private void check(int position) {
        list().performItemClick(row(position), position, position);
    }

    private void confirm() throws Exception {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
        TestSupport.settle(50);
    }

    /** Ids of the history records left on the server. */
    private List<Integer> ids() {
        List<Integer> ids = new ArrayList<>();
        for (Object o : backend.table("playHistory")) {
            ids.add(((JSONObject) o).getIntValue("id"));
        }
        return ids;
    }
}
