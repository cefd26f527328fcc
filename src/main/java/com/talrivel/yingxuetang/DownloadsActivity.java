/*
 * Shows the offline-download screen with two tabs, a finished-downloads fragment and an
 * in-progress fragment, held in one container and switched by show and hide. initData builds both
 * fragments, picks the starting tab from the "boolean" intent extra and only then registers
 * listeners. onCheckedChanged swaps the visible fragment and leaves edit mode, while onClick
 * toggles edit mode on the visible fragment through its setShow. isDownloading and isDownload
 * record which tab is visible and are always set as opposites; the static loadingSize and loadSize
 * flags decide whether the header label switches to the finished-editing text.
 */
package com.talrivel.yingxuetang;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrivel.application.BaseActivity;
import com.talrivel.fragment.DownloadedFragment;
import com.talrivel.fragment.DownloadingFragment;
import com.talrivel.utils.Logs;

public class DownloadsActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener  {
    @BindView(R.id.back_layout)
    LinearLayout back_layout;
    @BindView(R.id.title_text)
    TextView title_text;
    @BindView(R.id.email_regist)
    LinearLayout email_regist;
    @BindView(R.id.email_text)
    TextView email_text;
    @BindView(R.id.download_success)
    RadioButton download_success;
    @BindView(R.id.download_ing)
    RadioButton download_ing;
    @BindView(R.id.download_rg)
    RadioGroup download_rg;

    private DownloadingFragment downloading;
    private DownloadedFragment downloaded;
    private boolean isShow;// 是否默认显示下载中的页面
    /**
     * Static, so the setters can be called without an instance, and the value stays across
     * activity instances until it is set again.
     */
    private static boolean loadingSize;// 判断下载中的视频
    private static boolean loadSize;// 判断是否下载完成视频

    private boolean isDownloading; // 判断是否正在下载的视频
    private boolean isDownload; // 判断是否是已下载的视频


    public static void setLoadingSize(boolean loadingSize) {
        DownloadsActivity.loadingSize = loadingSize;
    }

    public static void setLoadSize(boolean loadSize) {
        DownloadsActivity.loadSize = loadSize;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set and the views are bound before initData, which reads the bound fields.
        setContentView(R.layout.activity_download);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }


    private void initData() {
        // A missing extra counts as false, so the finished tab is shown by default.
        isShow = getIntent().getBooleanExtra("boolean", false);
        email_regist.setVisibility(View.GONE);
        email_text.setText(getResources().getString(R.string.edit));
        downloading = new DownloadingFragment();
        downloaded = new DownloadedFragment();
        title_text.setText("离线下载");
        // Both fragments are added once and afterwards only shown or hidden, so each keeps its
        // state when the tabs switch.
        getSupportFragmentManager().beginTransaction().add(R.id.download_fragmentLayout, downloading).commit();
        getSupportFragmentManager().beginTransaction().add(R.id.download_fragmentLayout, downloaded).commit();
        getSupportFragmentManager().beginTransaction().show(downloaded).hide(downloading).commit();
        isDownloading = false;
        isDownload = true;
        // The radio buttons are checked before the change listener is registered below, so this
        // start-up selection does not fire onCheckedChanged; child 1 is checked together with
        // showing the in-progress fragment.
        if (isShow) {
            ((RadioButton) download_rg.getChildAt(1)).setChecked(true);
            getSupportFragmentManager().beginTransaction().show(downloading).hide(downloaded).commit();
            isDownloading = true;
            isDownload = false;
        } else {
            ((RadioButton) download_rg.getChildAt(0)).setChecked(true);
        }
        back_layout.setOnClickListener(this);
        email_text.setOnClickListener(this);
        download_rg.setOnCheckedChangeListener(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.email_text:
                String label = email_text.getText().toString();
                Logs.info("string=" + label + "    isDownloading=" + isDownloading);
                // The label text holds the edit-mode state: equal to R.string.edit means not
                // editing. Entering edit mode calls setShow(true) on the visible fragment, but the
                // label changes only when the matching static flag is true; with the flag false
                // the label stays on edit, so the next tap enters edit mode again instead of
                // leaving it.
                if (getResources().getString(R.string.edit).equals(label)) {
                    if (isDownloading) {
                        downloading.setShow(isDownloading);
                        if (loadingSize) {
                            email_text.setText(getResources().getString(R.string.edit_success));
                        }
                    } else {
                        if (loadSize) {
                            email_text.setText(getResources().getString(R.string.edit_success));
                        }
                        downloaded.setShow(isDownload);
                    }
                } else {
                    // Leaving edit mode: isDownloading or isDownload is true for the visible tab,
                    // so negating it passes false to that fragment's setShow.
                    if (isDownloading) {
                        downloading.setShow(!isDownloading);
                    } else {
                        downloaded.setShow(!isDownload);
                    }
                    email_text.setText(getResources().getString(R.string.edit));
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Switching tabs shows the chosen fragment, hides the other, turns off edit mode on the
        // fragment being hidden and resets the label to edit.
        switch (checkedId) {
            case R.id.download_success:
                getSupportFragmentManager().beginTransaction().show(downloaded).hide(downloading).commit();
                isDownload = true;
                isDownloading = false;
                downloading.setShow(isDownloading);
                email_text.setText(getResources().getString(R.string.edit));
                break;
            case R.id.download_ing:
                getSupportFragmentManager().beginTransaction().show(downloading).hide(downloaded).commit();
                isDownload = false;
                downloaded.setShow(isDownload);
                isDownloading = true;
                email_text.setText(getResources().getString(R.string.edit));
                break;
            default:
                break;
        }
    }


}
