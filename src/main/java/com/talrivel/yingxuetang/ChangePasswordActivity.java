/*
 * Password-change screen: the user fills in the old password, a new password and a repeat of it,
 * then taps the right-hand item of the title bar to submit. onClick checks the three fields in
 * order and shows the first problem in the correct panel. It hands userId, new and old password to
 * the presenter only when both new entries match. The IChangePasswordView methods here show or
 * hide a progress dialog, show an error's message, and on changePasswordResult show the message
 * and close the screen on success. Giving focus to any input hides the error panel.
 */
package com.talrivel.yingxuetang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrivel.application.CopyActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.present.ChangePasswordPresent;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.IChangePasswordView;

public class ChangePasswordActivity extends CopyActivity<IChangePasswordView, ChangePasswordPresent<IChangePasswordView>> implements IChangePasswordView {
    @BindView(R.id.old_password)
    EditText oldPwd;
    @BindView(R.id.new_password)
    EditText newPwd;
    @BindView(R.id.password_resumeLoad)
    EditText resumeLoad;
    @BindView(R.id.change_password_include)
    View title_layout;
    @BindView(R.id.pwd_correct)
    LinearLayout correct;
    @BindView(R.id.pwd_CorrectContent)
    TextView correctContent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, while binding and initData come after it, so
        // the view fields are filled only after the base class's onCreate has run.
        setContentView(R.layout.activity_change_password);
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        initData();
    }

    @Override
    protected ChangePasswordPresent<IChangePasswordView> createPresent() {
        return new ChangePasswordPresent<>(this);
    }

    @Override
    public void initView() {

    }

    @Override
    public void addOnClick() {

    }

    private void initData() {
        // The title bar's children are looked up inside the included layout instead of being bound
        // as fields; the activity then handles their clicks and the focus changes of the three
        // inputs.
        ImageView back = ButterKnife.findById(title_layout, R.id.left);
        TextView preserve = ButterKnife.findById(title_layout, R.id.right);
        TextView textView = ButterKnife.findById(title_layout, R.id.title_text);
        textView.setText("修改密码");
        preserve.setOnClickListener(this);
        back.setOnClickListener(this);
        oldPwd.setOnFocusChangeListener(this);
        newPwd.setOnFocusChangeListener(this);
        resumeLoad.setOnFocusChangeListener(this);

    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right:
                String oldpwd = oldPwd.getText().toString();
                String newpwd = newPwd.getText().toString();
                String resumeload = resumeLoad.getText().toString();
                // The checks run in field order and break at the first empty field, so only one
                // message shows at a time.
                if (TextUtils.isEmpty(oldpwd)) {
                    correctContent.setText("请输入旧密码");
                    correct.setVisibility(View.VISIBLE);
                    break;
                }
                if (TextUtils.isEmpty(newpwd)) {
                    correctContent.setText("请输入新密码");
                    correct.setVisibility(View.VISIBLE);
                    break;
                }
                if (TextUtils.isEmpty(resumeload)) {
                    correctContent.setText("请再输入一次密码");
                    correct.setVisibility(View.VISIBLE);
                    break;
                }
                if (newpwd.equals(resumeload)) {
                    // The arguments go in the order userId, new password, old password.
                    mPresent.fectch(DemoApplication.userId, newpwd, oldpwd);
                } else {
                    correctContent.setText("两次密码不一致");
                    correct.setVisibility(View.VISIBLE);
                }
                break;
        }
    }


    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Only gaining focus hides the panel; losing focus leaves it as it is.
        if (hasFocus) {
            correct.setVisibility(View.GONE);
        }
    }


    @Override
    public void showLoading() {
        HttpUtils.showProgressDialog(ChangePasswordActivity.this);
    }

    @Override
    public void hideLoading() {
        HttpUtils.exitProgressDialog();
    }

    @Override
    public void showEmpty(Throwable e) {
        // The message comes straight from the throwable, so e must not be null.
        ConstantUtils.showMsg(ChangePasswordActivity.this, e.getMessage());
    }

    @Override
    public void changePasswordResult(boolean success, String message) {
        // Both outcomes show the message; only success closes the screen.
        if (success) {
            ConstantUtils.showMsg(ChangePasswordActivity.this, message);
            finish();
        } else {
            ConstantUtils.showMsg(ChangePasswordActivity.this, message);
        }

    }
}
