/*
 * Radio button whose clicks alternate between opening and closing a popup through an
 * OnHidePopListener, passing its own view id.
 */
package com.talrivel.view.myview;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioButton;

import com.talrivel.inface.OnHidePopListener;

public class DropRadioButton extends RadioButton implements  View.OnClickListener {

    private OnHidePopListener listener;
    /**
     * Static, so one value is shared by every instance: after any button opens a popup, the next
     * click on any button clears the checks and hides instead.
     */
    public static boolean isPreChecked;

    public DropRadioButton(Context context) {
        super(context, null);
    }

    /**
     * Only this constructor registers the click handler, and the listener must be set before the
     * first click.
     */
    public DropRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(this);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }


    public void setOnHidePopListener(OnHidePopListener listener) {
        this.listener = listener;
    }


    @Override
    public void onClick(View v) {
        if (isPreChecked) {
            listener.clearAllChecked();
            listener.hidePopWindow(this.getId());
            isPreChecked = false;
        } else {
            this.toggle();
            listener.showPopWindow(this.getId());
            isPreChecked = true;
        }
    }
}
