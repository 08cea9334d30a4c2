package com.galvitor.talent.common.activity.slide;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

/**
 * Screen whose content sits in a SlidingMenu, with a view behind it.
 */
public class BaseSlideActivity extends FragmentActivity {

	private SlidingMenu slidingMenu;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Created here, so setContentView and setBehindContentView only work after super.onCreate
		// has run in this class.
		slidingMenu = new SlidingMenu(this);
	}

	@Override
	public void setContentView(int layoutResID) {
		// attachToRoot is false so the layout gets the SlidingMenu's layout params before it is
		// added.
		slidingMenu.addView(getLayoutInflater().inflate(layoutResID, slidingMenu, false));
		super.setContentView(slidingMenu);
	}

	public SlidingMenu getSlidingMenu() {
		return slidingMenu;
	}

	/**
	 * Puts the behind view under the content; it stays hidden while sliding is off.
	 */
	public void setBehindContentView(int layoutResID) {
		View behind = getLayoutInflater().inflate(layoutResID, slidingMenu, false);
		behind.setVisibility(View.GONE);
		// Index 0 puts the behind view first, so it is drawn under the content.
		slidingMenu.addView(behind, 0);
	}

	/**
	 * Does nothing here; the host screen overrides it to swap the content.
	 */
	public void switchFragment(BaseSlideFragment fragment, String tag) {
	}
}
