/*
 * Settings button handler: it records that settings were opened, writing the preference only the
 * first time, and starts the settings activity from the menu fragment.
 */
package com.galvitor.talent.application.dashboard.view;

import android.content.Intent;
import android.view.View;

import com.galvitor.talent.application.setting.view.SettingActivity;
import com.galvitor.talent.common.app.AppPreferences;

class SettingClickListener implements  View.OnClickListener{
	final DashBoardMenuFragment fragment;

		SettingClickListener(DashBoardMenuFragment fragment) {
			this.fragment = fragment;
		}

		@Override
		public void onClick(View v) {
			if (!AppPreferences.isSettingClicked()) {
				AppPreferences.setSettingClicked(true);
			}
			Intent intent = new Intent(fragment.getActivity(),
					SettingActivity.class);
			fragment.startActivity(intent);
		}
	};
