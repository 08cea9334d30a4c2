/*
 * Stand-alone host for the dashboard menu fragment, with slide animations on entry and on back.
 */
package com.galvitor.talent.application.dashboard.view;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.galvitor.talent.common.activity.BaseFragmentActivity;
import com.puntek.calculator.R;

public class DashBoardMenuActivity extends BaseFragmentActivity {

	public static String EXTRA_KEY_NEED_TRANSITION = "com.galvitor.talent.application.dashboard.view.DashBoardMenuActivity.EXTRA_KEY_NEED_TRASITION";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The extra defaults to true, so callers must pass false to open without animation; the
		// transition is set before super.onCreate builds the content.
		if (getIntent().getBooleanExtra(EXTRA_KEY_NEED_TRANSITION, true)) {
			overridePendingTransition(R.anim.activity_slide_in_from_left,
					R.anim.activity_slide_out_from_right);
		} else {
			overridePendingTransition(0, 0);
		}
		super.onCreate(savedInstanceState);

	}

	@Override
	protected Fragment createFragment() {
		return new DashBoardMenuFragment();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		// Applied after super.onBackPressed so the finishing activity uses the reverse slide.
		overridePendingTransition(R.anim.activity_slide_in_from_right,
				R.anim.activity_slide_out_from_left);
	}

}
