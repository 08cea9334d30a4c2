/*
 * Generic web-page screen whose page and title both come from extras on the launching intent; it
 * loads that URL into the base Cordova view and shows the title.
 */
package com.galvitor.talent.application.cordova.view;

import android.os.Bundle;

import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.common.activity.BaseCordovaActivity;

public class CordovaActivity extends BaseCordovaActivity {

	private String title;
	private String url;

	public static final String EXTRA_KEY_TITLE = "com.galvitor.talent.application.cordova.view.CordovaActivity.EXTRA_KEY_TITLE";
	public static final String EXTRA_KEY_URL = "com.galvitor.talent.application.cordova.view.CordovaActivity.EXTRA_KEY_URL";
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getStringExtra gives null when an extra is absent, so both values pass through
		// nullToEmpty before loadUrl and setTitle use them.
		this.title=StringUtils.nullToEmpty(getIntent().getStringExtra(EXTRA_KEY_TITLE));
		this.url=StringUtils.nullToEmpty(getIntent().getStringExtra(EXTRA_KEY_URL));
		
		super.loadUrl(this.url);
		this.setTitle(title);
	}

}
