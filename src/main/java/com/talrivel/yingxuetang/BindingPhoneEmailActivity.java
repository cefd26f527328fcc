/*
 * Screen for binding a phone number or email address, or for changing an existing one, chosen by
 * the intent extras "type" and "isFrist". The user enters an account and requests a code through
 * sendVerificationCode, which starts a 60-second countdown that blocks further requests. Confirm
 * does something only once both fields are non-empty. When isFrist is true, confirm posts the
 * account and code to the bind endpoint and closes on success. Otherwise it verifies the code for
 * the current, read-only account and, on success, reopens this same activity without isFrist, so
 * the second pass binds a new account. The isCountdown and isClick flags are set by the HTTP
 * callbacks and the text watcher, and they gate what the buttons do.
 */
package com.talrivel.yingxuetang;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.talrivel.application.BaseActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.MyInfoBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.Logs;
import com.talrivel.utils.ValidateUtil;

import cz.msebera.android.httpclient.Header;

import org.json.JSONObject;

public class BindingPhoneEmailActivity extends BaseActivity implements TextWatcher {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    @BindView(R.id.inputEdit)
    EditText inputEdit;
    @BindView(R.id.getCode)
    Button getCode;
    @BindView(R.id.textView)
    TextView textView;
    @BindView(R.id.confirm)
    Button confirm;
    @BindView(R.id.code_edit)
    EditText codeEdit;
    /**
     * The value "phone" selects phone mode; every other string is handled as email.
     */
    private String type;
    /**
     * True, which is also the default when the extra is missing, means the input is editable and
     * confirm binds directly. False means the current account is shown read-only and confirm only
     * verifies the code.
     */
    private boolean isFrist;
    /**
     * Created in initView and reused by the verify callback to reopen this screen.
     */
    private Intent intent;
    /**
     * Set once a code request gets a parsable reply, and cleared in the countdown's onFinish;
     * while it is true, getCode clicks do nothing.
     */
    private boolean isCountdown;
    /** The running countdown, cancelled when the screen goes. */
    private CountDownTimer countDownTimer;
    private String phone;
    private String email;
    /**
     * Mirrors confirm's enabled state as computed in afterTextChanged; onClick ignores confirm
     * while it is false.
     */
    private boolean isClick;
    /**
     * Supplies the current mobile or email when isFrist is false, and is passed on to the next
     * pass of this screen.
     */
    private MyInfoBean.UserExpandDtoBean entity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The extras are read and the views bound before super.onCreate, so type, isFrist, entity
        // and every view field are already set when the base class's onCreate runs.
        setContentView(R.layout.activity_binding_phone_email);
        getIntentMessage();
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * entity is only dereferenced later in the branches where isFrist is false.
     */
    private void getIntentMessage() {
        Intent intent = getIntent();
        isFrist = intent.getBooleanExtra("isFrist", true);
        Log.i("lala", isFrist + "...........");
        type = intent.getStringExtra("type");
        entity = (MyInfoBean.UserExpandDtoBean) intent.getSerializableExtra("entity");
    }

    /**
     * Sets the title, label and input state from type and isFrist. In the first-bind case the
     * field stays editable with a hint, phone input is limited to digits, and confirm reads as
     * bind. In the change case the existing account is filled in from entity, the field is locked,
     * and confirm reads as next step.
     */
    @Override
    public void initView() {
        intent = new Intent();
        if (type.equals("phone")) {
            titleText.setText("更换绑定手机");
            textView.setText("新手机号");
            if (isFrist) {
                inputEdit.setHint("请输入手机号");
                inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                inputEdit.setEnabled(true);
                confirm.setText("绑定");
            } else {
                inputEdit.setText(entity.getMobile());
                inputEdit.setEnabled(false);
                confirm.setText("下一步");
            }
        } else {
            titleText.setText("更换绑定邮箱");
            textView.setText("新邮箱");
            if (isFrist) {
                inputEdit.setHint("请输入邮箱");
                inputEdit.setEnabled(true);
                confirm.setText("绑定");
            } else {
                inputEdit.setText(entity.getEmail());
                inputEdit.setEnabled(false);
                confirm.setText("下一步");
            }
        }

    }

