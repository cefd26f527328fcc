/*
 * Tests phone and e-mail binding, reached from PersonalInformationActivity, which profile opens
 * from the My tab for a chosen user id. Each step clicks a view and then uses MyTabTests.follow on
 * the intent that click started. The tests therefore walk in order through the profile, then a
 * notice or verify screen, then BindingPhoneEmailActivity. sendCode types a value, clears the
 * toast record, requests a code and returns the code the backend stored for that value; confirm
 * submits a code. Outcomes are read from toasts, from whether the screen finishes, and from the
 * backend's user row.
 */
package com.talrivel.yingxuetang;

import static com.talrivel.yingxuetang.MyTabTests.follow;
import static com.talrivel.yingxuetang.MyTabTests.text;
import static com.talrivel.yingxuetang.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;

import com.talrivel.application.DemoApplication;
import com.talrivel.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * Binding a phone with a code (PhoneOrEmailActivity, BindingPhoneEmailActivity), opened from the
 * profile.
 */
@RunWith(RobolectricTestRunner.class)
public class BindingPhoneEmailActivityTest {

    /**
     * Used to read the code the backend issued and the stored e-mail after binding.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
    }

    /**
     * Sets the static login user before opening, so the profile loads that user's data.
     */
    private ActivityController<PersonalInformationActivity> profile(int userId) throws Exception {
        DemoApplication.userId = userId;
        ActivityController<PersonalInformationActivity> controller =
                MyTabTests.fromMyTab(R.id.layout_personinfo, PersonalInformationActivity.class);
        PersonalInformationActivity screen = controller.get();
        // Both the phone and gender texts must be non-empty before returning, which the test takes
        // as the sign that the profile data has been shown.
        assertTrue(waitUntil(() -> !text(screen, R.id.personal_phone).isEmpty()
                && !text(screen, R.id.personal_gender).isEmpty()));
        // The controller is returned, not the activity, so a test can later pause and resume the
        // profile.
        return controller;
    }

    /** Types a value and asks for a code; the backend's code for it. */
    private String sendCode(BindingPhoneEmailActivity binding, String value) throws Exception {
        ((EditText) binding.findViewById(R.id.inputEdit)).setText(value);
        // Clearing old toasts means the wait below sees only this send's result; otherwise a
        // success toast from an earlier send would satisfy it at once.
        ShadowToast.reset();
        binding.findViewById(R.id.getCode).performClick();
        assertTrue(waitUntil(() -> MyTabTests.toast("验证码发送成功")));
        // The code comes from the backend by value, so the test never has to read it from the
        // screen.
        return LoginTests.code(backend, value);
    }

    private void confirm(BindingPhoneEmailActivity binding, String code) {
        ((EditText) binding.findViewById(R.id.code_edit)).setText(code);
        binding.findViewById(R.id.confirm).performClick();
    }

    /** A user without a phone: a wrong code is refused, the right one binds, and the profile shows it. */
    @Test
    public void bindsAPhoneWithTheRightCode() throws Exception {
        // User 3 starts with no phone bound, as the next assert requires.
        ActivityController<PersonalInformationActivity> controller = profile(3);
        PersonalInformationActivity screen = controller.get();
        assertEquals("未绑定", text(screen, R.id.personal_phone));
        screen.findViewById(R.id.personal_phone_layout).performClick();
        PhoneOrEmailActivity notice = follow(screen, PhoneOrEmailActivity.class).get();
        assertEquals("您还没有绑定手机", text(notice, R.id.content));
        notice.findViewById(R.id.binding_button).performClick();
        BindingPhoneEmailActivity binding = follow(notice, BindingPhoneEmailActivity.class).get();
        // Confirm starts disabled while no code has been requested.
        assertFalse(binding.findViewById(R.id.confirm).isEnabled());

        String code = sendCode(binding, "13900000003");
        // Picks a code sure to differ from the real one: if the real code is 000000 it sends
        // 111111, otherwise 000000.
        confirm(binding, code.equals("000000") ? "111111" : "000000");
        assertTrue(waitUntil(() -> MyTabTests.toast("验证码错误")));
        // A wrong code keeps the screen open, so the same screen can take the right code next.
        assertFalse(binding.isFinishing());
        confirm(binding, code);
        assertTrue(waitUntil(binding::isFinishing));

        // The profile is only expected to show the new number after this pause and resume.
        controller.pause().resume();
        assertTrue(waitUntil(() -> text(screen, R.id.personal_phone).equals("13900000003")));
    }

    /** Changing a bound e-mail: the code sent to the old one is checked, then the new one is bound. */
    @Test
    public void changingABoundEmailVerifiesTheOldOneFirst() throws Exception {
        // User 1 already has an e-mail bound, so the e-mail row opens a verify screen instead of
        // the notice.
        PersonalInformationActivity screen = profile(1).get();
        screen.findViewById(R.id.personal_email_layout).performClick();
        BindingPhoneEmailActivity verify = follow(screen, BindingPhoneEmailActivity.class).get();
        assertEquals("zhangsan@example.com", text(verify, R.id.inputEdit));
        // The old address is prefilled and locked, so the code can only go to it.
        assertFalse(verify.findViewById(R.id.inputEdit).isEnabled());
        confirm(verify, sendCode(verify, "zhangsan@example.com"));
        assertTrue(waitUntil(verify::isFinishing));

        // Finishing the verify screen starts a second binding screen; its input is editable for
        // the new address.
        BindingPhoneEmailActivity binding = follow(verify, BindingPhoneEmailActivity.class).get();
        assertTrue(binding.findViewById(R.id.inputEdit).isEnabled());
        // another user's e-mail is refused
        confirm(binding, sendCode(binding, "lisi@example.com"));
        // The code is valid here, but the address belongs to another account, so the refusal comes
        // from the backend.
        assertTrue(waitUntil(() -> MyTabTests.toast("该邮箱已被其他账号使用")));
        // a new code only after the 60 s countdown
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", text(binding, R.id.getCode));
        confirm(binding, sendCode(binding, "zs@example.com"));
        assertTrue(waitUntil(binding::isFinishing));
        // The backend row, not the screen, confirms that the new address replaced the old one.
        assertEquals("zs@example.com", backend.find("users", 1).getString("email"));
    }
}
