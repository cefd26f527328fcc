/*
 * Builds a compound label from four text views (top, middle, bottom left, bottom right) by
 * inflating include_index into this horizontal, centered LinearLayout. The constructor reads each
 * view's color and size from the IndexTextView styleable, falls back to the class defaults, and
 * applies them to the views it finds. The public setters change the text, color or size of one
 * view. setTextArr fills three views from strings and recolors two of them by the sign of the last
 * value.
 */
package com.talrivel.view.myview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.ColorRes;
import android.support.annotation.IdRes;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrivel.yingxuetang.R;

public class IndexTextView extends LinearLayout {

    // 默认颜色
    private final int DEFAULT_TOP_TEXT_COLOR = 0xff000000;
    private final int DEFAULT_MIDDLE_TEXT_COLOR = 0xffff0000;
    private final int DEFAULT_BOTTOM_LEFT_TEXT_COLOR = 0xffff0000;
    private final int DEFAULT_BOTTOM_RIGHT_TEXT_COLOR = 0xffff0000;
    //默认字体
    private final int DEFAULT_TOP_TEXT_SIZE = 18;
    private final int DEFAULT_MIDDLE_TEXT_SIZE = 24;
    private final int DEFAULT_BOTTOM_LEFT_SIZE = 13;
    private final int DEFAULT_BOTTOM_RIGHT_SIZE = 13;


    private TextView top_tv;
    private TextView middle_tv;
    private TextView bottom_left_tv;
    private TextView bottom_right_tv;

    private View rootView;

    public IndexTextView(Context context) {
        this(context, null);
    }

    public IndexTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.IndexTextView);

        //获取XML中所设置的属性值（按styleable中的属性下标）
        int topTextColor = ta.getColor(R.styleable.IndexTextView_index_top_text_color, DEFAULT_TOP_TEXT_COLOR);
        int middleTextColor = ta.getColor(R.styleable.IndexTextView_index_middle_text_color, DEFAULT_MIDDLE_TEXT_COLOR);
        int bottomLeftTextColor = ta.getColor(R.styleable.IndexTextView_index_bottom_left_text_color, DEFAULT_BOTTOM_LEFT_TEXT_COLOR);
        int bottomRightTextColor = ta.getColor(R.styleable.IndexTextView_index_bottom_right_text_color, DEFAULT_BOTTOM_RIGHT_TEXT_COLOR);
        // Sizes in pixels. With no size attribute set, 18, 24, 13 and 13 sp are used.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // For the fallback, applyDimension converts sp using the scaled density. For example, 18
        // sp at a scaled density of 2 gives 36 px.
        float topTextSize = ta.getDimension(R.styleable.IndexTextView_index_top_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_TOP_TEXT_SIZE, dm));
        float middleTextSize = ta.getDimension(R.styleable.IndexTextView_index_middle_text_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIDDLE_TEXT_SIZE, dm));
        float bottomLeftTextSize = ta.getDimension(R.styleable.IndexTextView_index_bottom_left_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_BOTTOM_LEFT_SIZE, dm));
        float bottomRightTextSize = ta.getDimension(R.styleable.IndexTextView_index_bottom_right_size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_BOTTOM_RIGHT_SIZE, dm));

        //回收
        ta.recycle();

        // With a non-null root, inflate attaches the layout's children to this view and returns
        // this view. So rootView is this layout, and the lookups below search its new children.
        rootView = LayoutInflater.from(context).inflate(R.layout.include_index, this);

        top_tv = (TextView) rootView.findViewById(R.id.item_top);
        middle_tv = (TextView) rootView.findViewById(R.id.item_middle);
        bottom_left_tv = (TextView) rootView.findViewById(R.id.item_bottom_left);
        bottom_right_tv = (TextView) rootView.findViewById(R.id.item_bottom_right);

        //将XML中的属性值赋值给控件
        top_tv.setTextColor(topTextColor);
        // The unit must be COMPLEX_UNIT_PX because the size is already in pixels. The plain
        // setTextSize(float) treats its argument as sp and would scale it a second time.
        top_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, topTextSize);
        middle_tv.setTextColor(middleTextColor);
        middle_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, middleTextSize);
        bottom_left_tv.setTextColor(bottomLeftTextColor);
        bottom_left_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomLeftTextSize);
        bottom_right_tv.setTextColor(bottomRightTextColor);
        bottom_right_tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, bottomRightTextSize);
    }

    public void setTopTextColor(@ColorRes int color) {
        // The argument is looked up as a color resource id. It is not a packed ARGB value, and an
        // id with no matching resource throws Resources.NotFoundException.
        top_tv.setTextColor(getResources().getColor(color));
    }

    public void setMiddleLeftTextColor(@ColorRes int color) {
        middle_tv.setTextColor(getResources().getColor(color));
    }


    public void setBottomLeftTextColor(@ColorRes int color) {
        bottom_left_tv.setTextColor(getResources().getColor(color));
    }

    public void setBottomRightTextColor(@ColorRes int color) {
        bottom_right_tv.setTextColor(getResources().getColor(color));
    }

    public void setTopText(String text) {
        top_tv.setText(text);
    }

    public void setMiddleText(String text) {
        middle_tv.setText(text);
    }

    public void setBottomLeftText(String text) {
        bottom_left_tv.setText(text);
    }

    public void setBottomRightText(String text) {
        bottom_right_tv.setText(text);
    }

    public void setTopTextSize(@IdRes int size) {
        // TextView.setTextSize(float) reads the value as sp, so 24 here matches the middle view's
        // default size.
        top_tv.setTextSize(size);
    }

    public void setMiddleTextSize(@IdRes int size) {
        middle_tv.setTextSize(size);
    }

    public void setBottomLeftTextSize(@IdRes int size) {
        bottom_left_tv.setTextSize(size);
    }

    public void setBottomRightTextSize(@IdRes int size) {
        bottom_right_tv.setTextSize(size);
    }

    /**
     * Does nothing unless exactly three strings are given, and never touches the bottom-left view.
     * For example, ("A", "3.14159", "-1.5") shows "A", "3.14" and "-1.50%".
     */
    public void setTextArr(String... arr) {
        if (arr.length == 3) {
            // Only a leading minus picks the first color. "0", "+2" and " -1" all take the second
            // one.
            if (arr[2].startsWith("-")) {
                middle_tv.setTextColor(Color.parseColor("#72cd91"));
                bottom_right_tv.setTextColor(Color.parseColor("#72cd91"));
            } else {
                middle_tv.setTextColor(Color.parseColor("#C80500"));
                bottom_right_tv.setTextColor(Color.parseColor("#C80500"));
            }
            top_tv.setText(arr[0]);
            // Double.parseDouble throws NumberFormatException on non-numeric input, and by then
            // the colors and top text are already applied. String.format uses the default locale,
            // so the decimal separator can be a comma.
            middle_tv.setText(String.format("%.2f", Double.parseDouble(arr[1])));
            bottom_right_tv.setText(String.format("%.2f", Double.parseDouble(arr[2])) + "%");
        }
    }
}
