/*
 * Base for the content fragments of slide screens. It offers mostly empty hooks for the host, an
 * options menu built from getMenuItems, onShow and onHide tied to resume and pause, and wrappers
 * that open the common dialogs.
 */
package com.galvitor.talent.common.activity.slide;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;

import com.galvitor.talent.common.activity.ToastUtil;
import com.galvitor.talent.common.dialog.CommonInputDialog;
import com.galvitor.talent.common.dialog.CommonListDialog;
import com.galvitor.talent.common.dialog.ShareDialog;

import java.util.List;

/**
 * Content fragment of a slide screen: the host hands it keys, back and clicks, and it shows the
 * common dialogs.
 */
public class BaseSlideFragment extends Fragment {

	/**
	 * By default the fragment claims neither key events nor back presses; this and
	 * handleBackPressed both return false.
	 */
	public boolean handleKeyEvent(KeyEvent event) {
		return false;
	}

	public boolean handleBackPressed() {
		return false;
	}

	/**
	 * Clicks of the keys (android:onClick="onClick") reach the shown fragment here.
	 */
	public void onClick(View view) {
	}

	public String getTitle() {
		return null;
	}

	public String[] getTitles() {
		return null;
	}

	public String[] getMenuItems() {
		return null;
	}

	public void onMenuItemSelected(int position) {
	}

	/**
	 * The host's options menu shows getMenuItems(); the item id is its position.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The menu is enabled only if getMenuItems returns a non-null array at creation.
		setHasOptionsMenu(getMenuItems() != null);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		String[] items = getMenuItems();
		for (int i = 0; items != null && i < items.length; i++) {
			// Item id and order are both the array index, so items {"A", "B"} get ids 0 and 1.
			menu.add(Menu.NONE, i, i, items[i]);
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (getMenuItems() == null) {
			return super.onOptionsItemSelected(item);
		}
		// When menu items are present, any selected item is passed on by its id and reported as
		// handled.
		onMenuItemSelected(item.getItemId());
		return true;
	}

	public void onMenuOpened() {
	}

	public void onMenuClosed() {
	}

	public void onShow() {
	}

	public void onHide() {
	}

	public void onPageSelected(int index) {
	}

	public void onRestore(Bundle savedInstanceState) {
	}

	@Override
	public void onResume() {
		super.onResume();
		// onShow runs after the fragment resumes and onHide before it pauses, so each visible
		// period gets one pair of calls.
		onShow();
	}

	@Override
	public void onPause() {
		onHide();
		super.onPause();
	}

	public void updateTitle(String title) {
		getActivity().setTitle(title);
	}

	/**
	 * Asks the host to show another content fragment under the tag, with the title.
	 */
	public void switchContent(BaseSlideFragment fragment, String tag, String title) {
		((BaseSlideActivity) getActivity()).switchFragment(fragment, tag);
		// The cast above needs a BaseSlideActivity host, or it throws ClassCastException. The
		// title is set after the switch is requested.
		updateTitle(title);
	}

	public void showConfirmDialog(String tag, int titleResId, String content, int[] buttonTextResIds,
			CommonInputDialog.OnInputListener listener) {
		ToastUtil.showConfirm(getActivity(), tag, titleResId, content, buttonTextResIds, listener);
	}

	public void showInputDialog(String tag, int titleResId, String text, int hintResId, int[] buttonTextResIds,
			CommonInputDialog.OnInputListener listener) {
		ToastUtil.showDialog(getActivity(), tag, titleResId, text, hintResId, buttonTextResIds, listener,
				CommonInputDialog.MODE_INPUT);
	}

	public void showListDialog(Context context, String tag, int titleResId, List<String> items,
			CommonListDialog.OnListItemSelectedListener listener) {
		CommonListDialog dialog = new CommonListDialog();
		dialog.configure(context.getString(titleResId), items, listener);
		// Unlike the other dialogs, the list dialog uses this fragment's own fragment manager and
		// takes its title from the given context.
		dialog.show(getFragmentManager(), tag);
	}

	public void showShareDialog(String tag, ShareDialog.ShareContent content) {
		ToastUtil.showShare(getActivity(), tag, content);
	}
}
