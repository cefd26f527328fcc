package com.talrivel.yingxuetang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talrivel.application.DemoApplication;
import com.talrivel.backend.Backend;
import com.talrivel.datahelper.SpDataHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The login screen (LoginActivity) against the backend: password login, third-party login, leaving. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private Backend backend;
    private LoginActivity login;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        DemoApplication.userId = 0;
        login = LoginTests.open(LoginActivity.class, new Intent());
    }

    /** The right password logs in: the user id in memory and in "user", the device record sent, the screen closed. */
    @Test
    public void rightPasswordLogsIn() throws Exception {
        LoginTests.login(login, "13800000001", "123456");
        assertTrue(TestSupport.waitUntil(login::isFinishing));
        assertEquals(1, DemoApplication.userId);
        SpDataHelper user = SpDataHelper.getInstance(login, "user");
        assertEquals(1, user.getInt("userId"));
        assertNotNull(user.getString("lastLoginTime"));
        assertTrue(TestSupport.waitUntil(() -> backend.table("loginRecords").size() == 1));
        JSONObject record = backend.table("loginRecords").getJSONObject(0);
        assertEquals(1, record.getIntValue("userId"));
        assertEquals("android", record.getString("type"));
    }

    /**
     * Empty fields and a name that is neither an e-mail nor a mobile get the screen's own prompts; a wrong
     * password is refused with the server's message, and nobody is logged in.
     */
    @Test
    public void promptsAndWrongPasswordAreRefused() throws Exception {
        TextView error = (TextView) login.findViewById(R.id.error_message);
        LoginTests.login(login, "", "123456");
        assertEquals("请输入用户名", error.getText().toString());
        assertEquals(View.VISIBLE, login.findViewById(R.id.errorMessage_layout).getVisibility());
        LoginTests.login(login, "zhangsan@example.com", "");
        assertEquals("请输入密码", error.getText().toString());
        LoginTests.login(login, "zhangsan", "123456");
        assertEquals("请输入正确的用户名", error.getText().toString());

        LoginTests.login(login, "zhangsan@example.com", "654321");
        assertTrue(TestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
        assertEquals(0, DemoApplication.userId);

        // a server error (a user record it cannot read) is reported too
        backend.find("users", 1).remove("password");
        LoginTests.login(login, "zhangsan@example.com", "123456");
        assertTrue(TestSupport.waitUntil(() -> "网络异常".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(login.isFinishing());
    }

    /** A third-party id bound to a user (QQ qq-user of user 2) logs that user in. */
    @Test
    public void boundThirdPartyIdLogsIn() throws Exception {
        login.findViewById(R.id.QQImage).performClick();
        assertTrue(TestSupport.waitUntil(login::isFinishing));
        assertEquals(2, DemoApplication.userId);
        assertEquals(2, SpDataHelper.getInstance(login, "user").getInt("userId"));
    }

    /** Back closes the screen; opened with isSingle it goes to MainActivity. */
    @Test
    public void backClosesOrGoesToMain() {
        login.findViewById(R.id.back_layout).performClick();
        assertTrue(login.isFinishing());
        assertNull(shadowOf(login).getNextStartedActivity());

        LoginActivity single = LoginTests.open(LoginActivity.class, new Intent().putExtra("isSingle", true));
        single.findViewById(R.id.back_layout).performClick();
        assertTrue(single.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(single).getNextStartedActivity().getComponent().getClassName());
    }
}
