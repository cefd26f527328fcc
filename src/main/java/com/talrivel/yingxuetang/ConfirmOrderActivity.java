/*
 * Shows one course's name, price and logo and sends a pay request for it. initView takes the
 * course either from a CourseDetailBean extra or straight from a BuyCourseBean extra and keeps it,
 * with the advanced-course flag, for payOrder. The pay button posts the user id, the course id and
 * that flag. The server's reply message then becomes the order state text.
 */
package com.talrivel.yingxuetang;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.talrivel.application.BaseActivity;
import com.talrivel.application.DemoApplication;
import com.talrivel.bean.BuyCourseBean;
import com.talrivel.bean.CourseDetailBean;
import com.talrivel.entity.PublicEntity;
import com.talrivel.utils.Address;
import com.talrivel.utils.ConstantUtils;
import com.talrivel.utils.HttpUtils;
import com.talrivel.utils.Logs;

import cz.msebera.android.httpclient.Header;

/**
 * 确认订单: the course to buy and its price, and the pay button. Extras: either "publicEntity" (the
 * course detail screen's CourseDetailBean) or "buyCourseBean" with "isAdvanceCourse" (the advanced
 * course screen). Payment is answered by the server's billing, whose answer is shown as the order
 * state; the order stays unpaid until billing says otherwise.
 */
public class ConfirmOrderActivity extends BaseActivity {

    private LinearLayout back_layout;
    private TextView title_text;
    private ImageView order_image;
    private TextView order_name, order_price, order_state, order_pay;
    /**
     * Null when neither extra carries a course; then nothing is filled in and pay does nothing.
     */
    private BuyCourseBean buyCourseBean;
    private boolean isAdvanceCourse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate, because initView looks the views up.
        setContentView(R.layout.activity_confirm_order);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        title_text = (TextView) findViewById(R.id.title_text);
        order_image = (ImageView) findViewById(R.id.order_image);
        order_name = (TextView) findViewById(R.id.order_name);
        order_price = (TextView) findViewById(R.id.order_price);
        order_state = (TextView) findViewById(R.id.order_state);
        order_pay = (TextView) findViewById(R.id.order_pay);
        title_text.setText("确认订单");
        // The detail bean takes precedence: the buyCourseBean extra is read only when publicEntity
        // is absent.
        CourseDetailBean courseDetailBean = (CourseDetailBean) getIntent().getSerializableExtra("publicEntity");
        if (courseDetailBean != null) {
            buyCourseBean = courseDetailBean.getCourse();
        } else {
            buyCourseBean = (BuyCourseBean) getIntent().getSerializableExtra("buyCourseBean");
        }
        // Defaults to false, so a caller that leaves it out is treated as an ordinary course.
        isAdvanceCourse = getIntent().getBooleanExtra("isAdvanceCourse", false);
        if (buyCourseBean != null) {
            order_name.setText(buyCourseBean.getName());
            order_price.setText("￥" + buyCourseBean.getCurrentprice());
            // The logo path from the bean is appended to the image base address.
            ImageLoader.getInstance().displayImage(Address.IMAGE_NET + buyCourseBean.getMobileLogo(), order_image,
                    HttpUtils.getDisPlay());
        }
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
        order_pay.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.back_layout:
                finish();
                break;
            case R.id.order_pay:
                if (buyCourseBean != null) {
                    // Each tap sends a separate pay request.
                    payOrder(DemoApplication.userId, buyCourseBean.getId());
                }
                break;
        }
    }

    // 支付订单
    private void payOrder(int userId, int courseId) {
        RequestParams params = new RequestParams();
        params.put("userId", userId);
        params.put("courseId", courseId);
        // Sent as the text true or false.
        params.put("isAdvanceCourse", String.valueOf(isAdvanceCourse));
        Logs.info("订单支付:" + Address.ORDER_PAY + "?" + params);
        DemoApplication.getHttpClient().post(Address.ORDER_PAY, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String response) {
                // An empty body leaves the state text alone and shows nothing. Otherwise the same
                // server message goes both to the state line and to a toast, whatever it says.
                if (!TextUtils.isEmpty(response)) {
                    PublicEntity publicEntity = JSON.parseObject(response, PublicEntity.class);
                    order_state.setText(publicEntity.getMessage());
                    ConstantUtils.showMsg(ConfirmOrderActivity.this, publicEntity.getMessage());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // On failure only a toast appears, and the order state keeps its previous text.
                ConstantUtils.showMsg(ConfirmOrderActivity.this, "网络异常");
            }
        });
    }
}
