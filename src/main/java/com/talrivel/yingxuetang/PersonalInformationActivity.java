/*
 * Shows the user's profile and sends each row to its editing screen. On every resume
 * PersonInformationPersenter is asked for the profile and for the bound phone and email. Their
 * replies arrive through showMyInfo and showSearchUserInfo and fill separate views, so the order
 * they arrive in does not matter. userExpandDto, set by showMyInfo, is read by the gender, phone
 * and email rows. A new head picture goes from the picker to a cache copy and then an upload;
 * reModifyPicture sends the returned path to be set as the avatar, and reModifyIcon reloads the
 * profile to show it.
 */
package com.talrivel.yingxuetang;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.application.CopyActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.MyInfoBean;
import com.talrivel.present.PersonInformationPersenter;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.view.IPersonalInformationView;
import com.talrivel.view.myview.CircleImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Map;

/**
 * 个人资料:头像、昵称、姓名、性别、个性签名、手机、邮箱和修改密码。
 * 每次回到这里都重新加载资料(MY_MESSAGE)和手机、邮箱(QUERYUSERINFO),所以改过的内容返回就能看到。
 */
public class PersonalInformationActivity extends CopyActivity<IPersonalInformationView, PersonInformationPersenter<IPersonalInformationView>> implements IPersonalInformationView {

    /** 从相册选头像 */
    private static final int PICK_HEAD = 1;

