package com.talrivel.yingxuetang;

import static com.talrivel.yingxuetang.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.talrivel.application.DemoApplication;
import com.talrivel.backend.Backend;
import com.talrivel.bean.LoginBean;
import com.talrivel.model.IModel.ILoginModel;
import com.talrivel.model.LoginModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 6: changing the password (ChangePasswordActivity, ChangePasswordPresent, ChangePasswordModel). */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest {

    private Backend backend;
    private ChangePasswordActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        DemoApplication.userId = 1;
        PersonalInformationActivity profile = MyTabTests.fromMyTab(R.id.layout_personinfo, PersonalInformationActivity.class).get();
        profile.findViewById(R.id.personal_password_layout).performClick();
        screen = MyTabTests.follow(profile, ChangePasswordActivity.class).get();
    }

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
        assertTrue(screen.isFinishing());

        assertEquals(1, login("zhangsan@example.com", "abc789")[0]);
        assertEquals("密码错误", login("zhangsan@example.com", "123456")[1]);
    }

    @Test
    public void wrongOldPasswordIsRefused() throws Exception {
        save("654321", "abc789", "abc789");
        assertTrue(waitUntil(() -> MyTabTests.toast("旧密码错误")));
        assertFalse(screen.isFinishing());
        assertEquals("123456", MyTabTests.user(backend, 1).getString("password"));
    }

    /** Logs in through the login model: {user id or 0, message}. */
    private Object[] login(String account, String password) throws Exception {
        final Object[] result = new Object[]{0, null};
        new LoginModel().loadLoginInfo(account, password, new ILoginModel.LoginInfoOnLoadListener() {
            @Override
            public void onLoginComplete(LoginBean loginBean) {
                result[0] = loginBean.getUser().getId();
            }

            @Override
            public void onLoginError(Throwable throwable) {
                result[1] = throwable.getMessage();
            }
        });
        waitUntil(() -> !Integer.valueOf(0).equals(result[0]) || result[1] != null);
        return result;
    }
}
