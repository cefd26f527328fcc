/*
 * Shows the new version name from the "name" extra. Tapping the download text opens
 * Address.IMAGE_NET plus the "url" extra with an ACTION_VIEW intent, then closes the screen. The
 * back bar only closes it. The url extra is read once in initView and kept in a field for onClick.
 */
package com.talrivel.yingxuetang;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.application.BaseActivity;
import com.talrivel.utils.Address;

/**
 * 版本更新:系统设置传来新版本号 "name" 和下载地址 "url"(相对 Address.IMAGE_NET),点下载交给浏览器。
 */
public class UpdateEditionActivity extends BaseActivity {

    private LinearLayout back_layout;
    private TextView update_download;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_update_edition);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        url = getIntent().getStringExtra("url");
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title_text)).setText("版本更新");
        ((TextView) findViewById(R.id.update_version)).setText("发现新版本:" + getIntent().getStringExtra("name"));
        update_download = (TextView) findViewById(R.id.update_download);
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
        update_download.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.update_download:
                // The address is plain concatenation, so "url" must be a path that continues
                // IMAGE_NET. A missing extra is null and becomes the text "null" inside the
                // address. finish() follows, so this screen is gone when the user comes back.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Address.IMAGE_NET + url)));
                finish();
                break;
        }
    }
}
