/*
 * Tests registration reached from the login screen under Robolectric against the TestSupport
 * backend, logged out before each test. openRegist taps register on a new login screen and builds
 * whatever RegistrActivity class the started intent names, because the kind of form depends on the
 * backend's registType row. One test registers a new mobile number with the code the backend
 * stored, then logs in with the fields the registration hands back. Another changes keyType to
 * check which screen opens, and the last checks that a taken account and a wrong code are refused
 * and no user is added.
 */
package com.talrivel.yingxuetang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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

/** Registration from the login screen (REGIST_TYPE picks RegistrActivity and its two kinds) against the backend. */
@RunWith(RobolectricTestRunner.class)
public class RegistrActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        DemoApplication.userId = 0;
    }

    /** Register a new mobile with its code, come back to login with the fields filled, and log in as the new user. */
    @Test
    public void registerThenLogin() throws Exception {
        RegistrActivity regist = openRegist();
        // With the backend's registType left as it is, the phone-or-e-mail form opens.
        assertEquals(RegistrPhoneEmailActivity.class, regist.getClass());
        // A null code leaves the field empty while the code is requested.
        fill(regist, "13900000009", null, "pass99");
        regist.findViewById(R.id.getCode).performClick();
        // The code arrives asynchronously, and LoginTests.code stays null until the backend stores
        // it.
        assertTrue(TestSupport.waitUntil(() -> LoginTests.code(backend, "13900000009") != null));
        fill(regist, "13900000009", LoginTests.code(backend, "13900000009"), "pass99");
        regist.findViewById(R.id.confirm).performClick();
        assertTrue(TestSupport.waitUntil(regist::isFinishing));

        // Finishing restarts the login screen; the asserts below check that it arrives with
        // account and password filled in.
        Intent back = shadowOf(regist).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), back.getComponent().getClassName());
        LoginActivity login = LoginTests.open(LoginActivity.class, back);
        assertEquals("13900000009", ((EditText) login.findViewById(R.id.userName_edit)).getText().toString());
        assertEquals("pass99", ((EditText) login.findViewById(R.id.passWord_edit)).getText().toString());
        login.findViewById(R.id.loginText).performClick();
        assertTrue(TestSupport.waitUntil(login::isFinishing));
        // The new account is expected to be user 4, since the backend starts with three users.
        assertEquals(4, DemoApplication.userId);
    }

    /** keyType "mobile" opens the mobile form, any other kind than the two the e-mail form. */
    @Test
    public void registTypePicksScreen() throws Exception {
        // Changes the first registType row in place; openRegist reads it again through each new
        // login screen.
        backend.table("registType").getJSONObject(0).put("keyType", "mobile");
        // The value mobile gives the RegistrActivity class itself rather than a subclass.
        assertEquals(RegistrActivity.class, openRegist().getClass());
        backend.table("registType").getJSONObject(0).put("keyType", "email");
        assertEquals(EmailRegistrActivity.class, openRegist().getClass());
    }

    /** A taken account and a wrong code are refused with the server's message; nothing is created. */
    @Test
    public void takenAccountAndWrongCodeAreRefused() throws Exception {
        RegistrActivity regist = openRegist();
        // A code is given so the refusal can only come from the account, which already belongs to
        // user 1.
        fill(regist, "zhangsan@example.com", "000000", "x1");
        regist.findViewById(R.id.confirm).performClick();
        assertTrue(TestSupport.waitUntil(() -> "该账号已被注册".equals(ShadowToast.getTextOfLatestToast())));

        // A fresh account needs a real code request before the wrong-code check.
        fill(regist, "new@example.com", null, "x1");
        regist.findViewById(R.id.getCode).performClick();
        assertTrue(TestSupport.waitUntil(() -> LoginTests.code(backend, "new@example.com") != null));
        fill(regist, "new@example.com", "000000", "x1");
        regist.findViewById(R.id.confirm).performClick();
        assertTrue(TestSupport.waitUntil(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast())));
        assertFalse(regist.isFinishing());
        // Still three users, so neither refused attempt created an account.
        assertEquals(3, backend.table("users").size());
    }

    /** Taps register on a new login screen and opens the screen it starts (the login screen closes). */
    private RegistrActivity openRegist() throws Exception {
        LoginActivity login = LoginTests.open(LoginActivity.class, new Intent());
        login.findViewById(R.id.goto_register).performClick();
        // The login screen closes as it starts registration.
        assertTrue(TestSupport.waitUntil(login::isFinishing));
        Intent started = shadowOf(login).getNextStartedActivity();
        assertNotNull(started);
        // Unchecked cast: the class name comes from the started intent, and the test relies on it
        // naming a RegistrActivity class.
        @SuppressWarnings("unchecked")
        Class<? extends RegistrActivity> screen =
                (Class<? extends RegistrActivity>) Class.forName(started.getComponent().getClassName());
        return LoginTests.open(screen, started);
    }

    /**
     * Sets all three fields each time; a null argument leaves its field empty.
     */
    private void fill(RegistrActivity regist, String account, String code, String passWord) {
        ((EditText) regist.findViewById(R.id.account_edit)).setText(account);
        ((EditText) regist.findViewById(R.id.code_edit)).setText(code);
        ((EditText) regist.findViewById(R.id.password_edit)).setText(passWord);
    }
}