    private LinearLayout back_layout;
    private TextView title_text;
    private RelativeLayout personal_head, personal_nickname_layout, personal_realname_layout,
            personal_gender_layout, personal_signature_layout, personal_phone_layout, personal_email_layout;
    private LinearLayout personal_password_layout;
    private CircleImageView headImage;
    private TextView nickname, realname, gender, signature, phone, email;
    /** 显示的资料,绑定手机、邮箱的界面要用;showMyInfo 之前是 null */
    private MyInfoBean.UserExpandDtoBean userExpandDto;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_personal_information);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected PersonInformationPersenter<IPersonalInformationView> createPresent() {
        // The presenter gets this activity as its view, and its answers come back through the
        // IPersonalInformationView methods below.
        return new PersonInformationPersenter<>(this);
    }

    @Override
    public void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        title_text.setText("个人资料");
        personal_head = (RelativeLayout) findViewById(R.id.personal_head);
        headImage = (CircleImageView) findViewById(R.id.personal_head_image);
        personal_nickname_layout = (RelativeLayout) findViewById(R.id.personal_nickname_layout);
        nickname = (TextView) findViewById(R.id.personal_nickname);
        personal_realname_layout = (RelativeLayout) findViewById(R.id.personal_realname_layout);
        realname = (TextView) findViewById(R.id.personal_realname);
        personal_gender_layout = (RelativeLayout) findViewById(R.id.personal_gender_layout);
        gender = (TextView) findViewById(R.id.personal_gender);
        personal_signature_layout = (RelativeLayout) findViewById(R.id.personal_signature_layout);
        signature = (TextView) findViewById(R.id.personal_signature);
        personal_phone_layout = (RelativeLayout) findViewById(R.id.personal_phone_layout);
        phone = (TextView) findViewById(R.id.personal_phone);
        personal_email_layout = (RelativeLayout) findViewById(R.id.personal_email_layout);
        email = (TextView) findViewById(R.id.personal_email);
        personal_password_layout = (LinearLayout) findViewById(R.id.personal_password_layout);
        // 我的界面传来显示的名字,资料到之前先显示它
        nickname.setText(getIntent().getStringExtra("title"));
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
        personal_head.setOnClickListener(this);
        personal_nickname_layout.setOnClickListener(this);
        personal_realname_layout.setOnClickListener(this);
        personal_gender_layout.setOnClickListener(this);
        personal_signature_layout.setOnClickListener(this);
        personal_phone_layout.setOnClickListener(this);
        personal_email_layout.setOnClickListener(this);
        personal_password_layout.setOnClickListener(this);
    }

    /**
     * Runs after onCreate and again each time an editing screen closes. It also runs after the
     * picture picker returns, alongside the upload started in onActivityResult.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mPresent.fectch(DemoApplication.userId);
        mPresent.fetchSearchUserInfo(DemoApplication.userId);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // One intent serves every case; each case sets its own target and extras, and the back
        // case leaves it unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.personal_head: // 头像:从相册选一张
                intent.setAction(Intent.ACTION_GET_CONTENT);
                intent.setType("image/*");
                // The picker's answer comes back to onActivityResult under PICK_HEAD.
                startActivityForResult(intent, PICK_HEAD);
                break;
            // 修改的字段由标题决定(My_AmendUserMessageModel),标题必须是这几个
            case R.id.personal_nickname_layout:
                openAmend(intent, "修改昵称", nickname.getText().toString());
                break;
            case R.id.personal_realname_layout:
                openAmend(intent, "修改姓名", realname.getText().toString());
                break;
            case R.id.personal_signature_layout:
                openAmend(intent, "个性签名", signature.getText().toString());
                break;
            case R.id.personal_gender_layout:
                // Before the profile has arrived, userExpandDto is null and 0 is passed as the
                // gender code; the amend screen also gets the gender text as currently shown.
                intent.putExtra("gender", userExpandDto == null ? 0 : userExpandDto.getGender());
                openAmend(intent, AmendUserMessageActivity.GENDER_TITLE, gender.getText().toString());
                break;
            // 手机、邮箱:没绑定的先看提示页,绑定了的先验证原来的再换;两个界面都要资料,资料到了才打开
            case R.id.personal_phone_layout:
                if (userExpandDto != null) {
                    openBinding(intent, "phone", userExpandDto.getMobile());
                }
                break;
            case R.id.personal_email_layout:
                if (userExpandDto != null) {
                    openBinding(intent, "email", userExpandDto.getEmail());
                }
                break;
            case R.id.personal_password_layout:
                intent.setClass(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
        }
    }

    /**
     * The value to edit is the row's text as currently displayed. Before the profile arrives, that
     * is the name from initView or whatever the layout holds.
     */
    private void openAmend(Intent intent, String title, String content) {
        intent.setClass(this, AmendUserMessageActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("content", content);
        startActivity(intent);
    }

    /**
     * The whole profile goes as 'entity', with 'phone' or 'email' as type. The profile's own value
     * decides the screen, not the text shown from QUERYUSERINFO: for example, no mobile opens
     * PhoneOrEmailActivity, while an existing one opens BindingPhoneEmailActivity with isFrist
     * false.
     */
    private void openBinding(Intent intent, String type, String value) {
        intent.putExtra("type", type);
        intent.putExtra("entity", userExpandDto);
        if (TextUtils.isEmpty(value)) {
            intent.setClass(this, PhoneOrEmailActivity.class);
        } else {
            intent.setClass(this, BindingPhoneEmailActivity.class);
            intent.putExtra("isFrist", false);
        }
        startActivity(intent);
    }

    /**
     * 选好的图片先复制到缓存目录,再上传(UP_IMAGE_NET),上传回来的路径再设为头像(UPDATE_HEAD)。
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes, a cancelled pick and a result without a Uri all return here without
        // a message.
        if (requestCode != PICK_HEAD || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        // The picker gives a content Uri, while the presenter uploads from a file path. So the
        // image is copied to one fixed cache file, which each new pick overwrites.
        File file = new File(getCacheDir(), "head.jpg");
        try {
            copy(data.getData(), file);
        } catch (Exception e) {
            ConstantUtils.showMsg(this, "读取图片失败");
            return;
        }
        mPresent.uploadModifyPicture(file.getAbsolutePath());
    }

    private void copy(Uri uri, File file) throws Exception {
        InputStream in = getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            // Copies in 8 KB chunks until read returns -1 at the end of the stream.
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
    }

    @Override
    public void showMyInfo(MyInfoBean myInfoBean, Bitmap reslutBitmap) {
        userExpandDto = myInfoBean.getUserExpandDto();
        // An empty avatar path leaves the current picture as it is; otherwise the relative path is
        // joined to IMAGE_NET.
        if (!TextUtils.isEmpty(userExpandDto.getAvatar())) {
            ImageLoader.getInstance().displayImage(Address.IMAGE_NET + userExpandDto.getAvatar(), headImage, HttpUtils.userOptions);
        }
        nickname.setText(userExpandDto.getNickname());
        realname.setText(userExpandDto.getRealname());
        // genderText turns the stored gender code into the shown text, using the same mapping as
        // the amend screen.
        gender.setText(AmendUserMessageActivity.genderText(userExpandDto.getGender()));
        signature.setText(userExpandDto.getUserInfo());
    }

    @Override
    public void showSearchUserInfo(Map<String, String> map) {
        String mobile = map.get("mobile");
        String mail = map.get("email");
        // A null or empty value, such as a map with no mobile key, shows '未绑定'.
        phone.setText(TextUtils.isEmpty(mobile) ? "未绑定" : mobile);
        email.setText(TextUtils.isEmpty(mail) ? "未绑定" : mail);
    }

    @Override
    public void reModifyPicture(String path) {
        // 上传的回复就是图片的路径,空的是没传上
        if (TextUtils.isEmpty(path)) {
            ConstantUtils.showMsg(this, "头像上传失败");
        } else {
            // Second step: the uploaded path is set as the user's avatar, and the answer comes to
            // reModifyIcon.
            mPresent.uploadModifyIconData(DemoApplication.userId, path);
        }
    }

    @Override
    public void reModifyIcon(String message) {
        ConstantUtils.showMsg(this, message);
        // Reloads the profile so that showMyInfo displays the new avatar; the server's message is
        // shown first, whatever it says.
        mPresent.fectch(DemoApplication.userId);
    }

    @Override
    public void showLoading() {
        HttpUtils.showProgressDialog(this);
    }

    @Override
    public void showError(Throwable error) {
        // The error's own message is shown, and the screen keeps its current contents.
        ConstantUtils.showMsg(this, error.getMessage());
    }

    @Override
    public void hideLoading() {
        HttpUtils.exitProgressDialog();
    }
}
