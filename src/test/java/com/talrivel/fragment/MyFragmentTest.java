package com.talrivel.fragment;

import static com.talrivel.yingxuetang.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.talrivel.application.DemoApplication;
import com.talrivel.datahelper.SpDataHelper;
import com.talrivel.yingxuetang.DownloadsActivity;
import com.talrivel.yingxuetang.LoginActivity;
import com.talrivel.yingxuetang.MainActivity;
import com.talrivel.yingxuetang.PlayHistoryActivity;
import com.talrivel.yingxuetang.R;
import com.talrivel.yingxuetang.SystemSettingActivity;
import com.talrivel.yingxuetang.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The my tab of the main screen (MyFragment, MyPresenter, MyInfoModel) and logging out. The
 * other rows' screens are opened from this tab by their own tests.
 */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private ActivityController<MainActivity> controller;
    private MainActivity main;
    private View root;

    /** The main screen as the launcher opens it, switched to its my tab. */
    @Before
    public void setUp() throws Exception {
        TestSupport.backend();
        login(0);
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        main.findViewById(R.id.main_tab_my).performClick();
        root = FinCourseFragmentTest.fragment(main, MyFragment.class).getView();
    }

    @After
    public void tearDown() {
        // stops the home tab's announcement ticker
        ((HomeFragment) FinCourseFragmentTest.fragment(main, HomeFragment.class)).mPresent.destroy();
    }

    /** As login leaves it: in memory and in the "user" preferences. */
    private static void login(int userId) {
        DemoApplication.userId = userId;
        SpDataHelper.getInstance(RuntimeEnvironment.getApplication(), "user").putInt("userId", userId);
    }

    private String text(int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen a tap on the row opens. */
    private String opens(int row) {
        root.findViewById(row).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    /** Logged out a row leads to login; after login a resume shows the user and the rows their screens. */
    @Test
    public void showsTheUserOnResumeAndOpensRows() throws Exception {
        TestSupport.settle(300);
        assertEquals("未登录", text(R.id.userName));
        assertEquals(View.GONE, root.findViewById(R.id.exit_login).getVisibility());
        assertEquals(LoginActivity.class.getName(), opens(R.id.layout_personinfo));

        login(1);
        controller.pause().resume();
        assertTrue(waitUntil(() -> text(R.id.userName).equals("张三")));
        assertEquals("余额 : ￥ 88.5", text(R.id.money));
        assertEquals("每天进步一点点", text(R.id.signature));
        assertEquals(View.VISIBLE, root.findViewById(R.id.exit_login).getVisibility());
        assertEquals(PlayHistoryActivity.class.getName(), opens(R.id.layout_studyrecord));
        assertEquals(DownloadsActivity.class.getName(), opens(R.id.layout_existdownload));
    }

    /** Logging out from the tab, then from the settings ("exitApp" to the main screen), clears the user. */
    @Test
    public void logoutFromTheTabAndFromSettings() throws Exception {
        login(1);
        controller.pause().resume();
        assertTrue(waitUntil(() -> text(R.id.userName).equals("张三")));
        root.findViewById(R.id.exit_login).performClick();
        confirmDialog();
        assertEquals(0, DemoApplication.userId);
        assertEquals(0, SpDataHelper.getInstance(main, "user").getInt("userId"));
        assertEquals("未登陆", text(R.id.userName));
        assertEquals("", text(R.id.money));
        assertEquals(View.GONE, root.findViewById(R.id.exit_login).getVisibility());

        login(1);
        controller.pause().resume();
        assertTrue(waitUntil(() -> text(R.id.userName).equals("张三")));
        root.findViewById(R.id.layout_setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class, next).setup().get();
        settings.findViewById(R.id.system_exit).performClick();
        confirmDialog();
        assertTrue(waitUntil(() -> DemoApplication.userId == 0));
        assertEquals(0, SpDataHelper.getInstance(main, "user").getInt("userId"));
        assertTrue(settings.isFinishing());
        controller.pause().resume();
        TestSupport.settle(300);
        assertEquals("未登录", text(R.id.userName));
        assertEquals("", text(R.id.money));
        assertEquals(View.GONE, root.findViewById(R.id.signature).getVisibility());
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }
}
