package com.talrivel.yingxuetang;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;


import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Helpers of the my tab tests: open a screen from the my tab or the screen a tap started, read texts and toasts, confirm a dialog. */
final class MyTabTests {

    private MyTabTests() {
    }

    /**
     * Starts the main screen, taps its my tab, waits for the logged-in DemoApplication.userId to show, taps
     * the row and starts the screen it opens.
     */
    static <T extends Activity> ActivityController<T> fromMyTab(int row, Class<T> screen) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_tab_my).performClick();
        if (!TestSupport.waitUntil(() -> !text(main, R.id.userName).equals("未登录"))) {
            throw new AssertionError("the my tab shows no user");
        }
        main.findViewById(row).performClick();
        return follow(main, screen);
    }

    /** Starts the screen the activity asked for last, with its intent. */
    static <T extends Activity> ActivityController<T> follow(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !screen.getName().equals(next.getComponent().getClassName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + " to start, got " + next);
        }
        return Robolectric.buildActivity(screen, next).setup();
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static boolean toast(String text) {
        return text.equals(ShadowToast.getTextOfLatestToast());
    }

    /** Taps the confirm button of the dialog shown last (ToolsUtils.showExitDialog). */
    static void confirmDialog() {
        ShadowDialog.getLatestDialog().findViewById(cn.pedant.SweetAlert.R.id.confirm_button).performClick();
    }
}
