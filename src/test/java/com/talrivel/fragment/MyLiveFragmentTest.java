package com.talrivel.fragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talrivel.application.DemoApplication;
import com.talrivel.yingxuetang.R;
import com.talrivel.yingxuetang.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The live tab (MyLiveFragment) in a test-only host, the replacement backend answering its pages. */
@RunWith(RobolectricTestRunner.class)
public class MyLiveFragmentTest {

    /** Job 1: live now, preview and past lives follow their buttons and swipes; the underline follows. */
    @Test
    public void pagesButtonsAndUnderlineStayInStep() throws Exception {
        TestSupport.backend();
        DemoApplication.userId = 0;
        LiveTestHost host = Robolectric.buildActivity(LiveTestHost.class).setup().get();
        TestSupport.settle(300);
        ViewPager pager = host.findViewById(R.id.live_vp);
        RadioGroup buttons = host.findViewById(R.id.live_title_layout);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.live_living, buttons.getCheckedRadioButtonId());

        ((RadioButton) host.findViewById(R.id.live_review)).performClick();
        TestSupport.settle(300);
        assertEquals(2, pager.getCurrentItem());

        pager.setCurrentItem(1, false);
        TestSupport.settle(300);
        assertEquals(R.id.live_tell, buttons.getCheckedRadioButtonId());
        // a third of the width a tab, the underline a ninth wide in the middle of the second tab
        int width = host.getResources().getDisplayMetrics().widthPixels;
        ViewGroup.MarginLayoutParams line = (ViewGroup.MarginLayoutParams) host.findViewById(R.id.line).getLayoutParams();
        assertEquals(width / 9, line.width);
        assertEquals(width / 3 + width / 6 - width / 18, line.leftMargin, 2);
    }
}
