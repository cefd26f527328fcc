package com.talrivel.yingxuetang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talrivel.application.DemoApplication;
import com.talrivel.backend.Backend;
import com.talrivel.bean.CourseDetailBean;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The order screen: billing is not rebuilt, so payment always ends unpaid and nothing is bought. */
@RunWith(RobolectricTestRunner.class)
public class ConfirmOrderActivityTest {

    @After
    public void tearDown() {
        DemoApplication.userId = 0;
    }

    /** Job 10: a priced course's order shows the course; paying ends unpaid. */
    @Test
    public void payingEndsUnpaid() throws Exception {
        Backend backend = TestSupport.backend();
        DemoApplication.userId = 1;
        CourseDetailBean.CourseBean course = JSON.parseObject(
                JSON.toJSONString(backend.find("courses", 2)), CourseDetailBean.CourseBean.class);
        CourseDetailBean bean = new CourseDetailBean();
        bean.setCourse(course);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class)
                .putExtra("publicEntity", bean);
        ConfirmOrderActivity activity = Robolectric.buildActivity(ConfirmOrderActivity.class, intent).setup().get();
        assertEquals("均线系统实战", ((TextView) activity.findViewById(R.id.order_name)).getText().toString());
        assertEquals("￥119.0", ((TextView) activity.findViewById(R.id.order_price)).getText().toString());
        activity.findViewById(R.id.order_pay).performClick();
        TextView state = (TextView) activity.findViewById(R.id.order_state);
        assertTrue(TestSupport.waitUntil(() -> "支付未完成,课程未购买".equals(state.getText().toString())));
        assertTrue(backend.table("purchases").isEmpty());
    }
}
