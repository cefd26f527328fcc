/*
 * Hosts the used-coupons fragment in coupon_content under a 我的优惠券 title, and back closes the
 * screen.
 */
package com.talrivel.yingxuetang;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.application.BaseActivity;
import com.talrivel.fragment.UsedCouponFragment;

/**
 * 我的优惠券:放已使用优惠券的页面(UsedCouponFragment)
 */
public class DiscountCouponActivity extends BaseActivity {

    private LinearLayout back_layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_discount_coupon);
        super.onCreate(savedInstanceState);
        // Added only on a fresh start: after recreation the fragment manager restores the fragment
        // it already had, and adding it again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.coupon_content, new UsedCouponFragment()).commit();
        }
    }

    @Override
    public void initView() {
        back_layout = (LinearLayout) findViewById(R.id.back_layout);
        ((TextView) findViewById(R.id.title_text)).setText("我的优惠券");
    }

    @Override
    public void addOnClick() {
        back_layout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.back_layout) {
            finish();
        }
    }
}
