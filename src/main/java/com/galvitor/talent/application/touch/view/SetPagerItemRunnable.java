/*
 * Moves the pager to the fragment's pendingPage, which is read when the runnable runs rather than
 * when it is built.
 */
package com.galvitor.talent.application.touch.view;

class SetPagerItemRunnable implements Runnable {

	final TouchCalcFragment fragment;

	SetPagerItemRunnable(TouchCalcFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.pager.setCurrentItem(fragment.pendingPage);
	}
}
