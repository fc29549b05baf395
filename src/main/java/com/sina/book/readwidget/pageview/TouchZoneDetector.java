/*
 * Sorts touch points into numbered zones using the width and height given at construction, and
 * compares an event with a start point (dX, dY) to detect drags. getZone uses only the horizontal
 * split; the vertical split and both movement checks are separate calls.
 */
package com.sina.book.readwidget.pageview;

import android.view.MotionEvent;

import com.sina.book.utils.display.LogUtil;

/**
 * 触摸区域识别器
 */
public class TouchZoneDetector {
	private int width;
	private int height;

	public TouchZoneDetector(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int getZone(MotionEvent e) {
		return getHorizontalZone(e.getX(), e.getY());
	}

	/**
	 * 水平区域：左侧四分之一返回2，右侧四分之一返回3，其余返回1
	 */
	public int getHorizontalZone(float eventX, float eventY) {
		// width / 4 is integer division: with width 1080, x below 270 gives 2, x above 810 gives
		// 3, and x of exactly 270 or 810 gives 1. eventY is ignored.
		if (eventX < width / 4) {
			return 2;
		} else if (eventX > width * 3 / 4) {
			return 3;
		} else {
			return 1;
		}
	}

	/**
	 * 垂直区域：第二个四分之一返回1，第三个四分之一返回2，其余返回0
	 */
	public int getVerticalZone(float eventY) {
		// Each band excludes its lower bound and includes its upper one: with height 1920, y in
		// (480, 960] gives 1, y in (960, 1440] gives 2, and y of exactly 480 gives 0.
		if (eventY > height / 4 && eventY <= height / 2) {
			return 1;
		} else if (eventY > height / 2 && eventY <= height * 3 / 4) {
			return 2;
		} else {
			return 0;
		}
	}

	public boolean isMoved(MotionEvent e,float dX,float dY) {
		float offsetX = Math.abs(dX - e.getX());
		float offsetY = Math.abs(dY - e.getY());
		// Only a change of more than 10 px on an axis counts, so an offset of exactly 10 is not a
		// move.
		if (offsetX > 10 || offsetY > 10) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Y轴滑动检测 Y轴大于x轴3倍，则为垂直滑动
	 */
	public boolean isVerticalScroll(MotionEvent e, float dX, float dY){
		LogUtil.d(LogUtil.getTag()+dX+dY);
		// Only downward motion qualifies. If the x offset is 0, the float division gives Infinity
		// (true), or NaN (false) when y is also 0.
		if(e.getY()>= dY){
			float x=Math.abs(e.getX()-dX);
			float y=Math.abs(e.getY()-dY);
			if(y/x>=3){
				return true;
			}
			return false;
		}
		return false;
	}
}
