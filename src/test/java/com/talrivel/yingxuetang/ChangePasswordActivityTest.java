/*
 * Opens ChangePasswordActivity the way a user reaches it, from the My tab's profile screen as user
 * 1, and submits the form through save. One test checks the success toast and then logs in again
 * from LoginActivity with the old and the new password. The other checks that a wrong old password
 * leaves the stored password unchanged in the backend.
 */
package com.talrivel.yingxuetang;

import static com.talrivel.yingxuetang.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.talrivel.application.DemoApplication;
import com.talrivel.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Changing the password (ChangePasswordActivity, ChangePasswordPresent, ChangePasswordModel). */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private Backend backend;
    private ChangePasswordActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        // The profile route needs a logged-in user; user 1's password is 123456, as the
        // wrong-old-password test asserts.
        DemoApplication.userId = 1;
        PersonalInformationActivity profile = MyTabTests.fromMyTab(R.id.layout_personinfo, PersonalInformationActivity.class).get();
        profile.findViewById(R.id.personal_password_layout).performClick();
        screen = MyTabTests.follow(profile, ChangePasswordActivity.class).get();
    }

    /**
     * Fills the old, new and repeated fields, then clicks the view with id right, which submits
     * the form.
     */
    private void save(String oldPassword, String newPassword, String repeat) {
        ((EditText) screen.findViewById(R.id.old_password)).setText(oldPassword);
        ((EditText) screen.findViewById(R.id.new_password)).setText(newPassword);
        ((EditText) screen.findViewById(R.id.password_resumeLoad)).setText(repeat);
        screen.findViewById(R.id.right).performClick();
    }

    /** The old password is checked, then the new one logs in and the old one no longer does. */
    @Test
    public void changedPasswordLogsIn() throws Exception {
        save("123456", "abc789", "abc789");
        assertTrue(waitUntil(() -> MyTabTests.toast("密码修改成功")));
        // The screen finishes only after the success toast.
        assertTrue(screen.isFinishing());

        // Resetting the static id logs out, so a plain login screen can be opened.
        DemoApplication.userId = 0;
        LoginActivity login = LoginTests.open(LoginActivity.class, new Intent());
        LoginTests.login(login, "zhangsan@example.com", "123456");
        // The old password must fail first, and the new one is then tried on the same login
        // screen.
        assertTrue(waitUntil(() -> MyTabTests.toast("密码错误")));
        LoginTests.login(login, "zhangsan@example.com", "abc789");
        assertTrue(waitUntil(login::isFinishing));
        assertEquals(1, DemoApplication.userId);
    }

    /** A wrong old password is refused and the password stays. */
    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        save("654321", "abc789", "abc789");
        assertTrue(waitUntil(() -> MyTabTests.toast("旧密码错误")));
        assertFalse(screen.isFinishing());
        // The stored password is still the old one, so a refused change writes nothing.
        assertEquals("123456", backend.find("users", 1).getString("password"));
    }
}
