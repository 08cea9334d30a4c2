/*
 * Adds three things to BaseSlideActivity: a no-op onClick for layout key clicks, an action bar
 * controller and a share dialog shortcut.
 */
package com.galvitor.talent.common.activity.slide;

import android.view.View;

import com.galvitor.talent.common.activity.ToastUtil;
import com.galvitor.talent.common.dialog.ShareDialog;
import com.galvitor.talent.compat.actionbar.internal.ActionBarController;

/**
 * Slide screen with an action bar; the keys' android:onClick="onClick" lands in onClick.
 */
public class BaseSlideActionBarActivity extends BaseSlideActivity {

	public void onClick(View view) {
	}

	public ActionBarController getActionBarController() {
		// A new controller is built on each call; nothing is cached between calls.
		return new ActionBarController(this);
	}

	public void showDialogFragment(String tag, ShareDialog.ShareContent content) {
		ToastUtil.showShare(this, tag, content);
	}
}
