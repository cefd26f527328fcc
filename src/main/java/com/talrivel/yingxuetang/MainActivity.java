/*
 * Keeps the bottom RadioGroup and the pager in step both ways. A tab check calls onSelectPage,
 * which moves the pager, and a page swipe checks the tab. The fragments array records each page's
 * fragment as the adapter creates it, so winButtonClick can reach the course page. While
 * registered, an "exitApp" broadcast clears the stored user id in memory and in preferences.
 */
package com.talrivel.yingxuetang;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.github.ralbevio.LazyFragmentPagerAdapter;
import com.github.ralbevio.LazyViewPager;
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
 * 每个标签是 LazyViewPager 的一页，创建后一直保留；直播页（Laziable）显示时才创建，左右滑动时底部标签跟着选中。
 */
public class MainActivity extends FragmentActivity implements HomeFragment.OnSelectPageLisenner,
        OnSingleClickListener, RadioGroup.OnCheckedChangeListener {

    /**
     * Array position is the page index: tab i shows page i, and the array length sets both the
     * page count and the size of fragments.
     */
    private static final int[] TAB_IDS = {R.id.main_tab_home, R.id.main_tab_course, R.id.main_tab_live,
            R.id.main_tab_advance, R.id.main_tab_information, R.id.main_tab_my};

    private RadioGroup tabGroup;
    private LazyViewPager pager;
    /**
     * A slot stays null until the adapter creates that page.
     */
    private final Fragment[] fragments = new Fragment[TAB_IDS.length];

    /**
     * 设置界面退出登录时发出 "exitApp" 广播：清掉内存和 "user" 里的 userId
     */
    private final BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Both the in-memory id and the saved one are zeroed, so a later start reads 0 as
            // well.
            DemoApplication.userId = 0;
            SpDataHelper.getInstance(context, "user").putInt("userId", 0);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        tabGroup = (RadioGroup) findViewById(R.id.main_tabs);
        pager = (LazyViewPager) findViewById(R.id.main_pager);
        // 每个标签页只创建一次、切换时保留（直播页仍等到显示时才创建）
        pager.setOffscreenPageLimit(TAB_IDS.length - 1);
        pager.setAdapter(new MainPagerAdapter(getSupportFragmentManager()));
        // 滑动换页时选中对应的标签
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the tab loops back through onCheckedChanged to onSelectPage with the
                // same index. There, checking the already-checked id is a no-op in RadioGroup, so
                // the cycle ends.
                tabGroup.check(TAB_IDS[position]);
            }
        });
        tabGroup.setOnCheckedChangeListener(this);
        registerReceiver(exitReceiver, new IntentFilter("exitApp"));
        // Called after both listeners are set, so the first page and its tab open together.
        onSelectPage(0);
    }

    @Override
    protected void onDestroy() {
        // Pairs with registerReceiver in onCreate.
        unregisterReceiver(exitReceiver);
        super.onDestroy();
    }

    /**
     * 六个标签页，按页码创建并记在 fragments 里
     */
    private class MainPagerAdapter extends LazyFragmentPagerAdapter {

        MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        protected Fragment getItem(ViewGroup container, int position) {
            switch (position) {
                case 0:
                    HomeFragment homeFragment = new HomeFragment();
                    // The home page gets this activity as its OnSingleClickListener, so its
                    // teacher taps reach winButtonClick.
                    homeFragment.setOnSingleClickListener(MainActivity.this);
                    fragments[0] = homeFragment;
                    break;
                case 1:
                    fragments[1] = new FinCourseFragment();
                    break;
                case 2:
                    fragments[2] = new MyLiveFragment();
                    break;
                case 3:
                    fragments[3] = new AdvanceFragment();
                    break;
                case 4:
                    fragments[4] = new InformationFragment();
                    break;
                // Covers position 5, the last tab.
                default:
                    fragments[position] = new MyFragment();
                    break;
            }
            return fragments[position];
        }

        @Override
        public int getCount() {
            return TAB_IDS.length;
        }
    }

    /**
     * 切换到第 page 页（0 首页，1 精品课程，2 直播，3 高级课程，4 资讯，5 我的）
     */
    @Override
    public void onSelectPage(int page) {
        pager.setCurrentItem(page, false);
        tabGroup.check(TAB_IDS[page]);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Maps a checked tab id back to its page index; an id not in TAB_IDS selects nothing.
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
        // Switches to page 1 first, then hands the teacher id and name to the fragment stored in
        // slot 1.
        onSelectPage(1);
        ((FinCourseFragment) fragments[1]).switchFragmentToPosition(teacherId, name);
    }
}
