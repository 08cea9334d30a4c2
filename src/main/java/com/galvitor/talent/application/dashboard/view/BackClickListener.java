/*
 * Back-button handler for the dashboard menu: inside the dashboard activity it asks that activity
 * to restore its current fragment, and in any other host it finishes the host and plays the
 * right-to-left slide.
 */
package com.galvitor.talent.application.dashboard.view;

import android.app.Activity;
import android.view.View;

import com.puntek.calculator.R;

class BackClickListener implements View.OnClickListener {
	
	final DashBoardMenuFragment fragment;

	BackClickListener(DashBoardMenuFragment fragment) {
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View v) {
		Activity activity = fragment.getActivity();
		if (activity != null) {
			if(activity instanceof DashBoardActivity){
				((DashBoardActivity)activity).restoreCurrentFragment();
			}else{
				activity.finish();
				activity.overridePendingTransition(R.anim.activity_slide_in_from_right, R.anim.activity_slide_out_from_left);
			}
		}
	}

}
