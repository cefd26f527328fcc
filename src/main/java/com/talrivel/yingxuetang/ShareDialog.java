package com.talrivel.yingxuetang;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.talrivel.bean.ShareBean;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 分享对话框: shares a course, an advanced course or a live course through ShareSDK as a titled
 * link with its description and picture. The callers make it not cancelable, so it has its own
 * cancel button.
 */
public class ShareDialog extends Dialog implements View.OnClickListener, PlatformActionListener {

    private Context context;
    private ShareBean shareBean;
    /**
     * What is shared, as the callers pass the flags: (true, false, false) a course, (false, true,
     * false) an advanced course, (true, true, false) a live course; the third flag (an article)
     * no caller sets.
     */
    private boolean course, senior, article;
    private Handler handler = new Handler(Looper.getMainLooper());

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_share);
        findViewById(R.id.share_wechat).setOnClickListener(this);
        findViewById(R.id.share_qq).setOnClickListener(this);
        findViewById(R.id.share_weibo).setOnClickListener(this);
        findViewById(R.id.share_cancel).setOnClickListener(this);
    }

    /**
     * May come before or after show(); bean is null while the caller's details have not arrived.
     */
    public void setEntityCourse(ShareBean bean, boolean course, boolean senior, boolean article) {
        this.shareBean = bean;
        this.course = course;
        this.senior = senior;
        this.article = article;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.share_wechat:
                share(Wechat.NAME);
                break;
            case R.id.share_qq:
                share(QQ.NAME);
                break;
            case R.id.share_weibo:
                share(SinaWeibo.NAME);
                break;
            case R.id.share_cancel:
                dismiss();
                break;
        }
    }

    private void share(String platformName) {
        if (shareBean == null) {
            ConstantUtils.showMsg(context, "暂无分享内容");
            return;
        }
        String link = getLink();
        Platform.ShareParams params = new Platform.ShareParams();
        params.setTitle(shareBean.getTitle());
        params.setTitleUrl(link);
        params.setText(shareBean.getDescription());
        params.setImageUrl(Address.IMAGE_NET + shareBean.getPicture());
        params.setUrl(link);
        params.setShareType(Platform.SHARE_WEBPAGE);
        Platform platform = ShareSDK.getPlatform(platformName);
        platform.setPlatformActionListener(this);
        platform.share(params);
    }

    /**
     * The page of what is shared on the site.
     */
    private String getLink() {
        String kind;
        if (article) {
            kind = "article";
        } else if (course && senior) {
            kind = "live";
        } else if (senior) {
            kind = "senior";
        } else {
            kind = "course";
        }
        return Address.SERVER + "/" + kind + "/" + shareBean.getId();
    }

    // The platform may answer on another thread, so the answer is shown on the main thread.
    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ConstantUtils.showMsg(context, "分享成功");
                dismiss();
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ConstantUtils.showMsg(context, "分享失败");
            }
        });
    }

    @Override
    public void onCancel(Platform platform, int action) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                ConstantUtils.showMsg(context, "取消分享");
            }
        });
    }
}
