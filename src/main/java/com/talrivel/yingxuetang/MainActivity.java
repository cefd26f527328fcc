package com.talrivel.yingxuetang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import com.talrivel.application.DemoApplication;
import com.talrivel.datahelper.SpDataHelper;
import com.talrivel.fragment.AdvanceFragment;
import com.talrivel.fragment.FinCourseFragment;
import com.talrivel.fragment.HomeFragment;
import com.talrivel.fragment.InformationFragment;
import com.talrivel.fragment.MyFragment;
import com.talrivel.fragment.MyLiveFragment;
import com.talrivel.inface.OnSingleClickListener;

/**
 * 主界面：底部六个标签（首页、精品课程、直播、高级课程、资讯、我的），
 * 每个标签的 fragment 只添加一次，切换时 show/hide。
 */
public class MainActivity extends FragmentActivity implements HomeFragment.OnSelectPageLisenner,
        OnSingleClickListener, RadioGroup.OnCheckedChangeListener {

    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_course, R.id.main_tab_live,
            R.id.main_tab_advance, R.id.main_tab_information, R.id.main_tab_my};

    private RadioGroup tabGroup;
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];
    private int currentPage = -1;

    /**
     * 设置界面退出登录时发出 "exitApp" 广播：清掉内存和 "user" 里的 userId
     */
    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            DemoApplication.userId = 0;
            SpDataHelper.getInstance(context, "user").putInt("userId", 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabGroup = (RadioGroup) findViewById(R.id.main_tabs);
        tabGroup.setOnCheckedChangeListener(this);
        registerReceiver(exitReceiver, new IntentFilter("exitApp"));
        onSelectPage(0);
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    private Fragment createFragment(int page) {
        switch (page) {
            case 0:
                HomeFragment homeFragment = new HomeFragment();
                homeFragment.setOnSingleClickListener(this);
                return homeFragment;
            case 1:
                return new FinCourseFragment();
            case 2:
                return new MyLiveFragment();
            case 3:
                return new AdvanceFragment();
            case 4:
                return new InformationFragment();
            default:
                return new MyFragment();
        }
    }

    /**
     * 切换到第 page 页（0 首页，1 精品课程，2 直播，3 高级课程，4 资讯，5 我的）
     */
    @Override
    public void onSelectPage(int page) {
        if (page == currentPage) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (currentPage >= 0) {
            transaction.hide(fragments[currentPage]);
        }
        if (fragments[page] == null) {
            fragments[page] = createFragment(page);
            transaction.add(R.id.main_content, fragments[page]);
        } else {
            transaction.show(fragments[page]);
        }
        transaction.commitNow();
        currentPage = page;
        tabGroup.check(TAB_IDS[page]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        for (int i = 0; i < TAB_IDS.length; i++) {
            if (TAB_IDS[i] == checkedId) {
                onSelectPage(i);
            }
        }
    }

    /**
     * 首页点名师：切到精品课程并按这位老师筛选
     */
    @Override
    public void winButtonClick(int teacherId, String name) {
        onSelectPage(1);
        ((FinCourseFragment) fragments[1]).switchFragmentToPosition(teacherId, name);
    }
}
