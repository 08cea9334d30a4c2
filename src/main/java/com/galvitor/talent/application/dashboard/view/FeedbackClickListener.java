/*
 * Title-bar feedback button handler: each click builds a feedback agent for the fragment's
 * activity and opens its feedback screen.
 */
package com.galvitor.talent.application.dashboard.view;

import android.view.View;

class FeedbackClickListener implements View.OnClickListener {
	final DashBoardMenuFragment fragment;

	FeedbackClickListener(DashBoardMenuFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		com.umeng.fb.FeedbackAgent helper = new com.umeng.fb.FeedbackAgent(fragment.getActivity());
		helper.startFeedbackActivity();
	}
}
