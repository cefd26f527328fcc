/*
 * Tests the profile screen and its field editor under Robolectric against the TestSupport backend,
 * logged in as user 1. setUp opens the profile from the my tab and waits until phone and gender
 * are shown, so both tests start from a loaded screen. One test reads the fields and returns a
 * picked picture as an activity result. It then checks the upload and the avatar in the backend
 * and the intent the phone row starts. The other test edits nickname and gender through
 * AmendUserMessageActivity and expects both to show after the profile resumes.
 */
package com.talrivel.yingxuetang;

import static com.talrivel.yingxuetang.MyTabTests.follow;
import static com.talrivel.yingxuetang.MyTabTests.text;
import static com.talrivel.yingxuetang.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;
import android.widget.RadioButton;

import com.talrivel.application.DemoApplication;
import com.talrivel.backend.Backend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The profile (PersonalInformationActivity, PersonInformationPersenter) and editing a field
 * (AmendUserMessageActivity, My_AmendUserMessagePresenter).
 */
@RunWith(RobolectricTestRunner.class)
public class PersonalInformationActivityTest {

    private Backend backend;
    /**
     * Kept so the editing test can pause and resume the profile screen.
     */
    private ActivityController<PersonalInformationActivity> controller;
    private PersonalInformationActivity screen;

    @Before
    public void setUp() throws Exception {
        backend = TestSupport.backend();
        DemoApplication.userId = 1;
        controller = MyTabTests.fromMyTab(R.id.layout_personinfo, PersonalInformationActivity.class);
        screen = controller.get();
        // The profile loads asynchronously; once both fields are set, the load has finished.
        assertTrue(waitUntil(() -> text(screen, R.id.personal_phone).equals("13800000001")
                && text(screen, R.id.personal_gender).equals("男")));
    }

    /** The profile shows, a picked picture becomes the avatar, and the rows open their screens. */
    @Test
    public void showsProfileChangesAvatarAndOpensRows() throws Exception {
        assertEquals("张三", text(screen, R.id.personal_nickname));
        assertEquals("张三丰", text(screen, R.id.personal_realname));
        assertEquals("zhangsan@example.com", text(screen, R.id.personal_email));

        screen.findViewById(R.id.personal_head).performClick();
        // The avatar tap starts a picker for a result, and this recorded request is needed to hand
        // back a matching result.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Seven bytes beginning with the PNG signature's first four, so the upload's recorded size
        // can be checked as 7.
        File picture = File.createTempFile("head", ".png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', 1, 2, 3});
        }
        // Delivers the file's URI as the picker's answer, as if the user had chosen it.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        assertTrue(waitUntil(() -> MyTabTests.toast("头像修改成功")));
        String avatar = backend.find("users", 1).getString("avatar");
        // Only the path prefix is checked; the rest of the stored name is not fixed by this test.
        assertTrue(avatar, avatar.startsWith("images/upload/appavatar"));
        // The first upload record must hold the seven bytes written above.
        assertEquals(7, backend.table("uploads").getJSONObject(0).getIntValue("size"));

        // a bound phone: change it (the old one is verified first); the e-mail and password rows are
        // followed by BindingPhoneEmailActivityTest and ChangePasswordActivityTest
        screen.findViewById(R.id.personal_phone_layout).performClick();
        Intent phone = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindingPhoneEmailActivity.class.getName(), phone.getComponent().getClassName());
        assertEquals("phone", phone.getStringExtra("type"));
        // The phone is already bound, so the extra must be false; the default of true makes a
        // missing extra fail.
        assertFalse(phone.getBooleanExtra("isFrist", true));
    }

    /** A nickname and the gender are edited, saved and shown on return. */
    @Test
    public void editedFieldsShowOnReturn() throws Exception {
        screen.findViewById(R.id.personal_nickname_layout).performClick();
        // follow builds the editor from the intent the row tap recorded.
        AmendUserMessageActivity amend = follow(screen, AmendUserMessageActivity.class).get();
        assertEquals("修改昵称", text(amend, R.id.title_text));
        // The editor opens holding the current nickname.
        assertEquals("张三", text(amend, R.id.amend_edit));
        ((EditText) amend.findViewById(R.id.amend_edit)).setText("小张");
        // The right title button saves, and the editor finishes once the save is done.
        amend.findViewById(R.id.right).performClick();
        assertTrue(waitUntil(amend::isFinishing));

        screen.findViewById(R.id.personal_gender_layout).performClick();
        amend = follow(screen, AmendUserMessageActivity.class).get();
        // The current gender preselects the male button.
        assertTrue(((RadioButton) amend.findViewById(R.id.amend_male)).isChecked());
        ((RadioButton) amend.findViewById(R.id.amend_female)).setChecked(true);
        amend.findViewById(R.id.right).performClick();
        assertTrue(waitUntil(amend::isFinishing));

        // The test expects the profile to load its data again on resume, so the edits show without
        // reopening the screen.
        controller.pause().resume();
        assertTrue(waitUntil(() -> text(screen, R.id.personal_nickname).equals("小张")
                && text(screen, R.id.personal_gender).equals("女")));
        // The edited nickname is stored in the user's showname field.
        assertEquals("小张", backend.find("users", 1).getString("showname"));
    }
}
