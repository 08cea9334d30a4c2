/*
 * Applies a calculation precision picked from the settings list dialog. SettingItemClickListener
 * builds the list of precision labels and this listener. On a pick, the label is parsed, stored
 * through SettingManager, and the settings list is redrawn.
 */
package com.galvitor.talent.application.setting.view;

import android.support.v4.app.DialogFragment;

import com.galvitor.talent.application.setting.SettingManager;
import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.common.dialog.CommonListDialog;

import java.util.List;

class PrecisionSelectListener implements CommonListDialog.OnListItemSelectedListener {

	final SettingItemClickListener parent;
	final List items;

	PrecisionSelectListener(SettingItemClickListener parent, List items) {
		this.parent = parent;
		this.items = items;
	}

	@Override
	public void onItemSelected(DialogFragment dialog, int index) {
		dialog.dismiss();
		// The label at the picked index is cast to String and parsed, with -1 passed to
		// StringUtils.toInt as the fallback value; a label of "4" stores precision 4.
		SettingManager.getInstance().setCalcPrecision(
				StringUtils.toInt((String) items.get(index), -1));
		parent.fragment.adapter.notifyDataSetChanged();
	}
}
