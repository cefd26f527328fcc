package com.talrivel.application;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.talrivel.utils.NetUtil;

/**
 * Base of every screen. Subclasses set their content view before calling super.onCreate, which
 * then runs initView and addOnClick.
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    private BroadcastReceiver netReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DemoApplication.getInstance().addActivity(this);
        netReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // The sticky state delivered at registration is not a change.
                if (isInitialStickyBroadcast()) {
                    return;
                }
                onNetChange(NetUtil.getNetWorkState(context));
            }
        };
        registerReceiver(netReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        initView();
        addOnClick();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(netReceiver);
        DemoApplication.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public abstract void initView();

    public abstract void addOnClick();

    @Override
    public void onClick(View v) {
    }

    /**
     * Called when the connection changes: 1 wifi, 0 mobile data, -1 none.
     */
    public void onNetChange(int netState) {
    }

    /**
     * Screens with a logout entry show their confirm dialog here.
     */
    public void showQuitDiaLog() {
    }
}
