/*
 * Runs the settings screen: a Wi-Fi preference checkbox, cache size and clearing, feedback and
 * about links, a version check and logout. initView finds the views, restores the checkbox from
 * the "wifi" preferences, shows the size of the app cache directory and starts a version query.
 * addOnClick routes taps to onClick and checkbox changes to onCheckedChanged. The version callback
 * and the check button share isUpdate and isCheckTapped, which decide whether a later tap queries
 * again and whether a differing version opens UpdateEditionActivity. Cache clearing and logout
 * both go through confirm dialogs.
 */
package com.talrivel.yingxuetang;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.BaseActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.entity.EntityPublic;
import com.talrivel.inface.OnExitDialogListener;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.Logs;
import com.talrivel.utils.StringUtil;
import com.talrivel.utils.ToolsUtils;

import cn.pedant.SweetAlert.SweetAlertDialog;
import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.util.List;

/**
 * 系统设置页
 * */

public class SystemSettingActivity extends BaseActivity implements CompoundButton.OnCheckedChangeListener {

    private CheckBox system_wifi_img;
    private LinearLayout system_eliminate;
    private LinearLayout system_about;
    private LinearLayout system_opinion;
    private PackageManager packageManager;
    private PackageInfo packageInfo;
    private String versionName;
    private String android_v;
    private String android_url;
    private RelativeLayout system_Testing;
    private TextView title_text;
    private ImageView version_point;
    @SuppressWarnings("unused")
    private LayoutInflater inflater;
    private TextView system_eliminate_tv;
    private LinearLayout back_layout;
    /**
     * Set by the first tap on the version check and never reset; while false, a found update only
     * shows version_point.
     */
    private boolean isCheckTapped;
    private TextView system_exit;
    private File cacheDir;
    /**
     * Byte count of the cache directory as measured in initView; it is not updated after a clear.
     */
    long cacheSize;
    private boolean isWifi;
    private AsyncHttpClient httpClient;
    private String formetFileSize;
    /**
     * Starts true and is only ever set to false, either by an empty or missing version list or by
     * an exception while handling the response. Once it is false, the check button shows a message
     * instead of querying.
     */
    private boolean isUpdate = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_system_setting);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        httpClient = new AsyncHttpClient();
        packageManager = this.getPackageManager();
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        system_wifi_img = (CheckBox) findViewById(R.id.system_wifi_img);
        system_wifi_img.setChecked(true);
        system_eliminate = (LinearLayout) findViewById(R.id.system_eliminate);
        system_opinion = (LinearLayout) findViewById(R.id.system_opinion);
        system_Testing = (RelativeLayout) findViewById(R.id.system_Testing);
        version_point = (ImageView) findViewById(R.id.version_point);
        system_about = (LinearLayout) findViewById(R.id.system_about);
        system_eliminate_tv = (TextView) findViewById(R.id.system_eliminate_text2);
        title_text.setText(R.string.system_set);
        system_exit = (TextView) findViewById(R.id.system_exit);

        /** 读取本地保存的Wifi设置 */
        SharedPreferences preferences = getSharedPreferences("wifi",
                MODE_PRIVATE);
        // A missing key reads as true, so the checkbox starts checked until the user turns it off;
        // onCheckedChanged writes the same file and key.
        isWifi = preferences.getBoolean("wifi", true);

        system_wifi_img.setChecked(isWifi);

        // If measuring or formatting the cache throws, the size text keeps its layout value and
        // nothing is reported.
        try {
            cacheDir = this.getCacheDir();
            cacheSize = StringUtil.getFolderSize(cacheDir);
            formetFileSize = StringUtil.FormetFileSize(cacheSize);
            system_eliminate_tv.setText(formetFileSize);
        } catch (Exception e) {

        }

        // The logout entry is hidden when userId is 0 and shown for any other value.
        if (DemoApplication.userId == 0) {
            system_exit.setVisibility(View.GONE);
        } else {
            system_exit.setVisibility(View.VISIBLE);
        }

        // This first query runs with isCheckTapped false, so at most it shows version_point and
        // opens no screen.
        detectionVersionsUpDate();

    }

    /**
     * 检测版本更新
     */
    private void detectionVersionsUpDate() {
        try {
            // If the package lookup fails, the trace is printed and versionName keeps its previous
            // value.
            packageInfo = packageManager.getPackageInfo(this.getPackageName(),
                    PackageManager.GET_CONFIGURATIONS);
            // The installed versionName, which is compared with the server's version below.
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        Logs.info("检测版本更新:" + Address.VERSIONUPDATE);
        httpClient.get(Address.VERSIONUPDATE, new TextHttpResponseHandler() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {

                // Any exception from parsing or from the checks below is caught and sets isUpdate
                // to false.
                try {
                    if (!TextUtils.isEmpty(responseString)) {

                        EntityPublic entity = JSON.parseObject(responseString, EntityPublic.class);
                        // A response whose success flag is false changes nothing, so isUpdate
                        // stays as it was.
                        if (entity.isSuccess()) {
                            List<EntityPublic> entities = entity.getEntity();
                            if (entities != null) {
                                if (entities.size() == 0) {
                                    isUpdate = false;
                                    return;
                                }
                            } else {
                                isUpdate = false;
                                return;
                            }
                            for (int i = 0; i < entities.size(); i++) {
                                // Every entry whose kType is "android" is handled; if several
                                // match, the last one's URL and version stay in the fields.
                                if (entities.get(i).getkType().equals("android")) {

                                    android_url = entities.get(i).getDownloadUrl();
                                    android_v = entities.get(i).getVersionNo();

                                    // Versions are compared as plain strings, so any difference
                                    // counts as an update. With versionName "2.0" and android_v
                                    // "2.1" the point is shown. With equal strings nothing happens
                                    // and isUpdate stays true, so a later tap queries again.
                                    if (!TextUtils.isEmpty(android_v)
                                            && !versionName.equals(android_v)) {

                                        version_point.setVisibility(View.VISIBLE);
                                        // The update screen opens only after the user has tapped
                                        // the check button and the server gave a download URL; the
                                        // version and URL go along as the "name" and "url" extras.
                                        if (isCheckTapped) {
                                            if (!TextUtils.isEmpty(android_url)) {
                                                Intent intent = new Intent();
                                                intent.setClass(SystemSettingActivity.this,
                                                        UpdateEditionActivity.class);
                                                intent.putExtra("name", android_v);
                                                intent.putExtra("url", android_url);
                                                startActivity(intent);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                    isUpdate = false;
                }
            }

            // A failed request leaves isUpdate and the indicator unchanged, so the next tap on the
            // check button queries again.
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable throwable) {
            }
        });

    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
        system_about.setOnClickListener(this);
        system_opinion.setOnClickListener(this);
        system_wifi_img.setOnCheckedChangeListener(this);
        system_eliminate.setOnClickListener(this);
        system_Testing.setOnClickListener(this);
        system_exit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;

            // 清理缓存
            case R.id.system_eliminate:
                // After a confirmed clear the size text is empty, so a further tap shows the
                // no-cache toast without a dialog.
                if (system_eliminate_tv.getText().equals("")) {
                    Toast.makeText(this, "无缓存数据", Toast.LENGTH_SHORT).show();
                } else {
                    showDialog();
                }
                break;

            // 意见反馈
            case R.id.system_opinion:
                intent.setClass(SystemSettingActivity.this,
                        OpinionFeedbackActivity.class);
                startActivity(intent);
                break;

            // 检查版本更新
            case R.id.system_Testing:
                // The flag is set before the query so that its callback, if it finds a differing
                // version, opens the update screen.
                isCheckTapped = true;
                if (isUpdate) {
                    detectionVersionsUpDate();
                } else {
                    ConstantUtils.showMsg(this, "暂无版本更新哦");
                }
                break;

            // 关于
            case R.id.system_about:
                intent.setClass(SystemSettingActivity.this, About_Activity.class);
                startActivity(intent);
                break;
            // This case falls through to default, which only breaks.
            case R.id.system_exit:
                showQuitDiaLog();
            default:
                break;
        }
    }

    public void showDialog() {
        ToolsUtils.showExitDialog(SystemSettingActivity.this, "您确定要清空吗 ?", "", "确定", "取消", SweetAlertDialog.WARNING_TYPE, new OnExitDialogListener() {
            @Override
            public void exitDialogComfirm() {
                // Deletes the cache directory measured in initView, then empties the size text.
                StringUtil.deleteFolderFile(cacheDir.getAbsolutePath(), true);
                system_eliminate_tv.setText("");
            }

            @Override
            public void exitDialogCancel() {

            }
        });
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            SharedPreferences preferences = getSharedPreferences("wifi",
                    MODE_PRIVATE);
            // commit writes the preference synchronously, so the value is stored before the
            // handler returns.
            preferences.edit().putBoolean("wifi", true).commit();
        } else {
            SharedPreferences preferences = getSharedPreferences("wifi",
                    MODE_PRIVATE);
            preferences.edit().putBoolean("wifi", false).commit();
        }
    }

    @Override
    public void showQuitDiaLog() {
        ToolsUtils.showExitDialog(SystemSettingActivity.this, "是否要退出登录 ?", "", "确定", "取消", SweetAlertDialog.WARNING_TYPE, new OnExitDialogListener() {
            @Override
            public void exitDialogComfirm() {
                Intent intent = new Intent();
                // Logout is announced as an "exitApp" broadcast, after which this screen finishes
                // itself.
                intent.setAction("exitApp");
                sendBroadcast(intent);
                finish();
            }

            @Override
            public void exitDialogCancel() {

            }
        });
    }

}
