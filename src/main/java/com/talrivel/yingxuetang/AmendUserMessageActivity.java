/*
 * Edits one profile field. For the gender title it shows radio buttons preset from the gender
 * extra; for any other title it shows a text box filled from content. Save sends the user id, a
 * gender flag, the gender code or the text, and the title to the presenter. reSaveUserInfo then
 * shows the returned message and closes the screen only on success. The title extra is both shown
 * in the title bar and passed on unchanged.
 */
package com.talrivel.yingxuetang;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talrivel.application.CopyActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.present.My_AmendUserMessagePresenter;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.IMy_AmendUserMessageView;

/**
 * 修改一项个人资料。extra "title" 是 修改昵称 / 修改姓名 / 个性签名(My_AmendUserMessageModel 按它选字段)
 * 或 修改性别,"content" 是现在的内容,性别还有 "gender"。保存成功就关掉,个人资料页回来时重新加载。
 */
public class AmendUserMessageActivity extends CopyActivity<IMy_AmendUserMessageView, My_AmendUserMessagePresenter<IMy_AmendUserMessageView>> implements IMy_AmendUserMessageView {

    /**
     * Only an exact match with this title switches the screen to gender mode.
     */
    public static final String GENDER_TITLE = "修改性别";
    /** user.gender:1 男,2 女 */
    public static final int MALE = 1;
    public static final int FEMALE = 2;

    private String title;
    private boolean isSex;
    private EditText amendEdit;
    private RadioGroup genderGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_amend_user_message);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected My_AmendUserMessagePresenter<IMy_AmendUserMessageView> createPresent() {
        return new My_AmendUserMessagePresenter<>(this);
    }

    /**
     * Maps stored gender codes to labels; 0 or any other code reads 未设置.
     */
    public static String genderText(int gender) {
        return gender == MALE ? "男" : gender == FEMALE ? "女" : "未设置";
    }

    @Override
    public void initView() {
        title = getIntent().getStringExtra("title");
        isSex = GENDER_TITLE.equals(title);
        View titleLayout = findViewById(R.id.amend_include);
        ((TextView) titleLayout.findViewById(R.id.title_text)).setText(title);
        amendEdit = (EditText) findViewById(R.id.amend_edit);
        genderGroup = (RadioGroup) findViewById(R.id.amend_gender);
        if (isSex) {
            amendEdit.setVisibility(View.GONE);
            genderGroup.setVisibility(View.VISIBLE);
            // A missing extra gives 0, which checks neither button.
            int gender = getIntent().getIntExtra("gender", 0);
            if (gender == MALE) {
                ((RadioButton) findViewById(R.id.amend_male)).setChecked(true);
            } else if (gender == FEMALE) {
                ((RadioButton) findViewById(R.id.amend_female)).setChecked(true);
            }
        } else {
            amendEdit.setText(getIntent().getStringExtra("content"));
        }
    }

    @Override
    public void addOnClick() {
        View titleLayout = findViewById(R.id.amend_include);
        ((ImageView) titleLayout.findViewById(R.id.left)).setOnClickListener(this);
        // Back and save both sit in the included title bar, so they are looked up inside it;
        // onClick tells them apart by id.
        titleLayout.findViewById(R.id.right).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.left:
                finish();
                break;
            case R.id.right: // 保存
                if (isSex) {
                    // With neither button checked the group returns -1, which is not the female
                    // id, so saving sends MALE (1).
                    int gender = genderGroup.getCheckedRadioButtonId() == R.id.amend_female ? FEMALE : MALE;
                    mPresent.fectchSaveInfoResult(DemoApplication.userId, true, gender, title, null);
                } else {
                    // Text mode sends gender 0 and the raw text, untrimmed and possibly empty.
                    mPresent.fectchSaveInfoResult(DemoApplication.userId, false, 0, title, amendEdit.getText().toString());
                }
                break;
        }
    }

    @Override
    public void reSaveUserInfo(boolean success, String errormsg) {
        // The message is shown on failure as well as on success; after a failure the screen stays
        // open, so the user can try again.
        ConstantUtils.showMsg(this, errormsg);
        if (success) {
            finish();
        }
    }

    @Override
    public void showLoading() {
        HttpUtils.showProgressDialog(this);
    }

    @Override
    public void hideLoading() {
        HttpUtils.exitProgressDialog();
    }
}