    @Override
    public void addOnClick() {
        // The activity itself is the click listener and the text watcher for both fields, so
        // onClick and afterTextChanged handle all input.
        backLayout.setOnClickListener(this);
        getCode.setOnClickListener(this);
        confirm.setOnClickListener(this);
        inputEdit.addTextChangedListener(this);
        codeEdit.addTextChangedListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.getCode:
                // Clicks are ignored while a countdown runs, so a new code cannot be requested
                // within the 60 seconds.
                if (!isCountdown) {
                    String account = inputEdit.getText().toString();
                    if (!TextUtils.isEmpty(account)) {
                        if (type.equals("phone")) {
                            // The checker is chosen by type; on a failed check, break leaves the
                            // switch without sending anything.
                            if (!ValidateUtil.isMobile(account)) {
                                ConstantUtils.showMsg(this, "请输入正确的手机号");
                                break;
                            }
                        } else {
                            if (!ValidateUtil.isEmail(account)) {
                                ConstantUtils.showMsg(this, "请输入正确的邮箱");
                                break;
                            }
                        }

                        // The field is read again here, so the value sent is the same text as
                        // account.
                        sendVerificationCode(inputEdit.getText().toString());
                    } else {
                        if (type.equals("phone")) {
                            ConstantUtils.showMsg(this, "请输入手机号");
                        } else {
                            ConstantUtils.showMsg(this, "请输入邮箱");
                        }

                    }

                }
                break;
            case R.id.confirm:
                // isClick is true only when both fields are non-empty, as set by afterTextChanged.
                if (isClick) {
                    // isFrist decides between binding straight away and first verifying the code
                    // for the existing account.
                    if (isFrist) {
                        bindMethond(inputEdit.getText().toString(), codeEdit.getText().toString());
                    } else {
                        verificationVerifyCode(inputEdit.getText().toString(), codeEdit.getText().toString());
                    }
                }

                break;
            case R.id.back_layout:
                finish();
                break;
        }
    }


    /**
     * 第一次绑定的方法
     */
    private void bindMethond(String account, String code) {
        RequestParams params = new RequestParams();
        params.put("userId", DemoApplication.userId);
        params.put("bind", account);
        params.put("captcha", code);
        // bindType uses the same mapping as sendVerificationCode, 2 for phone and 1 for email, so
        // the code and the bind refer to the same kind of account.
        if (type.equals("phone"))
            params.put("bindType", 2);
        else
            params.put("bindType", 1);
        Logs.info("绑定:" + Address.BINDSTRING + params);
        DemoApplication.getHttpClient().post(Address.BINDSTRING, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // An empty body is ignored. A body that is not JSON, or that lacks a boolean
                // success field, lands in the catch and shows a generic failure.
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        String message = jsonObject.optString("message");
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            // On success the screen closes without showing message; message is
                            // shown only when success is false.
                            finish();
                        } else {
                            ConstantUtils.showMsg(BindingPhoneEmailActivity.this, message);
                        }
                    } catch (Exception e) {
                        ConstantUtils.showMsg(BindingPhoneEmailActivity.this, "请求失败");
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * 验证验证码的方法
     */
    private void verificationVerifyCode(String account, String code) {
        // Only the account and code are sent here, with no userId or bindType.
        RequestParams params = new RequestParams();
        params.put("bind", account);
        params.put("captcha", code);
        Logs.info("验证验证码的方法:" + Address.VERIFICATIONVERIFYCODE + params);
        DemoApplication.getHttpClient().post(Address.VERIFICATIONVERIFYCODE, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            // The reused intent carries type and entity but not isFrist, so the
                            // new screen reads the default true and opens in editable bind mode
                            // for a new account.
                            intent.setClass(BindingPhoneEmailActivity.this, BindingPhoneEmailActivity.class);
                            intent.putExtra("type", type);
                            intent.putExtra("entity", entity);
                            startActivity(intent);
                            // Finishing this instance takes the verification step off the back
                            // stack, so back from the new screen does not return to it.
                            finish();
                        } else {
                            String message = jsonObject.getString("message");
                            ConstantUtils.showMsg(BindingPhoneEmailActivity.this, message);
                        }
                    } catch (Exception e) {
                        ConstantUtils.showMsg(BindingPhoneEmailActivity.this, "请求失败");
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }


    /**
     * 发送验证码的方法
     */
    private void sendVerificationCode(String account) {
        RequestParams params = new RequestParams();
        // Both branches put the same bind value; only bindType differs, 2 for phone and 1 for
        // email.
        if (type.equals("phone")) {
            params.put("bind", account);
            params.put("bindType", 2);

        } else {
            params.put("bind", account);
            params.put("bindType", 1);
        }

        Logs.info("发送验证码:" + Address.GETVERIFICATIONCODE + params.toString());
        DemoApplication.getHttpClient().post(Address.GETVERIFICATIONCODE, params, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                if (!TextUtils.isEmpty(responseString)) {
                    try {
                        JSONObject jsonObject = new JSONObject(responseString);
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            ConstantUtils.showMsg(BindingPhoneEmailActivity.this, "验证码发送成功");
                        } else {
                            String message = jsonObject.getString("message");
                            ConstantUtils.showMsg(BindingPhoneEmailActivity.this, message);
                        }
                        // The countdown starts whenever the reply parses, even when success is
                        // false, so a rejected request also locks the button for 60 seconds.
                        isCountdown = true;
                        startTheard();
                    } catch (Exception e) {
                        ConstantUtils.showMsg(BindingPhoneEmailActivity.this, "请求失败");
                    }

                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    /**
     * 倒计时方法
     */
    private void startTheard() {
        // The timer runs 60000 ms in 1000 ms ticks, and onTick shows the whole seconds left; for
        // example, 42500 ms left gives 42500 / 1000 = 42.
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                getCode.setText("重新获取" + millisUntilFinished / 1000 + "秒");
            }

            @Override
            public void onFinish() {
                getCode.setText("获取验证码");
                // Clearing isCountdown here is what allows code requests again.
                isCountdown = false;
            }
        };
        countDownTimer.start();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Both fields share this watcher, so each edit rechecks both fields; confirm becomes
        // usable only when neither is empty.
        if (!TextUtils.isEmpty(inputEdit.getText().toString()) && !TextUtils.isEmpty(codeEdit.getText().toString())) {
            confirm.setEnabled(true);
            confirm.setTextColor(getResources().getColor(R.color.white));
            isClick = true;
        } else {
            confirm.setEnabled(false);
            confirm.setBackgroundResource(R.drawable.binding_bg_n);
            confirm.setTextColor(getResources().getColor(R.color.color_dc));
            isClick = false;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The timer is null if no code was ever requested. Cancelling it stops onTick and onFinish
        // from touching views after the screen is destroyed.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
