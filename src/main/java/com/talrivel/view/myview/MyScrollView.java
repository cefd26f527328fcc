/*
 * A ScrollView with fading edges turned off. It declines to intercept once a gesture's summed
 * horizontal movement exceeds its summed vertical movement, leaving those events to a child. An
 * inner gesture listener records in scrollAble whether the first scroll of a gesture is mostly
 * vertical or mostly horizontal.
 */
package com.talrivel.view.myview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

public class MyScrollView extends ScrollView {

	/**
	 * 是否开启滚动
	 */
	private boolean scrollAble = false;
	/**
	 * MyScrollView的监听器
	 */
	View.OnTouchListener mGestureListener;
	//滑动距离及坐标
	private float xDistance, yDistance, xLast, yLast;
	private GestureDetector mGestureDetector = new GestureDetector(new MyGesture());
	public MyScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setFadingEdgeLength(0);
		}

 

 

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			xDistance = yDistance = 0f;
			xLast = ev.getX();
			yLast = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			final float curX = ev.getX();
			final float curY = ev.getY();
			// Absolute step lengths are summed, so back-and-forth motion counts in full. For
			// example, x steps of +5 and -5 with a y step of +3 give 10 against 3, and the event
			// is not intercepted.
			xDistance += Math.abs(curX - xLast);
			yDistance += Math.abs(curY - yLast);
			xLast = curX;
			yLast = curY;
			// 横向滑动距离更大时不拦截，交给子控件处理
			if (xDistance > yDistance) {
				return false;
			}	
	} 
		return super.onInterceptTouchEvent(ev); 
	}

 //扩展GestureDetector.SimpleOnGestureListener，判断滑动方向
 
private class MyGesture extends GestureDetector.SimpleOnGestureListener {
	//定义触摸的模式
	private int MODE;
	private boolean isFirst = true;
	 
	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		// Only the first scroll after onDown decides. Equal x and y distances leave MODE and
		// scrollAble unchanged.
		if (isFirst) {
			isFirst = false;
			
			if (Math.abs(distanceX) < Math.abs(distanceY)) {
			//上下滑动，开启滚动
			MODE = 1;
			scrollAble = true;
			
			}else if (Math.abs(distanceX) > Math.abs(distanceY)) {
				//左右滑动，关闭滚动
			MODE = 2;
			scrollAble = false;

			}

			} 
	return super.onScroll(e1, e2, distanceX, distanceY);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		isFirst = true;
		return super.onDown(e);

	 
        }
}

}
