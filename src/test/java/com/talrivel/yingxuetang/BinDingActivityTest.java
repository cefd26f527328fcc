/*
 * Drives a third-party login for an id that has no account yet. In setUp the Sina image on
 * LoginActivity is clicked while DemoApplication.userId is 0; it must raise a bind prompt toast
 * and start BinDingActivity with appId and appType extras. Each test then fills the binding form
 * through bind and checks the result. The checks use the static userId, which setUp resets, and
 * the user rows of the backend that TestSupport.backend() returns.
 */
package com.talrivel.yingxuetang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.talrivel.application.DemoApplication;
import com.talrivel.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** An unknown third-party id: from the login screen to the binding screen (BinDingActivity) and back to login. */
@RunWith(RobolectricTestRunner.class)
public class BinDingActivityTest {

    /**
     * Only the wrong-password test reads it, to look at user 1's stored thirdParty links after the
     * refused bind.
     */
    private Backend backend;
    /**
     * Kept because a successful bind must also finish the login screen that started the binding
     * screen.
     */
    private LoginActivity login;
    private BinDingActivity binding;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // The static login id outlives a test, so it is reset here; otherwise the userId asserts
        // could see a value left by an earlier test.
        DemoApplication.userId = 0;
        login = LoginTests.open(LoginActivity.class, new Intent());
        login.findViewById(R.id.sinaImage).performClick();
        // The toast arrives after the click returns, so the test polls for it before it reads the
        // started intent.
        assertTrue(TestSupport.waitUntil(() -> "请绑定手机号".equals(ShadowToast.getTextOfLatestToast())));
        // getNextStartedActivity takes the recorded intent, and that same intent opens the binding
        // screen, so the screen sees the extras the login screen set.
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(BinDingActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("sinaweibo-user", started.getStringExtra("appId"));
        assertEquals("SINA", started.getStringExtra("appType"));
        binding = LoginTests.open(BinDingActivity.class, started);
    }

    /** The unknown id is bound to an existing account, which logs in; the id then logs in by itself. */
    @Test
    public void unknownIdBindsThenLogsIn() throws Exception {
        bind("zhangsan@example.com", "123456");
        assertTrue(TestSupport.waitUntil(binding::isFinishing));
        assertTrue(login.isFinishing());
        // 1 is the account id that these credentials must log in as.
        assertEquals(1, DemoApplication.userId);

        // The id is reset and a new login screen is opened, so the second login can only succeed
        // through the stored third-party link.
        DemoApplication.userId = 0;
        LoginActivity again = LoginTests.open(LoginActivity.class, new Intent());
        again.findViewById(R.id.sinaImage).performClick();
        // Finishing with no binding step shows that the bind was kept on the backend.
        assertTrue(TestSupport.waitUntil(again::isFinishing));
        assertEquals(1, DemoApplication.userId);
    }

    /** A wrong password is refused with the server's message and binds nothing. */
    @Test
    public void wrongPasswordIsRefused() throws Exception {
        bind("zhangsan@example.com", "000000");
        assertTrue(TestSupport.waitUntil(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(binding.isFinishing());
        assertEquals(0, DemoApplication.userId);
        // User 1 still has an empty thirdParty array, so a refused bind leaves no link behind.
        assertEquals(0, backend.find("users", 1).getJSONArray("thirdParty").size());
    }

    /**
     * Both fields are filled before the click, so the confirm handler has the account and password
     * when it is pressed.
     */
    private void bind(String account, String passWord) {
        ((EditText) binding.findViewById(R.id.account_edit)).setText(account);
        ((EditText) binding.findViewById(R.id.password_edit)).setText(passWord);
        binding.findViewById(R.id.confirm).performClick();
    }
}
