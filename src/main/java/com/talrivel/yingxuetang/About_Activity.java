/*
 * Shows the about screen with its title and the installed version name read from the package
 * manager, and back closes it.
 */
package com.talrivel.yingxuetang;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.application.BaseActivity;

/**
 * 关于我们:应用名和安装的版本号
 */
public class About_Activity extends BaseActivity {

    private LinearLayout back_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title_text)).setText("关于我们");
        String versionName = "";
        try {
            // If the package lookup throws, versionName keeps its empty starting value and only
            // the label prefix is shown.
            versionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        ((TextView) findViewById(R.id.about_version)).setText("版本 " + versionName);
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Back is the only click this screen handles itself.
        if (v.getId() == R.id.back_layout) {
            finish();
        }
    }
}
