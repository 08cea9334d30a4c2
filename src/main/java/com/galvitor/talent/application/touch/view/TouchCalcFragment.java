/*
 * Runs a touch calculator screen made of an expression field with a live result line, a scrolling
 * history of past evaluations, and a four-page key pager (normal, scientific, currency, unit) with
 * a tab strip. Each key press goes through onClick, which snapshots the current state into
 * TouchCalcHistoryManager for undo and passes the key to ExpressionEvaluator.applyOperator via
 * dispatchButtonId. onClick then saves the new state back into TouchCalcHistoryManager; the equals
 * key also appends a history row. The fields inputEdit, evalResult, justEvaluated and copiedText
 * carry state between presses. onCreateView must have run before the page-switch methods can drive
 * the pager, and a currency refresh keeps a broadcast receiver registered until a result arrives
 * or the view is destroyed.
 */
package com.galvitor.talent.application.touch.view;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.text.ClipboardManager;
import android.text.Editable;
import android.text.InputType;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvitor.talent.application.setting.SettingManager;
import com.galvitor.talent.application.touch.TouchCalcHistoryManager;
import com.galvitor.talent.application.touch.view.adapter.HistoryAdapter;
import com.galvitor.talent.application.touch.view.adapter.HistoryAdapter.DeleteListener;
import com.galvitor.talent.application.touch.view.pager.OperatorDialogFragment;
import com.galvitor.talent.calc.CalcConstants;
import com.galvitor.talent.calc.CalcUtils;
import com.galvitor.talent.calc.touch.ExpressionEvaluator;
import com.galvitor.talent.calc.touch.model.DisplayModel;
import com.galvitor.talent.calc.touch.model.Evaluation;
import com.galvitor.talent.calc.touch.model.ItemGroup;
import com.galvitor.talent.calc.touch.model.OrderedEvaluation;
import com.galvitor.talent.calc.touch.model.SimpleItem;
import com.galvitor.talent.calc.touch.op.OperatorCat;
import com.galvitor.talent.common.activity.ToastUtil;
import com.galvitor.talent.common.activity.slide.BaseSlideActivity;
import com.galvitor.talent.common.activity.slide.BaseSlideFragment;
import com.galvitor.talent.common.app.AnalyticsManager;
import com.galvitor.talent.common.app.AppPreferences;
import com.galvitor.talent.common.database.EvalHistoryDao;
import com.galvitor.talent.common.service.ExchangeRateSyncLauncher;
import com.galvitor.talent.common.util.MainThreadPoster;
import com.galvitor.talent.common.view.PopupMenu;
import com.galvitor.talent.common.view.ViewPopup;
import com.galvitor.talent.common.view.wheel.CurrencyConvertWheelView;
import com.galvitor.talent.common.view.wheel.UnitConvertWheelView;
import com.galvitor.talent.base.callback.EvalHandle;
import com.galvitor.talent.util.StringUtils;
import com.galvitor.talent.datetime.CalendarDate;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.puntek.calculator.R;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Lint is silenced because every layout here is inflated with a null parent; the views are
 * attached later by the pager adapter, the list header or the tab strip.
 */
@SuppressLint("InflateParams")
public class TouchCalcFragment extends BaseSlideFragment implements DeleteListener {

	/**
	 * These indices match the order in which setupPages adds views to pages and setupTabs adds
	 * tabs, and onPageSelected and onClick compare the current item against them.
	 */
	static final int PAGE_NORMAL = 0;
	static final int PAGE_TECH = 1;
	static final int PAGE_CURRENCY = 2;
	static final int PAGE_UNIT = 3;
	
	/**
	 * Passed to OperatorSelectedListener so the picker knows whether it was opened for functions
	 * or for constants.
	 */
	static final int DIALOG_FUNCTIONS = 1;
	static final int DIALOG_CONSTANTS = 2;
	
	/**
	 * Shares the value 0 with PAGE_NORMAL, so an unset pendingPage and a pending request for the
	 * normal page hold the same value.
	 */
	private static final int NO_PAGE = 0;
	
	/**
	 * Request code for the history list activity; onActivityResult rebuilds the inline history
	 * only when that activity returns RESULT_OK.
	 */
	private static final int REQUEST_HISTORY = 1;
	
	private static final int KEYBOARD_MODE = 1;
	
	private static final String TAG = TouchCalcFragment.class.getSimpleName();
	
	/**
	 * The show*Page methods write this field when they are called while the fragment has no
	 * activity, because the pager may not exist yet.
	 */
	int pendingPage = NO_PAGE;
	
	/**
	 * Set only after a successful equals and cleared by the very next key press, so only that one
	 * key decides whether the shown result is kept or replaced.
	 */
	boolean justEvaluated = false;
	
	GestureDetector gestureDetector = new GestureDetector(getActivity(), new InputDoubleTapListener(this));
	
	/**
	 * Uses the subclass below, which reports every touch as consumed no matter what the double-tap
	 * listener returns.
	 */
	GestureDetector scrollGestureDetector = new ConsumingGestureDetector(getActivity(), new ResultDoubleTapListener(this));
	
	/**
	 * One listener instance is shared by the result text, the editor layout and the result text of
	 * every history row created in createHistoryItem.
	 */
	private View.OnTouchListener touchListener = new InputTouchListener(this);
	
	/**
	 * Attached only to resultEdit, separately from the shared touchListener.
	 */
	private View.OnTouchListener editTouchListener = new EditTextTouchListener(this);
	
	/**
	 * 当前输入框
	 */
	EditText inputEdit;
	
	/**
	 * 文本计算结果
	 */
	TextView resultText;
	/**
	 * Shown in place of resultText when the evaluation is not visible; showEvalResult and the
	 * equals branch always set the two to opposite visibility.
	 */
	private ImageView resultErrorIcon;
	
	/**
	 * 历史列表布局
	 */
	LinearLayout historyLayout;
	
	/**
	 * 标签栏布局
	 */
	private ViewGroup tabLayout;
	
	/**
	 * 键盘页面pager
	 */
	ViewPager pager;
	
	/**
	 * Visible only while the history pane is showing; tapping it returns to the editor pane.
	 */
	private ImageButton showBoardButton;
	
	/**
	 * 历史Item点击后操作面板
	 */
	ViewPopup floatView;
	
	/**
	 * Built on the first menu tap and kept; only its click listener is replaced on later taps.
	 */
	private PopupMenu optionsDialog;

	/**
	 * Holds the expression being typed; setupEditor also makes it the initial inputEdit.
	 */
	EditText resultEdit;

	private View normalPage;
	
	/**
	 * Its first row is editLayout, added as a header, so setSelection(0) scrolls the editor back
	 * into view.
	 */
	StickyListHeadersListView stickyList;
	
	HistoryAdapter historyAdapter;
	
