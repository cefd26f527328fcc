/*
 * Exercises password recovery end to end. setUp opens the login screen while logged out, follows
 * its forget-password link to the recovery screen, and asks for a code for the known account, so a
 * code exists in the backend before each test. One test submits that code with a new password,
 * then checks with fresh login screens that the old password is refused and the new one logs in as
 * user 1. The other test submits a wrong code and checks that the stored password is unchanged.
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

/** Forgot password: from the login screen to PassWordRetrieveActivity against the backend. */
@RunWith(RobolectricTestRunner.class)
public class PassWordRetrieveActivityTest {

    private Backend backend;
    private PassWordRetrieveActivity retrieve;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // Starts logged out, so the login screen begins with no user.
        DemoApplication.userId = 0;
        LoginActivity login = LoginTests.open(LoginActivity.class, new Intent());
        login.findViewById(R.id.forget_pass).performClick();
        // The tap only records the intent, and the recovery screen is then built from that intent
        // by hand.
        Intent started = shadowOf(login).getNextStartedActivity();
        assertEquals(PassWordRetrieveActivity.class.getName(), started.getComponent().getClassName());
        retrieve = LoginTests.open(PassWordRetrieveActivity.class, started);
        // The code field is left empty because only the account is needed to ask for a code; the
        // new password is filled in ahead.
        fill("zhangsan@example.com", null, "newpass1");
        retrieve.findViewById(R.id.getCode).performClick();
        // The request is asynchronous, and LoginTests.code stays null until the backend has stored
        // a code for the account.
        assertTrue(TestSupport.waitUntil(() -> LoginTests.code(backend, "zhangsan@example.com") != null));
    }

    /** The code sets a new password; then the old one is refused and the new one logs in. */
    @Test
    public void codeSetsNewPassword() throws Exception {
        // Refills the form with the real code read from the backend.
        fill("zhangsan@example.com", LoginTests.code(backend, "zhangsan@example.com"), "newpass1");
        retrieve.findViewById(R.id.confirm).performClick();
        assertTrue(TestSupport.waitUntil(retrieve::isFinishing));

        LoginActivity login = LoginTests.open(LoginActivity.class, new Intent());
        // This is the account's password before the change, the same value wrongCodeIsRefused
        // expects to remain.
        LoginTests.login(login, "zhangsan@example.com", "123456");
        assertTrue(TestSupport.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast())));
        LoginTests.login(login, "zhangsan@example.com", "newpass1");
        assertTrue(TestSupport.waitUntil(login::isFinishing));
        // A login with the new password sets the static user id to the account's id, 1.
        assertEquals(1, DemoApplication.userId);
    }

    /** A wrong code is refused with the server's message and the password stays. */
    @Test
    public void wrongCodeIsRefused() throws Exception {
        // Uses a code that differs from the stored one, while the account and new password are
        // valid, so the refusal can only come from the code.
        fill("zhangsan@example.com", "000000", "newpass1");
        retrieve.findViewById(R.id.confirm).performClick();
        assertTrue(TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(retrieve.isFinishing());
        // User 1's stored password must still be the old one.
        assertEquals("123456", backend.find("users", 1).getString("password"));
    }

    /**
     * Writes all three fields on each call; a null code leaves the field empty.
     */
    private void fill(String account, String code, String passWord) {
        ((EditText) retrieve.findViewById(R.id.account_edit)).setText(account);
        ((EditText) retrieve.findViewById(R.id.code_edit)).setText(code);
        ((EditText) retrieve.findViewById(R.id.password_edit)).setText(passWord);
    }
}
