package com.talrivel.view.myview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.talrivel.utils.Logs;

/**
 * ViewPager that decides for each touch event whether to keep the gesture or let a parent take it,
 * using the offset from the ACTION_DOWN point. Horizontal-dominant moves are kept and parents are
 * asked not to intercept. When the flag from setChangeStatus is on, upward moves are also kept
 * while downward ones release the parent. onTouchEvent reuses the same press point.
 */
public class CourseDetailViewPager extends ViewPager{

	private float dx;
	private float dy;
	float startX = 0;
	float startY = 0;
	boolean status;
	boolean interrupt;
	boolean touch;

	public CourseDetailViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CourseDetailViewPager(Context context) {
		super(context);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startX = ev.getX();
			startY = ev.getY();
		}
		Logs.info("super.dispatchTouchEvent(ev);");
		// Reset before super runs, so onInterceptTouchEvent, called from within super, reads false
		// for this event and goes by the pager's own decision.
		interrupt=false;
		boolean handled = super.dispatchTouchEvent(ev);
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			startX = ev.getX();
			startY = ev.getY();
		}
		// Offsets from the press point, e.g. press at (100,200) and move to (110,150) give dx=10,
		// dy=-50.
		dx = ev.getX() - startX;
		dy = ev.getY() - startY;

		if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(dx)>Math.abs(dy)) {
			this.requestDisallowInterceptTouchEvent(true);
			Logs.info("左右移动 本层处理");
			interrupt=true;
		}else if (status) {
			Logs.info("status:"+status);
			// With status on, a vertical move downward (dy>0) lets parents intercept, while upward
			// keeps it here; the example's dy=-50 sets interrupt.
			if (Math.abs(dy)>Math.abs(dx)) {
				if (dy>0) {
					Logs.info("down");
					this.requestDisallowInterceptTouchEvent(false);
					interrupt=false;
				}else {
					Logs.info("up");
					interrupt=true;
				}
			}else {
				// Also reached by ACTION_DOWN and ACTION_UP when |dx| is at least |dy|, e.g. the
				// press itself, where both are 0.
				this.requestDisallowInterceptTouchEvent(true);
				interrupt=true;
			}
		}else {
			Logs.info("status:"+status);
			interrupt=false;
		}
		// True when super handled the event or the flag keeps it here.
		return handled || interrupt;
	}
	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		boolean intercepted = super.onInterceptTouchEvent(ev);
		Logs.info("onInterceptTouchEvent:" + interrupt);
		return intercepted || interrupt;
	}
	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		Logs.info("CourseDetailViewPager onTouchEvent");
		boolean handled = super.onTouchEvent(ev);
		dx = ev.getX() - startX;
		dy = ev.getY() - startY;
		// Claims horizontal moves even if super did not, measured from the press recorded in
		// dispatchTouchEvent.
		if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(dx)>Math.abs(dy)) {
			Logs.info("right left");
			handled=true;
		}
		return handled;
	}
	/**
	 * Read by dispatchTouchEvent on each later event; while false, only horizontal moves set
	 * interrupt.
	 */
	public void setChangeStatus(boolean status){
		this.status=status;
	}

}
