/*
 * Web-page host for the BMI calculator: once the base activity is created it loads the bundled
 * asset page and sets a localized title.
 */
package com.galvitor.talent.application.bmi.view;

import android.os.Bundle;

import com.galvitor.talent.common.activity.BaseCordovaActivity;
import com.puntek.calculator.R;

public class BMIActivity extends BaseCordovaActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		super.loadUrl("file:///android_asset/www/bmiindex.html");
		this.setTitle(getString(R.string.bmi_title));
	}

}
