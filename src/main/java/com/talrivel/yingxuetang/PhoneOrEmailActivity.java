/*
 * Shows a "not yet bound" screen for either a phone number or an email address, then forwards to
 * BindingPhoneEmailActivity. onCreate reads the "type" and "entity" extras and binds the views.
 * initView picks the phone or email texts from type. A tap on the binding button passes both
 * extras on unchanged and finishes this screen.
 */
package com.talrivel.yingxuetang;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.talrivel.application.BaseActivity;
import com.talrivel.bean.MyInfoBean;

/**
 * 判断显示而已
 * */
public class PhoneOrEmailActivity extends BaseActivity  {
    @BindView(R.id.back_layout)
    LinearLayout backLayout;
    @BindView(R.id.title_text)
    TextView titleText;
    private Intent intent;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.binding_button)
    Button bindingButton;
    private MyInfoBean.UserExpandDtoBean entity;
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // type, entity and the bound views are all in place before super.onCreate runs. initView
        // reads type and the three text views, so it needs them set first.
        setContentView(R.layout.activity_phone_or_email);
        getIntentMessage();
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);

    }

    private void getIntentMessage() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        entity = (MyInfoBean.UserExpandDtoBean) intent.getSerializableExtra("entity");
    }

    @Override
    public void initView() {
        intent = new Intent(PhoneOrEmailActivity.this,BindingPhoneEmailActivity.class);
        // Only the exact string "phone" selects the phone texts; any other type value shows the
        // email texts.
        if (type.equals("phone")) {
            titleText.setText("手机");
            content.setText("您还没有绑定手机");
            bindingButton.setText("绑定手机");
        }else {
            titleText.setText("邮箱");
            content.setText("您还没有绑定邮箱");
            bindingButton.setText("绑定邮箱");
        }

    }

    @Override
    public void addOnClick() {
        backLayout.setOnClickListener(this);
        bindingButton.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.binding_button:
                intent.putExtra("type",type);
                intent.putExtra("entity", entity);
                startActivity(intent);
                // Finishing after startActivity removes this screen, so going back from the
                // binding screen does not return here.
                finish();
                break;
        }

    }
}
