/*
 * Static helpers that either show a short toast or build a fresh CommonInputDialog or ShareDialog.
 * Each dialog is added to the activity's support fragment manager under the caller's tag.
 */
package com.galvitor.talent.common.activity;

import android.content.Context;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

import com.galvitor.talent.common.dialog.CommonInputDialog;
import com.galvitor.talent.common.dialog.ShareDialog;

/**
 * Short messages and the common dialogs, shown on a given screen.
 */
public class ToastUtil {

	public static void show(Context context, String message) {
		// Accepts any Context, whereas the dialogs need a FragmentActivity for its fragment
		// manager.
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public static void showConfirm(FragmentActivity activity, String tag, int titleResId, String content,
			int[] buttonTextResIds, CommonInputDialog.OnInputListener listener) {
		// A confirmation is the input dialog in content mode with a hint id of 0.
		showDialog(activity, tag, titleResId, content, 0, buttonTextResIds, listener, CommonInputDialog.MODE_CONTENT);
	}

	/**
	 * The dialog's listener reads the tag back with getTag().
	 */
	public static void showDialog(FragmentActivity activity, String tag, int titleResId, String text, int hintResId,
			int[] buttonTextResIds, CommonInputDialog.OnInputListener listener, int mode) {
		// Each call makes a new dialog, so two calls with the same tag add two fragments.
		CommonInputDialog dialog = new CommonInputDialog();
		dialog.configureWithMode(titleResId, text, hintResId, buttonTextResIds, listener, 0, mode);
		dialog.show(activity.getSupportFragmentManager(), tag);
	}

	public static void showShare(FragmentActivity activity, String tag, ShareDialog.ShareContent content) {
		ShareDialog dialog = new ShareDialog();
		dialog.setShareContent(content);
		dialog.show(activity.getSupportFragmentManager(), tag);
	}
}
