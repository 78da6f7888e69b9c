/*
 * Stand-in for the SlidingMenu library, which no package registry serves. It is a small working
 * replacement written from this app's calls: it takes the activity's content when attached, holds
 * the menu layout behind it, and toggle() slides the content aside to show the menu and back to
 * hide it. It has a left menu only, with no touch dragging and no fading.
 */
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public class SlidingMenu extends FrameLayout {
	private final FrameLayout behind;
	private final FrameLayout above;
	private final View shadow;
	private View menu;
	private int behindOffset;
	private int shadowWidth;

	public SlidingMenu(Activity activity) {
		super(activity);
		behind = new FrameLayout(activity);
		above = new FrameLayout(activity);
		shadow = new View(activity);
		addView(behind, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		addView(shadow, new LayoutParams(0, LayoutParams.MATCH_PARENT));
		behind.setVisibility(View.INVISIBLE);
		shadow.setVisibility(View.INVISIBLE);
	}

	/** Only the left menu (mode 0) exists here. */
	public void setMode(int mode) {
	}

	/** The content is not dragged here: the menu opens through toggle() only. */
	public void setTouchModeAbove(int touchMode) {
	}

	/** The menu does not fade here. */
	public void setFadeDegree(float fadeDegree) {
	}

	public void setShadowWidthRes(int resId) {
		shadowWidth = getResources().getDimensionPixelSize(resId);
		shadow.getLayoutParams().width = shadowWidth;
	}

	public void setShadowDrawable(int resId) {
		shadow.setBackgroundResource(resId);
	}

	/** The width of content that stays in sight while the menu is open. */
	public void setBehindOffsetRes(int resId) {
		behindOffset = getResources().getDimensionPixelSize(resId);
	}

	/** Moves the activity's content into this view, and this view into the activity's window. */
	public void attachToActivity(Activity activity, int slideStyle) {
		ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
		while (content.getChildCount() > 0) {
			View child = content.getChildAt(0);
			content.removeViewAt(0);
			above.addView(child);
		}
		content.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
	}

	public void setMenu(int layoutId) {
		behind.removeAllViews();
		menu = LayoutInflater.from(getContext()).inflate(layoutId, behind, false);
		behind.addView(menu);
	}

	public View getMenu() {
		return menu;
	}

	/** Shows the menu when it is hidden, and hides it when it shows. */
	public void toggle() {
		boolean show = behind.getVisibility() != View.VISIBLE;
		int menuWidth = getWidth() - behindOffset;
		menu.getLayoutParams().width = menuWidth;
		menu.requestLayout();
		behind.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		shadow.setVisibility(show ? View.VISIBLE : View.INVISIBLE);
		above.setTranslationX(show ? menuWidth : 0);
		shadow.setTranslationX(menuWidth - shadowWidth);
	}
}
