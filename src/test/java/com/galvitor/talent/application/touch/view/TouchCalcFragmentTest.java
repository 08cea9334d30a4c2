/*
 * Exercises the touch calculator fragment on the dashboard under Robolectric: key presses, the
 * live result, history rows and their popup actions, the operator picker dialog, and the clear
 * menu with its dialogs. Each case clears the process-wide history manager, sets up a new
 * dashboard activity and takes the fragment from its content frame. Every click is followed by an
 * idle of the main looper so posted updates are visible to the asserts. Rows are checked both in
 * the views and through EvalHistoryDao, and analytics events are captured by the
 * ShadowMobclickAgent shadow named in the class config.
 */
package com.galvitor.talent.application.touch.view;

import static com.galvitor.talent.application.touch.view.TouchCalcFragment.PAGE_NORMAL;
import static com.galvitor.talent.application.touch.view.TouchCalcFragment.PAGE_TECH;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galvitor.talent.application.dashboard.view.DashBoardActivity;
import com.galvitor.talent.application.touch.TouchCalcHistoryManager;
import com.galvitor.talent.calc.touch.model.Evaluation;
import com.galvitor.talent.calc.touch.op.IOperator;
import com.galvitor.talent.common.app.ShadowMobclickAgent;
import com.galvitor.talent.common.database.EvalHistoryDao;
import com.galvitor.talent.datetime.CalendarDate;
import com.puntek.calculator.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowMobclickAgent.class)
public class TouchCalcFragmentTest {

	private DashBoardActivity activity;
	private TouchCalcFragment fragment;

	/** The history manager is process-wide: start each case from an empty pad and history. */
	static void clearHistory() {
		// Operators are cleared and the manager reset before the text fields are emptied and the
		// cursor moved to 0; ConvertPagesTest calls this too, hence static and package-visible.
		TouchCalcHistoryManager history = TouchCalcHistoryManager.getInstance();
		history.clearAllOperators();
		history.reset();
		history.setResult("");
		history.setExpression("");
		history.setSelection(0);
	}

	@Before
	public void start() {
		clearHistory();
		activity = Robolectric.setupActivity(DashBoardActivity.class);
		shadowOf(Looper.getMainLooper()).idle();
		fragment = (TouchCalcFragment) activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
	}

