/*
 * Checks through the package manager that exactly one broadcast receiver, AppRegister, is declared
 * for WeChat's refresh broadcast, then delivers that broadcast to a new AppRegister.
 */
package com.talrivel.wechatpayment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.content.pm.ResolveInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/** The WeChat registration receiver is declared for WeChat's refresh broadcast. */
@RunWith(RobolectricTestRunner.class)
public class AppRegisterTest {

    @Test
    public void declaredForWeChatRefresh() {
        Intent refresh = new Intent("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        List<ResolveInfo> receivers = RuntimeEnvironment.getApplication().getPackageManager()
                .queryBroadcastReceivers(refresh, 0);
        // Exactly one match, so no other receiver in the manifest also claims this action.
        assertEquals(1, receivers.size());
        assertEquals(AppRegister.class.getName(), receivers.get(0).activityInfo.name);
        // Passes only if onReceive returns without throwing for this intent.
        new AppRegister().onReceive(RuntimeEnvironment.getApplication(), refresh);
    }
}
