/*
 * Shows the user's profile header (avatar, display name, balance and signature) and sends taps on
 * each menu row to another screen. getLayoutView inflates and binds the views, then initData opens
 * the "user" preference store and makes this fragment the click listener for every row. Each
 * onResume asks the presenter to fetch data for DemoApplication.userId. showMyInfo, showLoading
 * and hideLoading are the IMyInfoView methods given to that presenter in createPresent. A userId
 * of 0 means logged out: onResume resets the header, onClick sends every tap to the login screen,
 * and the quit dialog sets the id to 0 and tells an optional listener.
 */
package com.talrivel.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.MyInfoBean;
import com.talrivel.datahelper.SpDataHelper;
import com.talrivel.inface.OnExitDialogListener;
import com.talrivel.present.MyPresenter;
import com.talrivel.utils.Address;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.Logs;
import com.talrivel.utils.ToolsUtils;
import com.talrivel.view.IMyInfoView;
import com.talrivel.view.myview.CircleImageView;
import com.talrivel.yingxuetang.DiscountCouponActivity;
import com.talrivel.yingxuetang.DownloadsActivity;
import com.talrivel.yingxuetang.LoginActivity;
import com.talrivel.yingxuetang.MyAccountActivity;
import com.talrivel.yingxuetang.MyCollectionActivity;
import com.talrivel.yingxuetang.MyCourseActivity;
import com.talrivel.yingxuetang.MyOrderActivity;
import com.talrivel.yingxuetang.PersonalInformationActivity;
import com.talrivel.yingxuetang.PersonalResume;
import com.talrivel.yingxuetang.PlayHistoryActivity;
import com.talrivel.yingxuetang.R;
import com.talrivel.yingxuetang.SystemSettingActivity;

/**
 * 我的界面
 */

public class MyFragment extends CopyFragment<IMyInfoView, MyPresenter<IMyInfoView>> implements IMyInfoView {