	private void press(int... ids) {
		// Idles after each key, not once at the end, so each key's posted work has finished before
		// the next key is handled.
		for (int id : ids) {
			activity.findViewById(id).performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	private String row(int index) {
		// Rows are children of historyLayout, and index 0 is the newest, as the operator test
		// shows after its second equals.
		View row = fragment.historyLayout.getChildAt(index);
		return ((TextView) row.findViewById(R.id.touch_calc_item_result_edit_view)).getText().toString();
	}

	@Test
	public void equalsShowsResultAndAddsHistoryRow() {
		// The result updates while typing: 12+7 already shows 19 before equals.
		press(R.id.button_1, R.id.button_2, R.id.button_plus, R.id.button_7);
		assertEquals("19", fragment.resultText.getText().toString());
		press(R.id.button_equal);
		// Only equals adds a row, and the evaluation is also saved in the DAO's list for today.
		assertEquals(1, fragment.historyLayout.getChildCount());
		assertEquals("12+7=19", row(0));
		assertEquals("19", EvalHistoryDao.getInstance().getEvalListFromToday().get(0).getResult());
		// The shadow's events list is static and not cleared here, so the check uses contains
		// rather than a position.
		assertTrue(ShadowMobclickAgent.events().contains("click_equal_correct {算式长度=(0, 5]}"));
	}

	@Test
	public void unfinishedExpressionShowsErrorText() {
		// 7 × with no second operand shows the error string and adds no row.
		press(R.id.button_7, R.id.button_product, R.id.button_equal);
		assertEquals(activity.getString(R.string.touch_calc_result_error), fragment.resultText.getText().toString());
		assertEquals(0, fragment.historyLayout.getChildCount());
	}

	/** Opens the dialog behind the key and picks the operator with the label, on whichever tab it is. */
	private void pickOperator(int key, String label) {
		press(key);
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
				.findFragmentByTag("showFunctionViewPageDialog");
		ViewPager pager = dialog.getView().findViewById(R.id.common_view_page_list_pager);
		for (int page = 0; page < pager.getAdapter().getCount(); page++) {
			// Each page is made current without animation and idled so its list exists; every
			// pager child is then scanned, since a ViewPager also keeps neighbouring pages as
			// children.
			pager.setCurrentItem(page, false);
			shadowOf(Looper.getMainLooper()).idle();
			for (int i = 0; i < pager.getChildCount(); i++) {
				ListView list = pager.getChildAt(i).findViewById(R.id.touch_operator_list_view);
				for (int pos = 0; pos < list.getAdapter().getCount(); pos++) {
					if (label.equals(((IOperator) list.getAdapter().getItem(pos)).getLabel())) {
						// A null view and id 0 are enough for performItemClick to reach the list's
						// item listener with the position.
						list.performItemClick(null, pos, 0);
						shadowOf(Looper.getMainLooper()).idle();
						return;
					}
				}
			}
		}
		throw new AssertionError(label + " not in the dialog");
	}

	@Test
	public void operatorDialogInsertsFunctionAndFormula() {
		// The picker is opened from the tech page; picking an operator must bring the pager back
		// to the normal page.
		fragment.pager.setCurrentItem(PAGE_TECH, false);
		pickOperator(R.id.button_math_function, "sin()");
		assertEquals(PAGE_NORMAL, fragment.pager.getCurrentItem());
		press(R.id.button_3, R.id.button_0, R.id.button_equal);
		// Digits typed after the pick go inside the inserted parentheses; sin(30) = 0.5 holds with
		// the angle in degrees.
		assertEquals("sin(30)=0.5", row(0));

		fragment.pager.setCurrentItem(PAGE_TECH, false);
		pickOperator(R.id.button_physics_function, "动能()");
		press(R.id.button_2, R.id.button_comma, R.id.button_3, R.id.button_equal);
		// The comma separates arguments: ½ × 2 × 3² = 9, and the newer row sits at index 0.
		assertEquals("动能(2,3)=9", row(0));
	}

	private void rowAction(int actionId) {
		// A tap on the row opens floatView, whose content view holds the row actions.
		fragment.historyLayout.getChildAt(0).performClick();
		fragment.floatView.getContentView().findViewById(actionId).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void answerDialog(String tag, String text) {
		// Idles first so a dialog shown by the previous click is attached before it is looked up
		// by tag.
		shadowOf(Looper.getMainLooper()).idle();
		DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
		// With null text the input is left alone, for dialogs that only ask for confirmation.
		if (text != null) {
			((EditText) dialog.getView().findViewById(R.id.common_dialog_input_edit_text)).setText(text);
		}
		dialog.getView().findViewById(R.id.common_dialog_right_button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void historyRowCopiesDescribesAndDeletes() {
		press(R.id.button_1, R.id.button_2, R.id.button_plus, R.id.button_7, R.id.button_equal);
		rowAction(R.id.touch_calc_eval_op_copy_result);
		// inserted at the cursor, after the result that = left in the editor
		assertEquals("1919", fragment.inputEdit.getText().toString());
		// Equals on 1919 adds a second row, now at index 0.
		press(R.id.button_equal);
		assertEquals("1919=1919", row(0));

		// The row and its desc view are held across the dialogs, so the asserts check that this
		// same view is updated in place.
		View row = fragment.historyLayout.getChildAt(0);
		TextView desc = row.findViewById(R.id.touch_calc_item_desc);
		rowAction(R.id.touch_calc_eval_op_add_desc);
		answerDialog("add_desc", "午饭");
		assertEquals(View.VISIBLE, desc.getVisibility());
		assertEquals("午饭", desc.getText().toString());
		// The DAO list's first item is the row just described, the newest.
		assertEquals("午饭", EvalHistoryDao.getInstance().getEvalListFromToday().get(0).getLabel());

		// Removing the description is confirmed in its own dialog; afterwards the view is gone and
		// the label is stored as an empty string.
		row.findViewById(R.id.touch_calc_item_delete_desc).performClick();
		answerDialog("delete_eval_description", null);
		assertEquals(View.GONE, desc.getVisibility());
		assertEquals("", EvalHistoryDao.getInstance().getEvalListFromToday().get(0).getLabel());

		// Deleting the 1919 row leaves 12+7=19 alone in both the view and the DAO.
		rowAction(R.id.touch_calc_eval_op_delete);
		assertEquals(1, fragment.historyLayout.getChildCount());
		assertEquals("12+7=19", row(0));
		assertEquals(1, EvalHistoryDao.getInstance().getEvalListFromToday().size());
	}

	/** Picks a row of the popup that the clear button of the action bar opens. */
	private void menu(int position) {
		// Clicks the clear item through the activity shadow and uses the list of the latest popup;
		// below, position 0 opens the history pane and 2 the clear-all dialog.
		shadowOf(activity).clickMenuItem(R.id.touch_calc_menu_clear);
		ListView list = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.listView);
		list.performItemClick(null, position, 0);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** A rotation recreates the screen, and the shown confirm dialog with it. */
	@Test
	public void clearAllDialogKeepsItsTextsWhenTheScreenIsRecreated() {
		// A separate controller is built because recreate needs one; the activity field then
		// points at its screen, so menu acts on that one.
		ActivityController<DashBoardActivity> controller = Robolectric.buildActivity(DashBoardActivity.class).setup();
		activity = controller.get();
		shadowOf(Looper.getMainLooper()).idle();
		menu(2);
		// After recreation the dialog is looked up again by tag on the new activity, and its
		// title, content and confirm texts must still be the resource strings.
		activity = controller.recreate().get();
		shadowOf(Looper.getMainLooper()).idle();
		View dialog = ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("clearAllHistory")).getView();
		assertEquals(activity.getString(R.string.touch_calc_all_history_clear_title),
				((TextView) dialog.findViewById(R.id.common_dialog_title)).getText().toString());
		assertEquals(activity.getString(R.string.touch_calc_all_history_clear_content),
				((TextView) dialog.findViewById(R.id.common_dialog_content_textview)).getText().toString());
		assertEquals(activity.getString(R.string.common_btn_confirm),
				((TextView) dialog.findViewById(R.id.common_dialog_right_button)).getText().toString());
	}

	@Test
	public void historyPaneListsEarlierDaysUnderDateHeadersAndClearAllEmptiesIt() {
		// An evaluation from an earlier day is added straight to the DAO, with create and update
		// time 2024-03-05 10:00 local.
		Evaluation eval = new Evaluation();
		eval.setExpression("1+1");
		eval.setResult("2");
		CalendarDate date = new CalendarDate(2024, 3, 5, 10, 0, 0, false);
		eval.setCreateTime(date);
		eval.setUpdateTime(date);
		EvalHistoryDao.getInstance().add(eval);

		menu(0);
		// Opening the history pane hides the pager.
		assertEquals(View.GONE, fragment.pager.getVisibility());
		assertEquals(1, fragment.historyAdapter.getCount());
		// The header for position 0 must start with the evaluation's date as yyyy年MM月dd日, so month
		// 3 in the constructor is March.
		View header = fragment.historyAdapter.getHeaderView(0, null, fragment.stickyList);
		assertTrue(((TextView) header.findViewById(R.id.touch_calc_history_list_header_item_time)).getText()
				.toString().startsWith("2024年03月05日"));

		menu(2);
		// Confirming clear-all empties both the adapter and the whole DAO list, not only today's.
		answerDialog("clearAllHistory", null);
		assertEquals(0, fragment.historyAdapter.getCount());
		assertTrue(EvalHistoryDao.getInstance().getEvalList().isEmpty());
	}
}
