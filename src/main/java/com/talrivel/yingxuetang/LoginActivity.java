/*
 * Handles sign-in, either by account and password or through QQ, Sina Weibo or WeChat
 * authorization via ShareSDK. The activity is the view for LoginPresent, which createPresent
 * builds and the code uses as mPresent: clicks call its fetch methods, and the ILoginView methods
 * implemented here, such as showLoginInfo, showRegistType, bingSuccess and bindError, act on the
 * results. Intent extras are read before super.onCreate so the fields can be prefilled. A
 * successful login stores the user id and the two time strings through SpDataHelper on the "user"
 * file, sets DemoApplication.userId and closes the screen.
 */
package com.talrivel.yingxuetang;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.talrivel.application.CopyActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.LoginBean;
import com.talrivel.datahelper.SpDataHelper;
import com.talrivel.present.LoginPresent;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.Logs;
import com.talrivel.utils.PhoneUtils;
import com.talrivel.utils.ValidateUtil;
import com.talrivel.view.ILoginView;

import java.util.HashMap;

public class LoginActivity extends CopyActivity<ILoginView, LoginPresent<ILoginView>> implements PlatformActionListener, ILoginView {

    /**
     * Each platform field is set only when its icon is tapped and its client app is installed.
     */
    private Platform qqPlatform, sinaPlatform, wechatPlatform;
    private LinearLayout back_layout;
    private TextView title_text;
    private LinearLayout goto_register;
    private EditText userName_edit, passWord_edit;
    private View userName_line, passWord_line;
    private LinearLayout errorMessage_layout;
    private TextView forget_pass;
    private TextView error_message;
    private Button loginText;
    private EditText userName_edit_email;
    private LinearLayout login_email_lin;
    private ImageView QQImage, sinaImage, weixinImage;
    private String type;
    private String userName, passWord;// 用户账号，密码，
    private boolean isSingle;// 是否是新打开登录页的isSingle=true ,否则为false
    private SpDataHelper dataHelper; //私有参数文件助手
    private String appName, appIcon, appId;// 第三方用户的名称，头像，id
    /**
     * Stays empty until a platform icon is tapped, then holds "QQ", "SINA" or "WEIXIN". onComplete
     * uses it to choose which id to send, and bindError passes it on as appType.
     */
    private String thridType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        // initView fills the edit fields from userName and passWord, so the extras are read here
        // first.
        getIntentMessage();
        super.onCreate(savedInstanceState);

    }

    @Override
    protected LoginPresent<ILoginView> createPresent() {
        return new LoginPresent<>(this);
    }

    private void getIntentMessage() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        userName = intent.getStringExtra("userName");// 用户账号，密码，
        passWord = intent.getStringExtra("passWord");
        isSingle = intent.getBooleanExtra("isSingle", false);// 是否是新打开登录页的isSingle=true ,否则为false
    }

    /**
     * One Intent is reused for every navigation from this screen, so extras put on it in bindError
     * stay on it for any later setClass and startActivity call.
     */
    private Intent intent;

    public static LoginActivity loginActivity;

    /**
     * loginActivity is set to this in initView; if it is still null, this method creates a
     * LoginActivity with new and keeps it.
     */
    public static LoginActivity getInstence() {
        if (loginActivity == null) {
            loginActivity = new LoginActivity();
        }
        return loginActivity;
    }


    @Override
    public void initView() {
        loginActivity = this;
        dataHelper = SpDataHelper.getInstance(getApplicationContext(),"user");
        intent = new Intent();
        // ShareSDK is initialised here, before any getPlatform call that the icon clicks make.
        ShareSDK.initSDK(LoginActivity.this);
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        goto_register = (LinearLayout) findViewById(R.id.goto_register);
        userName_edit = (EditText) findViewById(R.id.userName_edit);
        passWord_edit = (EditText) findViewById(R.id.passWord_edit);

        userName_line = findViewById(R.id.userName_line);
        passWord_line = findViewById(R.id.passWord_line);

        errorMessage_layout = (LinearLayout) findViewById(R.id.errorMessage_layout);
        forget_pass = (TextView) findViewById(R.id.forget_pass);
        error_message = (TextView) findViewById(R.id.error_message);
        loginText = (Button) findViewById(R.id.loginText);

        title_text.setText(getResources().getString(R.string.login));

        login_email_lin = (LinearLayout) findViewById(R.id.login_email_lin);
        userName_edit_email = (EditText) findViewById(R.id.userName_edit_email);

        // A null or empty extra leaves the field as the layout defines it.
        if (!TextUtils.isEmpty(userName)) {
            userName_edit.setText(userName);
        }
        if (!TextUtils.isEmpty(passWord)) {
            passWord_edit.setText(passWord);
        }
        QQImage = (ImageView) findViewById(R.id.QQImage);
        sinaImage = (ImageView) findViewById(R.id.sinaImage);
        weixinImage = (ImageView) findViewById(R.id.weixinImage);
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
        goto_register.setOnClickListener(this);
        loginText.setOnClickListener(this);
        forget_pass.setOnClickListener(this);

        userName_edit.setOnFocusChangeListener(this);
        passWord_edit.setOnFocusChangeListener(this);
        QQImage.setOnClickListener(this);
        sinaImage.setOnClickListener(this);
        weixinImage.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.goto_register:
                // The presenter looks up which registration form applies; showRegistType then
                // opens it.
                mPresent.fectchRegistType();
                break;
            case R.id.forget_pass:
                intent.setClass(LoginActivity.this, PassWordRetrieveActivity.class);
                startActivity(intent);
                break;
            case R.id.back_layout:
                // When the login screen was opened on its own, it is closed through
                // DemoApplication and MainActivity is opened; otherwise it just finishes.
                if (isSingle) {
                    DemoApplication.getInstance().finishActivity(LoginActivity.this);
                    Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(intent);
                } else {
                    finish();
                }
                break;
            case R.id.loginText:
                // The previous error is cleared first, so only the message from this attempt can
                // show.
                errorMessage_layout.setVisibility(View.GONE);
                error_message.setText("");
                String userName = userName_edit.getText().toString();
                String passWord = passWord_edit.getText().toString();
                userName_edit_email.getText().toString();
                // Only the first failing check shows a message: empty name, then empty password,
                // then a name that is neither an email nor a mobile number. For example, name
                // "abc" with any password gives "请输入正确的用户名" and no request is sent.
                if (TextUtils.isEmpty(userName)) {
                    errorMessage_layout.setVisibility(View.VISIBLE);
                    error_message.setText("请输入用户名");
                } else if (TextUtils.isEmpty(passWord)) {
                    errorMessage_layout.setVisibility(View.VISIBLE);
                    error_message.setText("请输入密码");
                } else if (!ValidateUtil.isEmail(userName) && !ValidateUtil.isMobile(userName)) {
                    errorMessage_layout.setVisibility(View.VISIBLE);
                    error_message.setText("请输入正确的用户名");
                } else {
                    mPresent.fetchLoginInfo(userName, passWord);
                }
                break;
            case R.id.QQImage: // qq图标

                // thridType is set before authorize so the completion callback knows which
                // platform answered; without the client app, only a message is shown.
                if (ShareSDK.getPlatform(QQ.NAME).isClientValid()) { //判断QQ是否安装
                    thridType = "QQ";
                    qqPlatform = ShareSDK.getPlatform(QQ.NAME);
                    qqPlatform.setPlatformActionListener(this);
                    qqPlatform.authorize();
                } else {
                    ConstantUtils.showMsg(this, "请安装QQ客户端");
                }
                break;
            case R.id.sinaImage: // 新浪微博图标

                if (ShareSDK.getPlatform(SinaWeibo.NAME).isClientValid()) {
                    thridType = "SINA";
                    sinaPlatform = ShareSDK.getPlatform(SinaWeibo.NAME);
                    sinaPlatform.setPlatformActionListener(this);
                    sinaPlatform.authorize();
                } else {
                    ConstantUtils.showMsg(this, "请安装新浪微博客户端");
                }
                break;
            case R.id.weixinImage:// 微信图标

                Logs.info("微信登录");
                if (ShareSDK.getPlatform(Wechat.NAME).isClientValid()) {
                    thridType = "WEIXIN";
                    wechatPlatform = ShareSDK.getPlatform(Wechat.NAME);
                    wechatPlatform.setPlatformActionListener(this);
                    wechatPlatform.authorize();
                } else {
                    ConstantUtils.showMsg(this, "请安装微信客户端");
                }
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        super.onFocusChange(v, hasFocus);
        switch (v.getId()) {
            case R.id.userName_edit:
                if (hasFocus) {
                    errorMessage_layout.setVisibility(View.GONE);
                    error_message.setText("");
                } else {
                    userName_line.setBackgroundResource(R.color.color_F6);
                }
                break;
            case R.id.passWord_edit:
                if (hasFocus) {
                    errorMessage_layout.setVisibility(View.GONE);
                    error_message.setText("");
                } else {
                    passWord_line.setBackgroundResource(R.color.color_F6);
                }
                break;
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        ConstantUtils.showMsg(this, "登录失败");
    }

    @Override
    public void onCancel(Platform platform, int action) {
        ConstantUtils.showMsg(this, "您取消了登录");
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        Logs.info("登陆第三方成功的回调");
        appName = platform.getDb().getUserName();//昵称
        appIcon = platform.getDb().getUserIcon();//头像
        final String userId = platform.getDb().getUserId();// 用户ID
        String userGender = platform.getDb().getUserGender();// 性别
        final String unionid = platform.getDb().get("unionid");
        Logs.info("userIcon:" + appIcon);
        Logs.info("头像:" + platform.getDb().exportData().toString());
        dataHelper.putString("userIcon", appIcon);// 存储用户头像
        dataHelper.putString("userGender", userGender);// 存储用户性别
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // WeChat logins use unionid as the account id; the other platforms use the
                // platform user id. appId keeps the chosen id for bindError.
                if (thridType.equals("WEIXIN")) {
                    appId = unionid;
                    mPresent.fetchOldThird(unionid, thridType, appName, appIcon, unionid);// 接口登录第三方
                } else {
                    appId = userId;
                    mPresent.fetchOldThird(userId, thridType, appName, appIcon,unionid);// 接口登录第三方
                }

            }
        });
    }

    @Override
    public void bingSuccess(LoginBean bean) {
        saveDataToSp(bean.getUser().getId(),bean.getMemTime(),bean.getLastLoginTime());
        DemoApplication.userId = bean.getUser().getId();
        finish();
    }

    @Override
    public void bindError(String message) {
        ConstantUtils.showMsg(this,message);
        intent.setClass(LoginActivity.this, BinDingActivity.class);
        intent.putExtra("cusName", appName);// 昵称
        intent.putExtra("appId", appId);// 用户ID
        intent.putExtra("appType", thridType);// 类型
        intent.putExtra("photo", appIcon);// 头像
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs first; the same branch as the back button then decides
        // whether MainActivity is opened.
        super.onBackPressed();
        if (isSingle) {
            DemoApplication.getInstance().finishActivity(LoginActivity.this);
            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
            startActivity(intent);
        } else {
            finish();
        }
    }

    @Override
    public void showLoading() {
        HttpUtils.showProgressDialog(LoginActivity.this);
    }

    @Override
    public void hideLoading() {
        HttpUtils.exitProgressDialog();
    }

    @Override
    public void showRegistType(String keyType) {
            if ("mobile".equals(keyType)) {
                intent.setClass(LoginActivity.this, RegistrActivity.class);
                startActivity(intent);
                finish();
            } else if ("mobileAndEmail".equals(keyType)) {
                intent.setClass(LoginActivity.this, RegistrPhoneEmailActivity.class);
                startActivity(intent);
                finish();
            } else {
                intent.setClass(LoginActivity.this, EmailRegistrActivity.class);
                startActivity(intent);
                finish();
            }
    }

    @Override
    public void showLoginInfo(LoginBean loginBean) {
        saveDataToSp(loginBean.getUser().getId(),loginBean.getMemTime(),loginBean.getLastLoginTime());
        DemoApplication.userId = loginBean.getUser().getId();
        PhoneUtils phoneUtils = new PhoneUtils(getApplicationContext());
        mPresent.uploadLoginInfo(PhoneUtils.GetHostIp(),phoneUtils.getPhoneBrand(),phoneUtils.getPhoneModel(),phoneUtils.getPhoneSize(),loginBean.getUser().getId());
        finish();
    }

    @Override
    public void showLoginByThird(LoginBean bean) {
        showLoginInfo(bean);
    }

    /**
     * These three keys hold the logged-in user's id, memTime and lastLoginTime.
     */
    private void saveDataToSp(int userid, String memTime, String lastLoginTime) {
        dataHelper.putInt("userId", userid);
        dataHelper.putString("memTime", memTime);
        dataHelper.putString("lastLoginTime", lastLoginTime);
    }

    @Override
    public void showError(Throwable e) {
        ConstantUtils.showMsg(this, e.getMessage());
    }
}
