/*
 * Lists every stored evaluation in a sticky-header list, with a title bar whose right button
 * toggles an edit mode. A delete request from the adapter opens a cancel/confirm dialog whose tag
 * carries the row position. That position can be recovered from the tag with isDeleteTag and
 * parseDeleteIndex.
 */
package com.galvitor.talent.application.touch.view;

import android.os.Bundle;
import android.view.View;

import com.galvitor.talent.application.touch.view.adapter.HistoryAdapter;
import com.galvitor.talent.calc.touch.model.Evaluation;
import com.galvitor.talent.common.activity.TitleBarActivity;
import com.galvitor.talent.common.database.EvalHistoryDao;
import com.galvitor.talent.common.dialog.CommonInputDialog;
import com.galvitor.talent.common.view.PopupMenu;
import com.puntek.calculator.R;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * 历史记录 (加入粘性列表作为分隔)
 */
public class TouchCalcHistoryListActivity extends TitleBarActivity implements
		HistoryAdapter.DeleteListener {

	/**
	 * Prefix of every delete dialog tag; the row position is appended after it.
	 */
	private final static String deleteTag = "com.galvitor.talent.application.touch.view.TouchCalcHistoryListActivity.TAG_DELETE";

	// ================== UI
	private StickyListHeadersListView historyListView;

	// ================== adapters
	HistoryAdapter adapter;

	// ================== parameters
	private boolean editMode = false;

	// ================ components and helpers
	PopupMenu dialogHost;
	/**
	 * Created with this activity during field initialization and reused for every delete dialog.
	 */
	private CommonInputDialog.OnInputListener deleteDialogListener = new HistoryDeleteDialogListener(this);

	// data
	List<Evaluation> historyItems = new ArrayList<Evaluation>();

	// ================ activity lifecycle methods
	public TouchCalcHistoryListActivity() {
		super(R.string.touch_calc_history_title,
				R.layout.touch_calc_history_list_activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setTitleBar(R.drawable.common_navigation_back,
				R.string.touch_calc_history_title,
				getString(R.string.common_btn_edit));
		setupList();
	}

	@Override
	protected void onRightButtonClick(View v) {
		super.onRightButtonClick(v);
		// The right button label names the action it will take next: Edit while editing is off,
		// Finished while it is on.
		editMode = !editMode;
		if (!editMode) {
			setRightButtonText(getString(R.string.common_btn_edit));
			
		} else {
			setRightButtonText(getString(R.string.common_btn_finished));
		}
	}

	@Override
	protected void onLeftButtonClick(View v) {
		super.onLeftButtonClick(v);
		finish();
	}

	// ================== helper methods
	private void setupList() {
		historyListView = (StickyListHeadersListView)
				findViewById(R.id.touch_calc_history_list_view);

		// load history
		historyItems = EvalHistoryDao.getInstance().getEvalList();

		adapter = new HistoryAdapter(this, historyItems, this);
		historyListView.setAdapter(adapter);
		historyListView.setOnItemClickListener(new HistoryItemClickListener(this));
	}

	private String buildDeleteTag(int index) {
		return deleteTag + index;
	}

	boolean isDeleteTag(String tag) {
		return tag.startsWith(deleteTag);
	}

	/**
	 * Reverses buildDeleteTag: for position 4 the tag is the prefix followed by "4", and this
	 * returns 4. A tag with no number after the prefix makes parseInt throw NumberFormatException.
	 */
	int parseDeleteIndex(String tag) {
		return Integer.parseInt(tag.substring(deleteTag.length()));
	}

	// ================== delete listener
	@Override
	public void onDelete(int position) {
		showDialog(buildDeleteTag(position),
				R.string.touch_calc_history_delete_title,
				getString(R.string.touch_calc_history_delete_content),
				new int[] {
						R.string.common_btn_cancel,
						R.string.common_btn_confirm
				},
				deleteDialogListener);
	}
}
