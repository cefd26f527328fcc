/*
 * Robolectric tests that open the settings screen from the My tab and check it against the
 * replacement backend. setUp reloads the backend's seed data and sets the static user id before
 * each test. The first test writes a cache file, then checks the Wi-Fi switch, cache clearing, the
 * update check through to the download link, and the about and feedback screens. The second test
 * empties the versions table and the cache first, so both actions should end in toasts.
 */
package com.talrivel.yingxuetang;

import static com.talrivel.yingxuetang.MyTabTests.follow;
import static com.talrivel.yingxuetang.MyTabTests.text;
import static com.talrivel.yingxuetang.TestSupport.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.view.View;
import android.widget.CheckBox;

import com.talrivel.application.DemoApplication;
import com.talrivel.backend.Backend;
import com.talrivel.utils.Address;
import com.talrivel.utils.StringUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

/** The settings screen (SystemSettingActivity) against the backend's published versions. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The server starts only once per JVM, but reset() reloads seed.json, so the versions
        // table cleared in the second test is back for the next test.
        backend = TestSupport.backend();
        // This is a static field, so it is set again before each test opens a screen.
        DemoApplication.userId = 1;
    }

    /** Wifi-only switch, clear cache, a newer version found, about and feedback (logout: MyFragmentTest). */
    @Test
    public void settingsWork() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // 2048 zero bytes make the cache non-empty, so the size label has text and clearing has a
        // file to delete.
        try (FileOutputStream out = new FileOutputStream(new File(context.getCacheDir(), "cached.bin"))) {
            out.write(new byte[2048]);
        }
        SystemSettingActivity settings = MyTabTests.fromMyTab(R.id.layout_setting, SystemSettingActivity.class).get();

        CheckBox wifi = settings.findViewById(R.id.system_wifi_img);
        assertTrue(wifi.isChecked());
        wifi.performClick();
        // With a default of true, a missing key would fail here; only a stored false passes.
        assertFalse(context.getSharedPreferences("wifi", Context.MODE_PRIVATE).getBoolean("wifi", true));

        // The expected label is built with the screen's own helpers, so other files in the cache
        // directory cannot break the match.
        assertEquals(StringUtil.FormetFileSize(StringUtil.getFolderSize(context.getCacheDir())),
                text(settings, R.id.system_eliminate_text2));
        settings.findViewById(R.id.system_eliminate).performClick();
        // Clearing only happens after the dialog is confirmed; the next two checks depend on that.
        MyTabTests.confirmDialog();
        assertEquals("", text(settings, R.id.system_eliminate_text2));
        assertFalse(new File(context.getCacheDir(), "cached.bin").exists());

        // the backend has 1.1, this app is 1.0: the dot shows, a tap opens the update screen
        assertTrue(waitUntil(() -> settings.findViewById(R.id.version_point).getVisibility() == View.VISIBLE));
        settings.findViewById(R.id.system_Testing).performClick();
        // The version answer comes from a worker thread, so the main looper is idled until the
        // next activity is queued.
        assertTrue(waitUntil(() -> shadowOf(settings).peekNextStartedActivity() != null));
        UpdateEditionActivity update = follow(settings, UpdateEditionActivity.class).get();
        assertEquals("发现新版本:1.1", text(update, R.id.update_version));
        update.findViewById(R.id.update_download).performClick();
        // Download opens an intent whose data is the APK address under Address.IMAGE_NET.
        assertEquals(Address.IMAGE_NET + "apk/yingxuetang-1.1.apk", shadowOf(update).getNextStartedActivity().getDataString());

        settings.findViewById(R.id.system_about).performClick();
        assertEquals("版本 1.0", text(follow(settings, About_Activity.class).get(), R.id.about_version));
        settings.findViewById(R.id.system_opinion).performClick();
        follow(settings, OpinionFeedbackActivity.class);
    }

    /** Nothing cached: the size is empty and clearing says so. No version published: the check says there is none. */
    @Test
    public void emptyCacheAndNoVersionSaySo() throws Exception {
        backend.table("versions").clear();
        // Emptying the cache leaves the size label blank and makes clearing show its toast instead
        // of a dialog.
        StringUtil.deleteFolderFile(RuntimeEnvironment.getApplication().getCacheDir().getPath(), false);
        SystemSettingActivity settings = MyTabTests.fromMyTab(R.id.layout_setting, SystemSettingActivity.class).get();
        assertEquals("", text(settings, R.id.system_eliminate_text2));
        settings.findViewById(R.id.system_eliminate).performClick();
        assertTrue(MyTabTests.toast("无缓存数据"));
        // Half a second of looper time lets pending work finish before the version check is
        // tapped.
        TestSupport.settle(500);
        settings.findViewById(R.id.system_Testing).performClick();
        assertTrue(MyTabTests.toast("暂无版本更新哦"));
        assertEquals(View.GONE, settings.findViewById(R.id.version_point).getVisibility());
    }
}
