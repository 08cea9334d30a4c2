/*
 * Handles the second button of the settings download row. It asks AppUtils to open the package
 * named below and, when openApp returns false, starts its download instead, using the adapter's
 * context.
 */
package com.galvitor.talent.application.setting.view.adapter;

import android.view.View;

import com.galvitor.talent.base.util.AppUtils;

class OpenJijiAppClickListener implements View.OnClickListener {
	final SettingAdapter adapter;

	OpenJijiAppClickListener(SettingAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onClick(View v) {
		if (!AppUtils.openApp(adapter.context, "com.jiji")) {
			AppUtils.downloadApp(adapter.context, "com.jiji");
		}
	}
}
