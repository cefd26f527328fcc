package com.talrivel.yingxuetang;

import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.talrivel.backend.Backend;

import org.robolectric.Robolectric;

/** Helpers of the login tests: open a screen, type into the login fields, read the code the backend sent. */
final class LoginTests {

    private LoginTests() {
    }

    static <T extends android.app.Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Types account and password into the login screen and taps login. */
    static void login(LoginActivity screen, String account, String passWord) {
        ((EditText) screen.findViewById(R.id.userName_edit)).setText(account);
        ((EditText) screen.findViewById(R.id.passWord_edit)).setText(passWord);
        screen.findViewById(R.id.loginText).performClick();
    }

    /** The verification code the backend last sent to bind (as its SMS or mail would tell), or null. */
    static String code(Backend backend, String bind) {
        for (Object o : backend.table("verificationCodes")) {
            if (bind.equals(((JSONObject) o).getString("bind"))) {
                return ((JSONObject) o).getString("code");
            }
        }
        return null;
    }
}
