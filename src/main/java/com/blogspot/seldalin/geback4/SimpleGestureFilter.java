/*
 * Wraps a GestureDetector that reports back to this same object, so each touch event the owner
 * passes to onTouchEvent can come out as a swipe direction or a double tap on the listener. The
 * detector sees only the events forwarded to it.
 */
package com.blogspot.seldalin.geback4;

import android.app.Activity;
import android.view.GestureDetector;
import android.view.MotionEvent;

////////////////////////////////////////////////////////////////////////////
// SimpleGestureFilter : turns flings into swipe directions and double taps
////////////////////////////////////////////////////////////////////////////

public class SimpleGestureFilter extends GestureDetector.SimpleOnGestureListener {
	public static final int SWIPE_UP = 1;
	public static final int SWIPE_DOWN = 2;
	public static final int SWIPE_LEFT = 3;
	public static final int SWIPE_RIGHT = 4;

	public interface SimpleGestureListener {
		void onSwipe(int direction);
		void onDoubleTap();
	}

	private final GestureDetector detector;
	private final SimpleGestureListener listener;

	public SimpleGestureFilter(Activity context, SimpleGestureListener listener)
	{
		this.detector = new GestureDetector(context, this);
		this.listener = listener;
	}

	public boolean onTouchEvent(MotionEvent event)
	{
		return detector.onTouchEvent(event);
	}

	@Override
	public boolean onFling(MotionEvent start, MotionEvent end, float velocityX, float velocityY)
	{
		// A null start event can reach this callback; with no start there is no distance, so the
		// fling is not reported.
		if (start == null)
			return false;
		float dx = end.getX() - start.getX();
		float dy = end.getY() - start.getY();
		// The larger axis wins: dx 220 and dy 0 give SWIPE_RIGHT. A tie goes to the vertical
		// branch, so dx 0 and dy 0 give SWIPE_UP.
		if (Math.abs(dx) > Math.abs(dy))
			listener.onSwipe(dx > 0 ? SWIPE_RIGHT : SWIPE_LEFT);
		else
			listener.onSwipe(dy > 0 ? SWIPE_DOWN : SWIPE_UP);
		return true;
	}

	@Override
	public boolean onDoubleTap(MotionEvent event)
	{
		listener.onDoubleTap();
		return true;
	}
}
