/*
 * Hosts the settings screen by supplying a new SettingFragment as the fragment its base title
 * activity shows.
 */
package com.galvitor.talent.application.setting.view;

import android.support.v4.app.Fragment;

import com.galvitor.talent.common.activity.BaseFragmentTitleActivity;

public class SettingActivity extends BaseFragmentTitleActivity {

	@Override
	protected Fragment createFragment() {
		return new SettingFragment();
	}
}
