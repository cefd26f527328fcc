/*
 * Starts two loads in initView. The presenter fetches the user's info, and showMyInfo fills in the
 * balance. getInviteAward posts its own request and fills the award list. showLoading and
 * hideLoading are the IMyInfoView hooks that open and close the progress dialog. Both loads use
 * DemoApplication.userId. Tapping the record row opens the settlement history.
 */
package com.talrivel.yingxuetang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.talrivel.adapter.InviteAwardAdapter;
import com.talrivel.application.CopyActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.MyInfoBean;
import com.talrivel.entity.EntityPublic;
import com.talrivel.present.MyPresenter;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.Logs;
import com.talrivel.view.IMyInfoView;

import java.util.List;

/**
 * 我的账户:余额(MY_MESSAGE)、结算记录入口(InvireRecordActivity)和邀请奖励(INVITE_AWARD)
 */
public class MyAccountActivity extends CopyActivity<IMyInfoView, MyPresenter<IMyInfoView>> implements IMyInfoView {

    private LinearLayout back_layout;
    private LinearLayout account_record;
    private TextView balance;
    private ListView awardList;
    private TextView awardEmpty;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_my_account);
        super.onCreate(savedInstanceState);
    }

    /**
     * Supplies the presenter that initView reaches as mPresent, built with this screen as its
     * IMyInfoView.
     */
    @Override
    protected MyPresenter<IMyInfoView> createPresent() {
        return new MyPresenter<>(this);
    }

    @Override
    public void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title_text)).setText("我的账户");
        account_record = (LinearLayout) findViewById(R.id.account_record);
        balance = (TextView) findViewById(R.id.account_balance);
        awardList = (ListView) findViewById(R.id.account_award_list);
        awardEmpty = (TextView) findViewById(R.id.account_award_empty);
        // The fetched info comes back through showMyInfo below.
        mPresent.fectch(DemoApplication.userId);
        getInviteAward(DemoApplication.userId);
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
        account_record.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.account_record: // 结算记录
                startActivity(new Intent(this, InvireRecordActivity.class));
                break;
        }
    }

    /**
     * 邀请奖励:有就列出来,没有显示"暂无邀请奖励"
     */
    private void getInviteAward(int userId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        Logs.info("邀请奖励:" + Address.INVITE_AWARD + "?" + params);
        // EntityHandler drops empty or unsuccessful replies, so in those cases the list and
        // awardEmpty keep their layout state.
        DemoApplication.getHttpClient().post(Address.INVITE_AWARD, params, new EntityHandler() {
            @Override
            protected void onEntity(String entity) {
                // The entity is parsed as a JSON array; an empty array shows awardEmpty and still
                // sets an adapter with no rows.
                List<EntityPublic> awards = JSON.parseArray(entity, EntityPublic.class);
                awardEmpty.setVisibility(awards.isEmpty() ? View.VISIBLE : View.GONE);
                awardList.setAdapter(new InviteAwardAdapter(MyAccountActivity.this, awards));
            }
        });
    }

    @Override
    public void showMyInfo(MyInfoBean myInfoBean, Bitmap reslutBitmap) {
        // Rounds to two decimals; for example, 12.5 shows as 12.50. Only the balance from the info
        // is shown here.
        balance.setText(String.format("%.2f", myInfoBean.getBalance()));
    }

    @Override
    public void showLoading() {
        HttpUtils.showProgressDialog(this);
    }

    @Override
    public void hideLoading() {
        // Closes the dialog opened by showLoading.
        HttpUtils.exitProgressDialog();
    }
}
