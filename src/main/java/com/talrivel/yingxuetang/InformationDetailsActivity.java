package com.talrivel.yingxuetang;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.application.BaseActivity;
import com.talrivel.bean.InformationBean;

/**
 * 资讯详情: shows one article, a home announcement (AnnouncementBean) or the live preview banner's
 * article. Extras: "informationTitle" (the title bar) and "entity" (an InformationBean.ArticleListBean
 * or AnnouncementBean, which extends it). The entity's content may hold simple HTML.
 */
public class InformationDetailsActivity extends BaseActivity {

    private LinearLayout back_layout;
    private TextView title_text;
    private TextView details_title;
    private TextView details_time;
    private TextView details_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because initView looks the views up.
        setContentView(R.layout.activity_information_details);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        details_title = (TextView) findViewById(R.id.information_details_title);
        details_time = (TextView) findViewById(R.id.information_details_time);
        details_content = (TextView) findViewById(R.id.information_details_content);

        title_text.setText(getIntent().getStringExtra("informationTitle"));
        InformationBean.ArticleListBean entity = (InformationBean.ArticleListBean) getIntent().getSerializableExtra("entity");
        details_title.setText(entity.getTitle());
        details_time.setText(entity.getUpdateTime());
        details_content.setText(Html.fromHtml(entity.getContent()));
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            default:
                break;
        }
    }
}
