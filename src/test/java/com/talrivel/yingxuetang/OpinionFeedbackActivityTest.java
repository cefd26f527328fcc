/*
 * Checks the feedback screen under Robolectric against the TestSupport backend. An empty submit
 * only raises a toast and keeps the screen open, while a filled submit is stored in the backend's
 * feedbacks table with the user id and closes the screen.
 */
package com.talrivel.yingxuetang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talrivel.application.DemoApplication;
import com.talrivel.backend.Backend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The feedback screen. */
@RunWith(RobolectricTestRunner.class)
public class OpinionFeedbackActivityTest {

    /**
     * Resets the static user id so later test classes do not run as user 1.
     */
    @After
    public void tearDown() {
        DemoApplication.userId = 0;
    }

    /** Empty text is refused; a text is sent, acknowledged and the screen closes. */
    @Test
    public void feedbackIsSentAndAcknowledged() throws Exception {
        Backend backend = TestSupport.backend();
        DemoApplication.userId = 1;
        OpinionFeedbackActivity activity = Robolectric.buildActivity(OpinionFeedbackActivity.class).setup().get();
        activity.findViewById(R.id.feedback_submit).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // The refused empty submit must leave the screen open.
        assertFalse(activity.isFinishing());
        ((EditText) activity.findViewById(R.id.feedback_content)).setText("希望增加倍速播放");
        activity.findViewById(R.id.feedback_submit).performClick();
        // Sending is asynchronous, and finishing shows that the server has answered.
        assertTrue(TestSupport.waitUntil(activity::isFinishing));
        assertEquals("提交成功,感谢您的反馈", ShadowToast.getTextOfLatestToast());
        // The first feedbacks row holds the text sent and user 1 as its sender.
        assertEquals("希望增加倍速播放", backend.table("feedbacks").getJSONObject(0).getString("content"));
        assertEquals(1, backend.table("feedbacks").getJSONObject(0).getIntValue("userId"));
    }
}
