/*
 * Shows or hides its last child as the menu, together with a cover button the caller passes in,
 * and records the state in isOpen. The cover is passed on each call because the layout keeps no
 * reference to it. While sliding is disabled, toggle can close the menu but never open it.
 */
package com.selnetor.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.FrameLayout;

/**
 * 侧滑菜单:第一个子View是内容,最后一个子View是菜单。
 * 打开时显示菜单和盖住内容的按钮(点它关闭菜单)。
 */
public class SlidingMenu extends FrameLayout {

	public boolean isOpen = false;
	private boolean slidingEnabled = true;

	public SlidingMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private void setMenuVisible(boolean visible) {
		getChildAt(getChildCount() - 1).setVisibility(visible ? VISIBLE : GONE);
	}

	private void openMenu(Button cover) {
		if (!slidingEnabled) {
			return;
		}
		setMenuVisible(true);
		cover.setVisibility(VISIBLE);
		isOpen = true;
	}

	public void closeMenu(Button cover) {
		setMenuVisible(false);
		cover.setVisibility(GONE);
		isOpen = false;
	}

	public void toggle(Button cover) {
		if (isOpen) {
			closeMenu(cover);
		} else {
			openMenu(cover);
		}
	}

	/** false时菜单锁定为关闭 */
	public void setSlidingEnabled(boolean enabled) {
		slidingEnabled = enabled;
		// Hides only the menu child, because no cover button is at hand here.
		if (!enabled && isOpen) {
			setMenuVisible(false);
			isOpen = false;
		}
	}
}