	/**
	 * The last model returned by applyOperator. setupEditor dispatches once at start, so it is set
	 * before any key press, and the equals branch reads isVisible on it to choose success or
	 * error.
	 */
	DisplayModel evalResult;
	private View mainView;
	private View editLayout;
	/**
	 * Non-null exactly while a receiver is registered with the activity; registerRateReceiver and
	 * unregisterRateReceiver keep that pairing.
	 */
	private CustomBroadcastReceiver exchangeRateReceiver;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without this flag the fragment would never get onCreateOptionsMenu or
		// onOptionsItemSelected calls.
		setHasOptionsMenu(true);
	}
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Both layouts are inflated without a parent; editLayout is not placed inside mainView but
		// becomes the history list header in setupHistoryList.
		mainView = inflater.inflate(R.layout.touch_calc_fragment, null);
		editLayout = inflater.inflate(R.layout.touch_calc_edit_layout, null);

		resultEdit = (EditText) editLayout.findViewById(R.id.touch_calc_result_edit_view);
		// TYPE_NULL keeps the system keyboard from typing into the field, so all input comes from
		// the pager keys; on Honeycomb and later the raw type and selectable text keep the cursor
		// and selection usable.
		resultEdit.setInputType(InputType.TYPE_NULL);
		resultEdit.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		resultEdit.setLongClickable(false);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			resultEdit.setRawInputType(InputType.TYPE_CLASS_TEXT);
			resultEdit.setTextIsSelectable(true);
			 // Override the selection menu
			resultEdit.setCustomSelectionActionModeCallback(new SelectionCallback(this));
		}
		resultText = (TextView) editLayout.findViewById(R.id.touch_calc_result_textview);
		resultErrorIcon = (ImageView) editLayout.findViewById(R.id.touch_calc_result_error_imageview);
		historyLayout = (LinearLayout) editLayout.findViewById(R.id.touch_calc_history_layout);

		tabLayout = (ViewGroup) mainView.findViewById(R.id.touch_calc_group_layout);
		pager = (ViewPager) mainView.findViewById(R.id.touch_calc_view_page);
		
		showBoardButton = (ImageButton) mainView.findViewById(R.id.touch_calc_show_board_button);
		
		// 设置可滑出标记
		((BaseSlideActivity) getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
		
		getActivity().setTitle(R.string.app_full_name);
		
		// 初始化视图
		initViews(inflater);
		
		return mainView;
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// The menu is inflated before the base class adds its own items.
		inflater.inflate(R.menu.touch_calc_menu, menu);
		super.onCreateOptionsMenu(menu, inflater);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		// This item does not clear anything directly; it opens a dropdown with three entries: view
		// history, clear today's history and clear all history.
		case R.id.touch_calc_menu_clear:
			if (optionsDialog == null) {
				optionsDialog = new PopupMenu(getActivity());
				
				String[] items = {getString(R.string.touch_calc_menu_view_history),getString(R.string.touch_calc_menu_clear_today_history),getString(R.string.touch_calc_menu_clear_all_history)};
				optionsDialog.addItems(items);
			}
			// The listener is attached again on every show, including the first.
			optionsDialog.setItemClickListener(new FragmentMenuActionListener(this));
			
			// The dropdown is anchored to the view that the action bar created for this same menu
			// item.
			View anchorView = getActivity().findViewById(R.id.touch_calc_menu_clear);
			optionsDialog.showAsDropDown(anchorView);
			break;

		default:
			break;
		}
		// The base class result is returned even when the item was handled here.
		return super.onOptionsItemSelected(item);
	}

	/**
	 * 跳到币种转换页
	 */
	public void showCurrencyPage() {
		// With an activity the pager is switched at once without animation; otherwise the request
		// is parked in pendingPage.
		if (getActivity() != null) {
			pager.setCurrentItem(PAGE_CURRENCY, false);
		} else {
			pendingPage = PAGE_CURRENCY;
		}
		
	}
	
	/**
	 * 跳到单位转换页
	 */
	public void showUnitPage() {
		// Works the same way as showCurrencyPage, but for the unit page.
		if (getActivity() != null) {
			pager.setCurrentItem(PAGE_UNIT, false);
		} else {
			pendingPage = PAGE_UNIT;
		}
	}

	/**
	 * 跳回常规计算页
	 */
	public void showNormalPage() {
		// Works the same way as showCurrencyPage, but for page 0.
		if (getActivity() != null) {
			pager.setCurrentItem(PAGE_NORMAL, false);
		} else {
			pendingPage = PAGE_NORMAL;
		}
		
	}
	
	/**
	 * The guard skips the dialog once the fragment is detached; the string is the dialog's tag.
	 */
	final void confirmClearTodayHistory() {
		if (isAdded()) {
			showConfirmDialog("clearTodayHistory", R.string.touch_calc_today_history_clear_title, getString(R.string.touch_calc_today_history_clear_content), new int[] {R.string.common_btn_cancel, R.string.common_btn_confirm}
																		, new ClearTodayHistoryConfirmListener(this));
		}
	}	


	/**
	 * Same flow as confirmClearTodayHistory, with a separate tag and a separate confirm listener.
	 */
	final void confirmClearAllHistory() {
		if (isAdded()) {
			showConfirmDialog("clearAllHistory", R.string.touch_calc_all_history_clear_title, getString(R.string.touch_calc_all_history_clear_content), new int[] {R.string.common_btn_cancel, R.string.common_btn_confirm}
																		, new ClearAllHistoryConfirmListener(this));
		}
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Nothing is saved into the bundle; the editor state survives through
		// TouchCalcHistoryManager, which onClick updates after every key.
		Log.v("Test", "onSaveInstanceState");
	}
	
	@Override
	public void onClick(View v) {
		// The base class sees the click before any calculator handling.
		super.onClick(v);
		// After a successful equals leaves the result in the field, a key for which
		// isOperatorValid is false empties the field before the key is applied. Operators, cursor
		// moves and another equals keep the result, so an operator continues from it.
		if (justEvaluated && !ExpressionEvaluator.getInstance().isOperatorValid(v.getId())
				&& v.getId() != R.id.button_mv_left && v.getId() != R.id.button_mv_right
				&& v.getId() != R.id.button_equal) {
			resultEdit.setText("");
		}
		// Cleared before the key is applied, so only the first key after equals is checked.
		justEvaluated = false;

		// Only records analytics for the key; the text is not touched here.
		applyEditAction(v);

		if (v.getId() != R.id.button_equal) {
			// Posting delays the key popup until this click has finished; equals shows no popup.
			MainThreadPoster.getInstance().post(new ShowPopupRunnable(this, v));
		}

		// Brings the header row, and with it the editor, back to the top of the list.
		if (stickyList != null)
			stickyList.setSelection(0);
		String expression = resultEdit.getText().toString();
		// This records the state before the key takes effect, which is what undo restores. Revert
		// is left out so that undoing does not push a new snapshot. If the field was just cleared
		// by the justEvaluated check, the empty text is what gets recorded.
		if (v.getId() != R.id.button_revert)
			TouchCalcHistoryManager.getInstance().recordCalculation(expression, resultText.getText().toString(), resultEdit.getSelectionStart(), resultEdit.getSelectionEnd());
		switch (v.getId()) {
		// Delete is dispatched only when onDeleteAction's cursor check allows it.
		case R.id.button_delete:
			onDeleteAction(v);
			break;
		case R.id.button_equal:
			// Equals acts only when the active field is resultEdit and holds text; otherwise
			// nothing is evaluated or recorded.
			if (inputEdit.getId() == resultEdit.getId()
					&& !StringUtils.isEmpty(resultEdit.getText().toString())) {
				// Success is judged by the model from the last dispatch, not by parsing the shown
				// text.
				if (evalResult != null && evalResult.isVisible()) {
					AnalyticsManager.getInstance().logEqualCorrect(resultEdit.getText().toString());
						// The new row is stored through addHistoryItem and inserted at index 0 of
						// historyLayout.
						historyLayout.addView(addHistoryItem(LayoutInflater.from(getActivity()), resultEdit.getText()
								.toString(), resultText.getText().toString()), 0);
					
					String result = resultText.getText().toString();
						resultText.setVisibility(View.VISIBLE);
					resultErrorIcon.setVisibility(View.INVISIBLE);
					// With the setting on, the result becomes the new expression with the cursor
					// at its end. With it off, the result line resets to 0 and the field empties.
					if (SettingManager.getInstance().getUsingCalcResult()) {
						resultEdit.setText(result);
						resultEdit.setSelection(resultEdit.length());
					} else {
						resultText.setText("0");
						resultEdit.setText("");
					}
					ExpressionEvaluator.getInstance().playTextFeedback(getActivity(), "=" + result);
					
					// 隐藏软键盘
					InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
					// Hides a soft keyboard in case one was opened despite TYPE_NULL.
					imm.hideSoftInputFromWindow(resultEdit.getWindowToken(), 0);
					justEvaluated = true;
				} else {
					// Error branch: the result line gets the error string and is hidden behind the
					// error icon, and a toast is shown.
					AnalyticsManager.getInstance().logEqualError(resultEdit.getText().toString());
					resultText.setText(getString(R.string.touch_calc_result_error));
						resultText.setVisibility(View.INVISIBLE);
					resultErrorIcon.setVisibility(View.VISIBLE);
					ToastUtil.show(getActivity(), getString(R.string.touch_calc_eval_error));
					ExpressionEvaluator.getInstance().playOperatorFeedback(getActivity(), v.getId());
				}

			}
			break;
		case R.id.button_revert:
			// Undo restores the snapshot and then dispatches revert, so the restored expression is
			// evaluated again.
			restoreLastResult(v);
			dispatchButtonView(v);
			break;
		case R.id.button_mv_left:
			onMoveLeftAction(v);
			break;
		case R.id.button_mv_right:
			onMoveRightAction(v);
			break;
		case R.id.button_paste:
			// Inserts copiedText at the cursor, then dispatches the paste key so the result is
			// recomputed.
			pasteText(v);

			dispatchButtonView(v);
			break;
			
		case R.id.button_math_function:
			// The four function and constant keys only open the picker dialog; they are not passed
			// to the evaluator.
			showFunctionDialog(ExpressionEvaluator.getInstance().getFirstSubCategories(), DIALOG_FUNCTIONS);			
			break;
		case R.id.button_physics_function:
			showFunctionDialog(ExpressionEvaluator.getInstance().getSecondSubCategories(), DIALOG_FUNCTIONS);
			break;
		case R.id.button_math_constants:
			showFunctionDialog(ExpressionEvaluator.getInstance().getMiscCategories(), DIALOG_CONSTANTS);
			break;
		case R.id.button_other_constants:
			showFunctionDialog(ExpressionEvaluator.getInstance().getSpecialCategories(), DIALOG_CONSTANTS);
			break;
		default:
			// Every other key goes straight to applyOperator on the active field.
			dispatchButtonView(v);
			break;

		}
		// The state is saved after the key. The text of resultEdit is stored with setResult and
		// the text of resultText with setExpression, and setupEditor reads them back the same
		// crossed way, so both places must change together.
		TouchCalcHistoryManager.getInstance().setResult(resultEdit.getText().toString());
		TouchCalcHistoryManager.getInstance().setSelection(resultEdit.getSelectionStart());
		TouchCalcHistoryManager.getInstance().setExpression(resultText.getText().toString());
		// Any key on the scientific page except the four dialog keys sends the pager back to the
		// normal page; the dialog keys stay so the picker can open over that page.
		if (pager.getCurrentItem() == PAGE_TECH
				&& v.getId() != R.id.button_math_function
				&& v.getId() != R.id.button_physics_function
				&& v.getId() != R.id.button_math_constants
				&& v.getId() != R.id.button_other_constants) {
			pager.setCurrentItem(PAGE_NORMAL);
		}

	}

	/**
	 * Only logs analytics for keys that have an event; it changes no text and does not affect the
	 * dispatch that follows.
	 */
	private void applyEditAction(View v) {
		switch (v.getId()) {
		case R.id.button_revert:
			AnalyticsManager.getInstance().logRevert();
			break;
		case R.id.button_mv_left:
			AnalyticsManager.getInstance().logMoveLeft();
			break;
		case R.id.button_mv_right:
			AnalyticsManager.getInstance().logMoveRight();
			break;
		case R.id.button_ce:
			AnalyticsManager.getInstance().logAc();
			break;
		case R.id.button_paste:
			AnalyticsManager.getInstance().logPasteKey();
			break;
		case R.id.button_math_function:
		case R.id.button_physics_function:
			AnalyticsManager.getInstance().logFunction();
			break;
		case R.id.button_math_constants:
		case R.id.button_other_constants:
			AnalyticsManager.getInstance().logConstant();
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the history request code is handled; other codes and non-OK results are ignored.
		switch (requestCode) {
		case REQUEST_HISTORY:
			switch (resultCode) {
			case Activity.RESULT_OK:
				reloadHistory();
				break;

			default:
				break;
			}
			break;

		default:
			break;
		}
	}

	/**
	 * All rows are removed first, so rebuilding from the manager does not duplicate rows.
	 */
	private void reloadHistory() {
		historyLayout.removeAllViews();
		loadHistory(LayoutInflater.from(getActivity()));
	}

	/**
	 * 打开历史列表画面
	 */
	private void openHistoryList() {
		// Started for a result so that onActivityResult can reload the inline history afterwards.
		Intent intent = new Intent(getActivity(), TouchCalcHistoryListActivity.class);
		startActivityForResult(intent, REQUEST_HISTORY);
	}

	/**
	 * Skips the key only when the caret sits at position 0 with no selection in a field other than
	 * resultEdit. In resultEdit, delete is always dispatched, even at position 0.
	 */
	private void onDeleteAction(View v) {
		if (inputEdit.getSelectionStart() != 0
				|| inputEdit.getSelectionStart() != inputEdit.getSelectionEnd()
				|| inputEdit.getId() == resultEdit.getId()) {
			dispatchButtonView(v);
		}
	}

	/**
	 * Uses the same guard as onDeleteAction, applied to moving left.
	 */
	private void onMoveLeftAction(View v) {
		if (inputEdit.getSelectionStart() != 0
				|| inputEdit.getSelectionStart() != inputEdit.getSelectionEnd()
				|| inputEdit.getId() == resultEdit.getId()) {
			dispatchButtonView(v);
		}
	}
	
	/**
	 * Dispatches when the caret is not at the end, when a range is selected, when there are no
	 * history rows, or when the last row's tag is the active field. Rows carry their result
	 * TextView as tag, set in createHistoryItem.
	 */
	private void onMoveRightAction(View v) {
		int childCount = historyLayout.getChildCount();
		if (inputEdit.getSelectionStart() != inputEdit.length()
				|| inputEdit.getSelectionStart() != inputEdit.getSelectionEnd()
				|| childCount <= 0
				|| historyLayout.getChildAt(childCount - 1).getTag() == inputEdit) {
			dispatchButtonView(v);
		}
	}

	/**
	 * A clipboard inside the fragment, written by the copy methods and read by pasteText and the
	 * prefix and suffix inserters; it is not the system clipboard.
	 */
	String copiedText;

	private void copyExpression(View v) {
		// Copies the whole text of the active field, whatever the cursor position.
		copiedText = inputEdit.getText().toString();
		ToastUtil.show(getActivity(),
				"复制算式: " + copiedText);
	}

	/**
	 * Grows a range outward from the caret over characters that isDigitKey accepts and over the
	 * dot. With "12+3.45" and the caret at 5, the left scan stops at the "+" at index 2, giving
	 * start 3, and the right scan runs to the end, giving 7. That copies "3.45", provided
	 * isDigitKey accepts 3, 4 and 5.
	 */
	private void copyNumber(View v) {
		Editable eitableText = inputEdit.getText();
		int start = inputEdit.getSelectionStart();
		int end = inputEdit.getSelectionStart();
		for (; start > 0; start--) {
			String digit = eitableText.subSequence(start - 1, start).toString();
			if (!CalcUtils.isDigitKey(digit) && !CalcConstants.LABEL_DOT.equals(digit)) {
				break;
			}
		}
		for (; end < inputEdit.length(); end++) {
			String digit = eitableText.subSequence(end, end + 1).toString();
			if (!CalcUtils.isDigitKey(digit) && !CalcConstants.LABEL_DOT.equals(digit)) {
				break;
			}
		}
		// An empty range means the caret touches no number, so copiedText keeps its old value.
		if (start < end) {
			copiedText = eitableText.subSequence(start, end).toString();
			ToastUtil.show(getActivity(), "复制数字: "
					+ copiedText);
		} else {
			ToastUtil.show(getActivity(), "没有可复制数字");
		}
	}

	private void pasteText(View v) {
		// With nothing copied the paste inserts nothing, but onClick still dispatches the key.
		if (!StringUtils.isEmpty(copiedText)) {
			inputEdit.getEditableText().insert(inputEdit.getSelectionStart(),
					copiedText);
		}
	}

	/**
	 * Clears justEvaluated first so this insertion is not wiped. It then dispatches the paste key
	 * id, so the result is recomputed the same way a paste key would recompute it.
	 */
	void insertText(String text) {
		justEvaluated = false;
		if (!StringUtils.isEmpty(text)) {
			inputEdit.getEditableText().insert(inputEdit.getSelectionStart(), text);
		}
		dispatchButtonId(R.id.button_paste);
	}

	private void restoreLastResult(View v) {
		// undo returns null when there is nothing to restore, and the field is then left as it is.
		OrderedEvaluation eval = TouchCalcHistoryManager.getInstance().undo();
		if (eval != null) {
			resultEdit.setText(eval.getExpression());
			// The saved order and depth are used as the start and end of the selection.
			resultEdit.setSelection(eval.getOrder(), eval.getDepth());
			resultText.setText(eval.getResult());
		}
	}

	/**
	 * When copiedText contains "=" after its first character, the part before the first "=" is
	 * inserted at the caret; text starting with "=" is skipped.
	 */
	private void insertExpressionPrefix(View v) {
		if (!StringUtils.isEmpty(copiedText)) {
			int index;
			if ((index = copiedText.indexOf("=")) != 0) {
				if (index > 0) {
					inputEdit.getEditableText().insert(
							inputEdit.getSelectionStart(),
							copiedText.subSequence(0, index));
				} else {
					inputEdit.getEditableText().insert(
							inputEdit.getSelectionStart(),
							copiedText.subSequence(0, index));
				}
			}
		}
	}

	/**
	 * Inserts the part after the first "=", for example "5" from "2+3=5". Text without "=" inserts
	 * nothing.
	 */
	private void insertExpressionSuffix(View v) {
		if (!StringUtils.isEmpty(copiedText)) {
			int index;
			if ((index = copiedText.indexOf("=")) == 0) {
				inputEdit.getEditableText().insert(
						inputEdit.getSelectionStart(),
						copiedText.substring(index + 1));
			} else if (index > 0) {
				inputEdit.getEditableText().insert(
						inputEdit.getSelectionStart(),
						copiedText.substring(index + 1));
			}
		}
	}

	/**
	 * A new dialog is created on every call; the listener receives the dialog type so it can treat
	 * the pick as a function or a constant.
	 */
	private void showFunctionDialog(List<OperatorCat> categories, int type) {
		FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
		OperatorDialogFragment dialog = new OperatorDialogFragment();
		dialog.setCategories(categories, new OperatorSelectedListener(this, type));
		dialog.show(ft, "showFunctionViewPageDialog");
	}

	private void dispatchButtonView(View v) {
		dispatchButtonId(v.getId());

	}

	/**
	 * evalResult is replaced on every call. The result line is updated only when the model has
	 * text and the active field is resultEdit, so a model with empty text leaves the previous
	 * result on screen.
	 */
	void dispatchButtonId(int id) {
		evalResult = ExpressionEvaluator.getInstance().applyOperator(
				id, inputEdit);
		
		if (!StringUtils.isEmpty(evalResult.getText()) && inputEdit.getId() == resultEdit.getId()) {
			showEvalResult(evalResult);
		}
	}
	
	private void initViews(LayoutInflater inflater) {
		// setupEditor must run first: it sets inputEdit and evalResult, which later code relies
		// on. setupPages must come before applyKeyLabels, because it assigns normalPage.
		setupEditor();
		
		loadHistory(inflater);
		
		// 标签栏
		setupTabs(inflater);
		
		setupHistoryList();
		
		setupPages(inflater);
		
		applyKeyLabels();
		
	}

	/**
	 * 键盘交换时，做相应调整
	 */
	private void applyKeyLabels() {
		
		// 交换运算符
		if (!SettingManager.getInstance().isEnabledByDefault()) {
			
			// When the setting is off, the plus and divide keys swap both id and label, and so do
			// minus and product. onClick then sees the new ids, so the swapped key positions
			// really perform the swapped operations.
			TextView plusView = (TextView) normalPage.findViewById(R.id.button_plus);
			TextView divideView = (TextView) normalPage.findViewById(R.id.button_divide);
			TextView minusView = (TextView) normalPage.findViewById(R.id.button_minus);
			TextView productView = (TextView) normalPage.findViewById(R.id.button_product);
			plusView.setId(R.id.button_divide); 
			plusView.setText(R.string.divide);
			divideView.setId(R.id.button_plus); 
			divideView.setText(R.string.plus);
			minusView.setId(R.id.button_product); 
			minusView.setText(R.string.product);
			productView.setId(R.id.button_minus); 
			productView.setText(R.string.minus);
			
		}
		
		// 替换*和/符号
		if (SettingManager.getInstance().isDisabledByDefault()) {
			// This lookup runs after the swap above. When both settings apply, button_product now
			// finds the view that was at the minus position, and that view is the one that gets
			// the replacement symbol.
			TextView productView = (TextView) normalPage.findViewById(R.id.button_product);
			productView.setId(R.id.button_product_replaced); 
			productView.setText(R.string.product_replaced);
			TextView dividerView = (TextView) normalPage.findViewById(R.id.button_divide);
			dividerView.setId(R.id.button_divide_replaced); 
			dividerView.setText(R.string.divide_replaced);
		}
		
		// 交换数字布局
		if (!SettingManager.getInstance().getNumberReverseOrder()) {
			// Runs when getNumberReverseOrder returns false: the 1-2-3 row and the 7-8-9 row swap
			// ids and labels, so the keys in the 7-8-9 positions enter 1, 2 and 3.
			TextView button1View = (TextView) normalPage.findViewById(R.id.button_1);
			TextView button2View = (TextView) normalPage.findViewById(R.id.button_2);
			TextView button3View = (TextView) normalPage.findViewById(R.id.button_3);
			TextView button7View = (TextView) normalPage.findViewById(R.id.button_7);
			TextView button8View = (TextView) normalPage.findViewById(R.id.button_8);
			TextView button9View = (TextView) normalPage.findViewById(R.id.button_9);
			
			button7View.setId(R.id.button_1);
			button7View.setText(R.string.one);
			button8View.setId(R.id.button_2);
			button8View.setText(R.string.two);
			button9View.setId(R.id.button_3);
			button9View.setText(R.string.three);
			
			button1View.setId(R.id.button_7); 
			button1View.setText(R.string.seven);
			button2View.setId(R.id.button_8); 
			button2View.setText(R.string.eight);
			button3View.setId(R.id.button_9); 
			button3View.setText(R.string.nine);

			
		}
		
	}
	
	/**
	 * The position of each view in this list is its page constant, and the adapter hands out these
	 * same instances instead of inflating new ones.
	 */
	List<View> pages = new ArrayList<View>();
	
	private void setupPages(LayoutInflater inflater) {
		
		// The list is cleared because onCreateView can run again for the same fragment, which
		// would otherwise append a second set of pages.
		pages.clear();
		// 页一：普通计算
		normalPage = inflater.inflate(R.layout.touch_calc_page_normal, null);
		pages.add(normalPage);
		// 页二：科学计算
		View techPage = inflater.inflate(R.layout.touch_calc_page_tech, null);
		pages.add(techPage);
		// 页三：币种计算
		View currencyPage = createCurrencyPage(inflater);
		pages.add(currencyPage);
		// 页四：单位计算
		View unitPage = createUnitPage(inflater);
		pages.add(unitPage);
		pager.setAdapter(new TabPagerAdapter());
		pager.setOnPageChangeListener(new PageChangeListener());
		// Posted so the starting page is picked after the pager has been laid out.
		pager.post(new SetPagerItemRunnable(this));
		
	}
	
	/**
	 * 页面切换时记录统计并更新标签颜色
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {
			
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int arg0) {
			
			// Only the currency and unit pages are logged.
			if (arg0 == PAGE_CURRENCY) {
				AnalyticsManager.getInstance().logUseExchangeCalc();
			} else if (arg0 == PAGE_UNIT) {
				AnalyticsManager.getInstance().logUseUnitCalc();
			}
			
			// The tab at the selected index turns blue and every other text tab turns light black.
			// The hide button at index 4 is not a TextView, so it is skipped.
			for (int i = 0; i < tabs.size(); i++) {
				if (arg0 != i && tabs.get(i) instanceof TextView) {
					((TextView) tabs.get(i)).setTextColor(getResources().getColor(R.color.light_black));
				} else if (arg0 == i && tabs.get(i) instanceof TextView) {
					((TextView) tabs.get(i)).setTextColor(getResources().getColor(R.color.blue));
				}
			}
		}
		
	}
	
	/**
	 * Serves the prebuilt views in pages: instantiateItem adds the stored view and returns it,
	 * destroyItem removes it, and isViewFromObject just compares identity. No adapter state is
	 * saved or restored.
	 */
	class TabPagerAdapter extends android.support.v4.view.PagerAdapter {

		@Override
		public void destroyItem(View arg0, int arg1, Object arg2) {
			((ViewPager)arg0).removeView(pages.get(arg1));
		}

		@Override
		public void finishUpdate(View arg0) {
		}

		@Override
		public int getCount() {
			return pages.size();
		}

		@Override
		public Object instantiateItem(View arg0, int arg1) {
			((ViewPager)arg0).addView(pages.get(arg1));
			return pages.get(arg1);
		}

		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void startUpdate(View arg0) {
		}

		@Override
		public int getItemPosition(Object object) {
			return super.getItemPosition(object);
		}

		@Override
		public void restoreState(Parcelable arg0, ClassLoader arg1) {
		}

		@Override
		public Parcelable saveState() {
			return null;
		}
		
	}
	
	/**
	 * Passes each event to the base detector but always returns true, so a touch is reported as
	 * handled even when no gesture matched.
	 */
	public class ConsumingGestureDetector extends GestureDetector {

        public ConsumingGestureDetector(Context context,
                OnGestureListener listener) {
            super(context, listener);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            super.onTouchEvent(event);          
            return true;
        }

    }
	
	/**
	 * Kept as a field so that refreshCurrencyList can replace its currency list after a rate sync.
	 */
	CurrencyConvertWheelView currencyWheel;
	
	private TextView refreshTimeView;
	private Button refreshButton;
	
	private View createCurrencyPage(LayoutInflater inflater) {
		View page = inflater.inflate(R.layout.touch_calc_page_currency, null);
		
    	ViewGroup wheelLayout = (ViewGroup) page.findViewById(R.id.touch_calc_currency_weel_layout);
    	// The evaluator's currencies are copied into a new list before being handed to the wheel.
    	List<SimpleItem> currencies = new ArrayList<SimpleItem>();
    	currencies.addAll(ExpressionEvaluator.getInstance().getCurrencies());
    	
    	currencyWheel = new CurrencyConvertWheelView(getActivity(), currencies, null);
    	wheelLayout.addView(currencyWheel);
    	
    	SimpleItem selectedSrc = currencyWheel.getSrcCurrency();
    	SimpleItem selectedDest = currencyWheel.getDestCurrency();
    	TextView resultTextView = (TextView) page.findViewById(R.id.touch_calc_currency_left_textview);
    	StringBuilder stringBuilder = new StringBuilder();
    	// The label is the source item's text, " = ", the plain-formatted rate, and then the
    	// destination item's text, with no space before the destination.
    	stringBuilder.append(selectedSrc.getResult());
    	stringBuilder.append(" = ");
    	stringBuilder.append(CalcUtils.toPlainValue(currencyWheel.getCurrencyRoe()));
    	stringBuilder.append(selectedDest.getResult());
    	resultTextView.setText(stringBuilder.toString());
    	
    	Button confirmButton = (Button) page.findViewById(R.id.touch_calc_currency_button_confirm);
    	confirmButton.setOnClickListener(new CurrencyConvertClickListener(this));
    	
    	// After this, the listener keeps the label in step with the wheel's selection.
    	currencyWheel.setOnCurrencyChangeListener(new CurrencyRateTextUpdater(this, resultTextView));
    	
    	ImageButton revertButton = (ImageButton) page.findViewById(R.id.touch_calc_exchange_button);
    	revertButton.setOnClickListener(new SwapCurrenciesClickListener(this));
    	
    	refreshTimeView = (TextView) page.findViewById(R.id.touch_calc_currency_refresh_time_textview);
    	// Needs refreshTimeView, which is assigned on the line just above.
    	updateRefreshTime();
    	refreshButton = (Button) page.findViewById(R.id.touch_calc_currency_refresh_button);
    	refreshButton.setOnClickListener(new RefreshRatesClickListener(this));
    	
    	return page;
	}

	UnitConvertWheelView unitWheel;
	
	private View createUnitPage(LayoutInflater inflater) {
		// Reuses the currency page layout; the rate refresh row is hidden because unit conversion
		// has nothing to sync.
		View page = inflater.inflate(R.layout.touch_calc_page_currency, null);
		
    	ViewGroup wheelLayout = (ViewGroup) page.findViewById(R.id.touch_calc_currency_weel_layout);
    	List<ItemGroup> functions = new ArrayList<ItemGroup>();
    	functions.addAll(ExpressionEvaluator.getInstance().getFunctionGroups());
    	
    	unitWheel = new UnitConvertWheelView(getActivity(), functions, null);
    	wheelLayout.addView(unitWheel);
    	
    	View refreshLayout = page.findViewById(R.id.touch_calc_currency_refresh_time_layout);
    	refreshLayout.setVisibility(View.GONE);
    	
    	TextView resultTextView = (TextView) page.findViewById(R.id.touch_calc_currency_left_textview);
    	resultTextView.setText(unitWheel.getConvertString());
    	
    	Button confirmButton = (Button) page.findViewById(R.id.touch_calc_currency_button_confirm);
    	confirmButton.setOnClickListener(new UnitConvertClickListener(this));
    	
    	unitWheel.setOnUnitChangeListener(new UnitConvertTextUpdater(this, resultTextView));
    	
    	ImageButton revertButton = (ImageButton) page.findViewById(R.id.touch_calc_exchange_button);
    	revertButton.setOnClickListener(new SwapUnitsClickListener(this));
    	
    	return page;
	}
		
	/**
	 * 呈现计算结果，包括算式计算后显示，错误显示，算式改变后隐藏……
	 */
	void showEvalResult(DisplayModel displayModel) {
			// The text is set even in the error case, where it stays hidden behind the icon.
			resultText.setText(displayModel.getText());
			if (displayModel.isVisible()) {
				resultText.setVisibility(View.VISIBLE);
				resultErrorIcon.setVisibility(View.INVISIBLE);
			} else {
				resultText.setVisibility(View.INVISIBLE);
				resultErrorIcon.setVisibility(View.VISIBLE);
			}
		
	}
	
	private void refreshCurrencyList() {
		// Copies the evaluator's current currencies into a fresh list for the wheel, as
		// createCurrencyPage does.
		List<SimpleItem> currencies = new ArrayList<SimpleItem>();
    	currencies.addAll(ExpressionEvaluator.getInstance().getCurrencies());
    	currencyWheel.setCurrencies(currencies);
	}
	
	private void setupEditor() {
		// 注册触摸事件
		resultText.setOnTouchListener(touchListener);
		editLayout.setOnTouchListener(touchListener);
		resultEdit.setLongClickable(false);
		resultEdit.setOnFocusChangeListener(new InputFocusChangeListener(this));
		resultEdit.setOnTouchListener(editTouchListener);
		resultEdit.requestFocus();
		// The method is looked up by name, so the code still runs where EditText lacks it. Any
		// failure is only printed, which leaves TYPE_NULL alone to keep the keyboard away.
		try {
			Method method = EditText.class.getMethod("setSoftInputShownOnFocus",
					boolean.class);
			method.setAccessible(true);
			method.invoke(resultEdit, false);
		} catch (Exception e) {
			e.printStackTrace();
		}

		// inputEdit is the field that dispatches, copies and pastes act on.
		inputEdit = resultEdit;
		resultEdit.setText(TouchCalcHistoryManager.getInstance().getResult());
		resultEdit.setText(TouchCalcHistoryManager.getInstance().getResult());
		// The saved caret is clamped to the restored text, because a selection past the end
		// throws. A saved caret of 8 with 5 characters of text becomes 5.
		if (resultEdit.getText().length() < TouchCalcHistoryManager.getInstance().getSelection()) {
			resultEdit.setSelection(resultEdit.getText().length());
		} else {
			resultEdit.setSelection(TouchCalcHistoryManager.getInstance().getSelection());
		}
		resultText.setText(TouchCalcHistoryManager.getInstance().getExpression());
		// Dispatching NO_ID evaluates the restored expression without entering a key, so
		// evalResult and the result line are filled in.
		dispatchButtonId(View.NO_ID);
	}

	private void setupHistoryList() {
		stickyList = (StickyListHeadersListView) mainView.findViewById(R.id.touch_calc_history_list_view);
			historyAdapter = new HistoryAdapter(getActivity(), historyItems, this);	
		// The editor goes in as the list's header and is added before setAdapter, an order plain
		// ListView requires on older platforms.
		stickyList.addHeaderView(editLayout);
		stickyList.setAdapter(historyAdapter);
		stickyList.setOnItemClickListener(new ResultItemClickListener(this));
		
		showBoardButton.setOnClickListener(new ShowEditorClickListener(this));
		// Hidden at first because the editor pane is what shows first.
		showBoardButton.setVisibility(View.GONE);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	private void copyToClipboard(String value) {
		// Below Honeycomb the older text clipboard is used; from Honeycomb on, a ClipData labelled
		// with the app name is used. Either way spaces are trimmed from the value first.
		int sdkInt = 0;
		try {
			sdkInt = Build.VERSION.SDK_INT;
		} catch (NumberFormatException e) {
		}
		if (sdkInt < Build.VERSION_CODES.HONEYCOMB) {
			ClipboardManager cmb = (ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			cmb.setText(StringUtils.trimChar(value,' '));
		} else {
			android.content.ClipboardManager clipboard = (android.content.ClipboardManager) getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
			ClipData clip = ClipData.newPlainText(getString(R.string.app_full_name), StringUtils.trimChar(value,' '));
			clipboard.setPrimaryClip(clip);
		}
	}

	void showHistoryPopup(final View clickedView, final Evaluation eval, final EvalHandle handle) {
		// The row stays highlighted until the popup's dismiss listener restores it.
		clickedView.setBackgroundColor(getResources().getColor(R.color.common_eval_history_click_color));
		// A single popup is shared by all rows, so each button's listener is rebound to this
		// evaluation every time it opens.
		if (floatView == null) {
			floatView = new ViewPopup(getActivity(), R.layout.touch_calc_eval_op_float_view_layout);
		}
		floatView.setOnDismissListener(new PopupDismissBackgroundListener(this, clickedView));

		// 复制算式
		floatView
				.getContentView()
				.findViewById(R.id.touch_calc_eval_op_copy_eval)
				.setOnClickListener(new CopyFormulaClickListener(this, eval));

		floatView
				.getContentView()
				.findViewById(R.id.touch_calc_eval_op_copy_result)
				.setOnClickListener(new CopyResultClickListener(this, eval));
		Button description = (Button) floatView.getContentView().findViewById(R.id.touch_calc_eval_op_add_desc);

		// The description button reads "add" or "edit" depending on whether the evaluation already
		// has a label.
		if (StringUtils.isEmpty(eval.getLabel())) {
			description.setText(R.string.add_desc);
		} else {
			description.setText(R.string.edit_desc);
		}
		
		description.setOnClickListener(new EditDescriptionClickListener(this, eval, handle));
		
		floatView
		.getContentView()
		.findViewById(R.id.touch_calc_eval_op_delete)
		.setOnClickListener(new DeleteItemClickListener(this, handle));
		int[] location = new int[2];
		clickedView.getLocationOnScreen(location);
		int xOffset = location[0];
		// Places the popup above the row: the row's top minus the popup height, the arrow height
		// and the gap. With the row at 600px and 120, 10 and 6px, the popup goes at y = 464.
		int yOffset = location[1] - getResources().getDimensionPixelSize(R.dimen.common_float_view_4c_height)
							- getResources().getDimensionPixelSize(R.dimen.common_float_view_4c_arrow_height)
							- getResources().getDimensionPixelSize(R.dimen.common_float_view_4c_gap);
		floatView.showAtPosition(clickedView, xOffset, yOffset);

		AnalyticsManager.getInstance().logHistory();
	}

	/**
	 * 标签栏
	 */
	private void setupTabs(LayoutInflater inflater) {

		// Tabs 0 to 3 match the page constants and the hide button lands at index 4. The divider
		// is not added to tabs, so these indices stay lined up.
		tabs.clear();
		TextView tabNormal = createTab(inflater, getString(R.string.touch_calc_tab_normal));
		tabLayout.addView(tabNormal);
		tabs.add(tabNormal);
		tabNormal.setOnClickListener(new PageZeroClickListener(this));
		
		TextView tabTech = createTab(inflater, getString(R.string.touch_calc_tab_tech));
		tabLayout.addView(tabTech);
		tabs.add(tabTech);
		tabTech.setOnClickListener(new PageOneClickListener(this));
		
		TextView tabCurrency = createTab(inflater, getString(R.string.touch_calc_tab_currency));
		tabLayout.addView(tabCurrency);
		tabs.add(tabCurrency);
		tabCurrency.setOnClickListener(new PageTwoClickListener(this));
		
		TextView tabUnit = createTab(inflater, getString(R.string.touch_calc_tab_unit));
		tabLayout.addView(tabUnit);
		tabs.add(tabUnit);
		tabUnit.setOnClickListener(new PageThreeClickListener(this));
		
		TextView divider = createTabDivider(inflater);
		tabLayout.addView(divider);
		
		ImageButton hideButton = createTabImageButton(inflater, R.drawable.img_keyboard_hide);
		hideButton.setOnClickListener(new HideKeyboardClickListener(this));
		tabLayout.addView(hideButton);
		tabs.add(hideButton);
		
		((TextView) tabs.get(0)).setTextColor(getResources().getColor(R.color.blue));
	}

	private TextView createTab(LayoutInflater inflater, String title) {
		TextView textView = (TextView) inflater.inflate(
				R.layout.touch_calc_tab_layout, null);
		// Zero width with weight 1 makes the tabs share the strip's width equally.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		textView.setLayoutParams(params);
		textView.setText(title);
		return textView;
	}
	
	private TextView createTabDivider(LayoutInflater inflater) {
		TextView textView = (TextView) inflater.inflate(
				R.layout.touch_calc_tab_divider_layout, null);
		// The divider's width comes from the divider height dimension, so it matches the divider
		// thickness used elsewhere.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.common_divider_height),
				LinearLayout.LayoutParams.MATCH_PARENT);
		textView.setLayoutParams(params);
		return textView;
	}
	
	private TextView createTabButton(LayoutInflater inflater, String title) {
		Button textView = (Button) inflater.inflate(
				R.layout.touch_calc_tab_button_layout, null);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		textView.setLayoutParams(params);
		textView.setText(title);
		return textView;
	}
	
	private ImageButton createTabImageButton(LayoutInflater inflater, int resId) {
		ImageButton textView = (ImageButton) inflater.inflate(
				R.layout.touch_calc_tab_image_button_layout, null);
		// Takes an equal weighted share of the strip, like the text tabs.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
				LinearLayout.LayoutParams.MATCH_PARENT);
		params.weight = 1;
		textView.setLayoutParams(params);
		textView.setImageResource(resId);
		return textView;
	}

	/**
	 * Index i holds the tab for page i, which onPageSelected relies on when colouring tabs.
	 */
	List<View> tabs = new ArrayList<View>();
	List<Evaluation> savedHistory = new ArrayList<Evaluation>();

	private void loadHistory(LayoutInflater inflater) {
		// A null or empty result leaves historyLayout unchanged; otherwise rows are appended in
		// the manager's order.
		savedHistory = TouchCalcHistoryManager.getInstance().getOperators();
		if (savedHistory == null || savedHistory.isEmpty()) {
			return;
		}

		for (Evaluation eval : savedHistory) {
			historyLayout.addView(createHistoryItem(inflater, eval));
		}
	}

	private View createHistoryItem(LayoutInflater inflater, Evaluation eval) {
		String evalExpression = eval.getExpression();
		String evalResult = eval.getResult();

		// The row's id is the evaluation's id, and its tag is its result TextView, which
		// onMoveRightAction compares with the active field.
		View layout = inflater.inflate(R.layout.touch_calc_item_layout, null);
		layout.setId(eval.getId());
		TextView itemResult = (TextView) layout
				.findViewById(R.id.touch_calc_item_result_edit_view);
		TextView itemDel = (TextView) layout
				.findViewById(R.id.touch_calc_item_delete_desc);
		TextView itemDescription = (TextView) layout
				.findViewById(R.id.touch_calc_item_desc);
		View divider = layout
				.findViewById(R.id.touch_calc_item_divider);
		layout.setTag(itemResult);

		layout.setOnClickListener(new ResultViewRemoveClickListener(this, layout, 
				eval, itemDel, itemDescription, divider));
		// Each row shows the expression and result joined by "=", then formatted by the evaluator.
		itemResult.setText(evalExpression + "=" + evalResult);
		ExpressionEvaluator.getInstance().formatView(itemResult);
		itemResult.setSingleLine(false);
		itemResult.setOnTouchListener(touchListener);

		// The label, its delete control and the divider are shown or hidden together, depending on
		// whether the evaluation has a label.
		if (StringUtils.isEmpty(eval.getLabel())) {
			itemDel.setVisibility(View.GONE);
			itemDescription.setVisibility(View.GONE);
			divider.setVisibility(View.GONE);
		} else {
			itemDel.setVisibility(View.VISIBLE);
			itemDescription.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			
			itemDescription.setText(eval.getLabel());
			itemDel.setOnClickListener(new OperatorClickListener(this, eval, itemDel, itemDescription, divider));
		}

		return layout;
	}

	private View addHistoryItem(LayoutInflater inflater, String expression,
			String result) {
		// Creation and update times share one timestamp, and the evaluation is stored through the
		// manager before its row view is built.
		Evaluation eval = new Evaluation();
		eval.setExpression(expression);
		eval.setResult(result);
		CalendarDate date = CalendarDate.now();
		eval.setCreateTime(date);
		eval.setUpdateTime(date);
		TouchCalcHistoryManager.getInstance().addOperator(eval);

		return createHistoryItem(inflater, eval);
	}
	/**
	 * tabLayout's visibility is the pane flag: visible means the editor and gone means history.
	 * Calling this while the editor is already showing does nothing.
	 */
	final void showEditorPane() {
		// 已经在show Editor，直接返回
		if (tabLayout.getVisibility() == View.VISIBLE) {
			return;
		}
		// 否则需要切换到Editor
		editLayout.setVisibility(View.VISIBLE);
		tabLayout.setVisibility(View.VISIBLE);
		pager.setVisibility(View.VISIBLE);
		showBoardButton.setVisibility(View.GONE);
		// The history list is emptied and a new adapter installed, so only the editor header row
		// remains.
		if (historyItems != null) {
			historyItems.clear();
		}
		historyAdapter = new HistoryAdapter(getActivity(), historyItems, this);
		stickyList.setAdapter(historyAdapter);
		// Posted so focus is requested after the views made visible above have been laid out.
		resultEdit.post(new FocusInputRunnable(this));
	}
	
	/**
	 * Null until the history pane has been shown once; onDelete indexes into it.
	 */
	List<Evaluation> historyItems;

	
	final void showHistoryPane() {
		// 已经在显示History，直接返回
		if (tabLayout.getVisibility() == View.GONE) {
			return;
		}
		// 否则切换到History
		tabLayout.setVisibility(View.GONE);
		pager.setVisibility(View.GONE);
		
		// Only evaluations from before today are listed; today's rows already live in
		// historyLayout.
		historyItems = EvalHistoryDao.getInstance().getEvalListBeforeToday();
		historyAdapter.setItems(historyItems);
		historyAdapter = new HistoryAdapter(getActivity(), historyItems, this);
		stickyList.setAdapter(historyAdapter);
		
		stickyList.setVisibility(View.VISIBLE);
		showBoardButton.setVisibility(View.VISIBLE);
	}
	
	final void onPaneIdle() {
	}

	@Override
	public void onDestroyView() {
		// Restores full-screen sliding, undoing the margin-only mode set in onCreateView.
		super.onDestroyView();
		((BaseSlideActivity) getActivity()).getSlidingMenu().setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN);
		// A sync result that comes after the view is gone has no views to update.
		unregisterRateReceiver();
	}

	@Override
	public void onDelete(int position) {
		// The position is used directly as an index into historyItems.
		confirmDeleteDesc(historyItems.get(position), new AdapterRefreshCallback(this));
	}
	
	void confirmDeleteDesc(Evaluation result, EvalHandle handle) {
		// Asks for confirmation first; the listener gets the evaluation and the handle to act on
		// when it is confirmed.
		showConfirmDialog("delete_eval_description", R.string.touch_calc_delete_desc_dialog_title, getString(R.string.touch_calc_delete_desc_dialog_content), new int[] {R.string.common_btn_cancel, R.string.common_btn_confirm}
																	, new DeleteItemConfirmListener(this, result, handle));
	
	}
	
	final void refreshCurrency() {
		// The button stays disabled, showing the refreshing text, until a sync broadcast
		// re-enables it. The receiver is registered before the sync starts so an early broadcast
		// is not missed.
		refreshTimeView.setText(getString(R.string.touch_calc_currency_refreshing));
		refreshButton.setEnabled(false);
		refreshButton.setTextColor(getResources().getColor(R.color.common_hint_font_color));
		registerRateReceiver();
		ExchangeRateSyncLauncher.startSync();
	}
	
	private void updateRefreshTime() {
		// The stored time is in seconds and CalendarDate takes milliseconds, so 1,000,000,000
		// becomes 1,000,000,000,000.
		CalendarDate date = new CalendarDate(AppPreferences.getExchangeRateLastUpdateTime() * 1000L);
		refreshTimeView.setText(getString(R.string.touch_calc_currency_refresh_time, new Object[] {date.formatLocal("yyyy年MM月dd日")}));
	}
	
	private void registerRateReceiver() {
		// Only one receiver is registered at a time, and repeated refreshes reuse it. The receiver
		// unregisters itself after a success or failure broadcast, or when the view is destroyed.
		if (exchangeRateReceiver == null) {
			// Listens for both the sync success and the sync failure actions.
			IntentFilter intentFilter = new IntentFilter();
			intentFilter.addAction("com.puntek.studyabroad.common.service.SyncStepsService.BROADCAST_ACTION_SYNC_EXCHANGE_RATE_FAILED");
			intentFilter.addAction("com.puntek.studyabroad.common.service.SyncStepsService.BROADCAST_ACTION_SYNC_EXCHANGE_RATE_SUCCESS");
			exchangeRateReceiver = new CustomBroadcastReceiver();
			getActivity().registerReceiver(exchangeRateReceiver, intentFilter);
		}
	}
	
	private void unregisterRateReceiver() {
		// The null check makes repeated calls harmless, for example after a success has already
		// unregistered the receiver and onDestroyView runs later.
		if (exchangeRateReceiver != null) {
			getActivity().unregisterReceiver(exchangeRateReceiver);
			exchangeRateReceiver = null;
		}
	}
	/**
	 * 汇率同步广播监听器
	 */
	public class CustomBroadcastReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// On success the currency list is reloaded before unregistering, and a failure only
			// unregisters. An unknown action is logged and leaves the receiver registered.
			if (intent != null) {
				String action = intent.getAction();
				Log.v(TAG, "CustomBroadcastReceiver.onReceive(): " + action);
				if ("com.puntek.studyabroad.common.service.SyncStepsService.BROADCAST_ACTION_SYNC_EXCHANGE_RATE_SUCCESS".equals(action)) {
					refreshCurrencyList();
					unregisterRateReceiver();
				} else if ("com.puntek.studyabroad.common.service.SyncStepsService.BROADCAST_ACTION_SYNC_EXCHANGE_RATE_FAILED".equals(action)) {
					unregisterRateReceiver();
				} else {
					Log.w(TAG,  "Unknow broadcast action: " + action);
				}
				// Runs for every non-null intent, so the button comes back and the refresh time is
				// re-read whatever the result.
				refreshButton.setEnabled(true);
				refreshButton.setTextColor(getResources().getColor(R.color.blue));
				updateRefreshTime();
			}
		}
	}
	
}
