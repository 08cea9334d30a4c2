/*
 * Turns a tap on a settings row into an action. Most rows flip one boolean setting in
 * SettingManager and redraw the list, one row opens a precision picker, and one opens a share
 * dialog. The row's list position is shifted before the switch, so each case label is two more
 * than the position.
 */
package com.galvitor.talent.application.setting.view;

import android.view.View;
import android.widget.AdapterView;

import com.galvitor.talent.application.setting.SettingManager;
import com.galvitor.talent.common.dialog.ShareDialog;
import com.galvitor.talent.common.util.SampleShareFactory;
import com.puntek.calculator.R;

import java.util.ArrayList;
import java.util.List;

class SettingItemClickListener implements AdapterView.OnItemClickListener {

	final SettingFragment fragment;

	SettingItemClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 设置项编号 = 列表位置 + 2
		switch (position + 2) {
		case 0:
			SettingManager.getInstance().toggleReplaceDivideSign();
			fragment.adapter.notifyDataSetChanged();
			break;
		case 1:
			SettingManager.getInstance().toggleOperatorReverseOrder();
			fragment.adapter.notifyDataSetChanged();
			break;
		// Position 0 lands here; each toggle case redraws the list afterwards so the check images
		// show the new value.
		case 2:
			SettingManager.getInstance().toggleNumberReverseOrder();
			fragment.adapter.notifyDataSetChanged();
			break;
		case 3:
			SettingManager.getInstance().toggleSoundFeedback();
			fragment.adapter.notifyDataSetChanged();
			break;
		case 4:
			SettingManager.getInstance().toggleKeyClickSoundFeedback();
			fragment.adapter.notifyDataSetChanged();
			break;
		case 5:
			SettingManager.getInstance().toggleClickFeedback();
			fragment.adapter.notifyDataSetChanged();
			break;
		case 6:
			SettingManager.getInstance().toggleUsingCalcResult();
			fragment.adapter.notifyDataSetChanged();
			break;
		case 7:
			SettingManager.getInstance().toggleSavingResultWhenExit();
			fragment.adapter.notifyDataSetChanged();
			break;
		// Position 6 lands here. The precision labels from the resource array are copied into one
		// list that is both shown in the dialog and kept by PrecisionSelectListener, so the picked
		// index maps back to the same label.
		case 8:
			String[] precisions = fragment.getResources().getStringArray(
					R.array.calc_precision);
			List<String> items = new ArrayList<String>(precisions.length);
			for (String item : precisions) {
				items.add(item);
			}
			fragment.showListDialog(fragment.getActivity(),
					"setting_calc_precision",
					R.string.setting_calc_precision,
					items,
					new PrecisionSelectListener(this, items));
			break;
		case 10:
			// share dialog
			ShareDialog.ShareContent shareContent = SampleShareFactory.createSampleShare();
			fragment.showShareDialog("share", shareContent);
			break;
		// Any other shifted value, such as 9 from position 7, does nothing.
		default:
			break;
		}
	}
}