    /**
     * These fields are filled by ButterKnife.bind in getLayoutView and set back to null by the
     * binder's unbind.
     */
    @BindView(R.id.layout_personinfo)
    RelativeLayout layout_personinfo;
    @BindView(R.id.head_iamge)
    CircleImageView headImage;
    @BindView(R.id.userName)
    TextView userName;
    @BindView(R.id.signature)
    TextView signature;
    @BindView(R.id.layout_myorder)
    LinearLayout layout_myorder;
    @BindView(R.id.layout_mystudy)
    LinearLayout layout_mystudy;
    @BindView(R.id.layout_mycourse)
    LinearLayout layout_mycourse;
    @BindView(R.id.layout_personacount)
    RelativeLayout layout_personacount;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.layout_studyrecord)
    LinearLayout layout_studyrecord;
    @BindView(R.id.layout_personcollection)
    LinearLayout layout_personcollection;
    @BindView(R.id.layout_existdownload)
    LinearLayout layout_existdownload;
    @BindView(R.id.layout_coupon)
    RelativeLayout layout_coupon;
    @BindView(R.id.layout_setting)
    LinearLayout layout_setting;
    @BindView(R.id.exit_login)
    TextView exit_login;

    /**
     * This listener is optional and may stay null; it is only called after logout is confirmed.
     */
    private OnSetUserMessageLisenner setUserMessageLisenner;

    private SpDataHelper dataHelper;
    private ImageLoader imageLoader;
    /**
     * Set by showMyInfo and passed as the title to the personal information screen. It is null
     * until the first showMyInfo.
     */
    private String userNameInfo;

    private Animation animation;

    @Override
    protected MyPresenter<IMyInfoView> createPresent() {
        // The presenter receives this fragment as its view; onResume reaches it through mPresent.
        return new MyPresenter<>(this);
    }

    @Override
    public View getLayoutView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_my, container, false);
        // Binding has to come before initData, because initData calls setOnClickListener on the
        // bound fields and would hit null fields otherwise.
        ButterKnife.bind(this, view);
        initData();
        return view;
    }

    private void initData() {
        // The same "user" store is read for userIcon in showMyInfo and written with userId 0 on
        // logout.
        dataHelper = SpDataHelper.getInstance(getActivity().getApplicationContext(), "user");
        imageLoader = ImageLoader.getInstance();

        // Eleven views get this listener. headImage, userName, signature and money display data
        // only and are left without one.
        layout_personinfo.setOnClickListener(this);
        layout_myorder.setOnClickListener(this);
        layout_mystudy.setOnClickListener(this);
        layout_mycourse.setOnClickListener(this);
        layout_personacount.setOnClickListener(this);
        layout_studyrecord.setOnClickListener(this);
        layout_personcollection.setOnClickListener(this);
        layout_existdownload.setOnClickListener(this);
        layout_coupon.setOnClickListener(this);
        layout_setting.setOnClickListener(this);
        exit_login.setOnClickListener(this);
    }

    @Override
    public void showLoading() {
        HttpUtils.showProgressDialog(getActivity());
    }

    @Override
    public void hideLoading() {
        HttpUtils.exitProgressDialog();
    }

    @Override
    public void showMyInfo(MyInfoBean infoBean, Bitmap srcBitmap) {
        // infoBean and its user expand data must be non-null; a null here throws before anything
        // is shown.
        MyInfoBean.UserExpandDtoBean userExpandDto = infoBean.getUserExpandDto();
        // A server avatar is a relative path joined to Address.IMAGE_NET. The stored userIcon is
        // used as a full address. If neither exists, the current image stays.
        if (userExpandDto.getAvatar() != null && !userExpandDto.getAvatar().isEmpty()) {
            imageLoader.displayImage(Address.IMAGE_NET + userExpandDto.getAvatar(), headImage, HttpUtils.userOptions);
        } else {
            //用户未设置头像时 if判断
            String userIcon = dataHelper.getString("userIcon");
            if (userIcon != null && !userIcon.isEmpty()) {
                imageLoader.displayImage(userIcon, headImage, HttpUtils.userOptions);
            }
        }
        userNameInfo = !TextUtils.isEmpty(userExpandDto.getShowname()) ? userExpandDto.getShowname() : (!TextUtils.isEmpty(userExpandDto.getEmail()) ? userExpandDto.getEmail() : userExpandDto.getMobile());
        userName.setText(userNameInfo);
        // Only an exact zero balance gets two decimals. Any other value uses Java's double text,
        // so 3.0 shows as "余额 : ￥ 3.0" and 12.5 as "12.5".
        money.setText(infoBean.getBalance() == 0.00 ? "余额 : ￥ 0.00" : "余额 : ￥ " + infoBean.getBalance());
        signature.setVisibility(View.VISIBLE);
        // An empty user description falls back to the default R.string.signature text.
        signature.setText(TextUtils.isEmpty(userExpandDto.getUserInfo()) ? getResources().getString(R.string.signature) : userExpandDto.getUserInfo());
    }

    /**
     * The only message sent in this code is "exit_login", from the logout confirmation.
     */
    public interface OnSetUserMessageLisenner {
        void onSetUserMessage(String data);
    }

    public void setOnSetUserMessageLisenner(OnSetUserMessageLisenner setUserMessageLisenner) {
        this.setUserMessageLisenner = setUserMessageLisenner;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The fetch runs even when userId is 0; the logged-out reset below only changes local
        // views.
        mPresent.fectch(DemoApplication.userId);
        Logs.info("MyFragment onresume:"+ DemoApplication.userId);
        // userId 0 means logged out, both here and in onClick. A logout elsewhere (settings) leaves
        // the last user's avatar, balance and signature, so they are reset here as on logout.
        if (DemoApplication.userId == 0) {
            exit_login.setVisibility(View.GONE);
            userName.setText("未登录");
            headImage.setImageResource(R.drawable.head_bg);
            money.setText("");
            signature.setVisibility(View.GONE);
        }else {
            // The default signature shown here stays until showMyInfo sets the user's own text.
            signature.setVisibility(View.VISIBLE);
            signature.setText(getResources().getString(R.string.signature));
            exit_login.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Left empty: the views are bound in getLayoutView and the clicks are wired in initData.
     */
    @Override
    public void initView() {

    }

    @Override
    public void addOnClick() {

    }

    @Override
    public void onClick(View v) {
        // The base class handles the click first; the routing below then depends only on the view
        // id.
        super.onClick(v);
        Intent intent = new Intent();
        // When logged out, every wired view opens LoginActivity, whatever its id.
        if (DemoApplication.userId != 0) {
            switch (v.getId()) {
                case R.id.layout_personinfo://个人资料
                    intent.setClass(getActivity(), PersonalInformationActivity.class);
                    // The title is null if showMyInfo has not run yet.
                    intent.putExtra("title", userNameInfo);
                    startActivity(intent);
                    break;
                case R.id.layout_myorder://我的订单
                    intent.setClass(getActivity(), MyOrderActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_mystudy://我的学习
                    intent.setClass(getActivity(), PersonalResume.class);
                    startActivity(intent);
                    break;
                case R.id.layout_mycourse://我的课程
                    intent.setClass(getActivity(), MyCourseActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_personacount://我的账户
                    intent.setClass(getActivity(), MyAccountActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_studyrecord:  //最近学习记录
                    intent.setClass(getActivity(), PlayHistoryActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_personcollection: // 我的收藏
                    intent.setClass(getActivity(), MyCollectionActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_existdownload: // 已下载
                    intent.setClass(getActivity(), DownloadsActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_coupon: // 我的优惠券
                    intent.setClass(getActivity(), DiscountCouponActivity.class);
                    startActivity(intent);
                    break;
                case R.id.layout_setting: // 系统设置
                    intent.setClass(getActivity(), SystemSettingActivity.class);
                    startActivity(intent);
                    break;
                case R.id.exit_login: // 退出登录
                    // Tapping logout does not log out directly; it only asks for confirmation.
                    showQuitDiaLog();
                    break;
                default:
                    break;
            }
        } else {
            intent.setClass(getActivity(), LoginActivity.class);
            startActivity(intent);
        }
    }

    public void showQuitDiaLog() {
        // Only the confirm callback changes state; cancelling closes the dialog and leaves
        // everything as it was.
        ToolsUtils.showExitDialog(getActivity(), "是否要退出登录 ?", "", "确定", "取消", SweetAlertDialog.WARNING_TYPE, new OnExitDialogListener() {
            @Override
            public void exitDialogComfirm() {
                // The animation is attached before the view is hidden, so the slide-out plays as
                // it goes GONE.
                animation = AnimationUtils.loadAnimation(getActivity(), R.anim.slide_down_out);
                exit_login.setAnimation(animation);
                exit_login.setVisibility(View.GONE);
                // Both the stored id and the in-memory id become 0, so onResume and onClick treat
                // the user as logged out from now on.
                dataHelper.putInt("userId", 0);
                DemoApplication.userId = 0;
                headImage.setImageResource(R.drawable.head_bg);
                money.setText("");
                userName.setText("未登陆");
                signature.setVisibility(View.GONE);
                // The listener is optional; without one, only this fragment's views change.
                if (setUserMessageLisenner != null) {
                    setUserMessageLisenner.onSetUserMessage("exit_login");
                }
            }

            @Override
            public void exitDialogCancel() {
            }
        });
    }

}
