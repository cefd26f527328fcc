package com.talrivel.fragment;

import static com.talrivel.yingxuetang.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.talrivel.application.DemoApplication;
import com.talrivel.backend.Backend;
import com.talrivel.datahelper.SpDataHelper;
import com.talrivel.yingxuetang.DiscountCouponActivity;
import com.talrivel.yingxuetang.DownloadsActivity;
import com.talrivel.yingxuetang.LoginActivity;
import com.talrivel.yingxuetang.MainActivity;
import com.talrivel.yingxuetang.MyAccountActivity;
import com.talrivel.yingxuetang.MyCollectionActivity;
import com.talrivel.yingxuetang.MyCourseActivity;
import com.talrivel.yingxuetang.MyOrderActivity;
import com.talrivel.yingxuetang.PersonalInformationActivity;
import com.talrivel.yingxuetang.PersonalResume;
import com.talrivel.yingxuetang.PlayHistoryActivity;
import com.talrivel.yingxuetang.R;
import com.talrivel.yingxuetang.SystemSettingActivity;
import com.talrivel.yingxuetang.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Jobs 1 and 2: the my tab (MyFragment, MyPresenter, MyInfoModel) and logging out. */
@RunWith(RobolectricTestRunner.class)
public class MyFragmentTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        login(0);
    }

    /** As login leaves it: in memory and in the "user" preferences. */
    private static void login(int userId) {
        DemoApplication.userId = userId;
        SpDataHelper.getInstance(RuntimeEnvironment.getApplication(), "user").putInt("userId", userId);
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** The screen a tap on the row opens. */
    private static String opens(Activity host, View root, int row) {
        root.findViewById(row).performClick();
        Intent next = shadowOf(host).getNextStartedActivity();
        return next.getComponent().getClassName();
    }

    /** Job 1: logged out every row leads to login; logged in the tab shows the user and each row its screen. */
    @Test
    public void showsTheUserOnResumeAndOpensRows() throws Exception {
        ActivityController<MyTestHost> controller = Robolectric.buildActivity(MyTestHost.class).setup();
        MyTestHost host = controller.get();
        View root = host.myFragment.getView();
        TestSupport.settle(300);
        assertEquals("未登录", text(root, R.id.userName));
        assertEquals(View.GONE, root.findViewById(R.id.exit_login).getVisibility());
        for (int row : new int[]{R.id.layout_personinfo, R.id.layout_personacount, R.id.layout_coupon, R.id.layout_setting}) {
            assertEquals(LoginActivity.class.getName(), opens(host, root, row));
        }

        login(1);
        controller.pause().resume();
        assertTrue(waitUntil(() -> text(root, R.id.userName).equals("张三")));
        assertEquals("余额 : ￥ 88.5", text(root, R.id.money));
        assertEquals("每天进步一点点", text(root, R.id.signature));
        assertEquals(View.VISIBLE, root.findViewById(R.id.exit_login).getVisibility());

        root.findViewById(R.id.layout_personinfo).performClick();
        Intent profile = shadowOf(host).getNextStartedActivity();
        assertEquals(PersonalInformationActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals("张三", profile.getStringExtra("title"));
        assertEquals(MyOrderActivity.class.getName(), opens(host, root, R.id.layout_myorder));
        assertEquals(PersonalResume.class.getName(), opens(host, root, R.id.layout_mystudy));
        assertEquals(MyCourseActivity.class.getName(), opens(host, root, R.id.layout_mycourse));
        assertEquals(MyAccountActivity.class.getName(), opens(host, root, R.id.layout_personacount));
        assertEquals(PlayHistoryActivity.class.getName(), opens(host, root, R.id.layout_studyrecord));
        assertEquals(MyCollectionActivity.class.getName(), opens(host, root, R.id.layout_personcollection));
        assertEquals(DownloadsActivity.class.getName(), opens(host, root, R.id.layout_existdownload));
        assertEquals(DiscountCouponActivity.class.getName(), opens(host, root, R.id.layout_coupon));
        assertEquals(SystemSettingActivity.class.getName(), opens(host, root, R.id.layout_setting));

        // every resume asks again
        backend.find("users", 1).put("balance", 0);
        controller.pause().resume();
        assertTrue(waitUntil(() -> text(root, R.id.money).equals("余额 : ￥ 0.00")));
    }

    /** Job 2: logging out from the tab clears the user in memory and in the preferences. */
    @Test
    public void logoutFromTheTab() throws Exception {
        login(1);
        MyTestHost host = Robolectric.buildActivity(MyTestHost.class).setup().get();
        View root = host.myFragment.getView();
        assertTrue(waitUntil(() -> text(root, R.id.userName).equals("张三")));
        root.findViewById(R.id.exit_login).performClick();
        confirmDialog();
        assertEquals(0, DemoApplication.userId);
        assertEquals(0, SpDataHelper.getInstance(host, "user").getInt("userId"));
        assertEquals("未登陆", text(root, R.id.userName));
        assertEquals("", text(root, R.id.money));
        assertEquals(View.GONE, root.findViewById(R.id.exit_login).getVisibility());
    }

    /** Job 2: logging out in the settings; the main screen receives "exitApp" and the tab shows logged out. */
    @Test
    public void logoutFromSettings() throws Exception {
        login(1);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        main.onSelectPage(5);
        MyFragment my = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof MyFragment) {
                my = (MyFragment) f;
            }
        }
        View root = my.getView();
        assertTrue(waitUntil(() -> text(root, R.id.userName).equals("张三")));

        root.findViewById(R.id.layout_setting).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        SystemSettingActivity settings = Robolectric.buildActivity(SystemSettingActivity.class, next).setup().get();
        settings.findViewById(R.id.system_exit).performClick();
        confirmDialog();
        assertTrue(waitUntil(() -> DemoApplication.userId == 0));
        assertEquals(0, SpDataHelper.getInstance(main, "user").getInt("userId"));

        controller.pause().resume();
        TestSupport.settle(300);
        assertEquals("未登录", text(root, R.id.userName));
        assertEquals("", text(root, R.id.money));
        assertEquals(View.GONE, root.findViewById(R.id.signature).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.exit_login).getVisibility());
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof HomeFragment) {
                // stops the announcement ticker's timer
                ((HomeFragment) f).mPresent.destroy();
            }
        }
    }

    private static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }
}
