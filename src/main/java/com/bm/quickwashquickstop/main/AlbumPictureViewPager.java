/*
 * A ViewPager whose touch handlers catch any exception thrown by the base implementation, print
 * it, and carry on. AlbumLargePictureUI uses it as its large-picture pager.
 */
package com.bm.quickwashquickstop.main;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class AlbumPictureViewPager extends ViewPager
{
	public AlbumPictureViewPager(Context context)
	{
		super(context);
	}

	public AlbumPictureViewPager(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		try
		{
			return super.onTouchEvent(ev);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// After an exception the touch event is reported as not consumed.
		return false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		try
		{
			return super.onInterceptTouchEvent(ev);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Returning false after an exception leaves the event for child views instead of
		// intercepting it.
		return false;
	}

}
